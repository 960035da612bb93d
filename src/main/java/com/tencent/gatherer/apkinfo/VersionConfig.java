package com.tencent.gatherer.apkinfo;

/** Whether the app version may be read at all (enabled), and whether from the APK on disk (allowed). */
public class VersionConfig {

    private final boolean enabled;
    private final boolean allowed;

    protected VersionConfig(boolean enabled, boolean allowed) {
        this.enabled = enabled;
        this.allowed = allowed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAllowed() {
        return allowed;
    }
}
