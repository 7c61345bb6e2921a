/*
 * Toggles the Sina Weibo binding from the account screen, using the clicked view's tag as its
 * state. Tag "bind" deletes the stored binding and resets the button label and tag. Any other tag
 * starts a new OAuth authorization and shows a toast if it returns false. Both paths log an
 * analytics event.
 */
package com.quavivik.news;

import android.view.View;

import com.news.util.SinaOAuth;
import com.umeng.analytics.MobclickAgent;

/**
 * On click listener after clicked the sina weibo bind button
 */
final class SinaBindClickListener implements View.OnClickListener {
	final AccountSettingActivity activity;
	
	SinaBindClickListener(final AccountSettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		// Calling equals on the literal means a null tag does not throw; it takes the authorize
		// path.
		if ("bind".equals(v.getTag())) {
			activity.dbAdapter.deleteBinding("sina");
			activity.sinaBindButton.setText(activity.getString(R.string.account_setting_bind));
			activity.sinaBindButton.setTag("unbind");
    		MobclickAgent.onEvent(activity.getApplicationContext(), "绑定新浪微博", "解绑");
		} else {
			activity.sinaAuthHelper = new SinaOAuth(SinaOAuth.appKey, SinaOAuth.appSecret);
			if (!activity.sinaAuthHelper.authorize(activity, SinaOAuth.requestTokenUrl, 
    				SinaOAuth.accessTokenUrl, SinaOAuth.authorizeUrl, SinaOAuth.callbackUrl))
				activity.shortToast(R.string.sina_storage_failed);
    		MobclickAgent.onEvent(activity.getApplicationContext(), "绑定新浪微博", "绑定");			
		}
	}
}
