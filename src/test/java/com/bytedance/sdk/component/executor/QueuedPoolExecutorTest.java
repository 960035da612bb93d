package com.bytedance.sdk.component.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.thread.NamedThreadFactory;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueuedPoolExecutorTest {

    @Test
    public void backlogGrowsTheCoreSizeAndADrainedQueueRestoresIt() throws Exception {
        QueuedPoolExecutor pool = new QueuedPoolExecutor(4, 16, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("queued-test"));
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger ran = new AtomicInteger();
        Runnable task = () -> {
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            ran.incrementAndGet();
        };
        for (int i = 0; i < 12; i++) {
            pool.submitTask(task);
        }
        // Four run and eight wait: twice the core size is queued, so the next execute grows it.
        pool.execute(task);
        assertEquals(8, pool.getCorePoolSize());

        release.countDown();
        pool.shutdown();
        assertTrue(pool.awaitTermination(10, TimeUnit.SECONDS));
        assertEquals(13, ran.get());
        assertEquals(4, pool.getCorePoolSize());
    }
}
