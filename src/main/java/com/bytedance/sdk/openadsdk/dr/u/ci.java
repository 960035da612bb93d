package com.bytedance.sdk.openadsdk.dr.u;

import com.bytedance.sdk.component.bridge.b;
import com.bytedance.sdk.component.utils.xz;
import com.bytedance.sdk.openadsdk.core.d_2;
import com.bytedance.sdk.openadsdk.core.jq;
import com.bytedance.sdk.openadsdk.core.settings2.r;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Each bridge call gets a fresh instance from the factory below. The policy is held only weakly,
 * so registering the bridge does not keep it alive.
 */
public class ci extends com.bytedance.sdk.component.u.it<JSONObject, JSONObject> {

    private WeakReference<jq> u;

    public static void u(b dispatcher, final jq policy) {
        com.bytedance.sdk.component.u.it.f factory = new com.bytedance.sdk.component.u.it.f() {
            @Override
            public com.bytedance.sdk.component.u.it u() {
                return new ci(policy);
            }
        };

        dispatcher.u(decrypt_string.decrypt(new int[]{60792, 25, 28, 49, 22, 30, 23, 60, 17, 25, 20, 23, 31}), factory);
    }

    public ci(jq policy) {
        u = new WeakReference<>(policy);
    }

    @Override
    protected void u(JSONObject data, com.bytedance.sdk.component.u.ln callContext) throws Exception {
        // The payload is logged only when this flag is on. Null data is logged with a fixed
        // fallback text instead of failing.
        if (d_2.it().kd()) {
            String tag = decrypt_string.decrypt(new int[]{54626, 57, 40, 49, 32, 79, 48, 39, 51, 63, 66, 20, 7, 16, 17, 11, 13, 12, 88, 66, 81, 66, 6, 3, 22, 3, 95}) + (data != null ? data.toString() : decrypt_string.decrypt(new int[]{22482}));
            xz.f(decrypt_string.decrypt(new int[]{15394, 113, 74, 77, 85, 99, 70, 107, 76, 68, 77, 102, 75, 67, 78, 77, 69, 111, 71, 86, 74, 77, 70}), tag);
        }

        jq policy = u.get();
        // If the policy has already been collected, the call ends silently with no error.
        if (policy == null) return;

        r model = policy.dr();
        if (model == null) return;

        com.bytedance.sdk.openadsdk.core.a.ln.u(callContext.getContext(), model.kj());
    }

    @Override
    protected void it() {

    }

}
