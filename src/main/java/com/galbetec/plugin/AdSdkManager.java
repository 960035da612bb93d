/*
 * Process-wide entry point that starts the ad SDK either through a class loaded from a downloaded
 * plugin or directly through VivoAdHelper, and switches to the direct path when the plugin route
 * fails. init stores the application and start time, hooks an event reporter into LightApp, hands
 * a ready plugin's application to PluginBridge, and then wraps the caller's callback. On success
 * the wrapper sets initialized and flushes queued reports. On failure in plugin mode it retries
 * directly. The initialized flag is shared with the reporter callback, which queues events until
 * start-up succeeds. initCore builds its PluginManager from the application that init stored, so
 * init must run first.
 */
package com.galbetec.plugin;

import android.app.Application;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.datareporter.b;
import com.vivo.adloadsdk.manager.entity.DownloadTask2;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.vivo.mobilead.utils.SafeVInitCallback;
import com.galbetec.PluginBridge;
import com.galbetec.PluginManager;
import com.galbetec.ReportManager;

import java.util.HashMap;

public class AdSdkManager {

    /**
     * Volatile so the double-checked locking in initCore publishes a fully built manager to other
     * threads.
     */
    private volatile PluginManager core;

    private Application application;

    /**
     * Written by the init callbacks and read by later init calls and by the reporter callback;
     * volatile makes those writes visible across threads.
     */
    private volatile boolean initialized;

    /**
     * Reset on each init call that gets past the initialized check, and used as the base time of
     * every load-result report.
     */
    private long startTime;

    public long getCoreTime() {
        // Returns 0 until initCore has created the manager.
        return core != null ? core.getLastUpdateTime() : 0L;
    }

    /**
     * Uses the application stored by init, so calling it before init builds the manager with a
     * null Application. The update check runs on every call, not just the first.
     */
    public void initCore() {
        // Double-checked locking: the unsynchronized test skips the lock once core exists, and the
        // inner test stops two racing threads from each building a manager.
        if (core == null) {
            synchronized (this) {
                if (core == null) {
                    core = new PluginManager(application);
                }
            }
        }
        // Runs even when core was created just above, so the first call also checks for an update.
        PluginBridge.checkRemoteUpdate(core);
    }

    public static AdSdkManager getInstance() {
        // Holder idiom: the instance is created on the first call, and JVM class initialisation
        // makes that creation thread-safe.
        return SingletonHolder.INSTANCE;
    }

    public void init(final Application application, final VAdConfig config, String uuid, boolean isInter, VInitCallback callback) {
        // A repeat call after a successful start only reports success again, and any exception
        // thrown by the caller's callback is swallowed.
        if (initialized){
            try {
                if (callback != null) {
                    callback.suceess();
                }
            }catch (Throwable ignored){}
            return;
        }
        this.application = application;
        startTime = System.currentTimeMillis();
        setupReporter(application);
        // Every result of the plugin or direct start-up goes through this wrapper, so the flag and
        // the reports stay in step with the caller's callback.
        final VInitCallback cb = new SafeVInitCallback(callback) {
            @Override
            public void failed(VivoAdError failedMsg) {
                // Failure clears the flag. In plugin mode the failure is not passed on; instead
                // fallbackInit disables plugin mode and starts the SDK directly with the caller's
                // own callback.
                initialized = false;
                if (PluginBridge.isPluginMode()) {
                    fallbackInit(application, config, callback, -1, decrypt_string.decrypt(new int[]{63766, 127, 120, 127, 98, 54, 102, 122, 99, 113, 127, 120,
                            54, 115, 100, 100, 121, 100}));
                } else {
                    super.failed(failedMsg);
                }
            }

            @Override
            public void suceess() {
                super.suceess();
                // The flag is set before the flush, so reporter events arriving from here on are
                // sent at once instead of being queued behind the flushed ones.
                initialized = true;
                ReportManager.getInstance().reportLoadResult(application, decrypt_string.decrypt(new int[]{32592}), startTime, 1, initialized);
                ReportManager.getInstance().flushPendingReports(application);
            }
        };
        // The mode is read after setupReporter, which may already have called
        // PluginBridge.initPlugin.
        if (PluginBridge.isPluginMode()) {
            try {
                LightApp pluginManager = LightApp.getInstance();
                Class pluginDelegate = pluginManager.loadPluginClass(application, decrypt_string.decrypt(new int[]{2678, 21, 25, 27, 88, 0, 31, 0, 25, 88, 27, 25, 20, 31, 26,
                        19, 23, 18, 88, 27, 23, 24, 23, 17, 19, 4, 88, 32, 31, 0, 25, 55, 18, 59, 23, 24, 23, 17, 19, 4,
                        38, 26, 3, 17, 31, 24}));
                // A null class means the plugin could not supply its delegate, so plugin mode is
                // turned off for the whole process and the direct path is used.
                if (pluginDelegate == null) {
                    // 插件类加载失败：关闭插件模式并直接初始化
                    PluginBridge.setPluginModeEnabled(false);
                    fallbackInit(application, config, cb, -1, decrypt_string.decrypt(new int[]{16976, 60, 63, 49, 52, 0, 60, 37, 55, 57, 62, 19, 60,
                            49, 35, 35, 112, 51, 63, 61, 126, 38, 57, 38, 63, 126, 61, 63, 50, 57, 60, 53, 49, 52, 126,
                            61, 49, 62, 49, 55, 53, 34, 126, 6, 57, 38, 63, 17, 52, 29, 49, 62, 49, 55, 53, 34, 0, 60,
                            37, 55, 57, 62, 112, 53, 34, 34, 63, 34}));
                    return;
                }
                // The static method is invoked with a null target and returns the object that
                // receives the configuration calls below.
                Object core = pluginDelegate.getMethod(decrypt_string.decrypt(new int[]{3455, 24, 26, 11, 54, 17, 12, 11, 30, 17, 28, 26})).invoke(null);
                if (core != null) {
                    // The uuid is forwarded only when it is non-empty, so null and "" are both
                    // skipped.
                    if (!TextUtils.isEmpty(uuid)) {
                        ReflectUtils.invokeMethod(core, decrypt_string.decrypt(new int[]{59986, 39, 33, 55, 6, 55, 33, 38, 1, 55, 32, 36,
                                55, 32}), new Class[]{String.class}, new Object[]{uuid});
                    }
                    ReflectUtils.invokeMethod(core, decrypt_string.decrypt(new int[]{30130, 193, 215, 198, 243, 213, 192, 215, 215, 226,
                            192, 219, 196, 211, 209, 203, 225, 198, 192, 211, 198, 215, 213, 203}), new Class[]{boolean.class}, new Object[]{isInter});
                    // The init call comes after both setters, so the plugin object is configured
                    // before it starts, and it receives the wrapping callback cb.
                    ReflectUtils.invokeMethod(core, decrypt_string.decrypt(new int[]{8400, 185, 190, 185, 164}), new Class[]{Application.class, VAdConfig.class, VInitCallback.class}, new Object[]{application, config, cb});
                } else {
                    // When the factory returns null, the code logs the problem and falls back
                    // instead of calling methods on null.
                    VADLog.e(decrypt_string.decrypt(new int[]{10254, 79, 106, 71, 96, 103, 122, 70, 107, 98, 126, 107,
                            124}), decrypt_string.decrypt(new int[]{60306, 212, 243, 251, 254, 247, 246, 178, 230, 253, 178,
                            245, 247, 230, 178, 226, 254, 231, 245, 251, 252, 178, 251, 252, 225, 230, 243, 252, 241, 247}));
                    fallbackInit(application, config, cb, -1, decrypt_string.decrypt(new int[]{5194, 26, 38, 63, 45, 35, 36, 106, 35, 36, 57, 62, 43, 36,
                            41, 47, 106, 35, 57, 106, 36, 63, 38, 38}));
                }
            } catch (Exception e) {
                // Any reflection failure, such as a missing method or an exception thrown inside
                // the plugin, leads to direct start-up, and the exception message is reported as
                // the reason.
                VADLog.print(e);
                fallbackInit(application, config, cb, -1, e.getMessage());
            }
        } else {
            // Outside plugin mode the SDK is started directly, and the result still goes through
            // cb.
            VivoAdHelper.from().applicationInit(application, config, cb);
        }
    }

    /**
     * Turns plugin mode off before the direct start-up. Because the ad wrappers check
     * PluginBridge.isPluginMode when they are built, every wrapper created afterwards uses the
     * built-in classes. The report always uses the code given by the caller; every call in this
     * class passes -1.
     */
    private void fallbackInit(Application application, VAdConfig config, VInitCallback callback, int code, String msg) {
        // 关闭插件模式，改为直接初始化并上报结果
        PluginBridge.setPluginModeEnabled(false);
        VivoAdHelper.from().applicationInit(application, config, callback);
        ReportManager.getInstance().reportLoadResult(application, msg, startTime, code, true);
    }

    private void setupReporter(final Application application) {
        // The safety check is turned on before LightApp.init, so it is in effect from the start.
        LightApp.getInstance().setOpenSafetyCheck(true);
        LightApp.getInstance().init(application, new b() {
            @Override
            public void a(String s, HashMap<String, String> hashMap) {
                // The combined string is used only for the debug log below.
                String content = s + decrypt_string.decrypt(new int[]{63358, 94, 94}) + hashMap;
                VADLog.d(decrypt_string.decrypt(new int[]{46320, 177, 128, 128}), content);
                // Only events whose name equals this one string are forwarded to ReportManager;
                // every other event is only logged.
                if (TextUtils.equals(s, decrypt_string.decrypt(new int[]{14704, 66, 68, 67}))) {
                    // 已初始化则立即上报，否则先缓存
                    if (initialized) {
                        ReportManager.getInstance().reportNow(application, s, hashMap);
                    } else {
                        ReportManager.getInstance().queueReport(s, hashMap);
                    }
                }
            }
        });
        // Runs after LightApp.init, so a plugin that has already been downloaded can be found and
        // its application attached through PluginBridge.
        DownloadTask2 readyPlugin = LightApp.getInstance().getReadyPlugin();
        if (readyPlugin != null) {
            PluginApplication pluginApplication = LightApp.getInstance().getApplication(readyPlugin.id);
            if (pluginApplication != null) {
                PluginBridge.initPlugin(application, pluginApplication);
            }
        }
    }

    /**
     * Null until init has run.
     */
    public Application getApplication() {
        return application;
    }


    private static class SingletonHolder {
        private static final AdSdkManager INSTANCE = new AdSdkManager();
    }
}
