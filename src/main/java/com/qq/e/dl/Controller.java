package com.qq.e.dl;

import com.qq.e.comm.plugin.interactive.sensor.SensorListener;

/** A layout controller driven by a sensor: others may hear the sensor too, and ask it to start. */
public interface Controller {
    void addListener(SensorListener listener);

    void removeListener(SensorListener listener);

    /** Starts the sensor as soon as the controller has made it. */
    void requestStart();
}
