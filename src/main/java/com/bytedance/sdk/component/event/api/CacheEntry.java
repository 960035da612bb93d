package com.bytedance.sdk.component.event.api;

import com.bytedance.sdk.component.x.f.it.model.JsonSource;

import org.json.JSONObject;

/**
 * One queued event-log entry: its URL, JSON content (loaded lazily through its JsonSource),
 * label, priority, status and bookkeeping times.
 */
public interface CacheEntry {
    JsonSource getLoader();

    String getKey();

    JSONObject getJson();

    void setJson(JSONObject object);

    byte getType();

    String getUrl();

    void setUrl(String url);

    byte getPriority();

    void setPriority(byte priority);

    void setLabel(String label);

    long getTimestamp();

    void setTimestamp(long timestamp);

    long getLength();

    void setLength(long size);

    void setAccessTime(long timestamp);

    void setCount(int count);

    byte getStatus();

    void setStatus(byte state);

    String toJsonString();

    void setType(byte type);

    /** 0: sent in a batch; otherwise sent as one JSON list. */
    byte getKind();

    /** 1: sent at once; 2: held for the next batch. */
    byte getCategory();

    byte getSubType();

    /** 3: the data is in its raw field rather than the payload. */
    byte getFormat();

    String getTag();

    long getCreateTime();

    void setLoadTime(long time);

    void setProcessTime(long time);

    default JSONObject getData() {
        return getJson();
    }

    default JSONObject getValue() {
        return getJson();
    }

    default String getId() {
        return getKey();
    }

    default long getStartTime() {
        return getTimestamp();
    }

    default String toJson() {
        return toJsonString();
    }
}
