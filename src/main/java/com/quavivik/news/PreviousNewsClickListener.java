/*
 * Moves to the previous article unless already at position 0, where it toasts instead;
 * initPopupWindow then shows the article at the new position.
 */
package com.quavivik.news;

import android.view.View;

final class PreviousNewsClickListener implements View.OnClickListener {
	final NewsShowActivity activity;

	PreviousNewsClickListener(NewsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.currentPosition == 0) {
			activity.shortToast(R.string.news_tips_first);
		} else {
			activity.currentPosition = activity.currentPosition - 1;
			activity.initPopupWindow();
		}
	}
}
