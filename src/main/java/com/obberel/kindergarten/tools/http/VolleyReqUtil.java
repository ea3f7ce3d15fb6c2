/*
 * Sends GET or POST form requests through the application's Volley queue. Each result goes to one
 * registered listener together with the caller's tag, so a screen with several requests can tell
 * the replies apart. get and post both go through request, which builds a StringRequest whose
 * getParams turns the map into strings.
 */
package com.obberel.kindergarten.tools.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obberel.kindergarten.application.App;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求，结果按请求的tag返回给监听者
 */
public class VolleyReqUtil {
    public static String RESULT_1 = "数据错误";

    private VolleyResultListener volleyResultListener;

    public void registerListener(VolleyResultListener volleyResultListener) {
        // Replaces any earlier listener. With none registered, results are dropped.
        this.volleyResultListener = volleyResultListener;
    }

    public void get(String url, Map<String, ?> params, String tag) {
        request(Request.Method.GET, url, params, tag);
    }

    public void post(String url, Map<String, ?> params, String tag) {
        request(Request.Method.POST, url, params, tag);
    }

    private void request(int method, String url, final Map<String, ?> params, final String tag) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                if (volleyResultListener != null) {
                    volleyResultListener.onRequestSuccess(result, tag);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (volleyResultListener != null) {
                    // Only the error's toString text is passed on, paired with the request tag.
                    volleyResultListener.onRequestError(error.toString(), tag);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> form = new HashMap<String, String>();
                if (params != null) {
                    for (Map.Entry<String, ?> entry : params.entrySet()) {
                        // Null values become empty strings and all others go through
                        // String.valueOf, so 3 becomes "3".
                        form.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                    }
                }
                return form;
            }
        };
        // The same tag lets the queue cancel these requests with cancelAll(tag).
        request.setTag(tag);
        App.getRequestQueue().add(request);
    }

    public interface VolleyResultListener {
        void onRequestSuccess(String result, String tag);

        void onRequestError(String error, String tag);
    }
}
