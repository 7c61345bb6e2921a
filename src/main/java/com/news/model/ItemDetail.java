package com.news.model;

public final class ItemDetail {
	
	private long timestamp;
	private String title = "";
	private String author = "";
    private String description = "";
    private String cover = "";
    private String link = "";
    private int position;
    private int count;
    private int state;
    
	public final String getDescription() {
		return description;
	}
	public final void setState(int state) {
		this.state = state;
	}
	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public final void setLink(String link) {
		this.link = link;
	}
	public final String getCover() {
		return cover;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	public final void setDescription(String description) {
		this.description = description;
	}
	public final String getTitle() {
		return title;
	}
	public final void setPosition(int position) {
		this.position = position;
	}
	public final void setCover(String cover) {
		this.cover = cover;
	}
	public final String getAuthor() {
		return author;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final long getTimestamp() {
		return timestamp;
	}
	public final void setAuthor(String author) {
		this.author = author;
	}

}
