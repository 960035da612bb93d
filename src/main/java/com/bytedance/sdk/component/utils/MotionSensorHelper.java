package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.json.JSONObject;

/**
 * Watches the device's motion for a template's motion trigger and tells its listener when the
 * trigger fires: type 1 is a shake (the acceleration beyond gravity reaches the primary value, in
 * m/s²), type 2 a twist (the device turned by the secondary value, in degrees, summed from the
 * gyroscope). A mode picks the axis that counts: 0 any, 1 x, 2 y, 3 z. The ugeno motion widgets use
 * it; the configs (the SDK settings' and a template's) give the same two values
 * under the plain keys {@code value} and {@code mode}.
 */
public class MotionSensorHelper implements SensorEventListener {
    static final String KEY_VALUE = "value";
    static final String KEY_MODE = "mode";

    /** Told of each trigger with the helper's type. */
    public interface OnTriggerListener {
        void onTrigger(int type);
    }

    private final Context context;
    private final int type;
    private float primaryValue = 15f;
    private int primaryMode;
    private float secondaryValue = 45f;
    private int secondaryMode;
    private float angle;
    private long lastTimestamp;
    private boolean started;
    private OnTriggerListener listener;

    public MotionSensorHelper(Context context, int type, JSONObject config) {
        this.context = context;
        this.type = type;
        if (type == 1) {
            setPrimaryConfig(config);
        } else {
            setSecondaryConfig(config);
        }
    }

    public void setPrimaryValue(float value) {
        primaryValue = value;
    }

    public void setPrimaryMode(int mode) {
        primaryMode = mode;
    }

    public void setPrimaryConfig(JSONObject config) {
        if (config != null) {
            primaryValue = (float) config.optDouble(KEY_VALUE, primaryValue);
            primaryMode = config.optInt(KEY_MODE, primaryMode);
        }
    }

    public void setSecondaryValue(float value) {
        secondaryValue = value;
    }

    public void setSecondaryMode(int mode) {
        secondaryMode = mode;
    }

    public void setSecondaryConfig(JSONObject config) {
        if (config != null) {
            secondaryValue = (float) config.optDouble(KEY_VALUE, secondaryValue);
            secondaryMode = config.optInt(KEY_MODE, secondaryMode);
        }
    }

    /** A second config of the twist, read the same way after the first. */
    public void setSecondaryExtraConfig(JSONObject config) {
        setSecondaryConfig(config);
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
        this.listener = listener;
    }

    /** Starts watching; a second start while watching changes nothing. */
    public void start() {
        if (started) {
            return;
        }
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null
                : manager.getDefaultSensor(type == 1 ? Sensor.TYPE_ACCELEROMETER : Sensor.TYPE_GYROSCOPE);
        if (sensor != null) {
            started = manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        angle = 0;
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
        if (type == 1) {
            float reading = pick(event.values, primaryMode);
            float beyondGravity = primaryMode == 0 ? Math.abs(reading - SensorManager.GRAVITY_EARTH) : Math.abs(reading);
            if (beyondGravity >= primaryValue) {
                fire();
            }
            return;
        }
        if (lastTimestamp != 0) {
            float seconds = (event.timestamp - lastTimestamp) / 1_000_000_000f;
            angle += (float) Math.toDegrees(pick(event.values, secondaryMode)) * seconds;
            if (Math.abs(angle) >= secondaryValue) {
                angle = 0;
                fire();
            }
        }
        lastTimestamp = event.timestamp;
    }

    /** The reading on the mode's axis; with mode 0 the length of the whole vector. */
    private static float pick(float[] values, int mode) {
        if (mode >= 1 && mode <= 3) {
            return values[mode - 1];
        }
        return (float) Math.sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2]);
    }

    private void fire() {
        if (listener != null) {
            listener.onTrigger(type);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
