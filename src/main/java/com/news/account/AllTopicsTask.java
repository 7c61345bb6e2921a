/*
 * Downloads the full topic list, converts each JSON object into a ContentValues row and replaces
 * the stored topics in one NewsDatabase call. The result is the number of topics received, or -1
 * if the request, the parsing or the database step throws.
 */
package com.news.account;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.news.util.AppUtil;
import com.news.util.NewsDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllTopicsTask extends AsyncTask<String, String, Object> {

	private NewsDatabase listener = null;

	public AllTopicsTask(NewsDatabase listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(String... param) {
		return fetchAllTopics();
	}

	private Integer fetchAllTopics() {

		try {
			String query = "langs=en";
			String url = "http://www.newsapp.example/api/api_IOSNews.asmx/GetAllTopic";
			String result = AppUtil.postForm(url, query);

			try {
				JSONObject jsonObject = new JSONObject();
				JSONArray jsonArray = new JSONArray(result);
				int size = jsonArray.length();

				List<ContentValues> topics = new ArrayList<ContentValues>();
				
				for (int i = 0; i < size; i++) {
					jsonObject = jsonArray.getJSONObject(i);
					ContentValues vals = new ContentValues();
					vals.put("TopicID", jsonObject.getInt("TopicID"));
					vals.put("TopicTitle", jsonObject.getString("TopicTitle"));
					vals.put("IconUrl", jsonObject.getString("IconUrl"));
					// The boolean is stored as 1 or 0.
					vals.put("IsActive", jsonObject.getBoolean("IsActive") ? 1 : 0);
					vals.put("DateAdded", jsonObject.getString("DateAdded"));
					vals.put("ArticleCount", jsonObject.getInt("ArticleCount"));
					vals.put("Type", jsonObject.getInt("Type"));
					vals.put("Langs", jsonObject.getString("Langs"));
					vals.put("Alias", jsonObject.getString("Alias"));
					
					topics.add(vals);
				}

				// Called only after every row has parsed, so a malformed entry leaves the stored
				// topics as they were.
				listener.replaceTopics(topics);
				
				// An empty array still reaches replaceTopics, with an empty list, and returns 0.
				return size;
			} catch (JSONException e) {
				Log.e("error", e.toString());
			} catch (Exception e) {
				Log.e("error", e.toString());
			}
		} catch (Exception e) {
			Log.e("error", e.toString());
		}
		return -1;
	}

}
