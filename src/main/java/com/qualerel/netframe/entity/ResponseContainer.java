/*
 * A JSON envelope whose response field holds a ResponseContent<T>. fromJson builds the runtime
 * type ResponseContainer<clazz> by hand, so the converter can fill the nested generic field with
 * the right element class even though erasure drops T at runtime.
 */
package com.qualerel.netframe.entity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import json.JsonUtil;

public class ResponseContainer<T> extends JsonBean {
    private ResponseContent<T> response;

    /**
     * A minimal ParameterizedType whose null owner marks a top-level class. For example,
     * buildType(ResponseContainer.class, String.class) describes ResponseContainer<String>.
     */
    private static ParameterizedType buildType(final Class<?> raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }
            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }
            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }
    public static <T> ResponseContainer<T> fromJson(String str, Class<T> clazz) {
        Type type = buildType(ResponseContainer.class, clazz);
        JsonUtil jsonUtil;
        // Uses the same lazily created shared JsonUtil as JsonBean.toString, under the same class
        // lock.
        synchronized (JsonUtil.class) {
            if (JsonUtil.instance == null) {
                JsonUtil.instance = new JsonUtil();
            }
            jsonUtil = JsonUtil.instance;
        }
        // The cast is unchecked; it holds only because the converter is given the matching
        // ResponseContainer type built above.
        return (ResponseContainer<T>) jsonUtil.converter.fromJson(str, type);
    }

    public ResponseContent<T> getResponse() {
        return response;
    }
}
