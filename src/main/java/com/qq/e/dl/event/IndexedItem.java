package com.qq.e.dl.event;

import org.json.JSONException;
import org.json.JSONObject;

/** An item that waits for the selection of its index (counted from 1); it carries its values. */
public class IndexedItem {
    public final int index;
    public final JSONObject values = new JSONObject();

    public IndexedItem(int index) {
        this.index = index;
    }

    public void set(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            // a null key: nothing to set
        }
    }
}
