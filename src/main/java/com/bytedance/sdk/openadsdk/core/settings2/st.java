package com.bytedance.sdk.openadsdk.core.settings2;

import android.util.SparseArray;

import com.bytedance.sdk.component.adexpress.ClickInfo;

/**
 * A template click's touch: where it went down (u_4, f) and up (z, it), when it went down and up
 * (ci, ln), and its touch points (i); core.um.z copies it into the click's touch info.
 */
public class st extends ClickInfo {
    public float u_4;
    public float f;
    public float z;
    public float it;
    public long ci;
    public long ln;
    public SparseArray<Object> i;
}
