/*
 * Opens the tapped article by passing its position, the activity's current catalogues list and the
 * catalogue title string to startNewsShowActivity.
 */
package com.quavivik.news;

import android.view.View;
import android.widget.AdapterView;

final class CatalogueItemClickListener implements AdapterView.OnItemClickListener {

	final CatalogueActivity activity;

	CatalogueItemClickListener(CatalogueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> view, View source, int position, long id) {
		activity.startNewsShowActivity(position, activity.catalogues, activity.getString(R.string.catalogue_name));
	}
}
