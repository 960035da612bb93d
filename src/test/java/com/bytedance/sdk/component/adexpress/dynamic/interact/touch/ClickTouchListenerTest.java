package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;

/** A dynamic widget's tap: a press inside its view that is released at once counts, one outside does not. */
@RunWith(RobolectricTestRunner.class)
public class ClickTouchListenerTest {
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void tapInsideTheViewInteractsAndAPressOutsideIsLeft() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout view = new FrameLayout(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(100, 100));
        AtomicInteger interactions = new AtomicInteger();
        ClickTouchListener listener = new ClickTouchListener(interactions::incrementAndGet, 0, view);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationOnScreen(at);

        listener.onTouch(view, event(MotionEvent.ACTION_DOWN, at[0] + 50, at[1] + 50));
        assertTrue(listener.onTouch(view, event(MotionEvent.ACTION_UP, at[0] + 52, at[1] + 51)));
        assertEquals(1, interactions.get());

        listener.onTouch(view, event(MotionEvent.ACTION_DOWN, at[0] + 150, at[1] + 50));
        assertFalse(listener.onTouch(view, event(MotionEvent.ACTION_UP, at[0] + 150, at[1] + 50)));
        assertEquals(1, interactions.get());
    }
}
