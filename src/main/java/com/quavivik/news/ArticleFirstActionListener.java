package com.quavivik.news;

import android.view.View;

import com.news.util.book.AppException;
import com.news.util.book.ToastUtils;

/**
 * Article first action listener, goes to the previous chapter when its button is clicked
 */
final class ArticleFirstActionListener implements View.OnClickListener {
	final ArticleActivity activity;
	
	ArticleFirstActionListener(final ArticleActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		// Errors from loading the previous chapter are shown as a toast instead of propagating.
		try {
			ArticleActivity.showPreviousArticle(activity);
		} catch (AppException e) {
			ToastUtils.showError(activity.getApplicationContext(), e);
		}
	}
}
