package com.qq.e.comm.plugin.adconfig.shake;

/**
 * Hears a shake interaction: each accelerometer sample, the progress towards the shake (0 to 1),
 * and the shake itself with the values of its strongest sample.
 */
public interface ShakeCallback {
    void onStart();

    void onProgress(float progress);

    void onShake(float[] values);
}
