/*
 * Receives whole-number percentages from FileUtil.unzip as extraction advances.
 */
package com.news.util.book;

public interface ProgressCallback {
	
	void onProgress(int currentPart);
}
