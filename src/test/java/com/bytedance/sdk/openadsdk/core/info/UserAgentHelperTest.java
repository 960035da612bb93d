package com.bytedance.sdk.openadsdk.core.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAgentHelperTest {

    @Before
    public void setUp() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theUserAgentFollowsThePrefixFromTheSettingsOrTheBuiltInOne() throws Exception {
        AdSdkContext.getSettings().update(new JSONObject().put(SdkSettings.KEY_USER_AGENT_PREFIX, "host/1 "));
        assertEquals("host/1 Dalvik", UserAgentHelper.getUserAgent("Dalvik"));

        AdSdkContext.getSettings().update(new JSONObject());
        String builtIn = UserAgentHelper.getUserAgent("Dalvik");
        assertTrue(builtIn.endsWith("Dalvik"));
        assertTrue(builtIn.length() > "Dalvik".length());
    }
}
