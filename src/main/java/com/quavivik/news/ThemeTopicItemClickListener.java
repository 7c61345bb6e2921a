/*
 * Handles taps on the theme topic grid. The placeholder cell reads up to 24 further topics from
 * the database and inserts them before itself. A real topic hides the grid, puts its title on the
 * toggle button, and either shows the loaded list again or fetches that topic. Every tap is logged
 * as an analytics event.
 */
package com.quavivik.news;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.news.model.ConfigInfo;
import com.news.util.AppUtil;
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
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The event names the cell clicked, read before the list may grow.
		final String clicked = activity.themes.get(position).getTopicTitle();
		// The "load more" placeholder (topic id -1, last when more than 24 topics) pages in more
		// topics instead of opening one.
		if (activity.themes.get(position).getTopicId() == -1) {
			final Cursor cursor = activity.dbAdapter.queryTopics();
			activity.startManagingCursor(cursor);
			// A cursor with fewer rows than the list holds yields a count of 0, so nothing is
			// added.
			final int count = cursor.getCount() >= activity.themes.size() ? cursor.getCount() : 0;
			if (count > 0) {
				// Reading starts at the placeholder's index, size - 1. For example, 24 topics plus
				// the placeholder give size 25 and pos 24; with 30 rows, rows 24 to 29 are added
				// and the loop ends at pos 30.
				int pos = activity.themes.size() - 1, added = 0;
				while (pos < count && added < 24) {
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
					// Inserting at size - 1 keeps the placeholder last.
					activity.themes.add(activity.themes.size() - 1, topic);
					pos++;
					added++;
				}
				// Reaching count means the cursor is used up, so the placeholder, still last, is
				// removed. If 24 rows were added and rows remain, it stays for another tap.
				if (pos >= count) activity.themes.remove(activity.themes.size() - 1);
				activity.themeAdapter.notifyDataSetChanged();
			}
		} else {
			final int topicId = activity.themes.get(position).getTopicId();
			activity.themeGrid.setVisibility(View.GONE);
			activity.toggleButton.setVisibility(View.VISIBLE);
			activity.toggleButton.setText(activity.themes.get(position).getTopicTitle());
			// Reselecting the topic already loaded shows the existing list without a fetch.
			if (topicId == activity.pageIndex) {
				activity.refreshList.setVisibility(View.VISIBLE);
			} else {
				// Without a network nothing loads, so the id stays that of the list already shown.
				if (AppUtil.isNetworkAvailable(activity)) {
					activity.pageIndex = topicId;
				}
				activity.fetchFromNetwork();
			}
		}		
		MobclickAgent.onEvent(activity.getApplicationContext(), "主题子类点击", clicked);
	}
}
