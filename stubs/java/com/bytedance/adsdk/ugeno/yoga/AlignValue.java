package com.bytedance.adsdk.ugeno.yoga;

/** Stand-in for the vendored Yoga flexbox layout's self alignment (not on Maven Central); called members only. */
public enum AlignValue {
    DEFAULT(0), FILL(1);

    private final int value;

    AlignValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The value named by its constant's name, else DEFAULT. */
    public static AlignValue parse(String value) {
        for (AlignValue v : values()) {
            if (v.name().equalsIgnoreCase(value)) {
                return v;
            }
        }
        return DEFAULT;
    }
}
