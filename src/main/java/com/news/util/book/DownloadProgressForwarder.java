/*
 * Passes unzip progress into DownloadTask by recording it on the book, then publishes it only
 * while the progress bar is still tagged with that same book object.
 */
package com.news.util.book;

/**
 * 下载进度变化的回调，输入参数为当前已下载大小百分比
 */
final class DownloadProgressForwarder implements ProgressCallback {

	/**
	 * 下载任务
	 */
	final DownloadTask task;

	DownloadProgressForwarder(DownloadTask downloadtask) {
		super();
		task = downloadtask;
	}

	/**
	 * download task 下载任务
	 * 
	 * book 下载的图书对象
	 * 
	 * progressBar 下载进度条
	 */
	@Override
	public final void onProgress(int percent) {
		task.book.setProgress(percent);
		if (task.progressBar.getTag() == task.book)
			task.reportProgress(new Integer[] { Integer.valueOf(percent) });
	}
}
