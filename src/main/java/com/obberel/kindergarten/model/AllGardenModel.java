/*
 * Maps a JSON response into nested beans: the top level has an error code, a message and a list of
 * kindergartens, each kindergarten lists its teachers, and each teacher lists their classes. Gson
 * fills the private fields by name through reflection, so renaming a field stops its JSON key from
 * being read. The beans have getters only.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 园长可选的幼儿园、老师及其班级
 */
public class AllGardenModel {
    private String errorCode;
    private String showMessage;
    private List<ReturnResultListBean> returnResultList;

    /**
     * Returns null for malformed JSON; Gson also returns null for a null or empty string, so
     * callers must check for null in either case.
     */
    public static AllGardenModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, AllGardenModel.class);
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

    public static class ReturnResultListBean {
        private String kname;
        private String kcode;
        /**
         * Null when the key is absent from the JSON, because Gson leaves missing fields unset;
         * this holds for every field here.
         */
        private List<TeacherlistBean> teacherlist;

        public String getKname() {
            return kname;
        }

        public String getKcode() {
            return kcode;
        }

        public List<TeacherlistBean> getTeacherlist() {
            return teacherlist;
        }

        public static class TeacherlistBean {
            private String id;
            private String username;
            private String realname;
            private String birthday;
            private String sex;
            private String province;
            private String city;
            private String tel;
            private String imgopts;
            private String nickimg;
            private String schoolid;
            /**
             * Nested list for this teacher; it can be null or empty, so check it before iterating.
             */
            private List<SchclassBean> schclass;

            public String getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getRealname() {
                return realname;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getSex() {
                return sex;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getTel() {
                return tel;
            }

            public String getImgopts() {
                return imgopts;
            }

            public String getNickimg() {
                return nickimg;
            }

            public String getSchoolid() {
                return schoolid;
            }

            public List<SchclassBean> getSchclass() {
                return schclass;
            }

            /**
             * Innermost level of the tree: the id and classname of one entry.
             */
            public static class SchclassBean {
                private String id;
                private String classname;

                public String getId() {
                    return id;
                }

                public String getClassname() {
                    return classname;
                }
            }
        }
    }
}
