/*
 * Parses the JSON list of a child's photo uploads. Each entry keeps all its image links in one
 * comma-joined string, so callers split imglink themselves to get single images.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 一个孩子的照片，每次上传一条，imglink 为逗号分隔的图片地址
 */
public class ClassshowChildPhotos {
    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Returns null on malformed, null or empty input.
     */
    public static ClassshowChildPhotos objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ClassshowChildPhotos.class);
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
     * 一次上传
     */
    public static class ReturnResultListBean {
        private long createtime;
        private String imglink;

        public long getCreatetime() {
            return createtime;
        }

        /**
         * Raw comma-separated string, or null when absent; no splitting is done here.
         */
        public String getImglink() {
            return imglink;
        }
    }
}
