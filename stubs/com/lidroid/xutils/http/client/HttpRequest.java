/* Replacement for xUtils' HttpRequest: only the request method names the app sends. */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
