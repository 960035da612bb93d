package com.qq.e.comm.plugin.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdItem;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash cache's per-position settings: which cached items preload and how often one shows. */
@RunWith(RobolectricTestRunner.class)
public class SplashSettingsTest {
    private static final String POS_ID = "splash-1";
    private ConfigManager dataCache;

    @Before
    public void setUp() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject()
                .put(decrypt_string.decrypt(new int[]{21107, 18, 3, 3, 58, 23}), "1101152570"));
        dataCache = PluginManager.getInstance().getDataCache();
    }

    /** The position's settings as a load's answer brings them (ConfigManager.setJsonConfig). */
    private void positionSettings(JSONObject values) throws Exception {
        dataCache.setJsonConfig(POS_ID, new JSONObject()
                .put(decrypt_string.decrypt(new int[]{28799, 15, 19, 30, 28, 26, 18, 26, 17, 11}), values));
    }

    private AdItem item(JSONObject node) {
        return new AdItem("1101152570", POS_ID, "trace-1", "label", node, RequestType.DEFAULT);
    }

    @Test
    public void aServedItemPreloadsOnlyWhenTheSettingsAllowACount() throws Exception {
        AdItem item = item(new JSONObject());
        assertFalse(SplashSettings.shouldPreload(item));

        // The item's position id is not set by its constructor, so the plain setting applies.
        dataCache.put(decrypt_string.decrypt(new int[]{31168, 179, 176, 172, 161, 179, 168, 147, 171, 169, 176, 147,
                168, 175, 183, 132, 165, 172, 161, 185}), 2);
        assertTrue(SplashSettings.shouldPreload(item));
        assertFalse(SplashSettings.shouldPreload(null));
    }

    @Test
    public void aLimitAbove10000IsTakenFromTheAdsExperimentConfig() throws Exception {
        String limitKey = decrypt_string.decrypt(new int[]{12795, 136, 139, 151, 164, 151, 139, 143, 146, 150, 158});
        positionSettings(new JSONObject().put(limitKey, 3));
        assertEquals(300, SplashSettings.getLimit(POS_ID));

        positionSettings(new JSONObject().put(limitKey, 20001));
        dataCache.put(decrypt_string.decrypt(new int[]{34435, 240, 243, 239, 220, 239, 243, 247, 234, 238, 230}), 20001);
        SplashSettings.recordCacheTime(item(new JSONObject().put(
                decrypt_string.decrypt(new int[]{40969, 121, 102, 122, 74, 111, 110}), new JSONObject().put("20001", 7))));
        assertEquals(700, SplashSettings.getLimit(POS_ID));
    }
}
