/*
 * Mutable form of one term's growth archive, built for submission.
 * ClassroomQueryChildArchiveModel.ReturnResultListBean holds the same fields as read from the
 * server. Here the term bounds are java.util.Date, while the read model keeps longs, so copying an
 * entry across needs new Date(long) and Date.getTime(). Every field has a getter and setter, so
 * nothing is checked or derived when values are set.
 */
package com.obberel.kindergarten.model;

import java.util.Date;

/**
 * 成长档案（提交用）
 */
public class ChildArchive {
    /**
     * Id of the archive record itself; as an int it defaults to 0 when never set, with no null to
     * signal absence.
     */
    private int id;
    private int childid;
    private int classid;
    /**
     * Same status code as the read model, whose class comment gives 1 as editable.
     */
    private int status;
    private String classname;
    /**
     * Null until set, because Date fields have no default; starttime and endtime are not checked
     * against each other.
     */
    private Date starttime;
    private Date endtime;
    private String term;
    private String hobby;
    /**
     * The field keeps the name skil, which matches the read model's field and getter pair.
     */
    private String skil;
    private String health;
    private String learning;
    private String honor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChildid() {
        return childid;
    }

    public void setChildid(int childid) {
        this.childid = childid;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public Date getStarttime() {
        return starttime;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public Date getEndtime() {
        return endtime;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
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

    public String getLearning() {
        return learning;
    }

    public void setLearning(String learning) {
        this.learning = learning;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }
}
