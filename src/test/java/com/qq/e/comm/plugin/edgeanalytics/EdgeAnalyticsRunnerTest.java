package com.qq.e.comm.plugin.edgeanalytics;

import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A trigger hands the script configs of its mask, as the settings name them, to the edge-analytics
 * manager; each waits there for the script engine, which never loads.
 */
@RunWith(RobolectricTestRunner.class)
public class EdgeAnalyticsRunnerTest {

    private static JSONObject script(String posId) throws Exception {
        return new JSONObject()
                .put(decrypt_string.decrypt(new int[]{42337, 18, 15}), "token-" + posId)
                .put(decrypt_string.decrypt(new int[]{65107, 33, 56}), posId)
                .put(decrypt_string.decrypt(new int[]{51178, 153, 136, 137}), 1);
    }

    @Test
    public void startUpAndRequestTriggersHandTheirScriptsToTheEngine() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        ConfigManager settings = PluginManager.getInstance().getDataCache();
        settings.put(decrypt_string.decrypt(new int[]{56226, 199, 207, 195, 204, 195, 199, 198}), 1);
        settings.put(decrypt_string.decrypt(new int[]{53427, 214, 210, 214, 208, 208}), script("p1").toString());
        settings.put(decrypt_string.decrypt(new int[]{8106, 207, 203, 207, 222, 201, 204, 205}), script("p4").toString());
        com.qq.e.comm.plugin.edgeanalytics.ConfigManager manager = com.qq.e.comm.plugin.edgeanalytics.ConfigManager.getInstance();
        manager.start();
        Field field = manager.getClass().getDeclaredField("pending");
        field.setAccessible(true);
        Map<?, ?> pending = (Map<?, ?>) field.get(manager);

        EdgeAnalyticsRunner.run(1);
        assertTrue(pending.containsKey("p1"));

        AdInfo2 ad = new AdInfo2("1101152570", "ad-1", null, "trace-1", AdType.NATIVE, new JSONObject(), RequestType.DEFAULT);
        EdgeAnalyticsRunner.run(4, ad);
        assertTrue(pending.containsKey(EdgeAnalyticsConfig.joinKey("p4", AdType.NATIVE.getId())));
    }
}
