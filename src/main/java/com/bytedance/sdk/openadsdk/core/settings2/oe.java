package com.bytedance.sdk.openadsdk.core.settings2;

import android.util.SparseArray;

/**
 * A click's touch info as the express view takes it: the down and up points (u(float), f(float),
 * z(float), it(float) in that order), the down and up times (u(long), f(long)) and the touch
 * points (u(SparseArray)). It is the click's TouchInfo2, so the click report reads the points and
 * times.
 */
public class oe extends TouchInfo2 {
    private SparseArray<Object> points;

    public void u(float downX) {
        setDownX((int) downX);
        setDownRawX(downX);
        setDown(true);
    }

    public void f(float downY) {
        setDownY((int) downY);
        setDownRawY(downY);
    }

    public void z(float upX) {
        setUpRawX(upX);
    }

    public void it(float upY) {
        setUpRawY(upY);
    }

    public void u(long downTime) {
        setDownTime(downTime);
    }

    public void f(long upTime) {
        setUpTime(upTime);
    }

    public void u(SparseArray<Object> points) {
        this.points = points;
    }
}
