/*
 * Validates and sends a share from ShareActivity. It rejects empty or too-long text using
 * maxLength, the room left under 140 characters, and rejects a missing network. For the selected
 * site, it then either starts a ShareTask with the stored credentials or, if the bind status tag
 * is false, starts login or Sina OAuth.
 */
package com.quavivik.news;

import android.content.Intent;
import android.view.View;

import com.news.util.AppUtil;
import com.news.util.SinaOAuth;

/**
 * 分享状态的提交按钮的事件监听器.
 * 
 */
final class ShareSubmitListener implements View.OnClickListener {

	final ShareActivity activity;
	
	ShareSubmitListener(final ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		// A maxLength of 140 means nothing has been typed, and below zero means over the limit;
		// for example, 150 characters gives -10.
		if (this.activity.maxLength == 140) {
			// 检查非空
			this.activity.shortToast(R.string.notify_share_empty);
		} else if (this.activity.maxLength < 0) {
			// 检查长度
			this.activity.shortToast(R.string.notify_share_maxlength);
		} else if (!AppUtil.isNetworkAvailable(this.activity)) {
			// 检查网络
			this.activity.shortToast(R.string.snda_connection_error);
		} else if (this.activity.shareSite.equals("suisui")) {
			// The bind status tag must hold a Boolean; the site name decides which credentials
			// fill the last two task arguments.
			if ((Boolean)this.activity.bindStatus.getTag()) {
				// 提交分享
				ShareTask suisuiTask = new ShareTask(this.activity);
				suisuiTask.execute(new String[] { "suisui", this.activity.contentEdit.getText().toString(), this.activity.suisuiUserName, this.activity.suisuiUserId });
			} else {
				// 跳转到登录页面
				Intent loginIntent = new Intent(this.activity, LoginActivity.class);
				loginIntent.putExtra("account", "");
				this.activity.startActivityForResult(loginIntent, 99);
			}
		} else if (this.activity.shareSite.equals("sina")) {
			if ((Boolean)this.activity.bindStatus.getTag()) {
				// 提交新浪微博分享
				ShareTask sinaTask = new ShareTask(this.activity);
				sinaTask.execute(new String[] { "sina", this.activity.contentEdit.getText().toString(), this.activity.sinaToken, this.activity.sinaTokenSecret });
			} else {
				// 连接到新浪开始认证
				this.activity.shareHelper = new SinaOAuth(SinaOAuth.appKey, SinaOAuth.appSecret);
				this.activity.shareHelper.authorize(this.activity, SinaOAuth.requestTokenUrl, SinaOAuth.accessTokenUrl, SinaOAuth.authorizeUrl, SinaOAuth.callbackUrl);
			}
		}
	}
}
