/*
 * A synchronous bridge handler that turns a click report into a call to onPageClick on a weakly
 * held AdSession. It reads four floats from a nested JSON object and one int from the top level of
 * data. It returns an empty JSONObject whether or not the call happened. One handler instance is
 * registered and shared by all calls.
 */
package com.bytedance.sdk.openadsdk.dr.u;

import com.bytedance.sdk.component.bridge.AbstractTask;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class x extends SyncHandler<JSONObject, JSONObject> {

    private WeakReference<AdSession> sessionRef;

    public static void register(BridgeDispatcher dispatcher, AdSession policy) {
        x handler = new x(policy);

        dispatcher.register(decrypt_string.decrypt(new int[]{1377, 18, 21, 0, 19, 21, 55, 8, 5, 4, 14, 53, 19, 0, 15, 18, 7, 14, 19, 12}), handler);
    }

    @Override
    public JSONObject execute(JSONObject data, CallContext callContext) throws Exception {
        JSONObject result = new JSONObject();

        // A null payload or a cleared session yields the empty result without touching the
        // session.
        if (sessionRef == null || sessionRef.get() == null || data == null) {
            return result;
        }

        AdSession policy = sessionRef.get();
        if (policy == null) return result;

        JSONObject innerData = data.optJSONObject(decrypt_string.decrypt(new int[]{42494, 136, 151, 154, 155, 145, 183, 144, 152, 145}));
        // A missing or non-object nested entry also ends the call, so onPageClick runs only when
        // that object exists.
        if (innerData == null) return result;

        // optDouble returns NaN for an absent key, so a missing coordinate reaches onPageClick as
        // NaN instead of failing. The last argument uses optInt, which gives 0 when absent. Each
        // double is narrowed to float by the cast.
        policy.onPageClick((float) innerData.optDouble(decrypt_string.decrypt(new int[]{15525, 209, 202, 253})),
                (float) innerData.optDouble(decrypt_string.decrypt(new int[]{6116, 144, 139, 189})),
                (float) innerData.optDouble(decrypt_string.decrypt(new int[]{60029, 13, 20, 11, 18, 9, 37})),
                (float) innerData.optDouble(decrypt_string.decrypt(new int[]{61261, 61, 36, 59, 34, 57, 20})),
                data.optInt(decrypt_string.decrypt(new int[]{54539, 111, 126, 121, 106, 127, 98, 100, 101})));

        return result;
    }

    public x(AdSession policy) {
        sessionRef = new WeakReference<>(policy);
    }

}
