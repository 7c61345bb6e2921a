/*
 * Signs a user in on a background thread. It MD5-hashes the password and posts the URL-encoded
 * name and hash to the account login endpoint, then parses the JSON reply. On success it saves the
 * returned name, the password run through ResourceUtil.encryptDes and the user id in the
 * "userInfo" preferences. It then fetches that user's collection list and hands the rows to the
 * NewsDatabase through replaceCollects. The result is 1 for success, 0 when the server reports
 * failure, and 2 for an empty reply or any exception.
 */
package com.news.account;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.news.util.AppUtil;
import com.news.util.DebugLog;
import com.news.util.NewsDatabase;
import com.news.util.ResourceUtil;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends AsyncTask{

	/**
	 * Receives the parsed collection rows after a successful login.
	 */
	private NewsDatabase callback;
	private Context context;

	public LoginTask(Context context, NewsDatabase callback) {
		super();
		this.callback = callback;
		this.context = context;
	}

	/**
	 * Set only on a mobile network with a system default proxy host; otherwise null, so the
	 * connection goes direct.
	 */
	private Proxy proxy = null;
	@Override
	protected Integer doInBackground(Object[] params) {
		// Default 2 covers every path that assigns no other code.
		int ret = 2;
		// params must be a String[] with the username at index 0 and the password at index 1;
		// these casts run outside the try, so a wrong shape throws out of the task.
		String username = ((String[])params)[0];
		String password = ((String[])params)[1];
		try {
			String hashedPassword = AppUtil.md5(password);
			String content = "loginname=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(hashedPassword, "UTF-8");
			ConnectivityManager connectivityManager = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			// With no active network the proxy is skipped and the connect attempt fails into the
			// catch, giving 2.
			if ((info != null) && (info.isAvailable())){
			  int networkType = info.getType();
			  if (networkType == ConnectivityManager.TYPE_MOBILE){
				String proxyHost = android.net.Proxy.getDefaultHost();
				int proxyPort = android.net.Proxy.getDefaultPort();
				if (proxyHost != null){
				  SocketAddress sa = new InetSocketAddress(proxyHost, proxyPort);
				  proxy = new Proxy(java.net.Proxy.Type.HTTP, sa);
				}
			  }
			}
			URL url = new URL("https://account.newsservice.example/signup/api/login.aspx?");
			HttpURLConnection con;
			if (proxy != null){
			  con = (HttpURLConnection)url.openConnection(proxy);
			} else {
			  con = (HttpURLConnection)url.openConnection();
			}

			con.setDoOutput(true);
			con.setDoInput(true);
			// Either five-second timeout expiring throws and yields 2.
			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);
			con.setRequestMethod("POST");
			con.setUseCaches(false);
			con.setInstanceFollowRedirects(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			con.connect();
			// writeBytes sends only the low byte of each char, which is enough because the
			// URL-encoded body is ASCII.
			DataOutputStream writer = new DataOutputStream(con.getOutputStream());
			writer.writeBytes(content);
			writer.flush();
			writer.close();
			InputStream in = con.getInputStream();
			byte[] receiveData = ResourceUtil.readStream(in);
			String jsonStr = new String(receiveData);
			con.disconnect();
			String uid = null;
			DebugLog.logDebug(jsonStr);
			JSONObject json;
			// An empty body gives 2; otherwise Success == 1 gives 1 and any other value 0; a
			// missing key throws JSONException and gives 2.
			if (!TextUtils.isEmpty(jsonStr)) {
				json = new JSONObject(jsonStr);
				JSONObject jsonResult;
				if(json.getInt("Success") == 1){
					jsonResult = json.getJSONObject("Result");
					// The server's uname replaces the typed username, so that is the name saved
					// below.
					username = jsonResult.getString("uname");
					uid = json.getJSONObject("Result").getString("uid");
					ret = 1;
				}else{
					ret = 0;
				}
			} else {
				ret = 2;
			}	
			if(ret == 1){
				// Reports progress 1 to the UI thread before preferences and collections are
				// written.
				publishProgress(new Integer[]{1});
				SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("username", username);
				// The plain password, not the hash sent above, is what gets encrypted and stored.
				editor.putString("password", ResourceUtil.encryptDes(password, "password"));
				editor.putString("userid", uid);
				editor.commit();
				
				// Requests up to 40 English collection entries for the new uid.
				String collectJsonStr = AppUtil.postForm("http://www.newsportal.example/api/api_IOSNews.asmx/GetCollectioListByUserID","userID="+uid+"&langs=en&count=40");
				// Collection failures are only logged; ret stays 1, so the login still counts as
				// successful.
				try {
					JSONArray collectJSONArray = new JSONArray(collectJsonStr);
					List<ContentValues> collects = new ArrayList<ContentValues>();
					for (int i = 0; i < collectJSONArray.length(); i ++) {
						JSONObject postObj = collectJSONArray.getJSONObject(i);
						
						ContentValues postValues = new ContentValues();
						 Long collectionID=postObj.getLong("CollectionID");
						 Long contentID=postObj.getLong("ContentID");
						 String dateAdded=postObj.getString("DateAdded");
						 String title=postObj.getString("Title");
						
						 postValues.put("CollectionID", collectionID);
						 postValues.put("ContentID", contentID);
						 postValues.put("DateAdded", dateAdded);
						 postValues.put("Title", title);
						 
						collects.add(postValues);
					}
					// Runs only if every entry parsed; one bad entry skips the whole replacement.
					callback.replaceCollects(collects);
				} catch (JSONException e) {
					Log.e("error", e.toString());
				}catch(Exception e){
					Log.e("error", e.toString());
				}
				
			}
		} catch (ConnectTimeoutException e){
		  ret = 2;
		} catch (Exception e) {
			ret = 2;
		}
		return ret;
	}
	
	
	
}
