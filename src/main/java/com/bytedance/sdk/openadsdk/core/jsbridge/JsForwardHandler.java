/*
 * Passes the raw arguments of a script call straight to AdSession.forward. register installs a
 * Factory that builds a new task on each create call. Each task holds the session weakly, so once
 * the session is collected, calls end with deliverNullError rather than being forwarded.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.AbstractTask;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 事件转发
 */
public class JsForwardHandler extends AbstractTask<JSONObject, JSONObject> {
    private WeakReference<AdSession> handlerRef;

    public static void register(BridgeDispatcher dispatcher, AdSession handler) {
        Factory factory = new Factory() {
            @Override
            public AbstractTask create() {
                return new JsForwardHandler(handler);
            }
        };
        dispatcher.register(decrypt_string.decrypt(new int[]{27389, 147, 152, 138, 190, 145, 148, 158, 150, 184, 139, 152, 147, 137}), factory);
    }


    public JsForwardHandler(AdSession handler) {
        this.handlerRef = new WeakReference<>(handler);
    }

    @Override
    protected void execute(JSONObject arguments, CallContext callContext) throws Exception {
        // handlerRef is always set by the constructor, so only the referent can be null here.
        AdSession handler = handlerRef.get();
        if (handler == null) {
            deliverNullError();
            return;
        }

        // Arguments may be null and are passed on as given. No result is delivered here, so any
        // reply has to come from the session.
        handler.forward(arguments);
    }

    @Override
    protected void onCancel() {

    }
}
