package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings answer, as the settings getters hand it to the code that reads it whole. */
@RunWith(RobolectricTestRunner.class)
public class TimeWindowGateTest {

    @Before
    public void setUp() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
    }

    private static void settings(long start, long end, int flag) throws Exception {
        AdSdkContext.getSettings().update(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{32972, 191, 184, 173, 190, 184}), start)
                .put(decrypt_string.decrypt(new int[]{40686, 139, 128, 138}), end)
                .put(decrypt_string.decrypt(new int[]{217, 191, 182, 171, 186, 188, 134, 189, 171, 182, 169}), flag));
    }

    @Test
    public void theFlagHoldsOnlyInsideTheWindowThatTheSettingsAnswerGives() throws Exception {
        long now = System.currentTimeMillis();
        settings(now - 60_000L, now + 60_000L, 1);
        assertTrue(TimeWindowGate.isFlagEnabled());

        settings(now - 60_000L, now + 60_000L, 0);
        assertFalse(TimeWindowGate.isFlagEnabled());

        settings(now + 60_000L, now + 120_000L, 1);
        assertFalse(TimeWindowGate.isInTimeWindow());
        assertFalse(TimeWindowGate.isFlagEnabled());
    }
}
