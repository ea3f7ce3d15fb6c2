/*
 * Parses the JSON list of a child's term archives and lets each entry travel between Android
 * components. objectFromData returns the envelope. Each ReturnResultListBean is read-only; Gson
 * fills it, or CREATOR rebuilds it from a Parcel. Times stay as longs here, while ChildArchive,
 * used for submission, holds the same fields with Date, so editing an entry means copying its
 * values into a ChildArchive.
 */
package com.obberel.kindergarten.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 一个孩子的成长档案列表（每学期一条，status 1 可编辑）
 */
public class ClassroomQueryChildArchiveModel {
    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Returns null on malformed JSON and on null or empty input; a reply without the list key
     * yields a model whose list is null.
     */
    public static ClassroomQueryChildArchiveModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ClassroomQueryChildArchiveModel.class);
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
     * The only constructor takes a Parcel, so Gson creates instances without calling any
     * constructor and then sets the fields. CREATOR is the other source of instances.
     */
    public static class ReturnResultListBean implements Parcelable {
        private int id;
        private int childid;
        private int classid;
        private String classname;
        private long starttime;
        private long endtime;
        private String term;
        private String hobby;
        private String skil;
        private String health;
        private String learning;
        private String honor;
        /**
         * The only field that tells whether a term can be edited; per the class comment, 1 means
         * editable.
         */
        private int status;

        public int getId() {
            return id;
        }

        public int getChildid() {
            return childid;
        }

        public int getClassid() {
            return classid;
        }

        public String getClassname() {
            return classname;
        }

        public long getStarttime() {
            return starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public String getTerm() {
            return term;
        }

        public String getHobby() {
            return hobby;
        }

        public String getSkil() {
            return skil;
        }

        public String getHealth() {
            return health;
        }

        public String getLearning() {
            return learning;
        }

        public String getHonor() {
            return honor;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor below must read these fields in the same order and with the
            // same types, because the Parcel records position, not names. Two longs follow
            // classname, so reading either one as an int would misalign every later field.
            dest.writeInt(id);
            dest.writeInt(childid);
            dest.writeInt(classid);
            dest.writeString(classname);
            dest.writeLong(starttime);
            dest.writeLong(endtime);
            dest.writeString(term);
            dest.writeString(hobby);
            dest.writeString(skil);
            dest.writeString(health);
            dest.writeString(learning);
            dest.writeString(honor);
            dest.writeInt(status);
        }

        /**
         * Mirrors writeToParcel field for field; any field added to the bean must be added to both
         * in the same position.
         */
        protected ReturnResultListBean(Parcel in) {
            id = in.readInt();
            childid = in.readInt();
            classid = in.readInt();
            classname = in.readString();
            starttime = in.readLong();
            endtime = in.readLong();
            term = in.readString();
            hobby = in.readString();
            skil = in.readString();
            health = in.readString();
            learning = in.readString();
            honor = in.readString();
            status = in.readInt();
        }

        /**
         * Android finds this public static final field by name when it unmarshals the bean.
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
