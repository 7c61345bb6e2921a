package com.quavivik.news;

import android.view.View;

/**
 * Listener when the dismiss view is clicked(dismiss topic news view)
 */
final class ThemeDismissClickListener implements View.OnClickListener {
	final ThemeActivity activity;
	
	ThemeDismissClickListener(final ThemeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		// Hides the clicked view itself, then hides the news list and shows the topic grid again.
		v.setVisibility(View.GONE);
		activity.refreshList.setVisibility(View.GONE);
		activity.themeGrid.setVisibility(View.VISIBLE);
	}
}
