package com.bytedance.sdk.openadsdk.core.settings3;

import static org.junit.Assert.assertEquals;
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

/** The settings answer's switches, as SettingsManager keeps them and gates the SDK's parts by them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

    @Before
    public void setUp() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
    }

    private static void load(int status, int frequency) throws Exception {
        SettingsManager.getInstance().loadConfig(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{28073, 199, 204, 221, 246, 216, 220, 204, 220, 204, 246, 197, 192, 196, 192, 221}), frequency)
                .put(decrypt_string.decrypt(new int[]{22488, 170, 189, 169, 135, 186, 173, 177, 180, 188, 135, 183, 168, 172}), status));
    }

    @Test
    public void theAnswersStatusAllowsAllNoneOrAllButCategoryFive() throws Exception {
        load(1, 5);
        assertEquals(5, SettingsManager.getInstance().getFrequency());
        assertTrue(SettingsManager.getInstance().isAllowed(5));
        assertFalse(SettingsManager.getInstance().isAllowed(0));

        load(3, 7);
        assertTrue(SettingsManager.getInstance().isAllowed(4));
        assertFalse(SettingsManager.getInstance().isAllowed(5));

        load(0, 7);
        assertFalse(SettingsManager.getInstance().isAllowed(4));

        SettingsManager.getInstance().clear();
        assertFalse(SettingsManager.getInstance().isEnabled());
        assertFalse(SettingsManager.getInstance().isAllowed(1));
    }
}
