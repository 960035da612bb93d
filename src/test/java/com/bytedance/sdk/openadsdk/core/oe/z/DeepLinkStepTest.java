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

/** The obfuscated deep link step (oe.z.f_2) opens the ad's app link in a new task; without a link it opens nothing. */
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

        assertTrue(new f_2(app, ad, "reward").oe());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("shop://item/9", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        info.setTitle("");
        assertFalse(new f_2(app, ad, "reward").oe());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
