/*
 * Parses a write-operation reply with Gson into a state string and a message.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 写操作的返回结果：state "1" 成功，context 为提示信息
 */
public class ViewResultState {
    private String state;
    private String context;

    /**
     * Returns null when Gson rejects the text. Compare state as a string, for example
     * "1".equals(getState()), which also copes with a null state.
     */
    public static ViewResultState objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ViewResultState.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getState() {
        return state;
    }

    public String getContext() {
        return context;
    }
}
