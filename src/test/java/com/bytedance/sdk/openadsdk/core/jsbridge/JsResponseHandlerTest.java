package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.download.AdEventCache;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page asks for a download's state by its id: it gets what the download manager last recorded
 * for that id, and without an id the default answer.
 */
@RunWith(RobolectricTestRunner.class)
public class JsResponseHandlerTest {

    @Test
    public void pageGetsTheLastRecordedStateOfItsDownload() throws Exception {
        String id = decrypt_string.decrypt(new int[]{1278, 159, 154, 161, 154, 145, 137, 144, 161, 146, 145, 159, 154, 161, 151, 154});
        String event = decrypt_string.decrypt(new int[]{14873, 125, 118, 110, 119, 117, 118, 120, 125, 74, 109, 120, 109, 108, 106});
        String progress = decrypt_string.decrypt(new int[]{56761, 221, 214, 206, 215, 213, 214, 216, 221, 233, 203, 214, 218, 220, 202, 202, 235, 216, 205, 220});
        AdEventCache.recordStat("https://cdn.invalid/game.apk", 3, 40);
        AdEventCache.recordStat("https://cdn.invalid/game.apk", 2, 55);

        JSONObject state = new JsResponseHandler().execute(new JSONObject().put(id, "https://cdn.invalid/game.apk"), null);
        assertEquals(2, state.getInt(event));
        assertEquals(55, state.getInt(progress));

        JSONObject none = new JsResponseHandler().execute(new JSONObject(), null);
        assertEquals(1, none.getInt(decrypt_string.decrypt(new int[]{55604, 87, 91, 80, 81})));
        assertEquals(4, none.length());
    }
}
