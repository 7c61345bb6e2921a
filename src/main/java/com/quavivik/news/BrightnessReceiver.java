/*
 * Applies a screen brightness received by broadcast to the main tab screen; when the intent has no
 * screenBrightness extra, the activity's original brightness is passed to setMode instead.
 */
package com.quavivik.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BrightnessReceiver extends BroadcastReceiver {
	final MainTabActivity activity;

	BrightnessReceiver(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		float brightness = intent.getFloatExtra("screenBrightness",
				activity.originalBrightness);
		activity.setMode(brightness);
	}
}
