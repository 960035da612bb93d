/*
 * Answers a bridge call with boolean and text flags about an ad's live state. It takes an
 * AdResponse and AdInfo from the request when they are present, otherwise from the stored AdModel.
 * The flags combine the response's enabled state, the LiveStateUtils URL check on the ad info, and
 * LiveManager's status and live state, each compared with 2. Any Throwable is logged, and the
 * result built so far is still returned.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.LiveStateUtils;
import com.bytedance.sdk.openadsdk.core.settings2.AdInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdResponse;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdLiveStateHandler extends SyncHandler<JSONObject,JSONObject> {

    /**
     * Fallback source for the ad info and response when the request does not carry them.
     */
    private AdModel adData;

    public AdLiveStateHandler(AdModel adData) {
        this.adData = adData;
    }

    public static void register(BridgeDispatcher dispatcher,AdModel ad){
        dispatcher.register(decrypt_string.decrypt(new int[]{10861,10,8,25,33,4,27,8,62,12,12,30,44,24,25,5,62,25,12,25,24,30}),new AdLiveStateHandler(ad));
    }


    @Override
    public JSONObject execute(JSONObject what, CallContext context) throws Exception {

        JSONObject result = new JSONObject();
        try {
            AdResponse response = null;
            AdInfo adInfo = null;
            if (what != null){
                // Receives whatever optJSONObject returns for this key, including null when the
                // key is absent. A null response here leads to the fallback below.
                response = AdResponse.parse(what.optJSONObject(decrypt_string.decrypt(new int[]{41407,211,214,201,218,224,214,209,217,208})));
                JSONObject oAdInfo = what.optJSONObject(decrypt_string.decrypt(new int[]{32701,217,216,216,205,226,209,212,211,214}));
                // AdInfo is built only when the request carries its object; otherwise it stays
                // null and the model's value is tried.
                if (oAdInfo != null){
                    adInfo = new AdInfo(oAdInfo);
                }
            }
            // fall back to the values held by the ad model
            if (adInfo == null && adData != null){
                adInfo = adData.getAdInfo();
            }
            if (response == null){
                response = adData.getAdResponse();
            }
            // Written false when no response could be found, as well as when one is found but not
            // enabled.
            result.put(decrypt_string.decrypt(new int[]{60469,93,84,70,106,89,92,67,80,106,70,92,89,80,91,65,106,84,64,65,93}),response != null && response.isEnabled());
            result.put(decrypt_string.decrypt(new int[]{25992,224,233,251,215,225,230,251,252,233,228,228,215,236,231,253,241,225,230}), LiveStateUtils.LiveUrlChecker.isLiveUrl(adInfo));
            // True only when the live manager's status equals 2.
            result.put(decrypt_string.decrypt(new int[]{14057,129,136,154,182,133,128,159,140,182,136,156,157,129,140,141}), LiveManager.getInstance().getStatus() == 2);
            // Reads the live state, a separate getter from the status above. It is true only when
            // the response exists, is enabled and that state equals 2. For example, an enabled
            // response with state 1 gives false.
            boolean isLiveing = (response != null && response.isEnabled()) && LiveManager.getInstance().getLiveState() == 2;
            result.put(decrypt_string.decrypt(new int[]{32559,71,78,92,112,95,67,78,86,78,77,67,74,112,78,90,91,71,112,92,88,70,91,76,71}), isLiveing);
            JSONObject isLiving = new JSONObject();
            // Label and subtitle are filled only when a response exists. Otherwise an empty object
            // is still put below.
            if (response != null){
                isLiving.put(decrypt_string.decrypt(new int[]{44938,235,253,239,231,239,213,235,237,248,239,239,231,239,228,254,249}),response.getLabel());
                isLiving.put(decrypt_string.decrypt(new int[]{58432,33,55,37,45,37,31,48,50,41,54,33,35,57}),response.getSubtitle());
            }
            result.put(decrypt_string.decrypt(new int[]{21546,75,93,79,71,79,117,75,95,94,66,117,90,88,69,94,69,73,69,70}),isLiving);
            LogUtils.debug(decrypt_string.decrypt(new int[]{30180,131,136,151,133,151}),decrypt_string.decrypt(new int[]{57905,89,65,80,66,11,17,17}) + isLiveing);
        }catch (Throwable throwable){
            LogUtils.error(decrypt_string.decrypt(new int[]{30180,131,136,151,133,151}),decrypt_string.decrypt(new int[]{6247,10,2,19,15,8,3,93}) + throwable.getMessage());
        }
        // Returned whether or not the try block finished.
        return result;
    }
}
