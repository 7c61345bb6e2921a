/*
 * Static helpers for the book module: the request signature, a charset check and an empty-string
 * test.
 */
package com.news.util.book;

import com.news.util.AppUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;

public final class AppUtils {

	private static final String APP_ID = "YOUR_APP_ID";
	private static final String SIGN_SALT = "quavivikJewelbox";

	/**
	 * 宝盒接口的 sign：md5(appid + salt) 的小写十六进制
	 */
	public static String getSign() {
		try {
			// Both inputs are constants, so every call gives the same signature; the checked
			// exceptions are rethrown unchecked.
			return AppUtil.md5(APP_ID + SIGN_SALT);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	// null 表示默认字符集
	public static boolean isCharsetSupported(String name) {
		// A non-null name that is not a legal charset name makes Charset.isSupported throw instead
		// of returning false.
		return name == null || Charset.isSupported(name);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
