package com.bytedance.sdk.openadsdk.api;

/** A host's logger that a debug module hands the SDK (bridge2.BridgeUtils passes it to LogAdapter). */
public interface TTILog {
}
