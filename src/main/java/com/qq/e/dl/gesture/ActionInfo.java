package com.qq.e.dl.gesture;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action of a layout node: its type (4: the gesture fires when its threshold is not
 * reached), name and parameters; values added while it runs (put) join its parameters.
 */
public class ActionInfo {
    public final int type;
    public final String name;
    public JSONObject params;
    public boolean enabled = true;
    /** The id of the component the action belongs to (a report's component id). */
    public int id;
    /** Appended to the keys of the values put while it runs, when set. */
    public String keySuffix;
    public Object extra;

    public ActionInfo(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void put(String key, Object value) {
        if (params == null) {
            params = new JSONObject();
        }
        try {
            params.put(key, value);
        } catch (JSONException e) {
            // a null key: nothing to add
        }
    }
}
