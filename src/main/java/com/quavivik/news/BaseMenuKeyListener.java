/*
 * Dismisses the activity's popup and consumes the key when Menu is pressed while the popup shows.
 * Any other key, or Menu with the popup closed, returns false so normal key handling continues.
 */
package com.quavivik.news;

import android.view.KeyEvent;
import android.view.View;

final class BaseMenuKeyListener implements View.OnKeyListener {
	final BaseActivity activity;
	
	BaseMenuKeyListener(final BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU && activity.mPopupWindow.isShowing()) {
			activity.mPopupWindow.dismiss();
			return true;
		}
		return false;
	}
}
