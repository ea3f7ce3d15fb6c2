/*
 * Holds the server's file-list reply, which Gson fills straight from JSON into these private
 * fields by name. The caller checks errorCode and showMessage, then reads each file's title, size,
 * creation time, type and link from returnResultList.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 数据空间的文件列表
 */
public class FileListModel {
    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Returns null instead of throwing when Gson rejects the text as malformed or mistyped JSON,
     * so callers must null-check the result.
     */
    public static FileListModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, FileListModel.class);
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
     * 一个文件：type 为 MIME 类型，filesize 为字节数
     */
    public static class ReturnResultListBean {
        /**
         * Field names must match the JSON keys exactly, because Gson maps by field name; a missing
         * key leaves a string null and a long 0.
         */
        private String title;
        private long filesize;
        private long createtime;
        private String type;
        private String linkurl;

        public String getTitle() {
            return title;
        }

        public long getFilesize() {
            return filesize;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getType() {
            return type;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
