package com.bytedance.init;

/**
 * Set by the host through SdkInitializer.reportEvent; a crash or ANR is reported only while it is
 * enabled.
 */
public interface CrashFilter {
    boolean isEnabled();
}
