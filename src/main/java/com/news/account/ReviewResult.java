/*
 * Carries what AddReviewTask produces: the server's raw reply text and, when the review was
 * accepted, the newest review read back. The review stays null otherwise.
 */
package com.news.account;

import com.news.model.NameInfo;

public final class ReviewResult {

	private NameInfo review;
	private String text;
	final AddReviewTask task;

	protected ReviewResult(AddReviewTask task) {
		this.task = task;
	}

	public final NameInfo getReview() {
		return review;
	}

	public final void setReview(NameInfo review) {
		this.review = review;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final String getText() {
		return text;
	}

}
