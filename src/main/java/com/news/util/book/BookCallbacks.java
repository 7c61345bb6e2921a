/*
 * Holds the four listener slots passed to HttpDownloader.downloadFile. Only the progress listener
 * has a setter, so in this class the book, chapter and error getters return their default null.
 */
package com.news.util.book;

public final class BookCallbacks {

    private BookObserver bookListener;
    private EmptyListener chapterListener;
    private MarkerListener errorListener;
    private ProgressListener progressListener;

    public final BookObserver getBookListener() {
        return this.bookListener;
    }

    public final EmptyListener getChapterListener() {
        return this.chapterListener;
    }

    public final MarkerListener getErrorListener() {
        return this.errorListener;
    }

    public final ProgressListener getProgressListener() {
        return this.progressListener;
    }

    public final void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }
}
