/*
 * Parses a month of teacher recipes and reuses each day bean as a calendar cell. Gson fills
 * recipedate and name, and calendar code sets offset, day and date, and can also replace name
 * through its setter. The like data is typed as CsAttendanceTeacher2Model.ReturnResultBean, so
 * both recipe replies share one like type.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Date;
import java.util.List;

/**
 * 教师食谱月历
 */
public class CsAttendanceTeacherModel {
    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;
    private CsAttendanceTeacher2Model.ReturnResultBean returnResult;

    /**
     * Returns null on malformed JSON and on null or empty input.
     */
    public static CsAttendanceTeacherModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, CsAttendanceTeacherModel.class);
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

    public List<ReturnResultListBean> getReturnResultList() {
        // Returns null when the list key is missing, unlike CsAttendanceModel's getter, which
        // substitutes an empty list.
        return returnResultList;
    }

    /**
     * 所请求那天的点赞数和本人是否已赞
     */
    public CsAttendanceTeacher2Model.ReturnResultBean getReturnResult() {
        return returnResult;
    }

    /**
     * 一天的食谱；offset、day、date 由日历格子使用（offset -1 空格，0 无食谱，1 有食谱）
     */
    public static class ReturnResultListBean {
        private long recipedate;
        private int offset;
        private int day;
        private Date date;
        private String name;

        public long getRecipedate() {
            return recipedate;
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

        public void setDate(Date date) {
            this.date = date;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
