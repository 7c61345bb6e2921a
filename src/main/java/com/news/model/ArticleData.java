package com.news.model;

public final class ArticleData {

	private String title;
	private String url;
	private String author;
	private String date;
	/**
	 * 图文列表图片
	 */
	private String thumbnail;//缩略图
	/**
	 * 图文列表摘要
	 * 
	 */
	private String summary;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}
	public final void setThumbnail(String thumbnail){
		this.thumbnail = thumbnail;
	}
    public final void setSummary(String summary){
		this.summary = summary;
	}
	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

}
