/*
 * Screen for composing a share of article text to a site named by the launching intent. onCreate
 * opens the database and reads the "shareSite" and "content" extras. It sets the bind status label
 * and its Boolean tag from the stored tokens for "sina", or from the logged-in account for
 * "suisui". onActivityResult updates the same label and tag when a bind screen returns, and it
 * saves new sina tokens to the database. Submit and cancel go to ShareSubmitListener and
 * ShareCloseListener, and a ShareTextWatcher follows edits.
 */
package com.quavivik.news;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class ShareActivity extends BaseActivity {

	com.news.util.SinaOAuth shareHelper;

	String suisuiUserName;

	String suisuiUserId;

	String sinaToken;

	String sinaTokenSecret;

	String shareSite = "";

	int maxLength = 140;

	TextView bindStatus;

	EditText contentEdit;

	TextView counterView;

	TextView countView;

	String titleText;

	String hintText;

	private Button confirmButton;

	private Button cancelButton;

	ProgressDialog progressDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 with result 22 carries a sina token. It is stored as type "sina" in the
		// oauth table so that later onCreate calls find it.
		if (requestCode == 100 && resultCode == 22) {
			com.news.model.LabelInfo account = shareHelper.fetchAccessToken(data);
			if (account != null) {
				sinaToken = account.getToken();
				sinaTokenSecret = account.getTokenSecret();
				ContentValues values = new ContentValues();
				values.put("type", "sina");
				values.put("token", sinaToken);
				values.put("token_secret", sinaTokenSecret);
				values.put("oauth_name", account.getScreenName());
				dbAdapter.insertOauth(values);
				bindStatus.setText(R.string.share_unbind_account);
				// The tag mirrors the label: true means an account is bound.
				bindStatus.setTag(true);
			}
		} else if (requestCode == 99 && resultCode == 20) {
			suisuiUserName = getUserName();
			suisuiUserId = getLoginUserId();
			bindStatus.setText(R.string.share_unbind_account);
			bindStatus.setTag(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		openDataBase();
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The extras must be non-null and carry "shareSite", because equals is called on the value
		// below.
		shareSite = extras.getString("shareSite");
		MobclickAgent.onEvent(getApplicationContext(), "文章转发", shareSite);
		titleText = getString(R.string.share_title);
		hintText = getString(R.string.share_hint);
		confirmButton = (Button) findViewById(R.id.share_confirm);
		confirmButton.setOnClickListener(new ShareSubmitListener(this));
		cancelButton = (Button) findViewById(R.id.share_cancel);
		cancelButton.setOnClickListener(new ShareCloseListener(this));

		bindStatus = (TextView) findViewById(R.id.share_bind_status);
		if (shareSite.equals("sina")) {
			Cursor cursor = dbAdapter.queryOauth("sina");
			// Only the first stored sina row is read.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				bindStatus.setText(R.string.share_unbind_account);
				bindStatus.setTag(true);
				sinaToken = cursor.getString(cursor.getColumnIndex("token"));
				sinaTokenSecret = cursor.getString(cursor.getColumnIndex("token_secret"));
			} else {
				bindStatus.setText(R.string.share_bind_account);
				bindStatus.setTag(false);
			}
			cursor.close();
		} else if (shareSite.equals("suisui")) {
			suisuiUserName = getUserName();
			suisuiUserId = getLoginUserId();
			// An account counts as bound only when both the name and the id are present.
			if (TextUtils.isEmpty(suisuiUserName) || TextUtils.isEmpty(suisuiUserId)) {
				bindStatus.setText(R.string.share_bind_account);
				bindStatus.setTag(false);
			} else {
				bindStatus.setText(R.string.share_unbind_account);
				bindStatus.setTag(true);
			}
		}
		countView = (TextView) findViewById(R.id.share_num);
		counterView = (TextView) findViewById(R.id.share_count);

		contentEdit = (EditText) findViewById(R.id.share_content);
		contentEdit.addTextChangedListener(new ShareTextWatcher(this));
		String content = extras.getString("content");
		contentEdit.setText(content);
		// Puts the cursor after the prefilled text. The "content" extra must be present for this
		// call.
		contentEdit.setSelection(content.length());
	}

	@Override
	protected void onDestroy() {
		// Closes the database opened in onCreate before the base class tears down.
		closeDataBase();
		super.onDestroy();
	}
}
