package com.bytedance.sdk.openadsdk.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.openadsdk.TTM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/**
 * The debug bridge calls a module's methods by their ids. BridgeUtils registers a module only
 * under the bridge name its TTC annotation gives, a hidden string that an annotation cannot hold,
 * and finds the bridge under another hidden name; so under the stand-in decoder no module is
 * registered and EventBridge keeps a request's address. The bridge is built here as
 * BridgeUtils builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBridgeTest {

    static class Module {
        @TTM(1)
        Map<String, Object> resolve(String url) {
            return Collections.<String, Object>singletonMap("resolved", url + "?debug");
        }
    }

    @Test
    public void registeredMethodIsCalledByItsIdAndAnUnknownIdAnswersNull() throws Exception {
        EventBridge bridge = new EventBridge();
        bridge.registerMethod(1, Module.class.getDeclaredMethod("resolve", String.class));
        bridge.setTarget(new Module());
        Map<String, Object> answer = bridge.call(1, "https://ads.invalid/get");
        assertEquals("https://ads.invalid/get?debug", answer.get("resolved"));
        assertNull(bridge.call(2, "https://ads.invalid/get"));
    }
}
