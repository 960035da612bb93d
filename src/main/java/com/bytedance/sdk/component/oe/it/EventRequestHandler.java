package com.bytedance.sdk.component.oe.it;

/** A task's handler: the callback of its result, and its interceptor. */
public interface EventRequestHandler {
    EventRequestCallback getCallback();

    EventRequestInterceptor getInterceptor();
}
