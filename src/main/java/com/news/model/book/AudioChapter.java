/*
 * Holds one chapter of a book: its page texts, its per-page titles and the link to its parent
 * Book, from which the audio file path is derived. The zero-based position maps to one-based file
 * numbers shared with Book.getDatFile.
 */
package com.news.model.book;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 书中的一节：若干页文本、每页一个标题（"*标题" 行）、可选音频 index.hjmp3
 */
public class AudioChapter implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int position;
	private Book book;
	private String title;
	private String subtitle;
	private String label;
	private final ArrayList<String> pages = new ArrayList<String>();
	private final ArrayList<String> tags = new ArrayList<String>();

	// position 从 0 开始
	public AudioChapter(int position) {
		this.position = position;
	}

	// 从 1 开始，对应 n.dat / n.hjmp3
	public int getIndex() {
		// Position 0 gives 1, so the first chapter uses 1.dat and 1.hjmp3.
		return position + 1;
	}

	public Book getBook() {
		return book;
	}

	public void setBook(Book book) {
		this.book = book;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	// 去掉开头的 "*"
	public void addTag(String tag) {
		// Drops the first character and trims, so "* Intro " becomes "Intro". An empty string
		// throws StringIndexOutOfBoundsException.
		tags.add(tag.substring(1).trim());
	}

	public void addUrl(String pageText) {
		pages.add(pageText);
	}

	public int getUrlCount() {
		return pages.size();
	}

	public String getUrl(int i) {
		return pages.get(i);
	}

	public List<String> getPages() {
		// Returns the live list, so a caller's edits change the chapter itself.
		return pages;
	}

	public String getPageTitles() {
		StringBuilder sb = new StringBuilder();
		for (String tag : tags) {
			if (sb.length() > 0)
				sb.append(",");
			sb.append(tag);
		}
		return sb.toString();
	}

	public File getAudioFile() {
		// setBook must be called first, or this throws NullPointerException.
		return new File(book.getBookPath(), getIndex() + ".hjmp3");
	}
}
