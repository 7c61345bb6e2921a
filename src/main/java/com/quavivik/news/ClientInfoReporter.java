/*
 * Reports the device and any stored account to a statistics endpoint with one HTTP GET that blocks
 * the calling thread, which is why WelcomeStartupTask calls it from doInBackground. sendClientInfo
 * reads the userInfo preferences and appends the user, the Wi-Fi MAC address, the device model and
 * fixed type codes as query parameters. It then sends the request and logs the reply body on HTTP
 * 200.
 */
package com.quavivik.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.news.util.DebugLog;

/**
 * Collect client information
 */
final class ClientInfoReporter {
	final WelcomeActivity activity;
	private Context context;
	
	public ClientInfoReporter(final WelcomeActivity activity, final Context context) {
		this.activity = activity;
		this.context = context;
	}
	public final void sendClientInfo() {
		try{
        	final SharedPreferences prefer = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        	final String username = prefer.getString("username", null);
        	final String userid = prefer.getString("userid", null);
        	final StringBuilder params = new StringBuilder();
        	DebugLog.logDebug(username + "\t" + userid);
        	// rnd=1 starts the query, so every later parameter can be added with a leading
        	// ampersand.
        	params.append("rnd=1");

			// The user part is added when either value is stored; a missing username is sent empty.
			if (username != null || userid != null){
				params.append("&user=");
				try {
					params.append(URLEncoder.encode(username == null ? "" : username, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					// The one-argument encode uses the platform default charset. Java guarantees
					// UTF-8 support, so this branch is not expected to run.
					params.append(URLEncoder.encode(username));
				}
				// userid is appended without encoding; when only a username is stored, it appears
				// as the text null.
				params.append("&userid=").append(userid);
			}

			final WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			params.append("&mac=").append(wifiInfo.getMacAddress());
			params.append("&phonename=").append(URLEncoder.encode(Build.MODEL));
			params.append("&ostype=1");
			params.append("&apptype=6");
			final HttpGet request = new HttpGet("http://stats.example/app/api/client_Utility.ashx?" + params.toString());
			final HttpResponse response =  new DefaultHttpClient().execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				DebugLog.logDebug(EntityUtils.toString(response.getEntity()));
			}
        } catch(Exception e){
        	// Any exception, such as a network failure or a missing Wi-Fi service, is printed and
        	// swallowed, so reporting does not stop the caller.
        	e.printStackTrace();
        }
	}
}
