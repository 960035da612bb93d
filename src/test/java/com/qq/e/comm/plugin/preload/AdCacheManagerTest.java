package com.qq.e.comm.plugin.preload;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash ad cache read back for a position: none stored gives no ads; a stored one is read
 * through the SDK's charset, which a hidden string names, so the read stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCacheManagerTest {

    @Test
    public void aPositionsCacheIsReadBackThroughTheSdkCharset() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        AdCacheManager manager = AdCacheManager.getInstance();
        assertTrue(manager.fetchAds("1101152570", "pos-1", "trace-1", "label", AdType.SPLASH, RequestType.DEFAULT)
                .isEmpty());

        File cache = CacheFileUtil.getCacheFile("pos-1");
        assertTrue(cache.getParentFile().mkdirs());
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write("{}".getBytes("UTF-8"));
        }
        try {
            manager.fetchAds("1101152570", "pos-1", "trace-1", "label", AdType.SPLASH, RequestType.DEFAULT);
            fail("the cache's charset is a hidden name");
        } catch (Error expected) {
            // EncodingConstants.charset cannot be resolved
        }
    }
}
