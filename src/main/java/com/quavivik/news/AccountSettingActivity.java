/*
 * Account settings screen that shows who is logged in, offers login and switch-user actions, and
 * links a Sina Weibo OAuth token stored in the app database. onCreate opens the database, then
 * sets the bind button and the login views from the saved "sina" row and the "userInfo"
 * preferences. onActivityResult updates the same views when the login, registration or bind
 * screens return. dbAdapter is usable only between openDataBase in onCreate and closeDataBase in
 * onDestroy.
 */
package com.quavivik.news;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.news.model.LabelInfo;
import com.news.util.SinaOAuth;

public class AccountSettingActivity extends BaseActivity {

	Button logoutButton;

	Button loginButton;

	Button sinaBindButton;

	TextView usernameText;

	SinaOAuth sinaAuthHelper;

	private Button backButton;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 99 with result 20 means login succeeded, so the views switch to the same
		// logged-in state that onCreate sets when a user id is stored.
		if (requestCode == 99 && resultCode == 20) { //成功登录
			SharedPreferences sPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
			usernameText.setText(sPreferences.getString("username", ""));
			logoutButton.setVisibility(View.INVISIBLE);
			loginButton.setText(getString(R.string.switchUser));
		} else if (requestCode == 98 && resultCode == 19) { //没有账号，点击注册
			// The account name returned by registration is passed to a new login screen under
			// request 99, so a successful login then reaches the first branch.
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("account", data.getStringExtra("account"));
			startActivityForResult(intent, 99);
		} else if (requestCode == 100 && resultCode == 22) { //点击绑定按钮
			// A null result from the helper leaves the button and the database unchanged.
			LabelInfo info = sinaAuthHelper.fetchAccessToken(data);
			if (info != null) {
				ContentValues values = new ContentValues();
				values.put("type", "sina");
				values.put("token", info.getToken());
				values.put("token_secret", info.getTokenSecret());
				values.put("oauth_name", info.getScreenName());
				dbAdapter.insertOauth(values);
				sinaBindButton.setText(getString(R.string.debindWeibo));
				// The "bind" tag marks the button as bound, just as onCreate does when a sina row
				// already exists.
				sinaBindButton.setTag("bind");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_setting);
		shieldPopMenu = true;
		// This must run before queryOauth below, because dbAdapter is only assigned in
		// openDataBase.
		openDataBase();
		
		usernameText = (TextView) findViewById(R.id.username);
		
		backButton = (Button) findViewById(R.id.weibo_setting);
		backButton.setOnClickListener(new FinishClickListener(this));
		
		logoutButton = (Button) findViewById(R.id.logout);
		logoutButton.setOnClickListener(new AccountLoginClickListener(this));

		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(new AccountLogoutClickListener(this));

		sinaBindButton = (Button) findViewById(R.id.sina_bind);
		sinaBindButton.setOnClickListener(new SinaBindClickListener(this));

		final Cursor cursor = dbAdapter.queryOauth("sina");
		if (cursor.getCount() > 0) {
			sinaBindButton.setText(getString(R.string.debindWeibo));
			sinaBindButton.setTag("bind");
		}
		cursor.close();

		final SharedPreferences sPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		// An empty stored user id means no one is logged in; otherwise the stored name is shown
		// and the buttons take their logged-in form.
		if (TextUtils.isEmpty(sPreferences.getString("userid", ""))) {
			usernameText.setText(getString(R.string.no_login));
		} else {
			usernameText.setText(sPreferences.getString("username", ""));
			logoutButton.setVisibility(View.INVISIBLE);
			loginButton.setText(getString(R.string.switchUser));
		}
	}

	@Override
	protected void onDestroy() {
		closeDataBase();
		super.onDestroy();
	}
}
