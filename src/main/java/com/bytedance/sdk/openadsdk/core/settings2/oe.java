package com.bytedance.sdk.openadsdk.core.settings2;

import android.util.SparseArray;

/**
 * A click's touch info as the express view takes it: the down and up points (u(float), f(float),
 * z(float), it(float) in that order), the down and up times (u(long), f(long)) and the touch
 * points (u(SparseArray)).
 */
public class oe {
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    private long downTime;
    private long upTime;
    private SparseArray<Object> points;

    public void u(float downX) {
        this.downX = downX;
    }

    public void f(float downY) {
        this.downY = downY;
    }

    public void z(float upX) {
        this.upX = upX;
    }

    public void it(float upY) {
        this.upY = upY;
    }

    public void u(long downTime) {
        this.downTime = downTime;
    }

    public void f(long upTime) {
        this.upTime = upTime;
    }

    public void u(SparseArray<Object> points) {
        this.points = points;
    }
}
