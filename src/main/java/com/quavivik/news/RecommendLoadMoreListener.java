/*
 * Extends the hot news list from the local database when the list asks for more. It adds up to 20
 * rows after those already shown and tells the list whether more may follow.
 */
package com.quavivik.news;

import android.database.Cursor;

import com.news.controls.RefreshListener;
import com.news.util.AppUtil;

/**
 * 编辑精选列表加载更多的监听器.
 * 
 */
final class RecommendLoadMoreListener implements RefreshListener {
	final RecommendActivity activity;
	
	/**.
	 * @param activity The RecommendActivity
	 */
	RecommendLoadMoreListener(final RecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh() {
		int loaded = 0;
		// 从本地数据库读
		Cursor cursor = this.activity.dbAdapter.queryRecommend(1000);
		this.activity.startManagingCursor(cursor);
		
		// 每次最多加载20条，加满20条则保留“更多”按钮
		int loadCount = 0;
		int dbCount = cursor.getCount();
		if (dbCount > this.activity.recommendItems.size()) {
			loadCount = cursor.getCount();
		}
		if (loadCount > 0) {
			// Starts at the current list size; for example, with 25 shown of 60 rows, rows 25 to
			// 44 are added. Adding fewer than 20 means the end has been reached.
			for (int i=this.activity.recommendItems.size(); i<loadCount && loaded < 20; i++, loaded++) {
				this.activity.recommendItems.add(AppUtil.fromCursor(cursor, i));
			}
			this.activity.recommendAdapter.notifyDataSetChanged();
			
			if (loaded >= 20) {
				this.activity.recommendList.onLoadMoreComplete();
				return;
			}
		}
		this.activity.recommendList.onNoMoreData();
	}
}
