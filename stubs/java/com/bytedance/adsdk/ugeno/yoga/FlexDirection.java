package com.bytedance.adsdk.ugeno.yoga;

/** Stand-in for the vendored Yoga flexbox layout's FlexDirection (not on Maven Central); called members only. */
public enum FlexDirection {
    DEFAULT;

    /** The value named by its constant's name, else DEFAULT. */
    public static FlexDirection parse(String value) {
        for (FlexDirection v : values()) {
            if (v.name().equalsIgnoreCase(value)) {
                return v;
            }
        }
        return DEFAULT;
    }
}
