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
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The position is passed through as an index into cachedThemes, the list that backs the
		// news list.
		activity.startNewsShowActivity(position, activity.cachedThemes, activity.getString(R.string.theme_activity_name));
	}
}
