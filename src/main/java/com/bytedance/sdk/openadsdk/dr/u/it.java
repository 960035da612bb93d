package com.bytedance.sdk.openadsdk.dr.u;

import com.bytedance.sdk.component.bridge.b;
import com.bytedance.sdk.openadsdk.core.jq;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * One instance serves every call. It holds the policy weakly so registration does not keep it
 * alive.
 */
public class it extends com.bytedance.sdk.component.u.ci<JSONObject, JSONObject> {

    private WeakReference<jq> u;

    public static void u(b dispatcher, jq policy) {
        it handler = new it(policy);
        dispatcher.u(decrypt_string.decrypt(new int[]{43483, 169, 190, 172, 186, 169, 191, 139, 183, 186, 162, 154, 188, 186, 178, 181}), handler);
    }

    @Override
    public JSONObject u(JSONObject data, com.bytedance.sdk.component.u.ln callContext) throws Exception {
        JSONObject result = new JSONObject();

        // The reply is always an empty object, whether or not um() ran.
        if (u == null || u.get() == null) {
            return result;
        }

        // The referent may be cleared between the check above and this read, hence the second null
        // check.
        jq policy = u.get();
        if (policy == null) return result;

        policy.um();
        return result;
    }

    public it(jq policy) {
        u = new WeakReference<>(policy);
    }
}
