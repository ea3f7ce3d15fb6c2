/*
 * Parses the day's attendance rates for each class and for the kindergarten as a whole.
 * objectFromData returns the envelope. Its ReturnResultBean holds two lists whose getters
 * substitute empty lists when the lists are missing. The two element beans are Parcelable, so a
 * single rate can be passed between Android components. Rates arrive as preformatted strings, and
 * nothing here converts them to numbers.
 */
package com.obberel.kindergarten.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * 当天全园和各班的考勤率
 */
public class CsAttendanceRateModel {
    private String errorCode;
    private String showMessage;
    private ReturnResultBean returnResult;

    /**
     * Returns null on malformed JSON and on null or empty input.
     */
    public static CsAttendanceRateModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, CsAttendanceRateModel.class);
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
        // Null when the reply has no returnResult key; only the lists inside it are null-guarded.
        return returnResult;
    }

    public static class ReturnResultBean {
        private List<ClassratesBean> classrates;
        private List<GartenratesBean> gartenrates;

        /**
         * 各班考勤率，没有时为空列表
         */
        public List<ClassratesBean> getClassrates() {
            // Stores the empty list it creates, so repeated calls share one instance and a
            // caller's additions persist.
            if (classrates == null) {
                classrates = new ArrayList<>();
            }
            return classrates;
        }

        /**
         * 各园考勤率，没有时为空列表
         */
        public List<GartenratesBean> getGartenrates() {
            // Same lazy substitution as getClassrates, applied separately, so one list can be
            // empty while the other holds entries.
            if (gartenrates == null) {
                gartenrates = new ArrayList<>();
            }
            return gartenrates;
        }

        /**
         * 班级考勤率，如 "95.00%"
         */
        public static class ClassratesBean implements Parcelable {
            /**
             * kcode is the only field shared with GartenratesBean.
             */
            private String kcode;
            private int classid;
            private String classname;
            /**
             * Kept as text such as "95.00%"; turning it into a number needs the percent sign
             * removed first, giving 95.00.
             */
            private String classrate;

            public String getKcode() {
                return kcode;
            }

            public int getClassid() {
                return classid;
            }

            public String getClassname() {
                return classname;
            }

            public String getClassrate() {
                return classrate;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The constructor below reads these back by position, so the order string, int,
                // string, string must stay identical on both sides.
                dest.writeString(kcode);
                dest.writeInt(classid);
                dest.writeString(classname);
                dest.writeString(classrate);
            }

            /**
             * Gson never calls this constructor, because it needs a Parcel; only CREATOR uses it.
             */
            protected ClassratesBean(Parcel in) {
                kcode = in.readString();
                classid = in.readInt();
                classname = in.readString();
                classrate = in.readString();
            }

            /**
             * Looked up by name by Android when unmarshalling, so it must remain public static
             * final CREATOR.
             */
            public static final Creator<ClassratesBean> CREATOR = new Creator<ClassratesBean>() {
                @Override
                public ClassratesBean createFromParcel(Parcel in) {
                    return new ClassratesBean(in);
                }

                @Override
                public ClassratesBean[] newArray(int size) {
                    return new ClassratesBean[size];
                }
            };
        }

        /**
         * 全园考勤率
         */
        public static class GartenratesBean implements Parcelable {
            private String kcode;
            private String gartenrate;

            public String getKcode() {
                return kcode;
            }

            public String getGartenrate() {
                return gartenrate;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Two strings written in this order; the constructor below must read kcode first,
                // or the two values swap silently, since both are strings.
                dest.writeString(kcode);
                dest.writeString(gartenrate);
            }

            protected GartenratesBean(Parcel in) {
                kcode = in.readString();
                gartenrate = in.readString();
            }

            /**
             * Same CREATOR rule as in ClassratesBean.
             */
            public static final Creator<GartenratesBean> CREATOR = new Creator<GartenratesBean>() {
                @Override
                public GartenratesBean createFromParcel(Parcel in) {
                    return new GartenratesBean(in);
                }

                @Override
                public GartenratesBean[] newArray(int size) {
                    return new GartenratesBean[size];
                }
            };
        }
    }
}
