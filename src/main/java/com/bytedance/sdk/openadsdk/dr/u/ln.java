/*
 * Registers a bridge task that opens the landing page for the ad model of a weakly held AdSession,
 * using the context of the calling bridge. The dispatcher receives a factory, and every task it
 * creates shares the session captured at registration. The input data is never read. If the
 * reference, the session or its model is missing, the call ends without opening anything.
 */
package com.bytedance.sdk.openadsdk.dr.u;

import com.bytedance.sdk.component.bridge.AbstractTask;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * As in ci, each call gets a new instance from the factory. Unlike ci, this handler passes the
 * whole model on rather than model.getWebUrl().
 */
public class ln extends AbstractTask<JSONObject, JSONObject> {

    private WeakReference<AdSession> sessionRef;

    public ln(AdSession policy) {
        sessionRef = new WeakReference<>(policy);
    }

    public static void register(BridgeDispatcher dispatcher, final AdSession policy) {
        AbstractTask.Factory factory = new AbstractTask.Factory() {
            @Override
            public AbstractTask create() {
                return new ln(policy);
            }
        };

        dispatcher.register(decrypt_string.decrypt(new int[]{52865, 238, 241, 228, 239, 209, 243, 232, 247, 224, 226, 248}), factory);
    }

    @Override
    protected void execute(JSONObject data, CallContext callContext) throws Exception {
        if (sessionRef == null) return;
        AdSession policy = sessionRef.get();
        if (policy == null) return;

        AdModel model = policy.getAdModel();
        if (model == null) return;

        // The full model goes to openLandingPage, so what gets opened is decided there from the
        // model's fields rather than from a URL chosen here.
        com.bytedance.sdk.openadsdk.core.a.AdPageOpener.openLandingPage(callContext.getContext(), model);
    }

    @Override
    protected void onCancel() {

    }

}
