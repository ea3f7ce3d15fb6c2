/*
 * Parses the question-list reply with Gson. Each question holds an id, its text, the asker's
 * nickname and avatar, the creation time and the answer count. Questions are Parcelable so they
 * can be handed to another screen.
 */
package com.obberel.kindergarten.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 问题列表
 */
public class QuestionListModel {
    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Returns null instead of throwing when Gson cannot parse the text.
     */
    public static QuestionListModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, QuestionListModel.class);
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
     * 一个问题
     */
    public static class ReturnResultListBean implements Parcelable {
        private int id;
        private String content;
        private String nickname;
        private long createtime;
        private String nickimg;
        /**
         * Number of answers; it is 0 when the JSON lacks the key.
         */
        private int anscount;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getNickname() {
            return nickname;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getNickimg() {
            return nickimg;
        }

        public int getAnscount() {
            return anscount;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes int, String, String, long, String, int in that order. The Parcel constructor
            // must follow the same sequence, because Parcel values carry no names.
            dest.writeInt(id);
            dest.writeString(content);
            dest.writeString(nickname);
            dest.writeLong(createtime);
            dest.writeString(nickimg);
            dest.writeInt(anscount);
        }

        /**
         * Mirrors writeToParcel field by field. Swapping two String reads, for example content and
         * nickname, would silently exchange them.
         */
        protected ReturnResultListBean(Parcel in) {
            id = in.readInt();
            content = in.readString();
            nickname = in.readString();
            createtime = in.readLong();
            nickimg = in.readString();
            anscount = in.readInt();
        }

        /**
         * Android looks up this static field by name to rebuild questions from a Parcel.
         */
        public static final Creator<ReturnResultListBean> CREATOR = new Creator<ReturnResultListBean>() {
            @Override
            public ReturnResultListBean createFromParcel(Parcel in) {
                return new ReturnResultListBean(in);
            }

            @Override
            public ReturnResultListBean[] newArray(int size) {
                return new ReturnResultListBean[size];
            }
        };
    }
}
