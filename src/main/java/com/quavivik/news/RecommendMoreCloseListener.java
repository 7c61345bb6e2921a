/*
 * Finishes RecommendMoreActivity when its close button is clicked, returning to the previous
 * screen.
 */
package com.quavivik.news;

import android.view.View;

/**
 * 点击跳转到更多应用推荐页面时的关闭按钮的事件监听器.
 * 
 */
final class RecommendMoreCloseListener implements View.OnClickListener {

	final RecommendMoreActivity activity;
	
	RecommendMoreCloseListener(final RecommendMoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		this.activity.finish();
	}
}
