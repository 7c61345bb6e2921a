/*
 * Watches page loads in OauthActivity's web view, showing its progress bar while a page loads and
 * hiding it when done. When navigation reaches a URL starting with SinaOAuth.callbackUrl, it hands
 * that URL back as result data with code 22 and finishes the activity.
 */
package com.quavivik.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.news.util.SinaOAuth;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * OauthActivity要加载的web view的事件回调类.
 * 
 */
final class OauthWebViewClient extends WebViewClient {

	final OauthActivity activity;
	
	OauthWebViewClient(final OauthActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		this.activity.progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		this.activity.progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		Matcher matcher = Pattern.compile("^(" + SinaOAuth.callbackUrl + ")").matcher(url);
		boolean isCallbackUrl = matcher.find();
		if (isCallbackUrl) {
			// 如果跳转到了回调地址页则表示授权页面已经处理完毕，关闭授权页面
			Intent result = new Intent();
			result.setData(Uri.parse(url));
			activity.setResult(22, result);
			activity.finish();
		}
		// Returning true for the callback URL keeps the web view from loading it; other URLs load
		// normally.
		return isCallbackUrl;
	}	
}
