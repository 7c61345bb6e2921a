/*
 * Dialog button listener that starts a new cache-clearing task for the settings screen each time
 * it is pressed, whichever button was clicked.
 */
package com.quavivik.news;

import android.content.DialogInterface;

final class ClearCacheClickListener implements DialogInterface.OnClickListener {
	final MoreActivity activity;

	ClearCacheClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new ClearCacheTask(activity).execute(new Void[0]);
	}
}
