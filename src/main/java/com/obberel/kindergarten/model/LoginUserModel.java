/*
 * Parses the login reply with Gson into an error code, a message and one user record. The record
 * carries profile, class and school fields, plus the list of the user's classes in schclass. The
 * record and its nested class entries are Serializable, so a whole record can be put in an Intent
 * or Bundle or written to an object stream. The record has setters, so its fields can be changed
 * after parsing; the outer reply and the class entries stay read-only.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 登录返回的用户信息
 */
public class LoginUserModel {
    private String errorCode;
    private String showMessage;
    private ReturnResultBean returnResult;

    /**
     * Returns null when Gson rejects the text. A reply whose returnResult key is missing still
     * parses but leaves getReturnResult() null, so both cases need checking.
     */
    public static LoginUserModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, LoginUserModel.class);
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
     * Every field is a string except autologin and schclass. Gson fills them by exact field name,
     * so renaming a field leaves it null after parsing. With no serialVersionUID declared, Java
     * serialization derives one from the class shape, so adding or removing fields changes it and
     * stops older serialized records from being read back.
     */
    public static class ReturnResultBean implements java.io.Serializable {
        private String username;
        private String realname;
        private String nickname;
        private String id;
        private String password;
        private String birthday;
        private String sex;
        private String province;
        private String city;
        private String tel;
        private String nickimg;
        private String classid;
        private String classname;
        private String classcode;
        private String imgopts;
        private String schoolid;
        private String kcode;
        private String kname;
        private String rolecode;
        private String school;
        private String worktime;
        private String education;
        private String workplace;
        /**
         * Age is a string like the other fields, so any arithmetic needs parsing first and has to
         * cope with null.
         */
        private String age;
        /**
         * Defaults to false when the JSON has no such key. Only a setter is given here.
         */
        private boolean autologin;
        /**
         * Gson builds this as a list of ClssModel from the JSON array. It is null when the reply
         * has no schclass key.
         */
        private List<ClssModel> schclass;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getNickimg() {
            return nickimg;
        }

        public void setNickimg(String nickimg) {
            this.nickimg = nickimg;
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getClasscode() {
            return classcode;
        }

        public void setClasscode(String classcode) {
            this.classcode = classcode;
        }

        public String getImgopts() {
            return imgopts;
        }

        public void setImgopts(String imgopts) {
            this.imgopts = imgopts;
        }

        public String getSchoolid() {
            return schoolid;
        }

        public void setSchoolid(String schoolid) {
            this.schoolid = schoolid;
        }

        public String getKcode() {
            return kcode;
        }

        public void setKcode(String kcode) {
            this.kcode = kcode;
        }

        public String getKname() {
            return kname;
        }

        public void setKname(String kname) {
            this.kname = kname;
        }

        public String getRolecode() {
            return rolecode;
        }

        public void setRolecode(String rolecode) {
            this.rolecode = rolecode;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getWorktime() {
            return worktime;
        }

        public void setWorktime(String worktime) {
            this.worktime = worktime;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getWorkplace() {
            return workplace;
        }

        public void setWorkplace(String workplace) {
            this.workplace = workplace;
        }

        public String getAge() {
            return age;
        }

        public void setAutologin(boolean autologin) {
            this.autologin = autologin;
        }

        public List<ClssModel> getSchclass() {
            return schclass;
        }

        /**
         * One class the user belongs to, with id, name and code all kept as strings. It is
         * Serializable so that the schclass list serializes along with its owning record.
         */
        public static class ClssModel implements java.io.Serializable {
            private String id;
            private String classname;
            private String classcode;

            public String getId() {
                return id;
            }

            public String getClassname() {
                return classname;
            }

            public String getClasscode() {
                return classcode;
            }
        }
    }
}
