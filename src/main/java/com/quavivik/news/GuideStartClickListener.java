/*
 * Leaves the guide: it opens MainTabActivity, clears the first-start flag with
 * setFirstStart(false), and finishes GuideActivity.
 */
package com.quavivik.news;

import android.content.Intent;
import android.view.View;

final class GuideStartClickListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideStartClickListener(GuideActivity guide) {
		activity = guide;
	}

	@Override
	public final void onClick(View source) {
		activity.startActivity(new Intent(activity, MainTabActivity.class));
		activity.setFirstStart(false);
		activity.finish();
	}
}
