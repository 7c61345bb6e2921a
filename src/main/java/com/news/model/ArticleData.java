/*
 * Holds one app entry: name, link URL, icon URL, description, version and download URL. Each field
 * is set separately through its setter, with no validation.
 */
package com.news.model;

public final class ArticleData {

	/**
	 * Every field stays null until its setter is called.
	 */
	private String appName;
	private String linkUrl;
	private String iconUrl;
	private String description;
	/**
	 * 应用版本
	 */
	private String version;
	/**
	 * 应用下载地址
	 * 
	 */
	private String downloadUrl;

	public final String getAppName() {
		return appName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}
	public final void setVersion(String version){
		this.version = version;
	}
    public final void setDownloadUrl(String downloadUrl){
		this.downloadUrl = downloadUrl;
	}
	public final String getLinkUrl() {
		return linkUrl;
	}

	public final void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

}
