/*
 * Groups a title with a list of image holders, both set only through setters. The list is stored
 * as given, not copied, so later changes to the caller's list show up here.
 */
package com.obberel.kindergarten.model;

import java.util.List;

/**
 * 相册中的一组图片
 */
public class PhotoDetailModel {
    private String title;
    private List<ImageGridViewModel> list;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setList(List<ImageGridViewModel> list) {
        this.list = list;
    }
}
