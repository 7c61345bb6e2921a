/*
 * Asks the server for the size of a book's download before starting it. In the background it reads
 * the content length of the book's download URL. On the UI thread it then shows a dialog with that
 * size as formatted by FileUtil.formatSize, or an error toast if the request failed. The positive
 * button runs ConfirmDownloadListener; the negative button only closes the dialog.
 */
package com.news.util.book;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import com.news.model.book.Book;

public final class DownloadSizeTask extends AsyncTask {
    /**
     * book and view are package-private so that ConfirmDownloadListener can read them.
     */
    Book book;
    private Context context;
    private String path;
    private long size;
    View view;

    public DownloadSizeTask(Book book, View view) {
        this.book = book;
        this.view = view;
        this.context = view.getContext();
        this.path = book.getDownloadUrl();
    }

    private AppException fetchSize() {
        AppException appException = null;
        try {
            this.size = HttpDownloader.getContentLength(this.path);
        } catch (AppException e) {
            appException = e;
        }
        return appException;
    }

    protected final Object doInBackground(Object[] params) {
        return fetchSize();
    }

    protected final void onPostExecute(Object result) {
        AppException appException = (AppException) result;
        if (appException == null) {

            Context context = this.context;
            String sizeStr = FileUtil.formatSize(size);
            DialogInterface.OnClickListener listener = new ConfirmDownloadListener(this);
            new AlertDialog.Builder(context).setMessage(
                    "数据包大小为" + sizeStr + "是否下载？").setPositiveButton("是", listener)
                    .setNegativeButton("否", null).show();
        } else {
            ToastUtils.showError(this.context, appException);
        }
        super.onPostExecute(appException);
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
