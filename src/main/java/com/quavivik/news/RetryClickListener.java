/*
 * Click listener that asks the article screen to load its content again through the static
 * retryLoading helper.
 */
package com.quavivik.news;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final NewsShowActivity activity;

	RetryClickListener(NewsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		NewsShowActivity.retryLoading(activity);
	}
}
