/*
 * Hosts five tab screens chosen through a row of radio buttons; index i of the intent, button, id,
 * tag and class arrays all describe the same tab. Checking a button switches the tab host, logs a
 * click event, and times stays in the box tab with begin and end analytics events. The setStartTab
 * preferences hold the last tab tag and a screen brightness. The tag is restored in onCreate and
 * saved in onDestroy; brightness is reapplied in onResume and saved by setMode. onCreate also
 * starts an update check when online and registers a brightness receiver, which onDestroy
 * unregisters.
 */
package com.quavivik.news;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.news.util.AppUtil;
import com.news.util.DebugLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;

/**
 * @Description: 程序的主页面
 */
public class MainTabActivity extends TabActivity implements OnCheckedChangeListener {

	/**
	 * All five arrays must keep the same length and order, because onCreate and onCheckedChanged
	 * index them together.
	 */
	private Intent[] tabIntents= new Intent[5];
	private RadioButton[] tabButtons= new RadioButton[5];
	private int[] tabButtonIds= new int[] {R.id.tab_button_recommend,R.id.tab_button_catalogue, R.id.tab_button_box,R.id.tab_button_theme, R.id.tab_button_more };
	private String[] tabTags= new String[]{"recommend", "catalogue", "box", "theme", "more"};
	private Class [] tabClasses= new Class [] {RecommendActivity.class, CatalogueActivity.class, BookBagActivity.class, ThemeActivity.class, MoreActivity.class};
	
	private TabHost tabHost;
	/**
	 * True between the begin and end events of the box timer, so an end event is sent only for a
	 * timer that was started.
	 */
	private boolean isInBox;
	private BrightnessReceiver brightnessReceiver;
	/**
	 * Tag of the selected tab, written to preferences in onDestroy.
	 */
	private String currentTag="";
	
	/**
	 * Window brightness read at each resume, used when no brightness has been saved.
	 */
	float originalBrightness;
	
	private TabHost.TabSpec createTabSpec(String tag, String label, Intent content) {
		// Every tab gets the same label and icon, so tabs are told apart only by their tag.
		return tabHost.newTabSpec(tag).setIndicator(label, this.getResources().getDrawable(R.drawable.ic_tab_artists)).setContent(content); 
	}
	 
	public NetworkInfo checkInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// Returns null both when there is no active network and when the active one is
		// unavailable.
		if (networkInfo == null) {
			return null;
		} else if (networkInfo.isAvailable()) {
			return networkInfo;
		} else {
			return null;
		}
	}
	
	public boolean hasInternet() {
		return checkInternet(this) != null;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Calls with isChecked false are ignored.
		if (isChecked) {
			int id= buttonView.getId();
			for (int i= 0, tc= tabButtons.length; i <tc; i ++) {
				if (id == tabButtonIds[i]) {
					currentTag= tabTags[i];
					// The box timer is ended before the new tag is tested. Going from box to theme
					// sends the end event and leaves isInBox false, while checking box again ends
					// the timer and restarts it.
					if(isInBox){ //出宝盒
						MobclickAgent.onEventEnd(this, "宝盒", "宝盒使用时长");
						isInBox=false;
						DebugLog.logDebug("出宝盒");
					}
					if(currentTag.equals("box")){ //入宝盒
						MobclickAgent.onEvent(this,this.getString(R.string.open_box));
						MobclickAgent.onEventBegin(this, "宝盒", "宝盒使用时长");
						isInBox=true;
						DebugLog.logDebug("入宝盒");
					}
					tabHost.setCurrentTabByTag(currentTag);
					String name= null;
					switch(i){
					case 0:
						name = getString(R.string.tab_name_recommend);
						break;
					case 1:
						name = getString(R.string.tab_name_catalogue);
						break;
					case 2:
						// Index 2 uses a fixed label instead of a string resource.
						name = "宝盒";
						break;
					case 3:
						name = getString(R.string.tab_name_theme);
						break;
					case 4:
						name = getString(R.string.tab_name_more);
						break;
					default:
						break;
					}
					MobclickAgent.onEvent(this, "TAB点击", name);
					break;
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature above is requested before setContentView, because Android requires
		// window features to be set before content.
		setContentView(R.layout.activity_main);
		for (int i= 0, tc= tabIntents.length; i< tc; i ++) {
			tabIntents[i]= new Intent(this, tabClasses[i]);
		}
		for (int i= 0, tc= tabButtons.length; i <tc; i ++) {
			tabButtons[i]= (RadioButton) findViewById(tabButtonIds[i]);
			tabButtons[i].setOnCheckedChangeListener(this);
		}
		
		this.tabHost = getTabHost();
		tabHost.addTab(this.createTabSpec(tabTags[0], "news", this.tabIntents[0]));
		tabHost.addTab(this.createTabSpec(tabTags[1], "news", this.tabIntents[1]));
		tabHost.addTab(this.createTabSpec(tabTags[2], "news", this.tabIntents[2]));
		tabHost.addTab(this.createTabSpec(tabTags[3], "news", this.tabIntents[3]));
		tabHost.addTab(this.createTabSpec(tabTags[4], "news", this.tabIntents[4]));

		SharedPreferences sharedPreferences= this.getSharedPreferences("setStartTab", Activity.MODE_PRIVATE);
		currentTag= sharedPreferences.getString("whichTab", tabTags[0]);
		// A stored tag that matches none of the five leaves every button unchecked. A match is
		// checked, which runs onCheckedChanged and selects that tab.
		for(int n=0, size= tabTags.length; n< size; n++ ){
			if(currentTag.equals(tabTags[n])){
				tabButtons[n].setChecked(true);
				break;
			}
		}
		if(AppUtil.isNetworkAvailable(this)) {
			new AppUpdateCheckTask(this).execute();
		}
		MobclickAgent.updateOnlineConfig(this);
		
		brightnessReceiver = new BrightnessReceiver(this);
		final IntentFilter intentFilter = new IntentFilter("MODE.HAS.CHANGED");
		registerReceiver(brightnessReceiver, intentFilter);
		
		UMFeedbackService.enableNewReplyNotification(this, NotificationType.AlertDialog);
	}

	@Override
	protected void onDestroy() {
		SharedPreferences sp= this.getSharedPreferences("setStartTab", Activity.MODE_PRIVATE);
		Editor editor= sp.edit();
		editor.putString("whichTab", currentTag);
		editor.commit();
		// Closes a box timer that is still open when the activity is destroyed.
		if(isInBox){
			MobclickAgent.onEventEnd(this, "宝盒", "宝盒使用时长");
			DebugLog.logDebug("出宝盒");
		}
		unregisterReceiver(this.brightnessReceiver);
		super.onDestroy();
	}
    
	@Override
	protected void onResume() {
		// Read before the saved value is applied, so when no brightness has been saved the current
		// one is reapplied and then stored.
		originalBrightness = this.getWindow().getAttributes().screenBrightness;
		final SharedPreferences sp = getSharedPreferences("setStartTab", Activity.MODE_PRIVATE);
		setMode(sp.getFloat("screenBrightness", originalBrightness));
		super.onResume();
	}
	
	protected void setMode(float brightness) {
		final LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = brightness;
		getWindow().setAttributes(lp);
		final SharedPreferences sp = getSharedPreferences("setStartTab", Activity.MODE_PRIVATE);
		// Each call persists the value, so the next resume restores it.
		sp.edit().putFloat("screenBrightness", brightness).commit();
	}
}
