/*
 * Replacement for xUtils' HttpHandler: one request or download, run on HttpUtils' threads over
 * HttpURLConnection (so the JVM's proxy settings apply). Its RequestCallBack is answered on the
 * main thread: onStart, onLoading while bytes move, then one of onSuccess, onFailure, onCancelled.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpHandler<T> implements Runnable {
    private static final Pattern FILENAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    private final String method;
    private final String url;
    private final RequestParams params;
    private final File target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final int timeout;
    private final RequestCallBack<T> callBack;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    /** Set on the main thread once the last callback has been given. */
    private boolean finished;
    private int lastPercent = -1;

    /** A request whose answer body is the result. */
    public HttpHandler(String method, String url, RequestParams params, int timeout, RequestCallBack<T> callBack) {
        this(method, url, params, null, false, false, timeout, callBack);
    }

    /** A download into target, which is the result. */
    public HttpHandler(String url, File target, boolean autoResume, boolean autoRename, int timeout, RequestCallBack<T> callBack) {
        this("GET", url, null, target, autoResume, autoRename, timeout, callBack);
    }

    private HttpHandler(String method, String url, RequestParams params, File target, boolean autoResume,
                        boolean autoRename, int timeout, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.timeout = timeout;
        this.callBack = callBack;
    }

    /** Stops the transfer; the callback gets onCancelled unless it has already ended. */
    public void cancel() {
        cancelled = true;
        finish(new Runnable() {
            @Override
            public void run() {
                callBack.onCancelled();
            }
        });
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!finished) {
                    callBack.onStart();
                }
            }
        });
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(method);
            final T result = target == null ? send(connection) : download(connection);
            if (!cancelled) {
                finish(new Runnable() {
                    @Override
                    public void run() {
                        // The ResponseInfo here carries only the result, whereas xUtils'
                        // ResponseInfo also gives the answer's status code and headers.
                        callBack.onSuccess(new ResponseInfo<T>(result));
                    }
                });
            }
        } catch (IOException e) {
            // An I/O error goes straight to onFailure here, whereas xUtils' HttpHandler can first
            // retry the request through its retry handler.
            failed(new HttpException(e));
        } catch (HttpException e) {
            failed(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private T send(HttpURLConnection connection) throws IOException, HttpException {
        connection.setDoOutput(true);
        if (params.hasFile()) {
            writeMultipart(connection);
        } else {
            StringBuilder form = new StringBuilder();
            for (RequestParams.Part part : params.parts) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(part.name, "UTF-8")).append('=')
                        .append(URLEncoder.encode(part.value, "UTF-8"));
            }
            byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        }
        checkStatus(connection);
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            text.write(buffer, 0, n);
        }
        in.close();
        return (T) text.toString("UTF-8");
    }

    /** Sends the parts with a fixed length, so that onLoading follows the bytes really sent. */
    private void writeMultipart(HttpURLConnection connection) throws IOException {
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        List<byte[]> heads = new ArrayList<>();
        long total = 0;
        for (RequestParams.Part part : params.parts) {
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.name + "\"";
            if (part.file != null) {
                head += "; filename=\"" + part.file.getName() + "\"\r\nContent-Type: " + part.mimeType + "\r\n\r\n";
                total += part.file.length();
            } else {
                head += "\r\n\r\n" + part.value;
            }
            byte[] bytes = head.getBytes(StandardCharsets.UTF_8);
            heads.add(bytes);
            total += bytes.length + 2;
        }
        byte[] tail = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        total += tail.length;
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setFixedLengthStreamingMode(total);
        OutputStream out = connection.getOutputStream();
        long sent = 0;
        byte[] buffer = new byte[8192];
        for (int i = 0; i < heads.size(); i++) {
            out.write(heads.get(i));
            sent += heads.get(i).length;
            File file = params.parts.get(i).file;
            if (file != null) {
                InputStream in = new FileInputStream(file);
                int n;
                while ((n = in.read(buffer)) != -1 && !cancelled) {
                    out.write(buffer, 0, n);
                    sent += n;
                    loading(total, sent, true);
                }
                in.close();
                if (cancelled) {
                    throw new IOException("cancelled");
                }
            }
            out.write('\r');
            out.write('\n');
            sent += 2;
        }
        out.write(tail);
        out.close();
        loading(total, total, true);
    }

    @SuppressWarnings("unchecked")
    private T download(HttpURLConnection connection) throws IOException, HttpException {
        File file = target;
        long done = autoResume && file.exists() ? file.length() : 0;
        if (done > 0) {
            connection.setRequestProperty("Range", "bytes=" + done + "-");
        }
        // 416: nothing is left past what the file already holds.
        if (connection.getResponseCode() == 416) {
            return (T) file;
        }
        checkStatus(connection);
        boolean append = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
        if (!append) {
            done = 0;
            String disposition = connection.getHeaderField("Content-Disposition");
            Matcher matcher = FILENAME.matcher(disposition == null ? "" : disposition);
            if (autoRename && matcher.find()) {
                file = new File(file.getParentFile(), new File(matcher.group(1)).getName());
            }
        }
        long length = connection.getContentLengthLong();
        long total = length < 0 ? -1 : length + done;
        file.getParentFile().mkdirs();
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(file, append);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (cancelled) {
                    return null;
                }
                out.write(buffer, 0, n);
                done += n;
                loading(total, done, false);
            }
        } finally {
            out.close();
            in.close();
        }
        return (T) file;
    }

    private void checkStatus(HttpURLConnection connection) throws IOException, HttpException {
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            throw new HttpException(code + " " + connection.getResponseMessage());
        }
    }

    /** Reports progress at most once a percent (every chunk when the total is unknown). */
    private void loading(final long total, final long current, final boolean isUploading) {
        // Progress is reported at most once per whole percent, for example at 37% and then at 38%,
        // however long that takes. xUtils' RequestCallBack is instead paced by time, through a
        // rate that is one second unless it is set. When the total is unknown, this stub reports
        // every chunk.
        int percent = total > 0 ? (int) (current * 100 / total) : -1;
        if (percent >= 0 && percent == lastPercent) {
            return;
        }
        lastPercent = percent;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!finished) {
                    callBack.onLoading(total, current, isUploading);
                }
            }
        });
    }

    private void failed(final HttpException error) {
        if (cancelled) {
            return;
        }
        finish(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }

    /** Gives the last callback on the main thread, unless another one came first. */
    private void finish(final Runnable last) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!finished) {
                    finished = true;
                    last.run();
                }
            }
        });
    }
}
