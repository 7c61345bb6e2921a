/*
 * Topic screen backed by the local database, with a grid of cached topics and a pull-to-refresh
 * list. onCreate opens the database, wires each widget to its listener and calls showCachedTopics.
 * showCachedTopics builds the grid from the topics table, or starts ThemeCountTask to sync when
 * the table is empty. fetchFromNetwork loads a list page with ThemeTopicLoadTask, passing the
 * current time and pageIndex. The back key defers to the toggle button while that button is
 * visible.
 */
package com.quavivik.news;

import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.news.controls.PullToRefreshListView;
import com.news.model.ConfigInfo;
import com.news.util.AppUtil;
import com.news.util.CoverGridAdapter;
import com.news.util.ResourceUtil;
import com.news.util.TextPairAdapter;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends BaseActivityForTab {

	PullToRefreshListView refreshList;

	Button toggleButton;

	ProgressBar loadingBar;

	ImageButton backButton;

	GridView themeGrid;

	CoverGridAdapter themeAdapter;

	TextPairAdapter loadTask;

	List<ConfigInfo> themes;

	List<com.news.model.Article> cachedThemes;

	/**
	 * Page number sent with each ThemeTopicLoadTask request; it starts at 0.
	 */
	int pageIndex = 0;

	final void fetchFromNetwork() {
		// Without a connection only a toast is shown and no task starts.
		if (AppUtil.isNetworkAvailable(this)) {
			new ThemeTopicLoadTask(this).execute(new String[] { ResourceUtil.getCurrentTime(),
					Integer.toString(pageIndex) });
		} else {
			shortToast(R.string.prompt_no_network);
		}
	}

	// Reloads the topic grid when it is showing, otherwise the topic list
	static void refreshTopics(ThemeActivity activity) {
		if (activity.themeGrid.isShown()) {
			activity.syncTopics();
		} else {
			activity.fetchFromNetwork();
		}
	}

	final void syncTopics() {
		if (AppUtil.isNetworkAvailable(this)) {
			new ThemeCountTask(this, dbAdapter).execute();
		} else {
			shortToast(R.string.prompt_no_network);
		}
	}

	final void showCachedTopics() {
		Cursor cursor = dbAdapter.queryTopics();
		// The activity manages this cursor's lifecycle, which is why it is not closed here.
		startManagingCursor(cursor);

		if (cursor.getCount() == 0) {
			syncTopics();
		} else {
			themes = new ArrayList<ConfigInfo>();
			int topicCount = cursor.getCount();
			// At most 24 topics go into the grid; for example, 30 rows show the first 24.
			int shownCount = topicCount > 24 ? 24 : topicCount;
			for (int i = 0; i < shownCount; i++) {
				cursor.moveToPosition(i);
				ConfigInfo theme = new ConfigInfo();
				theme.setTopicId(cursor.getInt(cursor.getColumnIndex("TopicID")));
				theme.setTopicTitle(cursor.getString(cursor.getColumnIndex("TopicTitle")));
				theme.setIconUrl(cursor.getString(cursor.getColumnIndex("IconUrl")));
				// IsActive is stored as an int, and only 1 counts as active.
				theme.setActive(cursor.getInt(cursor.getColumnIndex("IsActive")) == 1);
				theme.setDateAdded(cursor.getString(cursor.getColumnIndex("DateAdded")));
				theme.setArticleCount(cursor.getInt(cursor.getColumnIndex("ArticleCount")));
				theme.setType(cursor.getInt(cursor.getColumnIndex("Type")));
				theme.setLangs(cursor.getString(cursor.getColumnIndex("Langs")));
				theme.setAlias(cursor.getString(cursor.getColumnIndex("Alias")));
				themes.add(theme);
			}
			// With more than 24 rows, a 25th cell titled with topic_more is added with topic id -1
			// instead of a database id.
			if (topicCount > 24) {
				ConfigInfo theme = new ConfigInfo();
				theme.setTopicTitle(getString(R.string.topic_more));
				theme.setTopicId(-1);
				themes.add(theme);
			}
			themeAdapter = new CoverGridAdapter(ThemeActivity.this, themes, themeGrid);
			themeGrid.setAdapter(themeAdapter);
			themeGrid.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme);
		openDataBase();
		loadingBar = (ProgressBar) findViewById(R.id.progress_load);
		backButton = (ImageButton) findViewById(R.id.topbar_back);
		backButton.setOnClickListener(new ThemeBackListener(this));
		themeGrid = (GridView) findViewById(R.id.topic_grid);
		themeGrid.setOnItemClickListener(new ThemeTopicItemClickListener(this));
		refreshList = (PullToRefreshListView) findViewById(R.id.topic_list);
		refreshList.setOnItemClickListener(new ThemeNewsItemClickListener(this));
		toggleButton = (Button) findViewById(R.id.toggle);
		toggleButton.setOnClickListener(new ThemeDismissClickListener(this));
		refreshList.setRefreshListener(new ThemeRefreshListener(this));

		showCachedTopics();
	}

	@Override
	protected void onDestroy() {
		// Closes the database opened in onCreate.
		closeDataBase();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key is handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// While the toggle button is hidden, back calls AppUtil.showNoServiceDialog; otherwise
			// it fires the toggle's click listener. Both cases return true, so the activity is not
			// finished here.
			if (toggleButton.getVisibility() == View.GONE) {
				AppUtil.showNoServiceDialog(this);
			} else {
				toggleButton.performClick();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
