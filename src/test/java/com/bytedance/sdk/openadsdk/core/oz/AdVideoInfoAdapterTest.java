package com.bytedance.sdk.openadsdk.core.oz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdVideoInfo2;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdVideoInfoAdapterTest {

    private static String key(int... code) {
        return decrypt_string.decrypt(code);
    }

    @Test
    public void readsTheAdsVideoInfoAndFallsBackWithoutAnAd() throws Exception {
        JSONObject extras = new JSONObject().put("k", 7);
        JSONObject json = new JSONObject()
                .put(key(54505, 128, 141), "id1")
                .put(key(14130, 71, 64, 94), "cover.png")
                .put(key(45767, 162, 191, 183, 181, 162, 180, 180, 152, 160, 162, 180, 179, 178, 181, 162, 152, 183, 181, 174, 168, 181, 174, 179, 190), "http://v/1.mp4")
                .put(key(65508, 135, 145, 151, 144, 139, 137, 187, 135, 139, 137, 148, 139, 138, 129, 138, 144, 151), extras);
        AdModel ad = new AdModel();
        ad.setVideoInfo(AdVideoInfo2.fromJson(json));

        AdVideoInfoAdapter info = new AdVideoInfoAdapter(ad);
        assertEquals("id1", info.u());
        assertEquals("cover.png", info.z());
        assertEquals("http://v/1.mp4", info.ln());
        assertEquals("7", info.ci().get("k"));

        AdVideoInfoAdapter empty = new AdVideoInfoAdapter(null);
        assertEquals(key(4292), empty.u());
        assertNull(empty.ln());
        assertNull(empty.ci());
    }
}
