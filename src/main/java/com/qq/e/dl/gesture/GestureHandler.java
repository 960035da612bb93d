package com.qq.e.dl.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.qq.e.dl.trail.TrailDecoration;

/**
 * One gesture of a node, fed the touch sequence of its host view. Each step answers TRUE when the
 * gesture fired and null when it has nothing to say.
 */
public interface GestureHandler {
    Boolean onPress(View host, MotionEvent event, PointF origin);

    Boolean onMove(View host, MotionEvent event, PointF origin, PointF current);

    Boolean onRelease(View host, MotionEvent event, PointF origin, PointF current);

    Boolean onRestart(View host, MotionEvent event, PointF origin, PointF current);

    boolean hasHandlers();

    void resetActive();

    TrailDecoration getDecoration();

    ActionInfo getConfig();

    boolean isEnabled();

    int getPriority();
}
