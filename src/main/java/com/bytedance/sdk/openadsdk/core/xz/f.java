package com.bytedance.sdk.openadsdk.core.xz;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The event names that are always logged whatever their sample rate (core.t.ns asks it as f.u).
 */
public final class f {
    public static final Set<String> u = ConcurrentHashMap.newKeySet();

    private f() {
    }
}
