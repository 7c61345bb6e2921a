/*
 * Dialog key listener that swallows the back key by returning true for it, so the dialog cannot be
 * dismissed that way, and lets every other key through.
 */
package com.quavivik.news;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyIgnoreListener implements DialogInterface.OnKeyListener {
	final LoginTask activity;

	BackKeyIgnoreListener(LoginTask activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		return KeyEvent.KEYCODE_BACK == keyCode;
	}
}
