package com.bytedance.sdk.openadsdk.core.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The click chain's deep-link step opens the ad's app link in a new task and takes the click. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandler2Test {
    @Test
    public void theAdsDeepLinkIsOpened() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        AdInfo info = new AdInfo();
        info.setTitle("shop://item/7");
        DeepLinkHandler2 handler = new DeepLinkHandler2(null, new AdModel(), "feed", info, RuntimeEnvironment.getApplication());

        assertTrue(handler.handle(new HashMap<String, Object>()));

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("shop://item/7", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
