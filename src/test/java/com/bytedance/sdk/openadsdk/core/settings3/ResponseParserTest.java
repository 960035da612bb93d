package com.bytedance.sdk.openadsdk.core.settings3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.utils.StringCodec;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * A server's wrapped answer is unwrapped to the JSON it carries, and a body goes out plain while
 * the native encryption is unavailable.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
    @Test
    public void aWrappedAnswerIsUnwrappedAndABodyGoesOutPlain() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        JSONObject answer = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{15354, 151, 159, 137, 137, 155, 157, 159}), "ok")
                .put(decrypt_string.decrypt(new int[]{9838, 13, 23, 30, 6, 11, 28}), 3)
                .put(decrypt_string.decrypt(new int[]{29945, 148, 156, 138, 138, 152, 158, 156}),
                        StringCodec.encode("{\"interval\":30}"));
        AdResponseData response = new AdResponseData(true, 200, "OK", new HashMap<>(), answer.toString(), 0L, 0L);

        Pair<Boolean, JSONObject> parsed = ResponseParser.parseResponse(response, "settings", false);
        assertTrue(parsed.first);
        assertEquals(30, parsed.second.getInt("interval"));

        Pair<Integer, JSONObject> body = ResponseParser.getInstance().resolve("{\"slot\":\"a\"}", false);
        assertEquals(3, (int) body.first);
        assertEquals("a", body.second.getString("slot"));
    }
}
