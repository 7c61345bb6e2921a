/*
 * Appends the next page of a category list to RecommendActivity, using an ArticleListTask built
 * with no database and a false flag. It first ends the list's load-more state and shows a
 * connection toast on a null page. It drops pages whose count doesn't match currentTabId, such as
 * one for a tab already left. Otherwise it appends the items and refreshes the adapter.
 */
package com.quavivik.news;

import com.news.account.ArticleListTask;
import com.news.model.ResultPage;

/**
 * 编辑精选下面的栏目的异步任务类.
 * 进行网络数据的加载和处理.
 * 
 */
final class RecommendItemsTask extends ArticleListTask {

	final RecommendActivity activity;
	
	/**.
	 * @param activity The RecommendActivity
	 */
	public RecommendItemsTask(final RecommendActivity activity) {
		super(null, false);
		this.activity = activity;
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		ResultPage page = (ResultPage)result;
		super.onPostExecute(page);

		// 隐藏进度提示
		this.activity.categoryList.onLoadMoreComplete();
		if (page == null) {
			this.activity.shortToast(R.string.snda_connection_error, this.activity.categoryList);
			return;
		}
		if (page != null && page.getCount() != this.activity.currentTabId) {
			return;
		}
		int itemCount = page.getItems().size();
		if (itemCount > 0) {
			// 显示数据
			for (int i=0; i<itemCount; i++) {
				this.activity.categoryItems.add(page.getItems().get(i));
			}
			this.activity.categoryAdapter.notifyDataSetChanged();
		} else {
			// 显示获取失败的消息
			this.activity.shortToast(R.string.news_list_empty);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
