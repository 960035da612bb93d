package com.bytedance.sdk.openadsdk.core.um;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.bytedance.sdk.openadsdk.api.model.RequestManager;
import com.bytedance.sdk.openadsdk.api.model.ad.FeedAdResult;
import com.bytedance.sdk.openadsdk.callback.ad.load.listener.FeedAdListener;
import com.bytedance.sdk.openadsdk.core.AdRequester;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.loader.NativeAdLoader;
import org.robolectric.RuntimeEnvironment;
import java.util.concurrent.CopyOnWriteArrayList;
import standin.ReportServer;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.adsdk.ugeno.animation.WidgetRegistry;
import com.bytedance.sdk.openadsdk.core.ugeno.component.frame.FrameComponent;
import com.bytedance.sdk.openadsdk.m.f.z_2;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdImplTest {

    /** The settings are one instance for every test: leave them empty again. */
    @After
    public void clearSettings() {
        SdkSettings.getInstance().update(new JSONObject());
    }

    /**
     * An express feed ad (template 5) parsed from its JSON: the render call hands the host its
     * container and the slot's express size (no template renderer for an ad without the template
     * render mode), the host reads the ad's texts and images, and registering its views wires them:
     * the ad is reported shown, a tap on a view is reported as a click of the ad.
     */
    @Test
    public void rendersRegistersAndReportsClicks() throws Exception {
        JSONObject image = new JSONObject().put("url", "http://127.0.0.1/i.png").put("width", 64).put("height", 48);
        AdModel model = AdParser.parse(new JSONObject()
                .put(AdParser.KEY_APP_TITLE, "Title")
                .put(AdParser.KEY_DESCRIPTION, "Description")
                .put(AdParser.KEY_APP_NAME, "Source")
                .put(AdParser.KEY_BUTTON_TEXT, "Open")
                .put(AdParser.KEY_INTERACTION_TYPE, 3)
                .put(AdParser.KEY_ICON, image)
                .put(AdParser.KEY_ITEMS, new JSONArray().put(image)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSlot slot = new AdSlot("slot", 5).setExpressViewSize(300, 200);
        NativeExpressAdImpl ad = new NativeExpressAdImpl(activity, model, 5, slot, true);

        final List<Object> rendered = new ArrayList<>();
        ad.u((view, width, height, done) -> {
            rendered.add(width);
            rendered.add(height);
            rendered.add(done);
        });
        ad.uy();
        assertEquals(List.of(300f, 200f, false), rendered);

        // Without the settings' title-first switch the source leads the title, the title the description.
        assertEquals("Source", ad.t_());
        assertEquals("Title", ad.u_());
        SdkSettings.getInstance().update(new JSONObject().put(SdkSettings.KEY_TITLE_FIRST, true));
        assertEquals("Title", ad.t_());
        assertEquals("Description", ad.u_());
        assertEquals("Open", ad.dr());
        assertEquals("Source", ad.i_());
        assertEquals(3, ad.b());
        assertEquals("http://127.0.0.1/i.png", ad.j_().getUrl());
        assertEquals(48, ad.m().get(0).getHeight());
        assertNull(ad.oz());

        final List<String> events = new ArrayList<>();
        com.bytedance.sdk.openadsdk.ag.u.f.u.u listener = new com.bytedance.sdk.openadsdk.ag.u.f.u.u() {
            @Override
            public void u(View view, z_2 clicked) {
                assertSame(ad, clicked);
                events.add("click:" + view.getId());
            }

            @Override
            public void u(z_2 shown) {
                assertSame(ad, shown);
                events.add("show");
            }
        };
        FrameLayout container = new FrameLayout(activity);
        // Before a template rendered it, the ad takes no registration without views to click.
        assertThrows(IllegalArgumentException.class, () -> ad.u(container, Collections.<View>emptyList(), null, listener));
        Button button = new Button(activity);
        button.setId(7);
        container.addView(button);
        ad.u(container, Collections.singletonList(button), null, listener);
        button.performClick();
        assertEquals(List.of("show", "click:7"), events);

        ad.z();
        button.performClick();
        assertFalse(events.size() > 2);
    }

    /**
     * A feed ad loaded as a host loads it (NativeAdLoader, from the ad server on this machine)
     * that renders through its express template (render type 2, a template built here): the
     * express ad object behind the host's ad draws the template at the slot's size, the host's
     * render callback gets the rendered view, and registering the host's container shows it there.
     */
    @Test
    public void loadedTemplateAdRendersIntoTheHostsContainer() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        WidgetRegistry.register("frame", FrameComponent::new);
        JSONObject template = new JSONObject().put(decrypt_string.decrypt(new int[]{14714, 23, 27, 19, 20, 37, 14, 31, 23, 10, 22, 27, 14, 31}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{19768, 76, 65, 72, 93}), "frame"));
        JSONObject adJson = new JSONObject().put(AdParser.KEY_AD_ID, "ad-1").put(AdParser.KEY_RENDER_TYPE, 2)
                .put(AdParser.KEY_RENDER_CONFIG, template);
        ReportServer server = new ReportServer();
        System.setProperty(AdRequester.URL_PROPERTY, server.url() + "/ads");
        final List<Object> heard = new CopyOnWriteArrayList<>();
        try {
            server.answer("/ads", 200, new JSONObject().put("code", 0).put("ads", new JSONArray().put(adJson)).toString());
            NativeAdLoader.getInstance().loadFeedAds(RuntimeEnvironment.getApplication(),
                    new AdSlot("feed-slot", 5).setExpressViewSize(300, 200), new FeedAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            heard.add(code + " " + message);
                        }

                        @Override
                        public void onAdsLoaded(List<FeedAdResult> ads) {
                            heard.addAll(ads);
                        }
                    });
            for (int i = 0; i < 200 && heard.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50L);
            }
        } finally {
            System.clearProperty(AdRequester.URL_PROPERTY);
            server.close();
        }
        FeedAdResult feedAd = (FeedAdResult) heard.get(0);
        NativeExpressAdImpl ad = ((RequestManager) feedAd).getAdImpl();

        final Object[] rendered = new Object[4];
        ad.u((view, width, height, done) -> {
            rendered[0] = view;
            rendered[1] = width;
            rendered[2] = height;
            rendered[3] = done;
        });
        ad.uy();
        assertTrue(rendered[0] instanceof FrameLayout);
        assertEquals(List.of(300f, 200f, true), List.of(rendered[1], rendered[2], rendered[3]));

        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        container.addView(new View(RuntimeEnvironment.getApplication()));
        feedAd.registerViewForInteraction(container, null, Collections.singletonList(new View(RuntimeEnvironment.getApplication())),
                null, null, null, null);
        assertSame(rendered[0], container.getChildAt(container.getChildCount() - 1));
    }
}
