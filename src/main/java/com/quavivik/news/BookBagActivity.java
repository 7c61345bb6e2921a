/*
 * Shows downloaded books in a grid with a day counter, and opens a book only once that counter
 * reaches the book's limit. onCreate and refreshData run the same setup chain: animations, item
 * clicks, loading the books into a new adapter, binding it, then updating the counter from
 * preferences. refrshAll starts a background reload when a network is present and swaps the
 * refresh button for a progress bar; refreshData swaps them back. A receiver for data-refresh and
 * connectivity broadcasts is registered in onCreate and unregistered in onDestroy.
 */
package com.quavivik.news;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.news.model.book.Book;
import com.news.util.book.BookListAdapter;
import com.news.util.book.BookListLoadTask;
import com.news.util.book.BookUtils;
import com.news.util.book.DateUtil;
import com.news.util.book.PreferenceStore;

import java.util.Date;
import java.util.List;

public class BookBagActivity extends BaseActivityForTab {
	
	/**
	 * Day counter shown in countView; tryOpenBook compares it with the chosen book's limit.
	 */
	private int count;
	/**
	 * Book and view last chosen in the grid; tryOpenBook reads both, so they must be set before it
	 * runs, including when it is reached again from onActivityResult.
	 */
	protected Book book;
	protected View clickedView;
	
	TextView countView;
	ImageButton refreshButton;
	TranslateAnimation shakeAnimation;
	
	private GridView gridView;
	private BookListAdapter bookAdapter;
	private List bookList;
	private ProgressBar progressBar;
	private BookBagNetworkReceiver dataReceiver;
	
	private Runnable animRunnable;
	NetworkInfo networkInfo;

	private void initAnimations() {
		shakeAnimation = new TranslateAnimation(0f, 0f, 0f, -50f);
		shakeAnimation.setDuration(300L);
		shakeAnimation.setAnimationListener(new BookBagHideAnimationListener(this));
		animRunnable = new BookBagShowAnimationRunnable(this);
	}
	
	private void bindListeners() {
		gridView.setOnItemClickListener(new BookBagItemClickListener(this));
	}
	
	final void tryOpenBook() {
		// The limit is stored as text and parsed on each call; with a limit of 5, a counter of 5
		// or more opens the book, while 4 shows the dialog.
		if (count >= Integer.parseInt((book.getLimit()))) {
			BookUtils.openBook(book, clickedView);
		} else { // 不满天数
			new AlertDialog.Builder(this)
			.setMessage("亲，宝贝需使用宝盒"
					+ book.getLimit() + "天才能激活哦，继续努力吧~").setPositiveButton("好的", null)
			.show();
		}
	}

	private void loadBooks() {
		BookUtils.getResourceDir(this);
		bookList = BookUtils.loadDownloadedBooks(this);
		bookAdapter = new BookListAdapter(bookList, this);	
	}

	// 供辅助类取得本页面的 Context
	static Context asContext(BookBagActivity activity) {
		return activity;
	}
	
	private void bindAdapter() {
		this.gridView.setAdapter(bookAdapter);
	}

	private void updateCount() {
		// The stored date is read before the first-run block below, so on a first run it is null
		// and the counter starts at 1 without an extra increment.
		Date date= DateUtil.parseDate(getSharedPreferences("hjnews", MODE_PRIVATE).getString("date", null));
		count= getSharedPreferences("hjnews", MODE_PRIVATE).getInt("count", -1);
		if(count==-1){
			count=1;
			PreferenceStore.saveInt(BookBagActivity.this, "count", count);
			PreferenceStore.saveString(BookBagActivity.this, "date", (DateUtil.formatDate(DateUtil.getToday(), null)));
		}
		// Each visit on a day later than the stored date adds exactly one, however many days have
		// passed: a count of 3 with a date three days old becomes 4. The date then moves to today,
		// so a second visit on the same day adds nothing.
		if(date!=null && date.before(DateUtil.getToday())){
			count++;
			PreferenceStore.saveInt(BookBagActivity.this, "count", count);
			PreferenceStore.saveString(BookBagActivity.this, "date", (DateUtil.formatDate(DateUtil.getToday(), null)));
		}
		this.countView.setText(String.format(getString(R.string.x_day), count));
	}
	
	protected String getLoggedInUserId() {
		// Returns an empty string when no user id has been stored.
		return getSharedPreferences("userInfo",MODE_PRIVATE).getString("userid", "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request 20 the book chosen earlier is tried again, but only once hasLogin reports a
		// login; otherwise a toast asks the user to log in first.
		if (requestCode == 20) {
			if (!hasLogin()) {
				longToast(getString(R.string.log_first));
				return;
			}
			tryOpenBook();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookbag_book_list);
		
		initAnimations();
		
		this.gridView= (GridView) findViewById(R.id.grid_book_list);
		this.countView= (TextView) findViewById(R.id.count_tips);
		this.progressBar= (ProgressBar) findViewById(R.id.prog_book_list);
		this.refreshButton= (ImageButton) findViewById(R.id.btn_refresh);
		
		bindListeners();
		loadBooks();
		bindAdapter();
		updateCount();
		
		this.dataReceiver = new BookBagNetworkReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("DATA.HAS.FRESHED");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(dataReceiver, filter );
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(dataReceiver);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Removes any pending run and stops a running animation before showing the counter, so
		// repeated resumes do not stack callbacks; the runnable fires 4000 ms later.
		this.countView .removeCallbacks(animRunnable);
		this.countView.clearAnimation();
		this.countView.setVisibility(View.VISIBLE);
		this.countView.postDelayed(animRunnable, 4000);
		super.onResume();
	}

	public void refreshData() {
		initAnimations();
		
		bindListeners();
		loadBooks();
		bindAdapter();
		updateCount();
		// Reverses the button and progress swap made by refrshAll.
		this.refreshButton.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.GONE);
	}

	public void refrshAll(View view) {
		if (this.hasInternet()) {
			this.refreshButton.setVisibility(View.GONE);
			this.progressBar.setVisibility(View.VISIBLE);
			new BookListLoadTask(this, true).execute();
		} else {
			longToast("亲，联网失败，请连接后手动刷新");
		}
	}
}
