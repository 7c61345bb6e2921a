/*
 * Opens the tapped category article in the viewer with the whole categoryItems list and the title
 * of the current tab.
 */
package com.quavivik.news;

import android.view.View;
import android.widget.AdapterView;

/**
 * 分类列表项目的点击事件的监听器.
 * 
 */
final class RecommendTabItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendActivity activity;
	
	/**.
	 * @param activity The RecommendActivity
	 */
	RecommendTabItemClickListener(final RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		String title = "";
		int tabCount = activity.tabIds.length;
		// Index 0 is skipped, since its title is used by the hot news listeners; an unmatched tab
		// id leaves the title empty.
		for (int i=1; i<tabCount; i++) {
			if (activity.currentTabId == activity.tabIds[i]) {
				title = activity.getString(activity.tabTitles[i]);
				break;
			}
		}
		activity.startNewsShowActivity(position, activity.categoryItems, title);
	}
}
