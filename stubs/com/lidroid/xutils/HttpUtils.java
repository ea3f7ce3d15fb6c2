/*
 * Replacement for xUtils' HttpUtils: sends a form (multipart when it holds a file) or downloads a
 * file over HttpURLConnection on a shared pool of worker threads; see HttpHandler for the
 * callbacks, which come on the main thread.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtils {
    private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 30,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Connect and read timeout in milliseconds. */
    private final int connTimeout;

    public HttpUtils() {
        this(15000);
    }

    public HttpUtils(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    /** How many transfers run at once (the pool is shared by all HttpUtils). */
    public HttpUtils configRequestThreadPoolSize(int size) {
        POOL.setCorePoolSize(size);
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(method.name(), url, params, connTimeout, callBack);
        // There is one attempt only; xUtils retries a failed request a few times by default.
        POOL.execute(handler);
        return handler;
    }

    /**
     * Downloads url into the file target. autoResume continues a partial file with a Range request;
     * autoRename saves under the name the answer's Content-Disposition gives, in target's folder.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(url, new File(target), autoResume, autoRename,
                connTimeout, callBack);
        POOL.execute(handler);
        return handler;
    }
}
