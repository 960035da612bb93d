package com.vivo.ad.privacy;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.vivo.ad.model.AdConfig3;

/**
 * Listens to the phone's accelerometer while started; while active, a shake (an acceleration
 * beyond gravity of at least SHAKE_ACCELERATION, m/s²) is handed to its ShakeHandler, at most once
 * a second. It keeps the statistics of the shakes it handed on: their count, and the last one's
 * intensity (m/s² beyond gravity), angle (degrees out of the screen's plane) and speed (the
 * acceleration's rise per second since the reading before).
 */
public class ShakeSensor implements SensorEventListener {

    static final float SHAKE_ACCELERATION = 15f;
    private static final long SHAKE_INTERVAL_MS = 1000;

    private final SensorManager sensorManager;
    private ShakeHandler shakeHandler;
    private AdConfig3 config;
    private int mode;
    private boolean active;
    private boolean started;
    private long lastShake;
    private int count;
    private double intensity;
    private double angle;
    private double speed;
    private double lastAcceleration;
    private long lastReading;

    public ShakeSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setConfig(AdConfig3 config) {
        this.config = config;
    }

    public void setShakeHandler(ShakeHandler shakeHandler) {
        this.shakeHandler = shakeHandler;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void start() {
        if (started || sensorManager == null) {
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            started = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (started) {
            sensorManager.unregisterListener(this);
            started = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        if (active && shakeHandler != null && acceleration >= SHAKE_ACCELERATION
                && now - lastShake >= SHAKE_INTERVAL_MS) {
            lastShake = now;
            count++;
            intensity = acceleration;
            angle = Math.toDegrees(Math.atan2(Math.abs(z), Math.sqrt(x * x + y * y)));
            speed = lastReading > 0 && now > lastReading ? (acceleration - lastAcceleration) * 1000d / (now - lastReading) : 0d;
            shakeHandler.onShake();
        }
        lastAcceleration = acceleration;
        lastReading = now;
    }

    public int getCount() {
        return count;
    }

    public double getIntensity() {
        return intensity;
    }

    public double getAngle() {
        return angle;
    }

    public double getSpeed() {
        return speed;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
