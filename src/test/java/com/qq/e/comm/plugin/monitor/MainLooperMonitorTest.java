package com.qq.e.comm.plugin.monitor;

import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The looper's dispatch lines reach the listeners as the start and end of each message. */
@RunWith(RobolectricTestRunner.class)
public class MainLooperMonitorTest {
    @Test
    public void aListenerSeesAMessageStartBeforeItRuns() throws Exception {
        HandlerThread thread = new HandlerThread("looper");
        thread.start();
        MainLooperMonitor monitor = MainLooperMonitor.getInstance(thread.getLooper());
        AtomicBoolean inMessage = new AtomicBoolean();
        monitor.addListener(new MainLooperMonitor.MessageListener() {
            @Override
            public void onMessageStart() {
                inMessage.set(true);
            }

            @Override
            public void onMessageEnd() {
                inMessage.set(false);
            }
        });
        AtomicBoolean seen = new AtomicBoolean();
        CountDownLatch ran = new CountDownLatch(1);
        new Handler(thread.getLooper()).post(() -> {
            seen.set(inMessage.get());
            ran.countDown();
        });

        assertTrue(ran.await(5, TimeUnit.SECONDS));
        monitor.release();
        thread.quit();
        assertTrue(seen.get());
    }
}
