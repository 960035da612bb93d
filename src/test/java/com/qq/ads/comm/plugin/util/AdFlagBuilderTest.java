package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;

import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.e.comm.plugin.request.AdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A request's capability flags: without a configured list only the built-in kinds get bit 6. */
@RunWith(RobolectricTestRunner.class)
public class AdFlagBuilderTest {

    private static int flagsFor(AdType type) {
        AdParams params = new AdParams();
        params.setConfig(type);
        params.setAppName("1101152570");
        return AdFlagBuilder.buildFlags(params);
    }

    @Test
    public void builtInKindsAloneAreWhitelistedWithoutAConfiguredList() {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        int always = (1 << 17) | (1 << 19) | (1 << 21) | (1 << 24);

        int splash = flagsFor(AdType.SPLASH);
        int nativeAd = flagsFor(AdType.NATIVE);

        assertEquals(always, splash & always);
        assertEquals(1 << 6, splash & (1 << 6));
        assertEquals(0, nativeAd & (1 << 6));
    }
}
