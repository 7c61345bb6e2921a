/*
 * Lets the user pick one of four news categories, then shows that category's articles in a
 * pull-to-refresh list. The four category tiles share one click handler. It maps the tapped tile
 * to a category id, relabels categoryButton, switches from the picker to the list, and reloads
 * only when the id differs from the one already shown. loadCatalogue starts the refresh task with
 * the current time and categoryId, or shows a no-network toast. The back key returns from the list
 * to the picker, and on the picker it shows a dialog instead of leaving.
 */
package com.quavivik.news;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.controls.PullToRefreshListView;
import com.news.util.AppUtil;
import com.news.util.NewsListAdapter;
import com.news.util.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @Description: 分类新闻列表页面
 */
public class CatalogueActivity extends BaseActivityForTab implements View.OnClickListener {

	/**
	 * The task receives both arguments as strings, for example the current time and "1020" after
	 * the tech tile was chosen.
	 */
	final void loadCatalogue() {
		if (AppUtil.isNetworkAvailable(this)) {
			new CatalogueRefreshTask(this).execute(ResourceUtil.getCurrentTime(), String.valueOf(categoryId));
		} else {
			shortToast(R.string.no_internet, listView);
		}
	}

	ProgressBar progressBar;
	ImageButton backButton;
	PullToRefreshListView listView;
	LinearLayout categoryLayout;
	Button categoryButton;
	List catalogues;
	NewsListAdapter catalogueAdapter;

	private RelativeLayout  webLayout, techLayout, entertainmentLayout, globalLayout;
	
	/**
	 * Starts at 0, which matches none of the four ids, so the first tile tapped always triggers a
	 * load.
	 */
	int categoryId = 0;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// An unmatched view id keeps this default, so it acts like the web tile without relabeling
		// the button.
		int catId = 1040;
		switch (id) {
		case R.id.catalogue_category_web:
			catId = 1040;
			categoryButton.setText(this.getString(R.string.category_web));
			break;
		case R.id.catalogue_category_tech:
			catId = 1020;
			categoryButton.setText(this.getString(R.string.category_tech));
			break;
		case R.id.catalogue_category_entertainment:
			catId = 1070;
			categoryButton.setText(this.getString(R.string.category_entertainment));
			break;
		case R.id.catalogue_category_global:
			catId = 1010;
			categoryButton.setText(this.getString(R.string.category_global));
			break;
		default:
			break;
		}
		// The analytics event carries the button's label, which for an unmatched id is whatever
		// label it had before.
		MobclickAgent.onEvent(this.getApplicationContext(), "分类子类点击", categoryButton.getText().toString());
		categoryLayout.setVisibility(View.GONE);
		categoryButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);

		// Tapping the category already loaded just shows its list again. With categoryId 1040,
		// tapping tech gives 1020, which differs and reloads.
		if (catId == this.categoryId) {
			listView.setVisibility(View.VISIBLE);
		} else { // 跟原来的不一样，刷新
			// Without a network nothing loads, so the id stays that of the list already shown.
			if (AppUtil.isNetworkAvailable(this)) {
				this.categoryId = catId;
			}
			loadCatalogue();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.catalogue_activity);
		progressBar = (ProgressBar) findViewById(R.id.catalogue_progbar);
		backButton = (ImageButton) findViewById(R.id.catalogue_back);
		backButton.setOnClickListener(new CatalogueRefreshClickListener(this));
		categoryLayout = (LinearLayout) findViewById(R.id.catalogue_category_choose_layout);
		webLayout = (RelativeLayout) findViewById(R.id.catalogue_category_web);
		((TextView)webLayout.findViewById(R.id.category_item_text)).setText(R.string.category_web);
		((ImageView)webLayout.findViewById(R.id.category_item_image)).setImageResource(R.drawable.catalogue_web);
		webLayout.setOnClickListener(this);
		techLayout = (RelativeLayout) findViewById(R.id.catalogue_category_tech);
		((TextView)techLayout.findViewById(R.id.category_item_text)).setText(R.string.category_tech);
		((ImageView)techLayout.findViewById(R.id.category_item_image)).setImageResource(R.drawable.catalogue_tech);
		techLayout.setOnClickListener(this);
		entertainmentLayout = (RelativeLayout) findViewById(R.id.catalogue_category_entertainment);
		((TextView)entertainmentLayout.findViewById(R.id.category_item_text)).setText(R.string.category_entertainment);
		((ImageView)entertainmentLayout.findViewById(R.id.category_item_image)).setImageResource(R.drawable.catalogue_entertainment);
		entertainmentLayout.setOnClickListener(this);
		globalLayout = (RelativeLayout) findViewById(R.id.catalogue_category_global);
		((TextView)globalLayout.findViewById(R.id.category_item_text)).setText(R.string.category_global);
		((ImageView)globalLayout.findViewById(R.id.category_item_image)).setImageResource(R.drawable.catalogue_global);
		globalLayout.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.catalogue_listview);
		listView.setOnItemClickListener(new CatalogueItemClickListener(this));
		// The category label button is looked up under the timeout_refresh id of this layout.
		categoryButton = (Button) findViewById(R.id.timeout_refresh);
		categoryButton.setOnClickListener(new CatalogueNoNetClickListener(this));
		
		listView .setRefreshListener(new CatalogueLoadMoreListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press is handled here; repeats go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// A hidden category button means the picker is showing, since onClick makes the button
			// visible and the else branch hides it again.
			if (categoryButton.getVisibility() == View.GONE) {
				AppUtil.showNoServiceDialog(this);
			} else {
				categoryButton.setVisibility(View.GONE);
				backButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				categoryLayout.setVisibility(View.VISIBLE);
			}
			// The back key is consumed in both branches, so this activity does not finish on back.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by any view reach this method and dismiss the no-network popup.
		dimissNoNetPop();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissed here too, so the popup is not left showing when the screen pauses.
		dimissNoNetPop();
	}

}
