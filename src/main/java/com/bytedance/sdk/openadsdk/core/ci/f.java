package com.bytedance.sdk.openadsdk.core.ci;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Sampling: whether one occurrence is kept at a given rate (its callers name it f.u).
 */
public final class f {
    private f() {
    }

    /** Kept with the chance rate (0 to 1); a rate outside that range gives the default answer. */
    public static boolean u(float rate, boolean whenInvalid) {
        if (rate < 0f || rate > 1f) {
            return whenInvalid;
        }
        return ThreadLocalRandom.current().nextFloat() < rate;
    }
}
