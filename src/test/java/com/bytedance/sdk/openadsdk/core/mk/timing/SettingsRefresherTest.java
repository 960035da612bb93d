package com.bytedance.sdk.openadsdk.core.mk.timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.report.ReportHelper;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Once the refresh interval has passed, the probe binds the service the settings name and records the time. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRefresherTest {
    @Test
    public void theProbeBindsTheSettingsServiceAndRecordsItsTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        SdkSettings.getInstance().update(new JSONObject()
                .put(AdSdkManager.KEY_CONNECTOR_PACKAGE, "com.example.market")
                .put(AdSdkManager.KEY_CONNECTOR_ACTION, "com.example.market.BIND"));
        Intent service = AdSdkManager.getInstance().getConnectorConfig();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName("com.example.market", "com.example.market.ProbeService"), new Binder());

        long before = System.currentTimeMillis();
        new SettingsRefresher().checkAndRefresh(null, 0);

        assertTrue(ReportHelper.getInstance().getStartTime() >= before);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
