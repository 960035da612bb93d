package com.zk.adengine.lk_sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zk.adengine.lk_sdk.AdScreen;

import java.util.HashMap;
import java.util.Map;

/**
 * Publishes sensor readings as scene variables: a registration names a variable prefix and the
 * sensor type (first param, an android.hardware.Sensor TYPE_ number); each reading sets prefix_0,
 * prefix_1, ... to the event's values. Listening runs only between start and stop.
 */
public class SensorHub implements SensorEventListener {
	private final SensorManager manager;
	private final AdScreen screen;
	private final HashMap<String, Sensor> sensors = new HashMap<>();
	private final HashMap<Sensor, String> names = new HashMap<>();
	private boolean started;

	public SensorHub(Context context, AdScreen screen) {
		this.manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		this.screen = screen;
	}

	public void register(String name, String[] params, boolean active) {
		if (manager == null || params == null || params.length == 0)
			return;
		Sensor sensor = manager.getDefaultSensor(Integer.parseInt(params[0]));
		if (sensor == null)
			return;
		sensors.put(name, sensor);
		names.put(sensor, name);
		if (active)
			start();
	}

	public void start() {
		if (manager == null)
			return;
		started = true;
		for (Map.Entry<String, Sensor> e : sensors.entrySet())
			manager.registerListener(this, e.getValue(), SensorManager.SENSOR_DELAY_UI);
	}

	public void stop() {
		if (manager != null && started)
			manager.unregisterListener(this);
		started = false;
	}

	public void release() {
		stop();
		sensors.clear();
		names.clear();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		String name = names.get(event.sensor);
		if (name == null)
			return;
		for (int i = 0; i < event.values.length; i++)
			screen.setVariable(name + "_" + i, String.valueOf(event.values[i]));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
