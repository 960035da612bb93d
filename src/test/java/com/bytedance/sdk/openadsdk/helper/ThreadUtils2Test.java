package com.bytedance.sdk.openadsdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The ad SDK's thread helper: background tasks on the shared pool, main-thread work by the settings. */
@RunWith(RobolectricTestRunner.class)
public class ThreadUtils2Test {

    @Before
    public void setUp() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aRegisteredTaskRunsOnAPoolThreadUnderItsName() throws Exception {
        AtomicReference<String> threadName = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        ThreadUtils2.registerCallback(new NamedRunnable("save-ad") {
            @Override
            public void run() {
                threadName.set(Thread.currentThread().getName());
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("save-ad", threadName.get());
    }

    @Test
    public void offTheMainThreadWorkIsPostedUnlessTheSettingsSayToRunItWhereItIs() throws Exception {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        Runnable work = () -> ranOn.set(Thread.currentThread());

        Thread caller = new Thread(() -> ThreadUtils2.runWithLog(work));
        caller.start();
        caller.join();
        assertFalse(caller.equals(ranOn.get()));
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(Looper.getMainLooper().getThread(), ranOn.get());

        AdSdkContext.getSettings().update(new JSONObject().put(SdkSettings.KEY_RUN_ON_CURRENT_THREAD, 1));
        Thread caller2 = new Thread(() -> ThreadUtils2.runWithLog(work));
        caller2.start();
        caller2.join();
        assertEquals(caller2, ranOn.get());
    }
}
