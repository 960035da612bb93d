/*
 * Keeps one shared instance that gathers the gyroscope, magnetic field, gravity and accelerometer
 * sensors into a map keyed by sensor type, and tells weakly held callbacks once a motion sensor
 * and a magnetic sensor are both known. loadSensors runs at most once per instance. Depending on a
 * cached integer it either scans the full sensor list at once and notifies, or loads the first
 * type at once and the rest on the main thread, spaced by sampleDelay milliseconds, notifying
 * after the last. When the cached delay is zero or below, getSensor skips the map and asks
 * SensorManager directly.
 */
package com.qq.e.comm.plugin.adconfig;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.listener.SensorCallback;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.dl.util.MainThreadHandler;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SensorHub {
    private static volatile SensorHub instance;
    /**
     * Set on the first loadSensors call and never cleared, so every later call returns at once.
     */
    private AtomicBoolean scanStarted = new AtomicBoolean(false);
    /**
     * Order matters: in the delayed path index 0 is loaded at once, index i runs after sampleDelay
     * * i ms, and only the last index triggers notification. The full scan keeps only these four
     * types.
     */
    private final int[] sensorTypes = new int[] {
            Sensor.TYPE_GYROSCOPE, // 陀螺仪传感器
            Sensor.TYPE_MAGNETIC_FIELD, // 磁场传感器
            Sensor.TYPE_GRAVITY, // 重力传感器
            Sensor.TYPE_ACCELEROMETER // 加速度传感器
    };
    /**
     * Keyed by Sensor.getType(); a later put for the same type replaces the earlier one, so in the
     * full scan the last matching sensor in the list wins.
     */
    private ConcurrentHashMap<Integer, Sensor> sensorMap = new ConcurrentHashMap<Integer, Sensor>();
    /**
     * May be null here; loadSensors asks the context again before giving up.
     */
    private SensorManager sensorManager =
            (SensorManager) PluginManager.getInstance().getAppContext().getSystemService(
                    decrypt_string.decrypt(new int[]{24566,133,147,152,133,153,132}));
    /**
     * Stays null until the first addListener call; notifyListeners treats null like an empty list.
     */
    private CopyOnWriteArrayList<WeakReference<SensorCallback>> listeners;
    /**
     * Read once when the instance is built, so later changes to the cached value do not affect
     * this instance.
     */
    private int sampleDelay = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{14592,115,111,116,109,115}),
            0); // 传感器获取间隔（毫秒），<= 0 时直接获取

    private SensorHub() {}

    private boolean isSensorDisabled() {
        return sampleDelay <= 0;
    }

    public static SensorHub getInstance() {
        if (instance == null) {
            synchronized (SensorHub.class) {
                if (instance == null) {
                    instance = new SensorHub();
                }
            }
        }
        return instance;
    }

    /**
     * Needs the magnetic sensor plus a motion sensor, preferring gravity over accelerometer: a
     * device with an accelerometer but no gravity sensor passes the accelerometer. The gyroscope
     * is never passed. Callbacks whose referents were collected are skipped but stay in the list.
     */
    private void notifyListeners() {
        Logger2.log(decrypt_string.decrypt(new int[]{38151,96,99,115,88,115,102,96,88,116,98,105,116,104,117}),
                decrypt_string.decrypt(new int[]{49357,138,137,153,158,168,163,190,162,191,128,172,163,172,170,168,191,237,163,162,185,164,171,180,129,164,190,185,168,163,168,191}));
        if (listeners == null || listeners.size() == 0) {
            return;
        }

        Sensor magnetic = sensorMap.get(Sensor.TYPE_MAGNETIC_FIELD);
        if (magnetic == null) {
            return;
        }

        Sensor gravity = sensorMap.get(Sensor.TYPE_GRAVITY);
        Sensor accelerometer = sensorMap.get(Sensor.TYPE_ACCELEROMETER);

        Sensor motion = gravity == null ? accelerometer : gravity;
        if (motion == null) {
            return;
        }

        for (WeakReference<SensorCallback> ref : listeners) {
            SensorCallback callback = ref.get();
            if (callback != null) {
                callback.onSensorsReady(motion, magnetic);
            }
        }
    }

    /**
     * When disabled, returns getDefaultSensor(type) without caching it. Otherwise returns whatever
     * the map holds now; in the delayed path with sampleDelay 100, magnetic appears after 100 ms,
     * gravity after 200 and accelerometer after 300, and until then this returns null for them.
     */
    public Sensor getSensor(int type) {
        if (isSensorDisabled()) {
            if (sensorManager != null) {
                return sensorManager.getDefaultSensor(type);
            }
        }
        loadSensors();
        return sensorMap.get(type);
    }

    /**
     * Null listeners are ignored and the same listener added twice gets two entries. Listeners
     * added after notification has fired are not called, because loadSensors does not run again.
     */
    public void addListener(SensorCallback listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<WeakReference<SensorCallback>>();
        }
        if (listener != null) {
            listeners.add(new WeakReference<SensorCallback>(listener));
        }
    }

    public void loadSensors() {
        // 只执行一次
        if (scanStarted.getAndSet(true)) {
            return;
        }

        if (sensorManager == null) {
            sensorManager = (SensorManager) PluginManager.getInstance().getAppContext().getSystemService(
                            decrypt_string.decrypt(new int[]{41162,185,175,164,185,165,184}));
        }
        if (sensorManager == null) {
            return;
        }

        // Only the value 1 selects the full scan; that path notifies synchronously and ignores
        // sampleDelay.
        final boolean scanFromRepo = PluginManager.getInstance().getDataCache().getInt(
                decrypt_string.decrypt(new int[]{36895,108,112,115,122}), 0) == 1;
        final String LOG_TAG = decrypt_string.decrypt(new int[]{38067,212,215,199,236,199,210,212,236,192,214,221,192,220,193});
        if (scanFromRepo) {
            // 1. 从系统仓库拉取所有传感器
            Logger2.log(LOG_TAG, decrypt_string.decrypt(new int[]{8041,46,45,61,58,12,7,26,6,27,36,8,7,8,14,12,27,73,0,7,0,29,58,12,7,26,6,27,73,4,58,12,7,26,6,27,36,8,7,8,14,12,27,71,14,12,29,58,12,7,26,6,27,37,0,26,29,65,58,12,7,26,6,27,71,61,48,57,44,54,40,37,37,64}));
            List<Sensor> all = sensorManager.getSensorList(Sensor.TYPE_ALL);
            if (all != null && all.size() > 0) {
                for (Sensor sensor : all) {
                    int type = sensor.getType();
                    if (type == sensorTypes[0] || type == sensorTypes[1] || type == sensorTypes[2]
                            || type == sensorTypes[3]) {
                        sensorMap.put(type, sensor);
                    }
                }
            }

            // Called even when some sensors were not found; notifyListeners then returns without
            // calling anyone.
            notifyListeners();

        } else {
            // 2. 窄口径拉取传感器
            if (isSensorDisabled()) {
                return;
            }
            Logger2.log(LOG_TAG,
                    decrypt_string.decrypt(new int[]{13489,246,245,229,226,212,223,194,222,195,252,208,223,208,214,212,195,145,216,223,216,197,226,212,223,194,222,195,145,220,226,212,223,194,222,195,252,208,223,208,214,212,195,159,214,212,197,245,212,215,208,196,221,197,226,212,223,194,222,195,153,152}));
            final int length = sensorTypes.length;
            if (length == 0) {
                return;
            }
            // The gyroscope is fetched synchronously.
            Sensor s = sensorManager.getDefaultSensor(sensorTypes[0]);
            if (s != null) {
                sensorMap.put(s.getType(), s);
            }

            // 其余传感器按间隔延迟获取
            for (int i = 1; i < length; i++) {
                // With sampleDelay 50, magnetic is fetched at 50 ms, gravity at 100 ms and
                // accelerometer at 150 ms.
                MainThreadHandler.getInstance().postDelayed(new DelayedSensorLoader(i),
                        sampleDelay * i);
            }
        }
    }

    /**
     * Fetches one sensor type on the main thread; reads sensorManager and sensorMap from the outer
     * instance at run time.
     */
    private final class DelayedSensorLoader implements Runnable {
        private int index;

        private DelayedSensorLoader(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            if (index >= 0 && index <= sensorTypes.length - 1) {
                Sensor s = sensorManager.getDefaultSensor(sensorTypes[index]);
                if (s != null) {
                    sensorMap.put(s.getType(), s);
                }

                // Notification waits for the last task, and it still happens even if that sensor
                // was not found.
                if (index == sensorTypes.length - 1) {
                    // 3. 通知
                    notifyListeners();
                }
            }
        }
    }
}
