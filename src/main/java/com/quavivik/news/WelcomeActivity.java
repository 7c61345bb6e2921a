/*
 * Splash screen: it calls the umeng MobclickAgent.onError hook, shows the welcome layout and
 * starts WelcomeStartupTask with no arguments.
 */
package com.quavivik.news;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(WelcomeActivity.this);
		setContentView(R.layout.welcome);
		shieldPopMenu = true;
		new WelcomeStartupTask(this).execute(new String[] {});
	}
}
