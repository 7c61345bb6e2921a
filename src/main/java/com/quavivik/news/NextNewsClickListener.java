/*
 * Moves to the next article unless the position is already the last index, totalCount minus one,
 * in which case it toasts; initPopupWindow then shows the article at the new position.
 */
package com.quavivik.news;

import android.view.View;

final class NextNewsClickListener implements View.OnClickListener {
	final NewsShowActivity activity;

	NextNewsClickListener(NewsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.currentPosition == activity.totalCount - 1) {
			activity.shortToast(R.string.news_tips_last);
		} else {
			activity.currentPosition = activity.currentPosition + 1;
			activity.initPopupWindow();
		}
	}
}
