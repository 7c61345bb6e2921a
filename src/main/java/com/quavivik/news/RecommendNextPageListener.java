/*
 * Requests the next page for the current category tab by starting a RecommendItemsTask keyed by
 * the dateAdded of the last loaded article.
 */
package com.quavivik.news;

import com.news.controls.RefreshListener;
import com.news.model.Article;

/**
 * 编辑精选分类列表刷新的监听器.
 * 
 */
final class RecommendNextPageListener implements RefreshListener {
	final RecommendActivity activity;
	
	/**.
	 * @param activity The RecommendActivity
	 */
	RecommendNextPageListener(final RecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh() {
		RecommendItemsTask task = new RecommendItemsTask(this.activity);
		int itemCount = this.activity.categoryItems.size();
		// Requires categoryItems to be non-empty; an empty list makes the index -1 and throws.
		String max = ((Article) this.activity.categoryItems.get(itemCount-1)).getDateAdded();
		// Tabs 1001 to 1005 each map to a query kind and value; any other tab starts no task.
		if (this.activity.currentTabId == 1001) {
			task.execute("listen", "", max);
		} else if (this.activity.currentTabId == 1002) {
			task.execute("cateID", "1042", max);
		} else if (this.activity.currentTabId == 1003) {
			task.execute("cateID", "1048", max);
		} else if (this.activity.currentTabId == 1004) {
			task.execute("tag", this.activity.getString(R.string.cjgc_tag), max);
		} else if (this.activity.currentTabId == 1005) {
			task.execute("cateID", "1044", max);
		}
	}
}
