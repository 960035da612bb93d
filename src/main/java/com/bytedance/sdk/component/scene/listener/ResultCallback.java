package com.bytedance.sdk.component.scene.listener;

import com.bytedance.sdk.component.request.RequestTask;

import java.util.Map;

/**
 * A RequestTask's outcome: the data before and after its request, then success or the error.
 */
public interface ResultCallback {
    void onBeforeRequest(RequestTask task, Map<String, Object> data);

    void onAfterRequest(RequestTask task, Map<String, Object> data);

    void onSuccess(RequestTask task);

    void onError(RequestTask task, String error);
}
