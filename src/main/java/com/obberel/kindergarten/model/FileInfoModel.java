/*
 * Mutable record for one file in a file tree, filled entirely through setters. length is an int,
 * so a size of 0 cannot be told apart from an unset one, and date is kept as a String without
 * parsing.
 */
package com.obberel.kindergarten.model;

/**
 * 文件树中的一个文件：大小（kb）、日期、名称、类型（doc/music/video）
 */
public class FileInfoModel {
    private int length;
    private String date;
    private String name;
    private String type;
    private String url;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
