/*
 * Sets the ad session's playback rate from page script and holds the session only weakly. Each
 * call returns a new empty object, whether or not the rate changed.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class JsPlaybackRateHandler extends SyncHandler<JSONObject, JSONObject> {

    private WeakReference<AdSession> controllerRef;

    public static void register(final BridgeDispatcher dispatcher, final AdSession controller) {
        JsPlaybackRateHandler handler = new JsPlaybackRateHandler(controller);
        dispatcher.register(decrypt_string.decrypt(new int[]{44433, 242, 249, 240, 255, 246, 244, 193, 253, 240, 232, 194, 225, 244, 244, 245, 195, 240, 229, 248, 254}), handler);
    }

    public JsPlaybackRateHandler(AdSession controller) {
        this.controllerRef = new WeakReference<>(controller);
    }

    @Override
    public JSONObject execute(JSONObject jsonObject, CallContext context) throws Exception {
        if (controllerRef == null || controllerRef.get() == null) {
            return new JSONObject();
        }

        // optDouble returns NaN when the key is missing or not numeric. NaN fails both comparisons
        // below, so it is ignored.
        float rate = (float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{46860, 126, 109, 120, 101, 99}));

        // Only rates in the range (0, 3] are applied. A rate of 1.5 is set, while 0, -1 or 3.5
        // leave the current rate in place.
        if (rate > 0 && rate <= 3) {
            controllerRef.get().setPlaybackRate(rate);
        }

        return new JSONObject();
    }
}
