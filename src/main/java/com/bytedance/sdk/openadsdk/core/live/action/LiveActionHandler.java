/*
 * Base for live-room action handlers. It checks an ad model's room id and live status, and
 * resolves a numeric room id, falling back to a query parameter of the ad's formatted title. It
 * merges extra JSON into a parameter string and tries to open the formatted title as a view
 * intent. Subclasses supply useReport, which sets how reportEvent logs, and may override the empty
 * onUrl, onEvent and onDestroy callbacks. The adapter field stays null until setBridge receives a
 * non-null bridge.
 */
package com.bytedance.sdk.openadsdk.core.live.action;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.bridge.BridgeAdapter;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.LiveStateUtils.LiveUrlChecker;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.settings2.AdInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.MaterialConfigMap;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.UrlParamUtils;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class LiveActionHandler implements LiveActionListener {

    protected String roomId;

    protected JSONObject params;
    protected Bridge adapter = null;

    @Override
    public void setBridge(Bridge bridge) {
        if (bridge == null) return;
        adapter = new BridgeAdapter(bridge);
    }

    /**
     * A null model is rejected; otherwise the model's own room id and live status decide, through
     * isValidStatus.
     */
    protected boolean isValidRequest(AdModel adModel) {
        if (adModel == null) {
            return false;
        }
        return isValidStatus(adModel.getRoomId(), adModel.getLiveStatus());
    }

    /**
     * The room id must parse as a positive long and the status must be 2 through 8 inclusive. For
     * example, ("123", 5) is valid, while ("0", 5), ("123", 1) and ("abc", 5) are not. A null,
     * non-numeric or out-of-range id throws inside the try and yields false.
     */
    @Override
    public boolean isValidStatus(String roomId, int status) {
        boolean valid = false;
        try {
            long id = Long.parseLong(roomId);
            if (id <= 0) {
                return valid;
            }
            switch (status) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    valid = true;
                    break;
            }
        } catch (Exception ignored) {
        }
        return valid;
    }

    /**
     * When the model's own id is empty, the title query parameter from getUrlParam is used
     * instead. A null model, a missing parameter or an unparsable value all give 0, because parse
     * failures are swallowed.
     */
    protected long getRoomIdLong(AdModel adModel) {
        if (adModel == null) {
            return 0;
        }
        long roomIdLong = 0;
        String id = adModel.getRoomId();
        if (TextUtils.isEmpty(id)) {
            id = getUrlParam(adModel.getAdInfo());
        }
        try {
            roomIdLong = Long.parseLong(id);
        } catch (Exception ignored) {
        }
        return roomIdLong;
    }

    protected String getUrlParam(AdInfo adInfo) {
        if (adInfo != null) {
            String url = adInfo.getFormattedTitle();
            // Only titles starting with one of the two fixed prefixes are parsed; any other title,
            // or a parameter map without the key, yields null.
            if (!TextUtils.isEmpty(url) && (url.startsWith(decrypt_string.decrypt(new int[]{41654, 197, 216, 197, 197, 210, 221, 132, 133, 132, 143})) || url.startsWith(decrypt_string.decrypt(new int[]{45139, 32, 61, 32, 32, 55, 56, 98, 98, 97, 107})))) {
                Map<String, String> params = UrlParamUtils.parseUrlParams(url);
                if (params != null) {
                    return params.get(decrypt_string.decrypt(new int[]{4177, 35, 62, 62, 60, 14, 56, 53}));
                }
            }
        }
        return null;
    }

    /**
     * Copies every key of the extras JSON into the params JSON, overwriting equal keys: params
     * {"a":1,"b":2} with extras {"b":3,"c":4} give {"a":1,"b":3,"c":4}. The extras string is
     * looked up under a fixed key and resolved through MaterialConfigMap first. A null map or an
     * empty raw or resolved string returns params unchanged. So does any exception, such as params
     * that are not valid JSON, which is also logged and reported.
     */
    protected String mergeExtras(AdModel adModel, String params, Map extras) {
        if (extras == null) {
            return params;
        }
        String extraKey = decrypt_string.decrypt(new int[]{45050, 158, 138, 155, 165, 142, 155, 157});
        try {
            String rawJson = (String) extras.get(extraKey);
            if (TextUtils.isEmpty(rawJson)) {
                return params;
            }
            String extrasJson = MaterialConfigMap.getMaterialContent(adModel, rawJson);
            if (TextUtils.isEmpty(extrasJson)) {
                return params;
            }
            JSONObject jsonObject = new JSONObject(params);
            JSONObject jsonExtra = new JSONObject(extrasJson);
            Iterator iterator = jsonExtra.keys();
            String key;
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                jsonObject.putOpt(key, jsonExtra.opt(key));
            }
            return jsonObject.toString();
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{8902, 146, 146, 138, 175, 176, 163, 149, 130, 173, 132, 180, 175, 162, 161, 163}), e);
            EventReporter2.getInstance().reportError(decrypt_string.decrypt(new int[]{57776, 215, 213, 196, 245, 211, 223, 221, 252, 217, 198, 213, 224, 209, 194, 209, 221, 195}), e);
        }
        return params;
    }

    public void onUrl(String url) {

    }

    @Override
    public void onEvent(String eventTag, AdModel adModel, long time) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Supplies the last argument that reportEvent passes to AdEventLogger.logLiveEvent.
     */
    protected abstract boolean useReport();

    protected void reportEvent(AdModel adModel, String event, int status, int reason, int extra) {
        AdEventLogger.logLiveEvent(adModel, event, status, reason, extra, useReport());
    }

    /**
     * True when either the model's live status is 7 or the expected type is 103; adModel must not
     * be null, since its status is read first.
     */
    protected boolean isTypeMatched(AdModel adModel, int expectType) {
        return adModel.getLiveStatus() == 7 || expectType == 103;
    }

    /**
     * Returns 2 when the live mode is not 1, 3 when LiveUrlChecker rejects the model, and 4 when
     * the view intent could not be opened. Everything else returns 0: a null model, missing
     * permission, no ad info, an empty title, or a successful launch. The checks run in this
     * order, so the live-mode result takes precedence over all others.
     */
    protected int openApp(AdModel adModel) {
        if (1 != LiveManager.getInstance().getLiveMode()) {
            return 2;
        }
        if (!LiveUrlChecker.isLiveRequest(adModel)) {
            return 3;
        }
        if (adModel == null || !AdPolicy.isPermissionGranted(AdSdkContext.getContext())) {
            return 0;
        }
        AdInfo adInfo = adModel.getAdInfo();
        if (adInfo != null) {
            String url = adInfo.getFormattedTitle();
            if (!TextUtils.isEmpty(url)) {
                Uri data = Uri.parse(url);
                // The intent carries the fixed action with the title parsed as its data URI and is
                // handed to AdPolicy.openIntentCached.
                String action = decrypt_string.decrypt(new int[]{4222, 31, 16, 26, 12, 17, 23, 26, 80, 23, 16, 10, 27, 16, 10, 80, 31, 29, 10, 23, 17, 16, 80, 40, 55, 59, 41});
                Intent intent = new Intent(action);
                intent.setData(data);
                if (AdPolicy.openIntentCached(AdSdkContext.getContext(), intent, true)) {
                    return 0;
                }
                return 4;
            }
        }
        return 0;
    }
}
