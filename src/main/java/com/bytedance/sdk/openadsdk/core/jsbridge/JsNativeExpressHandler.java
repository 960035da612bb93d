/*
 * Gives page script the ad's JSON after filtering it against the request. The ad object is
 * captured once at registration and reused for every call: execute passes it and the request to
 * ExpressJsonBuilder.filterAdJson and returns that result unchanged.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.nativeexpress.json.ExpressJsonBuilder;
import com.common.decrypt_string;

import org.json.JSONObject;

public class JsNativeExpressHandler extends SyncHandler<JSONObject, JSONObject> {

    private JSONObject adJsonObject;


    public static void register(final BridgeDispatcher dispatcher, final JSONObject adJsonObject) {
        JsNativeExpressHandler handler = new JsNativeExpressHandler(adJsonObject);
        dispatcher.register(decrypt_string.decrypt(new int[]{56544, 135, 133, 148, 164, 129, 148, 129}), handler);
    }

    public JsNativeExpressHandler(JSONObject adJsonObject) {
        this.adJsonObject = adJsonObject;
    }

    @Override
    public JSONObject execute(JSONObject jsonObject, CallContext context) throws Exception {
        return ExpressJsonBuilder.filterAdJson(adJsonObject, jsonObject);
    }
}
