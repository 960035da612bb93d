package com.bytedance.sdk.openadsdk.i;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The ad SDK's crash monitor set-up (u.f): off under crash flag 8; otherwise the crash SDK starts
 * and each uncaught throwable is offered to the SDK's claim and then handed on. The claim's stack
 * markers are hidden strings, so no test stack matches them: the test stops before a claim.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashMonitorSetupTest {
    @Test
    public void setsUpTheCrashClaimUnlessSwitchedOffAndHandsCrashesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.UncaughtExceptionHandler recorder = (thread, e) -> handedOn.set(e);
        Thread.setDefaultUncaughtExceptionHandler(recorder);

        SdkSettings.getInstance().update(new JSONObject().put(SdkSettings.KEY_CRASH_FLAGS, 8));
        u.setUpCrashMonitor(app);
        assertSame(recorder, Thread.getDefaultUncaughtExceptionHandler());

        SdkSettings.getInstance().update(new JSONObject().put(SdkSettings.KEY_CRASH_FLAGS, 0));
        u.setUpCrashMonitor(app);
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertNotSame(recorder, installed);

        RuntimeException crash = new RuntimeException("crash outside the SDK");
        installed.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn.get());
    }
}
