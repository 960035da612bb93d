package com.bytedance.sdk.openadsdk.core.ag.store;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings3.SettingsCache;
import com.bytedance.sdk.openadsdk.core.storage.AbstractStore;
import com.common.decrypt_string;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ReportServer;

/**
 * The config store's start (ConfigStore.init, on the SDK's task thread): with the feature switch
 * on it posts its report to the store server under its key, and keeps the answer's values, which
 * getValue reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {
    private ReportServer server;

    @Before
    public void setUp() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        server = new ReportServer();
        System.setProperty(AbstractStore.URL_PROPERTY, server.url());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(AbstractStore.URL_PROPERTY);
        server.close();
    }

    @Test
    public void theStoreLoadsItsValuesFromTheServer() throws Exception {
        String path = "/" + decrypt_string.decrypt(new int[]{51821, 30, 29, 1, 12, 30, 5});
        server.answer(path, 200, "{\"region\":\"eu-1\"}");
        SettingsCache.getInstance().setFeatureEnabled(true);

        ConfigStore.init();
        for (int i = 0; i < 200 && !"eu-1".equals(ConfigStore.getInstance().getValue("region")); i++) {
            Thread.sleep(20L);
        }

        assertEquals(path, server.requests().get(0).path);
        assertEquals("eu-1", ConfigStore.getInstance().getValue("region"));
    }
}
