package com.bytedance.sdk.openadsdk.core.util;

/**
 * Turns the index a live page hands over (a boxed number) into a list index.
 */
public final class IndexConverter {
    private IndexConverter() {
    }

    public static int convert(Integer index) {
        return index.intValue();
    }
}
