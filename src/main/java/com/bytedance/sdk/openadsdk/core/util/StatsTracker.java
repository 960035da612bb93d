/*
 * Counts how often each tag is started and how many whole seconds pass before it ends, keeping
 * per-tag figures both in memory for the current instance and in four key-value stores across
 * runs. recordStart and recordEnd update the in-memory maps on the caller's thread. They then post
 * store updates through MainHandler; the duration task writes the store, tries reportStats and
 * then accumulateTotal, in that order. reportStats sends one combined report only when the summed
 * stored start count is a nonzero multiple of 75. recordEnd does nothing unless a recordStart for
 * the same tag is still open.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.component.utils.MainHandler;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportCallback;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload;
import com.bytedance.sdk.openadsdk.dispatch.task.NetTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用统计适配器
 * 用于统计各标识启动/结束的耗时和次数
 */
public class StatsTracker {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile StatsTracker instance;
    /**
     * Zero until the first posted incrementCount task runs; that task loads the stored value, adds
     * one and saves it, so later tasks skip the store.
     */
    private volatile int reportCount = 0;
    /**
     * Number of recordStart calls that left two or more tags open at the same time.
     */
    private int multiPageCount = 0;
    /**
     * Sum of stored durations in seconds; 0 means not loaded yet, -1 means loading failed.
     */
    private int totalTime = 0;
    private final Map<String, Integer> launchCounts = new HashMap<>();
    /**
     * How many times countActivePages found this tag as the only open one.
     */
    private final ConcurrentHashMap<String, Integer> pageCounts = new ConcurrentHashMap<>();
    private final Map<String, Long> durations = new HashMap<>();
    /**
     * Open tags mapped to the elapsedRealtime of their latest start; recordEnd removes the entry.
     */
    private final ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();
    /**
     * Base for the uptime in seconds sent with each report.
     */
    private final long startTime;
    private KeyValueStore countStore;
    private KeyValueStore pageCountStore;
    private KeyValueStore durationStore;
    private KeyValueStore reportStore;

    private StatsTracker() {
        startTime = SystemClock.elapsedRealtime();
    }

    public static StatsTracker getInstance() {
        if (instance == null) {
            synchronized (StatsTracker.class) {
                if (instance == null) {
                    instance = new StatsTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 记录启动
     * @param tag 标识
     */
    public void recordStart(final String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // A second start for a tag that is still open counts as another launch and overwrites its
        // start time, so only the latest interval is measured.
        Integer count = launchCounts.get(tag);
        count = (count != null ? count + 1 : 1);
        launchCounts.put(tag, count);
        startTimes.put(tag, SystemClock.elapsedRealtime());
        // Checked after the put, so starting B while A is open gives size 2 and raises the
        // counter.
        if (startTimes.size() > 1) {
            multiPageCount++;
        }
        incrementCount(tag);
    }

    /**
     * 更新 store count
     * @param tag tag
     */
    public void incrementCount(final String tag) {
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Read, add one, write; the posted tasks run one after another, so these updates
                // do not interleave with each other.
                int currentCount = getCountStore().getInt(tag, 0);
                getCountStore().putInt(tag, currentCount + 1);
                if (reportCount == 0) {
                    reportCount = getReportStore().getInt(decrypt_string.decrypt(new int[]{7169,105,104,114,117,83,116,111,111,104,111,102,66,110,116,111,117}), 0);
                    reportCount = reportCount + 1;
                    getReportStore().putInt(decrypt_string.decrypt(new int[]{7169,105,104,114,117,83,116,111,111,104,111,102,66,110,116,111,117}), reportCount);
                }
            }
        });

    }

    /**
     * 记录结束
     * @param tag 标识
     */
    public void recordEnd(String tag) {
        long duration;

        // An end with no open start, or a second end for the same start, is ignored.
        if (TextUtils.isEmpty(tag) || !startTimes.containsKey(tag)) {
            return;
        }
        // Integer division drops partial seconds: 2999 ms gives 2 and 999 ms gives 0.
        duration = (SystemClock.elapsedRealtime() - startTimes.remove(tag)) / 1000;
        if (duration >= 0) {
            Long totalDuration = durations.get(tag);
            // A missing or negative running total is treated as 0 before this interval is added.
            totalDuration = (totalDuration != null && totalDuration >= 0 ? totalDuration : 0) + duration;
            durations.put(tag, totalDuration);
            addDuration(tag, duration);
        }
    }

    /**
     * 累计时间
     * @param duration duration
     */
    public void addDuration(final String tag, final long duration) {
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                long cacheTotalDuration = getDurationStore().getLong(tag, 0L);
                // A negative stored total is reset to 0 before adding.
                cacheTotalDuration = (cacheTotalDuration >= 0 ? cacheTotalDuration : 0);
                getDurationStore().putLong(tag, cacheTotalDuration + duration);
                // The stored start counts read here include every incrementCount task posted
                // before this one.
                reportStats();
                accumulateTotal(duration);
            }
        });

    }

    /**
     * On the first call it sums every stored duration, which already includes this one written
     * just before, so the duration is not added twice. Example: stored A=10 and B=5 gives 15, and
     * a later 3-second end gives 18. If the sum is 0, the next call reloads from the store.
     */
    private void accumulateTotal(long duration) {
        if (totalTime == 0) {
            try {
                @SuppressWarnings("unchecked") Map<String, Long> alDurations = (Map<String, Long>) getDurationStore().getAll();
                if (alDurations != null) {
                    for (Long time : alDurations.values()) {
                        totalTime += time;
                    }
                }
            } catch (Throwable t) {
                // Later calls add to -1, because only 0 triggers a reload.
                totalTime = -1;
            }
        } else {
            totalTime += duration;
        }

        SystemInfoReporter.reportTiming(totalTime, reportCount);
    }

    /**
     * 非线程安全
     */
    public void countActivePages() {
        // Runs only when at most one tag is open; with none open the loop does nothing, so only a
        // single open tag is counted.
        if (startTimes.size() > 1) {
            return;
        }
        Set<String> keys = startTimes.keySet();
        String activePageName;
        Integer count;
        for (String kk : keys) {
            activePageName = kk;
            count = pageCounts.get(activePageName);
            count = (count != null) ? count + 1 : 1;
            pageCounts.put(activePageName, count);
            incrementPageCount(activePageName);
        }
    }

    /**
     * 更新 store pageCount
     * @param tag tag
     */
    public void incrementPageCount(final String tag) {
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                int currentCount = getPageCountStore().getInt(tag, 0);
                getPageCountStore().putInt(tag, currentCount + 1);
            }
        });


    }

    /**
     * 构建并上报统计数据,非线程安全
     */
    private void reportStats() {
        JSONArray pages, extras;
        String tag;
        Integer count;
        Long totalTime;
        Set<String> keys;
        int totalCount = 0;
        try {
            // Stored start counts for all runs, summed to decide whether to report.
            @SuppressWarnings("unchecked") Map<String, Integer> counts = (Map<String, Integer>) getCountStore().getAll();
            if (counts == null) return;
            for (Integer count1 : counts.values()) {
                totalCount += count1;
            }
            // 累计次数每满 75 次上报一次
            if (!(totalCount != 0 && totalCount % 75 == 0)) {
                return;
            }

            // pages holds this instance's in-memory figures for each tag started since the
            // instance was created.
            pages = new JSONArray();
            keys = launchCounts.keySet();
            Integer pageCount;
            for (String key : keys) {
                tag = key;
                count = launchCounts.get(tag);
                totalTime = durations.get(tag);
                pageCount = pageCounts.get(tag);
                JSONObject params = new JSONObject();
                try {
                    params.put(decrypt_string.decrypt(new int[]{57167,33,46,34,42}), tag);
                    params.put(decrypt_string.decrypt(new int[]{37714,32,49}), (count != null ? count : 0));
                    params.put(decrypt_string.decrypt(new int[]{10271,121,107}), (totalTime != null ? totalTime : 0L));
                    params.put(decrypt_string.decrypt(new int[]{6286,239,253,237}), (pageCount != null ? pageCount : 0));
                    pages.put(params);
                } catch (JSONException e) {
                    // A failure for one tag drops only that tag's entry.
                    e.printStackTrace();
                }
            }

            // 基于存储中的累计数据
            extras = new JSONArray();
            // extras holds the stored cumulative figures for each tag in the count store; it stays
            // empty if either the duration map or the page-count map is null.
            @SuppressWarnings("unchecked") Map<String, Long> alDurations = (Map<String, Long>) getDurationStore().getAll();
            @SuppressWarnings("unchecked") Map<String, Integer> alPageCounts = (Map<String, Integer>) getPageCountStore().getAll();
            if (alDurations != null && alPageCounts != null) {
                keys = counts.keySet();
                for (String key : keys) {
                    tag = key;
                    count = counts.get(tag);
                    totalTime = alDurations.get(tag);
                    pageCount = alPageCounts.get(tag);
                    JSONObject params1 = new JSONObject();
                    try {
                        params1.put(decrypt_string.decrypt(new int[]{57167,33,46,34,42}), tag);
                        params1.put(decrypt_string.decrypt(new int[]{37714,32,49}), (count != null ? count : 0));
                        params1.put(decrypt_string.decrypt(new int[]{10271,121,107}), (totalTime != null ? totalTime : 0L));
                        params1.put(decrypt_string.decrypt(new int[]{6286,239,253,237}), (pageCount != null ? pageCount : 0));
                        extras.put(params1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            long duration = (SystemClock.elapsedRealtime() - startTime) / 1000;
            // pages, extras and duration are captured now, but reportCount and multiPageCount are
            // fields and are read whenever build runs.
            EventReporter2.getInstance().sendWithKey(new NetTask() {
                @Override
                public ReportCallback build() throws Exception {
                    JSONObject params = new JSONObject();
                    params.put(decrypt_string.decrypt(new int[]{10611,18,1,18}), pages);
                    params.put(decrypt_string.decrypt(new int[]{28134,142,135,148,135}), extras);
                    params.put(decrypt_string.decrypt(new int[]{9752,106,108}), duration);
                    params.put(decrypt_string.decrypt(new int[]{41745,121,99,114}), reportCount);
                    params.put(decrypt_string.decrypt(new int[]{7958,114,100,117}), multiPageCount);
                    return ReportPayload.create().setType(decrypt_string.decrypt(new int[]{3756,205,200,243,205,207,216,197,218,197,216,213,243,222,201,207,195,222,200})).setIpAddress(params.toString());
                }
            }, decrypt_string.decrypt(new int[]{15290,219,222,229,219,217,206,211,204,211,206,195,229,200,223,217,213,200,222}));

        } catch (Throwable t) {
        }

    }

    /**
     * These lazy getters are only called inside posted tasks, so each store is created on the
     * handler's thread.
     */
    private KeyValueStore getCountStore() {
        if (countStore == null) {
            countStore = CacheFactory.getStore(decrypt_string.decrypt(new int[]{6036,245,247,224,253,226,253,224,237,203,230,241,231,225,249,241,203,247,251,225,250,224}));
        }
        return countStore;
    }

    private KeyValueStore getPageCountStore() {
        if (pageCountStore == null) {
            pageCountStore = CacheFactory.getStore(decrypt_string.decrypt(new int[]{60209,80,82,69,88,71,88,69,72,110,80,85,66,89,94,70,110,82,94,68,95,69}));
        }
        return pageCountStore;
    }

    private KeyValueStore getDurationStore() {
        if (durationStore == null) {
            durationStore = CacheFactory.getStore(decrypt_string.decrypt(new int[]{64743,134,132,147,142,145,142,147,158,184,129,136,149,130,128,149,136,146,137,131,184,147,142,138,130}));
        }
        return durationStore;
    }

    private KeyValueStore getReportStore() {
        if (reportStore == null) {
            reportStore = CacheFactory.getStore(decrypt_string.decrypt(new int[]{21658,251,249,238,243,236,243,238,227,197,232,255,249,245,232,254,255,232}));
        }
        return reportStore;
    }
}
