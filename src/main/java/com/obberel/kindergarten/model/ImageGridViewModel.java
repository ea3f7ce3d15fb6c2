/*
 * Holds one image address, set through its only method.
 */
package com.obberel.kindergarten.model;

/**
 * 相册中的一张图片
 */
public class ImageGridViewModel {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
