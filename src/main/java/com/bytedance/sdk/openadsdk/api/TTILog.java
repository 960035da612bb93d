package com.bytedance.sdk.openadsdk.api;

import com.bytedance.sdk.component.HostLogger;

/** A host's logger that a debug module hands the SDK (bridge2.BridgeUtils passes it to LogAdapter). */
public interface TTILog extends HostLogger {
}
