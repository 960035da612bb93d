package com.bytedance.sdk.openadsdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A page's commands through the old JS bridge: a query is answered from its host, a forwarding
 * command hands its data to the host, an unknown command is answered -1. Command and answer names
 * are the arrays the bridge uses.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /** A host that is muted and records the commands it hears; other queries answer null. */
    static BridgeHost host(List<Object[]> calls) {
        return (BridgeHost) Proxy.newProxyInstance(BridgeHost.class.getClassLoader(), new Class<?>[]{BridgeHost.class},
                (proxy, method, args) -> {
                    calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    switch (method.getName()) {
                        case "getContext": return RuntimeEnvironment.getApplication();
                        case "isMuted": return true;
                        case "isVisible": return false;
                        default: return null;
                    }
                });
    }

    @Test
    public void commandsReachTheHostAndUnknownOnesAreAnsweredMinusOne() throws Exception {
        List<Object[]> calls = new ArrayList<>();
        BridgeHost host = host(calls);
        JsBridge bridge = new JsBridge(host);

        JSONObject muted = bridge.dispatch(decrypt_string.decrypt(new int[]{609, 8, 18, 55, 8, 4, 22, 0, 3, 13, 4}), null);
        assertEquals(1, muted.getInt(decrypt_string.decrypt(new int[]{42113, 226, 238, 229, 228})));
        assertTrue(muted.getBoolean(decrypt_string.decrypt(new int[]{56359, 81, 78, 66, 80, 116, 83, 70, 83, 82, 84})));

        JSONObject click = new JSONObject().put("x", 3);
        JSONObject answer = bridge.dispatch(decrypt_string.decrypt(new int[]{15116, 126, 105, 124, 99, 126, 120, 77, 104}), click);
        assertEquals(1, answer.getInt(decrypt_string.decrypt(new int[]{50348, 207, 195, 200, 201})));
        Object[] last = calls.get(calls.size() - 1);
        assertEquals("handleClick", last[0]);
        assertSame(click, last[1]);

        JSONObject unknown = bridge.dispatch("noSuchCommand", new JSONObject());
        assertEquals(-1, unknown.getInt(decrypt_string.decrypt(new int[]{24451, 224, 236, 231, 230})));
    }

    /** A host without a sensor provider answers the sensor commands -1. */
    @Test
    public void sensorCommandsWithoutAProviderAreAnsweredMinusOne() throws Exception {
        JsBridge bridge = new JsBridge(host(new ArrayList<>()));
        JSONObject answer = bridge.dispatch(decrypt_string.decrypt(new int[]{64567, 68, 66, 85, 68, 84, 69, 94, 85, 82, 104, 86, 71, 71, 104, 86, 83}), new JSONObject());
        assertEquals(-1, answer.getInt(decrypt_string.decrypt(new int[]{5866, 137, 133, 142, 143})));
    }
}
