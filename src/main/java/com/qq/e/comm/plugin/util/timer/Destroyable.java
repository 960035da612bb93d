package com.qq.e.comm.plugin.util.timer;

/** Hears a LifecycleHelper's ticks: its start, each tick's elapsed time (ms), and how long it runs. */
public interface Destroyable {
    void onStart(long time);

    void onTick(long time);

    /** The elapsed time (ms) at which the ticks end. */
    long getTotalTime();
}
