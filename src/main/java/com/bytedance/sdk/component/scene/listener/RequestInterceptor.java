package com.bytedance.sdk.component.scene.listener;

import com.bytedance.sdk.component.request.RequestTask;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sees a RequestTask's URL, JSON and params as the task parses them.
 */
public interface RequestInterceptor {
    void onUrl(String url, RequestTask task);

    void onJson(JSONObject json, RequestTask task);

    void onParams(Map<String, Object> params, RequestTask task);
}
