package com.bytedance.sdk.openadsdk.dr.u;

import com.bytedance.sdk.component.bridge.b;
import com.bytedance.sdk.openadsdk.core.jq;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * One shared instance is registered, so every call uses the same weak policy reference.
 */
public class f extends com.bytedance.sdk.component.u.ci<JSONObject, JSONObject> {

    private WeakReference<jq> u;

    public static void u(b dispatcher, jq policy) {
        f handler = new f(policy);
        dispatcher.u(decrypt_string.decrypt(new int[]{31794, 93, 66, 87, 92, 98, 94, 83, 75, 83, 80, 94, 87}), handler);
    }

    @Override
    public JSONObject u(JSONObject data, com.bytedance.sdk.component.u.ln callContext) throws Exception {
        JSONObject result = new JSONObject();

        // The reply is always an empty object, both here and after b() runs.
        if (u == null || u.get() == null) {
            return result;
        }

        // The referent can be cleared after the check above, so it is read and checked again.
        jq policy = u.get();
        if (policy == null) return result;

        policy.b();
        return result;
    }

    public f(jq policy) {
        u = new WeakReference<>(policy);
    }
}
