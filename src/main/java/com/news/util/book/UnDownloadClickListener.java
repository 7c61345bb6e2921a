/*
 * Dialog click handler that sets the book's status to unDownload and then opens it on the given
 * view through BookUtils.openBook. The button index is ignored.
 */
package com.news.util.book;

import android.content.DialogInterface;
import android.view.View;

import com.news.model.book.Book;
import com.news.model.book.DownloadStatus;

final class UnDownloadClickListener implements DialogInterface.OnClickListener {
	final Book book;
	final View view;

	UnDownloadClickListener(Book book, View view) {
		this.book = book;
		this.view = view;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int id) {
		book.setStatus(DownloadStatus.unDownload);
		BookUtils.openBook(book, view);
	}
}
