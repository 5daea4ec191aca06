/*
 * Gives entities a toString that serializes the object to JSON through one shared JsonUtil.
 */
package com.qualerel.netframe.entity;

import java.io.Serializable;

import json.JsonUtil;

public class JsonBean implements Serializable {
    @Override
    public String toString() {
        // lazily created shared instance
        JsonUtil jsonUtil;
        // Locking on the JsonUtil class stops concurrent first calls from each creating an
        // instance.
        synchronized (JsonUtil.class) {
            if (JsonUtil.instance == null) {
                JsonUtil.instance = new JsonUtil();
            }
            jsonUtil = JsonUtil.instance;
        }
        return jsonUtil.converter.toJson(this);
    }
}
