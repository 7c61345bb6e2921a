/*
 * Login task for LoginActivity. It shows a progress dialog while the inherited login runs, then
 * reports the integer status as a toast.
 */
package com.quavivik.news;

import android.app.ProgressDialog;
import android.content.Context;

import com.news.util.NewsDatabase;

final class LoginTask extends com.news.account.LoginTask {

	final LoginActivity activity;

	public LoginTask(LoginActivity login, Context context, NewsDatabase database) {
		super(context, database);
		activity = login;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer status = (Integer) result;
		super.onPostExecute(status);
		activity.loadingDialog.dismiss();
		// Status 1 shows success and closes the screen through finishAfterLogin, 0 shows the
		// failure toast and 2 the error toast. Any other value only dismisses the dialog, and the
		// result must not be null because these comparisons unbox it.
		if (status == 1) {
			activity.shortToast(R.string.prompt_login_success);
			status.intValue();
			LoginActivity.finishAfterLogin(activity);
		} else if (status == 0) {
            activity.shortToast(R.string.prompt_login_failure);
		} else if (status == 2) {
			activity.shortToast(R.string.prompt_login_error);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.loadingDialog = new ProgressDialog(activity);
		activity.loadingDialog.setTitle(R.string.prompt_dialog_title);
		activity.loadingDialog.setMessage(activity.getString(R.string.prompt_wait));
		activity.loadingDialog.show();
		// Key events on the dialog go to a BackKeyIgnoreListener built with this task.
		activity.loadingDialog.setOnKeyListener(new BackKeyIgnoreListener(this));
	}
}
