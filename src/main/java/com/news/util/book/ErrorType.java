package com.news.util.book;

/**
 * Error codes carried by AppException.
 */
public enum ErrorType {//错误码

	/**
	 * 不支持
	 */
	UNSUPPORT, 
	
	/**
	 * 文件错误
	 */
	FILE_ERROR,
	
	/**
	 * 网络错误
	 */
	NET_ERROR, 
	
	/**
	 * 解析错误
	 */
	PARSE_ERROR, 

	/**
	 * SDCARD错误 ,不可用
	 */
	SD_ERROR_UNAVAILABLE,
	
	/**
	 * SDCARD错误 ,容量不足
	 */
	SD_ERROR_NOTENOUGH;
	
}
