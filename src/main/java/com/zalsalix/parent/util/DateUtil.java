/*
 * Thin SimpleDateFormat helpers that build a new formatter on every call, so no formatter instance
 * is shared between calls or threads.
 */
package com.zalsalix.parent.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatDateTime(Date date) {
        return new SimpleDateFormat(DATE_TIME).format(date);
    }

    /** 字符串按 format 解析成日期 */
    public static Date stringToDate(String time, String format) throws ParseException {
        return new SimpleDateFormat(format).parse(time);
    }

    /** 毫秒时间按 format 取整（精度只到 format 所含的字段）后的日期 */
    public static Date longToDate(long time, String format) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Formatting and then parsing drops every field the pattern lacks. With "yyyy-MM-dd", any
        // time during a day comes back as that day's midnight in the default time zone.
        return sdf.parse(sdf.format(new Date(time)));
    }
}
