/*
 * Answers a JS bridge call with the session's base info and extended info, each stored under its
 * own key in one new JSON object. register binds a single handler to one bridge name. Unlike the
 * weakly holding handlers, this one keeps the session by a strong reference.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * @apiNote 返回AdSession提供的广告信息
 */
public class AdInfoHandler extends SyncHandler<JSONObject, JSONObject> {

    private AdModel adInfo;

    private AdSession adObject;

    public AdInfoHandler(AdModel adInfo, AdSession adObject) {
        this.adInfo = adInfo;
        this.adObject = adObject;
    }

    public static void register(BridgeDispatcher dispatcher, AdModel adInfo, AdSession adObject) {
        AdInfoHandler adInfoHandler = new AdInfoHandler(adInfo, adObject);
        dispatcher.register(decrypt_string.decrypt(new int[]{16780, 237, 232, 218, 229, 233, 251, 197, 226, 234, 227}), adInfoHandler);
    }

    @Override
    public JSONObject execute(JSONObject param, CallContext callback) throws Exception {
        JSONObject result = new JSONObject();
        // adObject is dereferenced with no check, so a handler built with a null session throws
        // out of execute instead of returning an empty object.
        JSONObject base = adObject.getBaseInfo();
        result.put(decrypt_string.decrypt(new int[]{64395, 232, 228, 229, 255, 234, 226, 229, 238, 249}), base);
        JSONObject ext = adObject.getExtInfo();
        result.put(decrypt_string.decrypt(new int[]{62616, 251, 234, 253, 249, 236, 241, 238, 253}), ext);
        return result;
    }

}
