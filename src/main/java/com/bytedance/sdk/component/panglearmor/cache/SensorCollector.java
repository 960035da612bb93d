/*
 * Collects one accelerometer sample and one magnetic-field sample, turns them into average
 * orientation angles, stores the result and passes a summary JSON object to a registered callback.
 * startListening registers this object for both sensors. onSensorChanged fills six single-slot
 * buffers and, on later events, calls computeAndReport. That method unregisters and queues a
 * ThreadUtils worker, which computes the angles, appends a record to RecordStore, and gathers
 * histograms from SensorStatistics plus network and SIM values from NetworkHelper. The listening
 * and reportPending flags guard against overlapping cycles; the worker resets listening when it
 * finishes.
 */
package com.bytedance.sdk.component.panglearmor.cache;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.bytedance.sdk.component.prefs.ContextHolder;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.ThreadUtils;
import com.bytedance.sdk.component.utils.ContextUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorCollector implements SensorEventListener {

    /**
     * Receives the merged summary, or null when building it threw.
     */
    public interface DataCallback {
        void onData(JSONObject data);
    }

    private volatile boolean listening;
    private volatile DataCallback listener;

    /**
     * Set when computeAndReport hands work to the worker and cleared by a successful
     * startListening, so events still queued after unregistering do not start a second report.
     */
    private volatile boolean reportPending = false;

    /**
     * Bit flags ORed into statusFlags. 1, 2, 16 and 32 occupy separate bits, so several failures
     * combine: a missing accelerometer and a missing gyroscope give 18.
     */
    private final int STATUS_OK = 0;
    private final int STATUS_NO_SENSOR_SERVICE = 1;
    private final int STATUS_NO_ACCELEROMETER = 2;
    private final int STATUS_NO_GYROSCOPE = 16;
    private final int STATUS_REGISTER_FAILED = 32;

    /**
     * Counts sensor events since the last unregister; unregisterListeners replaces it with a fresh
     * counter, which is why the reference is volatile.
     */
    private volatile AtomicInteger eventCount;
    /**
     * Reset to STATUS_OK on every startListening call and ORed with the failure bits found during
     * that call.
     */
    private volatile int statusFlags;

    /**
     * Each buffer holds at most one value: onSensorChanged adds only while the size is below 1,
     * and clearBuffers empties all six together.
     */
    private final List<Float> accX = new ArrayList<>(1);
    private final List<Float> accY = new ArrayList<>(1);
    private final List<Float> accZ = new ArrayList<>(1);
    private final List<Float> gyroX = new ArrayList<>(1);
    private final List<Float> gyroY = new ArrayList<>(1);
    private final List<Float> gyroZ = new ArrayList<>(1);

    private Sensor accelerometer = null;
    private Sensor gyroscope = null;
    private long lastUpdateTime = 0;
    private static volatile SensorCollector instance;

    /**
     * Looks up the default sensors once. gyroscope is filled with the magnetic-field sensor, whose
     * values averageOrientation later uses as the geomagnetic input. A missing service or sensor
     * leaves the field null, and startListening reports that through statusFlags.
     */
    private SensorCollector() {
        SensorManager sensorManager
                = (SensorManager) ContextHolder
                .getContext()
                .getApplicationContext()
                .getSystemService(decrypt_string.decrypt(new int[] { 11052, 95,
                        73, 66, 95, 67, 94 }));
        listening = false;
        eventCount = new AtomicInteger(0);
        statusFlags = STATUS_OK;
        if (sensorManager != null) {
            try {
                accelerometer
                        = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            } catch (Exception e) {
            }
        }
    }

    public static SensorCollector getInstance() {
        if (instance == null) {
            synchronized (SensorCollector.class) {
                if (instance == null) {
                    instance = new SensorCollector();
                }
            }
        }
        return instance;
    }

    public void setListener(DataCallback callback) {
        this.listener = callback;
    }

    public boolean isListening() {
        return listening;
    }

    /**
     * Returns true only when both registrations succeed. A call while already listening returns
     * false without touching the sensors. Every other outcome leaves listening false, with the
     * reason recorded in statusFlags.
     */
    public boolean startListening() {
        synchronized (this) {
            LogUtils.debug(
                    decrypt_string.decrypt(new int[] { 51560, 32, 41, 58, 36, 39,
                            47 }),
                    decrypt_string.decrypt(new int[] { 1021, 143, 152, 154, 148, 142, 137, 152, 143, 174, 152, 147, 142, 146, 143, 142, 221, 152, 147, 137, 152, 143, 211, 211, 211 })
            );
            statusFlags = STATUS_OK;
            if (listening) {
                LogUtils.debug(
                        decrypt_string.decrypt(new int[] { 27971, 11, 2,
                                17, 15, 12, 4 }),
                        decrypt_string.decrypt(new int[] { 14182, 21, 3, 8, 21, 9, 20, 21, 70, 7, 20, 3, 70, 20, 19, 8, 8, 15, 8, 1, 74, 70, 8, 9, 18, 70, 20, 3, 1, 15, 21, 18, 3, 20, 70, 7, 1, 7, 15, 8 })
                );
                return false;
            }
            // Both sensors must exist. Otherwise each missing one adds its own bit, and nothing is
            // registered.
            if (accelerometer != null
                    && gyroscope != null) {
                listening = false;
                SensorManager sensorManager
                        = (SensorManager) ContextHolder
                        .getContext()
                        .getApplicationContext()
                        .getSystemService(decrypt_string.decrypt(new int[] {
                                37781, 230, 240, 251, 230, 250, 231 }));
                if (sensorManager != null) {
                    try {
                        boolean accelResult = sensorManager.registerListener(
                                this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
                        boolean gyroResult = sensorManager.registerListener(
                                this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
                        // If only one registration succeeded, both are unregistered and the
                        // buffers are emptied, so no half-registered cycle remains.
                        if (accelResult && gyroResult) {
                            listening = true;
                            // Clearing the flag lets this new cycle produce a report.
                            reportPending = false;
                        } else {
                            statusFlags |= STATUS_REGISTER_FAILED;
                            unregisterListeners();
                            clearBuffers();
                        }
                    } catch (Exception e) {
                        // An exception during registration is recorded as a failure, and listening
                        // stays false.
                        statusFlags |= STATUS_REGISTER_FAILED;
                    }
                } else {
                    statusFlags |= STATUS_NO_SENSOR_SERVICE;
                }
            } else {
                statusFlags |= (accelerometer == null ? STATUS_NO_ACCELEROMETER : STATUS_OK);
                statusFlags |= (gyroscope == null ? STATUS_NO_GYROSCOPE : STATUS_OK);
            }
            return listening;
        }
    }

    /**
     * Also resets the event counter, so the more-than-3 check in computeAndReport counts only
     * events after the latest unregister.
     */
    private void unregisterListeners() {
        eventCount = new AtomicInteger(0);
        SensorManager sensorManager
                = (SensorManager) ContextHolder
                .getContext()
                .getApplicationContext()
                .getSystemService(decrypt_string.decrypt(new int[] { 37041, 194,
                        212, 223, 194, 222, 195 }));
        if (sensorManager != null) {
            if (accelerometer != null) {
                sensorManager.unregisterListener(this, accelerometer);
            }
            if (gyroscope != null) {
                sensorManager.unregisterListener(this, gyroscope);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Counted before the switch, so events from any other sensor type also raise the count but
        // are otherwise ignored.
        eventCount.incrementAndGet();

        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER: {
                // The first accelerometer event fills the slot. Any later one calls
                // computeAndReport, which reports only if the magnetic-field slot is filled too;
                // the magnetic case below mirrors this.
                if (accX.size() < 1) {
                    accX.add(event.values[0]);
                    accY.add(event.values[1]);
                    accZ.add(event.values[2]);
                } else {
                    computeAndReport();
                }
                break;
            }
            case Sensor.TYPE_MAGNETIC_FIELD: {
                if (gyroX.size() < 1) {
                    gyroX.add(event.values[0]);
                    gyroY.add(event.values[1]);
                    gyroZ.add(event.values[2]);
                } else {
                    computeAndReport();
                }
                break;
            }
        }
    }

    /**
     * Stamps lastUpdateTime, then appends a record to RecordStore with that time. On API 19 and
     * later, where JSONArray accepts a primitive array, the record also carries the three angles.
     * A JSONException is rethrown unchecked.
     */
    private void reportSamples(float[] results) {
        lastUpdateTime = System.currentTimeMillis();
        try {
            JSONObject data = new JSONObject();
            data.put(decrypt_string.decrypt(new int[] { 33738, 190 }), getLastUpdateTime());
            if (Build.VERSION.SDK_INT >= 19) {
                data.put(decrypt_string.decrypt(new int[] { 47255, 225, 246, 251 }), new JSONArray(results));
            }
            RecordStore.getInstance().addRecord(data, decrypt_string.decrypt(new int[] { 26282, 217, 218, 245, 203, 196, 205, 198, 207 }));

            RecordStore.getInstance().getRecords(ContextUtils.getStoreKey(ContextHolder.getContext()));

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Runs under the instance lock. If a report is pending or either slot is empty, it only stops
     * collection once more than 3 events have arrived since the last unregister, such as one
     * sensor firing while the other stays silent. Otherwise it marks the report pending,
     * unregisters and queues the worker.
     */
    private void computeAndReport() {
        synchronized (this) {
            if (reportPending || accX.size() < 1 || gyroX.size() < 1) {
                if (eventCount.get() > 3) {
                    unregisterListeners();
                    clearBuffers();
                    listening = false;
                }
                return;
            }
            reportPending = true;
            unregisterListeners();
            ThreadUtils.execute(new NamedRunnable(decrypt_string.decrypt(new int[] { 34291,
                    155, 146, 129 })) {
                @Override
                public void run() {
                    // Reads the buffers filled before unregistering; with one sample each, the
                    // results are that sample's three orientation angles in degrees.
                    float[] averages
                            = SensorStatistics
                            .averageOrientation(
                                    accX, accY, accZ, gyroX, gyroY, gyroZ);
                    reportSamples(averages);

                    // Taken after reportSamples, so it is never earlier than lastUpdateTime.
                    final long lastModifiedTs = System.currentTimeMillis();

                    JSONObject mergedData = new JSONObject();
                    try {
                        final long ONE_HOUR_MS = 60 * 60 * 1000L;
                        long maxCount
                                = CacheConfig.getInstance().getMaxCount();
                        long checkIntervalSeconds
                                = CacheConfig
                                .getInstance()
                                .getCheckIntervalSeconds();
                        // Whole hours of the cache duration, raised to 1 when under an hour.
                        // Pushing the same value into NetworkHelper before its hourly counts are
                        // read makes those arrays match this window for values up to 168.
                        int windowHours
                                = (int) (CacheConfig
                                .getInstance()
                                .getCacheDurationMillis()
                                / 1000
                                / 60
                                / 60);
                        if (windowHours <= 0) {
                            windowHours = 1;
                        }
                        mergedData.put(decrypt_string.decrypt(new int[] { 19057,
                                16, 11, 24, 28, 4, 5, 25, 46, 4, 31, 24, 5 }), maxCount);
                        mergedData.put(decrypt_string.decrypt(new int[] {
                                42782, 127, 112, 121, 114, 123, 65, 107, 112,
                                119, 106 }), checkIntervalSeconds);
                        LinkedList<JSONObject> records = RecordStore
                                .getInstance()
                                .getRecordsWithin(0L);
                        mergedData.put(decrypt_string.decrypt(new int[] {
                                6861, 172, 174, 185, 164, 187, 168
                        }), Arrays.toString(SensorStatistics.hourlyHistogram(records, windowHours)));
                        NetworkHelper.getInstance().setWindowHours(windowHours);

                        mergedData.put(decrypt_string.decrypt(new int[] {
                                        41728, 115, 99, 114, 101, 101, 110
                                }),
                                Arrays.toString(
                                        NetworkHelper
                                                .getInstance()
                                                .getCurrentHourlyCounts()));
                        mergedData.put(decrypt_string.decrypt(new int[] {
                                        13972, 250, 241, 224, 227, 251, 230, 255
                                }),
                                Arrays.toString(
                                        NetworkHelper
                                                .getInstance()
                                                .getRecentHourlyCounts()));
                        mergedData
                                .put(decrypt_string.decrypt(new int[] { 29007, 60, 58, 63, 63, 32, 61, 59, 16, 33, 42, 59 }), NetworkHelper
                                        .getInstance()
                                        .getNetworkType());
                        mergedData
                                .put(decrypt_string.decrypt(new int[] { 38065,
                                        194, 216, 220, 238, 194, 197, 208, 197, 196, 194 }), NetworkHelper.getInstance().getSimState());
                        // maxCount and checkIntervalSeconds are passed as histogram bin widths in
                        // degrees: the first for the roll values, the second for pitch and yaw. A
                        // width of 0 or less, or above 360, gives an empty array.
                        int[][] intervals3 = SensorStatistics.buildHistograms(records,
                                maxCount, checkIntervalSeconds);
                        mergedData.put(decrypt_string.decrypt(new int[] { 54498,
                                131, 154 }), Arrays.toString(intervals3[0]));
                        mergedData.put(decrypt_string.decrypt(new int[] { 63312,
                                49, 41 }), Arrays.toString(intervals3[1]));
                        mergedData.put(decrypt_string.decrypt(new int[] { 29327,
                                238, 245 }), Arrays.toString(intervals3[2]));
                        // The same three histograms again, built from the record lists RecordStore
                        // returns for 3-hour and then 6-hour spans.
                        intervals3 = SensorStatistics.buildHistograms(
                                RecordStore
                                        .getInstance()
                                        .getRecordsWithin(3
                                                * ONE_HOUR_MS),
                                maxCount, checkIntervalSeconds);
                        mergedData.put(decrypt_string.decrypt(new int[] { 9573, 4, 29, 86 }), Arrays.toString(intervals3[0]));
                        mergedData.put(decrypt_string.decrypt(new int[] { 36526, 207, 215, 157 }), Arrays.toString(intervals3[1]));
                        mergedData.put(decrypt_string.decrypt(new int[] { 4683,
                                42, 49, 120 }), Arrays.toString(intervals3[2]));
                        intervals3 = SensorStatistics.buildHistograms(
                                RecordStore.getInstance().getRecordsWithin(6
                                        * ONE_HOUR_MS), maxCount, checkIntervalSeconds);
                        mergedData.put(decrypt_string.decrypt(new int[] { 27665,
                                112, 105, 39 }), Arrays.toString(intervals3[0]));
                        mergedData.put(decrypt_string.decrypt(new int[] { 26797,
                                204, 212, 155 }), Arrays.toString(intervals3[1]));
                        mergedData.put(decrypt_string.decrypt(new int[] { 20703,
                                190, 165, 233 }), Arrays.toString(intervals3[2]));
                        mergedData
                                .put(decrypt_string.decrypt(new int[] { 33244, 189, 178, 187, 176, 185, 157, 170, 187 }), Arrays.toString(averages));
                        mergedData.put(decrypt_string.decrypt(new int[] {
                                        51455, 139, 150, 146, 154, 140, 139,
                                        158, 146, 143
                                }),
                                lastModifiedTs);
                    } catch (Exception e) {
                        // Any failure while building replaces the whole payload with null, and the
                        // callback still receives it.
                        mergedData = null;
                    }
                    if (listener != null) {
                        listener.onData(mergedData);
                    }

                    // Emptying the buffers and clearing listening at the end lets the next
                    // startListening begin a new cycle.
                    clearBuffers();
                    listening = false;
                }
            });
        }
    }

    private void clearBuffers() {
        accX.clear();
        accY.clear();
        accZ.clear();
        gyroX.clear();
        gyroY.clear();
        gyroZ.clear();
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
