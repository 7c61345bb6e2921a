/*
 * Relays download progress to BookDownloadTask. It stores the percentage on the book and shows the
 * bar, and it publishes only while the bar's tag is still that book.
 */
package com.news.util.book;

import android.view.View;

final class ProgressForwarder implements ProgressListener {
    final BookDownloadTask task;

    ProgressForwarder(BookDownloadTask task) {
        this.task = task;
    }

	@Override
	public final void onProgress(int percentage) {
		task.book.setProgress(percentage);
		task.progressBar.setVisibility(View.VISIBLE);
		if (task.progressBar.getTag() == task.book) {
			task.postProgress(new Integer[] { percentage });
		}
	}
}
