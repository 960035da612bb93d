/*
 * A synchronous bridge handler that calls um() on a weakly held AdSession and returns an empty
 * JSONObject whatever happens. The call's data is not read. register installs a single instance
 * that every call shares.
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

public class it extends SyncHandler<JSONObject, JSONObject> {

    private WeakReference<AdSession> sessionRef;

    public static void register(BridgeDispatcher dispatcher, AdSession policy) {
        it handler = new it(policy);
        dispatcher.register(decrypt_string.decrypt(new int[]{43483, 169, 190, 172, 186, 169, 191, 139, 183, 186, 162, 154, 188, 186, 178, 181}), handler);
    }

    @Override
    public JSONObject execute(JSONObject data, CallContext callContext) throws Exception {
        JSONObject result = new JSONObject();

        // When the session is gone the handler returns at once, and that result is identical to
        // the one returned after um() runs.
        if (sessionRef == null || sessionRef.get() == null) {
            return result;
        }

        AdSession policy = sessionRef.get();
        // Rechecks because the weak referent may be cleared between the two get() calls.
        if (policy == null) return result;

        policy.um();
        return result;
    }

    public it(AdSession policy) {
        sessionRef = new WeakReference<>(policy);
    }
}
