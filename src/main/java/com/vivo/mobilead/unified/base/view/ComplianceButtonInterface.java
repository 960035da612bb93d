package com.vivo.mobilead.unified.base.view;

/**
 * What a native ad button's view hands to its drawer beyond a text view's: its size changes and its
 * background colour (the drawer keeps text and background apart in colour).
 */
public interface ComplianceButtonInterface extends ComplianceViewInterface {
    void onSizeChanged(int w, int h, int oldw, int oldh);

    void setBackgroundColor(int color);

    int getBgColor();
}
