/*
 * Passes live-room ad actions to the adapter Bridge. execute and prepare both check the ad model,
 * build an argument Bundle from the model, its response and the caller's map, and send it with the
 * Context through adapter.call(0, ...). They then record the room id, the request key and a soft
 * reference to the model, and report an event. buildBundle is the shared assembler;
 * buildBundleWithTime adds a time value and flags on top of its output. queryByKey and
 * updateStatus use the same adapter with call codes 8 and 7, and each adapter path needs a
 * non-null adapter and a true isActive(), returning a numeric status code otherwise.
 */
package com.bytedance.sdk.openadsdk.core.live.action;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.android.metrics.EnterFromMerge;
import com.bytedance.android.metrics.EnterMethod;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdStatUtils;
import com.bytedance.sdk.openadsdk.core.dispatch.AdRequestHandler;
import com.bytedance.sdk.openadsdk.core.live.LiveUrlUtils;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveCallback;
import com.bytedance.sdk.openadsdk.core.live.jump.LiveJumper;
import com.bytedance.sdk.openadsdk.core.live.it.PlayableConfigParser;
import com.bytedance.sdk.openadsdk.core.settings2.AdInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdResponse;
import com.bytedance.sdk.openadsdk.core.settings2.DisplayConfig;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.bytedance.sdk.openadsdk.core.video.metrics.ClickReportUtils;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Leaves the remaining abstract members of LiveActionHandler to subclasses. The fields below start
 * as null: url changes only through onUrl, and the other two are written only after an adapter
 * call.
 */
public abstract class LiveAdBridge extends LiveActionHandler {
    /**
     * A soft reference, so the model may be reclaimed under memory pressure. execute sets it only
     * when the bridge returns 0, while executeWithTime sets it after every call.
     */
    protected SoftReference<AdModel> cachedRequest;
    /**
     * Unique key of the last model passed to the adapter, written after each adapter call whatever
     * its result.
     */
    protected String requestId;
    /**
     * The last value given to onUrl, returned unchanged by queryString; it stays null until onUrl
     * runs.
     */
    protected String url;

    @Override
    public void setBridge(Bridge bridge) {
        super.setBridge(bridge);
    }

    @Override
    public void onUrl(String url) {
        this.url = url;
    }

    @Override
    protected boolean useReport() {
        return false;
    }

    /**
     * Returns 6 when isValidRequest fails, 1 when inactive and 4 without an adapter; otherwise it
     * returns the adapter's integer result, possibly with the map count packed above the low 8
     * bits. Example: count 101 and bridge result 0 give (101 << 8) | 0 = 25856. Here result >> 8
     * recovers 101 and result & 0xFF recovers 0, provided the bridge result fits in 8 bits.
     */
    @Override
    public int execute(Context context, AdModel adModel, Map<String, Object> map) {
        if (!isValidRequest(adModel)) {
            return 6;
        }
        // With no map the room id falls back to a fixed decrypted value. With a map it is whatever
        // the map holds under the key, which may be null; a non-String value raises
        // ClassCastException.
        String roomId = map != null
                ? (String) map.get(decrypt_string.decrypt(new int[]{19154, 183, 164, 183, 188, 166, 141, 166, 179, 181}))
                : decrypt_string.decrypt(new int[]{43680});
        int adType = AdPolicy.getMaterialType(adModel);
        // eventStatus keeps 7 only when the app-open branch gets 0 from openApp; every other
        // branch overwrites it before the final reportEvent.
        int eventStatus = 7;
        if (!isActive()) {
            // The inactive case reports status 1, with code 1 for material type 7 and 2 otherwise,
            // and never reaches the adapter.
            reportEvent(adModel, roomId, adType, 1, adType == 7 ? 1 : 2);
            return 1;
        }
        String message = decrypt_string.decrypt(new int[]{19643, 212, 203, 222, 213, 247, 210, 205, 222, 155, 208, 222, 194, 129}) + adModel.getUniqueKey();
        String tag = decrypt_string.decrypt(new int[]{60827, 207, 207, 215, 242, 237, 254, 200, 223, 240, 217, 233, 242, 255, 252, 254});
        LogUtils.info(tag, message);
        int result;
        int eventCode;
        if (this.adapter != null) {
            // The Context and the built Bundle are wrapped as slot 0 of a call with function id 0,
            // and the answer is read as an Integer.
            BridgeParams params = new BridgeParams<>().put(decrypt_string.decrypt(new int[]{47442, 49, 61, 60, 38, 55, 42, 38}), context);
            Bundle bundle = buildBundle(context, adModel, map);
            BridgeParams paramsWithBundle = params.put(decrypt_string.decrypt(new int[]{18104, 218, 205, 214, 220, 212, 221}), bundle);
            Bridge bridge = this.adapter;
            BridgeCallFactory factory = BridgeCallFactory.create();
            eventCode = 0;
            result = bridge.call(0, factory.put(0, paramsWithBundle).build(), Integer.class).intValue();
            // roomId and requestId are recorded even when the bridge result is non-zero; only
            // cachedRequest depends on success.
            this.roomId = roomId;
            this.requestId = adModel.getUniqueKey();
            if (result == 0) {
                this.cachedRequest = new SoftReference<>(adModel);
                // The count is read from the map again here. buildBundle reads it the same way
                // and, for 101 and 102, has already written live-config JSON into the bundle sent
                // above.
                int count = PlayableConfigParser.getCountFromMap(map);
                LogUtils.debug(tag, decrypt_string.decrypt(new int[]{5830, 170, 175, 176, 163, 130, 175, 180, 163, 165, 178, 138, 169, 161, 175, 165, 146, 191, 182, 163, 230}) + count);
                // Counts 101 and 102 skip the app-open step and report with the material type as
                // status.
                if (count == 101 || count == 102) {
                    // the count is carried in the bits above the bridge result
                    result = (count << 8) | result;
                    eventStatus = adType;
                } else if (isTypeMatched(adModel, count)) {
                    eventCode = openApp(adModel);
                    if (eventCode == 0) {
                        try {
                            // If the jump throws, the trace is printed and result stays the plain
                            // bridge result, but status 7 and code 0 are still reported.
                            new LiveJumper().setUrl(roomId).openWithFallback(context, adModel);
                            result = (count << 8) | result;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        eventStatus = 2;
                    }
                    // Both outcomes of the matched-type path report with ad type 7, whatever the
                    // material type was.
                    adType = 7;
                } else {
                    eventStatus = adType;
                }
            } else {
                // Bridge failure reports code 3 with the material type as status and returns the
                // bridge result unchanged.
                eventCode = 3;
                eventStatus = adType;
            }
        } else {
            // Without an adapter, result 4 is returned and code 1 is reported.
            result = 4;
            eventStatus = adType;
            eventCode = 1;
        }
        // The single reporting point for all adapter outcomes; only the inactive early return
        // reports elsewhere.
        reportEvent(adModel, roomId, adType, eventStatus, eventCode);
        return result;
    }

    /**
     * Builds the argument Bundle. It holds the ad id as a long, a nested extras Bundle with
     * live-status JSON, entry-source names and the count, values lifted from the formatted title's
     * URI query, and merged extra data. A null model gives an empty Bundle. Each optional part
     * sits in its own try block, so a failure in one part is logged or printed and the other parts
     * are still filled in.
     */
    private Bundle buildBundle(Context context, AdModel adModel, Map<String, Object> map) {
        String forwardKey = decrypt_string.decrypt(new int[]{48949, 69, 84, 91, 82, 89, 80, 106, 89, 92, 67, 80, 106, 71, 90, 90, 88, 106, 81, 84, 65, 84});
        String nestedParamsKey = decrypt_string.decrypt(new int[]{22852, 40, 43, 35, 27, 33, 60, 48, 54, 37});
        String sectionKey = decrypt_string.decrypt(new int[]{20924, 217, 210, 200, 217, 206, 227, 206, 217, 205, 201, 217, 207, 200});
        Bundle bundle = new Bundle();
        if (adModel != null) {
            String adIdKey = decrypt_string.decrypt(new int[]{3714, 240, 237, 237, 239, 221, 235, 230});
            try {
                // A null or non-numeric ad id makes parseLong throw; the trace is printed and the
                // id key is left out.
                bundle.putLong(adIdKey, Long.parseLong(adModel.getAdId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle extras = new Bundle();
            AdInfo adInfo = adModel.getAdInfo();
            int count = PlayableConfigParser.getCountFromMap(map);
            int adType = AdPolicy.getMaterialType(adModel);
            // parseLiveStatus returns 0 whenever AdStatUtils.fromJson already gives a positive
            // value for this key. The AdStatUtils.report(key, 1) calls below pair with that check.
            int liveStatus = parseLiveStatus(adModel);
            AdResponse adResponse = adModel.getAdResponse();
            // The outcome picks between two branches. A success code builds JSON for counts 101
            // and 102 and for a positive live status; otherwise app-open flags or the status JSON
            // are set. Apart from 101, 102 and 103, count is replaced by the material type before
            // it is stored.
            boolean success = AdRequestHandler.isSuccessCode(count);
            String jsonExtraKey = decrypt_string.decrypt(new int[]{28956, 112, 117, 106, 121, 67, 125, 105, 104, 116, 67, 121, 100, 104, 110, 125, 67, 117, 114, 122, 115});
            String liveStatusKey = decrypt_string.decrypt(new int[]{983, 182, 162, 163, 191, 136, 165, 178, 160, 182, 165, 179, 136, 176, 184, 187, 179});
            String modeKey = decrypt_string.decrypt(new int[]{51544, 52, 49, 46, 61, 7, 57, 45, 44, 55, 7, 57, 45, 44, 48, 7, 52, 55, 63, 49, 54, 7, 43, 55, 45, 42, 59, 61});
            String errorTag = decrypt_string.decrypt(new int[]{20720, 164, 164, 188, 153, 134, 149, 163, 180, 155, 178, 130, 153, 148, 151, 149});
            String flagKey = decrypt_string.decrypt(new int[]{39687, 107, 110, 113, 98, 88, 119, 104, 119, 114, 119, 88, 99, 104, 114, 88, 102, 114, 115, 111, 88, 99, 110, 102, 107, 104, 96});
            String enterFrom = null;
            String logTag = decrypt_string.decrypt(new int[]{13473, 198, 205, 210, 192, 210});
            // mode stays -1 unless count 101 or 102 meets a non-null response; only then is the
            // extra-data JSON rewritten further down.
            int mode = -1;
            if (success) {
                try {
                    JSONObject jsonObject = null;
                    if (count == 101 || count == 102) {
                        try {
                            jsonObject = new JSONObject();
                            if (adResponse != null) {
                                // Example: count 101 gives mode 1 and count 102 gives mode 2, both
                                // written to the JSON and kept for the extra-data rewrite.
                                mode = count == 101 ? 1 : 2;
                                jsonObject.put(modeKey, mode);
                                jsonObject.put(decrypt_string.decrypt(new int[]{50210, 78, 75, 84, 71, 125, 67, 87, 86, 77, 125, 67, 87, 86, 74, 125, 81, 87, 65, 65, 71, 81, 81, 125, 74, 67, 81, 125, 86, 75, 65, 73, 71, 86}), PlayableConfigParser.getCountFromJson(adModel.getExtraData()));
                                jsonObject.put(decrypt_string.decrypt(new int[]{2824, 100, 97, 126, 109, 87, 105, 125, 124, 103, 87, 105, 125, 124, 96, 87, 120, 122, 103, 101, 103, 124, 97, 103, 102, 87, 97, 108}), adResponse.getExtraInfo());
                                LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{58757, 226, 233, 168, 246, 247, 191}) + mode);
                            } else {
                                // Without a response the object stays empty. If no live status is
                                // added later, it is still stored as the string {}, since that
                                // text is not empty.
                                count = adType;
                            }
                        } catch (Exception e) {
                            // a failed live config falls back to the ad type and skips the status part
                            count = adType;
                            throw e;
                        }
                    } else if (count == 103) {
                        // Count 103 sets the flag and, unlike the other fall-through cases, keeps
                        // 103 as the stored count.
                        extras.putInt(flagKey, 1);
                    } else {
                        count = adType;
                    }
                    // A positive live status goes into the same JSON object as the mode data, or
                    // into a fresh one, so one string carries both.
                    if (liveStatus > 0) {
                        if (jsonObject == null) {
                            jsonObject = new JSONObject();
                        }
                        AdStatUtils.report(adModel.getUniqueKey(), (Object) 1);
                        jsonObject.put(liveStatusKey, liveStatus);
                    }
                    if (jsonObject != null) {
                        // The JSON is stored as a string under the extras key rather than as a
                        // nested Bundle.
                        String json = jsonObject.toString();
                        if (!TextUtils.isEmpty(json)) {
                            extras.putString(jsonExtraKey, json);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error(errorTag, e);
                }
            } else {
                // This branch runs when the count is not a success code. With no live status, or
                // when getMode() is 2, the flags depend on openApp returning 0: material type 7
                // sets the shared flag, and 8 sets another flag plus the formatted title.
                // Otherwise only the live status is written as JSON.
                if (liveStatus <= 0 || getMode() == 2) {
                    if (openApp(adModel) == 0) {
                        if (AdPolicy.getMaterialType(adModel) == 7) {
                            extras.putInt(flagKey, 1);
                        } else if (AdPolicy.getMaterialType(adModel) == 8) {
                            extras.putInt(decrypt_string.decrypt(new int[]{24931, 15, 10, 21, 6, 60, 19, 12, 19, 22, 19, 60, 7, 12, 22, 60, 7, 6, 6, 19, 15, 10, 13, 8, 60, 7, 10, 2, 15, 12, 4}), 1);
                            // A missing AdInfo stores a fixed decrypted fallback instead of the
                            // title.
                            extras.putString(decrypt_string.decrypt(new int[]{3681, 13, 8, 23, 4, 62, 17, 14, 17, 20, 17, 62, 5, 14, 20, 62, 5, 4, 4, 17, 13, 8, 15, 10, 62, 20, 19, 13}), adInfo != null ? adInfo.getFormattedTitle() : decrypt_string.decrypt(new int[]{1682}));
                        }
                    }
                } else {
                    JSONObject statusObject = new JSONObject();
                    try {
                        AdStatUtils.report(adModel.getUniqueKey(), (Object) 1);
                        statusObject.put(liveStatusKey, liveStatus);
                        extras.putString(jsonExtraKey, statusObject.toString());
                    } catch (JSONException e) {
                        LogUtils.error(errorTag, e);
                    }
                }
                // In the branch for a count that is not a success code, count is always replaced
                // by the material type.
                count = adType;
            }
            // The landing page goes into extras only when non-empty. The image array and the
            // model's key go into the top-level bundle together, and only when images is non-null.
            if (adResponse != null) {
                if (!TextUtils.isEmpty(adResponse.getLandingPage())) {
                    extras.putString(decrypt_string.decrypt(new int[]{6434, 78, 75, 84, 71, 125, 65, 81, 72, 125, 78, 75, 64, 80, 67, 125, 82, 67, 80, 67, 79}), adResponse.getLandingPage());
                }
                JSONArray images = adResponse.getImages();
                if (images != null) {
                    bundle.putString(decrypt_string.decrypt(new int[]{47579, 183, 178, 173, 190, 132, 175, 180, 185, 132, 175, 186, 168, 176, 132, 184, 190, 181, 175, 190, 169, 132, 184, 180, 181, 189, 178, 188}), images.toString());
                    bundle.putString(decrypt_string.decrypt(new int[]{26086, 138, 143, 144, 131, 185, 146, 137, 132, 185, 146, 135, 149, 141, 185, 141, 131, 159}), adModel.getUniqueKey());
                }
            }
            String enterFromKey = decrypt_string.decrypt(new int[]{7751, 34, 41, 51, 34, 53, 24, 33, 53, 40, 42, 24, 42, 34, 53, 32, 34});
            // The formatted title is parsed as a URI. Any exception in this block skips the rest
            // of it, including enterFrom, which then falls back to getEnterFromName.
            if (adInfo != null && !TextUtils.isEmpty(adInfo.getFormattedTitle())) {
                try {
                    Uri uri = Uri.parse(adInfo.getFormattedTitle());
                    // One query parameter must hold a JSON object; a missing parameter or non-JSON
                    // text throws and abandons the block.
                    JSONObject queryParams = new JSONObject(uri.getQueryParameter(decrypt_string.decrypt(new int[]{64295, 70, 67, 120, 67, 70, 83, 70, 120, 87, 70, 85, 70, 74, 84})));
                    String nestedParams = queryParams.optString(nestedParamsKey);
                    HashMap<String, String> paramMap = new HashMap<>();
                    JSONObject forwardedParams = new JSONObject();
                    // When the query JSON carries a nested JSON string, fields from the query and
                    // the SDK's parameter value are added to it. The result goes into both the
                    // string map and the forwarded JSON under the same key.
                    if (!TextUtils.isEmpty(nestedParams)) {
                        JSONObject nestedObject = new JSONObject(nestedParams);
                        nestedObject.put(decrypt_string.decrypt(new int[]{32323, 34, 39, 28, 38, 53, 38, 45, 55, 28, 34, 42, 39}), queryParams.optString(decrypt_string.decrypt(new int[]{64691, 210, 218, 215})));
                        nestedObject.put(decrypt_string.decrypt(new int[]{17226, 43, 46, 21, 47, 60, 47, 36, 62, 21, 57, 37, 63, 56, 41, 47}), LiveUrlUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{58541, 222, 194, 216, 223, 206, 200})));
                        nestedObject.put(decrypt_string.decrypt(new int[]{61111, 214, 211, 232, 210, 193, 210, 217, 195, 232, 208, 211, 232, 219, 214, 213, 210, 219}), LiveUrlUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{3892, 83, 80, 107, 88, 85, 86, 81, 88})));
                        nestedObject.put(decrypt_string.decrypt(new int[]{42181, 164, 161, 154, 160, 179, 160, 171, 177, 154, 176, 171, 172, 170, 171, 154, 176, 182, 160, 183, 154, 172, 161}), LiveUrlUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{39245, 56, 35, 36, 34, 35, 18, 56, 62, 40, 63, 18, 36, 41})));
                        nestedObject.put(decrypt_string.decrypt(new int[]{37176, 89, 92, 103, 93, 78, 93, 86, 76, 103, 89, 72, 72, 103, 75, 81, 76, 93, 81, 92}), AdSdkManager.getInstance().getParamValue());
                        nestedObject.put(decrypt_string.decrypt(new int[]{49253, 4, 1, 58, 0, 19, 0, 11, 17, 58, 9, 12, 19, 0, 58, 17, 28, 21, 0}), decrypt_string.decrypt(new int[]{48415, 46}));
                        paramMap.put(nestedParamsKey, nestedObject.toString());
                        forwardedParams.put(nestedParamsKey, nestedObject.toString());
                    }
                    String paramValue = queryParams.optString(decrypt_string.decrypt(new int[]{16575, 220, 214, 219}));
                    forwardedParams.put(decrypt_string.decrypt(new int[]{16587, 168, 185, 174, 170, 191, 162, 189, 174, 130, 143}), paramValue);
                    // forwardedParams holds the nested string, when present, plus one value copied
                    // from the query JSON, and is stored as a single string.
                    bundle.putString(decrypt_string.decrypt(new int[]{40587, 194, 206, 216, 199, 226, 253, 238, 206, 237, 237, 238, 232, 255, 202, 239, 223, 249, 234, 232, 224, 206, 243, 255, 249, 234, 216, 238, 249, 253, 226, 232, 238, 192, 238, 242}), forwardedParams.toString());
                    paramMap.put(decrypt_string.decrypt(new int[]{35488, 201, 211, 255, 207, 212, 200, 197, 210, 255, 195, 200, 193, 206, 206, 197, 204}), decrypt_string.decrypt(new int[]{63722, 159, 132, 131, 133, 132, 181, 139, 142}));
                    paramMap.put(decrypt_string.decrypt(new int[]{64116, 2, 21, 24, 1, 17}), paramValue);
                    // paramMap is stored as a Serializable HashMap, so its values must stay
                    // Strings for the declared type.
                    bundle.putSerializable(decrypt_string.decrypt(new int[]{61533, 49, 52, 43, 56, 2, 56, 59, 59, 56, 62, 41, 2, 60, 57, 2, 49, 50, 58, 2, 56, 37, 41, 47, 60, 2, 48, 60, 45}), paramMap);
                    String forwardValue = LiveUrlUtils.getQueryParam(uri, forwardKey);
                    if (!TextUtils.isEmpty(forwardValue)) {
                        bundle.putString(forwardKey, forwardValue);
                    }
                    // The first query key wins; the second is read only when the first is empty,
                    // and the stored value may still be empty or null.
                    String uriParam = LiveUrlUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{6649, 150, 142, 151, 156, 139, 166, 150, 137, 156, 151, 166, 144, 157}));
                    if (TextUtils.isEmpty(uriParam)) {
                        uriParam = LiveUrlUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{41923, 182, 176, 166, 177, 156, 170, 167}));
                    }
                    extras.putString(decrypt_string.decrypt(new int[]{55841, 64, 79, 66, 73, 78, 83, 126, 72, 69}), uriParam);
                    extras.putString(decrypt_string.decrypt(new int[]{23653, 9, 12, 19, 0, 75, 12, 11, 17, 0, 11, 17, 75, 0, 29, 17, 23, 4, 75, 55, 32, 52, 48, 32, 54, 49, 58, 44, 33}), LiveUrlUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{53530, 104, 127, 107, 111, 127, 105, 110, 69, 115, 126})));
                    enterFrom = LiveUrlUtils.getQueryParam(uri, enterFromKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A value taken from the URI overrides the material-type name. Example: material type
            // 5 with no URI value gives EnterFromMerge.AD_UNION_FEED.lowerName().
            if (TextUtils.isEmpty(enterFrom)) {
                enterFrom = getEnterFromName(AdPolicy.getMaterialType(adModel));
            }
            extras.putString(enterFromKey, enterFrom);
            extras.putString(decrypt_string.decrypt(new int[]{32831, 90, 81, 75, 90, 77, 96, 82, 90, 75, 87, 80, 91}), getEnterMethodName(AdPolicy.getMaterialType(adModel)));
            // Stores the final count: 101, 102 or 103 from a success code, or the material type
            // otherwise.
            extras.putInt(decrypt_string.decrypt(new int[]{39074, 206, 203, 212, 199, 253, 210, 195, 204, 197, 206, 199, 253, 203, 204, 214, 199, 208, 195, 193, 214, 203, 205, 204, 253, 214, 219, 210, 199}), count);
            LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{2012, 176, 168, 185, 230, 252}) + count);
            bundle.putBundle(decrypt_string.decrypt(new int[]{10621, 17, 20, 11, 24, 83, 20, 19, 9, 24, 19, 9, 83, 24, 5, 9, 15, 28, 83, 56, 51, 41, 56, 47, 34, 49, 52, 43, 56, 34, 56, 37, 41, 47, 60}), extras);
            String extraJson = adModel.getExtraData();
            // This runs only when mode was set. The mode object is placed inside one section of
            // the extra-data JSON, and that section is removed and put back. Any failure, such as
            // an absent section, is logged at debug level and extraJson keeps its original text.
            if (mode != -1) {
                try {
                    if (!TextUtils.isEmpty(extraJson)) {
                        JSONObject root = new JSONObject(extraJson);
                        JSONObject section = root.optJSONObject(sectionKey);
                        JSONObject modeObject = new JSONObject();
                        modeObject.put(modeKey, mode);
                        section.put(decrypt_string.decrypt(new int[]{26175, 83, 86, 73, 90, 96, 92, 80, 82, 82, 90, 77, 92, 90, 96, 76, 91, 84, 96, 92, 74, 76, 75, 80, 82, 96, 79, 94, 77, 94, 82, 76}), modeObject);
                        root.remove(sectionKey);
                        root.put(sectionKey, section);
                        extraJson = root.toString();
                        LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{19456, 101, 108, 115, 111, 117, 114, 99, 101, 58, 32}) + mode);
                    }
                } catch (Exception e) {
                    LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{50819, 230, 239, 230, 251, 224, 173, 173, 173}));
                }
            }
            // mergeExtras receives the possibly rewritten extra data together with the model and
            // the caller's map.
            bundle.putString(decrypt_string.decrypt(new int[]{15239, 226, 228, 232, 234, 216, 235, 238, 241, 226, 216, 247, 230, 245, 230, 234, 244}), mergeExtras(adModel, extraJson, map));
        }
        return bundle;
    }

    /**
     * Returns 0 when a positive value is already stored for the key, when the status JSON is
     * empty, or when parsing throws (the Throwable is logged). Otherwise it returns optInt of one
     * field, which is also 0 when that field is absent or not numeric.
     */
    private int parseLiveStatus(AdModel adModel) {
        String statusJson = adModel.getStatusJson();
        Integer stored = AdStatUtils.fromJson(adModel.getUniqueKey(), Integer.class);
        if (stored != null && stored.intValue() > 0) {
            return 0;
        }
        if (TextUtils.isEmpty(statusJson)) {
            return 0;
        }
        try {
            return new JSONObject(statusJson).optInt(decrypt_string.decrypt(new int[]{29890, 163, 183, 182, 170, 157, 176, 167, 181, 163, 176, 166, 157, 165, 173, 174, 166}));
        } catch (Throwable th) {
            Object[] args = {th};
            LogUtils.logValues(decrypt_string.decrypt(new int[]{31863, 35, 35, 59, 30, 1, 18, 36, 51, 28, 53, 5, 30, 19, 16, 18}), args);
            return 0;
        }
    }

    /**
     * Maps a material type to an entry-source name. Types 7, 8, 5 and 9 use EnterFromMerge
     * constants, and 1, 2, 3, 4 and 6 use fixed decrypted strings. Any other value gives
     * EnterFromMerge.NO_VALUE. Example: 4 fails the test for neither 3 nor 4 and returns the same
     * string as 3.
     */
    public static String getEnterFromName(int materialType) {
        if (materialType == 7) {
            return EnterFromMerge.AD_UNION_EXCITATION.lowerName();
        }
        if (materialType == 8) {
            return EnterFromMerge.AD_UNION_INSERT.lowerName();
        }
        if (materialType == 5) {
            return EnterFromMerge.AD_UNION_FEED.lowerName();
        }
        if (materialType == 9) {
            return EnterFromMerge.AD_UNION_DRAW.lowerName();
        }
        if (materialType == 1) {
            return decrypt_string.decrypt(new int[]{50209, 64, 69, 126, 84, 79, 72, 78, 79, 126, 67, 64, 79, 79, 68, 83});
        }
        if (materialType != 3 && materialType != 4) {
            if (materialType == 2) {
                return decrypt_string.decrypt(new int[]{11582, 95, 90, 97, 75, 80, 87, 81, 80, 97, 88, 81, 76, 83, 91, 76, 97, 87, 80, 77, 91, 76, 74});
            }
            if (materialType == 6) {
                return decrypt_string.decrypt(new int[]{33822, 127, 122, 65, 107, 112, 119, 113, 112, 65, 110, 127, 106, 125, 118});
            }
            return EnterFromMerge.NO_VALUE.lowerName();
        }
        return decrypt_string.decrypt(new int[]{1450, 203, 206, 245, 223, 196, 195, 197, 196, 245, 222, 197, 218, 220, 195, 207, 221});
    }

    /**
     * Types 1 to 4 and 6 to 9 share LIVE_CELL and 5 alone uses LIVE_CARD; anything else, including
     * 0 and negatives, gives NO_VALUE.
     */
    public static String getEnterMethodName(int materialType) {
        switch (materialType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
                return EnterMethod.LIVE_CELL.lowerName();
            case 5:
                return EnterMethod.LIVE_CARD.lowerName();
            default:
                return EnterMethod.NO_VALUE.lowerName();
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins. A null context or model returns 5, a
     * non-Activity context 7, disabled display 5, an invalid request 6, a negative time 8 and
     * DisplayConfig action 1 gives 9; only then does executeWithTime run. Example: an Activity
     * with an enabled, valid model and time -1 returns 8 without touching the adapter.
     */
    @Override
    public int prepare(Context context, AdModel adModel, Map<String, Object> map) {
        // Defaults used when the map is null or its lookups throw.
        String roomId = decrypt_string.decrypt(new int[]{15063});
        long time = 0;
        if (map != null) {
            try {
                // Time is read before the room id. If the time entry is missing (unboxing null) or
                // not a Long, the exception is logged, time stays 0 and the room id keeps its
                // default.
                time = ((Long) map.get(decrypt_string.decrypt(new int[]{6938, 104, 127, 109, 123, 104, 126, 69, 121, 117, 111, 116, 110, 126, 117, 109, 116}))).longValue();
                roomId = (String) map.get(decrypt_string.decrypt(new int[]{8661, 176, 163, 176, 187, 161, 138, 161, 180, 178}));
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
        if (context != null && adModel != null) {
            return !(context instanceof Activity) ? 7 : !DisplayConfig.isEnabled(adModel) ? 5 : !isValidRequest(adModel) ? 6 : time < 0 ? 8 : DisplayConfig.getAction(adModel) == 1 ? 9 : executeWithTime(context, adModel, roomId, time, map);
        }
        return 5;
    }

    /**
     * Differs from execute: it stores cachedRequest after every adapter call, reports nothing and
     * returns 4 when the adapter is absent, and never packs the count into the result. On success
     * the status stays 2, unless openApp returns 0 and the material type is 7; that case opens
     * LiveJumper and reports 7.
     */
    private int executeWithTime(Context context, AdModel adModel, String roomId, long time, Map<String, Object> map) {
        int adType = AdPolicy.getMaterialType(adModel);
        int eventStatus = 2;
        if (!isActive()) {
            reportEvent(adModel, roomId, adType, 1, adType == 7 ? 1 : 2);
            return 1;
        }
        int result;
        if (this.adapter != null) {
            BridgeParams params = new BridgeParams<>().put(decrypt_string.decrypt(new int[]{45076, 119, 123, 122, 96, 113, 108, 96}), context);
            Bundle bundle = buildBundleWithTime(context, adModel, time, map);
            BridgeParams paramsWithBundle = params.put(decrypt_string.decrypt(new int[]{31882, 232, 255, 228, 238, 230, 239}), bundle);
            result = this.adapter.call(0, BridgeCallFactory.create().put(0, paramsWithBundle).build(), Integer.class).intValue();
            this.cachedRequest = new SoftReference<>(adModel);
            this.roomId = roomId;
            this.requestId = adModel.getUniqueKey();
            int eventCode;
            if (result == 0) {
                if (openApp(adModel) == 0 && adType == 7) {
                    new LiveJumper().setUrl(roomId).openWithFallback(context, adModel);
                    eventStatus = 7;
                }
                eventCode = 0;
            } else {
                eventStatus = adType;
                eventCode = 3;
            }
            reportEvent(adModel, roomId, adType, eventStatus, eventCode);
        } else {
            result = 4;
        }
        return result;
    }

    /**
     * Starts from buildBundle and returns it unchanged when the model has no tracking info.
     * Otherwise it adds the time and a fixed flag of 1, plus a second flag only when the map holds
     * the flag key with Integer value 1.
     */
    private Bundle buildBundleWithTime(Context context, AdModel adModel, long time, Map<String, Object> map) {
        Bundle bundle = buildBundle(context, adModel, map);
        if (adModel.getTrackingInfo() == null) {
            return bundle;
        }
        bundle.putLong(decrypt_string.decrypt(new int[]{36637, 126, 110, 119, 51, 111, 120, 106, 124, 111, 121, 66, 126, 114, 104, 115, 105, 121, 114, 106, 115, 66, 121, 104, 111, 124, 105, 116, 114, 115, 66, 112, 110}), time);
        bundle.putInt(decrypt_string.decrypt(new int[]{41737, 104, 103, 109, 123, 102, 96, 109, 39, 104, 121, 121, 39, 104, 106, 125, 96, 127, 96, 125, 112, 39, 123, 108, 120, 124, 108, 122, 125, 86, 106, 102, 109, 108}), 1);
        if (map != null) {
            String flagKey = decrypt_string.decrypt(new int[]{50710, 100, 115, 97, 119, 100, 114, 73, 122, 127, 96, 115, 73, 101, 117, 115, 120, 115});
            if (map.containsKey(flagKey) && ((Integer) map.get(flagKey)).intValue() == 1) {
                bundle.putInt(decrypt_string.decrypt(new int[]{3891, 95, 90, 69, 86, 108, 67, 92, 67, 70, 67, 108, 65, 86, 68, 82, 65, 87, 108, 82, 70, 71, 91}), 1);
                LogUtils.info(decrypt_string.decrypt(new int[]{4620, 126, 105, 123, 109, 126, 104, 77, 121, 120, 100, 74, 96, 109, 107}), decrypt_string.decrypt(new int[]{48236, 0, 5, 26, 76, 28, 3, 28, 76, 30, 9, 27, 76, 13, 25, 24, 4, 86, 76, 76, 93}));
            }
        }
        return bundle;
    }

    /**
     * Always answers 2, whatever the model.
     */
    @Override
    @Deprecated
    public int queryValue(AdModel adModel) {
        return 2;
    }

    @Override
    public int onCheck(LiveCallback liveCallback, boolean enabled) {
        return 0;
    }

    @Override
    public boolean isReady(AdModel adModel) {
        return isValidRequest(adModel);
    }

    @Override
    public String queryString() {
        return this.url;
    }

    @Override
    public int submitToken(AdModel adModel) {
        return -1;
    }

    /**
     * Returns 10 for an empty key or a false or null answer, 12 without an adapter and 11 when
     * inactive. It returns 13 without a current Activity, 14 when call 8 throws, and 1 only when
     * call 8 returns true.
     */
    @Override
    public int queryByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return 10;
        }
        if (this.adapter != null) {
            if (isActive()) {
                Activity activity = AdSdkManager.getInstance().getCurrentActivity();
                if (activity == null) {
                    return 13;
                }
                BridgeParams params = new BridgeParams<>()
                        .put(decrypt_string.decrypt(new int[]{56760, 219, 215, 214, 204, 221, 192, 204}), activity)
                        .put(decrypt_string.decrypt(new int[]{62552, 43, 59, 48, 61, 53, 61, 7, 45, 42, 49}), key);
                try {
                    Boolean bool = this.adapter.call(8, BridgeCallFactory.create().put(0, params).build(), Boolean.class);
                    return (bool == null || !bool.booleanValue()) ? 10 : 1;
                } catch (Exception e) {
                    return 14;
                }
            }
            return 11;
        }
        return 12;
    }

    @Override
    public void onEvent(String event, AdModel adModel, long time) {
        ClickReportUtils.reportLiveClick(event, adModel, time);
    }

    /**
     * Does nothing without an adapter or when inactive. Otherwise it sends call 7 with a map
     * holding the name and a one-element Object array wrapping the boxed state, and ignores any
     * answer, since the result type is null.
     */
    @Override
    public void updateStatus(String name, boolean state) {
        if (this.adapter == null) {
            return;
        }
        if (!isActive()) {
            return;
        }
        Map map = new HashMap();
        map.put(decrypt_string.decrypt(new int[]{51979, 110, 115, 123, 106, 101, 111, 84, 102, 110, 127, 99, 100, 111, 84, 101, 106, 102, 110}), name);
        Object[] args = {state};
        map.put(decrypt_string.decrypt(new int[]{44208, 213, 200, 192, 209, 222, 212, 239, 221, 213, 196, 216, 223, 212, 239, 192, 209, 194, 209, 221}), args);
        this.adapter.call(7, BridgeCallFactory.create().put(0, map).build(), null);
    }
}
