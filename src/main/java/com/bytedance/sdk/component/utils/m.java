package com.bytedance.sdk.component.utils;

/** Argument checks: a null value or a false condition throws, with the caller's message. */
public final class m {
    private m() {
    }

    public static void u(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void u(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
