/*
 * Parses the article-list reply with Gson into an error code and a list of entries. Each entry
 * carries an id, a title and a creation time, and is Parcelable so it can be passed between
 * Android components in an Intent or Bundle.
 */
package com.obberel.kindergarten.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 文章列表
 */
public class MessageArticleModel {
    private String errorCode;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Returns null instead of throwing when Gson cannot parse the text.
     */
    public static MessageArticleModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MessageArticleModel.class);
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
     * 一篇文章
     */
    public static class ReturnResultListBean implements Parcelable {
        private int id;
        private String title;
        private long createtime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getCreatetime() {
            return createtime;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes int, String, long. The Parcel constructor must read the same fields in the
            // same order and with the same types, or the values come back scrambled.
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeLong(createtime);
        }

        /**
         * Reads back exactly what writeToParcel wrote, in the same order.
         */
        protected ReturnResultListBean(Parcel in) {
            id = in.readInt();
            title = in.readString();
            createtime = in.readLong();
        }

        /**
         * Android looks up this static field by name to rebuild entries from a Parcel. It hands
         * each parcel to the protected constructor.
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
