package com.qq.e.comm.plugin.config2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lists a config source answers, by key (ConfigJsonCallback hands each on), for the ad request
 * to carry. start asks AlphaConfigSource for them.
 */
public class ConfigParser {
    private static final ConfigParser INSTANCE = new ConfigParser();
    private final JSONObject info = new JSONObject();

    public static ConfigParser getInstance() {
        return INSTANCE;
    }

    public void start() {
        new AlphaConfigSource().load(new ConfigJsonCallback(this));
    }

    void put(String key, JSONArray values) {
        synchronized (info) {
            try {
                info.put(key, values);
            } catch (JSONException e) {
                // a non-empty key is always taken
            }
        }
    }

    /** What the sources answered, or null before any answer. */
    public JSONObject getInfo() {
        synchronized (info) {
            if (info.length() == 0) {
                return null;
            }
            try {
                return new JSONObject(info.toString());
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
