/*
 * Opens the tapped hot news item in the article viewer, passing the whole recommendItems list and
 * the first tab's title.
 */
package com.quavivik.news;

import android.view.View;
import android.widget.AdapterView;

/**
 * 编辑精选列表项目的点击事件的监听器.
 * 
 */
final class RecommendNewsItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendActivity activity;
	
	RecommendNewsItemClickListener(final RecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The position is shifted down by one, so list position 1 opens recommendItems index 0.
		activity.startNewsShowActivity(position - 1, activity.recommendItems, activity.getString(activity.tabTitles[0]));
	}
}
