/*
 * Calls initPopupWindow on the login screen when its view is tapped.
 */
package com.quavivik.news;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity login) {
		activity = login;
	}

	@Override
	public final void onClick(View source) {
		activity.initPopupWindow();
	}
}
