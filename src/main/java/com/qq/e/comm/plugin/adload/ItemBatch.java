package com.qq.e.comm.plugin.adload;

import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One batch of ad JSON objects, as a load returns them or the edge cache stores them. The list is
 * copy-on-write, so readers on other threads see a consistent snapshot.
 */
public class ItemBatch {

    private final CopyOnWriteArrayList<JSONObject> items;

    public ItemBatch(CopyOnWriteArrayList<JSONObject> items) {
        this.items = items;
    }

    public CopyOnWriteArrayList<JSONObject> getItems() {
        return items;
    }
}
