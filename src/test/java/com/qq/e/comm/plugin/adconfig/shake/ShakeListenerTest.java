package com.qq.e.comm.plugin.adconfig.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.qq.e.comm.plugin.env.PluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Job e, the shake listener: accelerometer samples at or above the sensitivity (150: 1.5 g) count
 * as shakes, and the required number of them gives one shake, with the strongest sample's values.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeListenerTest {
    private float[] shaken;
    private float progress;

    @Test
    public void twoStrongSamplesMakeAShakeOfTwo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().initialize(context, new JSONObject());
        ShakeListener listener = new ShakeListener(150, 2);
        listener.setCallback(new ShakeCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float value) {
                progress = value;
            }

            @Override
            public void onShake(float[] values) {
                shaken = values;
            }
        });

        listener.onSensorChanged(event(0f, 0f, 9.8f));
        assertNull(shaken);
        Thread.sleep(20);
        listener.onSensorChanged(event(20f, 0f, 0f));
        assertFalse(listener.isComplete());
        Thread.sleep(20);
        listener.onSensorChanged(event(30f, 0f, 0f));

        assertTrue(listener.isComplete());
        assertEquals(30f, shaken[0], 0f);
        assertEquals(1f, progress, 0f);
    }

    private static SensorEvent event(float x, float y, float z) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, z}).build();
    }
}
