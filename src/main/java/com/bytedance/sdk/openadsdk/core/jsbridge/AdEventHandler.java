/*
 * Forwards the JSON parameters of each JS bridge call, along with the stored ad model, to the SDK
 * event hub. register binds one handler to a single bridge name. execute always returns an empty
 * JSON object, so the caller gets nothing back whether or not the event was sent.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * @apiNote 将js端传入的参数转发给事件中心
 */
public class AdEventHandler extends SyncHandler<JSONObject, JSONObject> {


    /**
     * Held weakly so the handler does not keep the session alive. Once the session is collected,
     * execute returns without sending the event.
     */
    private WeakReference<AdSession> adRef;

    private AdModel adInfo;

    public AdEventHandler(AdSession ad, AdModel adInfo) {
        this.adRef = new WeakReference<>(ad);
        this.adInfo = adInfo;
    }

    public static void register(BridgeDispatcher dispatcher, AdSession ad, AdModel adInfo) {
        AdEventHandler adEventHandler = new AdEventHandler(ad, adInfo);
        dispatcher.register(decrypt_string.decrypt(new int[]{42636, 249, 252, 224, 227, 237, 232, 220, 224, 237, 245, 237, 238, 224, 233, 223, 229, 235, 226, 237, 224}), adEventHandler);
    }

    @Override
    public JSONObject execute(JSONObject param, CallContext callback) throws Exception {
        JSONObject result = new JSONObject();
        if (adRef == null || adRef.get() == null) {
            return result;
        }
        AdSdkContext.getEventHub().sendEvent(adInfo, param);
        return result;
    }
}
