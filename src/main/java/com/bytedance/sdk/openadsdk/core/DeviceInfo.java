package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.permission.RequestState;

/**
 * The steps of the ad modules' start, which SettingsManager runs in a fixed order on one
 * RequestState: each records itself on the run in progress; flush ends the run.
 */
public final class DeviceInfo {
    private static RequestState current;

    private DeviceInfo() {
    }

    public static synchronized void init(RequestState state) {
        current = state;
        state.add("init");
    }

    public static synchronized void refresh() {
        if (current != null) {
            current.add("refresh");
        }
    }

    public static synchronized void bind(RequestState state) {
        state.add("bind");
    }

    public static synchronized void start(RequestState state) {
        state.add("start");
    }

    public static synchronized void register(RequestState state) {
        state.add("register");
    }

    public static synchronized void sync(RequestState state) {
        state.add("sync");
    }

    public static synchronized void flush() {
        if (current != null) {
            current.add("flush");
            current = null;
        }
    }
}
