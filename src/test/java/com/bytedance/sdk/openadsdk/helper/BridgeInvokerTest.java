package com.bytedance.sdk.openadsdk.helper;

import static org.junit.Assert.assertEquals;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** An event goes to the bridge that the host handed the SDK, as call 100 with the message under key 0. */
public class BridgeInvokerTest {
    @After
    public void tearDown() {
        AdSdkManager.getInstance().setBridge(null);
    }

    @Test
    public void anEventReachesTheHostBridge() {
        final List<String> calls = new ArrayList<>();
        AdSdkManager.getInstance().setBridge(new Bridge() {
            @Override
            public ValueSet values() {
                return null;
            }

            @Override
            public <T> T call(int methodId, ValueSet args, Class<T> resultType) {
                calls.add(methodId + ":" + args.stringValue(0));
                return null;
            }
        });

        BridgeInvoker.dispatchEvent("host-event");

        assertEquals(1, calls.size());
        assertEquals("100:host-event", calls.get(0));
    }
}
