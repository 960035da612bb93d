package com.bytedance.sdk.openadsdk.core.oe.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A download's status code and scene reach the host's bridge as its numbered calls. */
@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {
    @After
    public void tearDown() {
        AdSdkManager.getInstance().setBridge(null);
    }

    @Test
    public void statusAndSceneReachTheHostsBridge() {
        final List<Integer> calls = new ArrayList<>();
        final List<Object> params = new ArrayList<>();
        AdSdkManager.getInstance().setBridge(new Bridge() {
            @Override
            public ValueSet values() {
                return null;
            }

            @Override
            public <T> T call(int methodId, ValueSet args, Class<T> resultType) {
                calls.add(methodId);
                params.add(args.objectValue(0, BridgeParams.class));
                return null;
            }
        });

        AdBridge.sendStatusCode(3);
        AdBridge.sendDownloadScene(1);

        List<Integer> expected = new ArrayList<>();
        expected.add(26);
        expected.add(30);
        assertEquals(expected, calls);
        assertNotNull(params.get(0));
        assertNotNull(params.get(1));
    }
}
