package com.vivo.mobilead.unified.base.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.BannerAdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.dynamic.view.ImageInteractionView;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.template.interaction.PressCallback;
import com.vivo.mobilead.unified.base.view.listener.ClickHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The interaction presenter of an image ad: once its image is in the disk cache, a tap on the ad
 * (a native type of priority 1) is handed to the click listener and a slide up far enough to the
 * slide handler, a feed ad's only after a long press (told to the press callback); an ad whose
 * image is not cached is not rendered.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdPresenterTest {

    private final List<AdModel> clicks = new ArrayList<>();
    private final List<AdModel> slides = new ArrayList<>();
    private Activity activity;
    private FrameLayout root;
    private Layout rootView;
    private VafContext vafContext;
    private NativeAdPresenter presenter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCacheManager.getInstance().init(activity.getApplication());
        root = new FrameLayout(activity);
        activity.setContentView(root, new FrameLayout.LayoutParams(480, 800));
        shadowOf(Looper.getMainLooper()).idle();
        vafContext = new VafContext(activity);
        rootView = new Layout(vafContext, null) {
            @Override
            public View getNativeView() {
                return root;
            }
        };
        ImageInteractionView content = new ImageInteractionView(vafContext, null);
        content.setName(decrypt_string.decrypt(new int[]{18350, 200, 194, 193, 207, 218, 239, 192, 199, 195}));
        rootView.addView(content);
        presenter = new NativeAdPresenter(vafContext, activity, new AdInfo(), 0, new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdModel adModel) {
                clicks.add(adModel);
            }
        }, null, new ClickHandler() {
            public void onShake(AdModel adModel) {
            }

            public void onSlide(View view, AdModel adModel) {
                slides.add(adModel);
            }
        });
        presenter.bindViews(rootView);
    }

    private static JSONObject size(int right, int bottom) throws Exception {
        return new JSONObject()
                .put(decrypt_string.decrypt(new int[]{22828, 92, 67, 95, 116}), 0)
                .put(decrypt_string.decrypt(new int[]{40810, 26, 5, 25, 51}), 0)
                .put(decrypt_string.decrypt(new int[]{363, 28, 2, 15, 31, 3}), right)
                .put(decrypt_string.decrypt(new int[]{35870, 118, 123, 119, 121, 118, 106}), bottom);
    }

    /** An image ad of the given type (1: a native, upward slide type; 11: a feed ad) and priority. */
    private static BannerAdInfo ad(String imageUrl, int type, int priority) throws Exception {
        return new BannerAdInfo(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{6870, 163, 164, 186}), imageUrl)
                .put(decrypt_string.decrypt(new int[]{44230, 178, 191, 182, 163}), type)
                .put(decrypt_string.decrypt(new int[]{45960, 229, 233, 251, 227, 196, 233, 241, 237, 250, 203, 228, 225, 235, 227}), priority)
                .put(decrypt_string.decrypt(new int[]{51547, 57, 46, 47, 47, 52, 53, 26, 41, 62, 58}), size(400, 600))
                .put(decrypt_string.decrypt(new int[]{53498, 137, 159, 150, 156, 190, 159, 156, 147, 148, 159, 187, 136, 159, 155}), size(480, 800)));
    }

    private void touch(float... points) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i, action, points[i], points[i + 1], 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void tapIsAClickAndSlideUpIsASlide() throws Exception {
        String url = "http://127.0.0.1/interaction.png";
        ImageCacheManager.getInstance().putSecondary(url, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        BannerAdInfo ad = ad(url, 1, 1);
        presenter.showAd(1f, ad);

        touch(200, 400, 200, 400);
        assertEquals(1, clicks.size());
        assertSame(ad, clicks.get(0).getPrimaryListener());
        assertTrue(slides.isEmpty());

        touch(200, 700, 200, 500, 200, 400);
        assertEquals(1, slides.size());
        assertEquals(1, slides.get(0).layoutType);
        assertSame(ad, slides.get(0).getPrimaryListener());
        assertEquals(1, clicks.size());
    }

    @Test
    public void adWhoseImageIsNotCachedIsNotRendered() throws Exception {
        presenter.showAd(1f, ad("http://127.0.0.1/not-cached.png", 1, 1));
        presenter.applyVisibility(true);

        touch(200, 400, 200, 400);
        assertEquals(0, rootView.getVisibility());
        assertTrue(clicks.isEmpty());
    }

    @Test
    public void feedAdClicksOnlyAfterALongPress() throws Exception {
        String url = "http://127.0.0.1/feed.png";
        ImageCacheManager.getInstance().putSecondary(url, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        List<String> presses = new ArrayList<>();
        presenter.setPressCallback(new PressCallback() {
            public void onPressStart(View view) {
                presses.add("start");
            }

            public void onPressEnd(View view) {
                presses.add("end");
            }

            public void onReset() {
            }
        });
        presenter.showAd(1f, ad(url, 11, 0));

        touch(200, 400, 200, 400);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("end"), presses);
        assertTrue(clicks.isEmpty());

        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 400, 0);
        root.dispatchTouchEvent(press);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MotionEvent release = MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 200, 400, 0);
        root.dispatchTouchEvent(release);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("end", "start", "end"), presses);
        assertEquals(1, clicks.size());
    }
}
