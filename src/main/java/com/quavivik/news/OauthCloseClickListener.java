/*
 * Closes OauthActivity when its close button is clicked, returning result code 24 with an empty
 * Intent to the caller.
 */
package com.quavivik.news;

import android.content.Intent;
import android.view.View;

/**
 * 连接新浪微博授权页面时页面关闭按钮的事件监听器.
 *
 */
final class OauthCloseClickListener implements View.OnClickListener {

	final OauthActivity activity;
	
	OauthCloseClickListener(final OauthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.setResult(24, new Intent());
		activity.finish();
	}
}
