/*
 * Base class for frame monitors that are tied to one Activity. It registers itself for
 * application-wide activity callbacks, starts when that activity resumes, and detaches the
 * subclass's metrics source when the activity pauses. Subclasses supply the frame source and pass
 * each frame's length, counted in refresh intervals, to recordFrame. recordFrame sorts it into
 * five buckets, which getFrameStats reads back.
 */
package com.qq.e.comm.plugin.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class ActivityFrameMonitor implements FrameMonitor, Application.ActivityLifecycleCallbacks {

    protected final Activity activity;
    /**
     * Stops a second start: onActivityResumed calls start only while this is false, start sets it,
     * and onActivityPaused clears it.
     */
    protected final AtomicBoolean started;
    protected final long frameIntervalNanos;
    /**
     * Bucket counters written only by recordFrame and read through getFrameStats.
     */
    protected int under3Frames;
    protected int frames3To8;
    protected int frames9To23;
    protected int frames24To41;
    protected int framesOver41;

    public ActivityFrameMonitor(Activity activity, long frameIntervalNanos) {
        this.activity = activity;
        this.frameIntervalNanos = frameIntervalNanos;
        started = new AtomicBoolean();
        // Registers from the constructor, so callbacks for every activity arrive here and each
        // handler filters by identity.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    abstract String getTag();

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The callbacks are application-wide, so events for other activities are ignored.
        if (activity != this.activity) {
            return;
        }

        Logger2.log(getTag(), decrypt_string.decrypt(new int[]{59327,208,209,254,220,203,214,201,214,203,198,251,218,204,203,205,208,198,218,219,133,159,217,207,204,
                159,219,218,204,203,205,208,198}));
        // Unregistering here stops further callbacks once the activity is destroyed, whether or
        // not stop was called.
        this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (activity != this.activity) {
            return;
        }

        Logger2.log(getTag(), decrypt_string.decrypt(new int[]{34404,11,10,37,7,16,13,18,13,16,29,52,5,17,23,1,0,94,68,2,20,23,68,20,5,17,23,1}));

        // Clearing the flag lets the next resume call start again and re-attach the metrics
        // source.
        started.set(false);
        unregisterMetrics();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity != this.activity) {
            return;
        }

        if (!started.get()) {
            Logger2.log(getTag(), decrypt_string.decrypt(new int[]{10986,133,132,171,137,158,131,156,131,158,147,184,143,153,159,135,143,142,208,202,140,
                    154,153,202,153,158,139,152,158}));
            start();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void start() {
        started.set(true);
    }

    @Override
    public final void stop() {
        // Detaches only the lifecycle callbacks; it does not call unregisterMetrics.
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public FrameStats getFrameStats() {
        return new FrameStats(under3Frames, frames3To8, frames9To23, frames24To41, framesOver41);
    }

    protected void recordFrame(int frameCount) {
        // Bucket bounds in frame intervals are 0–2, 3–8, 9–23, 24–41 and 42 and above; e.g. a
        // count of 10 goes to frames9To23.
        if (frameCount < 3) {
            under3Frames++;
        } else if (frameCount < 9) {
            frames3To8++;
        } else if (frameCount < 24) {
            frames9To23++;
        } else if (frameCount < 42) {
            frames24To41++;
        } else {
            framesOver41++;
        }
    }

    protected abstract void unregisterMetrics();

}
