/* Replacement for xUtils' ResponseInfo: the result handed to RequestCallBack.onSuccess (body text or downloaded file). */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    /**
     * This holds the result only; xUtils also carries the status and headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
