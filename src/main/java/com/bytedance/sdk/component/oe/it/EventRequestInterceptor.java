package com.bytedance.sdk.component.oe.it;

/** A task's interceptor; it has no members. */
public interface EventRequestInterceptor {
}
