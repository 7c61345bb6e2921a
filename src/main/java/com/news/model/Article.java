/*
 * Holds one news article for listing: id, headline, title, summary, date added, image and
 * thumbnail URLs, rank, level, view count and post type, plus a read flag that starts false. Every
 * field is set through its own setter with no validation, and only the title is altered on the way
 * in. It implements Serializable, so an instance can go through Java serialization.
 */
package com.news.model;

import java.io.Serializable;

public final class Article implements Serializable {

	private boolean read = false;
	private long contentId;
	private String headline;
	private String dateAdded;
	private String thumbnailUrl;
	private String title;
	private String summary;
	private String imageUrl;
	private int rank;
	private int level;
	private int viewCount;
	private String postType;

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public final void setHeadline(String headline) {

		this.headline = headline;
	}

	public final String getHeadline() {
		return headline;
	}

	public final String getPostType() {
		return postType;
	}

	public final void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public final void setPostType(String postType) {
		this.postType = postType;
	}

	public final int getRank() {
		return rank;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final int getViewCount() {
		return viewCount;
	}

	public final void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public final long getContentId() {
		return contentId;
	}

	/**
	 * Removes every "&bull;" entity from the title; a null title throws NullPointerException.
	 */
	public final void setTitle(String title) {
		this.title = title.replace("&bull;", "");
	}

	public final int getLevel() {
		return level;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setDateAdded(String dateAdded) {
		this.dateAdded = dateAdded;
	}

	public final String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public final String getTitle() {
		return title;
	}

	public final String getSummary() {
		return summary;
	}

	public final String getDateAdded() {
		return dateAdded;
	}


}
