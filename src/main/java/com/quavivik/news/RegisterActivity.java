/*
 * Shows the account sign-up page in a WebView with JavaScript enabled and routes page events to
 * RegisterWebViewClient.
 */
package com.quavivik.news;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class RegisterActivity extends BaseActivity {


	private WebView webView;

	/**
	 * Appended to the sign-up URL as its source query parameter.
	 */
	public static final String SOURCE = "android_hj_new_en";

	public static String REGISTER_URL = "https://pass.newsapp.example/signup/mobile/register.aspx?source=" + SOURCE;

	String title = null;

	private WebViewClient webViewClient = new RegisterWebViewClient(this);

	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		webView = (WebView) findViewById(R.id.register);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		progressBar=(ProgressBar)findViewById(R.id.progressBar1);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setNeedInitialFocus(false);
		shieldPopMenu = true;
		webView.setWebViewClient(webViewClient);
		webView.loadUrl(REGISTER_URL);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen instead of stepping back through the WebView's page history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
