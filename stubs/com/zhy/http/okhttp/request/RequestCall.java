/*
 * Replacement for okhttputils' RequestCall: sends a built request through okhttp3 and answers its
 * StringCallback on the main thread, with upload progress while the body is written.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {
    private final OkHttpClient client;
    private final Request.Builder request;
    private final RequestBody body;
    private final int id = 0;

    public RequestCall(OkHttpClient client, Request.Builder request, RequestBody body) {
        this.client = client;
        this.request = request;
        this.body = body;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        RequestBody counted = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long written;
                    private long lastPercent = -1;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        // At most once a percent.
                        long percent = total > 0 ? written * 100 / total : -1;
                        // okhttputils reports progress on every write of the body. This stub
                        // reports only when the whole percent changes, for example 0 to 1 after 10
                        // of 1000 bytes, or on every write when the length is unknown.
                        if (percent >= 0 && percent == lastPercent) {
                            return;
                        }
                        lastPercent = percent;
                        final long now = written;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                // The first argument is the count of bytes written so far, for
                                // example 500.0 for 500 of 1000 bytes. okhttputils passes a
                                // fraction of the total here instead, which would be 0.5 in that
                                // case.
                                callback.inProgress(now, total, id);
                            }
                        });
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
        client.newCall(request.post(counted).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, id);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String text = response.body().string();
                final int code = response.code();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callback.onResponse(text, id);
                        } else {
                            callback.onError(call, new IOException("HTTP " + code), id);
                        }
                    }
                });
            }
        });
    }
}
