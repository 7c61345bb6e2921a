/*
 * Closes the article screen on any click by calling finish on the held ArticleActivity, which ends
 * that activity.
 */
package com.quavivik.news;

import android.view.View;

/**
 * Let the activity finishing
 */
final class ArticleFinishClickListener implements View.OnClickListener {
	final ArticleActivity activity;
	
	ArticleFinishClickListener(final ArticleActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
