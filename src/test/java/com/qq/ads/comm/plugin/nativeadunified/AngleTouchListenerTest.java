package com.qq.ads.comm.plugin.nativeadunified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.dl.util.DLEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A native ad view's touches: in the plain touch mode a tap clicks the view once. */
@RunWith(RobolectricTestRunner.class)
public class AngleTouchListenerTest {

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void aTapClicksTheViewOnceAndADisabledListenerLetsItPass() {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        // The layout engine's context, set as its DlContext sets it before an ad view shows.
        DLEnvironment.init(RuntimeEnvironment.getApplication());
        AdInfo2 ad = new AdInfo2("1101152570", "ad-1", null, "trace-1", AdType.NATIVE,
                new JSONObject(), RequestType.DEFAULT);
        View view = new View(RuntimeEnvironment.getApplication());
        AtomicInteger clicks = new AtomicInteger();
        view.setOnClickListener(v -> clicks.incrementAndGet());
        AngleTouchListener listener = new AngleTouchListener(ad, 10, new AdCheckUtil());

        assertFalse(listener.onTouch(view, event(MotionEvent.ACTION_DOWN, 10, 10)));
        assertTrue(listener.onTouch(view, event(MotionEvent.ACTION_UP, 12, 11)));
        assertEquals(1, clicks.get());

        listener.disable();
        assertFalse(listener.onTouch(view, event(MotionEvent.ACTION_UP, 12, 11)));
        assertEquals(1, clicks.get());
    }
}
