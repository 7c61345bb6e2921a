package com.news.model;

public final class ContentInfo {
	
	private long timestamp;
	private String name;
	private String subtitle;
	private String description;
	
	public final long getTimestamp() {
		return timestamp;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public final String getName() {
		return name;
	}
	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public final String getSubtitle() {
		return subtitle;
	}
	public final void setDescription(String description) {
		this.description = description;
	}
	public final String getDescription() {
		return description;
	}

}
