/*
 * Parses a list reply with Gson into an error code and entries of title, link, creation time and
 * content. The entries have no setters, so they are read-only after parsing.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 党员活动列表
 */
public class PartymemModel {
    private String errorCode;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Returns null instead of throwing on malformed JSON. A reply without a returnResultList key
     * gives a null list.
     */
    public static PartymemModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, PartymemModel.class);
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

    /**
     * 一条活动：link 为网页地址
     */
    public static class ReturnResultListBean {
        private String title;
        private String link;
        private long createtime;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getContent() {
            return content;
        }
    }
}
