package com.bytedance.sdk.openadsdk.core.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.reporting.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ReportServer;

/**
 * A click bound to an ad's container view goes down its click chain: an ad with a deep link opens
 * the link, one whose app is installed opens the app (market step), one with neither opens its landing page and its click report reaches the event server under
 * the view's tag; an ad whose clicks the interceptor blocks (click mode other than 1 on a plain
 * view) opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AdContainerViewTest {
    @Test
    public void aClickOpensTheDeepLinkElseTheLandingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        JSONObject deepLink = new JSONObject().put(decrypt_string.decrypt(
                new int[]{0x6d6e, 0xa, 0xb, 0xb, 0x1e, 0x2, 0x7, 0x0, 0x5, 0x31, 0x1b, 0x1c, 0x2}), "shop://item/7");
        AdModel linked = AdParser.parse(new JSONObject().put(AdParser.KEY_CLICK_MODE, 1)
                .put(AdParser.KEY_LANDING_PAGE_URL, "https://example.com/page")
                .put(decrypt_string.decrypt(new int[]{0x515c, 0x38, 0x39, 0x39, 0x2c, 0x3, 0x30, 0x35, 0x32, 0x37}), deepLink));
        new AdContainerView(app, linked, "embeded_ad", 1).bindAdView(new View(app), null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("shop://item/7"), started.getData());

        // An ad whose app is installed (its report info names the package) opens the app.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.shop");
        ResolveInfo shop = new ResolveInfo();
        shop.activityInfo = new ActivityInfo();
        shop.activityInfo.packageName = "com.example.shop";
        shop.activityInfo.name = "com.example.shop.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, shop);
        AdModel market = AdParser.parse(new JSONObject().put(AdParser.KEY_CLICK_MODE, 1)
                .put(AdParser.KEY_LANDING_PAGE_URL, "https://example.com/page")
                .put(AdParser.KEY_REPORT_INFO, new JSONObject().put(decrypt_string.decrypt(
                        new int[]{56014, 170, 161, 185, 160, 162, 161, 175, 170, 145, 187, 188, 162}), "com.example.shop")));
        new AdContainerView(app, market, "embeded_ad", 1).bindAdView(new View(app), null);
        assertEquals("com.example.shop.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ReportServer server = new ReportServer();
        System.setProperty(ReportManager.URL_PROPERTY, server.url() + "/events");
        try {
            AdModel plain = AdParser.parse(new JSONObject().put(AdParser.KEY_CLICK_MODE, 1)
                    .put(AdParser.KEY_LANDING_PAGE_URL, "https://example.com/page"));
            new AdContainerView(app, plain, "feed_card", 1).bindAdView(new View(app), null);
            started = shadowOf(app).getNextStartedActivity();
            assertEquals(TTWebPageActivity.class.getName(), started.getComponent().getClassName());
            long end = System.currentTimeMillis() + 5000L;
            while (!reported(server, "feed_card") && System.currentTimeMillis() < end) {
                Thread.sleep(20L);
            }
            assertTrue(reported(server, "feed_card"));
        } finally {
            System.clearProperty(ReportManager.URL_PROPERTY);
            server.close();
        }

        AdModel blocked = AdParser.parse(new JSONObject().put(AdParser.KEY_LANDING_PAGE_URL, "https://example.com/page"));
        new AdContainerView(app, blocked, "embeded_ad", 1).bindAdView(new View(app), null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A native video view's show step (its extra steps on) reports the click under its own event. */
    @Test
    public void aNativeVideoViewsClickIsReportedByItsShowStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        ReportServer server = new ReportServer();
        System.setProperty(ReportManager.URL_PROPERTY, server.url() + "/events");
        try {
            AdModel ad = AdParser.parse(new JSONObject().put(AdParser.KEY_CLICK_MODE, 1)
                    .put(AdParser.KEY_LANDING_PAGE_URL, "https://example.com/page"));
            new AdContainerView(app, ad, "video_feed", 1) {
                @Override
                protected boolean isExtraEnabled() {
                    return true;
                }
            }.bindAdView(new View(app), null);
            String event = decrypt_string.decrypt(new int[]{43111, 4, 11, 14, 4, 12, 34, 17, 2, 9, 19});
            long end = System.currentTimeMillis() + 5000L;
            while (!reported(server, event) && System.currentTimeMillis() < end) {
                Thread.sleep(20L);
            }
            assertTrue(reported(server, event));
        } finally {
            System.clearProperty(ReportManager.URL_PROPERTY);
            server.close();
        }
    }

    private static boolean reported(ReportServer server, String tag) {
        for (ReportServer.Request request : server.requests()) {
            if (request.text().contains(tag)) {
                return true;
            }
        }
        return false;
    }
}
