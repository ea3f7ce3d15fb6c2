/*
 * Pairs a group title with the list of files under it; both are plain fields and stay null until
 * set.
 */
package com.obberel.kindergarten.model;

import java.util.List;

/**
 * 文件树中的一组（按月）文件
 */
public class AllFileInfoModel {
    private String title;
    private List<FileInfoModel> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FileInfoModel> getList() {
        return list;
    }

    public void setList(List<FileInfoModel> list) {
        this.list = list;
    }
}
