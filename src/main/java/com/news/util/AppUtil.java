/*
 * Groups static helpers: a form POST used by registration and sharing, MD5 hashing, parsing of
 * topic JSON into Article objects, and the Article row mapping for the list cache. It also holds
 * connectivity and storage checks, the exit dialog, and two share calls. postIng builds its body
 * and goes through postForm. postWeibo opens its own connection, because the request must be
 * OAuth-signed before the body is written.
 */
package com.news.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.news.model.Article;
import com.news.util.book.IoUtils;
import com.quavivik.news.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.exception.OAuthException;
import oauth.signpost.http.HttpParameters;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import weibo4andriod.WeiboException;

/**
 * 网络、列表缓存与退出对话框等静态工具方法.
 */
public final class AppUtil {

	/**
	 * POST 一个已拼好的 k=v&k=v 表单（UTF-8），原样返回响应正文.
	 */
	public static String postForm(String url, String formBody) throws IOException {
		// The caller must URL-encode every value in formBody; this method only converts it to
		// UTF-8 bytes.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(20000);
			// Connecting and reading each time out after 20 seconds with an IOException.
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(formBody.getBytes("UTF-8"));
			out.close();
			// For an HTTP error status, getInputStream throws IOException, which reaches the
			// caller; the finally block still disconnects.
			return IoUtils.readText(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	/** 小写十六进制的 MD5 */
	public static String md5(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// Masking gives an unsigned value and %02x pads it, so byte 0x0a becomes "0a" and the
			// 16-byte digest becomes 32 characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** 列表项（不带缩略图） */
	public static Article parseTopic(JSONObject json) throws JSONException {
		Article article = new Article();
		// Each getX call throws JSONException when its key is missing or holds the wrong type.
		article.setContentId(json.getLong("ContentID"));
		article.setTitle(json.getString("Title"));
		// Starts empty, so items without an icon hold a non-null URL; parseTopicWithIcon
		// overwrites it.
		article.setThumbnailUrl("");
		article.setSummary(json.getString("Summary"));
		article.setPostType(json.getString("PostType"));
		article.setDateAdded(json.getString("DateAdded"));
		return article;
	}

	/** 列表项，带缩略图地址 */
	public static Article parseTopicWithIcon(JSONObject json) throws JSONException {
		Article article = parseTopic(json);
		article.setThumbnailUrl(json.getString("ImageUrl"));
		return article;
	}

	public static List<Article> parseTopicList(String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		List<Article> articles = new ArrayList<Article>();
		for (int i = 0; i < array.length(); i++) {
			// Each element must carry ImageUrl, and one bad element fails the whole list.
			articles.add(parseTopicWithIcon(array.getJSONObject(i)));
		}
		return articles;
	}

	/** 列表缓存的一行，与 fromCursor 互逆 */
	public static ContentValues toContentValues(Object item, int apiType) {
		// Items that are not Articles throw ClassCastException.
		Article article = (Article) item;
		ContentValues values = new ContentValues();
		values.put("ContentID", article.getContentId());
		values.put("Title", article.getTitle());
		values.put("ImageUrl", article.getThumbnailUrl());
		values.put("Summary", article.getSummary());
		values.put("PostType", article.getPostType());
		values.put("DateAdded", article.getDateAdded());
		// ApiType is written here, but fromCursor does not read it back.
		values.put("ApiType", apiType);
		return values;
	}

	/** 移到 position 行并读出一条 Article */
	public static Article fromCursor(Cursor c, int position) {
		// The caller must pass a valid position for this cursor.
		c.moveToPosition(position);
		Article article = new Article();
		article.setContentId(c.getLong(c.getColumnIndex("ContentID")));
		article.setTitle(c.getString(c.getColumnIndex("Title")));
		article.setThumbnailUrl(c.getString(c.getColumnIndex("ImageUrl")));
		article.setSummary(c.getString(c.getColumnIndex("Summary")));
		article.setPostType(c.getString(c.getColumnIndex("PostType")));
		article.setDateAdded(c.getString(c.getColumnIndex("DateAdded")));
		return article;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, which reads as
		// unavailable.
		return info != null && info.isAvailable();
	}

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 退出确认框：确定则通知更新服务退出，并关闭页面（及其所在的 Tab 页），取消则关闭对话框.
	 */
	public static void showNoServiceDialog(final Activity activity) {
		// Cancel has no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.exit)
				.setMessage(R.string.sureToQuit)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The quit broadcast carries app_quit=true.
						activity.sendBroadcast(new Intent("android.hjnews.noservice").putExtra("app_quit", true));
						// An activity hosted inside a tab container has a parent, and finishing
						// the parent closes the whole tab screen too.
						if (activity.getParent() != null) {
							activity.getParent().finish();
						}
						activity.finish();
					}
				})
				.show();
	}

	/**
	 * 分享到网站的“碎碎”（AddIng），回复含 "True" 时返回 "true".
	 * 分享不属于某篇文章，contentID 固定为 0.
	 */
	public static String postIng(String content, String userName, String userId) throws IOException {
		// userName and content are URL-encoded before they are joined into the form.
		String body = "contentID=0&userID=" + userId + "&userName="
				+ URLEncoder.encode(userName, "UTF-8") + "&langs=en"
				+ "&comment=" + URLEncoder.encode(content, "UTF-8");
		String response = postForm("http://www.newsapp.example/api/api_IOSNews.asmx/AddIng", body);
		// Any reply text containing "True" yields "true"; everything else, including an error text
		// without it, yields "false". Network and HTTP errors throw instead.
		return response.contains("True") ? "true" : "false";
	}

	/**
	 * 用用户的 OAuth token 发一条新浪微博（OAuth 1.0a 签名的 POST），成功返回 "true".
	 */
	public static String postWeibo(String content, String token, String tokenSecret)
			throws UnsupportedEncodingException, WeiboException {
		String body = "status=" + URLEncoder.encode(content, "UTF-8");
		try {
			DefaultOAuthConsumer consumer = new DefaultOAuthConsumer(SinaOAuth.appKey, SinaOAuth.appSecret);
			consumer.setTokenWithSecret(token, tokenSecret);
			// HttpURLConnection 的正文不会被签名，status 作为附加参数参与签名
			HttpParameters params = new HttpParameters();
			// The true flag percent-encodes the value, so the signature covers the same status
			// that the body sends.
			params.put("status", content, true);
			consumer.setAdditionalParameters(params);

			HttpURLConnection conn = (HttpURLConnection) new URL("http://api.t.sina.example/statuses/update.json").openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			consumer.sign(conn);
			// Content-Type 要在签名之后设置，否则 signpost 会去读取（空的）正文
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// Any status outside 200 to 299 becomes a WeiboException. Its message is the code
			// followed by the error body, such as "403 " plus the error text, or the status
			// message when there is no error stream.
			if (code < 200 || code >= 300) {
				InputStream error = conn.getErrorStream();
				String message = error != null ? IoUtils.readText(error) : conn.getResponseMessage();
				conn.disconnect();
				throw new WeiboException(code + " " + message);
			}
			// The success body is read and discarded; only the status code decides the result.
			IoUtils.readText(conn.getInputStream());
			conn.disconnect();
			return "true";
		} catch (OAuthException e) {
			throw new WeiboException(e.getMessage(), e);
		} catch (IOException e) {
			throw new WeiboException(e.getMessage(), e);
		}
	}
}
