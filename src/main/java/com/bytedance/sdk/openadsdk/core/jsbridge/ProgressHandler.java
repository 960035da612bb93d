/*
 * Answers a JS bridge call with the weakly held session's current progress, stored as an integer
 * under one key. register binds a single handler to one bridge name.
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
 * @apiNote 返回AdSession的当前进度
 */
public class ProgressHandler extends SyncHandler<JSONObject, JSONObject> {

    private WeakReference<AdSession> adRef;

    public static void register(BridgeDispatcher dispatcher, AdSession ad) {
        ProgressHandler progressHandler = new ProgressHandler(ad);
        dispatcher.register(decrypt_string.decrypt(new int[]{29854, 249, 251, 234, 206, 242, 255, 231, 202, 247, 243, 251, 221, 235, 236, 236, 251, 240, 234}), progressHandler);
    }

    @Override
    public JSONObject execute(JSONObject param, CallContext callback) throws Exception {
        JSONObject result = new JSONObject();
        // If the session is gone, the reply is an empty object with no progress key, rather than a
        // progress of 0. The inner null check and the 0 default matter only if the referent clears
        // between the two get calls.
        if (adRef != null && adRef.get() != null) {
            AdSession ad = adRef.get();
            int progress = 0;
            if (ad != null) {
                progress = ad.getProgress();
            }
            result.put(decrypt_string.decrypt(new int[]{10581, 54, 32, 39, 39, 48, 59, 33, 1, 60, 56, 48}), progress);
        }
        return result;
    }

    public ProgressHandler(AdSession ad) {
        this.adRef = new WeakReference<>(ad);
    }

}
