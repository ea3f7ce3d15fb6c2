/*
 * Assembles a child's profile header together with that child's archive entries. Values come only
 * through setters, and the class declares no getters, so nothing here reads them back.
 */
package com.obberel.kindergarten.model;

import java.util.List;

/**
 * 成长档案页：孩子信息和档案列表
 */
public class ChildInfoERModel {
    private int id;
    private String userimg;
    private String username;
    private String classroom;
    /**
     * Held as a String here, while ChildInfoModel.ReturnResultBean keeps sex as the int code 0 or
     * 1, so copying between the two needs a conversion.
     */
    private String sex;
    private String parentname;
    private String parentphone1;
    private String parentphone2;
    /**
     * Elements are full ChildInfoModel.ReturnResultBean child records rather than archive entries,
     * so each one carries the hobby, skill and health strings with their list getters.
     */
    private List<ChildInfoModel.ReturnResultBean> list;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setParentname(String parentname) {
        this.parentname = parentname;
    }

    public void setParentphone1(String parentphone1) {
        this.parentphone1 = parentphone1;
    }

    public void setParentphone2(String parentphone2) {
        this.parentphone2 = parentphone2;
    }

    public void setList(List<ChildInfoModel.ReturnResultBean> list) {
        this.list = list;
    }
}
