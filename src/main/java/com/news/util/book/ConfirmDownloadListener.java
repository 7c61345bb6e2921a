/*
 * Handles the positive button of DownloadSizeTask's size dialog by passing that task's book and
 * view to BookUtils.confirmDownload, whatever button index arrives.
 */
package com.news.util.book;

import android.content.DialogInterface;

final class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    final DownloadSizeTask task;

    ConfirmDownloadListener(DownloadSizeTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BookUtils.confirmDownload(task.book, task.view);
    }
}
