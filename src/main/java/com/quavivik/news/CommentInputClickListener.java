/*
 * Opens the comment entry area on the article screen: it shows the layout, focuses the input field
 * and toggles the soft keyboard so the user can type at once.
 */
package com.quavivik.news;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CommentInputClickListener implements View.OnClickListener {
	final NewsShowActivity activity;

	CommentInputClickListener(NewsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.commentLayout.setVisibility(View.VISIBLE);
		activity.commentInput.requestFocus();
		activity.inputMethodManager.toggleSoftInput(
				InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
