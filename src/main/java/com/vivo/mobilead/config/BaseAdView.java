package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

/**
 * Base of the SDK's linear ad containers (a dialog's content column and the click views of this kind).
 */
public class BaseAdView extends LinearLayout {

    /** Where the last touch went down and came up, in screen pixels. */
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;

    public BaseAdView(Context context) {
        this(context, null);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getRawX();
            downY = (int) ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) ev.getRawX();
            upY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The listener of a click on the ad; a kind that takes clicks keeps it. */
    public void setDownloadListener(AdWidgetClickListener listener) {
    }

    /** How a kind that shows an image scales it. */
    public void setScaleType(ImageView.ScaleType scaleType) {
    }
}
