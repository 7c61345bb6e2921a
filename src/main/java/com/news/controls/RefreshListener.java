/*
 * Called once per load-more request; the owner answers through the list's completion methods.
 */
package com.news.controls;

/**
 * PullToRefreshListView请求加载更多时的回调。
 */
public interface RefreshListener {
	void onRefresh();
}
