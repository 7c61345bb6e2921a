/*
 * Handles a tap on the no-network view. It hides that view together with the back button, progress
 * bar and article list, shows the category layout, and dismisses the no-network popup.
 */
package com.quavivik.news;

import android.view.View;

final class CatalogueNoNetClickListener implements View.OnClickListener {

	final CatalogueActivity activity;

	CatalogueNoNetClickListener(CatalogueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View source) {
		source.setVisibility(View.GONE);
		activity.backButton.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.GONE);
		activity.listView.setVisibility(View.GONE);
		activity.categoryLayout.setVisibility(View.VISIBLE);
		activity.dimissNoNetPop();
	}
}
