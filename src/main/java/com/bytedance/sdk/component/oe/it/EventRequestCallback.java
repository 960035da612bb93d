package com.bytedance.sdk.component.oe.it;

import com.bytedance.sdk.component.request.EventRequest;

import java.util.Map;

/**
 * The result callback of a task: done with its values, failed with its
 * values, started, and a message of it.
 */
public interface EventRequestCallback {
    void onSuccess(EventRequest task, Map<String, Object> values);

    void onFailure(EventRequest task, Map<String, Object> values);

    void onStart(EventRequest task);

    void onMessage(EventRequest task, String message);
}
