/*
 * Click listener that closes the account settings screen, whichever view it is attached to.
 */
package com.quavivik.news;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final AccountSettingActivity activity;

	FinishClickListener(AccountSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
