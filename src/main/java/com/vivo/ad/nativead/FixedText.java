package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Canvas;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativecontrol.FixedTextDrawer;

/**
 * A native ad's fixed line of text (the app's name, downloads, size and a note): a view that its
 * FixedTextDrawer measures and draws, at the given size (dp, 0 for the default) and colour (0 for
 * the default); a touch that comes up on a CustomClickableSpan of the text clicks it.
 */
public class FixedText extends View {

    public float size;
    public int color;
    private final FixedTextDrawer drawer;

    public FixedText(Context context, float size, int color) {
        super(context);
        this.size = size;
        this.color = color;
        drawer = new FixedTextDrawer(this, context);
    }

    public void setText(CharSequence text) {
        drawer.setText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        drawer.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(drawer.getWidthMeasureSpec(), drawer.getHeightMeasureSpec());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawer.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drawer.onTouchEvent(event);
        return drawer.onTouchEventFixedText(event) || super.onTouchEvent(event);
    }

    /** A part of the fixed text that answers a click (a link in the line). */
    public abstract static class CustomClickableSpan extends ClickableSpan {
    }
}
