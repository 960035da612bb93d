package com.qq.e.comm.plugin.device;

/**
 * A source of the device's orientation angles: started and stopped by its user, which reads the
 * last angles it took.
 */
public interface OrientationProvider {
    int[] getOrientation();

    boolean isRegistered();

    void start();

    void stop();
}
