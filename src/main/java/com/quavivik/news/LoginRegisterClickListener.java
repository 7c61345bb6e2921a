/*
 * Opens RegisterActivity with startActivityForResult and request code 0, so its result comes back
 * to LoginActivity.
 */
package com.quavivik.news;

import android.content.Intent;
import android.view.View;

final class LoginRegisterClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginRegisterClickListener(LoginActivity login) {
		activity = login;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivityForResult(intent, 0);
	}

}
