/*
 * Replacement for xUtils' RequestCallBack: what HttpUtils reports about a request or download.
 * Every method is called on the main thread.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /** The transfer begins. */
    public void onStart() {
    }

    /** Bytes moved so far: sent when isUploading, otherwise received. total is -1 when unknown. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    /** HttpHandler.cancel() stopped the transfer before it ended. */
    public void onCancelled() {
    }
}
