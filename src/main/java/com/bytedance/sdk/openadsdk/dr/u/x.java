package com.bytedance.sdk.openadsdk.dr.u;

import com.bytedance.sdk.component.bridge.b;
import com.bytedance.sdk.openadsdk.core.jq;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class x extends com.bytedance.sdk.component.u.ci<JSONObject, JSONObject> {

    private WeakReference<jq> u;

    public static void u(b dispatcher, jq policy) {
        x handler = new x(policy);

        dispatcher.u(decrypt_string.decrypt(new int[]{1377, 18, 21, 0, 19, 21, 55, 8, 5, 4, 14, 53, 19, 0, 15, 18, 7, 14, 19, 12}), handler);
    }

    @Override
    public JSONObject u(JSONObject data, com.bytedance.sdk.component.u.ln callContext) throws Exception {
        JSONObject result = new JSONObject();

        // Null data also ends the call, and the reply is always an empty object.
        if (u == null || u.get() == null || data == null) {
            return result;
        }

        jq policy = u.get();
        if (policy == null) return result;

        // Without the nested object the policy is not called at all.
        JSONObject innerData = data.optJSONObject(decrypt_string.decrypt(new int[]{42494, 136, 151, 154, 155, 145, 183, 144, 152, 145}));
        if (innerData == null) return result;

        // optDouble yields NaN for a missing or non-numeric key, so these floats may be NaN. The
        // last argument is read from the outer object, not innerData, and is 0 when absent.
        policy.u((float) innerData.optDouble(decrypt_string.decrypt(new int[]{15525, 209, 202, 253})),
                (float) innerData.optDouble(decrypt_string.decrypt(new int[]{6116, 144, 139, 189})),
                (float) innerData.optDouble(decrypt_string.decrypt(new int[]{60029, 13, 20, 11, 18, 9, 37})),
                (float) innerData.optDouble(decrypt_string.decrypt(new int[]{61261, 61, 36, 59, 34, 57, 20})),
                data.optInt(decrypt_string.decrypt(new int[]{54539, 111, 126, 121, 106, 127, 98, 100, 101})));

        return result;
    }

    public x(jq policy) {
        u = new WeakReference<>(policy);
    }

}
