/*
 * Formats and parses dates with SimpleDateFormat in the default locale and time zone. getToday
 * formats the current time as yyyy-MM-dd and parses it back, which gives midnight at the start of
 * today. parseDate returns null for null or unparseable input instead of throwing.
 */
package com.news.util.book;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtil {

    public static String formatDate(Date date, String format) {
        String dateFormat;
        SimpleDateFormat simpleDateFormat;
        try {
            // A null format falls back to yyyy-MM-dd; an invalid pattern surfaces as a
            // RuntimeException.
            dateFormat = format == null ? "yyyy-MM-dd" : format;
            simpleDateFormat = new SimpleDateFormat(dateFormat);
        } catch (Exception e) {
            throw new RuntimeException("不支持的日期模式", e);
        }
        return simpleDateFormat.format(date);
    }
	
	public static Date getToday() {
		Calendar todayCal = Calendar.getInstance();
		todayCal.setTimeInMillis(System.currentTimeMillis());
		return parseDate(formatDate(todayCal.getTime(), "yyyy-MM-dd"));
	}

    public static Date parseDate(String str) {
        Date date = null;
        if (str != null) {
            try {
                date = new SimpleDateFormat("yyyy-MM-dd").parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

}
