package com.quavivik.news;

import android.view.View;

import com.news.util.book.AppException;
import com.news.util.book.ToastUtils;

/**
 * Article second action listener, goes to the next chapter when its button is clicked
 */
final class ArticleSecondActionListener implements View.OnClickListener {
	final ArticleActivity activity;
	
	ArticleSecondActionListener(final ArticleActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		// Errors from loading the next chapter are shown as a toast instead of propagating.
		try {
			ArticleActivity.showNextArticle(activity);
		} catch (AppException e) {
			ToastUtils.showError(activity.getApplicationContext(), e);
		}
	}
}
