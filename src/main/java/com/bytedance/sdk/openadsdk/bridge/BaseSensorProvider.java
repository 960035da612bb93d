package com.bytedance.sdk.openadsdk.bridge;

import android.content.Context;
import android.hardware.SensorEventListener;

import org.json.JSONObject;

/**
 * The sensors that a page's JS bridge reaches through its host. A subclass says whether sensors
 * are switched on and in which mode they sample; while they are off no listener is registered.
 */
public abstract class BaseSensorProvider {
    public abstract boolean isEnabled();

    public boolean isSupported() {
        return isEnabled();
    }

    public SensorMode getSensorMode() {
        return SensorMode.DEFAULT;
    }

    public void registerListener(Context context, SensorEventListener listener, int type, int samplingPeriodUs) {
        if (isSupported()) {
            SensorUtils.register(context, listener, type, samplingPeriodUs);
        }
    }

    /**
     * The page's sensor commands: start, stop, update and configure its sensor session, hand it
     * data, reset or release it. A provider that takes part in them overrides these; the base
     * provider takes none.
     */
    public void start(JSONObject params) {
    }

    public void stop(JSONObject params) {
    }

    public void update(JSONObject params) {
    }

    public void configure(JSONObject params) {
    }

    public void handleData(JSONObject data) {
    }

    public void reset() {
    }

    public void release(JSONObject params) {
    }
}
