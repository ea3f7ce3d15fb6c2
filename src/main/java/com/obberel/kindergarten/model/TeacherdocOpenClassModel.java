/*
 * Parses the open-class list reply with Gson into an error code, a message and entries that each
 * hold a link, content and a creation time.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 公开课列表
 */
public class TeacherdocOpenClassModel {
    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Returns null instead of throwing when Gson cannot parse the text.
     */
    public static TeacherdocOpenClassModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, TeacherdocOpenClassModel.class);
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
     * 一节公开课：link 为视频地址，空串表示只有文字
     */
    public static class ReturnResultListBean {
        /**
         * A missing key gives null, not the empty string, so a check for text-only entries has to
         * treat both null and "" the same way.
         */
        private String link;
        private String content;
        private long createtime;

        public String getLink() {
            return link;
        }

        public String getContent() {
            return content;
        }

        public long getCreatetime() {
            return createtime;
        }
    }
}
