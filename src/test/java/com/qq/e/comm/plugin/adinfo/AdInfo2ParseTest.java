package com.qq.e.comm.plugin.adinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A server's ad node becomes an AdInfo2 with its template config, app settings and type. */
@RunWith(RobolectricTestRunner.class)
public class AdInfo2ParseTest {

    @Test
    public void adNodeIsParsedIntoTheAdModel() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject()
                .put(decrypt_string.decrypt(new int[]{21107, 18, 3, 3, 58, 23}), "1101152570"));
        String version = "10001";
        JSONObject node = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{40969, 121, 102, 122, 74, 111, 110}), new JSONObject().put(version, 3))
                .put(decrypt_string.decrypt(new int[]{37152, 65, 80, 80, 127, 83, 84, 65, 84, 69, 127, 84, 88, 84}), new JSONObject())
                .put(decrypt_string.decrypt(new int[]{44359, 35, 53}), 4.5);

        AdInfo2 ad = new AdInfo2("1101152570", "ad-1", null, "trace-1", AdType.REWARDVIDEOAD, node, RequestType.DEFAULT);

        assertEquals(AdType.REWARDVIDEOAD, ad.getAdType());
        assertEquals("trace-1", ad.getCallbackKey());
        assertEquals(3, ad.getRemoteConfig().getInt(version, 0));
        assertNotNull(ad.getSettings());
        assertEquals(4.5, ad.getRating(), 0.0);
        assertNull(ad.getProduct());
    }
}
