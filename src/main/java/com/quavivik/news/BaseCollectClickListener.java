/*
 * Opens CollectActivity on any click, starting it from the held BaseActivity without waiting for a
 * result.
 */
package com.quavivik.news;

import android.content.Intent;
import android.view.View;

/**
 * Collect click listener
 */
final class BaseCollectClickListener implements View.OnClickListener {
	final BaseActivity activity;
	
	BaseCollectClickListener(final BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		activity.startActivity(new Intent(activity, CollectActivity.class));
	}
}
