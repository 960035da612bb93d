/*
 * Sets up the SDK a single time per process. It checks its arguments, hands the application
 * context and configuration to ConfigManager and CollectorManager, and can attach a crash
 * listener. It then records the option flags in static fields and queues cache checking, startup
 * tracking and an optional report on the shared background handler. initialize and
 * initializeWithFlags both funnel into initializeInternal, which takes the class lock, so
 * concurrent callers cannot run the setup twice. reportEvent and reportParams go through
 * ConfigManager.getInstance(), and requestConfig posts onto the background handler.
 */
package com.bytedance.init;

import android.app.Application;
import android.content.Context;

import com.bytedance.anr.watch.EventReporter;
import com.bytedance.crash.handler.ContextListener;
import com.bytedance.crash.handler.CrashHandler;
import com.bytedance.crash.util.MemoryMonitor;
import com.bytedance.init.monitor.BackgroundWorker;
import com.bytedance.report.params.CollectorManager;
import com.bytedance.perf.flags.StartupTracker;
import com.bytedance.report.storage.CacheChecker;
import com.bytedance.report.upload.ReportTask;
import com.bytedance.report.upload.ReportUploader;
import com.common.decrypt_string;

import java.util.Map;

public final class SdkInitializer {

    /**
     * Static state written only under the class lock in initializeInternal; once initialized is
     * true, every later initialize call does nothing.
     */
    private static boolean debugMode;
    private static boolean deferredInit;
    private static boolean flushOnStart;
    private static boolean initialized;

    /**
     * Passes crashListener as both the listener flag and the deferred flag, and autoUpload as the
     * debug flag.
     */
    public static synchronized void initializeWithFlags(final Context context, ConfigHolder config, boolean crashListener, boolean autoUpload, boolean flush) {
        initializeInternal(context, config, crashListener, crashListener, autoUpload, flush);
    }

    /**
     * Same as initializeWithFlags with autoUpload false, so debugMode ends up false.
     */
    public static synchronized void initialize(Context context, ConfigHolder config, boolean crashListener, final boolean flush) {
        initializeWithFlags(context, config, crashListener, false, flush);
    }

    /**
     * A null context or a null config throws IllegalArgumentException. Both checks run only while
     * initialized is false, so after a successful setup any arguments, even null ones, are
     * ignored.
     */
    public static void initializeInternal(final Context context, ConfigHolder config, boolean crashListener, boolean enableDeferred, boolean debug, final boolean flush) {
        synchronized (SdkInitializer.class) {
            if (!initialized) {
                if (context == null) {
                    throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{39411, 144, 156, 157, 135, 150, 139, 135, 211, 158, 134, 128, 135, 211, 145, 150, 211, 157, 156, 135, 211, 157, 134, 159, 159, 221}));
                }
                if (config != null) {
                    // An Application is used as is; any other Context is swapped for its
                    // application context, so the stored reference is not tied to an activity.
                    Context appContext = (context instanceof Application) ? context : context.getApplicationContext();
                    // When MemoryMonitor.isAllowed returns true the method returns before
                    // initialized is set, so a later call gets another attempt.
                    boolean disabled = MemoryMonitor.isAllowed(appContext);
                    if (disabled) {
                        return;
                    }

                    final Context finalContext = appContext;
                    ConfigManager.init(appContext, config);
                    CollectorManager.init(appContext);
                    // deferredInit becomes true if either flag is set, but the listener is
                    // attached only when crashListener is true.
                    if (crashListener || enableDeferred) {
                        CrashHandler handler = CrashHandler.getInstance();
                        if (crashListener) {
                            handler.setListener(new ContextListener(appContext));
                        }
                        deferredInit = true;
                    }
                    debugMode = debug;
                    // initialized is set before the work is posted and while the lock is still
                    // held, so a caller waiting on the lock sees it and skips setup.
                    initialized = true;
                    flushOnStart = flush;
                    // Cache check, then startup tracking, then the optional report run in that
                    // order on the shared worker looper, off the calling thread. The flush used
                    // here is the captured parameter, not flushOnStart.
                    BackgroundWorker.getWorkHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            CacheChecker.getInstance().check(finalContext);
                            StartupTracker.start(finalContext);
                            if (flush) {
                                EventReporter.getInstance(finalContext).report();
                            }
                        }
                    });
                } else {
                    throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{45143, 39, 54, 37, 54, 58, 36, 119, 58, 34, 36, 35, 119, 53, 50, 119, 57, 56, 35, 119, 57, 34, 59, 59, 121}));
                }
            }
        }
    }

    public static void reportEvent(CrashFilter filter) {
        ConfigManager.getInstance().addFilter(filter);
    }

    public static void reportParams(Map<? extends String, ? extends String> params) {
        // Null or empty maps are dropped before they reach ConfigManager.
        if (params != null && !params.isEmpty()) {
            ConfigManager.getInstance().addParams(params);
        }
    }

    /**
     * The upload is queued on the background handler, so this returns at once and the upload runs
     * after any work posted earlier.
     */
    public static void requestConfig(final ReportTask task) {
        BackgroundWorker.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                ReportUploader.upload(task);
            }
        });
    }
}
