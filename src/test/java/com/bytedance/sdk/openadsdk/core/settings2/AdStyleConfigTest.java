package com.bytedance.sdk.openadsdk.core.settings2;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An ad style's interaction type, as the settings answer allows it through the manager. */
@RunWith(RobolectricTestRunner.class)
public class AdStyleConfigTest {

    @Test
    public void aTypeThatTheSettingsForbidFallsBackToNone() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        AdSdkContext.getSettings().update(new JSONObject().put(AdSdkManager.KEY_TYPE_SEVEN_ALLOWED, 0));
        AdStyleConfig allowed = new AdStyleConfig();
        allowed.setInteractionType(4);
        assertEquals(4, allowed.getInteractionType());

        AdStyleConfig forbidden = new AdStyleConfig();
        forbidden.setInteractionType(7);
        assertEquals(0, forbidden.getInteractionType());
    }
}
