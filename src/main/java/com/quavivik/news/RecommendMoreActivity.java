/*
 * Opens the list screen, records whether the display density is high, and starts MoreAppsTask only
 * when an active network is available; otherwise it shows a failure toast. moreList, emptyLayout
 * and isHighDensity are package-private so helper classes in the package can reach them.
 */
package com.quavivik.news;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class RecommendMoreActivity extends BaseActivity {
	private Button closeButton;

	ListView moreList;
	RelativeLayout emptyLayout;
	boolean isHighDensity = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_more_activity);
		shieldPopMenu = true;
		closeButton = (Button) findViewById(R.id.more_close);
		closeButton.setOnClickListener(new RecommendMoreCloseListener(this));
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Only exactly DENSITY_HIGH sets the flag; other densities, higher ones included, leave it
		// false.
		if (dm.densityDpi == DisplayMetrics.DENSITY_HIGH) {
			isHighDensity = true;
		}
		moreList = (ListView) findViewById(R.id.more_app_list);
		emptyLayout = (RelativeLayout) findViewById(R.id.loading_view);
		ConnectivityManager conn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();

		// getActiveNetworkInfo returns null when no network is active, so the null check must come
		// first.
		if (info != null && info.isAvailable()) {
			new MoreAppsTask(this).execute();
		} else {
			shortToast(R.string.net_failure);
		}
	}
}
