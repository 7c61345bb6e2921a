/*
 * Downloads up to 100 collection entries for a user and replaces the locally stored collection
 * with them in one NewsDatabase call. It returns the string "true" when the list was parsed and
 * stored, and null when the request, the parsing or the storing throws.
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

public class CollectionListTask extends AsyncTask<String, String, Object> {

	private NewsDatabase listener = null;
	
	public CollectionListTask(NewsDatabase listener) {
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(String... param) {
		return fetchCollections(param);
	}

	/**
	 * param[0] is the user ID and goes into the query unencoded.
	 */
	private String fetchCollections(String... param) {
		// get the param:
		String query = "userID=" + param[0] + "&langs=en" + "&count=100";

		try {
			String url = "http://www.newsapp.example/api/api_IOSNews.asmx/GetCollectioListByUserID";
			String result = AppUtil.postForm(url, query);

			try {
				JSONArray jsonArray = new JSONArray(result);

				List<ContentValues> valuesList = new ArrayList<ContentValues>();
				
				int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					ContentValues vals = new ContentValues();
					vals.put("CollectionID", jsonObject.getLong("CollectionID"));
					vals.put("ContentID", jsonObject.getLong("ContentID"));
					vals.put("DateAdded", jsonObject.getString("DateAdded"));
					vals.put("Title", jsonObject.getString("Title"));
					
					valuesList.add(vals);
				}
				// Reached only after every entry has parsed, so a bad entry leaves the stored
				// collection as it was. An empty reply array is passed on as an empty list.
				listener.replaceCollects(valuesList);

				return "true";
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
