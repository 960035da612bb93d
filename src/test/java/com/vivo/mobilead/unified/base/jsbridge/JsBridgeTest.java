package com.vivo.mobilead.unified.base.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Job f: the H5 page's calls (the bridge's JavaScript methods, called directly: Robolectric runs no
 * JavaScript) reach the page's listener as messages; bad payloads and a failing listener stay
 * inside the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private final List<String> calls = new ArrayList<>();
    private final List<JsMessage> messages = new ArrayList<>();

    private JsBridge.JsBridgeListener listener(final boolean fail) {
        InvocationHandler handler = (proxy, method, args) -> {
            calls.add(method.getName());
            messages.add((JsMessage) args[0]);
            if (fail) {
                throw new IllegalStateException("listener failed");
            }
            return null;
        };
        return (JsBridge.JsBridgeListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{JsBridge.JsBridgeListener.class}, handler);
    }

    @Test
    public void pageCallsReachTheListenerWithTheirPayload() throws Exception {
        JsBridge bridge = new JsBridge();
        bridge.setListener(listener(false));
        JSONObject payload = new JSONObject().put("n", 1);
        JSONObject message = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{33566, 110, 127, 108, 127, 115, 109}), payload)
                .put(decrypt_string.decrypt(new int[]{52735, 160, 160, 156, 158, 147, 147, 157, 158, 156, 148, 160, 150, 155}), "m1");

        bridge.sendTrack(message.toString());
        bridge.closeWebview(message.toString());
        bridge.reduceTime(message.toString());

        assertEquals(2, calls.size());
        assertEquals("onSendTrack", calls.get(0));
        assertEquals("onCloseWebview", calls.get(1));
        assertEquals("m1", messages.get(0).getMessageId());
        assertEquals(payload.toString(), messages.get(0).getPayload().toString());
    }

    @Test
    public void badPayloadAndFailingListenerStayInTheBridge() {
        JsBridge bridge = new JsBridge();
        bridge.setListener(listener(false));
        bridge.sendTrack("not json");
        assertTrue(calls.isEmpty());

        bridge.setListener(listener(true));
        bridge.closeWobbleObserver("{}");
        bridge.getAdsData("{}");
        assertEquals(2, calls.size());
    }
}
