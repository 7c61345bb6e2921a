/*
 * Declares nothing of its own; tab screens get BaseActivityForList's behaviour unchanged.
 */
package com.quavivik.news;

public class BaseActivityForTab extends BaseActivityForList {
}
