package com.bytedance.sdk.component.eventlog.api.net;

/**
 * An enqueued RequestBuilder, as its callback sees it.
 */
public interface RequestCall {
}
