package com.bytedance.adsdk.ugeno.list;

import org.json.JSONObject;

/**
 * One list item: the data its template binds, and its type, the hash code of the key of the
 * template child that renders it (see RecyclerContainer.addChild).
 */
public class ItemData {
    private final JSONObject data;
    private final int type;

    public ItemData(JSONObject data, int type) {
        this.data = data;
        this.type = type;
    }

    public JSONObject getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
