/*
 * Declares an empty final class with no declared members.
 */
package com.news.util.book;

public final class BookUtil {
}
