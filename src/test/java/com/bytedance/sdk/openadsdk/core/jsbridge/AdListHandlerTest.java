package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page asks the ad list method for the ad and its items, called directly as the bridge calls it
 * (the bridge's answer text is built from hidden strings, so a page can't read it back here).
 */
@RunWith(RobolectricTestRunner.class)
public class AdListHandlerTest {

    private static String key(int... code) {
        return decrypt_string.decrypt(code);
    }

    @Test
    public void answersTheAdAndAtMostThreeItems() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            items.add(new JSONObject().put("item", i));
        }
        AdListHandler handler = new AdListHandler(AdParser.parse(new JSONObject()
                .put(AdParser.KEY_LANDING_PAGE_URL, "https://landing.invalid/")), items);

        JSONObject result = handler.execute(new JSONObject().put(key(60343, 214, 211, 196, 232, 217, 194, 218), 5), null)
                .getJSONObject(key(55922, 22, 19, 6, 19));

        JSONArray ads = result.getJSONObject(key(56544, 134, 137, 146, 147, 148, 178, 133, 147))
                .getJSONArray(key(6272, 227, 242, 229, 225, 244, 233, 246, 229, 243));
        assertEquals("https://landing.invalid/", ads.getJSONObject(0).getString(AdParser.KEY_LANDING_PAGE_URL));
        JSONArray answered = result.getJSONObject(key(18246, 53, 35, 37, 41, 40, 34, 20, 35, 53))
                .getJSONArray(key(6272, 227, 242, 229, 225, 244, 233, 246, 229, 243));
        assertEquals(3, answered.length());
        assertEquals(2, answered.getJSONObject(2).getInt("item"));
    }
}
