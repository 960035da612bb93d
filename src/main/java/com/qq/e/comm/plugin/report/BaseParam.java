package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A filter event: an id (or a name), fields stored under the subclass's key, the ad's report
 * params and the ids of the filters that matched it (set by FilterManager).
 */
public abstract class BaseParam {
    private final int id;
    private final String name;
    private final JSONObject fields = new JSONObject();
    private ReportParams reportParams;
    private ReportExtras params;
    private String filterIds;

    protected BaseParam(String name) {
        this.id = 0;
        this.name = name;
    }

    protected BaseParam(int id) {
        this.id = id;
        this.name = null;
    }

    /** The key that this kind of param's fields are stored under. */
    protected abstract String getKey();

    protected void put(String key, Object value) {
        try {
            fields.putOpt(key, value);
        } catch (JSONException e) {
            // a key that JSON refuses is left out
        }
    }

    public int getId() {
        return id;
    }

    /** The placement the event belongs to, 0 when its report params name none. */
    public int getPosId() {
        Integer posId = reportParams == null ? null : reportParams.getPosId();
        return posId == null ? 0 : posId;
    }

    public ReportParams getReportParams() {
        return reportParams;
    }

    public BaseParam setReportParams(ReportParams reportParams) {
        this.reportParams = reportParams;
        return this;
    }

    public BaseParam applyResult(ReportExtras params) {
        this.params = params;
        return this;
    }

    public void setFilterIds(String filterIds) {
        this.filterIds = filterIds;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.putOpt("name", name);
            json.put(getKey(), fields);
            json.putOpt("params", reportParams == null ? null : reportParams.getData());
            json.putOpt("ext", params == null ? null : params.getData());
            json.putOpt("filters", filterIds);
        } catch (JSONException e) {
            // only non-finite numbers are refused, and none are stored here
        }
        return json.toString();
    }
}
