/*
 * Closes the article screen and, when the article was opened from the collection list, starts that
 * list screen again so the user returns to it.
 */
package com.quavivik.news;

import android.content.Intent;
import android.view.View;

final class CloseNewsClickListener implements View.OnClickListener {
	final NewsShowActivity activity;

	CloseNewsClickListener(NewsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();

		if (activity.fromCollect) {
			activity.startActivity(new Intent(activity, CollectActivity.class));
		}
	}
}
