/*
 * Parses a JSON reply holding an error code, a message and the answers to one question into
 * read-only beans. Gson fills the fields by reflection because the class has no setters.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 一个问题的回答列表
 */
public class AnswerListModel {
    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Returns null when the text is not valid JSON, because Gson's syntax errors are
     * JsonParseExceptions, and also when the text is null or empty. Callers must null-check the
     * result before reading errorCode.
     */
    public static AnswerListModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, AnswerListModel.class);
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
        // Null when the reply has no returnResultList key, unlike CsAttendanceModel, whose getter
        // substitutes an empty list.
        return returnResultList;
    }

    /**
     * 一条回答：nickimg 为空时用 pnickimg
     */
    public static class ReturnResultListBean {
        private int id;
        private String content;
        private long createtime;
        private String nickimg;
        private String pnickimg;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getNickimg() {
            return nickimg;
        }

        public String getPnickimg() {
            return pnickimg;
        }
    }
}
