/*
 * Describes one downloadable book: catalog fields stored by BookDao, a download status, and path
 * helpers that place the zip and its unpacked files under the shared resource directory. Every
 * file path derives from nameEn, so it must be set before any path helper is used. The chapter
 * file helper numbers files from 1, like AudioChapter.getIndex.
 */
package com.news.model.book;

import java.io.File;
import java.io.Serializable;

import com.news.util.book.BookUtils;

/**
 * 宝盒中的一本书。下载的 zip 解压到 getBaseDir()（= getBookPath()，即 资源目录/nameEn），
 * 其中放 list.bat、n.dat、n.hjmp3 和封面 nameEn_on.png/_off.png，与 assets 下 bookId/ 目录结构相同。
 */
public class Book implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bookId;
	private String nameEn;
	private String nameCn;
	private String order;
	private String limit;
	private String enable;
	private String downloadUrl;
	private String tabName;
	private String downloadedCover;
	private String undownloadedCover;
	/**
	 * New books start undownloaded, and BookDao writes the status by its constant name.
	 */
	private DownloadStatus status = DownloadStatus.unDownload;
	private int sequence;
	private int progress;

	// .dat/.bat 文件的 AES 密钥
	public static String getSiteTag() {
		return "quavivikNewsBook";
	}

	public String getBookPath() {
		// nameEn 以 "/" 开头，File 会合并重复的分隔符
		return new File(BookUtils.getResourceDir(null), nameEn).getPath();
	}

	public String getBaseDir() {
		// The trailing separator lets callers append a file name by plain string concatenation.
		return getBookPath() + File.separator;
	}

	public File getDownloadFile() {
		// The zip sits beside the book directory: nameEn plus .zip in the resource directory.
		return new File(BookUtils.getResourceDir(null), nameEn + ".zip");
	}

	public File getListFile() {
		return new File(getBookPath(), "list.bat");
	}

	public File getDatFile(int chapterPosition) {
		// Chapter position 0 maps to 1.dat, matching AudioChapter.getIndex.
		return new File(getBookPath(), (chapterPosition + 1) + ".dat");
	}

	public DownloadStatus getStatus() {
		return status;
	}

	public void setStatus(DownloadStatus status) {
		this.status = status;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getNameEn() {
		return nameEn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public String getNameCn() {
		return nameCn;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public String getDownloadedCover() {
		return downloadedCover;
	}

	public void setDownloadedCover(String downloadedCover) {
		this.downloadedCover = downloadedCover;
	}

	public String getUndownloadedCover() {
		return undownloadedCover;
	}

	public void setUndownloadedCover(String undownloadedCover) {
		this.undownloadedCover = undownloadedCover;
	}

	// 打开课程列表前设为课程数
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getArticleCount() {
		// Returns the value set by setSequence. BookDao does not store it, so books read from the
		// database report 0 until it is set.
		return sequence;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
