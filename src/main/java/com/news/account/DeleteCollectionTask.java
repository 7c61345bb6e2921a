/*
 * Deletes a collection entry on the server and, when the reply contains "True", removes the same
 * entry from the local database. It returns the raw reply, or null on failure.
 */
package com.news.account;

import android.os.AsyncTask;
import android.util.Log;

import com.news.util.AppUtil;
import com.news.util.NewsDatabase;

public class DeleteCollectionTask extends AsyncTask<String, String, Object> {

	private NewsDatabase listener;

	public DeleteCollectionTask(NewsDatabase listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(String... param) {
		return deleteCollection(param);
	}

	private String deleteCollection(String... param) {
		String response = null;
		try {
			// param is collectionID, then userID. param[0] must parse as a long for the local
			// delete; otherwise the exception makes the result null even though the server delete
			// already succeeded.
			String query = "collectionID=" + param[0] + "&userID=" + param[1] + "&valCode=YOUR_VAL_CODE";
			String url = "http://www.newsapp.example/api/api_IOSNews.asmx/DeleteCollection";
			response = AppUtil.postForm(url, query);

			if (response.contains("True")) {
				// remove it from the database
				listener.deleteCollect(Long.parseLong(param[0]));
			}
		} catch (Exception e) {
			Log.e("error", e.toString());
			response = null;
		}

		return response;
	}

}
