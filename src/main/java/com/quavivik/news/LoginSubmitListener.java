/*
 * Validates the login form. It shows a toast when the account or the password is empty, and
 * otherwise hides the keyboard and starts the login.
 */
package com.quavivik.news;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LoginSubmitListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginSubmitListener(LoginActivity login) {
		activity = login;
	}

	@Override
	public final void onClick(View source) {
		// The account is checked first, so when both fields are empty only the account prompt
		// appears.
		if (TextUtils.isEmpty(activity.accountEdit.getText().toString())) {
            activity.shortToast(R.string.prompt_required_account);
		} else if (TextUtils.isEmpty(activity.passwordEdit.getText().toString())) {
            activity.shortToast(R.string.prompt_required_password);
		} else {
			activity.inputMethodManager.hideSoftInputFromWindow(source.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
            LoginActivity.login(activity);
		}
	}
}
