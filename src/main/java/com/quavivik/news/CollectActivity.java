/*
 * Reads the saved collection from the local database into a list, or shows an empty-state view
 * when there is none. The database is opened in onCreate and closed in onDestroy. The list is
 * rebuilt in onStart each time the screen starts with a user name present.
 */
package com.quavivik.news;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.news.model.Article;
import com.news.model.RecordInfo;
import com.news.util.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 从本地数据库读取收藏列表
 */
public class CollectActivity extends BaseActivityForList {

	private Button closeButton;
	private TextView emptyView;
	private ListView listView;
	/**
	 * Records shown in the list; readRecords holds a matching Article for each one, at the same
	 * index.
	 */
	private List collects = new ArrayList();
	ImageButton backButton;
	List readRecords = new ArrayList();
	ProgressBar progressBar;

	final void initPopupWindow() {
		// Both lists are cleared first, so rebuilding on every onStart does not append duplicates.
		collects.clear();
		readRecords.clear();
		final Cursor c = dbAdapter.queryCollects();
		final int size = c.getCount();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				final RecordInfo recordInfo = new RecordInfo();
				recordInfo.setContentId(c.getLong(c.getColumnIndex("ContentID")));
				recordInfo.setDateAdded(c.getString(c.getColumnIndex("DateAdded")));
				recordInfo.setTitle(c.getString(c.getColumnIndex("Title")));
				recordInfo.setCollectionId(c.getLong(c.getColumnIndex("CollectionID")));
				collects.add(recordInfo);

				// Each record gets an Article carrying only its id and title, so
				// readRecords.get(i) and collects.get(i) describe the same row.
				Article article = new Article();
				article.setContentId(recordInfo.getContentId());
				article.setTitle(recordInfo.getTitle());
				readRecords.add(article);
				c.moveToNext();
			}
			listView.setAdapter(new ItemListAdapter(this, collects));
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		// The cursor is closed on both the filled path and the empty path.
		c.close();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_activity);
		emptyView = (TextView) findViewById(R.id.collect_empty);
		openDataBase();
		closeButton = (Button) this.findViewById(R.id.timeout_refresh);
		closeButton.setOnClickListener(new CollectCloseListener(this));
		backButton = (ImageButton) this.findViewById(R.id.collect_back);
		backButton.setOnClickListener(new CollectSyncClickListener(this));
		progressBar = (ProgressBar) this.findViewById(R.id.collect_progbar);
		listView = (ListView) findViewById(R.id.collect_listview);
		listView.setOnItemClickListener(new CollectItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Pairs with openDataBase in onCreate.
		closeDataBase();
		super.onDestroy();
	}

	/**
	 * @Description: 已登录时加载收藏列表，否则提示先登录。
	 */
	@Override
	protected void onStart() {
		// Without a user name, the lists and views keep whatever an earlier start left in them.
		if (TextUtils.isEmpty(getUserName())) {
			Toast.makeText(this, R.string.pls_login_first, Toast.LENGTH_SHORT).show();
		} else {
			initPopupWindow();
		}
		super.onStart();
	}
}
