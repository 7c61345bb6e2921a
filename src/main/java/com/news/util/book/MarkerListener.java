/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.news.util.book;

public interface MarkerListener
{
}
