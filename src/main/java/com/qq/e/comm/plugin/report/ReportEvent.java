package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event for the report queue: its id (or name), a value, codes and the params sent with it.
 */
public class ReportEvent {
    private final int eventId;
    private final String name;
    private Integer value;
    private Integer code;
    private Integer resultCode;
    private Integer ecolLv;
    private Integer clickId;
    private Integer type;
    private Integer source;
    private Integer stage;
    private ReportParams params;
    private ReportExtras params2;

    public ReportEvent(int eventId) {
        this.eventId = eventId;
        this.name = null;
    }

    public ReportEvent(String name) {
        this.eventId = 0;
        this.name = name;
    }

    public ReportEvent setParams(ReportParams params) {
        this.params = params;
        return this;
    }

    public ReportEvent setParams(ReportExtras params2) {
        this.params2 = params2;
        return this;
    }

    public ReportEvent setValue(int value) {
        this.value = value;
        return this;
    }

    public ReportEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public ReportEvent setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public ReportEvent setType(int type) {
        this.type = type;
        return this;
    }

    public ReportEvent setSource(int source) {
        this.source = source;
        return this;
    }

    public ReportEvent setStage(int stage) {
        this.stage = stage;
        return this;
    }

    public ReportEvent setResult(int result) {
        return setResultCode(result);
    }

    public int getEventId() {
        return eventId;
    }

    public Integer getEcolLv() {
        return ecolLv;
    }

    public Integer getClickId() {
        return clickId;
    }

    public ReportParams getParams() {
        return params;
    }

    public ReportExtras getParams2() {
        return params2;
    }

    /** The event as it is stored and sent; fields that were never set are left out. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", eventId);
            json.putOpt("name", name);
            json.putOpt("value", value);
            json.putOpt("code", code);
            json.putOpt("result", resultCode);
            json.putOpt("type", type);
            json.putOpt("source", source);
            json.putOpt("stage", stage);
            json.put("time", System.currentTimeMillis());
            json.putOpt("params", params == null ? null : params.getData());
            json.putOpt("ext", params2 == null ? null : params2.getData());
        } catch (JSONException e) {
            // only non-finite numbers are refused, and none are stored here
        }
        return json;
    }
}
