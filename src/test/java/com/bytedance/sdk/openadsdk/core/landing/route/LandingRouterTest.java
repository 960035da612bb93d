package com.bytedance.sdk.openadsdk.core.landing.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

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
}
