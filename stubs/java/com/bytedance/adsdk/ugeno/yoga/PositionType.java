package com.bytedance.adsdk.ugeno.yoga;

/** Stand-in for the vendored Yoga flexbox layout's PositionType (not on Maven Central); called members only. */
public enum PositionType {
    DEFAULT;

    /** The value named by its constant's name, else DEFAULT. */
    public static PositionType parse(String value) {
        for (PositionType v : values()) {
            if (v.name().equalsIgnoreCase(value)) {
                return v;
            }
        }
        return DEFAULT;
    }
}
