package com.qq.e.comm.plugin.interactive.sensor;

/**
 * Hears an interaction sensor: its start, each sample (the axes' values, the count so far and the
 * progress towards completion), its completion (with the time it took) and its cancel.
 */
public interface SensorListener {
    void onStart();

    void onProgress(int x, int y, int z, int count, float progress);

    void onComplete(int x, int y, int z, int count, long time);

    void onCancel();
}
