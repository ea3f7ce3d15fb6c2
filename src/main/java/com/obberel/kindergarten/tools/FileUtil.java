/*
 * Local file helpers: turning a Uri into a readable path, reading a file's size and showing it in
 * readable form, taking a file name from a link, and creating a per-user download folder. getPath
 * returns a direct path when the Uri or its provider exposes one. Otherwise it copies the content
 * into the app cache and returns the copy's path.
 */
package com.obberel.kindergarten.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.obberel.kindergarten.application.App;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件工具
 */
public class FileUtil {
    public static final String separator = "/";

    /**
     * Uri转文件路径；content Uri 查不到路径时复制到缓存目录，失败返回null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Only content Uris go on to the provider query. Any other scheme gives null.
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex("_data");
                // The "_data" path is used only if the provider returns one and that file exists.
                // Otherwise the display name is kept for naming the copy.
                if (data != -1 && cursor.getString(data) != null && new File(cursor.getString(data)).exists()) {
                    return cursor.getString(data);
                }
                int displayName = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (displayName != -1) {
                    name = cursor.getString(displayName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // When the query produced no name, the Uri's last segment names the copy.
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // 每次复制放进以时间命名的目录，文件保留原名
        File dir = new File(context.getCacheDir(), String.valueOf(System.currentTimeMillis()));
        dir.mkdirs();
        // getName strips any directory part from the name, so the copy stays inside dir. Appending
        // "" turns a null name into the text "null".
        File file = new File(dir, new File(name + "").getName());
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            // Returns the path of the fresh copy. Any read or write exception returns null
            // instead.
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 文件大小（字节）
     */
    public static long getFileSizes(File file) throws Exception {
        if (!file.exists()) {
            // A missing file throws here rather than reporting 0 bytes.
            throw new FileNotFoundException(file.getPath());
        }
        return file.length();
    }

    /**
     * 文件大小转成B、K、M、G
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        // Units step by 1024. Example: 500 gives "500B", 1536 gives "1.50K" and 5242880 gives
        // "5.00M".
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "M";
        } else {
            return df.format((double) size / 1073741824) + "G";
        }
    }

    /**
     * 链接中的文件名（最后一个"/"之后，去掉查询串）
     */
    public static String getNameFromUrl(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query == -1 ? name : name.substring(0, query);
    }

    /**
     * 用户的下载目录，不存在时创建
     */
    public static File getFileRootPath(String username) {
        // Prefers external app storage and uses internal storage when getExternalFilesDir returns
        // null. The folder is download/<username> under that base.
        File base = App.context.getExternalFilesDir(null);
        if (base == null) {
            base = App.context.getFilesDir();
        }
        File root = new File(base, "download" + separator + username);
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }
}
