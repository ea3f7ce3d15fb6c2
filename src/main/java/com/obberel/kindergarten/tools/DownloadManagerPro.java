/*
 * Wraps a system DownloadManager supplied by the caller and publishes the downloads provider Uri
 * that can be observed for progress changes.
 */
package com.obberel.kindergarten.tools;

import android.app.DownloadManager;
import android.net.Uri;

/**
 * 系统下载管理器的封装
 */
public class DownloadManagerPro {
    /**
     * 下载内容提供者的Uri，用于监听下载进度
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private DownloadManager downloadManager;

    public DownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }
}
