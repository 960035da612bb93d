package com.bytedance.sdk.openadsdk.res;

/**
 * The outline of a rounded rectangle of a given intrinsic size: setColor colours the border, which
 * is setBorderWidth pixels wide; the inside stays clear.
 */
public class RoundRectBorderDrawable extends RoundRectDrawable {
    private int color;
    private int borderWidth;

    public RoundRectBorderDrawable(int size) {
        super(size);
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        setStroke(borderWidth, color);
    }

    public void setBorderWidth(float width) {
        borderWidth = Math.round(width);
        setStroke(borderWidth, color);
    }
}
