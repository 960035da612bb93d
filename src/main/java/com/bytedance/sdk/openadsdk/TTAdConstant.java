package com.bytedance.sdk.openadsdk;

/**
 * The ad SDK's public constants class; its package is the SDK's own, which CrashReporter looks
 * for in a crash's stack trace.
 */
public final class TTAdConstant {
    private TTAdConstant() {
    }
}
