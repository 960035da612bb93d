package com.bytedance.sdk.openadsdk.core.oe.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A download event with its ad as JSON: read with the ad parsed by AdParser, and written with the
 * ad's own JSON. The reader and the writer name their keys with different hidden arrays, so each
 * side is built with its own side's names.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeEventTest {

    @Test
    public void readsAndWritesAnEventWithItsAd() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        JSONObject ad = new JSONObject()
                .put(AdParser.KEY_AD_TYPE, 5)
                .put(AdParser.KEY_LANDING_PAGE_URL, "https://landing.invalid/");
        JSONObject in = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{21691, 207, 218, 220}), "app name")
                .put(decrypt_string.decrypt(new int[]{36557, 168, 181, 185, 191, 172}), new JSONObject().put("k", 1))
                .put(decrypt_string.decrypt(new int[]{46130, 95, 83, 70, 87, 64, 91, 83, 94, 109, 95, 87, 70, 83}), ad);

        BridgeEvent event = BridgeEvent.fromJson(in);

        assertEquals("app name", event.tag);
        assertNull(event.label);
        assertEquals(1, event.extras.getInt("k"));
        assertEquals(5, event.model.getAdType());
        assertEquals("https://landing.invalid/", event.model.getLandingPageUrl());

        JSONObject out = event.toJson();

        assertEquals("app name", out.getString(decrypt_string.decrypt(new int[]{57951, 43, 62, 56})));
        JSONObject outAd = out.getJSONObject(decrypt_string.decrypt(new int[]{22781, 144, 156, 137, 152, 143, 148, 156, 145, 162, 144, 152, 137, 156}));
        assertEquals("https://landing.invalid/", outAd.getString(AdParser.KEY_LANDING_PAGE_URL));
    }
}
