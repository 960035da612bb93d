package com.bytedance.sdk.openadsdk.core.u;

/** A load listener of the host that the SDK wraps: it tells when it was made (ms). */
public interface TimestampedListener {
    long getCreateTime();
}
