/*
 * Opens the tapped saved article by passing its position, the activity's readRecords list and the
 * collection title string to startNewsShowActivity.
 */
package com.quavivik.news;

import android.view.View;
import android.widget.AdapterView;

final class CollectItemClickListener implements AdapterView.OnItemClickListener {

	final CollectActivity activity;

	CollectItemClickListener(CollectActivity collect) {
		activity = collect;
	}

	@Override
	public final void onItemClick(AdapterView<?> view, View source, int position, long id) {
		activity.startNewsShowActivity(position, activity.readRecords, activity.getString(R.string.collection_name));
	}
}
