package com.bytedance.sdk.openadsdk.bridge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

/**
 * Registers the page's motion listeners with the platform's sensor service, and the shared
 * buffers from which the orientation listener computes its angles. A rate is one of the
 * platform's SensorManager.SENSOR_DELAY_* values.
 */
public final class SensorUtils {
    public static final float[] accelerometerValues = new float[3];
    public static final float[] magneticValues = new float[3];
    public static final float[] rotationMatrix = new float[9];
    public static final float[] orientationValues = new float[3];

    private SensorUtils() {
    }

    public static void registerAccelerometer(Context context, SensorEventListener listener, int rate) {
        register(context, listener, Sensor.TYPE_ACCELEROMETER, rate);
    }

    public static void registerGyroscope(Context context, SensorEventListener listener, int rate) {
        register(context, listener, Sensor.TYPE_GYROSCOPE, rate);
    }

    public static void registerLinearAcceleration(Context context, SensorEventListener listener, int rate) {
        register(context, listener, Sensor.TYPE_LINEAR_ACCELERATION, rate);
    }

    /** The accelerometer and the magnetic field sensor, whose readings give the orientation. */
    public static void registerMotionSensors(Context context, SensorEventListener listener, int rate) {
        register(context, listener, Sensor.TYPE_ACCELEROMETER, rate);
        register(context, listener, Sensor.TYPE_MAGNETIC_FIELD, rate);
    }

    public static void unregisterSensor(Context context, SensorEventListener listener) {
        SensorManager manager = manager(context);
        if (manager != null && listener != null) {
            manager.unregisterListener(listener);
        }
    }

    /** Vibrates for the given milliseconds. */
    public static void vibrate2(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }

    static void register(Context context, SensorEventListener listener, int type, int rate) {
        SensorManager manager = manager(context);
        if (manager == null || listener == null) {
            return;
        }
        Sensor sensor = manager.getDefaultSensor(type);
        if (sensor != null) {
            manager.registerListener(listener, sensor, rate);
        }
    }

    private static SensorManager manager(Context context) {
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
}
