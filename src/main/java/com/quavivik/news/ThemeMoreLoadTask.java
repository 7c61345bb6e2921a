package com.quavivik.news;

import com.news.account.TopicListTask;
import com.news.model.ResultPage;
import com.news.model.Article;

/**
 * Load more topic news list
 */
final class ThemeMoreLoadTask extends TopicListTask {
	final ThemeActivity activity;
	
	ThemeMoreLoadTask(final ThemeActivity activity) {
		this.activity = activity;
	}
	@Override
	protected final void onPostExecute(final Object result) {
		final ResultPage results = (ResultPage)result;
		super.onPostExecute(results);
		// The pull-to-refresh indicator is reset before checking the result, so it stops even on
		// failure.
		activity.refreshList.onRefreshComplete();
		if (results == null) {
			activity.shortToast(R.string.network_error);
		} else {
			// Appends only when the reply matches the current topic. It relies on loadTask being
			// the adapter built over cachedThemes by ThemeTopicLoadTask.
			if (results == null || (results != null && results.getCount() == activity.pageIndex)) {
				final int count = results.getItems().size();
				if (count > 0) {
					for (int i = 0; i < count; ++i) {
						activity.cachedThemes.add((Article) results.getItems().get(i));
					}
					activity.loadTask.notifyDataSetChanged();
				} else {
					activity.shortToast(R.string.no_news);
				}
			}
		}
	}
}
