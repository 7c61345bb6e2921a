/*
 * Fetches up to 20 headline images, copies each JSON object into a ContentInfo and then into a
 * ContentValues row, and replaces the stored headlines with the whole list. It returns 1 when they
 * are stored, and 0 when the request, the parsing or the storing throws.
 */
package com.news.account;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.news.model.ContentInfo;
import com.news.util.AppUtil;
import com.news.util.NewsDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeadNewsTask extends AsyncTask<String, String, Object> {

	private NewsDatabase listener = null;
	
	public HeadNewsTask(NewsDatabase listener) {
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(String... param) {
		return fetchHeadNews();
	}

	private Integer fetchHeadNews() {
		// get the param:
		String query = "langs=en" + "&count=20";

		try {
			String url = "http://www.newsapp.example/api/api_IOSNews.asmx/GetHeadNews";
			String result = AppUtil.postForm(url, query);

			JSONArray jsonArray = new JSONArray(result);

			List<ContentValues> headNews = new ArrayList<ContentValues>();
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				// The ContentInfo only carries the four fields into the row; it is not returned.
				ContentInfo image = new ContentInfo();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				image.setContentId(jsonObject.getLong("ContentID"));
				image.setImageLink(jsonObject.getString("ImageLink"));
				image.setImageTitle(jsonObject.getString("ImageTitle"));
				image.setImageUrl(jsonObject.getString("ImageUrl"));
				
				ContentValues vals = new ContentValues();
				vals.put("ContentID", image.getContentId());
				vals.put("ImageLink", image.getImageLink());
				vals.put("ImageTitle", image.getImageTitle());
				vals.put("ImageUrl", image.getImageUrl());
				
				headNews.add(vals);
			}
			// Called only after every entry has parsed, so a malformed entry leaves the stored
			// headlines as they were.
			listener.replaceHeadNews(headNews);

			return 1;
		} catch (Exception e) {
			Log.e("error", e.toString());
		}
		return 0;
	}

}
