/*
 * Collects an account and password and starts a login task when a network is available. It reports
 * to the caller through result codes: 20 after finishAfterLogin and 21 on the back key. Results
 * returned from the register flow refill the account field. The database opened in onCreate is
 * passed to the login task and closed in onDestroy.
 */
package com.quavivik.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.news.util.AppUtil;

import java.net.URLDecoder;

/**
 * @Description: 登录界面
 */
public class LoginActivity extends BaseActivity {

	EditText accountEdit, passwordEdit;
	private Button registerButton, loginButton;
	private Button backButton;
	ProgressDialog loadingDialog;
	
    InputMethodManager inputMethodManager = null;

	final void initPopupWindow() {
		// Result 21 marks a back-key exit, as distinct from the 20 set by finishAfterLogin.
		setResult(21, new Intent());
		finish();
	}

	// 有网络时以输入的账号和密码登录
	static void login(LoginActivity activity) {
		if (AppUtil.isNetworkAvailable(activity)) {
			// The task gets this activity twice plus its database adapter, then receives the
			// account and password field text in that order.
			new LoginTask(activity, activity, activity.dbAdapter)
					.execute(new String[] { activity.accountEdit.getText().toString(), activity.passwordEdit.getText().toString() });
		} else {
			activity.shortToast(R.string.no_internet);
		}
	}

	static void finishAfterLogin(LoginActivity activity) {
		activity.setResult(20, new Intent());
		activity.finish();
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Request 1 with result 1 carries a URL-encoded user name, which is decoded before it is
		// shown; the password is cleared along with it.
		if(resultCode == 1 && requestCode == 1){
			final String userName = data.getStringExtra("userName");
			accountEdit.setText(URLDecoder.decode(userName));
			this.passwordEdit.setText("");
		} else {
			switch(resultCode) {
			case 19: //注册结束后返回
				accountEdit.setText(data.getStringExtra("account"));
				this.passwordEdit.setText("");
				// Selecting the account text lets the user replace it by typing straight away.
				accountEdit.selectAll();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		shieldPopMenu = true;
		openDataBase();

		inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
		
		String account = this.getIntent().getStringExtra("account");
		
		this.accountEdit = (EditText) this.findViewById(R.id.login_account);
		this.passwordEdit= (EditText) this.findViewById(R.id.login_pass);
		this.passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
		this.accountEdit.setText(account);
		
		this.backButton = (Button) this.findViewById(R.id.timeout_refresh);
		this.backButton.setOnClickListener(new LoginClickListener(this));

		this.loginButton = (Button) this.findViewById(R.id.login_commit);
		this.loginButton.setOnClickListener(new LoginSubmitListener(this));
		
		this.registerButton= (Button) this.findViewById(R.id.login_regist);
		this.registerButton.setOnClickListener(new LoginRegisterClickListener(this));
	}

	@Override
	protected void onDestroy() {
		closeDataBase();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if ((keyCode) == KeyEvent.KEYCODE_BACK) {
			// Sets the result and requests finish, and the key is still passed to the superclass
			// afterward.
			initPopupWindow();
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
