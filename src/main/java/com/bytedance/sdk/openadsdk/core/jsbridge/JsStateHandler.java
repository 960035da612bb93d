/*
 * Lets script ask whether an AdSession is ready. One synchronous handler holds the session weakly.
 * Each call returns a new JSONObject carrying the session's isReady flag, or an empty object once
 * the session has been collected.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 获取广告绑定状态
 */
public class JsStateHandler extends SyncHandler<JSONObject, JSONObject> {
    private WeakReference<AdSession> handlerRef;

    public static void register(BridgeDispatcher dispatcher, AdSession handler) {
        JsStateHandler jsHandler = new JsStateHandler(handler);
        dispatcher.register(decrypt_string.decrypt(new int[]{62705, 150, 148, 133, 162, 148, 159, 149, 163, 148, 134, 144, 131, 149, 162, 133, 144, 133, 132, 130}), jsHandler);
    }


    @Override
    public JSONObject execute(JSONObject arguments, CallContext callContext) throws Exception {
        JSONObject result = new JSONObject();
        // The referent is read twice and can be collected in between; the inner null check covers
        // that case.
        if (handlerRef != null && handlerRef.get() != null) {
            AdSession handler = handlerRef.get();
            if (handler != null) {
                boolean ready = handler.isReady();
                result.put(decrypt_string.decrypt(new int[]{25330, 155, 129, 160, 151, 133, 147, 128, 150}), ready);
            }
        }
        return result;
    }


    public JsStateHandler(AdSession handler) {
        this.handlerRef = new WeakReference<>(handler);
    }
}
