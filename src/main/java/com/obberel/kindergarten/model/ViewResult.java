/*
 * Generic reply wrapper holding a state, a message and a typed result. fromJson builds the fully
 * parameterized type with TypeToken, so Gson knows T at run time; without it, erasure would make
 * Gson parse returnResult as a map.
 */
package com.obberel.kindergarten.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ViewResult<T> {
    private String state;
    private String showMessage;
    private T returnResult;

    /**
     * Works for a result that is a plain class. Passing List.class would give a list of Gson maps,
     * not typed elements. Returns null on malformed JSON.
     */
    public static <T> ViewResult<T> fromJson(String json, final Class<T> clazz) {
        Type type = TypeToken.getParameterized(ViewResult.class, clazz).getType();
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getState() {
        return state;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public T getReturnResult() {
        return returnResult;
    }
}
