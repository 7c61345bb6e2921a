/*
 * Formats a Date with a caller-supplied SimpleDateFormat pattern, building a new formatter on each
 * call.
 */
package com.news.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatUtil {

	/** 
     * date format function 
     *  
     * @param dateFormat 格式化日期返回形式 
     */  
    public static String formatDate(Date date, String dateFormat) {  
    	// Stays null when format throws, for example on a null date; an invalid pattern throws
    	// from the constructor, outside the try.
    	String tempDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat); 
        try {  
	        tempDate = sdf.format(date);
	        
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return tempDate;  
    }  
}
