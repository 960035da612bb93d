package com.bytedance.sdk.openadsdk.core.ugeno.oe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a view's tap from its other gestures: a touch that ends where it began, within the touch
 * slop and before the given time (ms), is a tap; one that moves further or lasts longer is another
 * gesture. BaseUgenoLoader's placeholder uses it.
 */
public class TapDetector implements View.OnTouchListener {
    public interface Listener {
        void onTap();

        void onOtherGesture();
    }

    private final Listener listener;
    private final int maxTapMillis;
    private final int touchSlop;
    private float downX;
    private float downY;
    private long downTime;

    public TapDetector(Context context, Listener listener, int maxTapMillis) {
        this.listener = listener;
        this.maxTapMillis = maxTapMillis;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_UP:
                boolean still = Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop;
                if (still && event.getEventTime() - downTime <= maxTapMillis) {
                    listener.onTap();
                } else {
                    listener.onOtherGesture();
                }
                return true;
            default:
                return true;
        }
    }
}
