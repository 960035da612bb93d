package com.vivo.mobilead.unified.base.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.vivo.ad.model.BaseAdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.view.listener.ClickHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A slide on a template ad's view: a slide up (the ad's interact type 1) far enough and close
 * enough to its direction is reported to the ClickHandler as a slide; a sideways or too slanted
 * one is not.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideTouchListenerTest {

    private final List<AdModel> slides = new ArrayList<>();
    private View target;
    private BaseAdInfo ad;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        target = new View(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(target, new FrameLayout.LayoutParams(480, 800));
        activity.setContentView(root);
        ad = new BaseAdInfo(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{44230, 178, 191, 182, 163}), 1)
                .put(decrypt_string.decrypt(new int[]{51547, 57, 46, 47, 47, 52, 53, 26, 41, 62, 58}), new JSONObject())
                .put(decrypt_string.decrypt(new int[]{6349, 190, 161, 164, 169, 168, 140, 191, 168, 172}), new JSONObject()));
        SlideTouchListener listener = new SlideTouchListener(null, target);
        listener.setAdModel(ad);
        listener.setClickType(1);
        listener.setClickListener(new ClickHandler() {
            public void onShake(AdModel adModel) {
            }

            public void onSlide(View view, AdModel adModel) {
                slides.add(adModel);
            }
        });
    }

    private void slide(float... points) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i, action, points[i], points[i + 1], 0);
            target.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void slideUpIsReportedAsASlide() {
        slide(200, 700, 200, 500, 200, 400);

        assertEquals(1, slides.size());
        assertEquals(1, slides.get(0).layoutType);
        assertSame(ad, slides.get(0).getPrimaryListener());
    }

    @Test
    public void sidewaysOrSlantedSlidesAreNotReported() {
        // far enough, but no point moves up
        slide(100, 700, 250, 700, 400, 700);
        // up and far enough, but 45 degrees off the vertical (the limit is 30)
        slide(200, 700, 300, 600, 450, 450);

        assertTrue(slides.isEmpty());
    }
}
