/*
 * Registers a bridge task that opens the web URL of the ad model held by a weakly referenced
 * AdSession, using the context of the call. register hands the dispatcher a factory, so each call
 * gets a new task, and all of them share the session captured at registration. execute logs the
 * incoming JSON only in debug mode. It then stops without doing anything if the session has been
 * collected or has no model.
 */
package com.bytedance.sdk.openadsdk.dr.u;

import com.bytedance.sdk.component.bridge.AbstractTask;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ci extends AbstractTask<JSONObject, JSONObject> {

    /**
     * Weak so this task does not keep the session alive; execute reads it on each call and treats
     * a cleared reference as nothing to do.
     */
    private WeakReference<AdSession> sessionRef;

    public static void register(BridgeDispatcher dispatcher, final AdSession policy) {
        AbstractTask.Factory factory = new AbstractTask.Factory() {
            @Override
            public AbstractTask create() {
                return new ci(policy);
            }
        };

        // A factory is registered rather than an instance, so every call builds a fresh ci bound
        // to the same policy.
        dispatcher.register(decrypt_string.decrypt(new int[]{60792, 25, 28, 49, 22, 30, 23, 60, 17, 25, 20, 23, 31}), factory);
    }

    public ci(AdSession policy) {
        sessionRef = new WeakReference<>(policy);
    }

    @Override
    protected void execute(JSONObject data, CallContext callContext) throws Exception {
        if (AdSdkManager.getInstance().isDebugMode()) {
            // The null branch keeps toString from being called on a missing payload and prints a
            // fixed string instead.
            String tag = decrypt_string.decrypt(new int[]{54626, 57, 40, 49, 32, 79, 48, 39, 51, 63, 66, 20, 7, 16, 17, 11, 13, 12, 88, 66, 81, 66, 6, 3, 22, 3, 95}) + (data != null ? data.toString() : decrypt_string.decrypt(new int[]{22482}));
            LogUtils.debug(decrypt_string.decrypt(new int[]{15394, 113, 74, 77, 85, 99, 70, 107, 76, 68, 77, 102, 75, 67, 78, 77, 69, 111, 71, 86, 74, 77, 70}), tag);
        }

        AdSession policy = sessionRef.get();
        if (policy == null) return;

        AdModel model = policy.getAdModel();
        if (model == null) return;

        com.bytedance.sdk.openadsdk.core.a.AdPageOpener.openUrl(callContext.getContext(), model.getWebUrl());
    }

    @Override
    protected void onCancel() {

    }

}
