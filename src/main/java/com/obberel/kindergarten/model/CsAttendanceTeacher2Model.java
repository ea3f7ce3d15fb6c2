/*
 * Parses one day's recipe reply: a list of dishes plus a like count and whether the current user
 * has liked the recipe. Unlike the other envelopes it declares no showMessage field, and Gson
 * skips JSON keys that have no matching field. CsAttendanceTeacherModel reuses its
 * ReturnResultBean for the same like data.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 教师食谱：当天的菜品（name 逗号分隔）和点赞
 */
public class CsAttendanceTeacher2Model {
    private String errorCode;
    private List<ReturnResultListBean> returnResultList;
    private ReturnResultBean returnResult;

    /**
     * Returns null on malformed JSON and on null or empty input.
     */
    public static CsAttendanceTeacher2Model objectFromData(String str) {
        try {
            return new Gson().fromJson(str, CsAttendanceTeacher2Model.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    public List<ReturnResultListBean> getReturnResultList() {
        return returnResultList;
    }

    public ReturnResultBean getReturnResult() {
        return returnResult;
    }

    /**
     * 当天的菜品
     */
    public static class ReturnResultListBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * 点赞数和本人是否已赞
     */
    public static class ReturnResultBean {
        private boolean isgood;
        private int goodnum;

        /**
         * The getter name repeats the "is" prefix because the field itself is named isgood; Gson
         * maps the JSON key isgood to the field, not to this method.
         */
        public boolean isIsgood() {
            return isgood;
        }

        public int getGoodnum() {
            return goodnum;
        }
    }
}
