/*
 * Parses a child's monthly attendance records and reuses the same beans as calendar cells. Gson
 * fills signtime and signstate from the JSON. Calendar code then sets offset, day and date through
 * setters, which are the only way the bean changes after parsing. The list getter never returns
 * null, so callers can iterate straight away.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 一个孩子一个月的考勤记录
 */
public class CsAttendanceModel {
    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    public static CsAttendanceModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, CsAttendanceModel.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getShowMessage() {
        return showMessage;
    }

    /**
     * 没有记录时为空列表
     */
    public List<ReturnResultListBean> getReturnResultList() {
        // Stores the empty list it creates, so later calls return the same instance and items a
        // caller adds stay in the model.
        if (returnResultList == null) {
            returnResultList = new ArrayList<>();
        }
        return returnResultList;
    }

    /**
     * 一天的考勤：signstate 0 缺勤，1 出勤，2 请假；offset、day、date 由日历格子使用
     * （offset -1 空格，3 无记录）
     */
    public static class ReturnResultListBean {
        private long signtime;
        private int signstate;
        private int offset;
        private int day;
        private Date date;

        public long getSigntime() {
            return signtime;
        }

        public int getSignstate() {
            return signstate;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }
    }
}
