package com.quavivik.news;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.news.model.book.Book;
import com.news.model.book.DownloadStatus;
import com.news.util.book.AppUtils;

/**
 * Book bag's gridview click event listener, triggered when one of them is clicked
 */
final class BookBagItemClickListener implements AdapterView.OnItemClickListener {
	final BookBagActivity activity;
	
	BookBagItemClickListener(final BookBagActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
		activity.book = (Book)parent.getItemAtPosition(position);
		activity.clickedView = v;
		// downloading a book beyond the first three requires a logged-in user
		if (!activity.book.getStatus().equals(DownloadStatus.unDownload) || 
				position <= 2 || !AppUtils.isEmpty(activity.getLoggedInUserId())) {
			activity.tryOpenBook();
		} else {
			final Context context = BookBagActivity.asContext(activity);
			// Otherwise a login prompt is shown instead.
			new AlertDialog.Builder(context).setMessage("亲，下载更多宝贝需要登录哦~")
				.setPositiveButton("登录", new BookBagLoginDialogListener(this)).setNegativeButton("取消", null).show();
		}
	}
}
