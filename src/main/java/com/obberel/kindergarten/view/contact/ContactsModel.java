/*
 * Holds a parsed class list response: an error code, a message, and the list of children. Each
 * child has an id, a real name and a first letter that the client fills in after parsing.
 */
package com.obberel.kindergarten.view.contact;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 班级幼儿列表
 */
public class ContactsModel {
    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Parses JSON with Gson. A JsonParseException yields null, so callers must check the result.
     * Fields absent from the JSON stay null or 0.
     */
    public static ContactsModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ContactsModel.class);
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

    public static class ReturnResultListBean {
        private int id;
        private String realname;
        /**
         * 姓名拼音的首字母（A~Z或#），客户端填写
         */
        private String firstLetter;

        public int getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        /**
         * This is the only setter, because the first letter is filled in after parsing. It must be
         * set before the list reaches SideBarAdapter, whose grouping compares these letters.
         */
        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }
    }
}
