/*
 * Mutable holder for one parenting question, filled only through setters. It keeps the reply as an
 * int and the time as a long, and declares no getters.
 */
package com.obberel.kindergarten.model;

/**
 * 一条育儿问答
 */
public class ChildaskModel {
    private int id;
    private String title;
    private String auto;
    private long time;
    private int reply;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }
}
