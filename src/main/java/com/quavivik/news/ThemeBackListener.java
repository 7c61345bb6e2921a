/*
 * Handles the theme screen's back button by calling ThemeActivity.refreshTopics instead of
 * finishing the activity.
 */
package com.quavivik.news;

import android.view.View;

/**
 * 主题状态栏的后退按钮的事件监听器.
 * 
 */
final class ThemeBackListener implements View.OnClickListener {

	final ThemeActivity activity;
	
	/**.
	 * @param activity The ThemeActivity
	 */
	ThemeBackListener(final ThemeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		ThemeActivity.refreshTopics(this.activity);
	}
}
