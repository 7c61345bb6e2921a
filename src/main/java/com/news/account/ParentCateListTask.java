/*
 * Fetches up to 20 articles of a parent category published up to an end time. It returns them in a
 * ResultPage whose count field holds the category ID. Parsing of the reply is left to
 * AppUtil.parseTopicList, nothing is cached, and any failure returns null.
 */
package com.news.account;

import android.os.AsyncTask;
import android.util.Log;

import com.news.model.Article;
import com.news.model.ResultPage;
import com.news.util.AppUtil;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;

public class ParentCateListTask extends AsyncTask<String, String, Object> {

	public ParentCateListTask() {
		
	}
	
	@Override
	protected Object doInBackground(String... param) {
		return fetchParentCateList(param);
	}

	/**
	 * param is the end time, then the parent category ID. The ID must be numeric, because
	 * otherwise Integer.parseInt throws and the result becomes null.
	 */
	private static ResultPage fetchParentCateList(String... param) {
		// get the param:
		String endTime = param[0];
		String parentCateId = param[1];

		try {
			String query = "langs=en&count="
					+ 20 + "&cateID=" + parentCateId + "&beginTime="
					+ URLEncoder.encode("2009-08-01 08:10:20", "UTF-8") + "&endTime="
					+ URLEncoder.encode(endTime, "UTF-8");

			String url = "http://www.newsapp.example/api/api_IOSNews.asmx/GetListByParentCateWithTime";
			String result = AppUtil.postForm(url, query);

			try {
				ResultPage page = new ResultPage();
				page.setCount(Integer.parseInt(parentCateId));
				List<Article> articles = AppUtil.parseTopicList(result);
				page.setItems(articles);
				return page;
			} catch (JSONException e) {
				Log.e("error", e.toString());
			} catch (Exception e) {
				Log.e("error", e.toString());
			}
		} catch (Exception e) {
			Log.e("error", e.toString());
		}
		return null;
	}

}
