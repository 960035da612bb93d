package com.bytedance.sdk.openadsdk.core.landing.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** A plain (not video) ad's click opens its landing page in the SDK's web page, with its page address. */
@RunWith(RobolectricTestRunner.class)
public class LandingRouterTest {
    @Test
    public void aPlainAdsLandingPageOpensInTheWebPage() {
        LandingRouter router = new LandingRouter(new AdModel(), RuntimeEnvironment.getApplication(), "feed", 5);
        router.setFillParams(true);
        router.setPageUrl("https://shop.example/item");

        assertTrue(router.handle(new HashMap<String, Object>()));

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TTWebPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://shop.example/item", intent.getStringExtra(decrypt_string.decrypt(new int[]{36419, 54, 49, 47})));
    }

    /** A category-2 ad's landing link opens as a view intent; a link that is no web address is refused. */
    @Test
    public void aCategoryTwoAdOpensItsLinkDirectly() throws Exception {
        AdModel ad = AdParser.parse(new JSONObject().put(AdParser.KEY_AD_CATEGORY, 2)
                .put(AdParser.KEY_LANDING_PAGE_URL, "https://shop.example/direct"));
        assertTrue(new LandingRouter(ad, RuntimeEnvironment.getApplication(), "feed", 5).handle(new HashMap<String, Object>()));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://shop.example/direct", intent.getDataString());

        AdModel bad = AdParser.parse(new JSONObject().put(AdParser.KEY_AD_CATEGORY, 2)
                .put(AdParser.KEY_LANDING_PAGE_URL, "shop://item"));
        assertFalse(new LandingRouter(bad, RuntimeEnvironment.getApplication(), "feed", 5).handle(new HashMap<String, Object>()));
    }
}
