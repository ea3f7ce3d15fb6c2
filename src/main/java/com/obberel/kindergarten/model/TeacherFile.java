/*
 * Describes a local file waiting to be uploaded, filled through setters. It keeps both a path
 * string and a File object, and setting one does not update the other.
 */
package com.obberel.kindergarten.model;

import java.io.File;

/**
 * 要上传的本地文件：上传人、文件名、类型（MIME）、路径、大小
 */
public class TeacherFile {
    private int teacherid;
    private String title;
    /**
     * Has only a getter here, so it stays null on objects built through these setters.
     */
    private String desc;
    private String type;
    private String filePath;
    /**
     * Size in bytes, set by the caller; nothing here reads it from the file.
     */
    private long filesize;
    private String ispublic = "1";
    private File file;

    public int getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(int teacherid) {
        this.teacherid = teacherid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    /**
     * 是否公开，默认 "1"
     */
    public String getIspublic() {
        return ispublic;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
