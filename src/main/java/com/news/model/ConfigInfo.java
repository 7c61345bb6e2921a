/*
 * Describes one topic: id, title, icon URL, date added, language string, alias, article count,
 * type and an active flag. Only the id, title and icon URL have getters; every field is set one by
 * one with no validation.
 */
package com.news.model;

public final class ConfigInfo {
	
	private String topicTitle;
	private String iconUrl;
	private String dateAdded;
	private String langs;
	private String alias;
	/**
	 * The int fields default to 0 and active to false until set.
	 */
	private int topicId;
	private int articleCount;
	private int type;
	private boolean active;

	public final int getTopicId() {
		return topicId;
	}

	public final void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public final void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final String getTopicTitle() {
		return topicTitle;
	}

	public final void setArticleCount(int articleCount) {
		this.articleCount = articleCount;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setDateAdded(String dateAdded) {
		this.dateAdded = dateAdded;
	}

	public final void setLangs(String langs) {
		this.langs = langs;
	}

	public final void setAlias(String alias) {
		this.alias = alias;
	}

}
