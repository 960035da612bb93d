/*
 * Keeps daily counters in SharedPreferences, one CounterBucket per period in a concurrent map. The
 * constructor reads a day count (default 3) and a window in seconds (default 1) from the config
 * cache, and returns early with no buckets or preferences when the day count is zero or less. A
 * bucket loads today's stored count and the sum of the earlier days' counts. getTotalCount adds at
 * most one to today's count per window and persists it. reset reloads the bucket once the next day
 * has begun. windowMillis is set after loadBuckets, so it is still 0 while the buckets are built.
 */
package com.qq.e.comm.plugin.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.ads.comm.plugin.util.TimeRangeUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import yaq.gdtadv;

public class CounterStore {
    private static volatile CounterStore instance;
    private volatile SharedPreferences.Editor editor;
    /**
     * How many days a bucket covers, today included; read once and final.
     */
    private final int bucketCount;
    private Map<Integer, CounterBucket> buckets;
    private SharedPreferences preferences;
    /**
     * Minimum gap, in milliseconds, between two increments of one bucket: the configured seconds
     * times 1000.
     */
    private long windowMillis;

    /**
     * Counters for one period. The lock only guards reloading: getTotalCount runs under the shared
     * read lock, while reset takes the write lock so that no count is read halfway through a
     * reload.
     */
    private class CounterBucket {
        private final int period;
        private String key;
        private final AtomicLong lastUpdate = new AtomicLong(0);
        private final ReentrantReadWriteLock lock;
        private final AtomicInteger currentCount = new AtomicInteger(0);
        private final AtomicInteger previousCount = new AtomicInteger(0);
        /**
         * Start of the next day; once the clock passes it, reset reloads the counts.
         */
        private long resetTime;

        private CounterBucket(int i) {
            this.period = i;
            this.lock = new ReentrantReadWriteLock(true);
            loadCounts();
        }

        /**
         * Day 0 supplies the write key and currentCount, and days 1 to bucketCount-1 are added
         * into previousCount. Example with 3 days and stored counts 4, 2 and 5 (today first):
         * currentCount 4, previousCount 7. Because it adds to previousCount, callers must zero
         * that field first, as reset does.
         */
        private void loadCounts() {
            String buildKey;
            for (int i = 0; i < CounterStore.bucketCountOf(CounterStore.this); i++) {
                long dayStartMillis = TimeRangeUtils.getDayStartMillis(-i);
                buildKey = CounterStore.buildKeyOf(CounterStore.this, this.period, dayStartMillis);
                int count = CounterStore.preferencesOf(CounterStore.this).getInt(buildKey, 0);
                if (i == 0) {
                    this.key = buildKey;
                    this.currentCount.set(count);
                } else {
                    this.previousCount.addAndGet(count);
                }
            }
            this.resetTime = TimeRangeUtils.getDayStartMillis(1);
        }

        /**
         * Checks the time both before and after taking the write lock, so when several threads see
         * the rollover only the first one reloads.
         */
        private void reset() {
            if (System.currentTimeMillis() < this.resetTime) {
                return;
            }
            Lock writeLock = this.lock.writeLock();
            try {
                writeLock.lock();
                if (System.currentTimeMillis() < this.resetTime) {
                    return;
                }
                this.lastUpdate.set(0L);
                this.previousCount.set(0);
                loadCounts();
            } finally {
                writeLock.unlock();
            }
        }

        /**
         * Several readers may hold the read lock together, so compareAndSet on lastUpdate lets
         * only one of them increment in each window. lastUpdate starts at 0, so the first call
         * always increments. Example with a 1000 ms window: calls at t and t+500 add one, and a
         * call at t+1500 adds another. The return value is today's count plus the earlier days,
         * such as 5 + 7 = 12.
         */
        private int getTotalCount() {
            Lock readLock = this.lock.readLock();
            int count;
            int previous;
            try {
                readLock.lock();
                long last = this.lastUpdate.get();
                long now = System.currentTimeMillis();
                // Counts at most once per window
                if (now - last > CounterStore.windowMillisOf(CounterStore.this) && this.lastUpdate.compareAndSet(last, now)) {
                    count = this.currentCount.incrementAndGet();
                    CounterStore.saveCountOf(CounterStore.this, this.key, count);
                } else {
                    count = this.currentCount.get();
                }
                previous = this.previousCount.get();
            } finally {
                readLock.unlock();
            }
            return count + previous;
        }
    }

    private CounterStore() {
        PluginManager pluginManager = PluginManager.getInstance();
        ConfigManager dataCache = pluginManager.getDataCache();
        // Zero or a negative value turns counting off: buckets stays null and the window is left
        // at 0.
        this.bucketCount = dataCache.getInt(decrypt_string.decrypt(new int[]{15159, 69, 81, 69, 67, 64}), 3);
        if (this.bucketCount <= 0) {
            return;
        }
        this.buckets = new ConcurrentHashMap<>();
        this.preferences = getPreferences(pluginManager.getAppContext());
        loadBuckets();
        this.windowMillis = dataCache.getInt(decrypt_string.decrypt(new int[]{20696, 170, 190, 170, 171, 172}), 1) * 1000L;
    }

    // Method bodies below are resolved natively through gdtadv
    static int bucketCountOf(CounterStore store) {
        return gdtadv.getIresult(339, 1, store);
    }

    private long readLastWrite(String str) {
        return gdtadv.getJresult(340, 0, this, str);
    }

    private SharedPreferences getPreferences(Context context) {
        return (SharedPreferences) gdtadv.getobjresult(341, 0, this, context);
    }

    private CounterBucket getBucket(int i) {
        return (CounterBucket) gdtadv.getobjresult(342, 0, this, Integer.valueOf(i));
    }

    private String buildKey(int i, long j) {
        return (String) gdtadv.getobjresult(343, 0, this, Integer.valueOf(i), Long.valueOf(j));
    }

    static String buildKeyOf(CounterStore store, int i, long j) {
        return (String) gdtadv.getobjresult(344, 1, store, i, j);
    }

    private void load() {
        gdtadv.getVresult(345, 0, this);
    }

    static void saveCountOf(CounterStore store, String str, int i) {
        gdtadv.getVresult(346, 1, store, str, i);
    }

    private boolean shouldReset() {
        return gdtadv.getZresult(352, 0, this);
    }

    private void saveCount(String str, int i) {
        gdtadv.getVresult(347, 0, this, str, Integer.valueOf(i));
    }

    static SharedPreferences preferencesOf(CounterStore store) {
        return (SharedPreferences) gdtadv.getobjresult(348, 1, store);
    }

    private void loadBuckets() {
        gdtadv.getVresult(349, 0, this);
    }

    static long windowMillisOf(CounterStore store) {
        return gdtadv.getJresult(350, 1, store);
    }

    Pair<Integer, Integer> getCounts(int i) {
        return (Pair) gdtadv.getobjresult(353, 0, this, Integer.valueOf(i));
    }

    public static CounterStore getInstance() {
        return (CounterStore) gdtadv.getobjresult(351, 1);
    }
}
