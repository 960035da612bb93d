/*
 * Exposes an ad session's data to JavaScript as a synchronous bridge call. register builds one
 * handler around the session and binds it under a single encoded method name. Each call returns a
 * new JSON object that the session fills in. The session is held weakly, so once it is collected
 * every call returns an empty object.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class DataQueryHandler extends SyncHandler<JSONObject, JSONObject> {

    private WeakReference<AdSession> ownerRef;

    public static void register(final BridgeDispatcher dispatcher, final AdSession adCore) {
        DataQueryHandler handler = new DataQueryHandler(adCore);
        dispatcher.register(decrypt_string.decrypt(new int[]{27974, 47, 53, 22, 52, 35, 22, 42, 39, 63, 39, 36, 42, 35}), handler);
    }

    @Override
    public JSONObject execute(JSONObject args, CallContext context) throws Exception {
        JSONObject result = new JSONObject();
        // The session is read here and again below, and it can be collected between the two reads;
        // the second null check covers that case.
        if (ownerRef == null || ownerRef.get() == null) {
            return result;
        }

        AdSession adCore = ownerRef.get();
        if (adCore == null) {
            return result;
        }

        adCore.fillData(result);

        return result;
    }

    public DataQueryHandler(AdSession adCore) {
        this.ownerRef = new WeakReference<>(adCore);
    }
}
