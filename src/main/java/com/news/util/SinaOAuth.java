/*
 * Runs the two-step OAuth 1.0a flow with signpost. authorize builds the provider, fetches a
 * request token and opens the authorize page for a result; fetchAccessToken then takes that page's
 * result, trades its oauth_verifier for an access token and packs token, secret and name into a
 * LabelInfo. The consumer keeps the tokens between the two steps, so both calls must go to the
 * same instance and in that order; without an earlier authorize, fetchAccessToken returns null.
 */
package com.news.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.news.model.LabelInfo;
import com.quavivik.news.OauthActivity;

import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.http.HttpParameters;

/**
 * 新浪微博 OAuth 1.0a 授权：authorize 取 request token 并打开授权页，
 * fetchAccessToken 用回调里的 oauth_verifier 换 access token.
 */
public class SinaOAuth {

	public static String appKey = "YOUR_SINA_APP_KEY";

	public static String appSecret = "YOUR_SINA_APP_SECRET";

	public static String requestTokenUrl = "http://api.t.sina.example/oauth/request_token";

	public static String accessTokenUrl = "http://api.t.sina.example/oauth/access_token";

	public static String authorizeUrl = "http://api.t.sina.example/oauth/authorize";

	/** OauthWebViewClient 把它当正则前缀用，只含字母、数字、'.'、'/'、':' */
	public static String callbackUrl = "http://www.newsapp.example/oauth/callback";

	private final DefaultOAuthConsumer consumer;

	/**
	 * Rebuilt on each authorize call; null until then, which fetchAccessToken checks first.
	 */
	private DefaultOAuthProvider provider;

	public SinaOAuth(String appKey, String appSecret) {
		consumer = new DefaultOAuthConsumer(appKey, appSecret);
	}

	/**
	 * 取 request token 后以请求码 100 打开授权页（OauthActivity，extra "url"）；失败返回 false.
	 */
	public boolean authorize(Activity activity, String requestTokenUrl, String accessTokenUrl,
			String authorizeUrl, String callbackUrl) {
		provider = new DefaultOAuthProvider(requestTokenUrl, accessTokenUrl, authorizeUrl);
		// Gets the authorize page address carrying the new request token, or null if the request
		// threw.
		String url = retrieve(false, callbackUrl);
		if (url == null) {
			return false;
		}
		Intent intent = new Intent(activity, OauthActivity.class);
		intent.putExtra("url", url);
		activity.startActivityForResult(intent, 100);
		return true;
	}

	/**
	 * text = token，hint = token secret，key = 用户昵称；失败返回 null.
	 */
	public LabelInfo fetchAccessToken(Intent data) {
		if (provider == null || data == null || data.getData() == null) {
			return null;
		}
		String verifier = data.getData().getQueryParameter("oauth_verifier");
		if (retrieve(true, verifier) == null) {
			return null;
		}
		HttpParameters response = provider.getResponseParameters();
		// Takes "name" when the response has no "screen_name".
		String name = response.getFirst("screen_name");
		if (name == null) {
			name = response.getFirst("name");
		}
		LabelInfo info = new LabelInfo();
		info.setToken(consumer.getToken());
		info.setTokenSecret(consumer.getTokenSecret());
		info.setScreenName(name);
		return info;
	}

	/**
	 * 调用方在 UI 线程，网络请求放到一个短线程里做并等它结束.
	 * access 为 false 时取 request token（arg 为回调地址，返回授权页地址），
	 * 为 true 时换 access token（arg 为 verifier，返回 token）；失败返回 null.
	 */
	private String retrieve(final boolean access, final String arg) {
		// A one-element array lets the anonymous thread hand back its result; join makes that
		// write visible to this thread once the worker ends.
		final String[] result = new String[1];
		Thread worker = new Thread() {
			@Override
			public void run() {
				try {
					if (access) {
						provider.retrieveAccessToken(consumer, arg);
						result[0] = consumer.getToken();
					} else {
						result[0] = provider.retrieveRequestToken(consumer, arg);
					}
				} catch (Exception e) {
					Log.e("SinaOAuth", e.toString());
				}
			}
		};
		worker.start();
		try {
			worker.join();
		} catch (InterruptedException e) {
			// On interruption this returns null at once while the worker thread keeps running.
			return null;
		}
		return result[0];
	}
}
