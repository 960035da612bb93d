package com.bytedance.sdk.openadsdk.dr.u;

import com.bytedance.sdk.component.bridge.b;
import com.bytedance.sdk.openadsdk.core.jq;
import com.bytedance.sdk.openadsdk.core.settings2.r;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * As in ci, each call gets a new instance from the factory. Unlike ci, this handler passes the
 * whole model on rather than model.kj().
 */
public class ln extends com.bytedance.sdk.component.u.it<JSONObject, JSONObject> {

    private WeakReference<jq> u;

    public ln(jq policy) {
        u = new WeakReference<>(policy);
    }

    public static void u(b dispatcher, final jq policy) {
        com.bytedance.sdk.component.u.it.f factory = new com.bytedance.sdk.component.u.it.f() {
            @Override
            public com.bytedance.sdk.component.u.it u() {
                return new ln(policy);
            }
        };

        dispatcher.u(decrypt_string.decrypt(new int[]{52865, 238, 241, 228, 239, 209, 243, 232, 247, 224, 226, 248}), factory);
    }

    @Override
    protected void u(JSONObject data, com.bytedance.sdk.component.u.ln callContext) throws Exception {
        // A missing reference, a collected policy or a null model each end the call silently, with
        // no reply and no error.
        if (u == null) return;
        jq policy = u.get();
        if (policy == null) return;

        r model = policy.dr();
        if (model == null) return;

        com.bytedance.sdk.openadsdk.core.a.ln.u(callContext.getContext(), model);
    }

    @Override
    protected void it() {

    }

}
