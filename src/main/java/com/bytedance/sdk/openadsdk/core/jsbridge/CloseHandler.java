/*
 * Bridge handler that closes the ad session when called and answers with an empty JSON object. The
 * session is held only weakly, so a call after it has been collected closes nothing but still
 * returns the empty result.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CloseHandler extends SyncHandler<JSONObject,JSONObject> {

    /**
     * Weak, so the registered handler does not keep the session alive.
     */
    private WeakReference<AdSession> contextRef;

    public static void register(BridgeDispatcher dispatcher,AdSession session){
        CloseHandler closeHandler = new CloseHandler(session);
        dispatcher.register(decrypt_string.decrypt(new int[]{55696,227,245,254,244,192,252,241,233,241,242,252,245,194,245,231,241,226,244}),closeHandler);
    }

    @Override
    public JSONObject execute(JSONObject what, CallContext context) throws Exception {

        JSONObject result = new JSONObject();
        if (contextRef != null && contextRef.get() != null){
            // get() is read again into s because the referent can be cleared between the two
            // calls; the check below covers that case.
            AdSession s = contextRef.get();
            if (s != null){
                s.close();
            }
        }
        return result;
    }

    public CloseHandler(AdSession cc) {
        this.contextRef = new WeakReference<>(cc);
    }
}
