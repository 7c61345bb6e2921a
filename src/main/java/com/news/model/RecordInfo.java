package com.news.model;

public final class RecordInfo {

	private String name;
	private String label;
	private long position;
	private long duration;

	public final long getPosition() {
		return position;
	}

	public final void setPosition(long position) {
		this.position = position;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return label;
	}

}
