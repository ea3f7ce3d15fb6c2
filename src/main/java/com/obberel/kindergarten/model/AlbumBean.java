/*
 * Type and path are fixed at construction; only the thumbnail can change later, through
 * setVidioFirst, and it is null until then.
 */
package com.obberel.kindergarten.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 发布时选中的一个文件：路径、文件、是否已选、类型（0 图片，1 视频，2 音乐，-1 添加按钮）和缩略图
 */
public class AlbumBean {
    private String path;
    private File file;
    private boolean isPick;
    private int isPicOrVideo;
    private Bitmap vidioFirst;

    public AlbumBean(String path, File file, boolean isPick, int isPicOrVideo) {
        this.path = path;
        this.file = file;
        this.isPick = isPick;
        this.isPicOrVideo = isPicOrVideo;
    }

    /**
     * 文件由路径得到
     */
    public AlbumBean(String path, boolean isPick, int isPicOrVideo) {
        // new File only wraps the path; it does not check that the file exists.
        this(path, new File(path), isPick, isPicOrVideo);
    }

    public File getFile() {
        return file;
    }

    public boolean isPick() {
        return isPick;
    }

    public int getIsPicOrVideo() {
        return isPicOrVideo;
    }

    public Bitmap getVidioFirst() {
        return vidioFirst;
    }

    public void setVidioFirst(Bitmap vidioFirst) {
        this.vidioFirst = vidioFirst;
    }
}
