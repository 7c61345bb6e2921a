/*
 * Closes the activity's popup window when Menu is pressed while it shows, and returns true so the
 * key is consumed. In every other case it returns false and the key passes on. The event's action
 * is not checked, so the first Menu event to arrive closes the popup.
 */
package com.quavivik.news;

import android.view.KeyEvent;
import android.view.View;

/**
 * Listen to popup's key events
 */
final class BasePopupKeyListener implements View.OnKeyListener {
	final BaseActivity activity;
	
	BasePopupKeyListener(final BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU && 
			activity.mPopupWindow.isShowing()) {
            activity.mPopupWindow.dismiss();
            return true;
        }
        return false;
	}
}
