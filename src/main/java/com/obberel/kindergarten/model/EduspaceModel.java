/*
 * Parses the list of audio and video items in the education space into read-only beans, each with
 * an author, a time, some text and one file link. filetype is the only field that tells music
 * items from video items, so code that handles filelink has to check it first.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 幼教空间的音视频列表
 */
public class EduspaceModel {
    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Returns null on malformed JSON and on null or empty input.
     */
    public static EduspaceModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, EduspaceModel.class);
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
     * 一条音视频：filetype 为 music 或 video
     */
    public static class ReturnResultListBean {
        private String filetype;
        private String filename;
        /**
         * One link per item, whereas DynamicListModel spreads media across imgs and videolink.
         */
        private String filelink;
        private String nickimg;
        private String realname;
        private long createtime;
        private String content;

        public String getFiletype() {
            return filetype;
        }

        public String getFilename() {
            return filename;
        }

        public String getFilelink() {
            return filelink;
        }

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
    }
}
