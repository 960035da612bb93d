package com.bytedance.sdk.openadsdk.api.model.ad;

/** A draw ad as the host receives it from a load. */
public interface DrawAdResult {
}
