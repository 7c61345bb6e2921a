/*
 * Callback that receives progress as an integer percentage.
 */
package com.news.util.book;

public interface ProgressListener
{

    void onProgress(int percentage);
}
