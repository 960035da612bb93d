package com.bytedance.sdk.openadsdk.core.web;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ReportServer;

/** The page that the settings name is fetched ahead and kept for the web view. */
@RunWith(RobolectricTestRunner.class)
public class WebPreloaderTest {
    @Test
    public void theSettingsPageIsFetchedAndKept() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        try (ReportServer server = new ReportServer()) {
            server.answer("/page", 200, "<html>ad</html>");
            // The page's address sits in the settings answer under RawAdData's hidden keys.
            SdkSettings.getInstance().update(new JSONObject().put(
                    decrypt_string.decrypt(new int[]{0x4c58, 0x28, 0x3d, 0x2a, 0x3e, 0x37, 0x2a, 0x35, 0x39, 0x36, 0x3b, 0x3d, 0x7, 0x32, 0x2b}),
                    new JSONObject().put(decrypt_string.decrypt(new int[]{0xd953, 0x26, 0x21, 0x3f}), server.url() + "/page")));

            WebPreloader.preload(null);

            long end = System.currentTimeMillis() + 5000;
            while (!"<html>ad</html>".equals(WebPreloader.preloadedData) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertEquals("<html>ad</html>", WebPreloader.preloadedData);
            assertEquals(server.url() + "/page", WebPreloader.lastPreloadKey);
            assertEquals("/page", server.requests().get(0).path);
        }
    }
}
