package com.vivo.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

/**
 * An ad's clickable area: it listens to its own clicks and keeps where the last touch came up
 * (screen and view coordinates); each kind reports its click to the widget listener.
 */
public abstract class ClickableView extends FrameLayout implements View.OnClickListener {

    protected AdWidgetClickListener clickListener;
    protected int rawX;
    protected int rawY;
    protected int x;
    protected int y;

    public ClickableView(Context context) {
        this(context, null, 0);
    }

    public ClickableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
            x = (int) ev.getX();
            y = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
