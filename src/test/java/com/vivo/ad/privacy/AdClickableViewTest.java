package com.vivo.ad.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.vivo.mobilead.model.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks: the privacy row's click target reports its click with where the touch went down and
 * came up and its kind (S8View); without a listener the click is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class AdClickableViewTest {

    private static void touch(AdClickableView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void clickReportsTheTouchAndItsKind() {
        List<AdModel> models = new ArrayList<>();
        AdClickableView view = new AdClickableView(RuntimeEnvironment.getApplication());
        view.performClick();
        view.setOnADWidgetClickListener((v, model) -> models.add(model));
        touch(view, MotionEvent.ACTION_DOWN, 10, 20);
        touch(view, MotionEvent.ACTION_UP, 30, 40);
        view.performClick();

        assertEquals(1, models.size());
        AdModel model = models.get(0);
        assertEquals(8, model.areaType);
        assertEquals("AdClickableView", model.title);
        assertFalse(model.clickable);
        assertEquals(20, model.downY);
        assertEquals(30, model.clickX);
        assertEquals(40, model.clickY);
    }
}
