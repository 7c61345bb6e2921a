package com.quavivik.news;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.news.model.ConfigInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * Theme topic grid item click listener
 */
final class ThemeTopicItemClickListener implements AdapterView.OnItemClickListener {
	final ThemeActivity activity;
	
	ThemeTopicItemClickListener(final ThemeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {
		// The last grid cell is a "load more" placeholder, not a topic, so a click on it pages in
		// more topics instead of opening one.
		if (arg2 == activity.topics.size() - 1) {
			final Cursor cursor = activity.dbAdapter.queryTopics();
			activity.startManagingCursor(cursor);
			// If the cursor holds fewer rows than the list already shows, count becomes 0 and
			// nothing is loaded.
			final int count = cursor.getCount() >= activity.topics.size() ? cursor.getCount() : 0;
			if (count > 0) {
				int pos = activity.topics.size() - 1, cnt = 0;
				// Loads at most 24 topics per click. For example, with 25 items (24 topics plus
				// the placeholder) and 30 rows, rows 24 to 29 are added.
				while (pos < count && cnt < 24) {
					cursor.moveToPosition(pos);
					final ConfigInfo topic = new ConfigInfo();
					topic.setTopicId(cursor.getInt(cursor.getColumnIndex("TopicID")));
					topic.setTopicTitle(cursor.getString(cursor.getColumnIndex("TopicTitle")));
					topic.setIconUrl(cursor.getString(cursor.getColumnIndex("IconUrl")));
					topic.setActive(cursor.getInt(cursor.getColumnIndex("IsActive")) == 1);
					topic.setDateAdded(cursor.getString(cursor.getColumnIndex("DateAdded")));
					topic.setArticleCount(cursor.getInt(cursor.getColumnIndex("ArticleCount")));
					topic.setType(cursor.getInt(cursor.getColumnIndex("Type")));
					topic.setLangs(cursor.getString(cursor.getColumnIndex("Langs")));
					topic.setAlias(cursor.getString(cursor.getColumnIndex("Alias")));
					// Each topic is inserted just before the placeholder, so the placeholder stays
					// last.
					activity.topics.add(activity.topics.size() - 1, topic);
					pos++;
					cnt++;
				}
				// Once every row is shown, the placeholder is removed so the grid offers no
				// further "load more".
				if (pos >= count) activity.topics.remove(activity.topics.size() - 1);
				activity.themeAdapter.notifyDataSetChanged();
			}
		} else {
			final int topicId = activity.topics.get(arg2).getTopicId();
			activity.themeGrid.setVisibility(View.GONE);
			activity.toggleButton.setVisibility(View.VISIBLE);
			activity.toggleButton.setText(activity.topics.get(arg2).getTopicTitle());
			// Opening the topic already loaded only shows the list again, with no refetch.
			if (topicId == activity.pageIndex) {
				activity.refreshList.setVisibility(View.VISIBLE);
			} else {
				activity.pageIndex = topicId;
				activity.fetchFromNetwork();
			}
		}		
		// This reads topics.get(arg2) after the list may have grown. The placeholder stays last,
		// so index arg2 is then the first newly inserted topic, not the placeholder.
		MobclickAgent.onEvent(activity.getApplicationContext(), "主题子类点击", activity.topics.get(arg2).getTopicTitle());
	}
}
