/*
 * Opens LoginActivity from the account settings screen with an empty "account" extra. It launches
 * it for a result under request code 99, so the settings activity can act when login returns.
 */
package com.quavivik.news;

import android.content.Intent;
import android.view.View;

/**
 * 点击个人账户设置页面的登录按钮时处理界面跳转的事件监听器.
 *
 */
final class AccountLoginClickListener implements View.OnClickListener {

	final AccountSettingActivity activity;
	
	/**.
	 * @param activity The AccountSettingActivity
	 */
	AccountLoginClickListener(final AccountSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		Intent loginIntent = new Intent(activity, LoginActivity.class);
        loginIntent.putExtra("account", "");
        activity.startActivityForResult(loginIntent, 99);
	}
}
