package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdSpec;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.request.AdType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad-side fields of a report (app, placement, session, trace ids and the ad's own data), kept
 * as a JSON object that is sent with the event.
 */
public class ReportParams {
    private static final String APP_ID = "appid";
    private static final String POS_ID = "posid";
    private static final String SESSION_ID = "sessionid";
    private static final String AD_DATA = "ad";
    private static final String POSITION = "position";
    private static final String CODE = "code";
    private static final String TRACE_ID = "traceid";
    private static final String UOID = "uoid";
    private static final String PKG_VERIFY_MD5 = "pkgverifymd5";
    private static final String SCENE = "scene";
    private static final String WRITE_PKG_NAME = "writepkgname";
    private static final String CUR_TYPE = "curtype";
    private static final String DEL_E = "del_e";
    private static final String AD_ID = "adid";
    private static final String URL = "url";
    private static final String AD_TYPE = "adtype";

    private final JSONObject data = new JSONObject();
    /** The ad the params were made from, when it is a full ad model. */
    private AdInfo2 adInfo;

    public ReportParams() {
    }

    /** Starts from a copy of another report's fields. */
    public ReportParams(ReportParams attachments) {
        if (attachments != null) {
            adInfo = attachments.adInfo;
            for (java.util.Iterator<String> keys = attachments.data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(key, attachments.data.opt(key));
            }
        }
    }

    /** The params of an ad's reports: its id and placement. */
    public static ReportParams from(AdInfo ad) {
        ReportParams params = new ReportParams();
        if (ad != null) {
            params.setAdId(ad.getAdId()).setPosId(ad.getPosId());
            if (ad instanceof AdInfo2) {
                params.adInfo = (AdInfo2) ad;
            }
        }
        return params;
    }

    /** An ad's params with its template's id as the url, as the template's own reports give it. */
    public static ReportParams create(AdInfo ad, AdSpec spec) {
        return from(ad).setUrl(spec == null ? null : spec.getId());
    }

    public ReportParams put(String key, Object value) {
        try {
            data.putOpt(key, value);
        } catch (JSONException e) {
            // a key that JSON refuses is left out
        }
        return this;
    }

    public ReportParams setAppId(String appId) {
        return put(APP_ID, appId);
    }

    public ReportParams setAdId(String adId) {
        return put(AD_ID, adId);
    }

    public ReportParams setPosId(String posId) {
        return put(POS_ID, posId);
    }

    public ReportParams setSessionId(String sessionId) {
        return put(SESSION_ID, sessionId);
    }

    public ReportParams setAdData(JSONObject adData) {
        return put(AD_DATA, adData);
    }

    public ReportParams setUrl(String url) {
        return put(URL, url);
    }

    public ReportParams setAdType(AdType adType) {
        return put(AD_TYPE, adType == null ? null : adType.getId());
    }

    /** The ad type by its name, where the caller has only that. */
    public ReportParams setAdType(String adType) {
        return put(AD_TYPE, adType);
    }

    public ReportParams setPosition(int position) {
        return put(POSITION, position);
    }

    public int getCode() {
        return data.optInt(CODE);
    }

    public Integer getTraceId() {
        return optInteger(TRACE_ID);
    }

    public Integer getUoid() {
        return optInteger(UOID);
    }

    public Integer getPosId() {
        return optInteger(POS_ID);
    }

    public Integer getScene() {
        return optInteger(SCENE);
    }

    public String getPkgVerifyMd5() {
        return data.optString(PKG_VERIFY_MD5, null);
    }

    public String getWritePkgName() {
        return data.optString(WRITE_PKG_NAME, null);
    }

    public String getCurType() {
        return data.optString(CUR_TYPE, null);
    }

    public String getDelE() {
        return data.optString(DEL_E, null);
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    public JSONObject getData() {
        return data;
    }

    private Integer optInteger(String key) {
        Object value = data.opt(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? null : Integer.valueOf(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
