/*
 * Declares a method-less interface; BookCallbacks stores one as its book listener.
 */
package com.news.util.book;

public interface BookObserver {
}
