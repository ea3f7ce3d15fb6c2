/*
 * Converts date-time text, Date values and epoch milliseconds with SimpleDateFormat: removing
 * separators, comparing two timestamps, splitting a time into zero-padded fields and formatting
 * milliseconds. Each method makes its own formatter per call, so callers share no formatter state.
 * When a parse fails, the exception is printed and the method returns false, an array of six
 * nulls, or null.
 */
package com.obberel.kindergarten.tools;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {


    /**
     * Pattern strings for SimpleDateFormat; DATATYPE_2 is the same layout that compare_date and
     * equal_date use internally.
     */
    public static final String DATATYPE_1 = "yyyy-MM-dd";
    public static final String DATATYPE_2 = "yyyy-MM-dd HH:mm:ss";
    public static final String DATATYPE_3 = "yyyy.MM.dd HH:mm:ss";


    /**
     * 返回去掉分隔符的年月日时分秒（截取到"."之前）
     *
     * @param str 时间字符串
     * @return 年月日时分秒
     */

    public static String getDateStr(String str) {
        // Expects a date and a time separated by one space, with the date split by '-', the time
        // by ':' and a '.' in the seconds part; "2019-03-05 08:09:10.0" gives "20190305" plus
        // "080910.0", cut at the dot to "20190305080910". Input lacking any of these pieces throws
        // instead of returning.
        String[] dataORtime = str.split(" ");
        String str_1 = dataORtime[0];
        String str_2 = dataORtime[1];

        String[] da = str_1.split("-");
        String[] ti = str_2.split(":");

        String nyr = da[0] + da[1] + da[2];
        String sfm = ti[0] + ti[1] + ti[2];

        String d = nyr + sfm;
        return d.substring(0, d.indexOf("."));
    }


    /**
     * 比较两个日期的大小，日期格式为yyyy-MM-dd HH:mm:ss
     *
     * @param DATE1 第一个时间
     * @param DATE2 第二个时间
     * @return 如果返回true，则第一个时间大于第二个时间
     */
    public static Boolean compare_date(String DATE1, String DATE2) {
        // Both strings are parsed with one pattern and compared as epoch milliseconds; equal times
        // give false, and a parse error leaves b false, so bad input reads as "not later".
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Boolean b = false;
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                b = true;
            } else {
                b = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return b;
    }


    /**
     * 比较两个日期的大小，日期格式为yyyy-MM-dd HH:mm:ss
     *
     * @param DATE1 第一个时间
     * @param DATE2 第二个时间
     * @return 如果返回true，则第一个时间大于或等于第二个时间
     */
    public static Boolean equal_date(String DATE1, String DATE2) {
        // Same steps as compare_date but with >=, so two copies of "2020-01-01 08:00:00" give
        // true; a parse error still gives false.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Boolean b = false;
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() >= dt2.getTime()) {
                b = true;
            } else {
                b = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return b;
    }


    /**
     * 按 yyyy.MM.dd  HH:mm:ss 解析时间，返回字符串数组
     * 其中顺序为：0：年；1：月 ；2：日；3：时；4：分；5：秒；
     *
     * @param dateStr
     * @return
     */
    public static String[] getDateAndTimeString(String dateStr) {
        // The pattern has dots in the date and two spaces before the time; if parsing fails, all
        // six slots of the returned array stay null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss");
        String[] str = new String[6];
        try {
            Date date = format.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);  //日历对象中获取每一个字段的值，传入你想获得的字段标识
            // Calendar.MONTH counts from 0, so March comes back as 2 and becomes 3 here.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            str[0] = "" + year;
            // Values below 10 get a leading zero, e.g. month 3 becomes "03" and second 0 becomes
            // "00"; the year is not padded.
            str[1] = month > 9 ? "" + month : "0" + month;
            str[2] = day > 9 ? "" + day : "0" + day;
            str[3] = hour > 9 ? "" + hour : "0" + hour;
            str[4] = minute > 9 ? "" + minute : "0" + minute;
            str[5] = second > 9 ? "" + second : "0" + second;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }


    /**
     * 按 strFormat 解析时间，返回字符串数组
     * 其中顺序为：0：年；1：月 ；2：日；3：时；4：分；5：秒；
     *
     * @param dateStr
     * @param strFormat
     * @return
     */
    public static String[] getDateAndTimeString(String dateStr, String strFormat) {
        // Same steps with a caller-given pattern; fields the pattern lacks take the formatter's
        // defaults, so "2019-03-05" with "yyyy-MM-dd" yields hour, minute and second "00".
        SimpleDateFormat format = new SimpleDateFormat(strFormat);
        String[] str = new String[6];
        try {
            Date date = format.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);  //日历对象中获取每一个字段的值，传入你想获得的字段标识
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            str[0] = "" + year;
            str[1] = month > 9 ? "" + month : "0" + month;
            str[2] = day > 9 ? "" + day : "0" + day;
            str[3] = hour > 9 ? "" + hour : "0" + hour;
            str[4] = minute > 9 ? "" + minute : "0" + minute;
            str[5] = second > 9 ? "" + second : "0" + second;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }


    public static String GetStringFromLong(long msgTs) {
        // Formats in the device's default time zone, so 0 prints as "1970-01-01 00:00:00" only
        // where that zone is UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = new Date(msgTs);
        return sdf.format(dt);
    }

    public static String GetStringFromLong(long msgTs, String strFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
        Date dt = new Date(msgTs);
        return sdf.format(dt);
    }

    /**
     * Parses str with dateFormatStr and returns the Date, or null when str does not fit that
     * pattern.
     */
    public static Date StringToDate(String str, String dateFormatStr, String formatStr) {
        Date date = null;
        try {
            //格式需要与 str 一致，不然会出现异常
            DateFormat sdf = new SimpleDateFormat(dateFormatStr);
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat f = new SimpleDateFormat(formatStr);
        return date;
    }

}
