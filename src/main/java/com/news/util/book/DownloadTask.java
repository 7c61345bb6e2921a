/*
 * Imports a book from a local zip as an AsyncTask. The background step unzips the file into the
 * book's base directory and deletes the zip, and the UI-thread step records the result. Progress
 * reaches the bar through DownloadProgressForwarder, reportProgress and onProgressUpdate. On
 * success the cover gets the placeholder and the stored book row is marked downloaded; on failure
 * the book reverts to unDownload and an error toast is shown. Either way the button container is
 * hidden and the DAO is closed.
 */
package com.news.util.book;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;

import com.news.model.book.Book;
import com.news.model.book.BookDao;
import com.news.model.book.DownloadStatus;
import com.quavivik.news.R;

/**
 * 下载图书任务类
 */
public final class DownloadTask extends AsyncTask {

	public DownloadTask(View view, File file, Book book, Drawable drawable) {

		/**
		 * file zip file book 本地的Book对象 drawable 图片被占位的drawable
		 */
		this.file = file;
		this.book = book;
		// The book is marked importing as soon as the task is built, before it executes.
		book.setStatus(DownloadStatus.importing);
		placeholder = drawable;
		progressBar = (ProgressBar) view.findViewById(R.id.pbDownload);
		coverView = (ImageView) view.findViewById(R.id.cover);
		bookManager = new BookDao(view.getContext());
		container = (FrameLayout) view.findViewById(R.id.btnContainer);
	}

	/**
	 * 后台进程下载图书
	 * 
	 * @return
	 */
	private AppException downloadBook() {
		// Tagging the bar with this book lets DownloadProgressForwarder skip updates once the bar
		// is re-tagged.
		progressBar.setTag(book);
		DownloadProgressForwarder downloadprogressforwarder = new DownloadProgressForwarder(
				this);
		String baseDir = book.getBaseDir();
		try {
			FileUtil.unzip(file, baseDir, downloadprogressforwarder);// 解压文件
		} catch (AppException e) {
			// The exception is returned rather than thrown, so onPostExecute receives it as its
			// result, and the zip is not deleted.
			return e;
		}
		FileUtil.deleteRecursive(file);// 删除Zip文件
		book.setStatus(DownloadStatus.download);
		return null;
	}

	// 供进度回调发布进度
	final void reportProgress(Integer values[]) {
		publishProgress(values);
	}

	/****************************************************** AsyncTask的方法 ******************************************************************/
	@Override
	protected Object doInBackground(Object params[]) {
		return downloadBook();
	}

	@Override
	protected void onPostExecute(Object result) {
		AppException appexception = (AppException) result;
		if (appexception == null) {
			coverView.setBackgroundDrawable(placeholder);
			book.setStatus(DownloadStatus.download);
			// The stored row is looked up by English name and updated separately from the
			// in-memory book.
			Book storedBook = bookManager.findByNameEn(book.getNameEn());
			storedBook.setStatus(DownloadStatus.download);
			bookManager.updateBook(storedBook);
		} else {
			book.setStatus(DownloadStatus.unDownload);
			ToastUtils.showError(coverView.getContext(), appexception);
		}
		container.setVisibility(View.INVISIBLE);
		super.onPostExecute(result);
		bookManager.close();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object values[]) {
		// reportProgress passes an Integer array straight through publishProgress, so this cast
		// holds.
		Integer progress[] = (Integer[]) values;
		progressBar.setProgress(progress[0].intValue());
		super.onProgressUpdate(values);
	}

	/**************************************************** AsyncTask的方法 结束 ****************************************************************/

	/**
	 * file zip file book 本地的Book对象 placeholder 图片被占位的drawable
	 */
	private File file;
	Book book;
	private Drawable placeholder;
	ProgressBar progressBar;
	private ImageView coverView;
	private BookDao bookManager;
	private FrameLayout container;

}
