/*
 * Fetches a list of recommended apps on a background thread and shows it in RecommendMoreActivity.
 * onPreExecute shows the activity's emptyLayout. doInBackground posts a fixed form to a remote
 * endpoint and turns the JSON array reply into ArticleData items. onPostExecute hides the layout
 * again, then either binds the items through an ArticleAdapter or shows a failure toast. A null
 * result is the only failure signal passed from the background step to the UI step.
 */
package com.quavivik.news;

import android.os.AsyncTask;
import android.view.View;

import com.news.model.ArticleData;
import com.news.util.AppUtil;
import com.news.util.ArticleAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载其他应用推荐的异步任务类.
 * 进行网络数据的加载和处理.
 * 
 */
final class MoreAppsTask extends AsyncTask {

	final RecommendMoreActivity activity;
	
	MoreAppsTask(final RecommendMoreActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(final Object[] params) {
		return loadMoreApps();
	}

	/**.
	 * 加载更多应用列表
	 * @return 列表
	 */
	private static List loadMoreApps() {
		try {
			String url = "http://apps.newssite.example/app/api/mobile_AppUtility.ashx?";
			String param = "action=get_more_app&alias=android_hj_new_en";
			String response = AppUtil.postForm(url, param);
			try {
				JSONObject jsonObject = new JSONObject();
				// The reply must be a top-level JSON array, and each element must carry all six
				// string keys. getString throws on a missing key, and the whole list is then
				// dropped.
				JSONArray jsonArray = new JSONArray(response);
				List items = new ArrayList();
				for (int i=0; i < jsonArray.length(); i++) {
					// 构造一个应用数据对象
					ArticleData article = new ArticleData();
					jsonObject = jsonArray.getJSONObject(i);
					article.setAppName(jsonObject.getString("appname"));
					article.setIconUrl(jsonObject.getString("appicon"));
					article.setDescription(jsonObject.getString("desc"));
					article.setVersion(jsonObject.getString("ver"));
					article.setDownloadUrl(jsonObject.getString("downurl"));
					article.setLinkUrl(jsonObject.getString("linkurl"));
					
					// 添加到列表
					items.add(article);
				}
				return items;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including one from the network call, yields null, which onPostExecute
			// reports with a toast.
			return null;
		}
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		List items = (List)result;
		super.onPostExecute(items);
		this.activity.emptyLayout.setVisibility(View.GONE);
		if (items == null) {
			this.activity.shortToast(R.string.notify_more_apps_failed);
			return;
		}
		this.activity.moreList.setAdapter(
				new ArticleAdapter(this.activity, items, this.activity.moreList, this.activity.isHighDensity));
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.activity.emptyLayout.setVisibility(View.VISIBLE);
	}
}
