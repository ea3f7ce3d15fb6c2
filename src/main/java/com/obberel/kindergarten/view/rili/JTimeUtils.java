/*
 * Formats a calendar's year and month as a title.
 */
package com.obberel.kindergarten.view.rili;

import android.content.Context;

import java.util.Calendar;

/**
 * 日历的时间文字
 */
public class JTimeUtils {

    /**
     * 月份标题，如"2017年3月"
     */
    public static String getShowTimeTx(Context context, Calendar calendar) {
        // Calendar.MONTH counts from 0, hence the plus one: a MONTH of 2 prints as 3.
        return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
    }
}
