/*
 * Turns a touch gesture into one interact callback when the release looks like a tap. The
 * constructor stores the listener and the slop, and posts a runnable to the given view's queue
 * that records the view in a soft reference. On down it saves that view's screen rectangle, the
 * raw press point and the time. On up it compares the release with those saved values to decide
 * whether to call the listener, so each up is judged against the preceding down.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractListener;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.lang.ref.SoftReference;

public class ClickTouchListener implements View.OnTouchListener {

    /**
     * Milliseconds between down and up under which a small movement still counts as a tap.
     */
    private final int clickTimeout = 200;
    /**
     * Movement in pixels that counts as a tap on both axes whatever the elapsed time.
     */
    private final int tapSlop = 3;
    /**
     * Used when the constructor receives a slop of zero or less.
     */
    private static int defaultSlop = 10;
    private int slop = defaultSlop;

    /**
     * Screen rectangle of the recorded view, refreshed on every down. When no view is recorded it
     * is empty, and an empty RectF contains no point.
     */
    private RectF viewBounds = new RectF();
    
    private float downRawX = 0;
    private float downRawY = 0;
    private long downTime = 0;
    
    private InteractListener listener;
    
    /**
     * Holds no view until the posted runnable has run, and get() may return null after the
     * referent is cleared.
     */
    private SoftReference<ViewGroup> viewRef = new SoftReference<>(null);
    
    public ClickTouchListener(InteractListener listener, int slop, ViewGroup view) {
        this.listener = listener;
        if (slop > 0) {
            this.slop = slop;
        }
        if (view != null) {
            // The assignment is deferred to the view's message queue, so touches that arrive
            // before it runs see no view.
            view.post(new Runnable() {
                @Override
                public void run() {
                    viewRef = new SoftReference<>(view);
                }
            });
        }
    }

    
    /**
     * Builds an absolute screen rectangle from getLocationOnScreen plus the view size. For
     * example, location (100, 200) and size 50x30 give (100, 200, 150, 230).
     */
    private RectF toScreenRect(View view){
        if (view == null) {
            return new RectF();
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        RectF bounds = new RectF(location[0], location[1],
                (location[0]+view.getWidth()), (location[1]+view.getHeight()));
        return bounds;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch(e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Taken on each down so that a view moved since the last gesture is measured where
                // it is now.
                viewBounds = toScreenRect(viewRef.get());
                downRawX = e.getRawX();
                downRawY = e.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                if (viewBounds != null) {
                    // Raw coordinates are screen coordinates, which matches the rectangle. A press
                    // outside it, or with no view recorded, returns false without a callback.
                    if (!viewBounds.contains(downRawX, downRawY)) {
                        return false;
                    }
                }
                float upRawX = e.getRawX();
                float upRawY = e.getRawY();
                float deltaX = Math.abs(upRawX - downRawX);
                float deltaY = Math.abs(upRawY - downRawY);
                // Entered when either axis moved less than slop. With slop 10, a move of (4, 15)
                // enters, while (12, 12) goes to the else branch and fires at once.
                if (deltaX < slop || deltaY < slop ) {
                    // Milliseconds since the matching down.
                    long gapTime = System.currentTimeMillis() - downTime;
                    String logStr = new StringBuilder()
                            .append(decrypt_string.decrypt(new int[]{2323, 119, 41}))
                            .append(gapTime)
                            .append(decrypt_string.decrypt(new int[]{54213, 229, 164, 255}))
                            .append(deltaX)
                            .append(decrypt_string.decrypt(new int[]{309, 21, 87, 15}))
                            .append(deltaY)
                            .toString();
                    LogUtils.log(decrypt_string.decrypt(new int[]{51128, 212, 209, 213, 209, 204, 204, 215, 205, 219, 208}), logStr);
                    // Treat as a tap when released quickly or barely moved
                    if (gapTime < clickTimeout || deltaX < tapSlop && deltaY < tapSlop) {
                        if (listener != null) {
                            listener.onInteract();
                        }
                        break;
                    }
                } else if (listener != null) {
                    listener.onInteract();
                }
                break;
        }
        // Every action except an up outside the bounds is consumed, so the view keeps receiving
        // the rest of the gesture.
        return true;
    }
}
