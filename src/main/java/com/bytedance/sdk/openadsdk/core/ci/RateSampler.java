package com.bytedance.sdk.openadsdk.core.ci;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Sampling: whether one occurrence is kept at a given rate.
 */
public final class RateSampler {
    private RateSampler() {
    }

    /** Kept with the chance rate (0 to 1); a rate outside that range gives the default answer. */
    public static boolean isSampled(float rate, boolean whenInvalid) {
        if (rate < 0f || rate > 1f) {
            return whenInvalid;
        }
        return ThreadLocalRandom.current().nextFloat() < rate;
    }
}
