/*
 * Parses the list of class posts into read-only beans. Each post carries its author, time and text
 * plus media fields that apply according to mediatype. Gson fills every field by name, and a media
 * field missing from a post's JSON stays null.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 班级动态列表
 */
public class DynamicListModel {
    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Returns null on malformed JSON and on null or empty input.
     */
    public static DynamicListModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, DynamicListModel.class);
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
     * 一条动态：mediatype 为 image、video 或 music
     */
    public static class ReturnResultListBean {
        private String nickimg;
        private String realname;
        private long createtime;
        private String content;
        private String mediatype;
        /**
         * Image links as a JSON array, unlike ClassshowChildPhotos, which packs links into one
         * comma-joined string; null when the key is absent.
         */
        private List<String> imgs;
        /**
         * Single link, read as a String, unlike the imgs list.
         */
        private String videolink;
        private String filename;

        public String getNickimg() {
            return nickimg;
        }

        public String getRealname() {
            return realname;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getContent() {
            return content;
        }

        public String getMediatype() {
            return mediatype;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getVideolink() {
            return videolink;
        }

        public String getFilename() {
            return filename;
        }
    }
}
