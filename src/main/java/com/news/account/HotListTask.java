/*
 * Fetches up to 40 hot articles and returns them as Article objects. It also stores them as cached
 * rows under list number 1000, replacing the earlier rows for that number. It returns null if the
 * request, the parsing or the storing fails.
 */
package com.news.account;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.news.model.Article;
import com.news.util.AppUtil;
import com.news.util.NewsDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotListTask extends AsyncTask<String, String, Object> {

	private NewsDatabase listener = null;
	
	public HotListTask(NewsDatabase listener) {
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(String... param) {
		return fetchHotList();
	}

	private List<Article> fetchHotList() {
		// get the param:
		String query = "langs=en" + "&count=40";

		try {
			String url = "http://www.newsapp.example/api/api_IOSNews.asmx/GetHotListWithColumns";
			String result = AppUtil.postForm(url, query);

			try {
				JSONArray jsonArray = new JSONArray(result);

				List<Article> articles = new ArrayList<Article>();
				List<ContentValues> valuesList = new ArrayList<ContentValues>();
				
				int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Article descArt = AppUtil.parseTopicWithIcon(jsonObject);
					// Each article becomes both a returned item and a cached row tagged 1000.
					ContentValues vals = AppUtil.toContentValues(descArt, 1000);
					
					articles.add(descArt);
					valuesList.add(vals);
				}
				
				// Runs only after every item has parsed; a failure here or earlier returns null
				// instead of the list.
				listener.replaceRecommend(valuesList, 1000);

				return articles;
			} catch (JSONException e) {
				Log.e("error", e.toString());
			}
		} catch (Exception e) {
			Log.e("error", e.toString());
		}
		return null;
	}

}
