package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * CrashCapture puts its crash handler in front of the app's once the setting allows it. (Saving an SDK
 * crash stops at the hidden charset name, see the README.)
 */
@RunWith(RobolectricTestRunner.class)
public class CrashCaptureTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
    private final List<Throwable> passedOn = new ArrayList<>();
    private final Thread.UncaughtExceptionHandler passedOnHandler = (thread, error) -> passedOn.add(error);

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    private Thread.UncaughtExceptionHandler installAndWait() throws InterruptedException {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        CrashCapture.scheduleHandlerInstall();
        for (int i = 0; i < 100 && Thread.getDefaultUncaughtExceptionHandler() == before; i++) {
            Thread.sleep(50);
        }
        return Thread.getDefaultUncaughtExceptionHandler();
    }

    @Test
    public void handlerIsInstalledAndPassesAnAppCrashOnWithoutSavingIt() throws Exception {
        PluginManager.getInstance().initialize(context, new JSONObject());
        PluginManager.getInstance().getDataCache().put(decrypt_string.decrypt(new int[]{30414, 188, 171, 173, 171}), 1);
        Thread.setDefaultUncaughtExceptionHandler(passedOnHandler);

        Thread.UncaughtExceptionHandler handler = installAndWait();
        assertNotSame(passedOnHandler, handler);
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("app bug"));

        File dir = new File(context.getCacheDir(), decrypt_string.decrypt(new int[]{61308, 27, 24, 8, 35, 31, 14, 29, 15, 20}));
        assertFalse(new File(dir, decrypt_string.decrypt(new int[]{49039, 236, 253, 238, 252, 231})).exists());
        assertEquals(1, passedOn.size());
    }
}
