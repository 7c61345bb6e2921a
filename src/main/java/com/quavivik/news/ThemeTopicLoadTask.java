/*
 * Loads a topic's news list for the theme screen, with the loading bar replacing the back button
 * while it runs. A null result shows a network error. A result whose count equals pageIndex
 * replaces cachedThemes, or shows a no-news toast if it is empty.
 */
package com.quavivik.news;

import java.util.ArrayList;

import android.view.View;

import com.news.account.TopicListTask;
import com.news.model.Article;
import com.news.model.ResultPage;
import com.news.util.TextPairAdapter;

/**
 * Load topic news list
 */
final class ThemeTopicLoadTask extends TopicListTask {
	final ThemeActivity activity;
	
	ThemeTopicLoadTask(final ThemeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		final ResultPage results = (ResultPage)result;
		activity.loadingBar.setVisibility(View.GONE);
		activity.backButton.setVisibility(View.VISIBLE);
		if (results == null) {
			activity.shortToast(R.string.network_error);
		} else {
			if (results == null || (results != null && results.getCount() == activity.pageIndex)) {
				final int count = results.getItems().size();
				if (count > 0) {
					activity.cachedThemes = new ArrayList<Article>();
					for (int i = 0; i < count; ++i) {
						activity.cachedThemes.add((Article) results.getItems().get(i));
					}
					// ThemeMoreLoadTask appends to cachedThemes and notifies loadTask, so the list
					// and its adapter are replaced together here.
					activity.loadTask = new TextPairAdapter(activity, activity.cachedThemes);
					activity.refreshList.setAdapter(activity.loadTask);
					// The list is shown only while the grid is hidden, so a late reply does not
					// cover the grid.
					if (!activity.themeGrid.isShown()) activity.refreshList.setVisibility(View.VISIBLE);
				} else {
					activity.shortToast(R.string.no_news);
				}
			} 
		}
	}
	@Override
	protected final void onPreExecute() {
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.backButton.setVisibility(View.GONE);
	}
}
