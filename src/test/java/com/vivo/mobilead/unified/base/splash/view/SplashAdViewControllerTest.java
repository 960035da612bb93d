package com.vivo.mobilead.unified.base.splash.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.DisplayLimit;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.mobilead.model.VafViewHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The splash template's controller: once the ad is shown, its slide view comes in at the display
 * limit's show time and goes again at its hide time.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdViewControllerTest {

    @Test
    public void slideViewComesInAtShowTimeAndGoesAtHideTime() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        VafContext vafContext = new VafContext(activity);
        Layout template = new Layout(vafContext, null);
        Layout root = new Layout(vafContext, null);
        root.setName(decrypt_string.decrypt(new int[]{12194, 199, 204, 198, 238, 195, 219}));
        Layout bottom = new Layout(vafContext, null);
        bottom.setName(decrypt_string.decrypt(new int[]{54910, 27, 16, 26, 61, 31, 12, 26}));
        final FrameLayout slideNative = new FrameLayout(activity);
        screen.addView(slideNative, new FrameLayout.LayoutParams(100, 50));
        NativeViewBase slide = new NativeViewBase(vafContext, null) {
            @Override
            public View getNativeView() {
                return slideNative;
            }
        };
        slide.setName(decrypt_string.decrypt(new int[]{58512, 228, 255, 224, 211, 241, 226, 244, 220, 241, 233}));
        root.addView(slide);
        template.addView(root);
        template.addView(bottom);
        shadowOf(Looper.getMainLooper()).idle();

        DisplayLimit limit = new DisplayLimit(new JSONObject()
                .put(decrypt_string.decrypt(new int[] { 15104, 115, 104, 111, 119, 84, 111, 112, 99, 97, 114, 100, 84, 105, 109, 101, 115 }), 0)
                .put(decrypt_string.decrypt(new int[] { 8142, 170, 171, 190, 175, 188, 186, 187, 188, 171, 154, 167, 163, 171, 189 }), 1));
        VafViewHolder holder = new VafViewHolder(vafContext, screen);
        SplashAdViewController controller = new SplashAdViewController(activity);
        controller.setAdData(new AdInfo(), "pos", null, 0, 0, limit, null, holder, null, null);
        controller.bindViews(holder, template);
        assertEquals(2, slide.getVisibility());

        controller.showAd();
        assertEquals(1, waitForVisibility(slide, 1));
        assertEquals(2, waitForVisibility(slide, 2));
        controller.destroy();
    }

    private static int waitForVisibility(NativeViewBase view, int visibility) throws InterruptedException {
        for (int i = 0; i < 60 && view.getVisibility() != visibility; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return view.getVisibility();
    }
}
