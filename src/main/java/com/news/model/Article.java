package com.news.model;

import java.io.Serializable;

public final class Article implements Serializable {

	private boolean read = false;
	private long timestamp;
	private String headline;
	private String category;
	private String slug;
	private String body;
	private String sourceName;
	private String imageUrl;
	private int rank;
	private int level;
	private int viewCount;
	private String publishedDate;

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final void setHeadline(String headline) {

		this.headline = headline;
	}

	public final String getHeadline() {
		return headline;
	}

	public final String getPublishedDate() {
		return publishedDate;
	}

	public final void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public final void setPublishedDate(String publishedDate) {
		this.publishedDate = publishedDate;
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

	public final void setSlug(String slug) {
		this.slug = slug;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final void setBody(String body) {
		this.body = body.replace("&bull;", "");
	}

	public final int getLevel() {
		return level;
	}

	public final void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final String getSlug() {
		return slug;
	}

	public final String getBody() {
		return body;
	}

	public final String getSourceName() {
		return sourceName;
	}

	public final String getCategory() {
		return category;
	}


}
