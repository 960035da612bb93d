/*
 * A synchronous bridge handler that calls b() on a weakly held AdSession and always returns an
 * empty JSONObject. It ignores the incoming data. register installs one shared instance rather
 * than a factory.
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

public class f extends SyncHandler<JSONObject, JSONObject> {

    private WeakReference<AdSession> sessionRef;

    public static void register(BridgeDispatcher dispatcher, AdSession policy) {
        f handler = new f(policy);
        dispatcher.register(decrypt_string.decrypt(new int[]{31794, 93, 66, 87, 92, 98, 94, 83, 75, 83, 80, 94, 87}), handler);
    }

    @Override
    public JSONObject execute(JSONObject data, CallContext callContext) throws Exception {
        JSONObject result = new JSONObject();

        // A collected session yields the same empty result as a successful call, so the caller
        // cannot tell the two apart.
        if (sessionRef == null || sessionRef.get() == null) {
            return result;
        }

        AdSession policy = sessionRef.get();
        // Checked again because the referent can be cleared between the get() in the guard and
        // this one.
        if (policy == null) return result;

        policy.b();
        return result;
    }

    public f(AdSession policy) {
        sessionRef = new WeakReference<>(policy);
    }
}
