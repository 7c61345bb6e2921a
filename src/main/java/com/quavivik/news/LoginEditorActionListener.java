/*
 * Lets the Enter key submit the login form by toggling the soft keyboard and calling
 * LoginActivity.login.
 */
package com.quavivik.news;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {

	final LoginActivity activity;

	LoginEditorActionListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		// Actions that arrive with a null event are ignored, and returning false leaves default
		// handling in place.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			activity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
			LoginActivity.login(activity);
		}
		return false;
	}
}
