/*
 * Posts an agree action for a link to the server, with param ordered as linkID, userID and
 * userName. It returns the raw reply string, or null if building or sending the request throws;
 * nothing is stored locally.
 */
package com.news.account;

import android.os.AsyncTask;
import android.util.Log;

import com.news.util.AppUtil;

import java.net.URLEncoder;

public class AddLinkAgreeTask extends AsyncTask<String, String, Object> {

	@Override
	protected Object doInBackground(String... param) {
		return addLinkAgree(param);
	}

	private static String addLinkAgree(String... param) {
		String response = null;
		try {
			String query = "linkID=" + param[0] + "&userID=" + param[1] + "&userName="
					+ URLEncoder.encode(param[2], "UTF-8") + "&langs=en&valCode=YOUR_VAL_CODE";
			String url = "http://www.newsapp.example/api/api_IOSNews.asmx/AddLinkAgree";
			response = AppUtil.postForm(url, query);
		} catch (Exception e) {
			Log.e("error", e.toString());
			response = null;
		}

		return response;
	}

}
