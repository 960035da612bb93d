package com.qq.e.comm.plugin.interactive.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.qq.e.comm.plugin.env.PluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/**
 * Job e, the shake interaction: the accelerometer's samples reach the sensor, a sample at or
 * above the sensitivity counts as a shake, and the required number of shakes completes it once.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKSensorTest {
    private final List<String> heard = new ArrayList<>();

    @Test
    public void threeStrongSamplesCompleteAShakeOfThree() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().initialize(context, new JSONObject());
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(manager).addSensor(accelerometer);

        SDKSensor sensor = SDKSensor.Factory.create(150, 3, 0);
        sensor.setListener(new SensorListener() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onProgress(int x, int y, int z, int count, float progress) {
                heard.add("progress " + count);
            }

            @Override
            public void onComplete(int x, int y, int z, int count, long time) {
                heard.add("complete " + count);
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        });
        sensor.start(150);

        send(manager, accelerometer, 0f, 0f, 9.8f);
        assertFalse(sensor.isComplete());
        for (int i = 0; i < 3; i++) {
            send(manager, accelerometer, 20f, 0f, 0f);
        }
        send(manager, accelerometer, 20f, 0f, 0f);

        assertTrue(sensor.isComplete());
        assertEquals(List.of("start", "progress 0", "progress 1", "progress 2", "progress 3", "complete 3"), heard);
        sensor.stop();
        assertEquals("a completed shake is not cancelled", 6, heard.size());
    }

    private static void send(SensorManager manager, Sensor sensor, float x, float y, float z) {
        shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{x, y, z}).build());
    }
}
