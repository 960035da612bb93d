package com.vivo.mobilead.antifraud.store;

import org.json.JSONObject;

/**
 * One error report of the antifraud module: what failed, on which app, device and ids.
 */
public class ReportPayload {

    private final JSONObject fields = new JSONObject();
    private String stackTrace;

    private void put(String key, String value) {
        try {
            fields.put(key, value);
        } catch (Exception e) {
            // a null key is never passed
        }
    }

    public void setType(String type) {
        put("type", type);
    }

    public void setSdkName(String sdkName) {
        put("sdkName", sdkName);
    }

    public void setAppId(String appId) {
        put("appId", appId);
    }

    public void setOsVersion(String osVersion) {
        put("osVersion", osVersion);
    }

    public void setModel(String model) {
        put("model", model);
    }

    public void setAppKey(String appKey) {
        put("appKey", appKey);
    }

    public void setAppSecret(String appSecret) {
        put("appSecret", appSecret);
    }

    public void setImei(String imei) {
        put("imei", imei);
    }

    public void setOaid(String oaid) {
        put("oaid", oaid);
    }

    public void setAndroidId(String androidId) {
        put("androidId", androidId);
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
        put("stackTrace", stackTrace);
    }

    /**
     * The report's text: the stack trace.
     */
    public String getBody() {
        return stackTrace;
    }

    public JSONObject toJson() {
        return fields;
    }
}
