/*
 * Posts a user comment on an article and, when the server accepts it, fetches the newest review so
 * it can be shown at once. The outcome is wrapped in a ReviewResult that holds the raw reply text
 * and, on success, the parsed review. Any exception makes the result null.
 */
package com.news.account;

import android.os.AsyncTask;

import com.news.model.NameInfo;
import com.news.util.AppUtil;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddReviewTask extends AsyncTask<String, String, Object> {

	public AddReviewTask() {

	}

	@Override
	protected Object doInBackground(String... param) {
		return addReview(param);
	}

	/**
	 * Expects param as contentID, userID, userName, comment and a flag; only the name and the
	 * comment are URL-encoded.
	 */
	private ReviewResult addReview(String... param) {
		ReviewResult result = null;

		try {
			String query = "contentID=" + param[0] + "&userID=" + param[1] + "&userName="
					+ URLEncoder.encode(param[2], "UTF-8") + "&langs=en"
					+ "&comment=" + URLEncoder.encode(param[3], "UTF-8");

			String paramWithValCode = query + "&valCode=YOUR_VAL_CODE";
			String response = AppUtil.postForm("http://www.newsapp.example/api/api_IOSNews.asmx/AddReview", paramWithValCode);

			// The extra AddIng post reuses the query without valCode, and its reply is ignored.
			if (param[4].equals("true")) {
				AppUtil.postForm("http://www.newsapp.example/api/api_IOSNews.asmx/AddIng", query);
			}

			result = new ReviewResult(this);
			result.setText(response);
			
			if (response.contains("True")) {
				// get the latest one
				String reviewQuery = "contentID=" + param[0] + "&count=1";
				String reviewJson = AppUtil.postForm("http://www.newsapp.example/api/api_IOSNews.asmx/GetReviewList", reviewQuery);

				JSONArray array = new JSONArray(reviewJson);

				NameInfo review = new NameInfo();
				int size = array.length();
				for (int i = 0; i < size; i++) {
					JSONObject jsonObj = array.getJSONObject(i);
					// A fixed suffix is appended to the user name for display.
					review.setUser(jsonObj.getString("Username") + "说：");
					review.setComment(jsonObj.getString("Comments"));
					String dateText = jsonObj.getString("DateAdded");
					// Drops everything from the last colon, so "12:34:56" becomes "12:34". A date
					// with no colon throws, and the whole result becomes null.
					int index = dateText.lastIndexOf(":");
					dateText = dateText.substring(0, index);
					review.setTime(dateText);
				}

				result.setReview(review);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

}
