/*
 * Registers a bridge task that forwards each call to c() on a weakly held AdSession. register
 * supplies a factory, so every call gets a new task that shares the session captured at
 * registration. execute logs the payload only in debug mode and writes a fixed info line on every
 * call. It then either calls c() or, if the session has been collected, logs that and calls
 * deliverNullError() before returning. The data argument is used only for logging.
 */
package com.bytedance.sdk.openadsdk.dr.u;

import com.bytedance.sdk.component.bridge.AbstractTask;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class u extends AbstractTask<JSONObject, JSONObject> {

    private WeakReference<AdSession> sessionRef;

    public static void register(BridgeDispatcher dispatcher, final AdSession policy) {
        AbstractTask.Factory factory = new AbstractTask.Factory() {
            @Override
            public AbstractTask create() {
                return new u(policy);
            }
        };

        dispatcher.register(decrypt_string.decrypt(new int[]{4102, 111, 104, 114, 99, 116, 117, 114, 111, 114, 111, 103, 106, 89, 113, 99, 100, 112, 111, 99, 113, 89, 101, 106, 105, 117, 99}), factory);
    }

    public u(AdSession policy) {
        sessionRef = new WeakReference<>(policy);
    }

    @Override
    protected void execute(JSONObject data, CallContext callContext) throws Exception {
        boolean debug = AdSdkManager.getInstance().isDebugMode();
        // One tag string serves all three log calls in this method.
        final String sTag = decrypt_string.decrypt(new int[]{60128, 164, 143, 169, 142, 148, 133, 146, 147, 148, 137, 148, 137, 129, 140, 183, 133, 130, 182, 137, 133, 151, 163, 140, 143, 147, 133, 173, 133, 148, 136, 143, 132});
        if (debug) {
            // A null payload prints a fixed placeholder instead of calling toString on null.
            LogUtils.debug(sTag, decrypt_string.decrypt(new int[]{3167, 4, 21, 12, 29, 114, 13, 26, 14, 2, 127, 41, 58, 45, 44, 54, 48, 49, 101, 127, 108, 127, 59, 62, 43, 62, 98}) + (data != null ? data.toString() : decrypt_string.decrypt(new int[]{14025})));
        }
        // Unlike the debug line above, this info line is written on every call regardless of the
        // debug setting.
        LogUtils.info(sTag, decrypt_string.decrypt(new int[]{7303, 195, 232, 206, 233, 243, 226, 245, 244, 243, 238, 243, 238, 230, 235, 208, 226, 229, 209, 238, 226, 240, 196, 235, 232, 244, 226, 202, 226, 243, 239, 232, 227, 167, 238, 233, 241, 232, 236, 226, 167}));

        AdSession policy = sessionRef.get();
        // Only this path calls deliverNullError() before returning. When the policy is present, c() runs instead
        // and deliverNullError() is not called here.
        if (policy == null) {
            LogUtils.info(sTag, decrypt_string.decrypt(new int[]{9850, 19, 20, 12, 21, 17, 31, 90, 31, 8, 8, 21, 8}));
            deliverNullError();
            return;
        }

        policy.c();
    }

    @Override
    protected void onCancel() {

    }

}
