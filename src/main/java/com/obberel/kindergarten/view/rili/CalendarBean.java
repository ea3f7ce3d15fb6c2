/*
 * Holds a calendar's booking rules: how many days ahead can be booked, whether today can be
 * booked, and the blocked days, each with a date and a status. It has only getters, so its values
 * come from deserialization.
 */
package com.obberel.kindergarten.view.rili;

import java.util.List;

/**
 * 日历的预约设置：orderRange 可预约的天数（-1 不限），isToday 当天是否可约（1 可约），
 * disableDay 不可约的日子（status 1 约满，2 停约）
 */
public class CalendarBean {
    private String orderRange;
    private int isToday;
    private List<DisableDayBean> disableDay;

    public String getOrderRange() {
        return orderRange;
    }

    public int getIsToday() {
        return isToday;
    }

    public List<DisableDayBean> getDisableDay() {
        return disableDay;
    }

    public static class DisableDayBean {
        /**
         * yyyy-MM-dd
         */
        private String date;
        private int status;

        public String getDate() {
            return date;
        }

        public int getStatus() {
            return status;
        }
    }
}
