/*
 * Reads a book's chapter list and chapter content. Each read first tries the file named by the
 * Book and, if that throws, falls back to the bundled assets under the book id. loadBook parses
 * the content into an AudioChapter and then calls loadBookList to fetch the chapter's label, so
 * every chapter load rereads the list.
 */
package com.news.util.book;

import android.content.Context;

import com.news.model.book.AudioChapter;
import com.news.model.book.Book;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

public final class ContentUtil {
	public static String TAG = "ContentUtil";

	public static ArrayList loadBookList(Context context, Book book)
			throws AppException {
		ArrayList chapterList = null;
		String listLog = null;
		try {
			listLog = BookDecoder.readFile(book.getListFile());
		} catch (AppException e) {
			AppException fileError = e;
			try {
				// The fallback asset is <bookId>/list.bat; if it cannot be read either, the
				// original file error is thrown.
				listLog = BookDecoder.readStream(context.getAssets().open(
						book.getBookId() + "/" + "list.bat"));
			} catch (IOException ignored) {
			}
			if (listLog == null)
				throw fileError;
		}
		if (listLog == null)
			;
		else
			chapterList = new ArrayList(Arrays.asList(listLog.split("\n")));
		return chapterList;
	}

	public static AudioChapter loadBook(Context context, Book book,
			int chapterPosition) throws AppException {
		AudioChapter chapter;
		StringBuilder stringBuilder;
		BufferedReader bufferedReader;
		chapter = new AudioChapter(chapterPosition);
		chapter.setBook(book);
		chapter.setSubtitle(book.getBookPath());
		chapter.setTitle(book.getTabName());
		String content = null;

		try {
			content = BookDecoder.readFile(book.getDatFile(chapterPosition));
		} catch (AppException e) {
			AppException fileError = e;
			try {
				// Assets are numbered from 1 while chapterPosition starts at 0, so position 0
				// reads <bookId>/1.dat.
				content = BookDecoder.readStream(context.getAssets().open(
						book.getBookId() + "/" + (chapterPosition + 1) + ".dat"));
			} catch (IOException ignored) {
			}
			if (content == null) {
				throw fileError;
			}
		}
		stringBuilder = new StringBuilder();
		bufferedReader = null;

		try {
			bufferedReader = new BufferedReader(new StringReader(content));
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {

				// A trimmed line starting with * becomes a tag when it is longer than one
				// character. A lone * ends the current text block, which is added as a url. For
				// the lines a, b, *, *x the chapter gets url a\nb and tag *x. Text after the last
				// lone * is not added.
				if (line.trim().startsWith("*")) {
					if (line.trim().length() > 1) {
						chapter.addTag(line.trim());
					} else {
						chapter.addUrl(stringBuilder.toString());
						stringBuilder = new StringBuilder();
					}
				} else {
					if (stringBuilder.length() > 0) {
						stringBuilder.append("\n");
					}
					stringBuilder.append(line);
				}
			}
		} catch (IOException ioException) {
			throw new AppException(ErrorType.FILE_ERROR, ioException);
		} finally {
			IoUtils.closeQuietly(bufferedReader);
		}

		// Throws IndexOutOfBoundsException when the list has fewer than chapterPosition + 1
		// entries.
		String label = (String) loadBookList(context, book).get(chapterPosition);
		chapter.setLabel(label);
		return chapter;
	}
}
