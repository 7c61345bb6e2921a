/*
 * Stored by constant name in the books table, so renaming a constant breaks saved rows.
 */
package com.news.model.book;

/**
 * 图书的下载状态；download 表示已下载并解压完成
 */
public enum DownloadStatus {
	unDownload, downloading, reflashing, importing, download
}
