/*
 * Shared base for the app's screens. It removes the title bar, sets an empty vertical content
 * layout, reapplies the saved screen brightness, and builds a bottom popup of brightness controls
 * that the menu key shows unless a subclass sets shieldPopMenu. The "setStartTab" preferences
 * store the brightness through the shared editor, while "userInfo" holds the login id, the name
 * and the first-start flag read by the helpers. It also offers network checks, toasts, a timed
 * no-network popup, and database open and close calls that subclasses must pair themselves.
 */
package com.quavivik.news;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.news.util.NewsDatabase;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {

	LinearLayout contentLayout;

	protected View layout;

	protected NewsDatabase dbAdapter;

	protected boolean shieldPopMenu;

	protected SharedPreferences settingsMode;

	protected SharedPreferences.Editor editor;

	protected PopupWindow window;

	protected PopupWindow mPopupWindow;

	protected View sub_view;

	CheckBox autoBrightnessBox;

	Button brightnessLowButton;

	Button brightnessHighButton;

	Button brightnessDoneButton;

	protected float systemBrightness;

	protected float screenBrightness;

	/**
	 * Inflates the profile popup and wires its controls. onMenuOpened rebuilds it each time so the
	 * background and the checkbox follow the current brightness. A brightness equal to the
	 * window's original value gets the day background and an unchecked box; any other value gets
	 * the night background and a checked box.
	 */
	private void initPopupWindow() {
		sub_view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.profile, null);
		mPopupWindow = new PopupWindow(sub_view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		if (screenBrightness == systemBrightness) {
			mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_bg));
		} else {
			mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_bg_night));
		}
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		sub_view.setFocusableInTouchMode(true);
		// onCreate replaces this listener once after the first build, but each rebuild in
		// onMenuOpened installs this one again.
		sub_view.setOnKeyListener(new BasePopupKeyListener(this));
		autoBrightnessBox = (CheckBox) sub_view.findViewById(R.id.auto_brightness);
		brightnessLowButton = (Button) sub_view.findViewById(R.id.lowbutton);
		brightnessHighButton = (Button) sub_view.findViewById(R.id.highbutton);
		brightnessDoneButton = (Button) sub_view.findViewById(R.id.done);
		if (screenBrightness == systemBrightness) {
			autoBrightnessBox.setChecked(false);
		} else {
			autoBrightnessBox.setChecked(true);
		}
		autoBrightnessBox.setOnCheckedChangeListener(new BaseBrightnessModeListener(this));
		brightnessLowButton.setOnClickListener(new BaseCollectClickListener(this));
		brightnessHighButton.setOnClickListener(new BaseAccountClickListener(this));
		brightnessDoneButton.setOnClickListener(new BaseExchangeClickListener(this));
	}

	/**
	 * Returns the active network only when it exists and reports itself available, and null
	 * otherwise; hasInternet depends on that null.
	 */
	public NetworkInfo checkInternet(Context context) {
		final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return info;
		}
		return null;
	}

	/**
	 * This requires openDataBase to have run first, since dbAdapter is only assigned there.
	 */
	protected void closeDataBase() {
		dbAdapter.close();
	}

	/**
	 * Dismisses the no-network popup only if it exists and is showing, so it is harmless to call
	 * when nothing is shown.
	 */
	protected void dimissNoNetPop() {
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
	}

	protected String getLoginUserId() {
		SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		return sharedPreferences.getString("userid", "");
	}

	protected String getUserName() {
		SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		return sharedPreferences.getString("username", "");
	}

	public boolean hasInternet() {
		return checkInternet(this) != null;
	}

	/**
	 * Login is judged by a non-empty stored username, not by the user id that getLoginUserId
	 * returns.
	 */
	protected boolean hasLogin() {
		return !TextUtils.isEmpty(getUserName());
	}

	protected boolean isFirstStart() {
		SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		// The flag defaults to true, so it reports a first start until setFirstStart(false) is
		// committed.
		return sharedPreferences.getBoolean("firstin", true);
	}

	protected void longToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

	protected void longToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentLayout = new LinearLayout(this);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(contentLayout);
		settingsMode = getSharedPreferences("setStartTab", MODE_PRIVATE);
		editor = settingsMode.edit();
		
		// The window's brightness before any override is kept as the reference value. On a new
		// window this is the platform default of -1 (no override), so it is also the value
		// reapplied when nothing is saved.
		systemBrightness = getWindow().getAttributes().screenBrightness;
		float manualBrightness = settingsMode.getFloat("screenBrightness", systemBrightness);
		// editor must already exist at this point, because setMode commits through it.
		setMode(manualBrightness);
		initPopupWindow();
		sub_view.setFocusableInTouchMode(true);
		// The popup has to be built first, because this replaces the key listener on the view it
		// created.
		sub_view.setOnKeyListener(new BaseMenuKeyListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// The popup shows only when the screen does not shield it and it is not already open,
		// after rereading the saved brightness. Returning false keeps the system options menu
		// closed, so the popup takes its place.
		if (mPopupWindow != null && !shieldPopMenu) {
			if (!mPopupWindow.isShowing()) {
				screenBrightness = settingsMode.getFloat("screenBrightness", systemBrightness);
				initPopupWindow();
				mPopupWindow.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// No null check is needed because initPopupWindow in onCreate always assigns mPopupWindow.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void openDataBase() {
		dbAdapter = new NewsDatabase(this);
		dbAdapter.open();
	}

	protected void setFirstStart(boolean firstStart) {
		SharedPreferences.Editor editor = getSharedPreferences("userInfo", MODE_PRIVATE).edit();
		editor.putBoolean("firstin", firstStart);
		editor.commit();
	}

	/**
	 * Applies the brightness to this window and saves it under "screenBrightness", so every
	 * screen's onCreate reapplies it.
	 */
	protected void setMode(float brightness) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.screenBrightness = brightness;
		getWindow().setAttributes(params);
		editor.putFloat("screenBrightness", brightness);
		editor.commit();
	}

	protected void shortToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A PopupWindow needs an attached anchor, so when the view has no window token yet, a plain
	 * toast is shown instead. Otherwise the no-network popup appears centered and a countdown
	 * timer starts.
	 */
	protected void shortToast(int resId, View view) {
		// Any earlier popup is dismissed first so that only one is shown at a time.
		dimissNoNetPop();
		if (view.getWindowToken() == null) {
			shortToast("亲，联网失败，请连接后手动刷新");
		} else {
			layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bl_nonet_pop, null);
			window = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			window.showAtLocation(view, Gravity.CENTER, 0, 0);
			window.setOutsideTouchable(true);
			NoNetCountDownTimer countDown = new NoNetCountDownTimer(this);
			countDown.start();
		}
	}

	protected void shortToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
}
