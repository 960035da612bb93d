package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.UnsupportedCharsetException;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's start path: init, then startSdk. startSdk stops at the plugin availability check,
 * whose charset name is a hidden string; the start still counts once, so a second call returns.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {
    @Test
    public void startSdkRunsOnceUpToTheHiddenCharset() {
        SdkInitializer.init(RuntimeEnvironment.getApplication(), new JSONObject());
        try {
            SdkInitializer.startSdk(new JSONObject());
            fail("the hidden charset name stops the start");
        } catch (LinkageError e) {
            // A test before this one in the same run may have failed the class's start already.
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertTrue(cause instanceof UnsupportedCharsetException
                    || String.valueOf(e.getMessage()).contains("EncodingConstants"));
        }
        assertTrue(SdkInitializer.isStarted());
        assertTrue(SdkInitializer.getInitElapsedTime() > 0);
        SdkInitializer.startSdk(new JSONObject());
    }

    @Test
    public void dailyRunKeepsTheStorageStateItReports() {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        DailyMaintenance.run(RuntimeEnvironment.getApplication());
        // scoped storage (Android 11 and later): the state is -1
        assertEquals(-1, PrefsStore.getInt(decrypt_string.decrypt(new int[]{1090, 39, 49, 54, 45, 50}), 0));
    }
}
