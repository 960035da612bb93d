package com.tencent.turingfd.sdk.ams.au;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Asks the host's device info provider on its own thread. Its answer goes into the request's map
 * only while requestDew still waits (done unset); then the waiter is woken.
 */
public class Foxnut extends Thread {
    private final Ginkgo ginkgo;
    private final AtomicBoolean done;
    private final Map<String, String> map;
    private final ITuringDeviceInfoProvider provider;
    private final long start;
    private final Object lock;

    public Foxnut(Ginkgo ginkgo, AtomicBoolean done, Map<String, String> map, ITuringDeviceInfoProvider provider,
                  long start, Object lock) {
        this.ginkgo = ginkgo;
        this.done = done;
        this.map = map;
        this.provider = provider;
        this.start = start;
        this.lock = lock;
    }

    @Override
    public void run() {
        String id = null;
        try {
            id = provider.getDeviceId();
        } catch (Throwable ignored) {
        }
        synchronized (lock) {
            if (!done.get() && id != null) {
                map.put(StringTable.get(StringTable.DEVICE_ID_KEY), id);
            }
            TimingStats.record(21, System.currentTimeMillis() - start);
            lock.notifyAll();
        }
    }
}
