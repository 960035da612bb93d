package com.qq.e.comm.plugin.adconfig.listener;

import android.hardware.Sensor;

/**
 * Told by SensorHub once the motion sensor (gravity, else the accelerometer) and the magnetic
 * sensor are loaded.
 */
public interface SensorCallback {
    void onSensorsReady(Sensor motion, Sensor magnetic);
}
