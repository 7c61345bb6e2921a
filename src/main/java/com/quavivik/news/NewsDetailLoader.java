/*
 * Shows a loaded article in NewsShowActivity once an ArticleDetailTask finishes. onPreExecute
 * shows the audio progress bar and onPostExecute hides it. It then copies the article, its reviews
 * and agree count into the activity, fills an HTML template from the assets, and loads it into the
 * web view. It also shows or hides the audio button by whether a media URL is set, and picks the
 * collect button icon from the local database. A null result only shows a connection error toast.
 */
package com.quavivik.news;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.news.account.ArticleDetail;
import com.news.account.ArticleDetailTask;
import com.news.util.ResourceUtil;

/**
 * 加载新闻文章详情的异步任务类.
 *
 */
final class NewsDetailLoader extends ArticleDetailTask {

	final NewsShowActivity activity;
	
	NewsDetailLoader(final NewsShowActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		// Hide the progress bar.
		ArticleDetail detail = (ArticleDetail)result;
		activity.audioProgress.setVisibility(View.GONE);
		if (detail != null) {
			activity.currentNews = detail.getArticle();
			activity.commentItems.clear();
			int reviewCount = detail.getReviews().size();
			for (int i=0; i<reviewCount; i++) {
				activity.commentItems.add(detail.getReviews().get(i));
			}
			activity.likeCount = detail.getAgreeNum();
			String template = "";
			try {
				byte[] bytes = ResourceUtil.readStream(activity.getAssets().open("NewsDetail.html"));
				// If the asset can't be read, template stays empty, so the page loads blank
				// instead of the task failing.
				template = new String(bytes);
			} catch (Exception e) {
				Log.e("error", e.toString());
			}
			
			// 判断音频地址
			activity.audioUrl = activity.currentNews.getMediaUrl();
			if (!activity.audioUrl.equals("")) {
				activity.findViewById(R.id.title_audio_button).setVisibility(View.VISIBLE);
			} else {
				activity.findViewById(R.id.title_audio_button).setVisibility(View.GONE);
			}
			
			// 填充模板
			String source = ResourceUtil.fixEmbedSize(activity.currentNews.getContent());
			source = ResourceUtil.stripInlineStyle(source);
			// Title and time are HTML-escaped, with null becoming empty, while content is inserted
			// as markup after passing through fixEmbedSize and stripInlineStyle.
			String outputText = template.replace("#title#", htmlText(activity.currentNews.getTitle()))
				.replace("#time#", htmlText(activity.currentNews.getLastUpdateTime()))
				.replace("#content#", source);
			activity.contentWebView.loadDataWithBaseURL("file:///android_asset/", outputText, "text/html", "utf-8", null);
			
			if (activity.dbAdapter.isCollected(activity.currentNews.getContentId())) {
				activity.collectButton.setImageResource(R.drawable.title_btn_del_selector);
			}
			else {
				activity.collectButton.setImageResource(R.drawable.title_btn_pause_selector);
			}
		} else {
			activity.shortToast(R.string.snda_connection_error);
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.audioProgress.setVisibility(View.VISIBLE);
	}

	private static String htmlText(final String text) {
		return text == null ? "" : TextUtils.htmlEncode(text);
	}
}
