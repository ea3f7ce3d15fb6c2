/*
 * Parses the home-page carousel reply with Gson into an error code, a message and a list of
 * entries that each carry only a link and a description.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 首页轮播图列表
 */
public class HomeIndeximgsModel {
    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Yields null rather than throwing when Gson rejects the text, so a bad reply looks the same
     * as no reply to the caller.
     */
    public static HomeIndeximgsModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, HomeIndeximgsModel.class);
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
        private String link;
        private String desc;

        public String getLink() {
            return link;
        }

        public String getDesc() {
            return desc;
        }
    }
}
