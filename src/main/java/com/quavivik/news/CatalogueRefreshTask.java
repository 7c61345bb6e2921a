/*
 * Reloads a category's first page for CatalogueActivity. It replaces the article list and adapter
 * rather than appending, and swaps the progress bar and back button around the request.
 */
package com.quavivik.news;

import android.view.View;

import com.news.model.ResultPage;
import com.news.util.NewsListAdapter;

import java.util.ArrayList;

final class CatalogueRefreshTask extends com.news.account.ParentCateListTask {

	final CatalogueActivity activity;

	CatalogueRefreshTask(CatalogueActivity catalogue) {
		super();
		activity = catalogue;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ResultPage resultPage = (ResultPage) result;
		// UI state is restored before the result is examined, so the back button also comes back
		// after a failure.
		activity.progressBar.setVisibility(View.GONE);
		activity.backButton.setVisibility(View.VISIBLE);
		if (resultPage == null) {
			activity.shortToast(R.string.prompt_no_network, activity.listView);
		} else if (resultPage == null || resultPage.getCount() == activity.categoryId) {
			int articleSize = resultPage.getItems().size();
			if (articleSize > 0) {
				// A fresh list and adapter replace the old ones, and later load-more tasks append
				// to this new list.
				activity.catalogues = new ArrayList();
				for (int i = 0; i < articleSize; i++) {
					activity.catalogues.add(resultPage.getItems().get(i));
				}
				activity.catalogueAdapter = new NewsListAdapter(activity, activity.catalogues, activity.listView);
				activity.listView.setAdapter(activity.catalogueAdapter);
                // The list becomes visible only while the category button is on screen; otherwise
                // it stays as it was.
                if (activity.categoryButton.isShown()) {
                    activity.listView.setVisibility(View.VISIBLE);
                }
			} else {
				activity.shortToast(R.string.prompt_no_data);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.backButton.setVisibility(View.GONE);
	}
}
