package com.bytedance.sdk.component.lb.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One NetworkThrottle and one DeviceInfoReporter per session id, made on first use.
 */
public final class ConfigRegistry {
    private static final ConfigRegistry INSTANCE = new ConfigRegistry();
    private final Map<Integer, NetworkThrottle> throttles = new HashMap<>();
    private final Map<Integer, DeviceInfoReporter> reporters = new HashMap<>();

    public static ConfigRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized NetworkThrottle get(int id) {
        NetworkThrottle throttle = throttles.get(id);
        if (throttle == null) {
            throttle = new NetworkThrottle(id);
            throttles.put(id, throttle);
        }
        return throttle;
    }

    public NetworkThrottle getConfig(int id) {
        return get(id);
    }

    public synchronized DeviceInfoReporter get(int id, Context context) {
        DeviceInfoReporter reporter = reporters.get(id);
        if (reporter == null) {
            reporter = new DeviceInfoReporter(context.getApplicationContext(), id);
            reporters.put(id, reporter);
        }
        return reporter;
    }

    public DeviceInfoReporter getReporter(int id, Context context) {
        return get(id, context);
    }

    public DeviceInfoReporter getLoader(int id, Context context) {
        return get(id, context);
    }
}
