package com.bytedance.sdk.openadsdk.dr.u;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The second bridge's handlers, called as the dispatcher calls them: a page's click with its two
 * points reaches the session as the page's click, and a data-less command is kept with the
 * page's events; a handler whose session is gone answers an empty object and does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DrBridgeHandlersTest {

    private static String key(int... code) {
        return decrypt_string.decrypt(code);
    }

    @Test
    public void pageClicksAndCommandsReachTheSession() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        AdSession session = new AdSession(RuntimeEnvironment.getApplication());
        JSONObject points = new JSONObject()
                .put(key(15525, 209, 202, 253), 1)
                .put(key(6116, 144, 139, 189), 2)
                .put(key(60029, 13, 20, 11, 18, 9, 37), 3)
                .put(key(61261, 61, 36, 59, 34, 57, 20), 4);
        JSONObject data = new JSONObject()
                .put(key(42494, 136, 151, 154, 155, 145, 183, 144, 152, 145), points)
                .put(key(54539, 111, 126, 121, 106, 127, 98, 100, 101), 2);

        assertEquals("{}", new x(session).execute(data, null).toString());
        assertEquals("{}", new f(session).execute(new JSONObject(), null).toString());
        assertEquals("{}", new x(null).execute(data, null).toString());

        assertEquals(Arrays.asList(
                "click{\"x1\":1,\"y1\":2,\"x2\":3,\"y2\":4,\"type\":2}",
                "command_b"), session.getSentEvents());
    }
}
