/*
 * Parses the notice-list reply with Gson. Each notice holds an id, a read flag, a read count, a
 * title, content, a creation time and the sender's avatar and name. Notices are Parcelable so they
 * can be handed between screens. Setters on the read flag, read count, title and content let code
 * update a loaded entry in place.
 */
package com.obberel.kindergarten.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 通知列表
 */
public class MessageClassroomModel {
    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Returns null instead of throwing when Gson cannot parse the text.
     */
    public static MessageClassroomModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MessageClassroomModel.class);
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
     * 一条通知：isread 0 未读，1 已读
     */
    public static class ReturnResultListBean implements Parcelable {
        private int id;
        private int isread;
        private int readnums;
        private String title;
        private String content;
        private long createtime;
        private String nickimg;
        private String realname;

        public int getId() {
            return id;
        }

        public int getIsread() {
            return isread;
        }

        public void setIsread(int isread) {
            this.isread = isread;
        }

        public int getReadnums() {
            return readnums;
        }

        public void setReadnums(int readnums) {
            this.readnums = readnums;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getNickimg() {
            return nickimg;
        }

        public String getRealname() {
            return realname;
        }

        /**
         * The public no-argument constructor lets code build a notice directly. Gson also uses it
         * when parsing, which leaves any field missing from the JSON at 0 or null.
         */
        public ReturnResultListBean() {
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes eight values in this order: three ints, two Strings, a long, then two
            // Strings. The Parcel constructor mirrors this order, so a field added here must be
            // added at the same position there.
            dest.writeInt(id);
            dest.writeInt(isread);
            dest.writeInt(readnums);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeLong(createtime);
            dest.writeString(nickimg);
            dest.writeString(realname);
        }

        /**
         * Must read in exactly the order writeToParcel writes. Otherwise, for example, isread
         * would receive the id.
         */
        protected ReturnResultListBean(Parcel in) {
            id = in.readInt();
            isread = in.readInt();
            readnums = in.readInt();
            title = in.readString();
            content = in.readString();
            createtime = in.readLong();
            nickimg = in.readString();
            realname = in.readString();
        }

        /**
         * Android finds this static field by name when rebuilding notices from a Parcel.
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
