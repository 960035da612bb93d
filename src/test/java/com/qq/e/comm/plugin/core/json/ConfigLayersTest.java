package com.qq.e.comm.plugin.core.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.Base64;

import com.qq.e.comm.plugin.env.PluginManager;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plugin's config layers: server data saved to files, read back by the next start. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLayersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Before
    public void start() {
        PluginManager.getInstance().initialize(context, new JSONObject());
    }

    @Test
    public void serverConfigIsKeptAndReadBackByTheNextStart() {
        ConfigManager config = PluginManager.getInstance().getDataCache();
        config.saveRemoteStore("remote-1", encode("{\"timeout\":30,\"name\":\"r\"}"));
        config.saveMemoryStore("settings-1", encode("{\"timeout\":10}"));
        config.saveParamStore("params-1", encode("{\"9001\":{\"timeout\":5}}"));

        // settings shadow the remote config, placement params shadow both for their placement
        assertEquals(10, config.getInt("timeout", 0));
        assertEquals(5, config.getIntWithDefault("timeout", "9001", 0));
        assertEquals("r", config.getString("name"));

        ConfigManager next = new ConfigManager(context);
        assertEquals(10, next.getInt("timeout", 0));
        assertEquals(5, next.getIntWithDefault("timeout", "9001", 0));
        assertEquals("r", next.getString("name"));
    }

    @Test
    public void dataThatDoesNotDecodeIsNotSavedAndClearingParamsDropsThem() {
        ConfigManager config = PluginManager.getInstance().getDataCache();
        config.saveRemoteStore("bad", "%%% not base64 %%%");
        assertNull(new ConfigManager(context).getString("name"));

        config.saveParamStore("params-1", encode("{\"9001\":{\"timeout\":5}}"));
        config.saveParamStore(null, null);
        assertEquals(7, config.getIntWithDefault("timeout", "9001", 7));
        assertEquals(7, new ConfigManager(context).getIntWithDefault("timeout", "9001", 7));
    }

    @Test
    public void valuesPutAtRunTimeAreSeenButNotKept() {
        ConfigManager config = PluginManager.getInstance().getDataCache();
        config.put("limit", 3);
        assertEquals(3, config.getInt("limit", 0));
        assertEquals(0, new ConfigManager(context).getInt("limit", 0));
    }
}
