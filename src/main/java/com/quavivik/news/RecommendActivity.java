/*
 * Home news tab with a row of six radio tabs above two pull-to-refresh lists: recommendList for
 * tab 1000, with a featured-image header, and categoryList for tabs 1001 to 1005. showCurrentTab
 * first reads the current tab's rows from the local database and fills the matching list. It
 * fetches from the server when rows are missing or a network is up: RecommendCheckTask and
 * RecommendListTask for the main tab, RecommendPageTask for a category. The loaded flags, set by
 * the static helpers, stop the first fetch from repeating; refreshCurrentTab ignores them.
 * onResume picks a new featured item each time.
 */
package com.quavivik.news;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.controls.PullToRefreshListView;
import com.news.util.AdDatePrefs;
import com.news.util.AdHelper;
import com.news.util.AppUtil;
import com.news.util.DateFormatUtil;
import com.news.util.LongIdImageLoader;
import com.news.util.NewsListAdapter;
import com.news.util.ResourceUtil;
import com.news.view.RecommendLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *  新闻首页的显示的页面。
 */
public class RecommendActivity extends BaseActivityForTab {

	private RadioGroup tabGroup;
	PullToRefreshListView recommendList; // 热门列表
	PullToRefreshListView categoryList; // 分类列表

	ProgressBar loadingBar; // 加载进度滚动条。
	ImageButton topButton;

	NewsListAdapter recommendAdapter; // 热门内容的适配器
	NewsListAdapter categoryAdapter; // 分类内容的适配器

	List recommendItems = null; // 热门数据的实体列表。
	List categoryItems = null; // 分类数据的实体列表。

	/**
	 * Where the slider ends. moveSlider stores the target so the next move starts there.
	 */
	int sliderPosition = 0; // 左右移动之前的位置
	int sliderWidth; // 分类容器滚动的宽度。
	/**
	 * One of tabIds; 1000 is the main list.
	 */
	int currentTabId = 1000; // 当前分类编号。

	/**
	 * Each flag records whether a tab's first server fetch has been done. They are set only by the
	 * static helpers below.
	 */
	boolean recommendLoaded = false; // 相关的任务是否已经进行过。结合下面的数据。
	boolean category1Loaded = false;
	boolean category2Loaded = false;
	boolean category3Loaded = false;
	boolean category4Loaded = false;
	boolean category5Loaded = false;

	TranslateAnimation sliderAnimation; // 滑块的动画。

	ImageView sliderImage; // 滑块图标对象。
	private RecommendLayout contentLayout; // 主面板加载类。
	ImageView featureImage; // 精选图标
	TextView featureTitle; // 精选文字。

	public RelativeLayout rl_ad;
	private RecommendCheckTask recommendTask = null; // 热门内容下载任务类。
	/**
	 * Static, so a newer instance of this activity replaces it in onCreate.
	 */
	public static com.news.util.AdHelper audioController;

	// 界面顶部的一排RadioButton
	RadioButton[] tabButtons = new RadioButton[6];
	/**
	 * tabButtons, tabButtonIds, tabIds and tabTitles are parallel by index. For example, index 2
	 * is radio_button2, tab 1002 and news_zwjz_title.
	 */
	private int[] tabButtonIds = { R.id.radio_button0, R.id.radio_button1,R.id.radio_button2, R.id.radio_button3, R.id.radio_button4,R.id.radio_button5 };
	int[] tabIds = { 1000, 1001, 1002, 1003, 1004, 1005 };

	int[] tabTitles = {
			R.string.news_main_title,
			R.string.news_listen_title,
			R.string.news_zwjz_title,
			R.string.news_shgc_title,
			R.string.news_cjgc_title,
			R.string.news_fykst_title };

	/**
	 * Tabs 1001 to 1005 map to category1Loaded through category5Loaded.
	 */
	static void loadTab1001(RecommendActivity a) {
		a.category1Loaded = true;
	}

	static void loadTab1002(RecommendActivity a) {
		a.category2Loaded = true;
	}

	static void loadTab1003(RecommendActivity a) {
		a.category3Loaded = true;
	}

	static void loadTab1004(RecommendActivity a) {
		a.category4Loaded = true;
	}

	static void loadTab1005(RecommendActivity a) {
		a.category5Loaded = true;
	}

	static void applyFeatureState(RecommendActivity a) {
		a.recommendLoaded = true;
	}

	final void loadFeatured() {
		Cursor c = dbAdapter.queryImageNews();
		startManagingCursor(c);
		// With no rows, the header keeps its current image and title. Otherwise Math.random()
		// times the count, cast down, gives an index from 0 to count-1. For example, 5 rows and a
		// random value of 0.93 give row 4.
		if (c.getCount() > 0) {
			int position = (int) (Math.random() * c.getCount());
			c.moveToPosition(position);

			String imageTitle = c.getString(c.getColumnIndex("ImageTitle"));
			featureTitle.setText(imageTitle);
			String imageUrl = c.getString(c.getColumnIndex("ImageUrl"));
			long contentId = c.getLong(c.getColumnIndex("ContentID"));
			// The content id is kept on the view as a Long tag.
			featureImage.setTag(contentId);
			LongIdImageLoader imageLoader = new LongIdImageLoader();
			Drawable image = imageLoader.loadDrawableById(imageUrl, contentId,
					new RecommendThumbnailCallback(this));
			// A null result leaves the imgff placeholder in place.
			if (image != null) {
				featureImage.setImageDrawable(image);
			} else
				featureImage.setImageResource(R.drawable.imgff);
		}
	}

	/**
	 *  强制刷新当前分类的数据。
	 */
	void refreshCurrentTab() {
		// The main tab ignores recommendLoaded: it starts the check task, then refreshes the list.
		// Other tabs run a page task with a query key, a value and the current time. The
		// tab-to-query mapping matches loadCategoryFromServer, so change both together.
		if (currentTabId == 1000) {
			startRecommendTask();
			refreshFromServer();
		} else {
			RecommendPageTask task = new RecommendPageTask(this, dbAdapter);
			if (currentTabId == 1001) {
				task.execute("listen", "", ResourceUtil.getCurrentTime());
			} else if (currentTabId == 1002) {
				task.execute("cateID", "1042", ResourceUtil.getCurrentTime());
			} else if (currentTabId == 1003) {
				task.execute("cateID", "1048", ResourceUtil.getCurrentTime());
			} else if (currentTabId == 1004) {
				task.execute("tag", getString(R.string.cjgc_tag), ResourceUtil.getCurrentTime());
			} else if (currentTabId == 1005) {
				task.execute("cateID", "1044", ResourceUtil.getCurrentTime());
			}
		}
	}

	/**
	 *  滑块从from移动到to。
	 */
	void moveSlider(int from, int to) {
		sliderAnimation = new TranslateAnimation(from, to, 0.0f, 0.0f);
		// Stored at once, before the 200 ms animation ends. fillAfter keeps the image at its end
		// spot, because the animation does not move the view itself.
		sliderPosition = to;
		sliderAnimation.setDuration(200);
		sliderAnimation.setFillAfter(true);
		sliderAnimation.setInterpolator(new AccelerateInterpolator());
		sliderImage.startAnimation(sliderAnimation);
	}

	final void refreshFromServer() {
		// Without a network, shows the failure toast and passes categoryList.
		if (AppUtil.isNetworkAvailable(this))
			new RecommendListTask(this, dbAdapter).execute();
		else
			shortToast(R.string.net_failure, categoryList);
	}

	final void loadRecommendFromDb() {
		if (!this.recommendLoaded) {
			startRecommendTask();
		}
		Cursor c = dbAdapter.queryNewsByTab(1000);
		startManagingCursor(c);
		// An empty table triggers a server fetch instead of showing a list. Otherwise at most 20
		// rows are shown: 35 rows give 20 items, and 8 rows give 8.
		if (c.getCount() == 0) {
			refreshFromServer();
		} else {
			recommendItems = new ArrayList();
			int counter = 20;
			if (c.getCount() <= 20) {
				counter = c.getCount();
			}
			for (int i = 0; i < counter; i++)
				recommendItems.add(AppUtil.fromCursor(c, i));
			// 数据库取数据。

			recommendAdapter = new NewsListAdapter(this, recommendItems,
					recommendList);
			recommendList.setAdapter(recommendAdapter);

			recommendList.setVisibility(View.VISIBLE);
			// Once recommendLoaded is true, cached rows are shown without a new fetch.
			if (!recommendLoaded && AppUtil.isNetworkAvailable(RecommendActivity.this)) {
				new RecommendListTask(this, dbAdapter).execute();
			}
		}
	}

	final void startRecommendTask() {
		if (AppUtil.isNetworkAvailable(this)) {
			// Allows only one check task at a time: a new one starts only when there is none or
			// the last has FINISHED.
			if (recommendTask == null
					|| recommendTask.getStatus() == AsyncTask.Status.FINISHED) {
				recommendTask = new RecommendCheckTask(this, dbAdapter);
				recommendTask.execute();
			}
		}
	}

	/**
	 *  从服务器端获取新闻的分类列表
	 *  根据不同的分类id添加到本地数据库，用于显示列表信息
	 */
	final void loadCategoryFromServer() {
		RecommendPageTask task = new RecommendPageTask(this, dbAdapter);
		// Runs only if the current tab's flag is still false. For tab 1000, or a tab already
		// loaded, the task is built but never executed.
		if (currentTabId == 1001 && category1Loaded == false) {
			task.execute("listen", "", ResourceUtil.getCurrentTime());
		} else if (currentTabId == 1002 && category2Loaded == false) {
			task.execute("cateID", "1042", ResourceUtil.getCurrentTime());
		} else if (currentTabId == 1003 && category3Loaded == false) {
			task.execute("cateID", "1048", ResourceUtil.getCurrentTime());
		} else if (currentTabId == 1004 && category4Loaded == false) {
			task.execute("tag", getString(R.string.cjgc_tag), ResourceUtil.getCurrentTime());
		} else if (currentTabId == 1005 && category5Loaded == false) {
			task.execute("cateID", "1044", ResourceUtil.getCurrentTime());
		}
	}

	/**
	 *  显示当前分类的列表，先读数据库，没有数据或有网络时再从服务器获取。
	 */
	void showCurrentTab() {
		// Both lists stay hidden, and the ad helper stays paused, until rows are found. Category
		// tabs show every row, with no limit of 20.
		recommendList.setVisibility(View.GONE);
		categoryList.setVisibility(View.GONE);
		AdHelper.pause();
		if (currentTabId == 1000) {
			loadRecommendFromDb();
		} else {
			Cursor c = dbAdapter.queryNewsByTab(currentTabId);
			startManagingCursor(c);
			if (c.getCount() == 0) {
				loadCategoryFromServer();
			} else {
				categoryItems = new ArrayList();
				int count = c.getCount();
				for (int i = 0; i < count; i++) {
					categoryItems.add(AppUtil.fromCursor(c, i));
				}
				categoryAdapter = new NewsListAdapter(this, categoryItems,
						categoryList);
				categoryList.setAdapter(categoryAdapter);
				categoryList.setVisibility(View.VISIBLE);
				AdHelper.resume();
				categoryList.onRefreshComplete();
				// Even with cached rows, a fetch still runs when online, unless the tab's flag is
				// set.
				if (AppUtil.isNetworkAvailable(this)) {
					loadCategoryFromServer();
				}
			}
		}
	}

	public void closeAd(View view) {
		// Saves today's date as an eight-digit yyyyMMdd string, then hides the ad layout.
		String dateTime = DateFormatUtil.formatDate(new Date(),"yyyyMMdd");
		AdDatePrefs.setAdDate(dateTime,this);
		rl_ad.setVisibility(View.GONE);

	}

	/**
	 *  程序一开始启动的时候
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		contentLayout = new RecommendLayout(this);
		setContentView(contentLayout);
		sliderImage = contentLayout.getSliderImage();/**** 图标滚动 *****/
		// rl_ad is assigned inside the constructor argument, so the field and the helper share one
		// layout.
		audioController = new AdHelper(rl_ad = (RelativeLayout) findViewById(R.id.rl_ad));
		openDataBase();
		
		ImageView exchangeIcon = (ImageView) this.findViewById(R.id.exchangeIcon);
		exchangeIcon.setOnClickListener(new RecommendExchangeClickListener(this));
	
		// Read from the layout params, not measured, so it is the declared width.
		sliderWidth = sliderImage.getLayoutParams().width; // 第一次获得tab滑块的宽度
		sliderPosition = 0; // 初始值为0

		loadingBar = (ProgressBar) findViewById(R.id.loading_view);
		topButton = (ImageButton) this.findViewById(R.id.recommend_top);
		topButton.setOnClickListener(new RecommendRefreshClickListener(this));
		recommendList = (PullToRefreshListView) findViewById(R.id.recommend_things_recommend_list); // 热门的
		categoryList = (PullToRefreshListView) findViewById(R.id.recommend_things_category_list); // 其他
//      针对列表的item的点击事件进行监听
		recommendList
				.setOnItemClickListener(new RecommendNewsItemClickListener(this));
		categoryList
				.setOnItemClickListener(new RecommendTabItemClickListener(this));

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View headPanel = inflater.inflate(R.layout.recommend_head_panel, null);
		recommendList.addHeaderView(headPanel);
		featureImage = (ImageView) headPanel.findViewById(R.id.recommend_image); // 广告图标
		featureImage.setOnClickListener(new RecommendTagClickListener(this));
		featureTitle = (TextView) headPanel.findViewById(R.id.recommend_title); // 广告标题

		recommendList.setRefreshListener(new RecommendLoadMoreListener(this));
		categoryList.setRefreshListener(new RecommendNextPageListener(this));
		tabGroup = (RadioGroup) findViewById(R.id.recommend_tab_group);

		int count = tabButtons.length;
		for (int i = 0; i < count; i++) {
			tabButtons[i] = (RadioButton) findViewById(tabButtonIds[i]);// button对象
		}
		// Checked before the listener is attached below, so this first check does not fire it; the
		// main tab is loaded directly at the end of onCreate.
		tabButtons[0].setChecked(true);
		tabGroup.setOnCheckedChangeListener(new RecommendTabCheckedListener(this));
		loadRecommendFromDb();
	}

	@Override
	protected void onDestroy() {
		closeDataBase();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		dimissNoNetPop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks a new random featured item on every resume.
		loadFeatured();
		
	}
	/**
	* 触摸时如果有无网络提示框存在的话，就隐藏它
	*/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dimissNoNetPop();
		return super.onTouchEvent(event);
	}
}
