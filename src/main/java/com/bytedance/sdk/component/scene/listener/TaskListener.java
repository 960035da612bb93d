package com.bytedance.sdk.component.scene.listener;

/**
 * Listens to one RequestTask: its callback hears the request's outcome, its interceptor the
 * URL, JSON and params as the task parses them. Either may be null.
 */
public interface TaskListener {
    ResultCallback getCallback();

    RequestInterceptor getInterceptor();
}
