/*
 * Exposes a set of named native commands to page script and pushes motion-sensor readings back to
 * it, always going through a host object that is held only weakly. The constructor fills the
 * handlers map once, and dispatch looks up a command name in it. Each handler fetches the host or
 * its sensor provider, makes one call, and answers with a JSON object whose status is 1 on
 * success, or -1 when the host, provider or input is absent or the call failed. The sensor
 * commands attach one of four listeners through SensorUtils; while attached, a listener turns each
 * event into a JSON payload and hands it to the host's sendEventToJs. The orientation listener
 * keeps its readings in SensorUtils' static arrays, so every instance of this class reads and
 * writes the same buffers.
 */
package com.bytedance.sdk.openadsdk.bridge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one host. It holds the host's context strongly but the host itself only
 * weakly, so every handler and listener fetches the host again on each use and treats a collected
 * host like an absent one.
 */
public class JsBridge {
    /**
     * Weak, so this bridge does not keep the host alive. It is read only through getBridge, which
     * turns a cleared or unset reference into null.
     */
    private WeakReference<BridgeHost> bridgeRef;
    /**
     * Taken from the host once in the constructor and held strongly, unlike the host. It is passed
     * to every SensorUtils register and unregister call and to vibrate2.
     */
    private Context context;
    /**
     * The accelerometer register command attaches this exact object, and the matching unregister
     * command or registerSensors detaches it; detaching only matches because the same instance is
     * used both times.
     */
    private SensorEventListener accelerometerListener;
    /**
     * Attached by the gyroscope register command and detached by its unregister command or by
     * registerSensors.
     */
    private SensorEventListener gyroscopeListener;
    /**
     * Attached by the linear-acceleration register command and detached by its unregister command
     * or by registerSensors.
     */
    private SensorEventListener linearAccelListener;
    /**
     * Attached by registerMotionSensors. It expects both accelerometer and magnetic field events,
     * because it combines the two into orientation angles.
     */
    private SensorEventListener orientationListener;

    // Command handlers looked up by name in dispatch(); each returns a JSON result with a status code.
    private Map<String, Handler> handlers = new HashMap<>();

    /**
     * Contract for one command: it receives the params given to dispatch, which may be null, and
     * returns the reply object. Any throwable escapes to dispatch, which logs it and returns null.
     */
    interface Handler {
        /**
         * Params are forwarded untouched to the host or provider by most handlers. Only the sensor
         * register handlers and the event forwarder read fields from params themselves.
         */
        JSONObject handle(JSONObject params) throws Throwable;
    }

    /**
     * bridge must be non-null because its getContext is called directly. All four listeners are
     * built before registerHandlers runs. The handlers read the listener fields through
     * JsBridge.this when they are called, not when they are registered.
     */
    public JsBridge(BridgeHost bridge) {
        // Forwards raw accelerometer readings. It does nothing until a register command hands it
        // to SensorUtils.
        this.accelerometerListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Values are sent in m/s² exactly as
                // delivered, with gravity included and no scaling.
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    // Fetched on every event, so a host collected between events is noticed. The
                    // event is then dropped before any payload is built.
                    BridgeHost host = getBridge();
                    if (host == null) {
                        return;
                    }

                    // Only the first three values are read. For this sensor type, indexes 0, 1 and
                    // 2 are the device's x, y and z axes.
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];

                    // Any failure while building or sending the payload is swallowed, so one bad
                    // event cannot propagate into the sensor callback.
                    try {
                        // A fresh object per event, one key per axis. A phone lying flat reads
                        // about 0, 0, 9.81 and is sent exactly like that.
                        JSONObject e = new JSONObject();
                        e.put(decrypt_string.decrypt(new int[]{30833, 9}), x);
                        e.put(decrypt_string.decrypt(new int[]{26072, 161}), y);
                        e.put(decrypt_string.decrypt(new int[]{1694, 228}), z);
                        // One host call per sensor event, made on the thread that delivers the
                        // callback. This class does no throttling or batching.
                        host.sendEventToJs(decrypt_string.decrypt(new int[]{35898, 91, 89, 89, 95, 86, 95, 72, 85, 87, 95, 78, 95, 72, 101, 89, 91, 86, 86, 88, 91, 89, 81}), e);
                    } catch (Throwable ignored) {
                    }
                }

            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // Forwards rotation speed, converted from the platform's radians per second.
        this.gyroscopeListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Events from any other sensor are ignored.
                if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                    // As with the accelerometer, a host that has been collected makes the event a
                    // no-op.
                    BridgeHost host = getBridge();
                    if (host == null) {
                        return;
                    }

                    // Each axis is converted from radians per second to degrees per second. For
                    // example, 1.0 rad/s becomes about 57.2958, and the float cast drops the extra
                    // double precision.
                    float x = (float) Math.toDegrees(event.values[0]);
                    float y = (float) Math.toDegrees(event.values[1]);
                    float z = (float) Math.toDegrees(event.values[2]);

                    // The payload is built and sent inside a try that swallows any throwable, so
                    // the callback itself never throws.
                    try {
                        JSONObject e = new JSONObject();
                        e.put(decrypt_string.decrypt(new int[]{11733, 173}), x);
                        e.put(decrypt_string.decrypt(new int[]{62484, 109}), y);
                        e.put(decrypt_string.decrypt(new int[]{20630, 236}), z);
                        // The event name and keys used here come from their own
                        // decrypt_string.decrypt calls, separate from the accelerometer's.
                        host.sendEventToJs(decrypt_string.decrypt(new int[]{13230, 201, 215, 220, 193, 241, 205, 207, 194, 194, 204, 207, 205, 197}), e);
                    } catch (Throwable ignored) {
                    }
                }

            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // Forwards acceleration with gravity removed, one payload per event.
        this.linearAccelListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // The platform reports linear acceleration in m/s²
                // with gravity removed. The values are sent without scaling.
                if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
                    // Dropped without work once the host is gone, the same as the other listeners.
                    BridgeHost host = getBridge();
                    if (host == null) {
                        return;
                    }

                    // Read exactly as delivered. A phone at rest reads about 0, 0, 0 here, whereas
                    // the accelerometer listener would report about 9.81 on one axis.
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];

                    // The JSON building and the host call share one try, so a failure in either is
                    // swallowed the same way.
                    try {
                        JSONObject e = new JSONObject();
                        e.put(decrypt_string.decrypt(new int[]{7306, 242}), x);
                        e.put(decrypt_string.decrypt(new int[]{45718, 239}), y);
                        e.put(decrypt_string.decrypt(new int[]{19875, 217}), z);
                        host.sendEventToJs(decrypt_string.decrypt(new int[]{62632, 201, 203, 203, 205, 196, 205, 218, 199, 197, 205, 220, 205, 218, 247, 207, 218, 201, 220, 193, 222, 193, 220, 209, 196, 205, 219, 219, 247, 203, 201, 196, 196, 202, 201, 203, 195}), e);
                    } catch (Throwable ignored) {
                    }
                }

            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // Combines the latest accelerometer and magnetic readings into orientation angles.
        this.orientationListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Each event updates only the buffer for its own sensor type. The other buffer
                // keeps its last reading, so every result combines the newest value from one
                // sensor with the most recent value from the other.
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    // Each reading is copied into its sensor's buffer.
                    // The copy length comes from the destination
                    // buffer, so any extra values in the event are ignored. Events from other
                    // sensor types still trigger a recompute, with both buffers unchanged.
                    System.arraycopy(event.values, 0, SensorUtils.accelerometerValues, 0, SensorUtils.accelerometerValues.length);
                } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    System.arraycopy(event.values, 0, SensorUtils.magneticValues, 0, SensorUtils.magneticValues.length);
                }

                // The boolean result of getRotationMatrix is ignored. When it reports failure, for
                // example in free fall or when the magnetic vector lies along gravity, the
                // rotation matrix keeps its previous contents and getOrientation reads those.
                // Passing null for the inclination matrix skips that output.
                SensorManager.getRotationMatrix(SensorUtils.rotationMatrix, null, SensorUtils.accelerometerValues, SensorUtils.magneticValues);
                // The three angles are written in radians: azimuth in -π..π, pitch in -π/2..π/2,
                // roll in -π..π.
                SensorManager.getOrientation(SensorUtils.rotationMatrix, SensorUtils.orientationValues);
                // The host is fetched only after the shared arrays are updated, so even without a
                // host the buffers stay current for later events.
                BridgeHost host = getBridge();
                if (host == null) {
                    return;
                }

                // The angles are sent as radians, without the degree conversion the gyroscope
                // listener applies. A quarter turn about the vertical axis changes the azimuth by
                // about 1.5708.
                float azimuth = SensorUtils.orientationValues[0];
                float pitch = SensorUtils.orientationValues[1];
                float roll = SensorUtils.orientationValues[2];

                // As in the other listeners, payload or delivery failures are swallowed inside the
                // callback.
                try {
                    JSONObject e = new JSONObject();
                    e.put(decrypt_string.decrypt(new int[]{41664, 161, 172, 176, 168, 161}), azimuth);
                    e.put(decrypt_string.decrypt(new int[]{33563, 121, 126, 111, 122}), pitch);
                    e.put(decrypt_string.decrypt(new int[]{40911, 168, 174, 162, 162, 174}), roll);
                    // Sent once per accelerometer or magnetic event, so the rate follows whichever
                    // of the two sensors fires more often.
                    host.sendEventToJs(decrypt_string.decrypt(new int[]{41298, 32, 61, 38, 51, 38, 59, 61, 60, 13, 36, 55, 49, 38, 61, 32, 13, 49, 51, 62, 62, 48, 51, 49, 57}), e);
                } catch (Throwable ignored) {
                }

            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // Read straight from the argument, before bridgeRef is set.
        this.context = bridge.getContext();
        // Only a weak reference to the host is stored. From here on, the host is reached only
        // through getBridge.
        this.bridgeRef = new WeakReference<>(bridge);
        // Runs last, so every listener field already holds its object when handlers capture
        // JsBridge.this.
        this.registerHandlers();
    }

    /**
     * Returns the map's live key view, not a copy. Its iteration order is unspecified for a
     * HashMap, and removing a name through this set also removes that handler.
     */
    public Set<String> getHandlerNames() {
        return this.handlers.keySet();
    }

    /**
     * Fills the command table once. Each put uses a name returned by decrypt_string.decrypt, and a
     * later put under an equal name would replace the earlier handler.
     */
    private void registerHandlers() {
        // Answers with the host's template object. A missing host and a null object from the host
        // both give a reply carrying only status -1.
        this.handlers.put(decrypt_string.decrypt(new int[]{34109, 92, 89, 116, 83, 91, 82}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                // Each handler gets its own status key from decrypt_string.decrypt on every call
                // rather than sharing a constant.
                String ret = decrypt_string.decrypt(new int[]{25493, 246, 250, 241, 240});
                if (bridge != null) {
                    // The host's own object is marked with status 1 and returned, so the caller
                    // sees the host's fields plus the status. A null object falls through to the
                    // fresh object below.
                    JSONObject result2 = bridge.getTemplateInfo();
                    if (result2 != null) {
                        result2.put(ret, 1);
                    } else {
                        result2 = new JSONObject();
                        result2.put(ret, -1);
                    }

                    return result2;
                } else {
                    JSONObject result = new JSONObject();
                    result.put(ret, -1);
                    return result;
                }
            }
        });
        // Describes this bridge and its host. It always reports status 1, even with no host,
        // because the fixed entries and the name list need nothing from the host.
        this.handlers.put(decrypt_string.decrypt(new int[]{23756, 173, 188, 188, 133, 162, 170, 163}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                JSONObject result = new JSONObject();
                // Status is set first, so a later entry with the same key could overwrite it.
                result.put(decrypt_string.decrypt(new int[]{2845, 126, 114, 121, 120}), 1);
                // Kept in a local because the same key is written twice. It first gets a fixed
                // string; when a host exists, the host's app name replaces that value.
                String appKey = decrypt_string.decrypt(new int[]{47122, 115, 98, 98, 92, 115, 127, 119});
                result.put(appKey, decrypt_string.decrypt(new int[]{44455, 215, 203, 198, 222, 198, 197, 203, 194, 248, 212, 195, 204}));
                result.put(decrypt_string.decrypt(new int[]{14200, 8, 20, 25, 1, 25, 26, 20, 29, 43, 28, 19, 61, 28, 17, 12, 17, 23, 22}), decrypt_string.decrypt(new int[]{16391, 49, 41, 50, 41, 54}));
                // Lists every registered command name, including this one, in the map's
                // unspecified order.
                JSONArray names = new JSONArray();
                for (String name : JsBridge.this.getHandlerNames()) {
                    names.put(name);
                }
                result.put(decrypt_string.decrypt(new int[]{35954, 1, 7, 2, 2, 29, 0, 6, 62, 27, 1, 6}), names);
                // The host-dependent entries below are added only when the host is still alive.
                BridgeHost bridge = JsBridge.this.getBridge();
                if (bridge != null) {
                    String deviceId = bridge.getDeviceId();
                    result.put(decrypt_string.decrypt(new int[]{29784, 60, 61, 46, 49, 59, 61, 17, 60}), deviceId);
                    String networkType = bridge.getNetworkType();
                    result.put(decrypt_string.decrypt(new int[]{33284, 106, 97, 112, 80, 125, 116, 97}), networkType);
                    String sdkVersion = bridge.getSdkVersion();
                    result.put(decrypt_string.decrypt(new int[]{12558, 103, 96, 96, 107, 124, 79, 126, 126, 64, 111, 99, 107}), sdkVersion);
                    // Reuses appKey, so the fixed value written above is replaced rather than
                    // added under a second key.
                    result.put(appKey, bridge.getAppName());
                    String packageName = bridge.getPackageName();
                    result.put(decrypt_string.decrypt(new int[]{35437, 12, 29, 29, 59, 8, 31, 30, 4, 2, 3}), packageName);
                    // Extras are copied last, so an extra whose key equals an earlier entry, the
                    // status key included, overwrites that entry. A null map throws here, and
                    // dispatch then returns null for the whole command.
                    Map<String, String> extras = bridge.getExtraInfo();
                    for (String key : extras.keySet()) {
                        result.put(key, extras.get(key));
                    }
                }
                return result;
            }
        });
        // Answers from constant values only and never touches the host, so it keeps reporting
        // status 1 after the host is gone.
        this.handlers.put(decrypt_string.decrypt(new int[]{19148, 188, 160, 173, 181, 173, 174, 160, 169, 159, 136, 135, 133, 162, 170, 163}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                JSONObject result = new JSONObject();
                result.put(decrypt_string.decrypt(new int[]{2802, 145, 157, 150, 151}), 1);
                result.put(decrypt_string.decrypt(new int[]{27408, 113, 96, 96, 94, 113, 125, 117}), decrypt_string.decrypt(new int[]{23564, 124, 96, 109, 117, 109, 110, 96, 105, 83, 127, 104, 103}));
                result.put(decrypt_string.decrypt(new int[]{10504, 120, 100, 105, 113, 105, 106, 100, 109, 91, 108, 99, 77, 108, 97, 124, 97, 103, 102}), decrypt_string.decrypt(new int[]{54067, 5, 29, 6, 29, 2}));
                result.put(decrypt_string.decrypt(new int[]{9157, 170, 182}), decrypt_string.decrypt(new int[]{28676, 101, 106, 96, 118, 107, 109, 96}));
                return result;
            }
        });
        // Goes to the host's sensor provider instead of the host. A missing host and a host
        // without a provider both give -1, and params, possibly null, are passed on unchanged.
        this.handlers.put(decrypt_string.decrypt(new int[]{64567, 68, 66, 85, 68, 84, 69, 94, 85, 82, 104, 86, 71, 71, 104, 86, 83}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BaseSensorProvider bridger = JsBridge.this.getNativeBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{5866, 137, 133, 142, 143});
                if (bridger == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    // Status is written only after start returns. If start throws, no reply is
                    // built here and dispatch returns null.
                    bridger.start(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Mirror of the start command: it calls stop on the provider with the same null handling.
        this.handlers.put(decrypt_string.decrypt(new int[]{8283, 63, 52, 44, 53, 55, 52, 58, 63, 4, 58, 43, 43, 4, 58, 63}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BaseSensorProvider bridge = JsBridge.this.getNativeBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{65331, 80, 92, 87, 86});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    // If stop throws, the reply is lost and dispatch answers null instead of -1.
                    bridge.stop(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Reports the host's mute flag together with status 1. With no host the flag is absent
        // from the reply, not false.
        this.handlers.put(decrypt_string.decrypt(new int[]{609, 8, 18, 55, 8, 4, 22, 0, 3, 13, 4}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                String result = decrypt_string.decrypt(new int[]{42113, 226, 238, 229, 228});
                JSONObject ret;
                if (bridge == null) {
                    ret = new JSONObject();
                    ret.put(result, -1);
                    return ret;
                } else {
                    ret = new JSONObject();
                    ret.put(result, 1);
                    // The flag is read at call time; nothing here caches it between calls.
                    ret.put(decrypt_string.decrypt(new int[]{56359, 81, 78, 66, 80, 116, 83, 70, 83, 82, 84}), bridge.isMuted());
                    return ret;
                }
            }
        });
        // Reports the host's visibility flag; with no host only the status -1 is sent.
        this.handlers.put(decrypt_string.decrypt(new int[]{47222, 17, 19, 2, 32, 25, 26, 3, 27, 19}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                String result = decrypt_string.decrypt(new int[]{33696, 195, 207, 196, 197});
                JSONObject ret;
                if (bridge == null) {
                    ret = new JSONObject();
                    ret.put(result, -1);
                    return ret;
                } else {
                    ret = new JSONObject();
                    ret.put(result, 1);
                    // Queried fresh on each call, so repeated calls can return different values as
                    // the host changes.
                    boolean visible = bridge.isVisible();
                    ret.put(decrypt_string.decrypt(new int[]{36930, 39, 44, 38, 33, 35, 48, 38, 29, 47, 55, 54, 39}), visible);
                    return ret;
                }
            }
        });
        // Answers with the host's ad info object marked with status 1.
        this.handlers.put(decrypt_string.decrypt(new int[]{37649, 118, 116, 101, 66, 114, 99, 116, 116, 127, 66, 120, 107, 116}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                String result = decrypt_string.decrypt(new int[]{33602, 33, 45, 38, 39});
                if (bridge == null) {
                    JSONObject ret3 = new JSONObject();
                    ret3.put(result, -1);
                    return ret3;
                } else {
                    // Status is written into the object the host returns. If the host hands back a
                    // shared object, that object keeps the status key afterwards. A null return
                    // throws at put, and dispatch then returns null.
                    JSONObject ret2 = bridge.getAdInfo();
                    ret2.put(result, 1);
                    return ret2;
                }
            }
        });
        // Attaches the accelerometer listener. Unlike the host-based handlers, it catches its own
        // failures, so the page gets a reasoned -1 instead of a null reply.
        this.handlers.put(decrypt_string.decrypt(new int[]{36394, 89, 94, 75, 88, 94, 117, 75, 73, 73, 79, 70, 79, 88, 69, 71, 79, 94, 79, 88, 117, 69, 72, 89, 79, 88, 92, 79, 88}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{9860, 231, 235, 224, 225});

                try {
                    // Defaults to 2 when params are null, or lack the key, or hold a value that is
                    // not a number. optInt also converts numeric strings and truncates doubles, so
                    // "3" gives 3 and 2.9 gives 2.
                    int error = 2;
                    if (data != null) {
                        error = data.optInt(decrypt_string.decrypt(new int[]{43097, 48, 55, 45, 60, 43, 47, 56, 53, 6, 56, 55, 61, 43, 54, 48, 61}), 2);
                    }

                    // Always passes the same listener object, which is what lets the matching
                    // unregister command detach it.
                    SensorUtils.registerAccelerometer(JsBridge.this.context, JsBridge.this.accelerometerListener, error);
                    ret.put(result, 1);
                    return ret;
                } catch (Throwable t) {
                    LogUtils.error(decrypt_string.decrypt(new int[]{23220, 228, 216, 213, 205, 213, 214, 216, 209, 254, 199, 246, 198, 221, 208, 211, 209}), decrypt_string.decrypt(new int[]{9099, 226, 229, 253, 228, 224, 238, 171, 248, 255, 234, 249, 255, 212, 234, 232, 232, 238, 231, 238, 249, 228, 230, 238, 255, 238, 249, 212, 228, 233, 248, 238, 249, 253, 238, 249, 171, 238, 249, 249, 228, 249}), t);
                    ret.put(result, -1);
                    ret.put(decrypt_string.decrypt(new int[]{32617, 10, 6, 13, 12, 36, 26, 14}), t.toString());
                    return ret;
                }
            }
        });
        // Detaches the accelerometer listener. It does not check that a register call came first.
        this.handlers.put(decrypt_string.decrypt(new int[]{12854, 85, 90, 89, 69, 83, 105, 87, 85, 85, 83, 90, 83, 68, 89, 91, 83, 66, 83, 68, 105, 89, 84, 69, 83, 68, 64, 83, 68}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                String result = decrypt_string.decrypt(new int[]{22693, 198, 202, 193, 192});
                JSONObject ret = new JSONObject();

                try {
                    // The reply is built whether or not the listener was attached. Whatever
                    // SensorUtils does with an idle listener decides the outcome.
                    SensorUtils.unregisterSensor(JsBridge.this.context, JsBridge.this.accelerometerListener);
                    ret.put(result, 1);
                } catch (Throwable t) {
                    LogUtils.error(decrypt_string.decrypt(new int[]{48212, 4, 56, 53, 45, 53, 54, 56, 49, 30, 39, 22, 38, 61, 48, 51, 49}), decrypt_string.decrypt(new int[]{70, 47, 40, 48, 41, 45, 35, 102, 37, 42, 41, 53, 35, 25, 39, 37, 37, 35, 42, 35, 52, 41, 43, 35, 50, 35, 52, 25, 41, 36, 53, 35, 52, 48, 35, 52, 102, 35, 52, 52, 41, 52}), t);
                    ret.put(result, -1);
                    ret.put(decrypt_string.decrypt(new int[]{57543, 164, 168, 163, 162, 138, 180, 160}), t.toString());
                }

                // Single exit after the try, unlike the register handlers, which return from
                // inside both branches.
                return ret;
            }
        });
        // Attaches the gyroscope listener. It reads the same optional integer from params, with 2
        // as the fallback.
        this.handlers.put(decrypt_string.decrypt(new int[]{26908, 111, 104, 125, 110, 104, 67, 123, 101, 110, 115, 67, 115, 126, 111, 121, 110, 106, 121, 110}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{15304, 171, 167, 172, 173});

                try {
                    int error = 2;
                    if (data != null) {
                        // An absent key, a non-numeric value or null params all leave the value at
                        // 2.
                        error = data.optInt(decrypt_string.decrypt(new int[]{23087, 70, 65, 91, 74, 93, 89, 78, 67, 112, 78, 65, 75, 93, 64, 70, 75}), 2);
                    }

                    // Registers the gyroscope listener object, the same one the gyroscope
                    // unregister command later detaches.
                    SensorUtils.registerGyroscope(JsBridge.this.context, JsBridge.this.gyroscopeListener, error);
                    ret.put(result, 1);
                    return ret;
                } catch (Throwable t) {
                    // Logs with its own message and answers -1 plus the throwable's text.
                    LogUtils.error(decrypt_string.decrypt(new int[]{36077, 189, 129, 140, 148, 140, 143, 129, 136, 167, 158, 175, 159, 132, 137, 138, 136}), decrypt_string.decrypt(new int[]{60290, 235, 236, 244, 237, 233, 231, 162, 241, 246, 227, 240, 246, 221, 229, 251, 240, 237, 221, 237, 224, 241, 231, 240, 244, 231, 240, 162, 231, 240, 240, 237, 240}), t);
                    ret.put(result, -1);
                    ret.put(decrypt_string.decrypt(new int[]{55541, 150, 154, 145, 144, 184, 134, 146}), t.toString());
                    return ret;
                }
            }
        });
        // Detaches the gyroscope listener and reports 1, or -1 with the error text if SensorUtils
        // throws.
        this.handlers.put(decrypt_string.decrypt(new int[]{29974, 117, 122, 121, 101, 115, 73, 113, 111, 100, 121, 73, 121, 116, 101, 115, 100, 96, 115, 100}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                String result = decrypt_string.decrypt(new int[]{18272, 3, 15, 4, 5});
                JSONObject ret = new JSONObject();

                try {
                    // Calling this again after a successful detach still reaches SensorUtils; no
                    // local flag tracks the state.
                    SensorUtils.unregisterSensor(JsBridge.this.context, JsBridge.this.gyroscopeListener);
                    ret.put(result, 1);
                } catch (Throwable t) {
                    LogUtils.error(decrypt_string.decrypt(new int[]{57302, 134, 186, 183, 175, 183, 180, 186, 179, 156, 165, 148, 164, 191, 178, 177, 179}), decrypt_string.decrypt(new int[]{12588, 69, 66, 90, 67, 71, 73, 12, 79, 64, 67, 95, 73, 115, 75, 85, 94, 67, 115, 67, 78, 95, 73, 94, 90, 73, 94, 12, 73, 94, 94, 67, 94}), t);
                    ret.put(result, -1);
                    ret.put(decrypt_string.decrypt(new int[]{20259, 64, 76, 71, 70, 110, 80, 68}), t.toString());
                }

                return ret;
            }
        });
        // Attaches the linear-acceleration listener. Params handling and fallback match the other
        // register commands.
        this.handlers.put(decrypt_string.decrypt(new int[]{27267, 240, 247, 226, 241, 247, 220, 226, 224, 224, 230, 239, 230, 241, 236, 238, 230, 247, 230, 241, 220, 228, 241, 226, 247, 234, 245, 234, 247, 250, 239, 230, 240, 240, 220, 236, 225, 240, 230, 241, 245, 230, 241}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{3354, 121, 117, 126, 127});

                try {
                    int error = 2;
                    if (data != null) {
                        // Same optional integer as the other register commands, passed through
                        // unchanged after optInt's coercion.
                        error = data.optInt(decrypt_string.decrypt(new int[]{37388, 101, 98, 120, 105, 126, 122, 109, 96, 83, 109, 98, 104, 126, 99, 101, 104}), 2);
                    }

                    // The linear-acceleration listener is passed here and later detached by the
                    // next command.
                    SensorUtils.registerLinearAcceleration(JsBridge.this.context, JsBridge.this.linearAccelListener, error);
                    ret.put(result, 1);
                    return ret;
                } catch (Throwable t) {
                    LogUtils.error(decrypt_string.decrypt(new int[]{2719, 207, 243, 254, 230, 254, 253, 243, 250, 213, 236, 221, 237, 246, 251, 248, 250}), decrypt_string.decrypt(new int[]{45335, 126, 121, 97, 120, 124, 114, 55, 100, 99, 118, 101, 99, 72, 118, 116, 116, 114, 123, 114, 101, 120, 122, 114, 99, 114, 101, 72, 112, 101, 118, 99, 126, 97, 126, 99, 110, 123, 114, 100, 100, 72, 120, 117, 100, 114, 101, 97, 114, 101, 55, 114, 101, 101, 120, 101}), t);
                    ret.put(result, -1);
                    ret.put(decrypt_string.decrypt(new int[]{15513, 250, 246, 253, 252, 212, 234, 254}), t.toString());
                    return ret;
                }
            }
        });
        // Detaches the linear-acceleration listener. It does not touch the other three listeners.
        this.handlers.put(decrypt_string.decrypt(new int[]{45452, 239, 224, 227, 255, 233, 211, 237, 239, 239, 233, 224, 233, 254, 227, 225, 233, 248, 233, 254, 211, 235, 254, 237, 248, 229, 250, 229, 248, 245, 224, 233, 255, 255, 211, 227, 238, 255, 233, 254, 250, 233, 254}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                String result = decrypt_string.decrypt(new int[]{42285, 78, 66, 73, 72});
                JSONObject ret = new JSONObject();

                try {
                    // Errors become status -1 with the throwable's text in the reply.
                    SensorUtils.unregisterSensor(JsBridge.this.context, JsBridge.this.linearAccelListener);
                    ret.put(result, 1);
                } catch (Throwable t) {
                    LogUtils.error(decrypt_string.decrypt(new int[]{63892, 196, 248, 245, 237, 245, 246, 248, 241, 222, 231, 214, 230, 253, 240, 243, 241}), decrypt_string.decrypt(new int[]{62394, 211, 212, 204, 213, 209, 223, 154, 217, 214, 213, 201, 223, 229, 219, 217, 217, 223, 214, 223, 200, 213, 215, 223, 206, 223, 200, 229, 221, 200, 219, 206, 211, 204, 211, 206, 195, 214, 223, 201, 201, 229, 213, 216, 201, 223, 200, 204, 223, 200, 154, 223, 200, 200, 213, 200}), t);
                    ret.put(result, -1);
                    ret.put(decrypt_string.decrypt(new int[]{52319, 60, 48, 59, 58, 18, 44, 56}), t.toString());
                }

                return ret;
            }
        });
        // Attaches the orientation listener through registerMotionSensors, with the same optional
        // integer read from params.
        this.handlers.put(decrypt_string.decrypt(new int[]{27507, 0, 7, 18, 1, 7, 44, 1, 28, 7, 18, 7, 26, 28, 29, 44, 5, 22, 16, 7, 28, 1, 44, 28, 17, 0, 22, 1, 5, 22, 1}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{31130, 249, 245, 254, 255});

                try {
                    int error = 2;
                    if (data != null) {
                        error = data.optInt(decrypt_string.decrypt(new int[]{11363, 10, 13, 23, 6, 17, 21, 2, 15, 60, 2, 13, 7, 17, 12, 10, 7}), 2);
                    }

                    // The listener combines accelerometer and magnetic field events, so both need
                    // to reach it for the angles to be meaningful.
                    SensorUtils.registerMotionSensors(JsBridge.this.context, JsBridge.this.orientationListener, error);
                    ret.put(result, 1);
                    return ret;
                } catch (Throwable t) {
                    LogUtils.error(decrypt_string.decrypt(new int[]{64612, 52, 8, 5, 29, 5, 6, 8, 1, 46, 23, 38, 22, 13, 0, 3, 1}), decrypt_string.decrypt(new int[]{23613, 84, 83, 75, 82, 86, 88, 29, 78, 73, 92, 79, 73, 98, 79, 82, 73, 92, 73, 84, 82, 83, 98, 75, 88, 94, 73, 82, 79, 98, 82, 95, 78, 88, 79, 75, 88, 79, 29, 88, 79, 79, 82, 79}), t);
                    ret.put(result, -1);
                    ret.put(decrypt_string.decrypt(new int[]{6978, 33, 45, 38, 39, 15, 49, 37}), t.toString());
                    return ret;
                }
            }
        });
        // Detaches the orientation listener. The shared SensorUtils buffers keep their last values
        // afterwards.
        this.handlers.put(decrypt_string.decrypt(new int[]{29618, 209, 222, 221, 193, 215, 237, 192, 221, 198, 211, 198, 219, 221, 220, 237, 196, 215, 209, 198, 221, 192, 237, 221, 208, 193, 215, 192, 196, 215, 192}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                String result = decrypt_string.decrypt(new int[]{6253, 14, 2, 9, 8});
                JSONObject ret = new JSONObject();

                try {
                    // Only the listener is removed; the static arrays it filled are not cleared.
                    SensorUtils.unregisterSensor(JsBridge.this.context, JsBridge.this.orientationListener);
                    ret.put(result, 1);
                } catch (Throwable t) {
                    LogUtils.error(decrypt_string.decrypt(new int[]{51460, 84, 104, 101, 125, 101, 102, 104, 97, 78, 119, 70, 118, 109, 96, 99, 97}), decrypt_string.decrypt(new int[]{35576, 145, 150, 142, 151, 147, 157, 216, 155, 148, 151, 139, 157, 167, 138, 151, 140, 153, 140, 145, 151, 150, 167, 142, 157, 155, 140, 151, 138, 167, 151, 154, 139, 157, 138, 142, 157, 138, 216, 157, 138, 138, 151, 138}), t);
                    ret.put(result, -1);
                    ret.put(decrypt_string.decrypt(new int[]{62443, 136, 132, 143, 142, 166, 152, 140}), t.toString());
                }

                return ret;
            }
        });
        // Triggers vibrate2 with 300L. The next registration passes 150L; neither command reads
        // params.
        this.handlers.put(decrypt_string.decrypt(new int[]{52433, 181, 180, 167, 184, 178, 180, 142, 162, 185, 176, 186, 180}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                String result = decrypt_string.decrypt(new int[]{47960, 59, 55, 60, 61});
                JSONObject ret = new JSONObject();

                try {
                    // A failure inside vibrate2 is caught, so the page gets -1 and the error text
                    // rather than a null reply.
                    SensorUtils.vibrate2(JsBridge.this.context, 300L);
                    ret.put(result, 1);
                } catch (Throwable t) {
                    LogUtils.error(decrypt_string.decrypt(new int[]{36225, 209, 237, 224, 248, 224, 227, 237, 228, 203, 242, 195, 243, 232, 229, 230, 228}), decrypt_string.decrypt(new int[]{26718, 55, 48, 40, 49, 53, 59, 126, 58, 59, 40, 55, 61, 59, 1, 45, 54, 63, 53, 59, 126, 59, 44, 44, 49, 44}), t);
                    ret.put(result, -1);
                    ret.put(decrypt_string.decrypt(new int[]{20280, 91, 87, 92, 93, 117, 75, 95}), t.toString());
                }

                return ret;
            }
        });
        // Same as the command above, except it passes 150L to vibrate2.
        this.handlers.put(decrypt_string.decrypt(new int[]{52785, 85, 84, 71, 88, 82, 84, 110, 66, 89, 80, 90, 84, 110, 66, 89, 94, 67, 69}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                String result = decrypt_string.decrypt(new int[]{47042, 161, 173, 166, 167});
                JSONObject ret = new JSONObject();

                try {
                    SensorUtils.vibrate2(JsBridge.this.context, 150L);
                    ret.put(result, 1);
                } catch (Throwable t) {
                    LogUtils.error(decrypt_string.decrypt(new int[]{62512, 96, 92, 81, 73, 81, 82, 92, 85, 122, 67, 114, 66, 89, 84, 87, 85}), decrypt_string.decrypt(new int[]{52620, 229, 226, 250, 227, 231, 233, 172, 232, 233, 250, 229, 239, 233, 211, 255, 228, 237, 231, 233, 172, 233, 254, 254, 227, 254}), t);
                    ret.put(result, -1);
                    ret.put(decrypt_string.decrypt(new int[]{37999, 12, 0, 11, 10, 34, 28, 8}), t.toString());
                }

                return ret;
            }
        });
        // Answers with the host's video info marked with status 1.
        this.handlers.put(decrypt_string.decrypt(new int[]{9860, 244, 232, 229, 253, 229, 230, 232, 225, 219, 247, 240, 253, 232, 225}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                JSONObject ret;
                String result;
                JSONObject ret2;
                // Locals are declared up front. The fresh ret is used only on the no-host path;
                // otherwise the host's object is returned.
                BridgeHost dispatcher = JsBridge.this.getBridge();
                ret = new JSONObject();
                result = decrypt_string.decrypt(new int[]{9639, 196, 200, 195, 194});
                if (dispatcher != null) {
                    // Same in-place status write as the other info commands. A null return from
                    // the host makes dispatch answer null.
                    ret2 = dispatcher.getVideoInfo();
                    ret2.put(result, 1);
                    return ret2;
                } else {
                    ret.put(result, -1);
                    return ret;
                }
            }
        });
        // Tells the host the page is ready. Params are ignored.
        this.handlers.put(decrypt_string.decrypt(new int[]{22778, 137, 159, 148, 158, 168, 159, 141, 155, 136, 158}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{37133, 110, 98, 105, 104});
                if (bridge != null) {
                    bridge.notifyReady();
                    ret.put(result, 1);
                    return ret;
                } else {
                    ret.put(result, -1);
                    return ret;
                }
            }
        });
        // Accepts any params and replies with an empty object that has no status key at all. A
        // caller checking the status finds it missing, not 1 or -1.
        this.handlers.put(decrypt_string.decrypt(new int[]{41314, 21, 7, 0, 20, 11, 7, 21, 61, 22, 11, 15, 7, 61, 22, 16, 3, 1, 9}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                return new JSONObject();
            }
        });
        // Forwards a named event with an optional nested object to the host. It needs both a live
        // host and non-null params, otherwise the reply is -1.
        this.handlers.put(decrypt_string.decrypt(new int[]{38018, 242, 238, 227, 251, 227, 224, 238, 231, 221, 231, 244, 231, 236, 246}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{32277, 118, 122, 113, 112});
                if (bridge != null && data != null) {
                    // If the name key is missing, optString returns null and the host is still
                    // called with a null name. If the nested key is missing or not an object,
                    // optJSONObject returns null.
                    bridge.onJsEvent(data.optString(decrypt_string.decrypt(new int[]{63490, 103, 116, 103, 108, 118}), null), data.optJSONObject(decrypt_string.decrypt(new int[]{36896, 80, 65, 82, 65, 77, 83})));
                    ret.put(result, 1);
                    return ret;
                } else {
                    ret.put(result, -1);
                    return ret;
                }
            }
        });
        // Passes params, possibly null, straight to the host's click handling.
        this.handlers.put(decrypt_string.decrypt(new int[]{15116, 126, 105, 124, 99, 126, 120, 77, 104}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{50348, 207, 195, 200, 201});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    // The result of the host call is not inspected. Status 1 only means the call
                    // returned without throwing.
                    bridge.handleClick(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Forwards params to the host's handleDislike unchanged.
        this.handlers.put(decrypt_string.decrypt(new int[]{34939, 24, 23, 20, 8, 30}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{39314, 241, 253, 246, 247});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.handleDislike(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Forwards params to the host's handleRenderResult and reports 1 once it returns.
        this.handlers.put(decrypt_string.decrypt(new int[]{57565, 178, 173, 184, 179, 156, 185, 145, 188, 179, 185, 141, 188, 186, 184, 145, 180, 179, 182, 174}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{2288, 147, 159, 148, 149});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.handleRenderResult(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Answers with the host's download status object, with status 1 written into it.
        this.handlers.put(decrypt_string.decrypt(new int[]{17679, 104, 106, 123, 80, 121, 102, 106, 120, 127, 96, 125, 123}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{28393, 138, 134, 141, 140});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    JSONObject ret2 = bridge.getDownloadStatus();
                    ret2.put(result, 1);
                    return ret2;
                }
            }
        });
        // Asks the host to close. Params are ignored.
        this.handlers.put(decrypt_string.decrypt(new int[]{37082, 176, 169, 169, 190, 177, 133, 182, 181, 187, 190, 133, 188, 179, 180, 179, 169, 178}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{65344, 35, 47, 36, 37});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.requestClose();
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Hands params to the host's handleLog. This class does no local logging of its own here.
        this.handlers.put(decrypt_string.decrypt(new int[]{5356, 156, 128, 141, 149, 141, 142, 128, 137, 179, 129, 141, 152, 137, 158, 133, 141, 128, 179, 158, 137, 130, 136, 137, 158, 179, 158, 137, 159, 153, 128, 152}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{34591, 124, 112, 123, 122});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.handleLog(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Answers with the host's render info marked with status 1. A null object from the host
        // ends in a null reply from dispatch.
        this.handlers.put(decrypt_string.decrypt(new int[]{26370, 102, 103, 118, 103, 97, 118, 93, 97, 106, 99, 108, 101, 103, 93, 114, 110, 99, 123, 99, 96, 110, 103, 93, 97, 110, 107, 97, 105}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{2380, 47, 35, 40, 41});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    JSONObject ret2 = bridge.getRenderInfo();
                    ret2.put(result, 1);
                    return ret2;
                }
            }
        });
        // Answers with the host's play state, using the same in-place status write as the other
        // info commands.
        this.handlers.put(decrypt_string.decrypt(new int[]{45236, 215, 220, 209, 215, 223, 235, 215, 213, 217, 209, 198, 213, 235, 196, 209, 198, 217, 221, 199, 199, 221, 219, 218}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{41114, 249, 245, 254, 255});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    JSONObject ret2 = bridge.getPlayState();
                    ret2.put(result, 1);
                    return ret2;
                }
            }
        });
        // Answers with the host's current status object. Here the status depends on one field of
        // that object, not only on whether the host exists.
        this.handlers.put(decrypt_string.decrypt(new int[]{651, 232, 227, 238, 232, 224, 212, 238, 243, 255, 238, 249, 229, 234, 231, 212, 248, 255, 228, 249, 234, 236, 238}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{32020, 119, 123, 112, 113});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    JSONObject ret2 = bridge.getCurrentStatus();
                    // isNull is true both when the key is missing and when it holds JSON null, and
                    // either case marks the reply -1 even though the host was reached. Any other
                    // value, including 0 or an empty string, gives 1.
                    if (ret2.isNull(decrypt_string.decrypt(new int[]{11929, 235, 252, 234, 236, 245, 237}))) {
                        ret2.put(result, -1);
                    } else {
                        ret2.put(result, 1);
                    }

                    return ret2;
                }
            }
        });
        // Forwards params to the host's handleMaterialUpdate.
        this.handlers.put(decrypt_string.decrypt(new int[]{46820, 148, 136, 133, 157, 133, 134, 136, 129, 187, 139, 148, 129, 138, 187, 135, 133, 137, 129, 150, 133}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{42799, 76, 64, 75, 74});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.handleMaterialUpdate(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Forwards params to the host's handleStateChange.
        this.handlers.put(decrypt_string.decrypt(new int[]{32002, 114, 110, 99, 123, 99, 96, 110, 103, 93, 114, 107, 97, 105, 93, 114, 106, 109, 118, 109}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{16095, 188, 176, 187, 186});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.handleStateChange(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Forwards params to the host's handleLoadingChange.
        this.handlers.put(decrypt_string.decrypt(new int[]{2132, 36, 56, 53, 45, 53, 54, 56, 49, 11, 48, 59, 35, 58, 56, 59, 53, 48, 11, 57, 49, 48, 61, 53, 11, 61, 58, 11, 36, 60, 59, 32, 59, 39}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{48275, 240, 252, 247, 246});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.handleLoadingChange(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Forwards params to the host's handleJump. Null params are passed as they are.
        this.handlers.put(decrypt_string.decrypt(new int[]{49219, 51, 47, 34, 58, 34, 33, 47, 38, 28, 51, 49, 38, 53, 38, 45, 55, 23, 44, 54, 32, 43, 6, 53, 38, 45, 55}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{18172, 159, 147, 152, 153});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.handleJump(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Answers with the host's device info object marked with status 1. This is separate from
        // the device id entry in the bridge-info command.
        this.handlers.put(decrypt_string.decrypt(new int[]{7352, 200, 212, 217, 193, 217, 218, 212, 221, 231, 203, 221, 204, 204, 209, 214, 223, 203, 231, 209, 214, 222, 215}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{57710, 13, 1, 10, 11});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    JSONObject ret2 = bridge.getDeviceInfo();
                    ret2.put(result, 1);
                    return ret2;
                }
            }
        });
        // Notifies the host that loading started. Params are ignored.
        this.handlers.put(decrypt_string.decrypt(new int[]{47360, 112, 108, 97, 121, 97, 98, 108, 101, 95, 108, 111, 97, 100, 95, 109, 97, 105, 110, 95, 115, 99, 101, 110, 101}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{55383, 52, 56, 51, 50});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.notifyLoadStart();
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Forwards params to the host's handleEvent. This is separate from the named-event command
        // above, which unpacks two fields first.
        this.handlers.put(decrypt_string.decrypt(new int[]{35114, 90, 70, 75, 83, 75, 72, 70, 79, 117, 79, 68, 94, 79, 88, 117, 89, 79, 73, 94, 67, 69, 68}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{58882, 97, 109, 102, 103});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.handleEvent(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Notifies the host that loading finished. Params are ignored.
        this.handlers.put(decrypt_string.decrypt(new int[]{57491, 227, 255, 242, 234, 242, 241, 255, 246, 204, 246, 253, 247}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{61126, 165, 169, 162, 163});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.notifyLoadFinish();
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Notifies the host that playback ended. Params are ignored.
        this.handlers.put(decrypt_string.decrypt(new int[]{43394, 242, 238, 227, 251, 227, 224, 238, 231, 221, 228, 235, 236, 235, 241, 234, 221, 242, 238, 227, 251, 221, 242, 238, 227, 251, 227, 224, 238, 231}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{26587, 184, 180, 191, 190});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.notifyPlayEnd();
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Notifies the host that playback started.
        this.handlers.put(decrypt_string.decrypt(new int[]{35083, 123, 103, 106, 114, 106, 105, 103, 110, 84, 127, 121, 106, 101, 120, 109, 121, 100, 102, 84, 102, 100, 111, 126, 103, 110, 84, 120, 99, 100, 124}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{25429, 54, 58, 49, 48});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.notifyPlayStart();
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Notifies the host that playback paused.
        this.handlers.put(decrypt_string.decrypt(new int[]{790, 102, 122, 119, 111, 119, 116, 122, 115, 73, 98, 100, 119, 120, 101, 112, 100, 121, 123, 73, 123, 121, 114, 99, 122, 115, 73, 117, 126, 119, 120, 113, 115, 73, 117, 121, 122, 121, 100}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{5640, 107, 103, 108, 109});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.notifyPlayPause();
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Forwards params to the host's handleSkip.
        this.handlers.put(decrypt_string.decrypt(new int[]{63533, 93, 65, 76, 84, 76, 79, 65, 72, 114, 94, 72, 89, 114, 94, 78, 95, 66, 65, 65, 114, 95, 72, 78, 89}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{60135, 132, 136, 131, 130});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.handleSkip(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Forwards params to the host's handleReward. Status 1 only reports that the call
        // returned.
        this.handlers.put(decrypt_string.decrypt(new int[]{13942, 6, 26, 23, 15, 23, 20, 26, 19, 41, 21, 26, 31, 21, 29, 41, 23, 4, 19, 23}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{40500, 87, 91, 80, 81});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.handleReward(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Notifies the host that playback resumed.
        this.handlers.put(decrypt_string.decrypt(new int[]{20237, 125, 97, 108, 116, 108, 111, 97, 104, 82, 127, 104, 108, 97, 82, 125, 97, 108, 116, 82, 126, 121, 108, 127, 121}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{20700, 191, 179, 184, 185});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.notifyPlayResume();
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Notifies the host that playback completed.
        this.handlers.put(decrypt_string.decrypt(new int[]{53637, 245, 233, 228, 252, 228, 231, 233, 224, 218, 232, 228, 241, 224, 247, 236, 228, 233, 218, 227, 236, 247, 246, 241, 218, 227, 247, 228, 232, 224, 218, 246, 237, 234, 242}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{64516, 103, 107, 96, 97});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.notifyPlayComplete();
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Notifies the host of a playback error. Details in params are not forwarded.
        this.handlers.put(decrypt_string.decrypt(new int[]{54142, 14, 18, 31, 7, 31, 28, 18, 27, 33, 13, 10, 11, 29, 21, 33, 29, 22, 27, 29, 21, 33, 14, 17, 16, 25}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{58223, 12, 0, 11, 10});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.notifyPlayError();
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Forwards params to the host's handleProgress.
        this.handlers.put(decrypt_string.decrypt(new int[]{31140, 212, 200, 197, 221, 197, 198, 200, 193, 251, 201, 197, 208, 193, 214, 205, 197, 200, 251, 197, 192, 202, 203, 214, 201, 197, 200, 251, 201, 197, 215, 207}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{20559, 44, 32, 43, 42});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.handleProgress(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Notifies the host of a mute. It does not change or read the flag that the mute-query
        // command reports.
        this.handlers.put(decrypt_string.decrypt(new int[]{36913, 65, 93, 80, 72, 80, 83, 93, 84, 110, 93, 94, 95, 86, 110, 65, 67, 84, 66, 66, 110, 65, 80, 95, 84, 93}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{32735, 188, 176, 187, 186});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.notifyMute();
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Forwards params to the host's handleOpen.
        this.handlers.put(decrypt_string.decrypt(new int[]{13829, 117, 105, 100, 124, 100, 103, 105, 96, 90, 100, 105, 117, 109, 100, 90, 117, 105, 100, 124, 96, 119, 90, 117, 105, 100, 124}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{26429, 94, 82, 89, 88});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.handleOpen(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Notifies the host of an unmute. Params are ignored.
        this.handlers.put(decrypt_string.decrypt(new int[]{60348, 204, 208, 221, 197, 221, 222, 208, 217, 227, 200, 206, 221, 210, 207, 218, 206, 211, 209, 227, 209, 211, 216, 201, 208, 217, 227, 212, 213, 219, 212, 208, 213, 219, 212, 200}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{38354, 177, 189, 182, 183});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.notifyUnmute();
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Forwards params to the host's handleReport.
        this.handlers.put(decrypt_string.decrypt(new int[]{25650, 66, 94, 83, 75, 83, 80, 94, 87, 109, 65, 87, 92, 86, 109, 81, 94, 91, 81, 89, 109, 87, 68, 87, 92, 70}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{13752, 219, 215, 220, 221});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridge.handleReport(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Answers with the host's queryData result for these params, with status 1 written into
        // it.
        this.handlers.put(decrypt_string.decrypt(new int[]{46735, 255, 227, 238, 246, 238, 237, 227, 234, 208, 254, 250, 234, 253, 246, 208, 226, 234, 235, 230, 238, 208, 255, 234, 253, 226, 230, 252, 252, 230, 224, 225, 208, 235, 234, 236, 227, 238, 253, 234}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{14039, 180, 184, 179, 178});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    // A null result from the host throws at put, so dispatch returns null instead
                    // of a -1 reply.
                    JSONObject ret2 = bridge.queryData(data);
                    ret2.put(result, 1);
                    return ret2;
                }
            }
        });
        // Answers with the host's queryStatus result for these params, marked with status 1.
        this.handlers.put(decrypt_string.decrypt(new int[]{16800, 208, 204, 193, 217, 193, 194, 204, 197, 255, 209, 213, 197, 210, 217, 255, 205, 197, 196, 201, 193, 255, 208, 197, 210, 205, 201, 211, 211, 201, 207, 206, 255, 197, 206, 193, 194, 204, 197}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BridgeHost bridge = JsBridge.this.getBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{54501, 134, 138, 129, 128});
                if (bridge == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    JSONObject ret2 = bridge.queryStatus(data);
                    ret2.put(result, 1);
                    return ret2;
                }
            }
        });
        // Sends params to the sensor provider's update. A missing host and a missing provider are
        // reported the same way.
        this.handlers.put(decrypt_string.decrypt(new int[]{10736, 128, 156, 145, 137, 145, 146, 156, 149, 175, 145, 128, 128, 156, 137, 175, 157, 149, 148, 153, 145, 175, 128, 149, 130, 157, 153, 131, 131, 153, 159, 158}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BaseSensorProvider bridger = JsBridge.this.getNativeBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{59165, 126, 114, 121, 120});
                if (bridger == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridger.update(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Sends params to the sensor provider's handleData.
        this.handlers.put(decrypt_string.decrypt(new int[]{42555, 75, 87, 90, 66, 90, 89, 87, 94, 100, 72, 79, 90, 73, 79, 100, 80, 76, 72}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BaseSensorProvider bridger = JsBridge.this.getNativeBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{9798, 37, 41, 34, 35});
                if (bridger == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridger.handleData(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Resets the sensor provider. Params are not forwarded.
        this.handlers.put(decrypt_string.decrypt(new int[]{4974, 30, 2, 15, 23, 15, 12, 2, 11, 49, 13, 2, 1, 29, 11, 49, 5, 25, 29}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BaseSensorProvider bridger = JsBridge.this.getNativeBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{60812, 239, 227, 232, 233});
                if (bridger == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridger.reset();
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Sends params to the sensor provider's configure.
        this.handlers.put(decrypt_string.decrypt(new int[]{15422, 78, 82, 95, 71, 95, 92, 82, 91, 97, 72, 87, 90, 91, 81, 97, 78, 76, 91, 82, 81, 95, 90, 97, 74, 95, 77, 85, 97, 95, 90, 90}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BaseSensorProvider bridger = JsBridge.this.getNativeBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{17999, 44, 32, 43, 42});
                if (bridger == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridger.configure(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
        // Sends params to the sensor provider's release. The provider stays reachable through the
        // host, so later provider commands still find it.
        this.handlers.put(decrypt_string.decrypt(new int[]{11226, 170, 182, 187, 163, 187, 184, 182, 191, 133, 172, 179, 190, 191, 181, 133, 170, 168, 191, 182, 181, 187, 190, 133, 174, 187, 169, 177, 133, 185, 187, 180, 185, 191, 182}), new Handler() {
            @Override
            public JSONObject handle(JSONObject data) throws Throwable {
                BaseSensorProvider bridger = JsBridge.this.getNativeBridge();
                JSONObject ret = new JSONObject();
                String result = decrypt_string.decrypt(new int[]{36172, 47, 35, 40, 41});
                if (bridger == null) {
                    ret.put(result, -1);
                    return ret;
                } else {
                    bridger.release(data);
                    ret.put(result, 1);
                    return ret;
                }
            }
        });
    }

    /**
     * The null check covers an unset field. A cleared weak reference also yields null, which every
     * caller treats as "no host".
     */
    private BridgeHost getBridge() {
        return this.bridgeRef == null ? null : this.bridgeRef.get();
    }

    /**
     * Returns null both when the host is gone and when the host has no provider, so provider
     * commands cannot tell the two cases apart.
     */
    private BaseSensorProvider getNativeBridge() {
        BridgeHost bridgeHost = getBridge();
        if (bridgeHost == null) {
            return null;
        } else {
            return bridgeHost.getSensorProvider();
        }
    }

    /**
     * Runs the handler registered under cmd. It returns that handler's reply, a status -1 reply
     * for an unknown or null name, or null if anything throws.
     */
    public JSONObject dispatch(String cmd, JSONObject params) {
        try {
            Handler handler = this.handlers.get(cmd);
            // HashMap accepts a null key lookup, so a null cmd simply finds no handler and gets
            // the -1 reply.
            return handler != null ? handler.handle(params) : (new JSONObject()).put(decrypt_string.decrypt(new int[]{24451, 224, 236, 231, 230}), -1);
        } catch (Throwable t) {
            LogUtils.error(decrypt_string.decrypt(new int[]{53373, 45, 17, 28, 4, 28, 31, 17, 24, 55, 14, 63, 15, 20, 25, 26, 24}), decrypt_string.decrypt(new int[]{22320, 89, 94, 70, 95, 91, 85, 16, 85, 66, 66, 95, 66}), t);
            // Callers must handle a null reply. It appears whenever a handler throws instead of
            // catching its own error, for example when a host returns a null info object.
            return null;
        }
    }

    /**
     * Detaches all four listeners from SensorUtils, one after another, using the stored context. A
     * throw from any call stops the remaining calls and reaches the caller, since nothing here
     * catches it.
     */
    public void registerSensors() {
        SensorUtils.unregisterSensor(this.context, this.accelerometerListener);
        SensorUtils.unregisterSensor(this.context, this.gyroscopeListener);
        SensorUtils.unregisterSensor(this.context, this.linearAccelListener);
        SensorUtils.unregisterSensor(this.context, this.orientationListener);
    }
}
