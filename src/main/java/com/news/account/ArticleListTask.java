/*
 * Fetches one page of up to 20 articles published up to a given end time, picking one of three
 * server lists by request type. It can also store the page as the cached list for that list's
 * number. The chosen number is written into the returned ResultPage through setCount, so callers
 * can tell which list the page came from. Null is returned on any failure.
 */
package com.news.account;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.news.model.Article;
import com.news.model.ResultPage;
import com.news.util.AppUtil;
import com.news.util.NewsDatabase;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListTask extends AsyncTask<String, String, Object> {

	/**
	 * Used to cache the fetched articles
	 */
	private NewsDatabase listener = null;

	/**
	 * When true, the parsed page also replaces the rows cached under apiType.
	 */
	private boolean cache = false;

	public ArticleListTask(NewsDatabase listener, boolean cache) {
		this.listener = listener;
		this.cache = cache;
	}

	@Override
	protected Object doInBackground(String... param) {
		return fetchArticles(param);
	}

	/**
	 * param holds the request type, then a category ID or tag name, then the end time. The type is
	 * "listen", "cateID", or anything else, which means a tag.
	 */
	private ResultPage fetchArticles(String... param) {
		// get the param:
		String requestType = param[0];
		// cateID or tag name
		String cateOrTag = param[1];
		String endTime = param[2];

		// Default list number, kept for category requests other than "1048" and "1044".
		int apiType = 1002;

		try {
			// The begin time is fixed; only the end time comes from the caller.
			String query = "langs=en&count="
					+ 20 + "&beginTime="
					+ URLEncoder.encode("2009-08-01 08:10:20", "UTF-8")
					+ "&endTime=" + URLEncoder.encode(endTime, "UTF-8");

			String url = null;
			if (requestType.equals("listen")) {
				// listen
				url = "http://www.newsapp.example/api/api_IOSNews.asmx/GetListenListWithTime";

				apiType = 1001;
			} else {
				if ("cateID".equals(requestType)) {
					// The category ID goes into the query unencoded, while a tag name is
					// URL-encoded.
					query += "&cateID=" + cateOrTag;

					// Traced values: "1042" keeps 1002, "1048" gives 1003, "1044" gives 1005, and
					// any other ID keeps 1002.
					if (!cateOrTag.equals("1042")) {
						if (cateOrTag.equals("1048")) {
							apiType = 1003;
						} else if (cateOrTag.equals("1044")) {
							apiType = 1005;
						}
					}

					url = "http://www.newsapp.example/api/api_IOSNews.asmx/GetListByChildCateWithTime";
				} else {
					// get it from the Tagnames
					query += "&tag="
							+ URLEncoder.encode(param[1], "UTF-8");
					apiType = 1004;

					url = "http://www.newsapp.example/api/api_IOSNews.asmx/GetListByTagWithTime";
				}
			}

			String result = AppUtil.postForm(url, query);

			try {
				JSONObject jsonObject = new JSONObject();
				JSONArray jsonArray = new JSONArray(result);

				ResultPage page = new ResultPage();
				page.setCount(apiType);

				for (int i = 0, size = jsonArray.length(); i < size; i++) {
					jsonObject = jsonArray.getJSONObject(i);
					Article descArt = AppUtil.parseTopicWithIcon(jsonObject);
					page.getItems().add(descArt);
				}

				if(cache) {
					List<ContentValues> valuesList = new ArrayList<ContentValues>();
					
					for(int i=0, size = page.getItems().size(); i<size; i++) {
						ContentValues vals = AppUtil.toContentValues(page.getItems().get(i), apiType);
						valuesList.add(vals);
					}
					
					// Caching runs only after every item has parsed, so a bad entry leaves the
					// cached list unchanged.
					listener.replaceRecommend(valuesList, apiType);
				}

				return page;
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
