/*
 * Adds an article to the user's collection on the server. When the reply contains "True", it then
 * fetches the newest collection entry and stores it in the local database through the NewsDatabase
 * given to the constructor. The work runs in doInBackground, and the raw server reply, or null on
 * any failure, goes to onPostExecute. onPostExecute casts it to String and hands it to
 * handleResult.
 */
package com.news.account;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.news.util.AppUtil;
import com.news.util.NewsDatabase;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCollectionTask extends AsyncTask<String, String, Object> {

	/**
	 * Database that receives the new collection row; it must be non-null whenever the server
	 * accepts the add.
	 */
	private NewsDatabase listener;
	
	public AddCollectionTask(NewsDatabase listener) {
		this.listener = listener;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	/**
	 * Overridable hook; by default it passes the reply on to the base onPostExecute.
	 */
	protected void handleResult(String result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(String... param) {
		return addCollection(param);
	}

	/**
	 * Expects param as contentID, userID and userName; only the user name is URL-encoded. A reply
	 * without "True" skips the local insert but is still returned.
	 */
	private String addCollection(String... param) {
		String response = null;
		try {
			String query = "contentID=" + param[0] + "&userID=" + param[1] + "&userName="
					+ URLEncoder.encode(param[2], "UTF-8") + "&langs=en";
			String url = "http://www.newsapp.example/api/api_IOSNews.asmx/AddCollection";
			response = AppUtil.postForm(url, query);

			if (response.contains("True")) {
				// add it to the database
				String listUrl = "http://www.newsapp.example/api/api_IOSNews.asmx/GetCollectioListByUserID";
				// count=1 asks for the latest entry only, which the code takes to be the one just
				// added.
				String listQuery = "userID=" + param[1] + "&langs=en" + "&count=1";
				String result = AppUtil.postForm(listUrl, listQuery);

				try {
					JSONArray jsonArray = new JSONArray(result);

					ContentValues vals = new ContentValues();
					
					int size = jsonArray.length();
					// Each entry writes the same four keys into one ContentValues, so if several
					// entries arrive, the last one is the one inserted.
					for (int i = 0; i < size; i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);

						vals.put("CollectionID", jsonObject.getLong("CollectionID"));
						vals.put("ContentID", jsonObject.getLong("ContentID"));
						vals.put("DateAdded", jsonObject.getString("DateAdded"));
						vals.put("Title", jsonObject.getString("Title"));
					}

					listener.insertCollect(vals);
				} catch (JSONException e) {
					Log.e("error", e.toString());
				} catch (Exception e) {
					Log.e("error", e.toString());
				}

			}
		} catch (Exception e) {
			Log.e("error", e.toString());
			response = null;
		}

		return response;
	}

}
