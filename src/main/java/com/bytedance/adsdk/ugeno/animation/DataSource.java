package com.bytedance.adsdk.ugeno.animation;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/** What a template renders with: the host's context, values by name, the config and the template data. */
public class DataSource {

    private Context context;
    private Map<String, Object> params;
    private JSONObject config;
    private JSONObject templateData;

    public void setContext(Context context) {
        this.context = context;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public void setTemplateData(JSONObject templateData) {
        this.templateData = templateData;
    }

    public JSONObject getData() {
        return templateData;
    }
}
