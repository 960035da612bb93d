package com.bytedance.sdk.component.request.api;

import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.NetworkManager;
import com.bytedance.sdk.component.event.api.ResponseListener;
import com.bytedance.sdk.component.event.api.StoreConfig;

import java.util.List;
import java.util.Map;

/**
 * One event-log channel as RequestManager hands it out: entries, tracking URLs and switches.
 */
public interface RequestClient {
    RequestLoader getRequestLoader();

    NetworkManager getNetworkManager();

    StoreConfig getConfig();

    void setListener(ResponseListener listener);

    void setEnabled(boolean enabled);

    void preload();

    void release();

    void addRequest(CacheEntry entry);

    void sendRequest(String url, List<String> keys, boolean unListen, Map<String, String> params);

    void flush();

    void preloadUrl(String url);
}
