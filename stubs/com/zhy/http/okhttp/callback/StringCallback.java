/*
 * Replacement for okhttputils' StringCallback: answers of a RequestCall, on the main thread.
 * id is the request's id (0: the app sets none).
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    /** The answer body of a 2xx reply. */
    public abstract void onResponse(String response, int id);

    /** progress: bytes of the body sent so far, of total. */
    public void inProgress(float progress, long total, int id) {
    }
}
