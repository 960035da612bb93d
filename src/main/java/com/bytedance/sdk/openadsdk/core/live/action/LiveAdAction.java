/*
 * Runs live-room ad actions by handing the real work to an adapter bridge that takes numbered call
 * codes, with fixed fallback results when the bridge is absent or fails. execute checks the ad and
 * asks getMode whether the bridge reports mode 2. It then sends a URL built from buildParams
 * through call 0, may open the app and jump on success, and reports the outcome. buildParams
 * builds a string map from the ad's code id, values returned by the bridge, merged extras and
 * query parameters read from the ad info's formatted title. sendEventData reuses that map on a
 * background thread to forward an event through call 4, while the query methods share call 3 with
 * a sub-code in slot 0.
 */
package com.bytedance.sdk.openadsdk.core.live.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.live.LiveUrlUtils;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveCallback;
import com.bytedance.sdk.openadsdk.core.live.jump.LiveJumper;
import com.bytedance.sdk.openadsdk.core.settings2.AdInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.video.metrics.ClickReportUtils;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class LiveAdAction extends LiveActionHandler {

    /**
     * Always returns 0 and ignores both the callback and the list flag.
     */
    @Override
    public int onCheck(LiveCallback callback, boolean isList) {
        return 0;
    }

    /**
     * Returns -1 for a null context or ad or an invalid request, and 1 when the bridge is not in
     * mode 2. Otherwise it returns the bridge's code from call 0, or -1 if that call threw or
     * returned null. The separate result value only goes to reportEvent, so a caller can see 0
     * even when openApp or the jump failed.
     */
    @Override
    public int execute(Context context, AdModel ad, Map<String, Object> params) {
        if (context == null || ad == null) {
            return -1;
        }

        boolean validRequest = isValidRequest(ad);
        String tag = decrypt_string.decrypt(new int[]{15647, 75, 75, 83, 118, 105, 122, 76, 91, 116, 93, 109, 118,
                123, 120, 122});
        if (!validRequest) {
            LogUtils.debug(tag, decrypt_string.decrypt(new int[]{9126, 203, 199, 210, 199, 134, 206, 199, 213, 134,
                    200, 201, 210, 134, 202, 195, 134, 214, 212, 201, 214, 195, 212, 210, 223}));
            return -1;
        }

        // With params present, a missing key gives null, and a non-String value under that key
        // throws ClassCastException here. With params null, a fixed one-character string is used
        // instead.
        String reportType = params != null
                ? (String) params.get(decrypt_string.decrypt(new int[]{47202, 7, 20, 7, 12, 22, 61, 22, 3, 5}))
                : decrypt_string.decrypt(new int[]{36819});

        int type = ad.getAdType();
        int ret = 1;

        // isActive makes its own bridge round trip through getMode, so an inactive bridge is
        // reported and rejected before any URL is built. The last argument is 1 only for ad type
        // 7, so type 7 reports (7, 1, 1) and type 3 reports (3, 1, 2).
        if (!isActive()) {
            reportEvent(ad, reportType, type, 1, type == 7 ? 1 : 2);
            return 1;
        }
        int result;
        if (adapter != null) {
            Integer code = null;
            try {
                code = adapter.call(0, BridgeCallFactory.create()
                        .put(0, buildUrl(ad, params)).build(), Integer.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ret = code != null ? code : -1;
            result = 0;
            // Outcome codes sent to reportEvent: 0 when the bridge accepted and either the type
            // check failed (no jump attempted) or openApp returned 0 and the jump ran. openApp's
            // own non-zero value when it failed. 3 when the jump threw or the bridge returned any
            // non-zero code.
            if (ret == 0) {
                if (isTypeMatched(ad, 0)) {
                    result = openApp(ad);
                    if (result == 0) {
                        try {
                            // The report type read from params is passed to the jumper as its URL,
                            // and the jump runs only after openApp returned 0.
                            new LiveJumper().setUrl(reportType).openWithFallback(context, ad);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = 3;
                        }
                    }
                }
            } else {
                result = 3;
            }

            // On success a fixed message is logged; otherwise a fixed prefix is joined with the
            // code, so a bridge code of -1 logs the prefix followed by "-1".
            String rs = ret == 0
                    ? decrypt_string.decrypt(new int[]{56310, 154, 147, 214, 153, 134, 147, 152, 154, 159, 128, 214,
                    133, 131, 149, 149})
                    : (decrypt_string.decrypt(new int[]{23955, 240, 242, 255, 255, 193, 169, 179}) + ret);
            LogUtils.debug(tag, rs);
        } else {
            result = 1;
        }

        // The ad type is passed in both the third and fourth positions here, unlike the inactive
        // path, which passes 1 in the fourth.
        reportEvent(ad, reportType, type, type, result);

        return ret;
    }

    /**
     * Joins three fixed pieces into a base URL and appends the entries from buildParams to it
     * through LiveUrlUtils. A null ad or any Throwable while parsing or appending returns the
     * fixed one-character default instead. Exceptions from buildParams itself are not caught here
     * and reach the try in execute.
     */
    private String buildUrl(AdModel adModel, Map<String, Object> params) {
        String tag = decrypt_string.decrypt(new int[]{16607, 139, 139, 147, 182, 169, 186, 140, 155, 180, 157, 173,
                182, 187, 184, 186});
        String defaultValue = decrypt_string.decrypt(new int[]{41288});
        if (adModel == null) {
            return defaultValue;
        }

        Map<String, String> dynamicParams = buildParams(adModel, params);

        Uri uri;
        String baseUrl = decrypt_string.decrypt(new int[]{10214, 149, 149, 138, 137, 133, 135, 138})
                + decrypt_string.decrypt(new int[]{16685, 23, 2, 2})
                + decrypt_string.decrypt(new int[]{15211, 28, 14, 9, 8, 10, 24, 31, 52, 25, 4, 4, 6});
        try {
            uri = LiveUrlUtils.appendParams(Uri.parse(baseUrl), dynamicParams);
            LogUtils.debug(tag, decrypt_string.decrypt(new int[]{8824, 20, 17, 22, 19, 66, 88}) + uri.toString());
            return uri.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.error(tag, decrypt_string.decrypt(new int[]{23181, 225, 228, 227, 230, 183, 173, 227, 248, 225,
                    225}));
        }
        return defaultValue;
    }

    /**
     * Always returns a new mutable HashMap, which is empty for a null ad. Each of the four local
     * keys is used both to read a value and to write it: PARAMS_KEY names a nested JSON object.
     * PRIMARY_KEY has a fallback parameter. OPTIONAL_KEY is written only when non-empty, and
     * COPIED_KEY is copied whatever its value. The title parsing is all-or-nothing: any failure
     * there leaves only the entries added before it.
     */
    public Map<String, String> buildParams(AdModel adModel, Map<String, Object> params) {
        final String COPIED_KEY = decrypt_string.decrypt(new int[]{16436, 70, 81, 69, 65, 81, 71, 64, 107, 93, 80});
        final String OPTIONAL_KEY = decrypt_string.decrypt(new int[]{1185, 209, 192, 207, 198, 205, 196, 254, 205,
                200, 215, 196, 254, 211, 206, 206, 204, 254, 197, 192, 213, 192});
        final String PRIMARY_KEY = decrypt_string.decrypt(new int[]{38957, 66, 90, 67, 72, 95, 114, 66, 93, 72, 67,
                114, 68, 73});
        final String PARAMS_KEY = decrypt_string.decrypt(new int[]{48034, 206, 205, 197, 253, 199, 218, 214, 208,
                195});
        Map<String, String> p = new HashMap<>();
        if (adModel == null) {
            return p;
        }

        String codeId = adModel.getCodeId();
        p.put(decrypt_string.decrypt(new int[]{19021, 63, 34, 34, 32, 18, 36, 41}), codeId);

        // Both bridge calls get the material type from AdPolicy; call 2 also gets the click report
        // info. A Throwable here is not caught in this method and goes to the caller: execute's
        // try, or sendEventData's catch.
        if (adapter != null) {
            int materialType = AdPolicy.getMaterialType(adModel);
            String materialValue = adapter.call(1, BridgeCallFactory.create()
                    .put(0, materialType).build(), String.class);
            String reportValue = adapter.call(2, BridgeCallFactory.create()
                    .put(0, materialType).put(1, ClickReportUtils.getReportInfo(adModel)).build(), String.class);
            p.put(decrypt_string.decrypt(new int[]{62865, 244, 255, 229, 244, 227, 206, 247, 227, 254, 252, 206, 252,
                    244, 227, 246, 244}), materialValue);
            p.put(decrypt_string.decrypt(new int[]{37312, 165, 174, 180, 165, 178, 159, 173, 165, 180, 168, 175,
                    164}), reportValue);
        }

        // Two constant entries are always added, whether or not an adapter is present.
        p.put(decrypt_string.decrypt(new int[]{36594, 154, 157, 129, 134}),
                decrypt_string.decrypt(new int[]{35462, 231, 241, 227, 235, 227}));

        p.put(decrypt_string.decrypt(new int[]{35841, 104, 114, 94, 110, 117, 105, 100, 115, 94, 98, 105, 96, 111,
                111, 100, 109}), decrypt_string.decrypt(new int[]{3952, 5, 30, 25, 31, 30, 47, 17, 20}));

        // The ad's extra-parameter map, when present, is turned into a JSON string before being
        // merged with the caller's params. The merged result is stored only when non-empty.
        String extras = mergeExtras(adModel, adModel.getExtraParams() == null ? null : new JSONObject(adModel.getExtraParams()).toString(), params);
        if (!TextUtils.isEmpty(extras)) {
            p.put(decrypt_string.decrypt(new int[]{60487, 34, 36, 40, 42, 24, 43, 46, 49, 34, 24, 55, 38, 53, 38, 42,
                    52}), extras);
        }

        AdInfo ai = adModel.getAdInfo();
        if (ai != null && !TextUtils.isEmpty(ai.getFormattedTitle())) {
            try {
                // The formatted title is treated as a URI whose query carries a JSON string. If
                // that parameter is missing or is not valid JSON, the JSONObject constructor
                // throws and the catch below returns p without any of the title-derived entries.
                Uri uri = Uri.parse(ai.getFormattedTitle());
                String q = decrypt_string.decrypt(new int[]{49878, 183, 178, 137, 178, 183, 162, 183, 137, 166, 183,
                        164, 183, 187, 165});
                String liveParams = uri.getQueryParameter(q);
                JSONObject jsonTmp = new JSONObject(liveParams);
                String obParams = jsonTmp.optString(PARAMS_KEY);
                JSONObject liveObService = new JSONObject();
                // The nested object under PARAMS_KEY is enriched with five fields: one from the
                // outer JSON, three from the title's query parameters, the SDK client parameter
                // and a fixed one-character value. The result is stored as a string both in p and
                // inside liveObService under the same key. With no nested object, neither gets
                // that key.
                if (!TextUtils.isEmpty(obParams)) {
                    JSONObject p1 = new JSONObject(obParams);
                    p1.put(decrypt_string.decrypt(new int[]{21221, 132, 129, 186, 128, 147, 128, 139, 145, 186, 132,
                                    140, 129}),
                            jsonTmp.optString(decrypt_string.decrypt(new int[]{25330, 147, 155, 150})));
                    p1.put(decrypt_string.decrypt(new int[]{17423, 110, 107, 80, 106, 121, 106, 97, 123, 80, 124, 96,
                                    122, 125, 108, 106}),
                            LiveUrlUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{54957, 222, 194, 216,
                                    223, 206, 200})));
                    p1.put(decrypt_string.decrypt(new int[]{41226, 107, 110, 85, 111, 124, 111, 100, 126, 85, 109,
                                    110, 85, 102, 107, 104, 111, 102}),
                            LiveUrlUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{43228, 187, 184, 131,
                                    176, 189, 190, 185, 176})));
                    p1.put(decrypt_string.decrypt(new int[]{3267, 162, 167, 156, 166, 181, 166, 173, 183, 156, 182,
                                    173, 170, 172, 173, 156, 182, 176, 166, 177, 156, 170, 167}),
                            LiveUrlUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{28644, 145, 138, 141,
                                    139, 138, 187, 145, 151, 129, 150, 187, 141, 128})));
                    p1.put(decrypt_string.decrypt(new int[]{28885, 180, 177, 138, 176, 163, 176, 187, 161, 138, 180,
                                    165, 165, 138, 166, 188, 161, 176, 188, 177}),
                            AdSdkManager.getInstance().getClientParam());
                    p1.put(decrypt_string.decrypt(new int[]{21310, 95, 90, 97, 91, 72, 91, 80, 74, 97, 82, 87, 72, 91,
                                    97, 74, 71, 78, 91}),
                            decrypt_string.decrypt(new int[]{32021, 36}));
                    p.put(PARAMS_KEY, p1.toString());
                    liveObService.put(PARAMS_KEY, p1.toString());
                }
                // optString yields an empty string when the outer JSON lacks this field, so both
                // the service object and p always receive a non-null value. The two receive it
                // under different keys.
                String topLevelValue = jsonTmp.optString(decrypt_string.decrypt(new int[]{34405, 6, 12, 1}));
                liveObService.put(decrypt_string.decrypt(new int[]{9994, 105, 120, 111, 107, 126, 99, 124, 111, 67,
                        78}), topLevelValue);
                p.put(decrypt_string.decrypt(new int[]{698, 217, 200, 223, 219, 206, 211, 204, 223, 229, 211, 222}),
                        topLevelValue);

                // The service object is serialized into a single entry; it holds the top-level
                // value and, when present, the enriched nested parameters.
                p.put(decrypt_string.decrypt(new int[]{18045, 52, 56, 46, 49, 20, 11, 24, 56, 27, 27, 24, 30, 9, 60,
                                25, 41, 15, 28, 30, 22, 56, 5, 9, 15, 28, 46, 24, 15, 11, 20, 30, 24, 54, 24, 4}),
                        liveObService.toString());

                // Uses the fallback query parameter only when the primary one is absent or empty;
                // the result is stored even if both are empty.
                String urlTmp = LiveUrlUtils.getQueryParam(uri, PRIMARY_KEY);
                if (TextUtils.isEmpty(urlTmp)) {
                    urlTmp = LiveUrlUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{13977, 236, 234, 252,
                            235, 198, 240, 253}));
                }
                p.put(PRIMARY_KEY, urlTmp);

                urlTmp = LiveUrlUtils.getQueryParam(uri, OPTIONAL_KEY);
                if (!TextUtils.isEmpty(urlTmp)) {
                    p.put(OPTIONAL_KEY, urlTmp);
                }

                // Copied unconditionally, so the key is present even when the query lacks it.
                p.put(COPIED_KEY, LiveUrlUtils.getQueryParam(uri, COPIED_KEY));
                return p;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return p;
    }

    /**
     * Ready only when the ad passes the inherited validity check and a bridge adapter has been
     * set.
     */
    @Override
    public boolean isReady(AdModel adModel) {
        return isValidRequest(adModel) && adapter != null;
    }

    @Override
    protected boolean useReport() {
        return true;
    }

    /**
     * Runs sendEventData on a named background runnable through ThreadUtils2, so the caller does
     * not wait for buildParams or the bridge. The event name, ad and time are captured as they
     * were at the call.
     */
    @Override
    public void onEvent(String event, AdModel ad, long t) {
        ThreadUtils2.runWithLog(new NamedRunnable(decrypt_string.decrypt(new int[]{25533, 222, 206, 215, 226, 209,
                212, 203, 216, 226, 209, 210, 218, 226, 216, 203, 216, 211, 201, 226, 203, 143})) {
            @Override
            public void run() {
                sendEventData(event, ad, t);
            }
        });
    }

    /**
     * Starts from the device parameter map of the app context and copies five entries from
     * buildParams. One of them is read under one key and written under a different key. It then
     * adds two constant entries and the time t as a string with a one-character suffix, converts
     * the whole map to JSON and sends it with the event through call 4. Any Throwable stops the
     * send and is logged only in debug mode.
     */
    private void sendEventData(String event, AdModel ad, long t) {
        final String LAST_COPIED_KEY = decrypt_string.decrypt(new int[]{4307, 154, 150, 128, 159, 186, 165, 182, 150,
                181, 181, 182, 176, 167, 146, 183, 135, 161, 178, 176, 184, 150, 171, 167, 161, 178, 128, 182, 161,
                165, 186, 176, 182, 152, 182, 170});
        final String FOURTH_COPIED_KEY = decrypt_string.decrypt(new int[]{26270, 236, 251, 239, 235, 251, 237, 234,
                193, 247, 250});
        final String THIRD_COPIED_KEY = decrypt_string.decrypt(new int[]{53749, 144, 155, 129, 144, 135, 170, 152,
                144, 129, 157, 154, 145});
        final String SECOND_COPIED_KEY = decrypt_string.decrypt(new int[]{3038, 187, 176, 170, 187, 172, 129, 184,
                172, 177, 179, 129, 179, 187, 172, 185, 187});
        final String FIRST_COPIED_KEY = decrypt_string.decrypt(new int[]{16887, 133, 152, 152, 154, 168, 158, 147});
        try {
            // Without an adapter nothing is built or sent; buildParams would also skip its
            // bridge-derived entries.
            if (adapter == null) {
                return;
            }
            // Called with null params, so the merged extras come only from the ad's own extra
            // parameters.
            Map<String, String> m = buildParams(ad, null);
            Map map = ClickReportUtils.buildDeviceParams(AdSdkContext.getContext());
            map.put(FIRST_COPIED_KEY, m.get(FIRST_COPIED_KEY));
            map.put(decrypt_string.decrypt(new int[]{62713, 152, 151, 154, 145, 150, 139, 166, 144, 157}),
                    m.get(decrypt_string.decrypt(new int[]{32499, 156, 132, 157, 150, 129, 172, 156, 131, 150, 157,
                            172, 154, 151})));
            map.put(SECOND_COPIED_KEY, m.get(SECOND_COPIED_KEY));
            map.put(THIRD_COPIED_KEY, m.get(THIRD_COPIED_KEY));

            map.put(decrypt_string.decrypt(new int[]{46583, 150, 148, 131, 158, 152, 153, 168, 131, 142, 135, 146}),
                    decrypt_string.decrypt(new int[]{13561, 154, 149, 144, 154, 146}));
            map.put(FOURTH_COPIED_KEY, m.get(FOURTH_COPIED_KEY));

            // The time is turned into text and a fixed suffix is appended, for example 1500
            // becomes "1500" plus that character.
            map.put(decrypt_string.decrypt(new int[]{4764, 248, 233, 238, 253, 232, 245, 243, 242}),
                    String.valueOf(t) + decrypt_string.decrypt(new int[]{17968}));
            map.put(decrypt_string.decrypt(new int[]{738, 139, 145, 189, 141, 150, 138, 135, 144, 189, 129, 138, 131,
                            140, 140, 135, 142}),
                    decrypt_string.decrypt(new int[]{52791, 66, 89, 94, 88, 89, 104, 86, 83}));
            map.put(LAST_COPIED_KEY, m.get(LAST_COPIED_KEY));

            JSONObject jo = new JSONObject();
            // The device map is untyped, so entries are copied one by one into the JSONObject with
            // string keys. Copied values that buildParams lacked are null.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                jo.put((String) entry.getKey(), entry.getValue());
            }
            adapter.call(4, BridgeCallFactory.create()
                    .put(0, event).put(1, jo).build(), Void.class);

        } catch (Throwable e) {
            if (LogUtils.isDebug()) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{21950, 234, 234, 247, 208, 208, 219, 204, 242, 215,
                                200, 219, 246, 219, 210, 206, 219, 204}),
                        decrypt_string.decrypt(new int[]{5369, 173, 145, 139, 150, 142, 152, 155, 149, 156, 217, 195,
                                217}), e);
            }
        }
    }

    @Override
    public void reset() {
        // 不处理
    }

    @Override
    public void updateStatus(String key, boolean enabled) {
    }

    /**
     * Always returns -1 and does no preparation.
     */
    @Override
    public int prepare(Context context, AdModel adModel, Map<String, Object> params) {
        return -1;
    }

    /**
     * Sub-code 1 of call 3 asks the bridge for its mode. Only an Integer reply is used; no
     * adapter, a throw or any other reply yields 0, which isActive treats as inactive.
     */
    @Override
    public int getMode() {
        if (adapter != null) {
            try {
                Object o =
                        adapter.call(3, BridgeCallFactory.create().put(0, 1).build(), Object.class);
                if (o != null && o instanceof Integer) {
                    return (int) o;
                }
            } catch (Throwable e) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{40671, 139, 139, 147, 182, 169, 186, 140, 155, 180,
                        157, 173, 182, 187, 184, 186}), null, e);
            }
        }
        return 0;
    }

    /**
     * A room id of 0 returns 1 without contacting the bridge. Otherwise the id goes in a Bundle
     * with sub-code 2, and an Integer reply is returned as is. A non-Integer reply, a throw or a
     * missing adapter gives 0.
     */
    @Override
    public int queryValue(AdModel adModel) {
        if (adapter != null) {
            long index = getRoomIdLong(adModel);
            if (index == 0) {
                return 1;
            }
            try {
                Bundle b = new Bundle();
                b.putLong(decrypt_string.decrypt(new int[]{60805, 247, 234, 234, 232, 218, 236, 225}), index);
                Object o =
                        adapter.call(3, BridgeCallFactory.create().put(0, 2).put(1, b).build(), Object.class);
                if (o != null && o instanceof Integer) {
                    return (int) o;
                }
                return 0;
            } catch (Throwable e) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{2356, 96, 96, 120, 93, 66, 81, 103, 112, 95, 118, 70,
                        93, 80, 83, 81}), null, e);
            }
        }
        return 0;
    }

    /**
     * Sub-code 3 expects a Boolean: true maps to 2. false, a non-Boolean reply, a throw or a
     * missing adapter all map to 1.
     */
    @Override
    public int queryState() {
        boolean state = false;
        if (adapter != null) {
            try {
                Object o =
                        adapter.call(3, BridgeCallFactory.create().put(0, 3).build(), Object.class);
                if (o != null && o instanceof Boolean) {
                    state = (boolean) o;
                }
            } catch (Throwable e) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{1690, 206, 206, 214, 243, 236, 255, 201, 222, 241,
                        216, 232, 243, 254, 253, 255}), null, e);
            }
        }
        return state ? 2 : 1;
    }

    /**
     * Active only when getMode reports 2, so every call costs a bridge round trip.
     */
    @Override
    public boolean isActive() {
        return getMode() == 2;
    }

    /**
     * Sub-code 4 returns the bridge's string reply. A non-String reply, a throw or a missing
     * adapter gives null.
     */
    @Override
    public String queryString() {
        if (adapter != null) {
            try {
                Object o =
                        adapter.call(3, BridgeCallFactory.create().put(0, 4).build(), Object.class);
                if (o != null && o instanceof String) {
                    return (String) o;
                }
            } catch (Throwable e) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{42000, 68, 68, 92, 121, 102, 117, 67, 84, 123, 82, 98,
                        121, 116, 119, 117}), null, e);
            }
        }
        return null;
    }

    /**
     * Returns -1 for a null ad, an empty token or no adapter. Otherwise the token goes in a Bundle
     * with sub-code 5. A null reply returns 4 and an Integer reply is returned as is. Any other
     * reply type or a throw falls through to -1.
     */
    @Override
    public int submitToken(AdModel adModel) {
        if (adModel == null) {
            return -1;
        }
        if (TextUtils.isEmpty(adModel.getToken())) {
            return -1;
        }
        if (adapter == null) {
            return -1;
        }
        try {
            Bundle bundle = new Bundle();
            final String k = decrypt_string.decrypt(new int[]{36119, 100, 116, 127, 114, 122, 118});
            bundle.putString(k, adModel.getToken());
            Object o =
                    adapter.call(3, BridgeCallFactory.create().put(0, 5).put(1, bundle).build(), Object.class);
            if (o == null) {
                return 4;
            }
            if (o instanceof Integer) {
                return (int) o;
            }
        } catch (Throwable e) {
            // ignored
        }
        return -1;
    }

    /**
     * Returns the inherited params field itself rather than building a new object.
     */
    @Override
    public JSONObject getExtras() {
        return params;
    }

    /**
     * Sub-code 6 with the key in a Bundle; only an Integer reply is logged and returned. There is
     * no adapter check, so with no adapter the call throws, the catch swallows it and the method
     * returns 0, the same as for a non-Integer reply.
     */
    @Override
    public int queryByKey(String key) {
        int result = 0;
        try {
            Bundle b = new Bundle();
            final String k = decrypt_string.decrypt(new int[]{47290, 201, 217, 210, 223, 215, 219});
            b.putString(k, key);
            Object o =
                    adapter.call(3, BridgeCallFactory.create().put(0, 6).put(1, b).build(), Object.class);
            if (!(o instanceof Integer)) {
                return result;
            }
            LogUtils.info(decrypt_string.decrypt(new int[]{52684, 152, 152, 128, 165, 186, 169, 159, 136, 167, 142,
                            190, 165, 168, 171, 169}),
                    decrypt_string.decrypt(new int[]{61946, 218, 147, 148, 148, 159, 136, 218, 146, 155, 148, 158,
                            150, 159, 169, 153, 146, 159, 151, 155, 218, 192, 218}) + o);
            return (int) o;
        } catch (Throwable t) {
            // ignored
        }
        return result;
    }
}
