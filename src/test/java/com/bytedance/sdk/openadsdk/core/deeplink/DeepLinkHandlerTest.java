package com.bytedance.sdk.openadsdk.core.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdSettings2;
import com.bytedance.sdk.openadsdk.core.settings2.ReportInfo;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {

    /** An ad whose deep-link mode is 3 opens its link as the click's step and stops the chain there. */
    @Test
    public void opensTheAdsDeepLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        AdModel ad = new AdModel();
        ad.setAdSettings2(new AdSettings2(new JSONObject().put(decrypt_string.decrypt(
                new int[]{26509, 236, 248, 249, 226, 210, 226, 253, 232, 227}), 3)));
        ReportInfo link = new ReportInfo();
        link.setUrl("shop://item/42");
        DeepLinkHandler handler = new DeepLinkHandler(link, app);
        handler.setAd(ad);
        handler.setTag("feed");

        assertTrue(handler.handle(new HashMap<>()));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("shop://item/42"), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
