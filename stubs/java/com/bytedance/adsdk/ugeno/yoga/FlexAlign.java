package com.bytedance.adsdk.ugeno.yoga;

/** Stand-in for the vendored Yoga flexbox layout's alignment (not on Maven Central); called members only. */
public enum FlexAlign {
    DEFAULT_ALIGN(0), DEFAULT_JUSTIFY(1);

    private final int value;

    FlexAlign(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The value named by its constant's name, else DEFAULT_ALIGN. */
    public static FlexAlign parse(String value) {
        for (FlexAlign v : values()) {
            if (v.name().equalsIgnoreCase(value)) {
                return v;
            }
        }
        return DEFAULT_ALIGN;
    }
}
