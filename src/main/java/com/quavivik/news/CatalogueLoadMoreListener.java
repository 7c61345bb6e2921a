/*
 * Load-more handler. It starts a CatalogueLoadTask with the date of the last loaded article and
 * the current category id, so the next page follows what is shown. It assumes catalogues holds at
 * least one article.
 */
package com.quavivik.news;

import com.news.controls.RefreshListener;
import com.news.model.Article;

final class CatalogueLoadMoreListener implements RefreshListener {

	final CatalogueActivity activity;

	CatalogueLoadMoreListener(CatalogueActivity catalogue) {
		activity = catalogue;
	}

	@Override
	public final void onRefresh() {
		new CatalogueLoadTask(activity).execute(new String[] {
                ((Article) activity.catalogues.get(activity.catalogues.size() - 1)).getDateAdded(),
                String.valueOf(activity.categoryId) });
	}
}
