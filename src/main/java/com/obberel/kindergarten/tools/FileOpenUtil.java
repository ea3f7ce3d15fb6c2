/*
 * Builds an ACTION_VIEW Intent for a local file path without starting it, typed through
 * FileTypeUtil so the system can offer apps able to open it.
 */
package com.obberel.kindergarten.tools;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 用系统里能打开该类型的程序打开本地文件
 */
public class FileOpenUtil {

    public static Intent openFile(String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Needed when the Intent is started from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), FileTypeUtil.getMIMEType(file));
        return intent;
    }
}
