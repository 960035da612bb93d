package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The third SDK crash within 5 minutes deletes the crash count and runs the module cleanup
 * (splash, reward cache, templates, settings); the caches' key-value stores are hidden-string
 * provider stores, so the test follows the count file.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void thirdSdkCrashResetsTheCountAndCleansUp() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        // The crash directory, under the stand-in's token for its hidden name.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                decrypt_string.decrypt(new int[] {8569, 45, 45, 58, 24, 26, 17, 28}));
        Throwable crash = new IllegalStateException("sdk crash");
        Throwable appCrash = new IllegalStateException("app crash");
        appCrash.setStackTrace(new StackTraceElement[] {new StackTraceElement("app.Main", "run", "Main.java", 1)});

        CrashReporter.getInstance().handleException(Thread.currentThread(), appCrash);
        assertEquals(0, dir.list().length);
        CrashReporter.getInstance().handleException(Thread.currentThread(), crash);
        CrashReporter.getInstance().handleException(Thread.currentThread(), crash);
        assertEquals(1, dir.list().length);

        CrashReporter.getInstance().handleException(Thread.currentThread(), crash);
        assertEquals(0, dir.list().length);
    }
}
