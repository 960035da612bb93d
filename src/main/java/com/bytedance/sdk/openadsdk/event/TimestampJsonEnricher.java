/*
 * Lets an optional delegate fill the JSON first, then stamps it with System.currentTimeMillis
 * under a decoded key, replacing any value the delegate wrote there.
 */
package com.bytedance.sdk.openadsdk.event;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class TimestampJsonEnricher implements JsonEnricher {

    JsonEnricher delegate;

    @Override
    public void fillJson(JSONObject json) throws JSONException {
        if (delegate != null) {
            delegate.fillJson(json);
        }
        long time = System.currentTimeMillis();
        json.put(decrypt_string.decrypt(new int[]{5925, 64, 83, 64, 75, 81, 122, 81, 86}), time);
    }
}
