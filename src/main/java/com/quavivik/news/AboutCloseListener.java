/*
 * Click handler that closes the About screen by finishing the AboutActivity it was built with.
 */
package com.quavivik.news;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutCloseListener(AboutActivity about) {
		activity = about;
	}

	@Override
	public final void onClick(View source) {
		activity.finish();
	}
}
