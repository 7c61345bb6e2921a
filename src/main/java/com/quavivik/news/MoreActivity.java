/*
 * Runs the settings tab: onCreate makes this activity the click listener for each row, and onClick
 * switches on the clicked view's id to clear the cache after a confirmation, open the app-exchange
 * screen, check for updates, toggle day or night brightness, open feedback, or start another
 * screen. Brightness is stored through the inherited settingsMode and editor and announced with a
 * "MODE.HAS.CHANGED" broadcast. onResume rereads the stored value so the label matches it each
 * time the tab returns.
 */
package com.quavivik.news;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.news.util.AppUtil;
import com.news.util.DebugLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.UMFeedbackService;
import com.umeng.xp.controller.ExchangeDataService;
import com.umeng.xp.view.ExchangeViewManager;

public class MoreActivity extends BaseActivityForTab implements View.OnClickListener{
	private TextView brightnessText;
	/**
	 * Last brightness read or written. A value equal to systemBrightness means day mode; any other
	 * value means night mode.
	 */
	private float brightness;
	/**
	 * Exchange banner built in onCreate and made clickable, but not added to any layout here.
	 */
	private ImageView adView;
	@Override
	public void onClick(View v) {
		// Each case matches a row registered in onCreate. An id with no case falls to default and
		// does nothing.
		switch(v.getId()){
		// The cache is not cleared here: the positive button passes the work to
		// ClearCacheClickListener, and the negative button only closes the dialog.
		case R.id.clear_cache_layout:
			//清除缓存
			new AlertDialog.Builder(this).setTitle(R.string.more_cache_message).setPositiveButton(R.string.more_cache_sure, new ClearCacheClickListener(this)).setNegativeButton(R.string.more_cache_cancel, null).show();
			break;
		case R.id.adview_layout:
			MobclickAgent.onEvent(getApplicationContext(), "精品应用页面");
			// Builds a new exchange view on every tap and clicks it in code, so the exchange
			// screen opens without a visible banner. The setup repeats the arguments used in
			// onCreate.
			ExchangeDataService service = new ExchangeDataService();
			service.autofill = 0;
			ImageView icon = new ImageView(this); 
			ExchangeViewManager manager = new ExchangeViewManager(this, service); 
			manager.addView(7, icon, getResources().getDrawable(R.drawable.banner)); 
			icon.setClickable(true);
			icon.performClick();
			break;
		case R.id.upgrade_layout:
			//检测更新
			if(AppUtil.isNetworkAvailable(this)){
				new ManualUpdateCheckTask(this).execute();
			}else{
				shortToast(R.string.net_failure);
			}
			break;
		case R.id.about_layout:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.brightness_layout:
			MobclickAgent.onEvent(getApplicationContext(), "更多-亮度模式");
			// The stored value defaults to systemBrightness, so the first tap with nothing saved
			// switches to night.
			brightness = settingsMode.getFloat("screenBrightness", systemBrightness);
			DebugLog.logDebug("screenMoreBrightness:" + brightness);
			// Toggle: day goes to 0.1 and night goes back to systemBrightness. For example, a
			// stored 0.1 becomes systemBrightness, and the label then shows day mode.
			if (brightness == systemBrightness) {
				brightness = 0.1f;
				brightnessText.setText(getString(R.string.more_mode_night));
			} else {
				brightness = systemBrightness;
				brightnessText.setText(getString(R.string.more_mode_day));
			}
			DebugLog.logDebug("screenMoreBrightness:" + brightness);
			// commit writes synchronously, so the saved value is in place before the broadcast
			// goes out. The intent also carries the value under the same key.
			editor.putFloat("screenBrightness", brightness);
			editor.commit();
			Intent intent = new Intent("MODE.HAS.CHANGED");
			intent.putExtra("screenBrightness", brightness);
			sendBroadcast(intent);
			break;
		case R.id.feedback_layout:
			// The back button and contact listener are set before the feedback screen is opened.
			UMFeedbackService.setGoBackButtonVisible();
			UMFeedbackService.setFeedBackListener(new FeedbackContactListener(this));
			UMFeedbackService.openUmengFeedbackSDK(this);
			break;
		case R.id.my_collect_layout:
			MobclickAgent.onEvent(getApplicationContext(), "个人收藏页面");
			startActivity(new Intent(this, CollectActivity.class));
			break;
		case R.id.my_quavivik_layout:
			startActivity(new Intent(this, AccountSettingActivity.class));
			break;
		case R.id.more_apps_layout:
			startActivity(new Intent(this, RecommendMoreActivity.class));
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_activity);
		// Every row registered here needs a matching case in onClick, or taps on it are ignored.
		findViewById(R.id.my_quavivik_layout).setOnClickListener(this);
		findViewById(R.id.my_collect_layout).setOnClickListener(this);
		findViewById(R.id.about_layout).setOnClickListener(this);
		findViewById(R.id.feedback_layout).setOnClickListener(this);
		findViewById(R.id.adview_layout).setOnClickListener(this);
		findViewById(R.id.more_apps_layout).setOnClickListener(this);
		findViewById(R.id.clear_cache_layout).setOnClickListener(this);
		findViewById(R.id.upgrade_layout).setOnClickListener(this);
		findViewById(R.id.brightness_layout).setOnClickListener(this);
		brightnessText = (TextView) findViewById(R.id.more_mode_text);
		ExchangeDataService service = new ExchangeDataService();
		service.autofill = 0;
		adView = new ImageView(this); 
		ExchangeViewManager manager = new ExchangeViewManager(this, service); 
		manager.addView(7, adView, getResources().getDrawable(R.drawable.banner));
		adView.setClickable(true);
	}
	
	ProgressDialog progressDialog;
	@Override
	protected void onResume() {
		super.onResume();
		// Reread on every resume so the label reflects a value saved while this tab was hidden.
		brightness = settingsMode.getFloat("screenBrightness", systemBrightness);
		if (brightness != systemBrightness) {
			brightnessText.setText(getString(R.string.more_mode_night));
		} else {
			brightnessText.setText(getString(R.string.more_mode_day));
		}
		
	}
	
	/**
	 *  返回false，菜单不再显示
	 *  
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return false;
	};
	
}
