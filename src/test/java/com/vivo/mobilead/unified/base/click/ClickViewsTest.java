package com.vivo.mobilead.unified.base.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job e, clicks: an ad's click view reports its click to the widget listener with a click model
 * that carries the view's kind (its S*View marker) and where the touch went down and came up.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickViewsTest {

    private final List<View> views = new ArrayList<>();
    private final List<AdModel> models = new ArrayList<>();

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void interstitialClickReportsItsKindAndTouch() {
        InterstitialAdClickView view = new InterstitialAdClickView(RuntimeEnvironment.getApplication());
        view.setOnADWidgetClickListener((v, model) -> {
            views.add(v);
            models.add(model);
        });
        touch(view, MotionEvent.ACTION_DOWN, 10, 20);
        touch(view, MotionEvent.ACTION_UP, 30, 40);
        view.performClick();

        assertEquals(1, models.size());
        assertSame(view, views.get(0));
        AdModel model = models.get(0);
        // S7View marks the interstitial click view
        assertEquals(7, model.areaType);
        assertEquals("InterstitialAdClickView", model.title);
        assertFalse(model.clickable);
        assertEquals(20, model.downY);
    }

    @Test
    public void clickWithoutListenerIsDropped() {
        ListenerAdView view = new ListenerAdView(RuntimeEnvironment.getApplication());
        view.performClick();
        view.setOnADWidgetClickListener((v, model) -> models.add(model));
        view.performClick();
        assertEquals(1, models.size());
        assertEquals(8, models.get(0).areaType);
    }

    @Test
    public void throttledClickIsClickableAndOfItsKind() {
        ThrottledClickViewS9 view = new ThrottledClickViewS9(RuntimeEnvironment.getApplication());
        view.setOnADWidgetClickListener((v, model) -> models.add(model));
        touch(view, MotionEvent.ACTION_UP, 5, 6);
        view.performClick();
        assertEquals(9, models.get(0).areaType);
        assertEquals(true, models.get(0).clickable);
        assertEquals(6, models.get(0).downY);
    }

    @Test
    public void privacyClickReportsWhereTheTouchCameUp() {
        ReportingClickViewS2 view = new ReportingClickViewS2(RuntimeEnvironment.getApplication());
        view.setOnADWidgetClickListener((v, model) -> models.add(model));
        touch(view, MotionEvent.ACTION_UP, 5, 6);
        view.performClick();
        assertEquals(2, models.get(0).areaType);
        assertEquals("ReportingClickViewS2", models.get(0).title);
        assertEquals(6, models.get(0).downY);
    }

    @Test
    public void roundImageClickReportsWhereTheTouchWentDownAndCameUp() {
        IndexedAdClickView view = new IndexedAdClickView(RuntimeEnvironment.getApplication(), 12);
        view.performClick();
        view.setOnADWidgetClickListener((v, model) -> models.add(model));
        touch(view, MotionEvent.ACTION_DOWN, 10, 20);
        touch(view, MotionEvent.ACTION_UP, 30, 40);
        view.performClick();
        assertEquals(1, models.size());
        assertEquals(8, models.get(0).areaType);
        assertEquals("IndexedAdClickView", models.get(0).title);
        assertEquals(20, models.get(0).downY);
    }

    @Test
    public void imageClickWithNativeInfoReportsItsKind() {
        AdClickImageView view = new AdClickImageView(RuntimeEnvironment.getApplication());
        view.setOnADWidgetClickListener((v, model) -> models.add(model));
        touch(view, MotionEvent.ACTION_DOWN, 10, 20);
        view.performClick();
        assertEquals(3, models.get(0).areaType);
        assertEquals(20, models.get(0).downY);
    }

    @Test
    public void policyRowClickReportsItsKindAndTouch() {
        ClickAdCounterView view = new ClickAdCounterView(RuntimeEnvironment.getApplication());
        view.setOnADWidgetClickListener((v, model) -> models.add(model));
        touch(view, MotionEvent.ACTION_DOWN, 10, 20);
        view.performClick();
        assertEquals(7, models.get(0).areaType);
        assertEquals("ClickAdCounterView", models.get(0).title);
        assertEquals(20, models.get(0).downY);
    }

    @Test
    public void privacyLinkClickIsClickableAndReportsItsKindAndTouch() {
        AdClickLinkView view = new AdClickLinkView(RuntimeEnvironment.getApplication());
        view.performClick();
        view.setOnADWidgetClickListener((v, model) -> models.add(model));
        touch(view, MotionEvent.ACTION_DOWN, 10, 20);
        touch(view, MotionEvent.ACTION_UP, 30, 40);
        view.performClick();
        assertEquals(1, models.size());
        assertEquals(6, models.get(0).areaType);
        assertEquals("AdClickLinkView", models.get(0).title);
        assertEquals(true, models.get(0).clickable);
        assertEquals(20, models.get(0).downY);
        assertEquals(40, models.get(0).clickY);
        assertSame(RequestMethod.ClickConfig.CLICK_ALL, models.get(0).clickListener);
    }

    @Test
    public void aSlideIsNoClickButATapIs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TouchSlideAdView view = new TouchSlideAdView(activity);
        view.setOnADWidgetClickListener((v, model) -> models.add(model));
        activity.setContentView(view);
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, models.size());
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, models.size());
        assertEquals(1, models.get(0).areaType);
    }

    @Test
    public void sizeReportingClickReportsAlphaAndBounds() {
        SizeReportingClickViewS9 view = new SizeReportingClickViewS9(RuntimeEnvironment.getApplication());
        view.setOnADWidgetClickListener((v, model) -> models.add(model));
        view.layout(0, 0, 40, 30);
        view.setAlpha(0.5f);
        touch(view, MotionEvent.ACTION_DOWN, 10, 20);
        view.performClick();
        AdModel model = models.get(0);
        assertEquals(50, model.height);
        assertEquals("50", model.adToken);
        // left, top, right and bottom on the screen, joined by the SDK's separator
        String sep = decrypt_string.decrypt(new int[]{6575, 131});
        assertEquals("0" + sep + "0" + sep + "40" + sep + "30", model.iconUrl);
        assertEquals(model.iconUrl, model.landingUrl);
        assertEquals(true, model.clickable);
        assertEquals(9, model.areaType);
    }

    @Test
    public void dialogButtonClickReportsItsKindAndTouch() {
        AttributeClickAdView view = new AttributeClickAdView(RuntimeEnvironment.getApplication());
        view.performClick();
        view.setOnAWClickListener((v, model) -> models.add(model));
        touch(view, MotionEvent.ACTION_DOWN, 10, 20);
        touch(view, MotionEvent.ACTION_UP, 30, 40);
        view.performClick();
        assertEquals(1, models.size());
        // S2View marks the attribute click view
        assertEquals(2, models.get(0).areaType);
        assertEquals("AttributeClickAdView", models.get(0).title);
        assertEquals(20, models.get(0).downY);
        // the dialog's install button is of the S4View kind
        AdClickCardView button = new AdClickCardView(RuntimeEnvironment.getApplication());
        button.setOnAWClickListener((v, model) -> models.add(model));
        button.performClick();
        assertEquals(4, models.get(1).areaType);
        // the card's action button is of the S9View kind, with where the touch went down
        SwitchingClickViewS9 action = new SwitchingClickViewS9(RuntimeEnvironment.getApplication());
        action.performClick();
        action.setOnAWClickListener((v, model) -> models.add(model));
        touch(action, MotionEvent.ACTION_DOWN, 50, 60);
        touch(action, MotionEvent.ACTION_UP, 70, 80);
        action.performClick();
        assertEquals(3, models.size());
        assertEquals(9, models.get(2).areaType);
        assertEquals("SwitchingClickViewS9", models.get(2).title);
        assertEquals(60, models.get(2).downY);
    }
}
