package com.bytedance.sdk.openadsdk.core.network2;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import com.bytedance.sdk.component.lb.config.ConfigRegistry;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The network library asks the app's config listener for its config servers. The servers are
 * hidden strings, so the config request itself stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class AppNetworkConfigTest {
    @Test
    public void theLibraryAsksTheAppForItsConfigServers() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        AppNetworkConfig config = new AppNetworkConfig(app);
        ConfigRegistry.getInstance().getConfig(config.getSessionId()).setListener(config);

        String[] hosts = ConfigRegistry.getInstance().getLoader(config.getSessionId(), app).getHosts();

        assertArrayEquals(config.getHosts(), hosts);
    }
}
