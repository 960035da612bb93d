package com.bytedance.sdk.openadsdk.core.live.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.deeplink.InteractionHandler;
import com.bytedance.sdk.openadsdk.core.live.init.LiveInitializer;
import com.bytedance.sdk.openadsdk.core.settings.AdSwitchFlags;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The live plugin's start: a switch level of 5 starts the live controller, which hands the
 * plugin's bridge (given by the host for the plugin's id 2) its handler; once the plugin reports
 * itself active through that handler, the click chain's live step hands a live ad's click to the
 * plugin with the ad's bundle and stops the chain there.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeHandlerTest {
    @After
    public void forgetTheHost() {
        AdSdkManager.getInstance().setBridge(null);
    }

    @Test
    public void theClickChainsLiveStepReachesThePluginOnceItIsActive() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        final CountDownLatch registered = new CountDownLatch(1);
        final List<Object> handlers = new CopyOnWriteArrayList<>();
        final List<Object> launches = new CopyOnWriteArrayList<>();
        final Bridge plugin = new Bridge() {
            @Override
            public ValueSet values() {
                return null;
            }

            @Override
            public <T> T call(int methodId, ValueSet args, Class<T> resultType) {
                if (methodId == 9) {
                    handlers.add(args.objectValue(0, Object.class));
                    registered.countDown();
                } else if (methodId == 0) {
                    launches.add(args.objectValue(0, Object.class));
                    return resultType.cast(0);
                }
                return null;
            }
        };
        AdSdkManager.getInstance().setBridge(new Bridge() {
            @Override
            public ValueSet values() {
                return null;
            }

            @Override
            public <T> T call(int methodId, ValueSet args, Class<T> resultType) {
                if (methodId == 2) {
                    return resultType.cast(plugin);
                }
                if (methodId == 6) {
                    return resultType.cast(Boolean.TRUE);
                }
                return null;
            }
        });

        new AdSwitchFlags(5 << 4, true);

        assertTrue(registered.await(10, TimeUnit.SECONDS));
        // The handler is handed out while the controller is still being built on the SDK's thread.
        for (int i = 0; i < 1000 && LiveInitializer.getController() == null; i++) {
            Thread.sleep(10);
        }
        JsBridgeHandler handler = (JsBridgeHandler) handlers.get(0);
        AdModel ad = AdParser.parse(new JSONObject().put(AdParser.KEY_ROOM_ID, "7001").put("live_status", 2)
                .put(AdParser.KEY_INTERACTION_CODE, 101));
        InteractionHandler liveStep = new InteractionHandler(ad, RuntimeEnvironment.getApplication(), "1", null);
        assertFalse(liveStep.handle(new HashMap<String, Object>()));

        handler.call(2, BridgeCallFactory.create().put(0, 2).put(2, new HashMap<String, Object>()).build(), null);

        assertTrue(liveStep.handle(new HashMap<String, Object>()));
        assertEquals(1, launches.size());
        assertNotNull(launches.get(0));
        assertTrue(launches.get(0) instanceof BridgeParams);
    }
}
