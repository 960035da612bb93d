package com.vivo.mobilead.smallcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AdServerStandIn;

/**
 * Job d: the small-card ad from SmallCardManager.loadAd, and the card's render, exposure, click and
 * close.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallCardTest {

    private final List<Object> heard = Collections.synchronizedList(new ArrayList<>());
    private SmallCardView shownCard;
    private String base;
    private Activity activity;

    private final VivoNativeSmallCardListener listener = new VivoNativeSmallCardListener() {
        public void onAdReady() { heard.add("ready"); }
        public void onAdShow() { heard.add("show"); }
        public void onAdClick() { heard.add("click"); }
        public void onAdClose() { heard.add("close"); }
    };

    private final SmallCardLoadCallback callback = new SmallCardLoadCallback() {
        public void onLoadSuccess(SmallCardView cardView, AdInfo adInfo) {
            shownCard = cardView;
            heard.add("loaded");
        }

        public void onLoadFailed() {
            heard.add("failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        base = AdServerStandIn.start();
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "app");
        ImageCacheManager.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void waitFor(int size) throws InterruptedException {
        for (int i = 0; i < 200 && heard.size() < size; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The load goes out once through the core's request; under the string stand-in it fails. */
    @Test
    public void loadAdRequestsOnceAndHearsTheFailure() throws Exception {
        SmallCardManager manager = new SmallCardManager(activity, new AdParams.Builder("pos1").build(), listener, callback);
        assertTrue(SmallCardManager.getInstance().isEnabled(activity));
        manager.loadAd();
        manager.loadAd();
        waitFor(1);
        Thread.sleep(200);
        assertEquals(Collections.singletonList("failed"), heard);
        manager.destroy();
        assertFalse(SmallCardManager.getInstance().isEnabled(activity));
    }

    @Test
    public void noActivityOrNoInitBuildsNoLoader() {
        new SmallCardManager(null, new AdParams.Builder("pos1").build(), listener, callback).loadAd();
        VivoAdHelper.from().init(null, null);
        new SmallCardManager(activity, new AdParams.Builder("pos1").build(), listener, callback).loadAd();
        assertFalse(SmallCardManager.getInstance().isEnabled(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), heard);
    }

    private static AdInfo ad(String material) throws Exception {
        JSONObject nativeInfo = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{19275, 62, 62, 34, 47}), "Card title")
                .put(decrypt_string.decrypt(new int[]{56744, 193, 197, 201, 207, 205, 253, 218, 196, 219}), new JSONArray().put(material))
                .put(decrypt_string.decrypt(new int[]{27379, 149, 154, 159, 150, 166, 129, 159, 128}), new JSONArray().put(material));
        return new AdInfo(new JSONObject().put(decrypt_string.decrypt(new int[]{16729, 52, 56, 45, 60, 43, 48, 56, 53}), nativeInfo));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 5, 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void materialsRenderTheCardWhichIsShownClickedAndClosed() throws Exception {
        SmallCardAd cardAd = new SmallCardAd(activity, new AdParams.Builder("pos1").build(), listener, callback);
        String url = base + "/material/card.png";
        cardAd.onSuccess(new ArrayList<>(Collections.singletonList(ad(url))), 5000);
        waitFor(2);
        assertEquals(List.of("loaded", "ready"), heard);
        assertTrue(ImageCacheManager.getInstance().containsSecondary(url));

        activity.setContentView(shownCard);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "ready", "show"), heard);

        View text = find(shownCard, SmallCardTextView.class);
        touch(text, MotionEvent.ACTION_DOWN);
        touch(text, MotionEvent.ACTION_UP);
        assertEquals("click", heard.get(3));

        ViewGroup row = (ViewGroup) shownCard.getChildAt(0);
        row.getChildAt(row.getChildCount() - 1).performClick();
        assertEquals("close", heard.get(4));
        assertEquals(View.GONE, shownCard.getVisibility());

        touch(text, MotionEvent.ACTION_DOWN);
        touch(text, MotionEvent.ACTION_UP);
        assertEquals(5, heard.size());
    }

    @Test
    public void anAdWithADeepLinkAndNoMaterialToFetchIsStillShown() throws Exception {
        SmallCardAd cardAd = new SmallCardAd(activity, new AdParams.Builder("pos1").build(), listener, callback);
        AdInfo ad = new AdInfo(new JSONObject().put(decrypt_string.decrypt(new int[]{45514, 171, 174, 153, 190, 179, 166, 175}), 1)
                .put(decrypt_string.decrypt(new int[]{31072, 19, 15, 21, 18, 3, 5, 33, 22, 1, 20, 1, 18}), "app://open")
                .put(decrypt_string.decrypt(new int[]{16729, 52, 56, 45, 60, 43, 48, 56, 53}),
                        new JSONObject().put(decrypt_string.decrypt(new int[]{19275, 62, 62, 34, 47}), "Card title")));
        cardAd.onSuccess(new ArrayList<>(Collections.singletonList(ad)), 5000);
        waitFor(2);
        assertEquals(List.of("loaded", "ready"), heard);
    }

    @Test
    public void anAdWithNothingToShowFails() throws Exception {
        SmallCardAd cardAd = new SmallCardAd(activity, new AdParams.Builder("pos1").build(), listener, callback);
        cardAd.onSuccess(new ArrayList<>(Collections.singletonList(new AdInfo(new JSONObject()))), 5000);
        assertEquals(Collections.singletonList("failed"), heard);
    }
}
