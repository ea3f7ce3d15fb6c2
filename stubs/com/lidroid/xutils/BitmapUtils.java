/*
 * Replacement for xUtils' BitmapUtils (bitmap part of xUtils 2): loads an image over
 * HttpURLConnection off the main thread, keeps it in a memory cache and answers the callback on
 * the main thread. A container only gets the image it asked for last.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<View, String> wanted = new WeakHashMap<View, String>();
    private final BitmapDisplayConfig config = new BitmapDisplayConfig();
    private final LruCache<String, Bitmap> memoryCache;

    public BitmapUtils(Context context) {
        // The context goes unused because this stub keeps only a memory cache, whereas xUtils'
        // BitmapUtils also keeps a disk cache in a folder that it finds through the context.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        wanted.put(container, uri);
        Bitmap cached = uri == null ? null : memoryCache.get(uri);
        if (cached != null) {
            callBack.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            memoryCache.put(uri, bitmap);
                        }
                        if (!TextUtils.equals(uri, wanted.get(container))) {
                            return;
                        }
                        if (bitmap != null) {
                            callBack.onLoadCompleted(container, uri, bitmap, config, BitmapLoadFrom.URI);
                        } else {
                            callBack.onLoadFailed(container, uri, null);
                        }
                    }
                });
            }
        });
    }

    public void clearCache() {
        // Only the memory cache is emptied, since this stub has no disk cache; xUtils' clearCache
        // empties both the memory and the disk cache.
        memoryCache.evictAll();
    }

    private static Bitmap load(String uri) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
