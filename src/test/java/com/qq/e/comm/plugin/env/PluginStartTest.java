package com.qq.e.comm.plugin.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DeviceIdUtil;
import com.qq.ads.comm.plugin.util.DigestUtil;
import com.qq.e.comm.plugin.device.DeviceInfoHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host starts the plugin with its server config; the plugin then knows the app and device. */
@RunWith(RobolectricTestRunner.class)
public class PluginStartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startAndConfigUpdateSetUpAppAndDeviceInfo() throws Exception {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        JSONObject serverConfig = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{21107, 18, 3, 3, 58, 23}), "1101152570")
                .put(decrypt_string.decrypt(new int[]{62764, 92, 90}), 7);
        PluginManager manager = PluginManager.getInstance();
        assertTrue(manager.initialize(context, serverConfig));
        assertEquals("1101152570", manager.getLoader().getAppId());
        assertEquals(context.getPackageName(), manager.getLoader().getHostPackageName());
        assertEquals(7, manager.getRefresher().getVersion());
        assertNotNull(manager.getDataCache());

        assertEquals(0, manager.getHolder().getScreenWidth());
        manager.onConfigUpdate(serverConfig);
        assertTrue(manager.getHolder().getScreenWidth() > 0);

        assertEquals(DigestUtil.getStringDigest("a1b2c3d4"), DeviceInfoHolder.DeviceIdHelper.getDeviceId(context));
        DeviceIdUtil.init(context);
        assertEquals("a1b2c3d4", DeviceIdUtil.getDeviceIdPair().first);
    }
}
