/*
 * Parses an upload reply with Gson into an error code and a plain string result.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 上传图片的返回结果：returnResult 为图片地址
 */
public class ViewReturnResult {
    private String errorCode;
    private String returnResult;

    /**
     * Returns null on malformed JSON. It also returns null when returnResult is a JSON object,
     * because Gson cannot put an object into a String field.
     */
    public static ViewReturnResult objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ViewReturnResult.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getReturnResult() {
        return returnResult;
    }
}
