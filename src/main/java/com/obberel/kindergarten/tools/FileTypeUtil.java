package com.obberel.kindergarten.tools;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 按扩展名判断文件类型
 */
public class FileTypeUtil {
    private static final Map<String, String> MIME_MAP = new HashMap<String, String>();

    static {
        // Each row is an extension followed by its MIME type. Keys must be lowercase because
        // lookups lowercase the extension first.
        String[][] table = {
                {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"png", "image/png"}, {"gif", "image/gif"},
                {"bmp", "image/bmp"}, {"webp", "image/webp"},
                {"mp3", "audio/mpeg"}, {"wav", "audio/x-wav"}, {"amr", "audio/amr"}, {"aac", "audio/aac"},
                {"m4a", "audio/mp4"}, {"ogg", "audio/ogg"}, {"flac", "audio/flac"}, {"wma", "audio/x-ms-wma"},
                {"mid", "audio/midi"}, {"midi", "audio/midi"},
                {"mp4", "video/mp4"}, {"3gp", "video/3gpp"}, {"avi", "video/x-msvideo"}, {"mkv", "video/x-matroska"},
                {"mov", "video/quicktime"}, {"wmv", "video/x-ms-wmv"}, {"flv", "video/x-flv"}, {"rmvb", "video/vnd.rn-realvideo"},
                {"txt", "text/plain"}, {"htm", "text/html"}, {"html", "text/html"}, {"xml", "text/xml"},
                {"pdf", "application/pdf"}, {"doc", "application/msword"},
                {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
                {"xls", "application/vnd.ms-excel"},
                {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
                {"ppt", "application/vnd.ms-powerpoint"},
                {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
                {"zip", "application/zip"}, {"rar", "application/x-rar-compressed"},
                {"apk", "application/vnd.android.package-archive"}};
        // If an extension were repeated, the last row's type would win, since put overwrites.
        for (String[] pair : table) {
            MIME_MAP.put(pair[0], pair[1]);
        }
    }

    /**
     * 是否音频文件
     */
    public static boolean isAudioFileType(String path) {
        return getMIMEType(new File(path)).startsWith("audio/");
    }

    /**
     * 文件的MIME类型，如"video/mp4"；未知扩展名返回通配类型
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot == -1 ? null : MIME_MAP.get(name.substring(dot + 1).toLowerCase(Locale.US));
        return type == null ? "*/*" : type;
    }
}
