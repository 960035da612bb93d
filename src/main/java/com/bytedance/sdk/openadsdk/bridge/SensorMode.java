package com.bytedance.sdk.openadsdk.bridge;

/** How strongly a sensor provider samples, as a provider picks it for its process. */
public enum SensorMode {
    DEFAULT,
    LEVEL_ONE,
    LEVEL_TWO,
    LEVEL_THREE,
    LEVEL_FOUR,
    LEVEL_FIVE
}
