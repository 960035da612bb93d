package com.qq.e.comm.plugin.stats;

import com.qq.ads.comm.plugin.util.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the SDK's own statistics events (fs.action.AdLauncher counts a full-screen launch as
 * event 1): setEvent picks the event, report counts it once and logs the
 * event's count so far.
 */
public class StatsCollector {
    private static final StatsCollector INSTANCE = new StatsCollector();
    private final Map<Integer, Integer> counts = new HashMap<>();
    private int event;

    public static StatsCollector getInstance() {
        return INSTANCE;
    }

    public synchronized StatsCollector setEvent(int event) {
        this.event = event;
        return this;
    }

    public synchronized int report() {
        Integer count = counts.get(event);
        int next = count == null ? 1 : count + 1;
        counts.put(event, next);
        Logger2.logArgs("stats", event, next);
        return next;
    }
}
