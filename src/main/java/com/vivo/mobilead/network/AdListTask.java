/*
 * Assembles the query parameters for an ad-list request in the constructor and wraps them in a
 * ParamRequest parsed by AdListParser. The parameters come from the caller's arguments plus user
 * agent, screen size, device and session identifiers, and stored config values. call() then runs
 * that request synchronously through HttpTask. It hands the parsed list to ListListener.onSuccess,
 * or the error code and message to onFailed, and returns the list or null. All parameter
 * gathering, including the ReportParams.setAdType side effect, happens at construction, so the
 * values reflect when the task is built, not when it runs.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ad.cache.CacheIdHelper;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.entity.DisplaySize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ScreenManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.response.AdListParser;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.IdProvider;
import com.vivo.mobilead.util.ReportParams;
import com.vivo.mobilead.util.SystemInfoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/***********************
 * 广告请求
 */
public class AdListTask implements Callable<List<AdInfo>> {

    private ParamRequest request;
    private ListListener callback;

    public AdListTask(String currAppKey, String positionId, int adType, int adCount,
                      int trigger, int triggerDefine, int tokenInt,
                      String token, Map<String, String> videoInfo, HashMap<String, String> expRequestInfo,
                      ListListener callback, int tplFlag, int intVideo, String field1, String rl,
                      int expRequest, int short_cut) {
        this.callback = callback;
        // Sets shared ReportParams state as soon as the task is constructed, before this
        // constructor reads ReportParams.getValue() below.
        ReportParams.setAdType(adType);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(decrypt_string.decrypt(new int[]{48702, 78, 81, 77, 87, 74, 87, 81, 80, 119, 90}), currAppKey);
        // videoInfo entries go in first, so any of its keys that match a later put are overwritten
        // by that later value.
        if (videoInfo != null) {
            map.putAll(videoInfo);
        }
        // -1 means omit this parameter; any other value, including 0, is sent as its decimal
        // string.
        if (intVideo != -1){
            map.put(decrypt_string.decrypt(new int[]{3420, 62, 53, 56, 26, 48, 51, 51, 46}), String.valueOf(intVideo));
        }
        if (!TextUtils.isEmpty(rl)){
            map.put(decrypt_string.decrypt(new int[]{16827, 214, 210, 213, 210, 235, 201, 212, 220, 201, 218, 214, 250,
                    203, 203, 242, 223}), rl);
        }
        // An expRequest of 0 leaves the key out entirely, whereas short_cut below is always sent,
        // even when it is 0.
        if (expRequest != 0){
            map.put(decrypt_string.decrypt(new int[]{20664, 218, 202, 215, 207, 203, 221, 202, 238, 221, 202, 203, 209,
                    215, 214}), String.valueOf(expRequest));
        }
        map.put(decrypt_string.decrypt(new int[]{30654, 215, 205, 237, 203, 206, 206, 209, 204, 202, 243, 215, 208,
                215, 238, 204, 209, 217, 204, 223, 211}), String.valueOf(short_cut));
        // A null or empty positionId is replaced by a fixed value, so the position parameter is
        // always present in the map.
        if (TextUtils.isEmpty(positionId)) {
            positionId = decrypt_string.decrypt(new int[]{62211});
        }
        // key filled either from the stored config (type 2) or from ReportParams (other types)
        String sharedKey = decrypt_string.decrypt(new int[]{34345, 70, 91, 64, 76, 71, 93, 72, 93, 64, 70, 71, 122,
                89, 69, 72, 90, 65});
        // Only type 2 and the default branch set sharedKey; types 4 and 5 instead add the ad count
        // or tplFlag and send no sharedKey entry. Example: adType 4 with adCount 3 puts "3".
        switch (adType) {
            case 2:
                // Type 2 takes this value from AdConfigManager instead of ReportParams and also
                // adds a second entry with a constant value.
                map.put(sharedKey, String.valueOf(com.vivo.mobilead.manager.AdConfigManager.getInstance()
                        .getInt(decrypt_string.decrypt(new int[]{2246, 181, 182, 170, 167, 181, 174, 153, 169, 180,
                        175, 163, 168, 178, 167, 178, 175, 169, 168, 153, 173, 163, 191}), 1)));
                map.put(decrypt_string.decrypt(new int[]{3016, 164, 169, 189, 166, 171, 160, 156, 177, 184, 173}),
                        decrypt_string.decrypt(new int[]{50729, 25}));
                break;
            case 4:
                map.put(decrypt_string.decrypt(new int[]{49847, 218, 214, 195, 210, 197, 222, 214, 219, 229, 210, 198,
                        194, 222, 197, 210, 227, 206, 199, 210}), String.valueOf(adCount));
                break;
            case 5:
                map.put(decrypt_string.decrypt(new int[]{46124, 94, 73, 66, 72, 73, 94, 127, 88, 85, 64, 73}),
                        String.valueOf(tplFlag));
                break;
            default:
                map.put(sharedKey, String.valueOf(ReportParams.getValue()));
                break;
        }
        map.put(decrypt_string.decrypt(new int[]{19599, 224, 253, 230, 234, 225, 251, 238, 251, 230, 224, 225}),
                String.valueOf(ReportParams.getValue()));
        map.put(decrypt_string.decrypt(new int[]{13316, 118, 97, 106, 96, 97, 118, 80, 125, 116, 97}),
                String.valueOf(trigger));
        map.put(decrypt_string.decrypt(new int[]{7372, 191, 163, 185, 190, 175, 169, 141, 188, 188, 169, 162, 168}),
                positionId);
        // expRequestInfo is serialized to JSON and Base64-encoded; when the JSON string is empty,
        // this parameter is not sent at all.
        String trigger1 = HttpUtils.mapToJson(expRequestInfo);

        if (!TextUtils.isEmpty(trigger1)) {
            trigger1 = HttpUtils.base64Encode(trigger1);
            map.put(decrypt_string.decrypt(new int[]{37167, 74, 87, 91, 127, 78, 93, 78, 66}), trigger1);
        }

        String userAgent = SystemInfoManager.getInstance().getUserAgent();

        map.put(decrypt_string.decrypt(new int[]{25379, 86, 66}), userAgent);


        // The ID map is added only when both the device check and SystemInfoManager.isIdEnabled()
        // pass; otherwise the key is absent.
        if (SystemUtils.isVivoPhone()) {
            if (SystemInfoManager.getInstance().isIdEnabled()) {
                // 读取ID集合
                String idMap = IdProvider.getInstance().getIdMap(adType);
                map.put(decrypt_string.decrypt(new int[]{19603, 242, 227, 227, 192, 231, 252, 225, 246, 223, 250, 224,
                        231}), idMap);
            }
        }


        Context context = VivoAdHelper.from().getContext();
        // Without a context, neither screen size nor cache id is sent. Width and height also need
        // a non-null DisplaySize and are sent as decimal strings, e.g. 1080 and 2340.
        if (context != null) {
            DisplaySize displaySize = ScreenManager.getInstance().getDisplaySize(context);
            if (displaySize != null) {
                int width = displaySize.getWidth();
                int height = displaySize.getHeight();

                map.put(decrypt_string.decrypt(new int[]{24830, 140, 142, 149, 174, 149, 153, 168, 155, 140, 189, 145,
                        154, 155}), String.valueOf(width));
                map.put(decrypt_string.decrypt(new int[]{20947, 161, 163, 184, 131, 133, 182, 161, 144, 188, 183,
                        182}), String.valueOf(height));
            }

            if (SystemUtils.isVivoPhone()) {
                String sdkCacheId = CacheIdHelper.getCacheId(context);
                map.put(decrypt_string.decrypt(new int[]{33674, 235, 250, 250, 249, 254, 229, 248, 239, 217, 239, 233,
                        255, 248, 227, 254, 243, 201, 229, 238, 239}), sdkCacheId);
            }
        }
        // triggerDefine is sent only for this one combination, trigger 2 with adType 5; for
        // example, trigger 1 with adType 5 omits it.
        if (2 == trigger && 5 == adType) {
            map.put(decrypt_string.decrypt(new int[]{8378, 219, 222, 249, 213, 207, 212, 206}),
                    String.valueOf(triggerDefine));
        }
        String sessionId = VivoAdHelper.from().createMySessionId();
        map.put(decrypt_string.decrypt(new int[]{23859, 71, 65, 82, 80, 86, 103, 90, 94, 86, 64}), sessionId);
        map.put(decrypt_string.decrypt(new int[]{60676, 109, 106, 112, 97, 118, 98, 101, 103, 97, 82, 97, 118, 119,
                109, 107, 106}), String.valueOf(tokenInt));
        String deviceId = DeviceUtil.getDeviceId();
        map.put(decrypt_string.decrypt(new int[]{18410, 156, 140, 157, 188, 143, 152, 153, 131, 133, 132}), deviceId);
        // String.valueOf on a null token yields the text "null", so the key is sent with that text
        // rather than being omitted.
        map.put(decrypt_string.decrypt(new int[]{55521, 147, 132, 144, 168, 133}), String.valueOf(token));
        map.put(decrypt_string.decrypt(new int[]{57998, 237, 230, 239, 224, 224, 235, 226, 199, 224, 232, 225}),
                String.valueOf(com.vivo.mobilead.manager.AdConfigManager.getInstance().getConfigValue()));
        request = new ParamRequest(2, RequestMethod.AD_LIST_URL, map,null, new AdListParser(adType, tplFlag));
    }

    @Override
    public List<AdInfo> call() throws Exception {
        HttpTask task = new HttpTask(request);
        try {
            // execute() runs on the calling thread. Only RequestException is caught, so any other
            // exception, including a ClassCastException from this cast, leaves call() without
            // notifying the callback.
            List<AdInfo> result = (List<AdInfo>) task.execute();
            if (callback != null) {
                callback.onSuccess(result);
            }
            return result;
        } catch (RequestException e) {
            if (callback != null) {
                callback.onFailed(e.getCode(), e.getMessage());
            }
        }
        // Reached only after a RequestException; the caller sees null, and the callback, if any,
        // has already received onFailed.
        return null;
    }
}
