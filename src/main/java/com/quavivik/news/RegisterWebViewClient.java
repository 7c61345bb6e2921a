/*
 * Drives RegisterActivity's web view, showing the progress bar while pages load, reading the user
 * name from the signup success URL, and routing links. When a success URL other than the back link
 * starts loading, it stores the URL's username value in the activity's title. It then sets result
 * 19 with the decoded name under "account". The back link finishes the activity, and links without
 * the site name open in an external viewer.
 */
package com.quavivik.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;

/**
 * 该类用于加载注册页面, 同时处理注册成功、失败时的操作.
 * 
 */
final class RegisterWebViewClient extends WebViewClient {

	final RegisterActivity activity;

	RegisterWebViewClient(final RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		this.activity.progressBar.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		this.activity.progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
		
		if (url.contains("http://pass.newssite.example/signup/mobile/Success.aspx?") && !url.equals("http://pass.newssite.example/signup/mobile/Success.aspx?back")) {
			// For example, a query of username=a%40b&x=1 sets title to a%40b, and decoding gives
			// a@b. With no username, the previous title is reused.
			String[] params = url.replace("http://pass.newssite.example/signup/mobile/Success.aspx?", "").split("&");
			int paramCount = params.length;
			for (int i = 0; i < paramCount; i++) {
				if (params[i].contains("username=")) {
					// 解析当前注册成功后的用户名
					this.activity.title = params[i].replace("username=", "");
					break;
				}
			}
			
			// 设置注册成功后新的用户名
			Intent intent = new Intent();
			intent.putExtra("account", URLDecoder.decode(this.activity.title));
			this.activity.setResult(19, intent);
		}
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		boolean handled = true;
		
		if (url.equals("http://pass.newssite.example/signup/mobile/Success.aspx?back")) {
			this.activity.finish();
		} else if (!url.contains("newssite")) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			this.activity.startActivity(intent);
		} else {
			handled = false;
		}
		return handled;
	}
}
