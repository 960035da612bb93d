package com.bytedance.sdk.openadsdk.core.oe.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The deep link step (oe.z.DeepLinkStep) opens the ad's app link in a new task; without a link it opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkStepTest {
    @Test
    public void theAdsLinkIsOpenedAndAnAdWithoutOneOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        AdModel ad = new AdModel();
        AdInfo info = new AdInfo();
        info.setTitle("shop://item/9");
        ad.setAdInfo(info);

        assertTrue(new DeepLinkStep(app, ad, "reward").open());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("shop://item/9", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        info.setTitle("");
        assertFalse(new DeepLinkStep(app, ad, "reward").open());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
