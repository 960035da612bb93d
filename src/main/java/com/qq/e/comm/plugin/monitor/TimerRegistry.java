package com.qq.e.comm.plugin.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One ElapsedTimer per kind of timed flow, made on first use. */
public class TimerRegistry {
    private static final TimerRegistry INSTANCE = new TimerRegistry();
    private final Map<Integer, ElapsedTimer> timers = new ConcurrentHashMap<>();

    public static TimerRegistry getInstance() {
        return INSTANCE;
    }

    public ElapsedTimer getTimer(int kind) {
        return timers.computeIfAbsent(kind, ElapsedTimer::new);
    }
}
