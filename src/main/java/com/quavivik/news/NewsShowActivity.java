/*
 * Shows one article from a list passed in the launching intent, and lets the user step through the
 * list, comment, collect, share and play the article's audio. onCreate reads the position and the
 * serialized list from the extras, wires each button to a listener class and calls
 * initPopupWindow. initPopupWindow resets the audio UI, releases any player, cancels running audio
 * and detail tasks, and starts NewsDetailLoader for the current article's content id. Many fields,
 * such as commentItems, audioUrl, contentLoader and the comment views, are package-private so
 * helper classes in the package can reach them. Pausing stops the periodic refresh task, resuming
 * reschedules it, and destroying the activity cancels everything.
 */
package com.quavivik.news;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.news.controls.PlayerControlView;
import com.news.model.Article;
import com.news.model.AudioPlayer;
import com.news.model.ItemDetail;
import com.news.model.NameInfo;
import com.news.util.MessageTimerTask;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class NewsShowActivity extends BaseActivity {
	// UI controls.
	private Button prevButton;
	private Button nextButton;
	private Button backButton;

	/**
	 * Holds commentPanel, which onCreate adds after the article content.
	 */
	private LinearLayout panelContainer;
	View commentPanel;
	Button likeButton;
	LinearLayout commentListLayout;
	TextView emptyText;

	/**
	 * onCreate enables JavaScript in this view and installs NewsWebViewClient.
	 */
	WebView contentWebView;
	ScrollView contentScroll;

	LinearLayout commentLayout;
	EditText commentInput;
	private Button submitButton;
	CheckBox anonymousCheck;
	ProgressBar submitProgress;

	private ImageButton commentEditButton;
	private ImageButton reloadButton;
	ImageButton collectButton;

	ItemDetail currentNews = null; // 当前新闻。
	String audioUrl; // 当前音频地址。
	String likeCount; // 当前新闻的赞数。

	/**
	 * List of Article entries. currentPosition indexes into it, and totalCount is its size, fixed
	 * in onCreate.
	 */
	List newsList = null; // 新闻列表。
	int currentPosition; // 当前新闻位置。
	int totalCount; // 列表总数。
	/**
	 * True when the back button's title from the "from" extra equals the collect label. The back
	 * key then acts like the close button.
	 */
	boolean fromCollect; // 此新闻是否来自收藏。

	TelephonyManager telephonyManager = null; // 运营商服务类。

	/**
	 * Released and set to null in initPopupWindow before each article loads, so an old player is
	 * not carried over to the next article.
	 */
	AudioPlayer contentLoader; // 音频加载类，用于播放。
	private NewsAudioDownloadTask audioTask = null; // 音频下载任务，仅下载。
	PlayerControlView newsPanel;

	private NewsDetailLoader contentTask = null; // 正文下载任务

	/**
	 * NameInfo entries that showCommentList draws. The list object lasts for the whole activity.
	 */
	List commentItems = new ArrayList();

	InputMethodManager inputMethodManager = null;

	String userName = "";
	String userId = "";
	// 刷新数据，定时器。
	Timer timer;
	// 定时器任务。
	MessageTimerTask refreshTimerTask = null;

	/**
	 * The same handler is passed to the player panel and to each MessageTimerTask.
	 */
	Handler uiHandler;

	// Audio progress and time display
	LinearLayout bottomLayout;
	ProgressBar audioProgress;
	TextView audioStatusText;

	// LayoutInflater
	LayoutInflater inflater;

	// 广告布局
	LinearLayout adLayout;

	int commentCount = 0;
	int favoriteCount = 0;
	boolean isFavorite = false;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_show_activity);
		shieldPopMenu = true;
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		
		timer = new Timer();
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Paired with closeDataBase in onDestroy.
		openDataBase();
		
		userName = getUserName();
		userId = getLoginUserId();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The intent must carry extras holding "position", "newslist" and "from". Without them,
		// the calls below throw NullPointerException.
		currentPosition = bundle.getInt("position");
		newsList = (List) bundle.getSerializable("newslist");
		totalCount = newsList.size();
		uiHandler = new PlaybackHandler(this);
		adLayout = (LinearLayout) findViewById(R.id.ad_layout);
		adLayout.setVisibility(View.GONE);
		
		commentLayout = (LinearLayout) findViewById(R.id.news_comment_panel);
		commentInput = (EditText) findViewById(R.id.news_comment_input);
		anonymousCheck = (CheckBox) findViewById(R.id.news_comment_anonymous);
		submitProgress = (ProgressBar) findViewById(R.id.news_like_progress);
		
		submitButton = (Button) findViewById(R.id.news_comment_submit);
		submitButton.setOnClickListener(new CommentSubmitClickListener(this));
		
		commentEditButton = (ImageButton) findViewById(R.id.news_share);
		commentEditButton.setOnClickListener(new CommentInputClickListener(this));
		
		reloadButton = (ImageButton) findViewById(R.id.news_like);
		reloadButton.setOnClickListener(new RetryClickListener(this));
		
		collectButton = (ImageButton) findViewById(R.id.news_pub);
		collectButton.setOnClickListener(new CollectClickListener(this));
		
		String fromTitle = bundle.getString("from");
		backButton = (Button) findViewById(R.id.show_close);
		backButton.setText(fromTitle);
		if (fromTitle.equals("收藏"))
			fromCollect = true;
		
		backButton.setOnClickListener(new CloseNewsClickListener(this));
		prevButton = (Button) findViewById(R.id.show_prev);
		prevButton.setOnClickListener(new PreviousNewsClickListener(this));
		
		nextButton = (Button) findViewById(R.id.show_next);
		nextButton.setOnClickListener(new NextNewsClickListener(this));
		audioProgress = (ProgressBar) findViewById(R.id.ad_progress);
		bottomLayout = (LinearLayout) findViewById(R.id.news_bottom_panel);
		audioStatusText = (TextView) findViewById(R.id.play_status_text);
		// The player panel lives in bottomLayout, which initPopupWindow hides until audio is used.
		newsPanel = new PlayerControlView(this, uiHandler);
		bottomLayout.addView(newsPanel);
		
		contentScroll = (ScrollView) findViewById(R.id.news_content_scroll);
		contentScroll.setOnTouchListener(new ScrollTouchListener(this));
		// Inflated without a parent, then added to panelContainer below, so it sits after the
		// content inside that container.
		commentPanel = inflater.inflate(R.layout.comment_panel, null, false);
		commentPanel.setVisibility(View.GONE);
		likeButton = (Button) commentPanel.findViewById(R.id.load_comments);
		likeButton.setOnClickListener(new LikeClickListener(this));
		commentListLayout = (LinearLayout) commentPanel.findViewById(R.id.news_comment_list_layout);
		emptyText = (TextView) commentPanel.findViewById(R.id.empty_comment_text);
		panelContainer = (LinearLayout) findViewById(R.id.news_container_layout);
		panelContainer.addView(commentPanel);
		contentWebView = (WebView) findViewById(R.id.news_content_webview);
		contentWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings setting = contentWebView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setNeedInitialFocus(false);
		setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		contentWebView.setWebViewClient(new NewsWebViewClient(this));
		// Runs last because it touches bottomLayout, audioStatusText, contentScroll and adLayout,
		// which must already be bound.
		initPopupWindow();
	}
	/**
	 * 处理新闻点击，停止当前播放和下载，加载当前位置的新闻正文。
	 */
	final void initPopupWindow() {
		bottomLayout.setVisibility(View.GONE);
		audioStatusText.setVisibility(View.GONE);
		audioStatusText.setText(R.string.played_time_init);
		contentScroll.scrollTo(0, 0);
		if (adLayout.isShown()) {
			adLayout.setVisibility(View.GONE);
		}
		// Shows a one-based position. For example, currentPosition 0 in a 12-item list shows
		// "1/12".
		shortToast(currentPosition + 1 + "/" + totalCount);
		if (contentLoader != null) {
			contentLoader.release();
			// Set to null after release so later checks see no player.
			contentLoader = null;
		}
		// Only a RUNNING task is cancelled, with interruption. A PENDING or FINISHED task is left
		// as it is.
		if (audioTask != null
				&& audioTask.getStatus() == AsyncTask.Status.RUNNING) {
			audioTask.cancel(true);
			audioTask = null;
		}
		if (contentTask != null
				&& contentTask.getStatus() == AsyncTask.Status.RUNNING) {
			contentTask.cancel(true);
			contentTask = null;
		}
		// A new task is built for every load, because an AsyncTask runs only once.
		contentTask = new NewsDetailLoader(this);
		// The article content id, as a string, is the key used to load the detail.
		contentTask
				.execute(Long.toString(((Article) newsList.get(currentPosition))
						.getContentId()));
	}
	/**
	 *  本方法用于调用WebView对象的方法
	 *  
	 * @param methodName 调用WebView的制定方法名
	 */
	private void callWebViewMethod(String methodName) {
		if (contentWebView != null) {
			try {
				// Looks up a public method of that name with no parameters and invokes it. Any
				// lookup or invocation failure is printed and swallowed, so an unknown name does
				// nothing.
				Method method = WebView.class.getMethod(methodName);
				method.invoke(contentWebView);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 用标题和内容编号替换模板中的占位符。
	 */
	String formatShareText(String title, long contentId) {
		// String.replace changes every occurrence. For example, title "Rain" and id 42 turn
		// "#title# #contentID#" into "Rain 42".
		return getString(R.string.share_content).replace("#title#", title)
				.replace("#contentID#", Long.toString(contentId));
	}

	void showOptionsDialog() {
		// A tap on an item is passed to ShareOptionClickListener; the cancel button only closes
		// the dialog.
		new AlertDialog.Builder(this).setTitle(getString(R.string.options_dialog_title))
				.setItems(R.array.options_items, new ShareOptionClickListener(this))
				.setNegativeButton(R.string.more_cache_cancel, null).create().show();
	}

	/**
	 * Static forwarders: onPageLoaded redraws the comments, retryLoading restarts the current
	 * article's load, and buildShareText fills the share template.
	 */
	static void onPageLoaded(NewsShowActivity a) {
		a.showCommentList();
	}

	static void retryLoading(NewsShowActivity a) {
		a.initPopupWindow();
	}

	static String buildShareText(NewsShowActivity a, String title, long id) {
		return a.formatShareText(title, id);
	}

	/**
	 * 根据评论数据重新生成评论列表，最后追加一个空的列表项。
	 */
	void showCommentList() {
		// Clears the old rows without forcing a layout pass; the addView calls below bring the
		// layout up to date.
		commentListLayout.removeAllViewsInLayout();
		int size = commentItems.size();
		// The heading depends only on whether there are comments; the footer below is added either
		// way.
		if (size == 0) {
			emptyText.setText(getString(R.string.comment_empty_title));
		} else {
			emptyText.setText(getString(R.string.comment_list_title));
		}
		for (int i = 0; i < size; i++) {
			NameInfo comment = (NameInfo) commentItems.get(i);
			LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.comment_item, null);
			TextView userText = (TextView) itemLayout.findViewById(R.id.comment_user);
			TextView timeText = (TextView) itemLayout.findViewById(R.id.comment_time);
			((TextView) itemLayout.findViewById(R.id.comment_content)).setText(comment.getComment());
			userText.setText(comment.getUser());
			timeText.setText(comment.getTime());
			// Only the last real comment loses its divider. With 3 comments, only index 2 is
			// changed.
			if (i == size - 1) {
				itemLayout.findViewById(R.id.comment_divider).setVisibility(View.GONE);
			}
			commentListLayout.addView(itemLayout);
		}
		// An unfilled comment_item, so the layout always ends with this extra child, even when
		// there are no comments.
		LinearLayout footerLayout = (LinearLayout) inflater.inflate(R.layout.comment_item, null);
		commentListLayout.addView(footerLayout);
	}
	
	/**
	 * 加载当前新闻的音频。
	 */
	public void loadAudio(View view) {
		audioStatusText.setVisibility(View.VISIBLE);
		this.findViewById(R.id.no_wifi_layout).setVisibility(View.GONE);
		// audioUrl must already be set; it is given both to the constructor and to execute.
		audioTask = new NewsAudioDownloadTask(this, audioUrl);
		audioTask.execute(audioUrl);
	}
	
	@Override
	protected void onActivityResult(
			int requestCode, int resultCode, Intent data) {
		// User name and id are reloaded only for request 100 returning result 20; every other
		// result is ignored.
		if (requestCode == 100
				&& resultCode == 20) {
			userName = getUserName();
			userId = getLoginUserId();
		}
	}

	/**
	 *  在退出新闻详情的时候，停止定时器，释放播放器，停止音频和正文的下载
	 *  
	 */
	@Override
	protected void onDestroy() {
		// A cancelled Timer cannot schedule again, which is why this happens only on destroy.
		timer.cancel();
		closeDataBase();
		if (contentLoader != null) {
			contentLoader.release();
		}
		if (audioTask != null
				&& audioTask.getStatus() == AsyncTask.Status.RUNNING) {
			audioTask.cancel(true);
			audioTask = null;
		}
		if (contentTask != null
				&& contentTask.getStatus() == AsyncTask.Status.RUNNING) {
			contentTask.cancel(true);
			contentTask = null;
		}
		dimissNoNetPop();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Order matters: back first closes an open comment input. Only when that input is hidden
		// does back from the collect list act as the close button. Any other key goes to the
		// superclass.
		if (commentLayout.isShown() && keyCode == KeyEvent.KEYCODE_BACK) {
			commentLayout.setVisibility(View.GONE);
			return true;
		}
		if (fromCollect && keyCode == KeyEvent.KEYCODE_BACK) {
			backButton.performClick();
			return true;
		}
		// 本页屏蔽了弹出菜单，菜单键改为打开分享选项
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			showOptionsDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Set only when a refresh task was running at pause. onResume therefore restarts the timer
	 * only if one had been running.
	 */
	boolean wasPaused = false;

	@Override
	protected void onPause() {
		super.onPause();
		if (refreshTimerTask != null) {
			refreshTimerTask.cancel();
			refreshTimerTask = null;
			wasPaused = true;
		}
		// Pauses the page through reflection; onResume mirrors this with "onResume".
		callWebViewMethod("onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (wasPaused) {
			wasPaused = false;
			refreshTimerTask = new MessageTimerTask(uiHandler);
			// A cancelled TimerTask cannot be scheduled again, so a new one is built. It runs at
			// once, then every 1000 ms.
			timer.scheduleAtFixedRate(refreshTimerTask, 0, 1000);
		}
		callWebViewMethod("onResume");
	}
}
