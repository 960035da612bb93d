/*
 * Builds a DEFAULT-type AdInfo2 request from a trace id, an app id, a numeric ad type, a placement
 * id and optional extra JSON. It also turns an AdInfo2 back into a small JSON object holding its
 * request type, ad type, sequence and placement id.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.ads.comm.plugin.util.JsonWrapper;

import org.json.JSONObject;

public class AdRequestFactory {

    /**
     * The loader's own app id is the first constructor argument and the appId parameter goes
     * second; adType is mapped through AdType.fromValue. When extra is null, pageIndex, sourceTag,
     * retryCount and extraInfo keep whatever the constructor gave them.
     */
    public static AdInfo2 createRequest(String traceId, String appId, int adType, String posId, JSONObject extra) {
        AdInfo2 adInfo2 = new AdInfo2(PluginManager.getInstance().getLoader().getAppId(), appId, null, null, AdType.fromValue(adType), extra, RequestType.DEFAULT);
        adInfo2.traceId = traceId;
        adInfo2.posId = posId;
        if (extra != null) {
            adInfo2.pageIndex = extra.optInt(decrypt_string.decrypt(new int[]{24994, 210, 208, 205, 198, 215, 193, 214, 214, 219, 210, 199}));
            adInfo2.sourceTag = extra.optString(decrypt_string.decrypt(new int[]{2102, 70, 68, 89, 82, 67, 85, 66, 95, 82}));
            adInfo2.retryCount = extra.optInt(decrypt_string.decrypt(new int[]{51701, 131, 156, 145, 144, 154, 170, 145, 128, 135, 148, 129, 156, 154, 155}));
            adInfo2.extraInfo = extra.optString(decrypt_string.decrypt(new int[]{19364, 193, 220, 208, 151}));
        }
        return adInfo2;
    }

    /**
     * Chains puts on one JsonWrapper and returns its JSON; adInfo2 must not be null.
     */
    public static JSONObject toJson(AdInfo2 adInfo2) {
        JsonWrapper jsonWrapper = new JsonWrapper();
        return jsonWrapper.put(decrypt_string.decrypt(new int[]{63845, 21, 23, 10, 1, 16, 6, 17, 17, 28, 21, 0}),
                adInfo2.getRequestType()
        ).put(decrypt_string.decrypt(new int[]{15813, 181, 183, 170, 161, 176, 166, 177, 172, 161}),
                adInfo2.getAdType()
        ).put(decrypt_string.decrypt(new int[]{60456, 94, 65, 76, 77, 71, 119, 76, 93, 90, 73, 92, 65, 71, 70}),
                adInfo2.getSequence()
        ).put(decrypt_string.decrypt(new int[]{32622, 11, 22, 26, 93}),
                adInfo2.getPosId()
        ).getJson();
    }

}
