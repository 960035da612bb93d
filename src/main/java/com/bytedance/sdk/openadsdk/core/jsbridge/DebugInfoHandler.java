/*
 * Returns the AdSession's debug info as the answer to a JS bridge call and logs it. getInfo reads
 * the weakly held session. If the reference or the session is gone, or getDebugInfo throws, it
 * returns an empty JSON object and skips logging. Otherwise it returns exactly the object the
 * session produced.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * @apiNote 返回当前的调试信息
 */
public class DebugInfoHandler extends SyncHandler<JSONObject, JSONObject> {

    private WeakReference<AdSession> adRef;

    public static void register(BridgeDispatcher dispatcher, AdSession ad) {
        DebugInfoHandler debugInfoHandler = new DebugInfoHandler(ad);
        dispatcher.register(decrypt_string.decrypt(new int[]{33576, 79, 77, 92, 105, 88, 88, 101, 73, 70, 73, 79, 77}), debugInfoHandler);
    }

    @Override
    public JSONObject execute(JSONObject param, CallContext callback) throws Exception {
        return getInfo();
    }

    public DebugInfoHandler(AdSession ad) {
        this.adRef = new WeakReference<>(ad);
    }


    public JSONObject getInfo() {
        JSONObject result = new JSONObject();
        try {
            if (adRef == null) {
                return result;
            }
            AdSession ad = adRef.get();
            if (ad == null) {
                return result;
            }
            // result is replaced, not merged, so the caller receives the session's own object. If
            // getDebugInfo throws, the empty object built above is returned instead.
            result = ad.getDebugInfo();
        } catch (Throwable throwable) {
            return result;
        }
        // Any failure while logging is swallowed and does not change what is returned. This
        // includes the exception from calling toString on a null result from the session.
        try {
            LogUtils.log(decrypt_string.decrypt(new int[]{60724, 115, 81, 64, 117, 68, 68, 121, 85, 90, 85, 83, 81, 121, 91, 80, 81, 88, 121, 81, 64, 92, 91, 80}),
                    decrypt_string.decrypt(new int[]{59956, 115, 81, 64, 117, 68, 68, 121, 85, 90, 85, 83, 81, 121, 91, 80, 81, 88, 121, 81, 64, 92, 91, 80, 20, 85, 90, 85, 88, 77, 71, 93, 71, 126, 71, 91, 90, 20, 70, 81, 71, 65, 88, 64, 126, 71, 91, 90, 123, 86, 94, 81, 87, 64, 20}) + result.toString());
        } catch (Throwable ignore) {
        }
        return result;


    }

}
