package com.qq.e.comm.plugin.interactive.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.qq.e.comm.plugin.adconfig.SensorTask;
import com.qq.e.comm.plugin.env.PluginManager;

/**
 * A shake sensor on the accelerometer: a sample at or above the sensitivity (in hundredths of g)
 * counts as a shake when the interval since the last one has passed; the required number of
 * shakes completes it. Its listener hears every sample's progress and the completion.
 */
public class SDKSensor implements SensorTask, SensorEventListener {

    public static class Factory {
        /** Null when the device has no accelerometer. */
        public static SDKSensor create(int sensitivity, int shakes, int intervalMillis) {
            SensorManager manager = (SensorManager) PluginManager.getInstance().getAppContext()
                    .getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            return sensor == null ? null : new SDKSensor(manager, sensor, sensitivity, shakes, intervalMillis);
        }
    }

    private final Sensor sensor;
    private final SensorManager sensorManager;
    private final int shakes;
    private final int intervalMillis;
    private float threshold;
    private SensorListener listener;
    private int count;
    private long startTime;
    private long lastShake;
    private boolean completed;
    private boolean registered;

    SDKSensor(SensorManager sensorManager, Sensor sensor, int sensitivity, int shakes, int intervalMillis) {
        this.sensor = sensor;
        this.sensorManager = sensorManager;
        this.threshold = sensitivity / 100f;
        this.shakes = Math.max(shakes, 1);
        this.intervalMillis = intervalMillis;
    }

    public void setListener(SensorListener listener) {
        this.listener = listener;
    }

    /** Starts with the given sensitivity (hundredths of g). */
    public void start(int sensitivity) {
        threshold = sensitivity / 100f;
        start();
    }

    @Override
    public void start() {
        startTime = System.currentTimeMillis();
        register();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void stop() {
        unregister();
        if (listener != null && !completed) {
            listener.onCancel();
        }
    }

    @Override
    public boolean pause() {
        return unregister();
    }

    @Override
    public boolean resume() {
        return !completed && register();
    }

    @Override
    public void reset() {
        count = 0;
        completed = false;
        lastShake = 0;
        startTime = System.currentTimeMillis();
    }

    @Override
    public boolean isComplete() {
        return completed;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (completed) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        if (g >= threshold && now - lastShake >= intervalMillis) {
            count++;
            lastShake = now;
        }
        if (listener == null) {
            completed = count >= shakes;
            return;
        }
        float progress = Math.min(1f, (count + (float) Math.min(g / threshold, 1)) / (shakes + 1));
        listener.onProgress((int) x, (int) y, (int) z, count, progress);
        if (count >= shakes) {
            completed = true;
            unregister();
            listener.onComplete((int) x, (int) y, (int) z, count, now - startTime);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private boolean register() {
        if (registered || sensorManager == null) {
            return false;
        }
        registered = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        return registered;
    }

    private boolean unregister() {
        if (!registered) {
            return false;
        }
        sensorManager.unregisterListener(this, sensor);
        registered = false;
        return true;
    }
}
