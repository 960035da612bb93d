package com.bytedance.sdk.openadsdk.core.oz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardConfigTest {

    /** The settings are one instance for every test: leave them empty again. */
    @After
    public void clearSettings() {
        SdkSettings.getInstance().update(new JSONObject());
    }

    private static String key(int... code) {
        return decrypt_string.decrypt(code);
    }

    /**
     * An ad whose JSON carries the card's ad object shows the card only while the settings allow
     * a daily count above today's (the count's prefs keys are hidden strings, so under the
     * stand-in decoder today's count reads 0).
     */
    @Test
    public void cardShowsWithinTheSettingsDailyLimit() throws Exception {
        JSONObject image = new JSONObject().put("url", "http://127.0.0.1/i.png");
        JSONObject json = new JSONObject()
                .put(AdParser.KEY_APP_TITLE, "title")
                .put(AdParser.KEY_APP_NAME, "app")
                .put(AdParser.KEY_ICON, image)
                .put(AdParser.KEY_ITEMS, new JSONArray().put(image))
                .put(key(20071, 20, 23, 11, 6, 20, 15, 56, 4, 6, 21, 3), new JSONObject()
                        .put(key(43600, 51, 49, 34, 52, 15, 35, 36, 49, 41, 15, 51, 63, 37, 62, 36, 15, 52, 63, 39, 62), 3));
        AdModel ad = AdParser.parse(json);

        SdkSettings.getInstance().update(new JSONObject().put(SdkSettings.KEY_CARD_DAILY_LIMIT, 0));
        assertFalse(CardConfig.u(ad));
        SdkSettings.getInstance().update(new JSONObject().put(SdkSettings.KEY_CARD_DAILY_LIMIT, 2));
        assertTrue(CardConfig.u(ad));
        assertEquals(3, CardConfig.lb(ad));
        // Without a title the card does not show.
        json.remove(AdParser.KEY_APP_TITLE);
        assertFalse(CardConfig.u(AdParser.parse(json)));
    }
}
