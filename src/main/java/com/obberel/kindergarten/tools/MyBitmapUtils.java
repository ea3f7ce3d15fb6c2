/*
 * One lazily created, process-wide xUtils BitmapUtils, so every caller shares its caches.
 */
package com.obberel.kindergarten.tools;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 全局共用一个BitmapUtils（共用内存缓存）
 */
public class MyBitmapUtils extends BitmapUtils {
    private static MyBitmapUtils instance;

    private MyBitmapUtils(Context context) {
        super(context);
    }

    public static synchronized MyBitmapUtils instance(Context context) {
        if (instance == null) {
            // Keeps the application context so no Activity is held. Later calls ignore their
            // context argument.
            instance = new MyBitmapUtils(context.getApplicationContext());
        }
        return instance;
    }
}
