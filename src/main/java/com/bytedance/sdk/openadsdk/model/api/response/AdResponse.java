package com.bytedance.sdk.openadsdk.model.api.response;

/**
 * A loaded ad as the host app gets it from a load listener (the reward video ad is one).
 */
public interface AdResponse {
}
