/*
 * Sorts books in ascending order of their order string parsed as an int, so 2 precedes 10. A
 * non-numeric order makes Integer.parseInt throw NumberFormatException.
 */
package com.news.util.book;

import com.news.model.book.Book;

import java.util.Comparator;

final class BookOrderComparator implements Comparator {
    final BookListLoadTask task;

    BookOrderComparator(BookListLoadTask task) {
        this.task = task;
    }
    
    @Override
    public final int compare(Object o1, Object o2) {
        Book book1 = (Book) o1;
        Book book2 = (Book) o2;
        int order1 = Integer.parseInt(book1.getOrder());
        int order2 = Integer.parseInt(book2.getOrder());
        if (order1 > order2) {
        	return 1;
        } else if (order1 == order2) {
        	return 0;
        } else {
        	return -1;
        }
    }
}
