package com.bytedance.sdk.openadsdk.core.live.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.video.metrics.ClickReportUtils;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The controller launches the live plugin (its bridge call 5) when it is torn down only once the
 * settings answer succeeded with the live switch on, and only once.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveControllerTest {
    @After
    public void forgetTheHostAndSettings() {
        AdSdkManager.getInstance().setBridge(null);
        AdSdkContext.getSettings().update(new JSONObject());
    }

    @Test
    public void thePluginIsLaunchedOnceAndOnlyWhileTheSettingsAllowIt() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        final AtomicInteger launches = new AtomicInteger();
        final Bridge plugin = new Bridge() {
            @Override
            public ValueSet values() {
                return null;
            }

            @Override
            public <T> T call(int methodId, ValueSet args, Class<T> resultType) {
                if (methodId == 5) {
                    launches.incrementAndGet();
                }
                return null;
            }
        };
        AdSdkManager.getInstance().setBridge(new Bridge() {
            @Override
            public ValueSet values() {
                return null;
            }

            @Override
            public <T> T call(int methodId, ValueSet args, Class<T> resultType) {
                if (methodId == 2) {
                    return resultType.cast(plugin);
                }
                if (methodId == 6) {
                    return resultType.cast(Boolean.TRUE);
                }
                return null;
            }
        });
        LiveController controller = new LiveController();

        controller.onDestroy();
        assertEquals(0, launches.get());

        AdSdkContext.getSettings().update(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{47267, 194, 199, 252, 207, 202, 213, 198, 252, 208, 215, 194, 215, 214, 208}), 1)
                .put(SdkSettings.KEY_ENABLED_TYPES, new JSONObject().put(SdkSettings.KEY_LIVE_ENABLED, 1)));
        controller.onDestroy();
        controller.onDestroy();
        assertEquals(1, launches.get());
    }

    /**
     * The live plugin comes from the host's bridge (the plugin's id 2), which the host sets: the
     * SDK's start sets none, so a live ad counts as one only once the host's bridge hands it out.
     */
    @Test
    public void liveAdsCountOnceTheHostsBridgeHandsOutThePlugin() throws Exception {
        AdSdkManager.getInstance().setBridge(null);
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        AdModel live = AdParser.parse(new JSONObject().put(AdParser.KEY_ROOM_ID, "7001"));
        assertFalse(ClickReportUtils.isEligible(live));

        AdSdkManager.getInstance().setBridge(new standin.HostBridge(RuntimeEnvironment.getApplication()));
        assertTrue(ClickReportUtils.isEligible(live));
    }
}
