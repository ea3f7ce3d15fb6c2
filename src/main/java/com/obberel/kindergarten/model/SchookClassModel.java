/*
 * Parses a class-list reply with Gson into an error code, a message and entries holding an id and
 * a class name.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 本园的班级列表
 */
public class SchookClassModel {
    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Returns null instead of throwing when Gson cannot parse the text.
     */
    public static SchookClassModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, SchookClassModel.class);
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
        return returnResultList;
    }

    /**
     * 一个班级
     */
    public static class ReturnResultListBean {
        /**
         * The id is an int here, while the class entries in LoginUserModel hold it as a string, so
         * comparing the two needs a conversion.
         */
        private int id;
        private String classname;

        public int getId() {
            return id;
        }

        public String getClassname() {
            return classname;
        }
    }
}
