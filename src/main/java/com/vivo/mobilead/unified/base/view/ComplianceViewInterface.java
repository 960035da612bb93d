package com.vivo.mobilead.unified.base.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * What a native ad view that draws text (the fixed text, the button) hands to its drawer:
 * measuring, drawing and touches, and its text, size and colour.
 */
public interface ComplianceViewInterface {
void onTouchEvent(MotionEvent motionEvent);

    void setTextSizeRaw(float size);

    void setTextColorRaw(int color);

    void onDraw(Canvas canvas, String str);

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    int getWidthMeasureSpec();

    int getHeightMeasureSpec();

    void draw(Canvas canvas);

    void setTextSize(float size);

    float getTextSize();

    String getText();

    CharSequence ellipsize(CharSequence source, float availableWidth);

    boolean onTouchEventFixedText(MotionEvent motionEvent);

    int getTextColor();
}
