package com.quavivik.news;

import android.view.View;
import android.widget.AdapterView;

/**
 * Theme news list item click listener
 */
final class ThemeNewsItemClickListener implements AdapterView.OnItemClickListener {
	final ThemeActivity activity;
	
	ThemeNewsItemClickListener(final ThemeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {
		// The position is passed through as an index into cachedThemes, the list that backs the
		// news list.
		activity.startNewsShowActivity(arg2, activity.cachedThemes, activity.getString(R.string.theme_activity_name));
	}
}
