package com.bytedance.sdk.openadsdk.core.download;

import org.json.JSONObject;

/** The page that the download manager reports its downloads' events to (event name, payload). */
public interface AdCheckUtil {
    void sendEvent(String event, JSONObject payload);
}
