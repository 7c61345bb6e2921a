/*
 * Fills RecommendActivity's hot news list from HotListTask results. onPreExecute shows the loading
 * bar and hides the top button, and onPostExecute reverses that. It acts further only while the
 * current tab is 1000. It copies at most the first 20 articles into a new recommendItems list,
 * binds a fresh NewsListAdapter, restores the first visible position and applies the feature
 * state. Empty or null results show a toast.
 */
package com.quavivik.news;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.news.account.HotListTask;
import com.news.model.Article;
import com.news.util.NewsDatabase;
import com.news.util.NewsListAdapter;

/**
 * 主界面往热新闻列表填充内容的异步任务类.
 * 
 */
final class RecommendListTask extends HotListTask {

	final RecommendActivity activity;
	
	/**.
	 * @param activity The RecommendActivity
	 * @param dbAdapter The NewsDatabase
	 */
	public RecommendListTask(final RecommendActivity activity, final NewsDatabase dbAdapter) {
		super(dbAdapter);
		this.activity = activity;
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		@SuppressWarnings("unchecked")
		List<Article> items = (List<Article>)result;
		super.onPostExecute(items);
		
		// 隐藏进度视图
		activity.loadingBar.setVisibility(View.GONE);
		activity.topButton.setVisibility(View.VISIBLE);
		
		if (activity.currentTabId != 1000) {
			return;
		}
		
		if (items != null) {
			// 创建栏目的适配器
			int showCount = items.size();
			if (showCount > 0) {
				// Caps the display at 20; for example, 35 items show the first 20, and
				// RecommendLoadMoreListener later adds more from the database.
				if (showCount > 20) {
					showCount = 20;
				}
				
				int firstVisible = 0;
				// The position is read only while the list is shown, so a hidden list starts at
				// the top after rebinding.
				if (activity.recommendList.isShown()) {
					firstVisible = activity.recommendList.getFirstVisiblePosition();
				}
				
				// 显示指定数量的热点新闻
				activity.recommendItems = new ArrayList<Article>();
				for (int i=0; i<showCount; i++) {
					activity.recommendItems.add(items.get(i));
				}
				
				// 显示数据
				activity.recommendAdapter = new NewsListAdapter(activity, activity.recommendItems, activity.recommendList);
				activity.recommendList.setAdapter(activity.recommendAdapter);
				activity.recommendList.setVisibility(View.VISIBLE);
				activity.recommendList.setSelection(firstVisible);
				RecommendActivity.applyFeatureState(activity);
			} else {
				// 显示获取失败的消息
				activity.shortToast(R.string.news_list_empty);
			}
		} else {
			// 显示获取失败的消息
			activity.shortToast(R.string.snda_connection_error, activity.categoryList);
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.topButton.setVisibility(View.GONE);
	}
}
