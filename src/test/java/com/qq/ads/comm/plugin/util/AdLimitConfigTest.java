package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.AdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The per-placement limits: both interstitial kinds read one configured value, others 50. */
@RunWith(RobolectricTestRunner.class)
public class AdLimitConfigTest {

    @Test
    public void interstitialKindsShareTheConfiguredLimit() {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        PluginManager.getInstance().getDataCache().put(
                decrypt_string.decrypt(new int[]{42916, 202, 197, 193, 220, 212, 203, 212, 199, 208}), 7);

        assertEquals(7, AdLimitConfig.getTypeLimit(AdType.UNIFIED_INTERSTITIAL, "pos-1"));
        assertEquals(7, AdLimitConfig.getTypeLimit(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN, "pos-1"));
        assertEquals(50, AdLimitConfig.getTypeLimit(AdType.UNIFIED_BANNER, "pos-1"));
        assertEquals(50, AdLimitConfig.getTypeLimit(AdType.SPLASH, "pos-1"));
    }
}
