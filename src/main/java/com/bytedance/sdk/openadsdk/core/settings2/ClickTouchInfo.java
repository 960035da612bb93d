package com.bytedance.sdk.openadsdk.core.settings2;

import android.util.SparseArray;

/**
 * A click's touch info as the express view takes it: the down and up points, the down and up
 * times and the touch points. It is the click's TouchInfo2, so the click report reads the points and
 * times.
 */
public class ClickTouchInfo extends TouchInfo2 {
    private SparseArray<Object> points;

    public void recordDownX(float downX) {
        setDownX((int) downX);
        setDownRawX(downX);
        setDown(true);
    }

    public void recordDownY(float downY) {
        setDownY((int) downY);
        setDownRawY(downY);
    }

    public void recordUpX(float upX) {
        setUpRawX(upX);
    }

    public void recordUpY(float upY) {
        setUpRawY(upY);
    }

    public void recordDownTime(long downTime) {
        setDownTime(downTime);
    }

    public void recordUpTime(long upTime) {
        setUpTime(upTime);
    }

    public void recordTouchPoints(SparseArray<Object> points) {
        this.points = points;
    }
}
