/*
 * Dialog click handler that starts the download of its book when the user accepts the no-wifi
 * prompt shown by BookUtils.confirmDownload.
 */
package com.news.util.book;

import android.content.DialogInterface;
import android.view.View;

import com.news.model.book.Book;

final class DownloadConfirmListener implements android.content.DialogInterface.OnClickListener
{
	final Book book;
	final View view;

	DownloadConfirmListener(Book book, View view)
	{
		this.book = book;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
		BookUtils.startDownload(book, view);
	}
}
