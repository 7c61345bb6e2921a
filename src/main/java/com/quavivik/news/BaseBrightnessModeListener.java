/*
 * Switches the screen between a dim mode and the system brightness when the checkbox toggles. It
 * applies the value to the activity, broadcasts it under MODE.HAS.CHANGED for other receivers, and
 * closes the popup menu.
 */
package com.quavivik.news;

import android.content.Intent;
import android.widget.CompoundButton;

import com.umeng.analytics.MobclickAgent;

/**
 * Display mode configuration click listener
 */
final class BaseBrightnessModeListener implements CompoundButton.OnCheckedChangeListener {
	final BaseActivity activity;
	
	BaseBrightnessModeListener(final BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean checked) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "弹出菜单-亮度 模式");
		// Checked selects a fixed 0.1 brightness; unchecked restores the stored system value as a
		// float.
		if (checked) {
			activity.screenBrightness = 0.1f;
		} else {
			activity.screenBrightness = activity.systemBrightness * 1.0f;
		}
		activity.setMode(activity.screenBrightness);
	   	final Intent intent = new Intent("MODE.HAS.CHANGED");
    	intent.putExtra("screenBrightness", activity.screenBrightness);
    	activity.sendBroadcast(intent);
        activity.mPopupWindow.dismiss();
	}
}
