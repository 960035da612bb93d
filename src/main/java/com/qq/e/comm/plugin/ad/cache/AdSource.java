package com.qq.e.comm.plugin.ad.cache;

import com.qq.e.comm.plugin.adload.ItemBatch;

import org.json.JSONObject;

/**
 * The store behind one position's ad cache ({@link EdgeDataCache}): the cached ad JSON items, the
 * next one to serve, and the file they are kept in.
 */
public interface AdSource {
    /** Appends a loaded batch; saved when isCanCheck, else saved at the next chance. */
    void loadResult(ItemBatch result, boolean isCanCheck);

    /** Replaces the item with this ad id (and drops invalid items) by newItem or the pending one. */
    void updateItem(String aid, JSONObject newItem);

    /** Keeps an item to be added at the next update. */
    void setPendingObject(JSONObject pendingObject);

    /** Whether the cache holds an item that can be served now. */
    boolean shouldRefresh(boolean isCanCheck);

    ItemBatch getResult();

    /** Replaces the items by the batch, serving from its first item. */
    void setResult(ItemBatch result, boolean isCanCheck);

    void saveToFile();

    boolean contains(JSONObject item);

    /** The next item to serve; without data, its retry count tells why. */
    CacheItem next();

    int size();

    void addItem(JSONObject item);

    /** How many items were taken from the current batch. */
    int getCount();
}
