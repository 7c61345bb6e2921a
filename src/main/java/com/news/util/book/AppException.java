/*
 * Checked exception that carries an ErrorType and uses the type's name as its message. The
 * constructor that also takes a cause logs that cause under the AppException tag.
 */
package com.news.util.book;

import android.util.Log;

public final class AppException extends Exception {
	
	private ErrorType error;

	public AppException(ErrorType errorType) {
		super(errorType.name());
		error = errorType;
	}

	public AppException(ErrorType errorType, Throwable throwable) {
		super(errorType.name(), throwable);
		Log.e("AppException", errorType.name(), throwable);
		error = errorType;
	}
	
	public final ErrorType getError() {
		return error;
	}
}
