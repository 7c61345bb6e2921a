/*
 * Reloads the catalogue through the activity's loadCatalogue on any click, whichever view was
 * clicked.
 */
package com.quavivik.news;

import android.view.View;

final class CatalogueRefreshClickListener implements View.OnClickListener {
	final CatalogueActivity activity;
	
	CatalogueRefreshClickListener(final CatalogueActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		activity.loadCatalogue();
	}
}
