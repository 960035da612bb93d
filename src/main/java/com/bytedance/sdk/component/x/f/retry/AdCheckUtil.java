package com.bytedance.sdk.component.x.f.retry;

import java.util.List;
import java.util.Map;

/**
 * Sends tracking URLs: new ones, the stored ones left from earlier attempts, and a flush.
 */
public interface AdCheckUtil {
    void enqueueAll(String deviceId, List<String> urls, boolean renderOnRequest, Map<String, String> headers);

    void sendPending(String deviceId);

    void onFlush();
}
