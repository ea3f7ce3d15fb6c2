/*
 * Holds one home carousel item: the image address and its description text.
 */
package com.obberel.kindergarten.model;

/**
 * 首页轮播图的一项：图片地址和说明
 */
public class ADInfo {
    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
