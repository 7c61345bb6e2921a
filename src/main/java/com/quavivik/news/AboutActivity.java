/*
 * Shows the about screen with the installed version name, turns off the base brightness popup, and
 * closes through the back button's listener.
 */
package com.quavivik.news;

import android.os.Bundle;
import android.widget.TextView;

import com.news.util.AppInfo;

public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// This flag stops BaseActivity.onMenuOpened from showing its popup on this screen.
		shieldPopMenu = true;

		final TextView versionText = (TextView) findViewById(R.id.version);
		versionText.setText(AppInfo.getVersionName(this));

		findViewById(R.id.btn_back).setOnClickListener(new AboutCloseListener(this));
	}

}
