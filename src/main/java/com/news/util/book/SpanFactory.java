/*
 * Supplies a fresh text span object on every create call.
 */
package com.news.util.book;

interface SpanFactory {
    Object create();
}
