package com.news.model;

public final class ConfigInfo {
	
	private String key;
	private String value;
	private String label;
	private String url;
	private String path;
	private int version;
	private int width;
	private int height;
	private boolean enabled;

	public final int getVersion() {
		return version;
	}

	public final void setVersion(int version) {
		this.version = version;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final String getKey() {
		return key;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setPath(String path) {
		this.path = path;
	}

}
