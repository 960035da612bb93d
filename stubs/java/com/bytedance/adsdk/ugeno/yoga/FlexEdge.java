package com.bytedance.adsdk.ugeno.yoga;

/** Stand-in for the vendored Yoga flexbox layout's FlexEdge (not on Maven Central); called members only. */
public enum FlexEdge {
    LEFT, RIGHT, TOP, BOTTOM;
}
