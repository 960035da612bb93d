package com.bytedance.sdk.component.request.core.handler;

import com.bytedance.sdk.component.request.RequestTask;

import java.util.Map;

/**
 * A step that runs the tasks routed to the name it is registered under (ComponentRegistry): it
 * gets the task's params and its parsed result, tells the task's listeners through
 * dispatchBeforeRequest/dispatchAfterRequest, and returns whether it handled the task.
 */
public interface RequestHandler {
    boolean handle(Map<String, Object> params, Map<String, Object> result, RequestTask task);
}
