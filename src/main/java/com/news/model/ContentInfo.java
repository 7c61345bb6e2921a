/*
 * Holds one image entry tied to content by its id, with the image's link, title and URL, kept
 * through plain getters and setters.
 */
package com.news.model;

public final class ContentInfo {
	
	/**
	 * Stays 0 until setContentId is called.
	 */
	private long contentId;
	private String imageLink;
	private String imageTitle;
	private String imageUrl;
	
	public final long getContentId() {
		return contentId;
	}
	public final void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}
	public final void setContentId(long contentId) {
		this.contentId = contentId;
	}
	public final String getImageLink() {
		return imageLink;
	}
	public final void setImageTitle(String imageTitle) {
		this.imageTitle = imageTitle;
	}
	public final String getImageTitle() {
		return imageTitle;
	}
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public final String getImageUrl() {
		return imageUrl;
	}

}
