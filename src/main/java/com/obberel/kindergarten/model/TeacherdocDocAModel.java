/*
 * Parses a list reply with Gson into an error code, a message and entries that each hold a content
 * text and a start time.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 师资档案（档案、荣誉、培训）列表
 */
public class TeacherdocDocAModel {
    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Returns null instead of throwing when Gson cannot parse the text.
     */
    public static TeacherdocDocAModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, TeacherdocDocAModel.class);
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
     * 一条档案
     */
    public static class ReturnResultListBean {
        private String content;
        /**
         * Taken as a number from the JSON; it is 0 when the key is missing.
         */
        private long starttime;

        public String getContent() {
            return content;
        }

        public long getStarttime() {
            return starttime;
        }
    }
}
