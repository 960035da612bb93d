package com.bytedance.adsdk.ugeno;

import android.graphics.Canvas;

/** What a template widget's Android view hands on to its widget from its own view callbacks. */
public interface ViewHost {

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onVisibilityChanged(boolean visibility);

    void onViewCreated();

    void onViewDestroyed();

    /** The measured width and height, from the measure specs. */
    int[] onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onLayout(int l, int t, int r, int b);

    void onDraw(Canvas canvas);

    void afterDraw(Canvas canvas);

    void onSizeChanged(int w, int h, int oldw, int oldh);
}
