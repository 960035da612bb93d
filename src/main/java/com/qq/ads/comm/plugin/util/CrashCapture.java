/*
 * Installs a process-wide uncaught-exception handler a couple of seconds after
 * scheduleHandlerInstall runs, but only when a cached int flag is non-zero. On a crash the handler
 * writes qualifying stack traces to a file in the app cache directory, counts crashes that happen
 * soon after scheduling, and then passes the crash to the earlier handler. The next time the
 * handler is installed, any stored trace is read, deleted and reported. lastStartTime is the state
 * that scheduling and crash recording share. reportThrowable is a separate path that reports
 * exceptions the caller has already caught.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.device.DeviceInfoHolder;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class CrashCapture {

    /**
     * Set by scheduleHandlerInstall and read by recordCrash. It stays 0 until scheduling happens,
     * so before that the 3000 ms window test can never pass.
     */
    private static long lastStartTime;

    /**
     * Writing and reading both use this path, so a trace saved during one run is found in the next
     * run. Returns null when the cache subdirectory can't be created, and callers then do nothing.
     */
    private static File getCrashLogFile() {
        File cacheDir = new File(PluginManager.getInstance().getAppContext().getCacheDir(), decrypt_string.decrypt(new int[]{61308, 27, 24, 8, 35, 31, 14, 29, 15, 20}));
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                return null;
            }
        }

        return new File(cacheDir, decrypt_string.decrypt(new int[]{49039, 236, 253, 238, 252, 231}));
    }

    /**
     * The message and the full stack trace go out under event 9730000 and are then logged locally.
     * The throwable isn't rethrown.
     */
    public static void reportThrowable(Throwable e) {
        ReportExtras ep = new ReportExtras();
        String message = e.getMessage();
        ep.put(decrypt_string.decrypt(new int[]{21548, 72, 77, 88, 77}), message);
        String stackTrace = Log.getStackTraceString(e);
        ep.put(decrypt_string.decrypt(new int[]{36918, 91, 69, 81}), stackTrace);
        ReportManager.report(9730000,
                new ReportParams(),
                0,
                ep
        );
        Logger2.logException(decrypt_string.decrypt(new int[]{35620, 86, 65, 84, 75, 86, 80, 103, 69, 81, 67, 76, 80, 97, 92, 71, 65, 84, 80, 77, 75, 74}), e);
    }

    public static void scheduleHandlerInstall() {
        // A stored value of 0, or a missing value (which defaults to 0), turns capture off.
        // lastStartTime is then left untouched.
        if (PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{30414, 188, 171, 173, 171}), 0) == 0) {
            return;
        }
        lastStartTime = System.currentTimeMillis();

        // The task is delayed 1000 ms and then sleeps another 1000 ms. The handler is therefore
        // installed about 2000 ms after this call, on a pool thread.
        ThreadPools.sharedScheduledPool.schedule(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                installUncaughtHandler();
            }
        }, 1000, TimeUnit.MILLISECONDS);
    }

    private static void recordCrash(Throwable throwable) {
        File crashLog = getCrashLogFile();

        if (crashLog == null) {
            return;
        }

        String stackTrace = Log.getStackTraceString(throwable);

        // Only traces that contain a fixed substring are saved for later reporting. Other crashes
        // can still count toward the startup-crash total below.
        if (!TextUtils.isEmpty(stackTrace) && stackTrace.contains(decrypt_string.decrypt(new int[]{63666, 209, 221, 223, 156, 195, 195, 156, 215}))) {
            CacheFileUtil.writeTextSafely(crashLog, stackTrace);
        }

        // a crash within 3 seconds of scheduling the handler counts as a startup crash
        if (System.currentTimeMillis() - lastStartTime <= 3000) {
            // The handler exists only from about 2000 ms after scheduling, so only crashes in
            // roughly the next 1000 ms reach this count.
            incrementCrashCount();
        }
    }

    private static void installUncaughtHandler() {
        // The earlier handler is captured before it is replaced so that the crash is still handed
        // on to it.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                recordCrash(error);

                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, error);
                } else {
                    // With no earlier handler, nothing else would end the process, so it is killed
                    // and exits with status 1.
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                }
            }
        });
        // A trace left by an earlier run is reported only once the new handler is in place.
        reportPendingCrash();
    }

    private static void reportPendingCrash() {
        File crashLog = getCrashLogFile();

        if (crashLog == null) {
            return;
        }

        if (crashLog.exists()) {
            String stackTrace = CacheFileUtil.readFileAsString(crashLog);
            // The file is deleted before its content is checked, so an empty log isn't read again
            // on every start.
            crashLog.delete();

            if (TextUtils.isEmpty(stackTrace)) {
                return;
            }

            Logger2.log(decrypt_string.decrypt(new int[]{64181, 199, 208, 197, 218, 199, 193, 149, 214, 199, 212, 198, 221, 149}) + stackTrace);

            ReportExtras ep = new ReportExtras();
            ep.put(decrypt_string.decrypt(new int[]{47754, 231, 249, 237}), stackTrace);
            // Device information travels with the trace under event 9120017.
            String afterTrim = DeviceInfoHolder.ExternalInfoProvider.getInstance().getExternalInfo(PluginManager.getInstance().getAppContext());
            ep.put(decrypt_string.decrypt(new int[]{62516, 85, 78, 80}), afterTrim);
            ReportManager.report(9120017, new ReportParams(),
                    0,
                    ep
            );
        }
    }

    private static void incrementCrashCount() {
        Logger2.log(decrypt_string.decrypt(new int[]{63815, 52, 38, 49, 34, 103, 52, 51, 38, 53, 51, 103, 36, 53, 38, 52, 47}));
        // commit() writes synchronously, which matters here because the process is about to
        // terminate.
        SharedPreferences preferences = PluginManager.getInstance().getAppContext().getSharedPreferences(decrypt_string.decrypt(new int[]{45064, 123, 124, 105, 122, 124, 87, 107, 122, 105, 123, 96}), Context.MODE_PRIVATE);
        String key = decrypt_string.decrypt(new int[]{47758, 237, 252, 239, 253, 230, 209, 237, 225, 251, 224, 250});
        int count = preferences.getInt(key, 0);
        preferences.edit().putInt(key, count + 1).commit();
    }

}
