package com.bytedance.adsdk.ugeno.ln.gesture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.animation.DataSource;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.bytedance.adsdk.ugeno.widget.framebase.BaseFrameWidget;
import com.bytedance.sdk.openadsdk.core.ugeno.sensor.PrimaryMotionWidget;
import com.bytedance.sdk.openadsdk.core.ugeno.sensor.SecondaryMotionWidget;
import com.common.decrypt_string;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.Map;

/**
 * A template widget's motion triggers: the shake trigger starts sensing once its widget is drawn on
 * screen and acts on a shake strong enough, not on the device at rest, and stops when the widget
 * goes; the twist trigger acts once the device has turned as far as its template
 * asks; the timer acts as many times as its count asks.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionWidgetsTest {
    private Activity activity;
    private BaseFrameWidget widget;
    private ShadowSensorManager sensors;
    private int actions;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        widget = new BaseFrameWidget(activity) {
            @Override
            public UGFrameLayout createView() {
                UGFrameLayout layout = new UGFrameLayout(context);
                layout.bindWidget(this);
                return layout;
            }
        };
        sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
    }

    private void attach(TriggerHandler handler) {
        handler.widget = widget;
        handler.setEventSink((view, name, list) -> actions++);
        handler.handleEvent();
    }

    private void send(int type, long timestamp, float x, float y, float z) {
        Sensor sensor = ((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(type);
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{x, y, z})
                .setTimestamp(timestamp).build();
        sensors.sendSensorEventToListeners(event, sensor);
    }

    @Test
    public void aShakeActsOnceTheWidgetShowsAndNotAfterItGoes() {
        attach(new PrimaryMotionWidget(activity));
        activity.setContentView(widget.getView(), new ViewGroup.LayoutParams(100, 100));
        send(Sensor.TYPE_ACCELEROMETER, 0, 0, 0, 40);
        assertEquals(0, actions);

        widget.getView().draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        send(Sensor.TYPE_ACCELEROMETER, 0, 0, 0, SensorManager.GRAVITY_EARTH);
        assertEquals(0, actions);
        send(Sensor.TYPE_ACCELEROMETER, 0, 0, 0, 40);
        assertEquals(1, actions);

        ((ViewGroup) widget.getView().getParent()).removeView(widget.getView());
        send(Sensor.TYPE_ACCELEROMETER, 0, 0, 0, 40);
        assertEquals(1, actions);
    }

    @Test
    public void aTwistActsOnceTheDeviceHasTurnedFarEnough() {
        // The template's twist angle, under the key the widget reads (the same array).
        DataSource data = new DataSource();
        data.setParams(Map.of(decrypt_string.decrypt(new int[]{62848, 242, 239, 244, 225, 244, 233, 239, 238, 223, 225, 238, 231, 236, 229}), 30));
        widget.setImageRequest(data);
        attach(new SecondaryMotionWidget(activity));
        activity.setContentView(widget.getView(), new ViewGroup.LayoutParams(100, 100));
        widget.getView().draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));

        // Half a second at 1 rad/s (about 29 degrees), then as much again (about 57 degrees).
        send(Sensor.TYPE_GYROSCOPE, 1_000_000_000L, 0, 0, 1);
        send(Sensor.TYPE_GYROSCOPE, 1_500_000_000L, 0, 0, 1);
        assertEquals(0, actions);
        send(Sensor.TYPE_GYROSCOPE, 2_000_000_000L, 0, 0, 1);
        assertEquals(1, actions);
    }

    @Test
    public void aTimerActsAsManyTimesAsItsCountAsks() {
        // The count and interval, under the keys the timer reads (the same arrays).
        TimerHandler timer = new TimerHandler(activity);
        timer.params = Map.of(decrypt_string.decrypt(new int[]{62499, 79, 76, 76, 83}), "3",
                decrypt_string.decrypt(new int[]{20711, 131, 146, 149, 134, 147, 142, 136, 137}), "100");
        attach(timer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, actions);
    }
}
