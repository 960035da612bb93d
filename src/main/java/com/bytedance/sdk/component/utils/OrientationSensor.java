package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

/**
 * The device's turn since start, from the gyroscope: each reading gives the angles (radians)
 * turned about the three axes (pitch, roll, yaw) to the rotation listener, and once the turn about
 * the card's axis reaches its range (degrees) the state listener hears state 2 (triggered).
 * Listeners are told on the given handler (the main thread's where none).
 */
public class OrientationSensor implements SensorEventListener {
    public static final int STATE_TRIGGERED = 2;

    public interface StateListener {
        void onStateChanged(int state);
    }

    public interface RotationListener {
        void onRotationChanged(float pitch, float roll, float yaw);
    }

    private final Context context;
    private final int type;
    private final Handler handler;
    private float cardWidth;
    private float cardHeight;
    private int sensorDelay = SensorManager.SENSOR_DELAY_GAME;
    private int rotateRange = 45;
    private int rotateMode;
    private int videoCache;
    private int rotateAxis;
    private StateListener stateListener;
    private RotationListener rotationListener;
    private final float[] angles = new float[3];
    private long lastTimestamp;
    private boolean started;

    /** type 2: the gyroscope's turn (the only kind the template asks for). */
    public OrientationSensor(Context context, int type, Handler handler) {
        this.context = context;
        this.type = type;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    public void setCardWidth(float cardWidth) {
        this.cardWidth = cardWidth;
    }

    public void setCardHeight(float cardHeight) {
        this.cardHeight = cardHeight;
    }

    public void setSensorDelay(int sensorDelay) {
        this.sensorDelay = sensorDelay;
    }

    /** Degrees of turn that trigger; 0 or less keeps 45. */
    public void setRotateRange(int rotateRange) {
        if (rotateRange > 0) {
            this.rotateRange = rotateRange;
        }
    }

    public void setRotateMode(int rotateMode) {
        this.rotateMode = rotateMode;
    }

    public void setVideoCache(int videoCache) {
        this.videoCache = videoCache;
    }

    /** 0 pitch (x), 1 roll (y), 2 yaw (z); other values take the largest turn. */
    public void setRotateAxis(int rotateAxis) {
        this.rotateAxis = rotateAxis;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void setRotationListener(RotationListener listener) {
        this.rotationListener = listener;
    }

    public void start() {
        if (started) {
            return;
        }
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (sensor != null) {
            started = manager.registerListener(this, sensor, sensorDelay);
        }
        angles[0] = angles[1] = angles[2] = 0;
        lastTimestamp = 0;
    }

    public void stop() {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (manager != null) {
            manager.unregisterListener(this);
        }
        started = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.values == null || event.values.length < 3) {
            return;
        }
        if (lastTimestamp != 0) {
            float seconds = (event.timestamp - lastTimestamp) / 1_000_000_000f;
            for (int i = 0; i < 3; i++) {
                angles[i] += event.values[i] * seconds;
            }
            final float pitch = angles[0];
            final float roll = angles[1];
            final float yaw = angles[2];
            handler.post(() -> {
                if (rotationListener != null) {
                    rotationListener.onRotationChanged(pitch, roll, yaw);
                }
            });
            float turned = rotateAxis >= 0 && rotateAxis <= 2 ? Math.abs(angles[rotateAxis])
                    : Math.max(Math.abs(pitch), Math.max(Math.abs(roll), Math.abs(yaw)));
            if (Math.toDegrees(turned) >= rotateRange) {
                angles[0] = angles[1] = angles[2] = 0;
                handler.post(() -> {
                    if (stateListener != null) {
                        stateListener.onStateChanged(STATE_TRIGGERED);
                    }
                });
            }
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
