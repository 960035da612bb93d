package com.bytedance.sdk.openadsdk.api.model.ad;

/** A feed or express ad as the host receives it from a load. */
public interface FeedAdResult {
}
