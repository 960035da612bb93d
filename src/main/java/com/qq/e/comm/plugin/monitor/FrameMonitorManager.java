/*
 * Sets up frame monitoring for one Activity and reports the result once, when that activity is
 * destroyed. The constructor derives the refresh interval from the display and picks the
 * FrameMetrics monitor on API 24 and later, or LegacyFrameMonitor before that. start begins
 * monitoring and registers a destroy callback. That callback stops the monitor and sends the
 * packed bucket counts under the report id given to the constructor.
 */
package com.qq.e.comm.plugin.monitor;

import android.app.Activity;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.ads.comm.plugin.util.ActivityCallbackAdapter;
import com.qq.ads.comm.plugin.util.Logger2;

public class FrameMonitorManager {

    private static final String TAG = "e";

    private final Activity activity;
    private final FrameMonitor monitor;
    private final int reportId;

    public FrameMonitorManager(Activity activity, int reportId) {
        this.activity = activity;
        this.reportId = reportId;

        long frameIntervalNanos;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowManager manager = (WindowManager) activity.getSystemService(decrypt_string.decrypt(new int[]{17468,75,85,82,
                    88,83,75}));
            Display display = manager.getDefaultDisplay();
            Display.Mode currentMode = display.getMode();
            float refreshRate = currentMode.getRefreshRate();
            // Nanoseconds per refresh in the current display mode; e.g. 60 Hz gives 16,666,666 and
            // 90 Hz gives 11,111,111.
            frameIntervalNanos = (long) (1E9F / refreshRate);
        } else {
            // Before API 23 a fixed 60 Hz interval is assumed.
            frameIntervalNanos = 16666666L;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            monitor = new FrameMetricsMonitor(activity, frameIntervalNanos);
        } else {
            monitor = new LegacyFrameMonitor(activity, frameIntervalNanos);
        }
    }

    public void start() {
        // Below API 16, start logs a warning and returns, so nothing is monitored or reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{60984,110955,113781,105584,100628,106549,101143,101689,24,94,72,75,24,100088,99187}));
            return;
        }
        monitor.start();
        registerActivityCallback();
    }

    private void registerActivityCallback() {
        activity.getApplication().registerActivityLifecycleCallbacks(new ActivityCallbackAdapter() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);

                if (activity != FrameMonitorManager.this.activity) {
                    return;
                }

                // The callback removes itself, so it fires once for this activity.
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{9797,42,43,4,38,49,44,51,44,49,60,1,32,54,49,55,42,60,32,33,105,101,35,53,54,101,54,49,42,53}));
                // stop detaches only the monitor's lifecycle callbacks; the counts are then read
                // and reported.
                monitor.stop();
                reportFrameStats();
            }
        });
    }

    private void reportFrameStats() {
        // For example, buckets over41=1, 24To41=2, 9To23=3 and 3To8=4 give a score of
        // 1,002,003,004; under3Frames adds nothing.
        FrameMonitor.FrameStats stats = monitor.getFrameStats();
        // Packs the bucket counts into one number, three decimal digits per bucket
        long score = stats.framesOver41 * 1000000000L
                + stats.frames24To41 * 1000000L
                + stats.frames9To23 * 1000L
                + stats.frames3To8
                + stats.under3Frames * 0;

        FilterParam param = new FilterParam(reportId);
        param.setLong(score);
        ReportManager.report(param);

        // Logs the four counted buckets together with the packed score.
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{44039,65,87,84,39,119512,75686,119508,117659,86813,13,73,104,117,106,102,107,61,39,100,104,
                114,105,115,39,58,39,34,116,43,39,13,74,110,99,99,107,98,61,39,100,104,114,105,115,39,58,39,34,
                116,43,39,13,79,110,96,111,61,39,100,104,114,105,115,39,58,39,34,116,43,13,65,117,104,125,98,
                105,61,39,100,104,114,105,115,39,58,39,34,116,43,39,13,115,117,102,100,98,81,102,107,114,98,61,
                39,34,116,13}),
                stats.frames3To8,
                stats.frames9To23,
                stats.frames24To41,
                stats.framesOver41,
                score);
    }

}
