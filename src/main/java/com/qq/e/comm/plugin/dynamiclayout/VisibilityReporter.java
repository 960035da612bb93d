/*
 * Turns sensor callbacks into layout actions for the components held by its base controller.
 * loadConfig builds an SDKSensor from ad config, registers this object as its listener, and starts
 * it only if requestStart was called earlier. A progress sample restarts the timer when it rises
 * to the configured threshold. Once ready, the first sample fires onAction for every enabled
 * component and later samples fire onActionProgress, with metrics written into each ActionInfo.
 * Completion reports elapsed time to the current component, while cancel or stop send onActionDone
 * to enabled components when actions are pending.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdConfigHelper;
import com.qq.e.comm.plugin.interactive.sensor.SDKSensor;
import com.qq.e.comm.plugin.interactive.sensor.SensorListener;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.dl.Controller;
import com.qq.e.dl.layout.ActionListener;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.gesture.ActionInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VisibilityReporter extends AbstractPlayerController implements Controller, SensorListener {
    @Deprecated
    private final List<SensorListener> listeners = new ArrayList<>();
    /**
     * Set by the first progress sample after ready and cleared by flushPending. It decides whether
     * a sample starts actions (onAction) or updates them (onActionProgress).
     */
    private boolean metricsPending = false;
    /**
     * Set only by requestStart, and loadConfig checks it to decide whether to start the sensor
     * right away.
     */
    private boolean ready2 = false;
    /** The progress below which a sample restarts the timer (the config's threshold, a fraction). */
    private float minQuality;

    public VisibilityReporter() {
    }

    /**
     * Stores the value under key and, when asked, also under key plus the info's suffix, so both
     * names carry the same object.
     */
    private void putValue(ActionInfo info, String key, Object object, boolean withSuffix) {
        info.put(key, object);
        if (withSuffix) {
            info.put(key + info.keySuffix, object);
        }
    }

    /**
     * Does nothing unless a sample has started actions and the view listener is still reachable.
     * The flag is cleared before notifying, so onCancel followed by stop notifies only once.
     */
    private void flushPending() {
        if (this.viewRef != null && this.metricsPending) {
            ActionListener listener = this.viewRef.get();
            if (listener == null) {
                return;
            }
            this.metricsPending = false;
            Iterator<Map.Entry<ViewNode, ActionInfo>> iterator = this.componentMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<ViewNode, ActionInfo> entry = iterator.next();
                ActionInfo actionInfo = entry.getValue();
                if (!actionInfo.enabled) continue;
                listener.onActionDone(entry.getKey(), actionInfo);
            }
        }
    }

    /**
     * Writes progress and the three axis values under fixed keys, and repeats each under the
     * suffixed key when the info has a non-empty suffix. The time is added only at progress 1 or
     * more, which onComplete passes.
     */
    private void putMetrics(ActionInfo actionInfo, float progress, int x, int y, int z, long time) {
        boolean withSuffix = !TextUtils.isEmpty((CharSequence)actionInfo.keySuffix);
        Float boxedProgress = Float.valueOf(progress);
        this.putValue(actionInfo, decrypt_string.decrypt(new int[]{56846, 122, 104}), boxedProgress, withSuffix);
        Integer boxedX = x;
        this.putValue(actionInfo, decrypt_string.decrypt(new int[]{18144, 148, 152}), boxedX, withSuffix);
        Integer boxedY = y;
        this.putValue(actionInfo, decrypt_string.decrypt(new int[]{4462, 26, 23}), boxedY, withSuffix);
        Integer boxedZ = z;
        this.putValue(actionInfo, decrypt_string.decrypt(new int[]{8317, 9, 7}), boxedZ, withSuffix);
        if (progress >= 1.0f) {
            Long boxedTime = time;
            this.putValue(actionInfo, decrypt_string.decrypt(new int[]{38520, 22, 12}), boxedTime, withSuffix);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int x, int y, int z, int w, float progress) {
        ActionListener listener = this.viewRef.get();
        if (listener == null) {
            return;
        }
        Iterator<SensorListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            SensorListener sensorListener = iterator.next();
            sensorListener.onProgress(x, y, z, w, progress);
        }
        // With a threshold of 0.3, a sample of 0.2 clears started, and a later 0.4 sets it again
        // with a fresh lastTick. The elapsed time reported on completion therefore counts from the
        // last rise to the threshold.
        if (progress < this.minQuality) {
            this.started = false;
        } else if (!this.started) {
            this.started = true;
            this.lastTick = System.currentTimeMillis();
            Logger2.log(decrypt_string.decrypt(new int[]{44341, 82, 81, 65, 106, 65, 84, 82, 106, 70, 80, 91, 70, 90, 71}),
                    decrypt_string.decrypt(new int[]{61659, 180, 181, 143, 172, 178, 168, 175, 251, 182, 150, 180,
                    175, 178, 180, 181, 136, 175, 186, 169, 175, 143, 178, 182, 190, 251, 230, 251}) + this.lastTick);
        }
        // Metrics are sent only once the base controller marks ready, while the forwarding and
        // timing above happen regardless.
        if (!this.ready) {
            return;
        }
        if (this.metricsPending) {
            Iterator<Map.Entry<ViewNode, ActionInfo>> iterator2 = this.componentMap.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry<ViewNode, ActionInfo> entry = iterator2.next();
                ActionInfo actionInfo = entry.getValue();
                if (!actionInfo.enabled) continue;
                this.putMetrics(actionInfo, progress, x, y, z, 0L);
                listener.onActionProgress(entry.getKey(), actionInfo, progress);
            }
        } else {
            this.metricsPending = true;
            for (Map.Entry<ViewNode, ActionInfo> entry : this.componentMap.entrySet()) {
                ActionInfo actionInfo = entry.getValue();
                if (!actionInfo.enabled) continue;
                this.putMetrics(actionInfo, progress, x, y, z, 0L);
                listener.onAction(entry.getKey(), actionInfo);
            }
        }
    }

    @Override
    public void onComplete(int x, int y, int z, int w, long time) {
        ActionListener listener = this.viewRef.get();
        if (listener == null) {
            return;
        }
        // When the base controller's tryStart returns false, nothing is forwarded or reported.
        if (!this.tryStart()) {
            return;
        }
        Iterator<SensorListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            SensorListener sensorListener = iterator.next();
            sensorListener.onComplete(x, y, z, w, time);
        }
        ActionInfo curr = this.currentComponent();
        long currentTimeMillis = System.currentTimeMillis();
        String message = decrypt_string.decrypt(new int[]{2473, 198, 199, 253, 222, 192, 218, 221, 234, 198, 196, 217, 197,
                204, 221, 204, 137, 196, 198, 221, 192, 198, 199, 236, 199, 205, 253, 192, 196, 204, 137, 148, 137})
                + currentTimeMillis;
        Logger2.log(decrypt_string.decrypt(new int[]{12355, 36, 39, 55, 28, 55, 34, 36, 28, 48, 38, 45, 48, 44, 49}), message);
        // Elapsed time runs from the lastTick set when progress last reached the threshold.
        Long elapsed = currentTimeMillis - this.lastTick;
        curr.put(decrypt_string.decrypt(new int[]{55087, 66, 64, 91, 70, 64, 65, 107, 90, 93, 78, 91, 70, 64, 65}), elapsed);
        this.putMetrics(curr, 1.0f, x, y, z, time);
        listener.shouldHandleAction(this.currentKey, curr);
    }

    @Deprecated
    @Override
    public void addListener(SensorListener sensorListener) {
        this.listeners.add(sensorListener);
    }

    @Override
    public void requestStart() {
        this.ready2 = true;
    }

    @Deprecated
    @Override
    public void removeListener(SensorListener sensorListener) {
        this.listeners.remove(sensorListener);
    }

    @Override
    public void onCancel() {
        for (SensorListener sensorListener : this.listeners) {
            sensorListener.onCancel();
        }
        this.flushPending();
    }

    @Override
    protected void loadConfig() {
        super.loadConfig();
        int retryCount = AdConfigHelper.getRetryCount(this.reporter, this.defaultComponent);
        // Retry, timeout and interval values come from the ad config. When the factory returns
        // null, player becomes null and no listener is attached.
        SDKSensor sensor = SDKSensor.Factory.create(retryCount, AdConfigHelper.getTimeoutCount(this.reporter, this.defaultComponent), AdConfigHelper.getIntervalByType(this.reporter));
        if (sensor != null) {
            AdConfigHelper.handleEvent(this.reporter, sensor, decrypt_string.decrypt(new int[]{25042, 161, 166, 179, 160, 166, 134, 165, 187, 161, 166}));
            sensor.setListener(this);
            if (this.ready2) {
                int optValue = AdConfigHelper.readOptValue(this.defaultComponent);
                // A positive option value replaces the retry count as the start argument; an
                // option value of 0 with a retry count of 3 starts with 3.
                sensor.start(optValue > 0 ? optValue : retryCount);
            }
        }
        this.player = sensor;
        this.minQuality = AdConfigHelper.getThreshold();
    }

    @Override
    public void stop() {
        super.stop();
        this.flushPending();
    }
}
