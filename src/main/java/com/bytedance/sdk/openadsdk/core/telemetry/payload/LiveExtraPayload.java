/*
 * Adds the live module's status from LiveManager to the base report JSON; declaring itself as the
 * type argument makes every inherited setter return LiveExtraPayload for chaining.
 */
package com.bytedance.sdk.openadsdk.core.telemetry.payload;

import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.common.decrypt_string;

import org.json.JSONObject;

public class LiveExtraPayload extends ReportPayload<LiveExtraPayload> {
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        String statusKey = decrypt_string.decrypt(new int[]{38861, 189, 161, 184, 170, 164, 163, 146, 187, 168, 191, 190, 164, 162, 163});
        try {
            // If this put throws, the base fields built by super.toJson() are still returned.
            jsonObject.put(statusKey, LiveManager.getInstance().getStatus());
        } catch (Exception ignored) {
        }

        return jsonObject;
    }
}
