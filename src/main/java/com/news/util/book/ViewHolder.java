/*
 * Holds a book row's child views, so BookListAdapter looks them up once per inflated row and not
 * on every bind.
 */
package com.news.util.book;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ViewHolder {
	public ImageView cover;
	public ProgressBar progress;
	public TextView title;
	public FrameLayout container;
	final BookListAdapter adapter;

	ViewHolder(BookListAdapter bookAdapter) {
		adapter = bookAdapter;
	}
}
