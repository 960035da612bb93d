package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reward page's progress toward its reward, as its event reports carry it: the step it has
 * reached and the values recorded with it, added to a report's JSON or map.
 */
public class RewardStepTracker {
    private final Integer step;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public RewardStepTracker(Integer step, Map<String, Object> values) {
        this.step = step;
        if (values != null) {
            this.values.putAll(values);
        }
    }

    public Integer getStep() {
        return step;
    }

    public void fillJson(JSONObject json) throws JSONException {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
    }

    public void fillMap(Map<String, Object> map) {
        map.putAll(values);
    }
}
