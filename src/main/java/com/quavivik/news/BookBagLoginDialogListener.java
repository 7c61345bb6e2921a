/*
 * Starts LoginActivity with request code 20 when the login prompt's button is pressed. It reaches
 * the book bag screen through the item click listener that built the dialog.
 */
package com.quavivik.news;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Start login activity
 */
final class BookBagLoginDialogListener implements DialogInterface.OnClickListener {
	final BookBagItemClickListener listener;
	
	BookBagLoginDialogListener(final BookBagItemClickListener listener) {
		this.listener = listener;
	}
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		listener.activity.startActivityForResult(new Intent(BookBagActivity.asContext(listener.activity), LoginActivity.class), 20);
	}
}
