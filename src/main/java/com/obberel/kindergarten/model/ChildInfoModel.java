/*
 * Parses the JSON reply for one child's profile and carries that child's record between Android
 * components. objectFromData turns the envelope into a ChildInfoModel, whose ReturnResultBean
 * holds the record. That bean is Parcelable, so it can go into an Intent or Bundle and be rebuilt
 * through CREATOR. The dash-joined hobbys, skil and health strings are offered as lists through
 * one private split helper, so callers do not split them themselves.
 */
package com.obberel.kindergarten.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝贝空间：一个孩子的信息
 */
public class ChildInfoModel {
    private String errorCode;
    private String showMessage;
    private ReturnResultBean returnResult;

    /**
     * Returns null on malformed JSON and on null or empty input. If the JSON parses but lacks a
     * returnResult key, the model is returned and getReturnResult() gives null.
     */
    public static ChildInfoModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ChildInfoModel.class);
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

    public ReturnResultBean getReturnResult() {
        return returnResult;
    }

    /**
     * Replaces the parsed record outright; errorCode and showMessage are left as they are.
     */
    public void setReturnResult(ReturnResultBean returnResult) {
        this.returnResult = returnResult;
    }

    public static class ReturnResultBean implements Parcelable {
        private int id;
        private int classid;
        private String classname;
        private String realname;
        private String username;
        private String nickname;
        private String nickimg;
        /**
         * 0 女，1 男
         */
        private int sex;
        private long birthday;
        private String ftel;
        private String mtel;
        private String parentname;
        private String score;
        private String honor;
        /**
         * 出勤率 0..1
         */
        private float signrate;
        /**
         * 兴趣爱好、特长、健康状况，用 "-" 连接
         */
        private String hobbys;
        private String skil;
        private String health;
        private int childarchiveid;
        private int teacherid;

        /**
         * Gson uses this no-arg constructor, so any field missing from the JSON keeps its Java
         * default: 0, 0L, 0f or null.
         */
        public ReturnResultBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getClassid() {
            return classid;
        }

        public void setClassid(int classid) {
            this.classid = classid;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getRealname() {
            return realname;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickimg() {
            return nickimg;
        }

        public void setNickimg(String nickimg) {
            this.nickimg = nickimg;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public long getBirthday() {
            return birthday;
        }

        public String getFtel() {
            return ftel;
        }

        public String getMtel() {
            return mtel;
        }

        public void setMtel(String mtel) {
            this.mtel = mtel;
        }

        public void setParentname(String parentname) {
            this.parentname = parentname;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }

        public float getSignrate() {
            return signrate;
        }

        public String getHobbys() {
            return hobbys;
        }

        public void setHobbys(String hobbys) {
            this.hobbys = hobbys;
        }

        public String getSkil() {
            return skil;
        }

        public void setSkil(String skil) {
            this.skil = skil;
        }

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }

        public int getChildarchiveid() {
            return childarchiveid;
        }

        public int getTeacherid() {
            return teacherid;
        }

        /**
         * Each list getter builds a new list on every call, so changes to the returned list do not
         * reach the stored string; to store a change, pass a re-joined string to the matching
         * setter.
         */
        public List<String> getListHobbys() {
            return split(hobbys);
        }

        public List<String> getListSkils() {
            return split(skil);
        }

        public List<String> getListHealths() {
            return split(health);
        }

        /**
         * "a-b-c" 拆成列表，null 或空串得到空列表
         */
        private static List<String> split(String str) {
            List<String> list = new ArrayList<>();
            if (str != null) {
                // String.split drops only trailing empty pieces, so "-a--b-" gives ["", "a", "",
                // "b"]; the check below drops the remaining empties and yields [a, b]. An empty
                // input gives [""] and therefore an empty list.
                for (String s : str.split("-")) {
                    if (!"".equals(s)) {
                        list.add(s);
                    }
                }
            }
            return list;
        }

        /**
         * 0 because none of the written fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order and types must match the Parcel constructor exactly. The Parcel stores
            // no field names, so reading back depends on position alone, and a field added on one
            // side only shifts every later read.
            dest.writeInt(id);
            dest.writeInt(classid);
            dest.writeString(classname);
            dest.writeString(realname);
            dest.writeString(username);
            dest.writeString(nickname);
            dest.writeString(nickimg);
            dest.writeInt(sex);
            dest.writeLong(birthday);
            dest.writeString(ftel);
            dest.writeString(mtel);
            dest.writeString(parentname);
            dest.writeString(score);
            dest.writeString(honor);
            dest.writeFloat(signrate);
            dest.writeString(hobbys);
            dest.writeString(skil);
            dest.writeString(health);
            dest.writeInt(childarchiveid);
            dest.writeInt(teacherid);
        }

        /**
         * Reads the fields in the same order writeToParcel wrote them; only CREATOR calls it.
         */
        protected ReturnResultBean(Parcel in) {
            id = in.readInt();
            classid = in.readInt();
            classname = in.readString();
            realname = in.readString();
            username = in.readString();
            nickname = in.readString();
            nickimg = in.readString();
            sex = in.readInt();
            birthday = in.readLong();
            ftel = in.readString();
            mtel = in.readString();
            parentname = in.readString();
            score = in.readString();
            honor = in.readString();
            signrate = in.readFloat();
            hobbys = in.readString();
            skil = in.readString();
            health = in.readString();
            childarchiveid = in.readInt();
            teacherid = in.readInt();
        }

        /**
         * Android looks up this field by name when it rebuilds beans from a Parcel, so it must
         * stay public, static and final and keep the name CREATOR.
         */
        public static final Creator<ReturnResultBean> CREATOR = new Creator<ReturnResultBean>() {
            @Override
            public ReturnResultBean createFromParcel(Parcel in) {
                return new ReturnResultBean(in);
            }

            @Override
            public ReturnResultBean[] newArray(int size) {
                return new ReturnResultBean[size];
            }
        };
    }
}
