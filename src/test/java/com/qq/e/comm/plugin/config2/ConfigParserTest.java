package com.qq.e.comm.plugin.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job b (config2): the parser's source is asked; its endpoint is a hidden string, so the request
 * fails and the source's default answer, kept in the data cache, reaches the request info.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

    @Test
    public void defaultAnswerOfTheSourceReachesTheRequestInfo() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject());
        String listName = "list1";
        JSONObject answer = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{51974, 112}), listName)
                .put(decrypt_string.decrypt(new int[]{63701, 185}), new JSONArray().put("a").put("b"));
        PluginManager.getInstance().getDataCache().put(decrypt_string.decrypt(new int[]{11266, 99, 112, 99, 117, 110, 97, 119}), answer.toString());

        ConfigParser.getInstance().start();

        JSONObject info = null;
        for (int i = 0; i < 100 && info == null; i++) {
            Thread.sleep(50);
            info = ConfigParser.getInstance().getInfo();
        }
        assertNotNull(info);
        assertEquals("[\"a\",\"b\"]", info.getJSONArray(listName).toString());
    }
}
