/*
 * Plain mutable record of one selectable item, filled only through setters. Nothing here checks
 * that type and state stay within the values the class comment lists.
 */
package com.obberel.kindergarten.model;

/**
 * 一个可选的兴趣/特长/健康项：type 0 兴趣，1 特长，2 健康；state 1 已选
 */
public class HobbyModel {
    private int id;
    private int state;
    private int type;
    private String content;

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
