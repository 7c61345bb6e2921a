/*
 * Downloads a book's archive and its downloaded-state cover image off the UI thread, then hands
 * both to DownloadTask for the next step. The constructor marks the book as downloading and shows
 * the progress container, so it must run on the UI thread, where views may be touched. During the
 * download, HttpDownloader reports through a ProgressForwarder, which calls postProgress so that
 * onProgressUpdate moves the bar. download returns an exception instead of throwing it, and
 * onPostExecute branches on that value.
 */
package com.news.util.book;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.quavivik.news.R;
import com.news.model.book.Book;
import com.news.model.book.DownloadStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BookDownloadTask extends AsyncTask {
    private Context context;
    Book book;
    private File downloadedFile;
    private BitmapDrawable cover;
    ProgressBar progressBar;
    private FrameLayout progressLayout;
    private View view;

    public BookDownloadTask (Book book, View view) {
        this.book = book;
        book.setStatus(DownloadStatus.downloading);
        context = view.getContext();
        this.view = view;
        progressBar = (ProgressBar) view.findViewById(R.id.pbDownload);
        progressLayout = (FrameLayout) view.findViewById(R.id.btnContainer);

        progressLayout.setVisibility(View.VISIBLE);
    }

    private AppException download() {
        AppException appException = null;
        InputStream stream = null;
        try {
            // Tagging the bar with this book lets ProgressForwarder stop publishing once the bar
            // is tagged with a different book.
            this.progressBar.setTag(this.book);
            BookCallbacks callbacks = new BookCallbacks();
            callbacks.setProgressListener(new ProgressForwarder(this));

            this.downloadedFile = HttpDownloader.downloadFile(this.book.getDownloadUrl(), this.book.getDownloadFile(), callbacks);
            // The cover is cached as <English name>_on.png in the book's folder; createFile also
            // creates that folder when it is missing.
            File file = FileUtil.createFile(this.book.getNameEn() + "_on.png", this.book.getBookPath());
            // An existing cover file is reused, so the image is fetched over the network only when
            // it is not already on disk.
            if (!FileUtil.fileExists(file)) {
                stream = HttpDownloader.openStream(this.book.getDownloadedCover());
                FileUtil.saveStream(stream, file);
            }
            InputStream in = new FileInputStream(file);
            this.cover = new BitmapDrawable(in);
            in.close();
        } catch (AppException e) {
            appException = e;
            appException.printStackTrace();
            IoUtils.closeQuietly(stream);
        } catch (IOException e) {
            // Local file failures, such as opening or closing the cover file, are reported as
            // FILE_ERROR.
            appException = new AppException(ErrorType.FILE_ERROR, e);
        }
        return appException;
    }

    // Lets the progress listener reach the protected publishProgress.
    void postProgress(Integer... values) {
        publishProgress(values);
    }

    protected final Object doInBackground(Object[] params) {
        return download();
    }

    /**
     * A null result means success and hands the archive to DownloadTask; an error resets the book
     * to not downloaded and hides progress.
     */
    protected final void onPostExecute(Object result) {
        AppException appException = (AppException) result;
        if (appException != null) {
            this.book.setStatus(DownloadStatus.unDownload);
            ToastUtils.showError(this.context, appException);
            this.progressLayout.setVisibility(View.INVISIBLE);
        } else {
            ToastUtils.showToast(this.context, R.string.book_has_download);
            DownloadTask task = new DownloadTask(this.view, this.downloadedFile, this.book, this.cover);
            task.execute(new Void[0]);
        }
        super.onPostExecute(appException);
    }

    protected final void onPreExecute() {
        this.progressBar.setProgress(0);
        super.onPreExecute();
    }

    protected final void onProgressUpdate(Object[] values) {
        // Only the first value is read; ProgressForwarder passes one percentage per call.
        this.progressBar.setProgress(((Integer[]) values)[0].intValue());
        super.onProgressUpdate(values);
    }
}
