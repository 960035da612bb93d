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
}
