package com.qq.e.comm.plugin.core.json;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Objects that requests bring back, each kept under the name it came with (setJsonConfig).
 */
class MapStore {
    private final Map<String, JSONObject> objects = new ConcurrentHashMap<>();

    /** A null object removes the name. */
    void put(String name, JSONObject object) {
        if (name == null) {
            return;
        }
        if (object == null) {
            objects.remove(name);
        } else {
            objects.put(name, object);
        }
    }

    Object get(String name) {
        return name == null ? null : objects.get(name);
    }

    /** The key's value inside the object stored under name. */
    Object get(String key, String name) {
        JSONObject object = name == null ? null : objects.get(name);
        return object == null ? null : object.opt(key);
    }
}
