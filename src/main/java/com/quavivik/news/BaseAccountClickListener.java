/*
 * Opens AccountSettingActivity on any click, started from the held BaseActivity with
 * startActivity, so no result comes back.
 */
package com.quavivik.news;

import android.content.Intent;
import android.view.View;

/**
 * Account button click listener
 */
final class BaseAccountClickListener implements View.OnClickListener {
	final BaseActivity activity;
	
	BaseAccountClickListener(final BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		activity.startActivity(new Intent(activity, AccountSettingActivity.class));
	}
}
