package com.bytedance.init;

/**
 * The kinds of failure that the SDK reports.
 */
public enum CrashInfo {
    JAVA("java"),
    ANR("anr");

    private final String name;

    CrashInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
