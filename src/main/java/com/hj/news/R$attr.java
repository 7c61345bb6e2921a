/*
 * Declares no fields, so no attribute resource ID is available here.
 */
package com.hj.news;

public final class R$attr {
}
