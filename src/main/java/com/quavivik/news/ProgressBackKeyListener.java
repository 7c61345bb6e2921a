/*
 * Key listener for the cache-clearing progress dialog that consumes the back key, so the dialog
 * stays until the task dismisses it.
 */
package com.quavivik.news;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressBackKeyListener implements DialogInterface.OnKeyListener {
	final ClearCacheTask task;

	ProgressBackKeyListener(ClearCacheTask task) {
		this.task = task;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		return KeyEvent.KEYCODE_BACK == keyCode;
	}
}
