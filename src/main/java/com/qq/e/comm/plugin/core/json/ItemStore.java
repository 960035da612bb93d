package com.qq.e.comm.plugin.core.json;

import org.json.JSONObject;

/**
 * The plain values of the last object handed to setJsonConfig; loading null empties it.
 */
class ItemStore {
    private volatile JSONObject items = new JSONObject();

    void load(JSONObject items) {
        this.items = items == null ? new JSONObject() : items;
    }

    Object get(String key) {
        return items.opt(key);
    }
}
