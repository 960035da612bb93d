package com.qq.e.comm.plugin.videoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The view that holds an ad's video view: it hands each touch to its touch listener before its
 * children get it, and tells its visibility listener when it is shown or hidden and when its
 * window gains or loses focus.
 */
public class TouchContainer extends FrameLayout {
    public interface TouchListener {
        void dispatchTouchEvent(MotionEvent event);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);

        void onFocusChanged(boolean focused);
    }

    private final String posId;
    private TouchListener touchListener;
    private VisibilityListener visibilityListener;

    public TouchContainer(Context context, String posId) {
        super(context);
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(isShown());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (visibilityListener != null) {
            visibilityListener.onFocusChanged(hasWindowFocus);
        }
    }
}
