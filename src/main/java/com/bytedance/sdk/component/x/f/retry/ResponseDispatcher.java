package com.bytedance.sdk.component.x.f.retry;

import com.bytedance.sdk.component.event.api.StoreConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One tracking-URL sender per channel config: an EventReporter over the SQLite CacheStore.
 */
public class ResponseDispatcher implements AdCheckUtil {
    private static final Map<StoreConfig, ResponseDispatcher> instances = new ConcurrentHashMap<>();
    private final AdCheckUtil reporter;

    private ResponseDispatcher(StoreConfig config) {
        reporter = new EventReporter(new CacheStore(config), config);
    }

    public static ResponseDispatcher getInstance(StoreConfig config) {
        return instances.computeIfAbsent(config, ResponseDispatcher::new);
    }

    @Override
    public void enqueueAll(String deviceId, List<String> urls, boolean renderOnRequest, Map<String, String> headers) {
        reporter.enqueueAll(deviceId, urls, renderOnRequest, headers);
    }

    @Override
    public void sendPending(String deviceId) {
        reporter.sendPending(deviceId);
    }

    @Override
    public void onFlush() {
        reporter.onFlush();
    }
}
