/* Replacement for okhttputils' OkHttpUtils: builds requests that okhttp3 sends with one shared client. */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** A form POST (multipart when files are added). */
    public static PostFormBuilder post() {
        return new PostFormBuilder(CLIENT);
    }
}
