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
	public final void onItemClick(final AdapterView<?> parent, final View arg1, final int arg2, final long arg3) {
		activity.startNewsShowActivity(arg2 - 1, activity.recommendItems, activity.getString(activity.tabTitles[0]));
	}
}
