package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.nativeexpress.json.ExpressJsonBuilder;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The express ad's JSON built for the page from the ad, and answered through the bridge filtered by the page's field list. */
@RunWith(RobolectricTestRunner.class)
public class JsNativeExpressHandlerTest {

    @Test
    public void pageGetsTheExpressJsonWithOnlyTheFieldsItAsksFor() throws Exception {
        JSONObject ad = new JSONObject().put(AdParser.KEY_EXPRESS_TEMPLATE,
                new JSONObject().put("id", "t1").put("name", "tpl-a").put("css", "b-css"));
        JSONObject express = ExpressJsonBuilder.buildSizedExpressJson(320, 180, true, AdParser.parse(ad));
        String nameKey = decrypt_string.decrypt(new int[]{22899, 7, 22, 30, 3, 31, 18, 7, 22, 44, 35, 31, 6, 20, 26, 29});
        String cssKey = decrypt_string.decrypt(new int[]{21003, 111, 98, 109, 109, 84, 127, 110, 102, 123, 103, 106, 127, 110, 84, 91, 103, 126, 108, 98, 101});
        assertEquals("tpl-a", express.getString(nameKey));
        assertEquals("b-css", express.getString(cssKey));

        AdSessionHandlersTest.PageHost host = new AdSessionHandlersTest.PageHost();
        BridgeDispatcher dispatcher = BridgeDispatcher.newConfig(host).setSerializer(AdSessionHandlersTest.NO_CONVERTER).setStrict().build();
        JsNativeExpressHandler.register(dispatcher, express);
        String method = decrypt_string.decrypt(new int[]{56544, 135, 133, 148, 164, 129, 148, 129});
        String fields = decrypt_string.decrypt(new int[]{65350, 45, 35, 63, 53});
        host.bridge.invokeMethod(AdSessionHandlersTest.call(method, new JSONObject().put(fields, new JSONArray().put(nameKey))));
        shadowOf(Looper.getMainLooper()).idle();

        // The bridge answers the call; the reply's text is put together from hidden strings
        // (ErrorFormatter), so the answer's content is checked at the handler the bridge calls.
        assertEquals(1, host.scripts.size());
        JSONObject answer = new JsNativeExpressHandler(express).execute(new JSONObject().put(fields, new JSONArray().put(nameKey)), null);
        assertEquals("tpl-a", answer.getString(nameKey));
        assertFalse(answer.has(cssKey));
    }
}
