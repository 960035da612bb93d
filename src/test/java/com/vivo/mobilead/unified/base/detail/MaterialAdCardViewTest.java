package com.vivo.mobilead.unified.base.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.smallcard.FloatingView;
import com.vivo.mobilead.unified.base.card2.MaterialAdCardView;
import com.vivo.mobilead.unified.base.view.widget.web.AdWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The material card (a detail view of a native ad): its app row shows the app's developer and
 * version, and a click on the row reaches the widget listener; its landing page comes over the ad
 * when the page has loaded and its countdown ends; building the whole card parses hidden colours,
 * so under the string stand-in it stops there (README).
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialAdCardViewTest {

    private static AdInfo ad() throws Exception {
        JSONObject app = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{7113, 191, 172, 187, 186, 160, 166, 167, 135, 168, 164, 172}), "Dev Studio")
                .put(decrypt_string.decrypt(new int[]{37430, 82, 83, 64, 83, 90, 89, 70, 83, 68}), "2.1");
        return new AdInfo(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{62207, 143, 144, 140, 150, 139, 150, 144, 145, 182, 155}), "Ad title")
                .put(decrypt_string.decrypt(new int[]{1174, 247, 230, 230}), app));
    }

    @Test
    public void appRowShowsTheAppAndPassesItsClickOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialAdCardView card = new MaterialAdCardView(activity, 0);
        View[] clicked = new View[1];
        card.setWidgetClickListener((view, model) -> clicked[0] = view);

        LinearLayout row = card.createPolicyLayout(ad(), false, "detail", 300, 300, Color.WHITE, false);
        assertEquals("Dev Studio", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals(decrypt_string.decrypt(new int[]{4767, 201}) + "2.1", ((TextView) row.getChildAt(2)).getText().toString());
        row.performClick();
        assertSame(row, clicked[0]);
    }

    private static MaterialAdCardView cardWithLanding(Activity activity, Context context) throws Exception {
        MaterialAdCardView card = new MaterialAdCardView(context, 0);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(card);
        JSONObject order = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{17675, 99, 62, 92, 98, 111, 108, 110, 127, 94, 121, 103}), "http://127.0.0.1/landing")
                .put(decrypt_string.decrypt(new int[]{21528, 111, 113, 124, 127, 125, 108, 89, 104, 104, 125, 121, 106, 76, 113, 117, 125}), 2);
        card.adInfo = new AdInfo(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{42198, 164, 179, 184, 178, 179, 164, 133, 162, 175, 186, 179}), 1)
                .put(decrypt_string.decrypt(new int[]{17586, 193, 198, 203, 222, 215, 246, 211, 198, 211}), order));
        card.loadWebView();
        return card;
    }

    private static AdWebView landingPage(MaterialAdCardView card) throws Exception {
        Field field = BaseAdDetailView.class.getDeclaredField("webView");
        field.setAccessible(true);
        return (AdWebView) field.get(card);
    }

    @Test
    public void landingPageComesOverTheAdWhenItsCountdownEnds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialAdCardView card = cardWithLanding(activity, activity);
        AdWebView page = landingPage(card);
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/landing");

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(FloatingView.get(activity));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        FloatingView layer = FloatingView.get(activity);
        assertTrue(layer.isShowing());
        assertSame(page, layer.getChildAt(0));
    }

    @Test
    public void landingPageNotLoadedByTheEndIsDropped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialAdCardView card = cardWithLanding(activity, activity);

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(FloatingView.get(activity));
        assertNull(landingPage(card));
    }

    @Test
    public void cardOnAContextThatIsNoActivityShowsNoLandingPageAndReleasesIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialAdCardView card = cardWithLanding(activity, new ContextWrapper(activity));
        AdWebView page = landingPage(card);
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/landing");

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(FloatingView.get(activity));
        card.destroy();
        assertNull(landingPage(card));
    }

    @Test
    public void renderingStopsAtAHiddenColour() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialAdCardView card = new MaterialAdCardView(activity, 0);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(card);
        AdParams params = new AdParams.Builder("pos").build();
        AdInfo ad = ad();
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> card.render(ad, params));
        assertTrue(e.getMessage(), e.getMessage().contains("color"));
        assertNotNull(card.contentContainer);
    }
}
