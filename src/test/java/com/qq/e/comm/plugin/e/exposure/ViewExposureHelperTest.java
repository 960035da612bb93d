package com.qq.e.comm.plugin.e.exposure;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.device.ExposureManager;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.tracking.InteractionTracker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The interaction report of a tracked ad view: the touch the tracker recorded, the view's size and
 * the app, as the exposure helper answers it.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewExposureHelperTest {

    @Test
    public void reportCarriesTheRecordedTouchAndTheViewSize() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 200, 100);
        AdInfo2 ad = new AdInfo2("s1", "ad1", null, "t1", AdType.NATIVE, null, RequestType.DEFAULT);
        InteractionTracker tracker = new InteractionTracker(ExposureManager.getViewId(view), view, ad);
        long now = SystemClock.uptimeMillis();
        tracker.recordTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 34, 0), false);
        tracker.recordTouch(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 15, 30, 0), false);

        JSONObject report = new JSONObject(new ViewExposureHelper(tracker, view).fetchValue(0));

        assertEquals("12", report.getString("downX"));
        assertEquals("30", report.getString("upY"));
        assertEquals("200", report.getString("viewWidth"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), report.getString("packageName"));
        assertEquals(tracker, ExposureManager.getInstance().findTracker(view));
    }
}
