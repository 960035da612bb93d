/*
 * A sliding-window limiter: subclasses supply the maximum count and window length, and
 * checkAndBlock records an attempt or reports that the limit is hit. When blocked, it sets the
 * flag and posts a main-looper task that clears it once the remaining window time passes. blocked
 * and blockDuration are static, so every limiter shares one flag, while the record queue belongs
 * to each instance. mostFrequentKey counts keys among the retained records.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * 频率限制控制器，在特定时间内只允许进行特定次数的操作
 */
public abstract class FrequencyLimiter {

    /**
     * 当前是否被限制住
     */
    private static volatile boolean blocked = false;
    /**
     * blocked 持续的时间 ms
     */
    private static volatile long blockDuration = 0;

    /**
     * Created lazily on the first block and bound to the main looper, so unblock tasks run on the
     * main thread.
     */
    private Handler handler;

    // offer 新的 Record 到 records 队尾
    private final Queue<Record> records = new LinkedList<>();

    protected FrequencyLimiter() {
    }

    /**
     * 尝试记录一次行为。
     *
     * @param key 唯一 key
     * @return 是否满足限制
     */
    private synchronized boolean tryRecord(String key) {
        // Once the queue holds maxCount records, only the oldest is compared. Example: maxCount 3,
        // window 1000, records at 0, 200, 400 and now 700 gives a gap of 700, so the call is
        // refused and blocked for 300 ms; at now 1100 the oldest is dropped and the new record is
        // kept. A refused attempt is not queued.
        final long now = System.currentTimeMillis();
        // 特定时间窗口内允许执行的次数
        final int maxCount = getMaxCount();
        // 限定时间单位,单位为 ms
        final long window_ms = getWindowMillis();

        // The size > 0 test means the first call always records, even when maxCount is zero or
        // negative.
        if (records.size() > 0 && records.size() >= maxCount) {
            Record one = records.peek();
            // abs keeps the gap positive if the system clock moves backwards.
            long jetLag = Math.abs(now - one.time);
            if (jetLag > window_ms) {
                records.poll();
                records.offer(new Record(now, key));
                return false;
            } else {
                setBlockDuration(window_ms - jetLag);
                return true;
            }
        } else {
            records.offer(new Record(now, key));
            return false;
        }
    }

    /**
     * 检查当前条件是否满足限制
     *
     * @param key 唯一 key
     * @return 当前是否处于限制状态中
     */
    public synchronized boolean checkAndBlock(String key) {
        if (tryRecord(key)) {
            setBlocked(true);
            // Each refused call posts its own unblock task, using the duration just stored by
            // tryRecord.
            scheduleUnblock(blockDuration);
        } else {
            setBlocked(false);
        }

        return blocked;
    }

    private void scheduleUnblock(long timeDelay) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBlocked(false);
            }
        }, timeDelay);
    }

    private synchronized void setBlocked(boolean v) {
        blocked = v;
    }

    /**
     * Unsynchronized read; the volatile field makes the latest write visible.
     */
    public boolean isBlocked() {
        return blocked;
    }

    protected abstract int getMaxCount();

    // 单位 ms
    protected abstract long getWindowMillis();

    private synchronized void setBlockDuration(long duration) {
        blockDuration = duration;
    }

    /**
     * 获取当前记录集中出现次数最多的事件唯一 blockable_key
     *
     * @return blockable_key
     */
    public String mostFrequentKey() {
        // The fixed fallback value is returned when no records exist.
        String ret = com.common.decrypt_string.decrypt(new int[]{3255});
        int count = Integer.MIN_VALUE;

        synchronized (this) {
            Map<String, Integer> maps = new HashMap<>();
            // Example: keys a, b, a give a=2 and b=1, so a is returned; on a tie, HashMap
            // iteration order decides because only a strictly larger count replaces the current
            // choice.
            for (Record record : records) {
                if (maps.containsKey(record.key)) {
                    maps.put(record.key, maps.get(record.key) + 1);
                } else {
                    maps.put(record.key, 1);
                }
            }

            for (String key : maps.keySet()) {
                int local = maps.get(key);
                if (count < local) {
                    count = local;
                    ret = key;
                }
            }
        }

        return ret;
    }

    /**
     * One attempt: its time in ms decides expiry in tryRecord, and its key feeds mostFrequentKey.
     */
    private static class Record {
        private final long time;
        // 以 key 作为唯一 id 表示
        private final String key;

        private Record(long time, String key) {
            this.time = time;
            this.key = key;
        }
    }
}
