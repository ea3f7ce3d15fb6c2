/*
 * Parses an article-detail reply with Gson into an error code and one result whose only field is
 * the content.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 文章详情：content 为 HTML
 */
public class MessageArticleDetailModel {
    private String errorCode;
    private ReturnResultBean returnResult;

    /**
     * Returns null on malformed JSON. A reply without returnResult still parses and leaves
     * getReturnResult() null.
     */
    public static MessageArticleDetailModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MessageArticleDetailModel.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ReturnResultBean getReturnResult() {
        return returnResult;
    }

    /**
     * 文章内容
     */
    public static class ReturnResultBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
