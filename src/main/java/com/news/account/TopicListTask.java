/*
 * Fetches up to 20 articles of one topic published up to an end time and parses each with
 * AppUtil.parseTopic. It returns them in a ResultPage whose count field holds the topic ID.
 * Nothing is cached, and any failure returns null.
 */
package com.news.account;

import android.os.AsyncTask;
import android.util.Log;

import com.news.model.Article;
import com.news.model.ResultPage;
import com.news.util.AppUtil;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicListTask extends AsyncTask<String, String, Object> {

	public TopicListTask() {
		
	}
	
	@Override
	protected Object doInBackground(String... param) {
		return fetchTopicList(param);
	}

	/**
	 * param is the end time, then the topic ID; a non-numeric ID makes Integer.parseInt throw, so
	 * null is returned.
	 */
	private static ResultPage fetchTopicList(String... param) {
		// get the param:
		String endTime = param[0];
		String topicId = param[1];

		try {
			// The begin time is fixed; only the end time comes from the caller, and it is
			// URL-encoded while the topic ID is not.
			String query = "langs=en&count="
					+ 20 + "&topicID=" + topicId + "&beginTime="
					+ URLEncoder.encode("2009-08-01 08:10:20", "UTF-8") + "&endTime="
					+ URLEncoder.encode(endTime, "UTF-8");

			String url = "http://www.newsapp.example/api/api_IOSNews.asmx/GetListByTopicWithTime";
			String result = AppUtil.postForm(url, query);

			try {
				JSONArray jsonArray = new JSONArray(result);

				ResultPage page = new ResultPage();
				page.setCount(Integer.parseInt(topicId));

				for (int i = 0, size = jsonArray.length(); i < size; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Article topicInfo = AppUtil.parseTopic(jsonObject);
					page.getItems().add(topicInfo);
				}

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
