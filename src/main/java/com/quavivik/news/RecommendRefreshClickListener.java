/*
 * Reloads the tab currently selected on the main screen when the refresh button is clicked.
 */
package com.quavivik.news;

import android.view.View;

/**
 * 主界面的刷新按钮的点击事件监听器.
 *
 */
final class RecommendRefreshClickListener implements View.OnClickListener {

	final RecommendActivity activity;
	
	RecommendRefreshClickListener(final RecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		// 刷新推荐
		activity.refreshCurrentTab();
	}
}
