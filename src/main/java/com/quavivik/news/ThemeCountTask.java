/*
 * Runs AllTopicsTask for the theme screen, showing the loading bar in place of the back button
 * while it works and swapping them back afterwards. The result is an Integer count: -1 shows a
 * network error, a positive count shows the cached topics, and any other value shows a no-news
 * toast.
 */
package com.quavivik.news;

import android.view.View;

import com.news.account.AllTopicsTask;
import com.news.util.NewsDatabase;

/**
 * Subclass of all topics task, display main theme metadata
 */
final class ThemeCountTask extends AllTopicsTask {
	final ThemeActivity activity;
	
	/**
	 * Constructor
	 * @param dbAdapter the database adapter
	 */
	public ThemeCountTask(final ThemeActivity activity, final NewsDatabase dbAdapter) {
		super(dbAdapter);
		this.activity = activity;
	}
	@Override
	protected final void onPostExecute(final Object result) {
		// The result must be a non-null Integer, or the cast or unboxing below throws.
		final Integer count = (Integer)result;
		super.onPostExecute(count);
		activity.loadingBar.setVisibility(View.GONE);
		activity.backButton.setVisibility(View.VISIBLE);
		if (count.intValue() != -1) {
			if (count.intValue() > 0) {
				activity.showCachedTopics();
			} else {
				activity.shortToast(R.string.no_news);
			}
		} else {
			activity.shortToast(R.string.network_error);
		}
	}
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.backButton.setVisibility(View.GONE);
	}
}
