package com.vivo.ad.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

/**
 * A row of an ad (such as the detail page's policy row) that takes its own clicks: it keeps where
 * the last touch went down and came up (screen coordinates), and each kind reports its click to
 * the widget listener.
 */
public abstract class AdWidgetLinearLayout extends LinearLayout implements View.OnClickListener {

    protected AdWidgetClickListener clickListener;
    protected int downX;
    protected int downY;
    protected int clickX;
    protected int clickY;

    public AdWidgetLinearLayout(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getRawX();
            downY = (int) ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            clickX = (int) ev.getRawX();
            clickY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
