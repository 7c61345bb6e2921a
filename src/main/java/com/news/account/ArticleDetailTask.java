/*
 * Loads everything an article page needs for one content ID: the article body, its agree count and
 * up to eight recent reviews. The three requests run one after another before any parsing starts,
 * and the parsed pieces are packed into an ArticleDetail. If any request or parsing step throws,
 * the task returns null rather than a partial object.
 */
package com.news.account;

import android.os.AsyncTask;
import android.util.Log;

import com.news.model.ItemDetail;
import com.news.model.NameInfo;
import com.news.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleDetailTask extends AsyncTask<String, String, Object> {

	public ArticleDetailTask() {

	}

	@Override
	protected Object doInBackground(String... param) {
		return fetchArticleDetail(param);
	}

	/**
	 * param[0] must be the content ID. It goes into the query unencoded and is shared by all three
	 * requests.
	 */
	private ArticleDetail fetchArticleDetail(String... param) {
		ArticleDetail ad = null;

		// get the param:
		String contentId = param[0];

		try {
			// article
			String query = "contentID=" + contentId;

			String result = AppUtil.postForm("http://www.newsapp.example/api/api_IOSNews.asmx/GetContent", query);

			// agree number
			String agreeNum = AppUtil.postForm("http://www.newsapp.example/api/api_IOSNews.asmx/GetAgreeNum", query);

			// comments
			String comments = AppUtil.postForm("http://www.newsapp.example/api/api_IOSNews.asmx/GetReviewList", query
					+ "&count=8");

			ItemDetail detail = new ItemDetail();
			JSONObject jsonObject = new JSONObject();
			JSONArray contentArray = new JSONArray(result);
			// The reply is an array whose elements all overwrite the same fields, so the last
			// element wins.
			for (int i = 0, size = contentArray.length(); i < size; i++) {
				jsonObject = contentArray.getJSONObject(i);
				detail.setMediaUrl(jsonObject.getString("MediaUrl"));
				detail.setTitle(jsonObject.getString("Title"));
				detail.setContentId(jsonObject
						.getLong("ContentID"));
				detail.setParentCategory(jsonObject.getInt("LangsParentCate"));
				detail.setLastUpdateTime(jsonObject
						.getString("LastUpdateTime"));
				detail.setCategory(jsonObject.getInt("LangsCate"));
				detail.setContent(jsonObject.getString("Content"));
				// tags
				detail.setTags(jsonObject.getString("Tags"));
				detail.setPostType(jsonObject.getInt("PostType"));
			}

			JSONArray array = new JSONArray(comments);

			List<NameInfo> reviews = new ArrayList<NameInfo>();
			for (int i = 0, size = array.length(); i < size; i++) {
				NameInfo info = new NameInfo();
				JSONObject jsonObj = array.getJSONObject(i);
				info.setUser(jsonObj.getString("Username") + "说：");
				info.setComment(jsonObj.getString("Comments"));
				String dateText = jsonObj.getString("DateAdded");
				// Cuts the date at its last colon, so "12:34:56" becomes "12:34". A date with no
				// colon throws and makes the whole result null.
				int index = dateText.lastIndexOf(":");
				dateText = dateText.substring(0, index);
				info.setTime(dateText);

				reviews.add(info);
			}

			ad = new ArticleDetail(this);
			ad.setArticle(detail);
			ad.setAgreeNum(agreeNum);
			ad.setReviews(reviews);

		} catch (Exception e) {
			Log.e("error", e.toString());
			ad = null;
		}
		return ad;
	}

}
