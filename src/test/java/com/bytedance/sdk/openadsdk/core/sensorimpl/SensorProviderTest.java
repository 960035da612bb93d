package com.bytedance.sdk.openadsdk.core.sensorimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.bytedance.sdk.openadsdk.bridge.SensorMode;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SensorProviderTest {

    /** The page's motion listener reaches the sensor service only while the settings switch sensors on. */
    @Test
    public void registersOnlyWhileTheSettingsSwitchSensorsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        shadow.addSensor(newSensor(Sensor.TYPE_ACCELEROMETER));
        SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        SensorProvider provider = new SensorProvider();

        SdkSettings.getInstance().update(new JSONObject().put(AdSdkManager.KEY_SENSOR_ENABLED, 0));
        provider.registerListener(app, listener, Sensor.TYPE_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
        assertFalse(shadow.hasListener(listener));

        SdkSettings.getInstance().update(new JSONObject().put(AdSdkManager.KEY_SENSOR_ENABLED, 1));
        provider.registerListener(app, listener, Sensor.TYPE_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
        assertTrue(shadow.hasListener(listener));
        // The app's own process matches none of the SDK's process names.
        assertEquals(SensorMode.DEFAULT, provider.getSensorMode());
    }

    private static Sensor newSensor(int type) {
        return org.robolectric.shadows.ShadowSensor.newInstance(type);
    }
}
