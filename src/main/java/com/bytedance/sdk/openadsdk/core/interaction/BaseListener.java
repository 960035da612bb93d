package com.bytedance.sdk.openadsdk.core.interaction;

/**
 * The steps of an ad view's click chain, each kept under its class: a step looks up the steps it
 * hands on to (the report steps after a deep link's open).
 */
public interface BaseListener {
    <T> T get(Class<T> type);
}
