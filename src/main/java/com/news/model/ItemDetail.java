/*
 * Holds the full detail of one content item: id, media URL, title, last update time, body text,
 * tags, category, parent category and post type, set field by field.
 */
package com.news.model;

public final class ItemDetail {
	
	private long contentId;
	/**
	 * The String fields start as "", so getters return an empty string rather than null until set;
	 * a setter given null still stores null.
	 */
	private String mediaUrl = "";
	private String title = "";
    private String lastUpdateTime = "";
    private String content = "";
    private String tags = "";
    /**
     * The int fields default to 0 until their setters run.
     */
    private int category;
    private int parentCategory;
    private int postType;
    
	public final String getLastUpdateTime() {
		return lastUpdateTime;
	}
	public final void setPostType(int postType) {
		this.postType = postType;
	}
	public final void setContentId(long contentId) {
		this.contentId = contentId;
	}
	public final void setTags(String tags) {
		this.tags = tags;
	}
	public final String getContent() {
		return content;
	}
	public final void setParentCategory(int parentCategory) {
		this.parentCategory = parentCategory;
	}
	public final void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public final String getMediaUrl() {
		return mediaUrl;
	}
	public final void setCategory(int category) {
		this.category = category;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final String getTitle() {
		return title;
	}
	public final void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}
	public final long getContentId() {
		return contentId;
	}
	public final void setTitle(String title) {
		this.title = title;
	}

}
