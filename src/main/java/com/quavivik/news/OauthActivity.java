/*
 * Loads the URL from the "url" intent extra into a WebView with JavaScript enabled.
 * OauthWebViewClient handles the page events, and OauthCloseClickListener handles the close
 * button. progressBar is package-private so helper classes in the package can reach it.
 */
package com.quavivik.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

public class OauthActivity extends BaseActivity {
	private WebView webView;
	private Button backButton;
	ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oauth_activity);
		shieldPopMenu = true;
		backButton = (Button) findViewById(R.id.login_close);
		backButton.setOnClickListener(new OauthCloseClickListener(this));
		progressBar = (ProgressBar) findViewById(R.id.register_progress_bar);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		webView = (WebView) findViewById(R.id.register_webview);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setNeedInitialFocus(false);
		webView.setWebViewClient(new OauthWebViewClient(this));
		// The client is set before loadUrl, so the first page load also goes through it.
		webView.loadUrl(url);
	}
}
