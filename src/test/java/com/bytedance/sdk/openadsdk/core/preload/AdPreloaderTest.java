package com.bytedance.sdk.openadsdk.core.preload;

import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.adexpress.cache.TemplateInfoManager;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * An ad answer's template is handed to the express template cache, which saves it and says so.
 * The save starts the template cache's singleton; its own sandbox (another instrumentation
 * config) keeps that from the template cache's own tests, which start it themselves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.sdk.openadsdk.core.preload")
public class AdPreloaderTest {
    @Test
    public void anAdsTemplateIsSaved() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        AdModel ad = new AdModel();
        ad.setRawJson(new JSONObject().put("template", new JSONObject()
                .put("id", "card_1").put("url", "http://127.0.0.1/card_1").put("name", "card")
                .put("content", "<div></div>").put("version", "3")));
        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] saved = {false};

        AdPreloader.preloadTemplates(Collections.singletonList(ad), new TemplateInfoManager.LoadCallback() {
            @Override
            public void onSuccess() {
                saved[0] = true;
                done.countDown();
            }

            @Override
            public void onFailure() {
                done.countDown();
            }
        });

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(saved[0]);
    }
}
