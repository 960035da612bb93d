package com.qq.e.comm.plugin.adloader;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

import java.nio.charset.UnsupportedCharsetException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mediation config: made once, it reads its cache and starts its request at once. The request
 * body is encoded by a charset that a hidden string names, so under the stand-in decoder the job
 * stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void theConfigRequestStopsAtItsHiddenCharset() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject()
                .put(decrypt_string.decrypt(new int[]{21107, 18, 3, 3, 58, 23}), "1101152570"));
        try {
            ConfigManager.getInstance(RuntimeEnvironment.getApplication());
            fail();
        } catch (ExceptionInInitializerError e) {
            assertTrue(e.getCause() instanceof UnsupportedCharsetException);
        } catch (NoClassDefFoundError e) {
            // The charset constant already failed its initialisation in an earlier test.
            assertTrue(String.valueOf(e.getCause()).contains(UnsupportedCharsetException.class.getName()));
        }
    }
}
