package com.bytedance.sdk.openadsdk.core.ag.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.settings3.SettingsCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With the settings' device-level switch on, the report first reads the last report's time from
 * its store; the store's default for an absent time is a hidden string, which is no number, so
 * the report stops there and no level reaches the settings cache.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStatsTest {
    @Test
    public void theDeviceLevelReportStopsAtTheHiddenDefaultTime() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        SdkSettings.getInstance().update(new JSONObject().put(SdkSettings.KEY_ENABLED_TYPES,
                new JSONObject().put(DeviceStats.KEY_DEVICE_LEVEL, 1)));
        SettingsCache.getInstance().setLevel(-5);

        assertThrows(NumberFormatException.class, () -> DeviceStats.getInstance().reportStats());
        assertEquals(-5, SettingsCache.getInstance().getLevel());
    }
}
