/*
 * Holds one saved collection entry: collection id, content id, title and date added. These are the
 * same fields LoginTask writes into each collection row.
 */
package com.news.model;

public final class RecordInfo {

	private String dateAdded;
	private String title;
	private long contentId;
	/**
	 * Has a setter but no getter here; defaults to 0.
	 */
	private long collectionId;

	public final long getContentId() {
		return contentId;
	}

	public final void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public final void setDateAdded(String dateAdded) {
		this.dateAdded = dateAdded;
	}

	public final String getDateAdded() {
		return dateAdded;
	}

	public final void setCollectionId(long collectionId) {
		this.collectionId = collectionId;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return title;
	}

}
