/*
 * Appends the next page of articles to CatalogueActivity's list after a load-more request and
 * updates the existing adapter in place.
 */
package com.quavivik.news;

import com.news.model.ResultPage;

final class CatalogueLoadTask extends com.news.account.ParentCateListTask {

	final CatalogueActivity activity;

	CatalogueLoadTask(CatalogueActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ResultPage resultPage = (ResultPage) result;
		super.onPostExecute(resultPage);
		// Called before the result is checked, so it also runs when the load failed.
		activity.listView.showButton();
		if (resultPage == null) {
			activity.shortToast(R.string.prompt_no_network, activity.listView);
		} else if (resultPage == null || resultPage.getCount() == activity.categoryId) {
			int articleSize = resultPage.getItems().size();
			if (articleSize > 0) {
				for (int i = 0; i < articleSize; i++) {
					activity.catalogues.add(resultPage.getItems().get(i));
				}
				// Rows go into the list the adapter already holds, so notifying is enough and no
				// new adapter is built.
				activity.catalogueAdapter.notifyDataSetChanged();
			} else {
                activity.shortToast(R.string.prompt_no_data);
            }
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
