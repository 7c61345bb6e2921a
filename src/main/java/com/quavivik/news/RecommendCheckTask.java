/*
 * Runs HeadNewsTask with the given NewsDatabase. On completion, it asks RecommendActivity to load
 * its featured item only when the task's Integer result is 1; any other value leaves the screen
 * unchanged.
 */
package com.quavivik.news;

import com.news.account.HeadNewsTask;
import com.news.util.NewsDatabase;

/**
 * 在后台获取推荐新闻的异步任务类.
 * 
 */
final class RecommendCheckTask extends HeadNewsTask {

	final RecommendActivity activity;
	
	/**.
	 * @param activity The RecommendActivity
	 * @param dbAdapter The NewsDatabase
	 */
	public RecommendCheckTask(final RecommendActivity activity, final NewsDatabase dbAdapter) {
		super(dbAdapter);
		this.activity = activity;
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		Integer countObject = (Integer)result;
		super.onPostExecute(countObject);
		if (countObject == 1) {
			// 结果为1时显示精选新闻
			activity.loadFeatured();
		}
	}
}
