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
	public final void onItemClick(final AdapterView<?> parent, final View arg1, final int arg2, final long arg3) {
		String title = "";
		int cc = activity.tabIds.length;
		for (int i=1; i<cc; i++) {
			if (activity.currentTabId == activity.tabIds[i]) {
				title = activity.getString(activity.tabTitles[i]);
				break;
			}
		}
		activity.startNewsShowActivity(arg2, activity.categoryItems, title);
	}
}
