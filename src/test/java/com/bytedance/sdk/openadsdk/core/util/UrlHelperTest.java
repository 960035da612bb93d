package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The request parameter that the manager's switch and value, from the settings answer, add. */
@RunWith(RobolectricTestRunner.class)
public class UrlHelperTest {

    @Test
    public void headersCarryTheSettingsValueOnlyWhileTheSwitchIsOn() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        LogUtils.openDebugLog();
        String key = decrypt_string.decrypt(new int[]{62057,17,68,13,12,31,0,10,12,68,0,13});

        AdSdkContext.getSettings().update(new JSONObject()
                .put(AdSdkManager.KEY_PARAM_SWITCH, 1).put(AdSdkManager.KEY_PARAM_VALUE, "v1"));
        Map<String, String> headers = new HashMap<>();
        UrlHelper.putHeaders(headers);
        assertEquals("v1", headers.get(key));

        AdSdkContext.getSettings().update(new JSONObject().put(AdSdkManager.KEY_PARAM_VALUE, "v1"));
        headers.clear();
        UrlHelper.putHeaders(headers);
        assertTrue(headers.isEmpty());
    }
}
