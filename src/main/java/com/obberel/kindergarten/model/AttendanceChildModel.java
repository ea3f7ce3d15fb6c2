/*
 * Mutable holder for one child during attendance entry, with a setter on every field so the state
 * code can change after the row is built; a state never set stays 0, which the class comment reads
 * as absent.
 */
package com.obberel.kindergarten.model;

/**
 * 考勤录入的一个孩子：state 1 出勤，0 缺勤，2 请假
 */
public class AttendanceChildModel {
    private int childid;
    private String name;
    private int state;

    public int getChildid() {
        return childid;
    }

    public void setChildid(int childid) {
        this.childid = childid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
