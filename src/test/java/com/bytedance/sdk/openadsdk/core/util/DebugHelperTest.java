package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Without the SDK's debug mode, the app's manifest debuggable flag decides whether the SDK runs in debug. */
@RunWith(RobolectricTestRunner.class)
public class DebugHelperTest {
    @Test
    public void theManifestDebuggableFlagMakesADebugRun() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(DebugHelper.isDebuggable());
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(DebugHelper.isDebuggable());
    }
}
