package com.quavivik.news;

import com.news.account.TopicListTask;
import com.news.controls.RefreshListener;

/**
 * Refresh listener, occur when the refresh button is clicked
 */
final class ThemeRefreshListener implements RefreshListener {
	final ThemeActivity activity;
	
	ThemeRefreshListener(final ThemeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onRefresh() {
		final TopicListTask task = new ThemeMoreLoadTask(activity);
		// Pages from the article id of the last cached article in the current topic. This needs
		// cachedThemes to be non-empty.
		task.execute(activity.cachedThemes.get(activity.cachedThemes.size() - 1).getDateAdded(), Integer.toString(activity.pageIndex));
	}
}
