package com.bytedance.sdk.openadsdk.core.t;

import android.text.TextUtils;

import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.eventlog.api.NetConfig;
import com.bytedance.sdk.component.eventlog.api.net.RequestBuilder;
import com.bytedance.sdk.openadsdk.core.reporting.ReportManager;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The event log's upload settings for the SDK (x hands out the one instance, u_4): its events go
 * as one JSON body, their list under "events", to the stats server that ReportManager posts to
 * (the system property adsdk.stats.url where set, else AdPolicy.getStatsUrl()), plain UTF-8, with
 * no mirror and no signed time; each POST is made through x.d().
 */
class u_2 implements NetConfig {
    static final u_2 u_4 = new u_2();
    static final String KEY_EVENTS = "events";

    @Override
    public String getBatchUrl() {
        String url = System.getProperty(ReportManager.URL_PROPERTY);
        return TextUtils.isEmpty(url) ? AdPolicy.getStatsUrl() : url;
    }

    @Override
    public String getSingleUrl() {
        return getBatchUrl();
    }

    @Override
    public String getMirrorUrl() {
        return null;
    }

    @Override
    public boolean isMirrorEnabled() {
        return false;
    }

    @Override
    public int getFormatType() {
        return 0;
    }

    @Override
    public JSONObject buildBatchRequest(List<CacheEntry> events, boolean debug) {
        JSONArray list = new JSONArray();
        for (CacheEntry event : events) {
            list.put(event.getJson());
        }
        try {
            return new JSONObject().put(KEY_EVENTS, list);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public JSONObject buildPlainRequest(JSONObject request) {
        return request;
    }

    @Override
    public byte[] encodeBatch(JSONObject request, int formatType) {
        return request.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public byte[] encodeSingle(JSONObject request, int formatType) {
        return encodeBatch(request, formatType);
    }

    @Override
    public RequestBuilder newRequest() {
        return new x().d();
    }

    @Override
    public JSONObject getSignSettings() {
        return null;
    }
}
