package com.bytedance.sdk.openadsdk.core.live.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A live ad's click goes to the live plugin's bridge (handed in by the host) with the live
 * room's link once the plugin reports itself active (mode 2); the plugin's answer is the result.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAdActionTest {
    @Test
    public void aLiveClickReachesThePluginsBridge() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        AdModel ad = AdParser.parse(new JSONObject().put(AdParser.KEY_ROOM_ID, "7001").put("live_status", 2));
        final List<String> links = new ArrayList<>();
        LiveAdAction action = new LiveAdAction();
        action.setBridge(new Bridge() {
            @Override
            public ValueSet values() {
                return null;
            }

            @Override
            public <T> T call(int methodId, ValueSet args, Class<T> resultType) {
                if (methodId == 3 && args.intValue(0) == 1) {
                    return resultType.cast(2);
                }
                if (methodId == 0) {
                    links.add(args.stringValue(0));
                    return resultType.cast(0);
                }
                return null;
            }
        });

        int result = action.execute(RuntimeEnvironment.getApplication(), ad, null);

        assertEquals(0, result);
        assertEquals(1, links.size());
        assertNotNull(links.get(0));
    }
}
