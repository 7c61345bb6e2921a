/*
 * Finishes ShareActivity when its close button is clicked, closing the screen without sending the
 * share.
 */
package com.quavivik.news;

import android.view.View;

/**
 * 创建及分享状态栏的关闭按钮的事件监听器.
 * 
 */
final class ShareCloseListener implements View.OnClickListener {

	final ShareActivity activity;
	
	ShareCloseListener(final ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		this.activity.finish();
	}
}
