/*
 * Finishes CollectActivity when its close control is tapped.
 */
package com.quavivik.news;

import android.view.View;

final class CollectCloseListener implements View.OnClickListener {

	final CollectActivity activity;

	CollectCloseListener(CollectActivity collect) {
		activity = collect;
	}

	@Override
	public final void onClick(View source) {
		activity.finish();
	}
}
