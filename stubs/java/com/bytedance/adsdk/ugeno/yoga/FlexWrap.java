package com.bytedance.adsdk.ugeno.yoga;

/** Stand-in for the vendored Yoga flexbox layout's FlexWrap (not on Maven Central); called members only. */
public enum FlexWrap {
    DEFAULT;

    /** The value named by its constant's name, else DEFAULT. */
    public static FlexWrap parse(String value) {
        for (FlexWrap v : values()) {
            if (v.name().equalsIgnoreCase(value)) {
                return v;
            }
        }
        return DEFAULT;
    }
}
