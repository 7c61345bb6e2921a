/*
 * Opens the tapped lesson. It loads the chapter at that index from the activity's book and, when
 * one comes back, shows it in ArticleActivity under the "article" extra.
 */
package com.quavivik.news;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.news.model.book.AudioChapter;
import com.news.model.book.Book;
import com.news.util.book.AppException;
import com.news.util.book.ContentUtil;
import com.news.util.book.ToastUtils;

final class LessonItemClickListener implements AdapterView.OnItemClickListener {

	final LessonListActivity activity;

	LessonItemClickListener(LessonListActivity lesson) {
		activity = lesson;
	}

	@Override
	public final void onItemClick(AdapterView<?> source, View view, int selectedIndex, long id) {
		Book book = activity.book;
		Context context = activity.getContext();
        try {
			AudioChapter chapter = ContentUtil.loadBook(context, book, selectedIndex);
			// A null chapter is ignored and nothing opens.
			if (chapter != null) {
				Intent intent = new Intent(context, ArticleActivity.class);
				intent.putExtra("article", chapter);
				context.startActivity(intent);
			}
		} catch (AppException e) {
			ToastUtils.showError(context, e);
		}
	}
}
