/*
 * Handles a click on the account settings screen. While logoutButton is visible, it opens
 * RegisterActivity for a result with request code 98. Otherwise it blanks the stored credentials
 * and resets the labels to the anonymous state.
 */
package com.quavivik.news;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Logout button click listener
 */
final class AccountLogoutClickListener implements View.OnClickListener {
	final AccountSettingActivity activity;
	
	AccountLogoutClickListener(final AccountSettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		// The else branch makes logoutButton visible, so the next click takes the register path.
		if (activity.logoutButton.isShown()) {
			final Intent intent = new Intent(activity, RegisterActivity.class);
			activity.startActivityForResult(intent, 98);
		} else {
			final SharedPreferences prefer = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = prefer.edit();
			editor.putString("username", "");
			editor.putString("password", "");
			editor.putString("userid", "");
			editor.commit();
			activity.usernameText.setText(activity.getString(R.string.anonymity));
			activity.logoutButton.setVisibility(View.VISIBLE);
			activity.loginButton.setText(activity.getString(R.string.login));
		}
	}
}
