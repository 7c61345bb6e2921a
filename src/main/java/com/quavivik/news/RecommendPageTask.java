/*
 * Loads the first page of a category tab into RecommendActivity through a database-backed
 * ArticleListTask. onPreExecute shows the loading bar and hides the top button; onPostExecute
 * restores them and reports a null page. It ignores pages whose count differs from currentTabId. A
 * non-empty page replaces categoryItems and the adapter, keeps the visible position, may show an
 * ad, ends the load-more state and runs the tab's loadTab handler. An empty page shows a toast.
 */
package com.quavivik.news;

import android.view.View;

import java.util.ArrayList;

import com.news.account.ArticleListTask;
import com.news.model.Article;
import com.news.model.ResultPage;
import com.news.util.NewsDatabase;
import com.news.util.NewsListAdapter;

/**
 * 编辑精选下面的栏目的异步任务类.
 * 进行网络数据的加载和处理.
 * 
 */
final class RecommendPageTask extends ArticleListTask {

	final RecommendActivity activity;
	
	/**.
	 * @param activity The RecommendActivity
	 * @param dbAdapter The NewsDatabase
	 */
	public RecommendPageTask(final RecommendActivity activity, final NewsDatabase dbAdapter) {
		super(dbAdapter, true);
		this.activity = activity;
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		ResultPage page = (ResultPage)result;
		super.onPostExecute(page);
		
		// 隐藏进度提示
		this.activity.loadingBar.setVisibility(View.GONE);
		this.activity.topButton.setVisibility(View.VISIBLE);
		if (page == null) {
			this.activity.shortToast(R.string.snda_connection_error, this.activity.categoryList);
			return;
		}
		// The page's count is matched against currentTabId, so a page arriving after a tab switch
		// is dropped without touching the list.
		if (page != null && page.getCount() != this.activity.currentTabId) {
			return;
		}
		
		int itemCount = page.getItems().size();
		if (itemCount > 0) {
			this.activity.categoryItems = new ArrayList<Article>();
			int firstVisible = 0;
			if (this.activity.categoryList.isShown()) {
				firstVisible = this.activity.categoryList.getFirstVisiblePosition();
			}
			
			// 显示数据
			for (int i=0; i<itemCount; i++) {
				this.activity.categoryItems.add(page.getItems().get(i));
			}
			this.activity.categoryAdapter = new NewsListAdapter(this.activity, this.activity.categoryItems, this.activity.categoryList);
			this.activity.categoryList.setAdapter(this.activity.categoryAdapter);
			this.activity.categoryList.setVisibility(View.VISIBLE);
			
			// 显示广告
			RecommendActivity.audioController.showAdIfNeeded();

			// The selection is restored after setAdapter, since a new adapter returns the list to
			// the top; for example, a first visible row of 12 stays at 12.
			this.activity.categoryList.setSelection(firstVisible);
			this.activity.categoryList.onLoadMoreComplete();

			// 按当前栏目加载对应内容
			if (this.activity.currentTabId == 1001) {
				RecommendActivity.loadTab1001(this.activity);
			} else if (this.activity.currentTabId == 1002) {
				RecommendActivity.loadTab1002(this.activity);
			} else if (this.activity.currentTabId == 1003) {
				RecommendActivity.loadTab1003(this.activity);
			} else if (this.activity.currentTabId == 1004) {
				RecommendActivity.loadTab1004(this.activity);
			} else if (this.activity.currentTabId == 1005) {
				RecommendActivity.loadTab1005(this.activity);
			}
		} else {
			// 显示获取失败的消息
			this.activity.shortToast(R.string.news_list_empty);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.activity.loadingBar.setVisibility(View.VISIBLE);
		this.activity.topButton.setVisibility(View.GONE);
	}
}
