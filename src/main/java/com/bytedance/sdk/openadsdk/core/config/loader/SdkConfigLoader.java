package com.bytedance.sdk.openadsdk.core.config.loader;

import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the report of an ad's show step: the event named by the tag id, under the view's label,
 * with the step's extras and the plain values (text, numbers, flags) of its parameters.
 */
public final class SdkConfigLoader {
    private SdkConfigLoader() {
    }

    public static void reportEvent(AdModel ad, Map<String, Object> extras, String tagId, Map<String, Object> params,
            String label) {
        Map<String, Object> values = new HashMap<>(extras);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                values.put(entry.getKey(), value);
            }
        }
        AdEventLogger.logEventWithExtra(ad, label, tagId, values);
    }
}
