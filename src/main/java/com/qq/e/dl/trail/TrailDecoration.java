package com.qq.e.dl.trail;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/** What a gesture draws along the finger: it follows the touch and paints below and above the host. */
public interface TrailDecoration {
    void startPath(View host, MotionEvent event);

    void extendPath(View host, MotionEvent event);

    void resetPath(View host, MotionEvent event);

    void drawBelow(Canvas canvas, int width, int height);

    void drawAbove(Canvas canvas, int width, int height);

    /** Whether the host must draw itself for the trail to show. */
    boolean needsDraw();
}
