package com.bytedance.sdk.openadsdk.core.xz;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The event names that are always logged whatever their sample rate (core.t.SampleRates asks it).
 */
public final class AlwaysLoggedEvents {
    public static final Set<String> names = ConcurrentHashMap.newKeySet();

    private AlwaysLoggedEvents() {
    }
}
