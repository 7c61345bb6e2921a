/*
 * Opens the featured article from the main screen. It builds a one-item list holding the feature
 * title and the content id stored as the clicked view's tag.
 */
package com.quavivik.news;

import android.view.View;

import com.news.model.Article;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面的精选标签的点击事件监听器.
 *
 */
final class RecommendTagClickListener implements View.OnClickListener {

	final RecommendActivity activity;
	
	RecommendTagClickListener(final RecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		
		// The tag must be a Long; a null tag throws on longValue.
		Long contentId = (Long)v.getTag();
		List<Article> articles = new ArrayList<Article>();
		Article article = new Article();
		article.setTitle(activity.featureTitle.getText().toString());
		article.setContentId(contentId.longValue());
		articles.add(article);
		activity.startNewsShowActivity(0, articles, activity.getString(activity.tabTitles[0]));
	}
}
