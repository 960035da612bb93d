package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativecontrol.ButtonDrawable;

/**
 * A native ad's button: a view that its ButtonDrawable measures and paints (a rounded rectangle
 * with the centred text), and whose text colour, size and background go through the drawer.
 */
public class NativeAdButton extends View {

    private final ButtonDrawable drawer;

    public NativeAdButton(Context context) {
        super(context);
        drawer = new ButtonDrawable(this, context);
    }

    public void setTextColor(int color) {
        drawer.setTextColorRaw(color);
    }

    public void setTextSize(float size) {
        drawer.setTextSizeRaw(size);
    }

    @Override
    public void setBackgroundColor(int color) {
        drawer.setBackgroundColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        drawer.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(drawer.getWidthMeasureSpec(), drawer.getHeightMeasureSpec());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawer.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawer.draw(canvas);
        drawer.onDraw(canvas, drawer.getText());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drawer.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
