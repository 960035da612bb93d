/*
 * Brings the ad plugin up in two phases. init sets up the plugin manager, component manager,
 * network callback, cached settings and activity tracking. startSdk, guarded so only its first
 * call proceeds, starts the remaining services synchronously. It then hands slower setup
 * (initModules) to a shared pool and queues onIdle for the looper's next idle moment. initModules
 * sets the user agent and web core, starts servers and schedulers, and calls runDailyTasks, which
 * clears caches and sends reports once per 24 hours. Integer switches read from the plugin data
 * cache gate several of the optional steps.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.common.decrypt_string;
import com.qq.e.comm.dynamic.DynamicManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkinstall.ApkTaskUtils;
import com.qq.ads.comm.plugin.apkmanager.ApkDownloadManager;
import com.qq.ads.comm.plugin.apkmanager.PackageChangeReceiver;
import com.qq.e.comm.plugin.apkmanager.install.ApkReporter;
import com.qq.e.comm.plugin.assets.cache.AssetCache;
import com.qq.e.comm.plugin.availability.PluginAvailabilityChecker;
import com.qq.e.comm.plugin.component.ComponentManager;
import com.qq.e.comm.plugin.config2.ReportScheduler;
import com.qq.e.comm.plugin.cache.SettingCache;
import com.qq.e.comm.plugin.device.provider.CacheHolder;
import com.qq.e.comm.plugin.dynamiclayout.DynamicViewLoader;
import com.qq.e.comm.plugin.edgeanalytics.ConfigManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsRunner;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.loader.AdLoader;
import com.qq.e.comm.plugin.loader.FeatureSwitch;
import com.qq.e.comm.plugin.dns.NetworkDetector;
import com.qq.e.comm.plugin.network.NetworkMonitor;
import com.qq.e.comm.plugin.pagecache.CacheUtil;
import com.qq.e.comm.plugin.proxy.ProxyServer;
import com.qq.e.comm.plugin.receiver.ActionReceiver;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.request.CounterStore;
import com.qq.e.comm.plugin.resource.ResourceManager;
import com.qq.e.comm.plugin.report.queue.ReportBridge;
import com.qq.e.comm.plugin.util.startup.StartupTask;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.LoadTaskBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class SdkInitializer {
    /**
     * initStarted flips when startSdk passes its guard; initFinished is set only after the
     * synchronous part of startSdk completes.
     */
    private static final AtomicBoolean initStarted = new AtomicBoolean(false);
    private static final AtomicBoolean initFinished = new AtomicBoolean(false);
    /**
     * Holds SystemClock.elapsedRealtime from the first startSdk call, a monotonic time since boot,
     * and stays 0 until then.
     */
    private static volatile long initElapsedTime;

    // 获取SDK启动时刻
    public static long getInitElapsedTime() {
        return initElapsedTime;
    }

    /**
     * Later steps reach the data cache and app context through PluginManager, so its initialize
     * call comes first.
     */
    public static void init(Context context, JSONObject config) {
        PluginManager.getInstance().initialize(context, config);
        
        ComponentManager componentManager = ComponentManager.getInstance();
        String key = decrypt_string.decrypt(new int[]{1072, 85, 111, 65, 65, 111, 83, 95, 93, 111, 84, 95, 87});
        componentManager.init(context, key);
        
        NetworkUtil.registerNetworkCallback(context);
        
        PluginManager.getInstance().getDataCache().reloadRemoteStore();
        ConfigPrefs.getInstance().refreshDeviceInfo();
        
        // 注册生命周期监听
        registerLifecycle(context);
        AppForegroundTracker.getInstance().init(context);
        
        // Host version codes below 560 start the SDK here with a null config; for 560 and above,
        // startSdk must be called by other code.
        if (DeviceUtil.getVersionCode() < 560) {
            startSdk(null);
        }
    }

    // 异步获取配置
    private static void fetchConfigAsync(final Context context, final boolean force) {
        String configKey = decrypt_string.decrypt(new int[]{50195, 99, 122, 100, 101});
        // For example, force false with the switch absent gives 0 != 1, so nothing is scheduled.
        final boolean shouldFetch = force || PluginManager.getInstance().getDataCache().getInt(configKey, 0) == 1;
        
        if (shouldFetch) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ActionContext ctx = new LoadTaskBuilder(context).build();
                        if (force) {
                            PluginManager.getInstance().getHolder().setUserAgentPrefix(ctx.getUserAgent());
                        }
                        ctx.release();
                    } catch (Throwable e) {
                        // 忽略异常
                    }
                }
            });
        }
    }

    // 启动SDK
    public static void startSdk(JSONObject config) {
        // 防止重复初始化
        if (!initStarted.compareAndSet(false, true)) {
            return;
        }
        
        // 记录初始化开始时间
        initElapsedTime = SystemClock.elapsedRealtime();
        
        // 更新配置
        PluginManager.getInstance().onConfigUpdate(config);
        
        // Captured as final so the pool task and the idle handler below can use the same
        // application context.
        final Context appContext = PluginManager.getInstance().getAppContext();
        
        PluginAvailabilityChecker.getInstance().initialize(appContext);
        AdLoader.getInstance().init(appContext);
        DeviceIdUtil.init(appContext);
        NetworkMonitor.getInstance().startMonitoring();
        NetworkDetector.getInstance().start();
        DynamicViewLoader.getInstance();
        DynamicManager.getInstance().init(true);
        ResourcePreloader.getInstance().init(true);
        
        CrashCapture.scheduleHandlerInstall();
        ConfigManager configManager = ConfigManager.getInstance();
        configManager.start();
        
        PackageChangeReceiver.getInstance().registerIfEnabled();
        AdConfig.getInstance().init(true);
        ActionReceiver.register();
        
        // 异步初始化模块
        ThreadPools.sharedCachedPool.submit(new Runnable() {
            @Override
            public void run() {
                // A throwable from one step ends the remaining initModules steps, but startSdk
                // still completes and sets initFinished.
                try {
                    initModules(appContext);
                } catch (Throwable e) {
                    // 忽略异常
                }
            }
        });
        
        // 空闲时执行的任务
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                // The idle handler is added to the queue of the thread the post lands on.
                // Returning false removes it after its first run, so onIdle runs at most once.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        try {
                            onIdle(appContext);
                        } catch (Throwable e) {
                            // 忽略异常
                        }
                        return false;
                    }
                });
            }
        });
        
        ReportManager.init();
        // Marks only the synchronous part as done; initModules and onIdle may still be pending or
        // running at this point.
        initFinished.set(true);
    }

    // 检查是否已启动
    public static boolean isStarted() {
        // Becomes true as soon as startSdk passes its guard, before any service has started.
        return initStarted.get();
    }

    private static void pauseTasks() {
        // Its only action is a connectivity ping through NetworkMonitor.
        NetworkMonitor.getInstance().sendConnectivityPing();
    }

    private static void reportOnStart(Context context) {
        // The cache is trimmed only in the main process; the context argument is not used.
        if (AppInfoUtil.isMainProcess()) {
            new CacheCleaner().trimCache();
        }
    }

    // 隐私合规后初始化
    private static void initPluginOnPrivacy(Context context) {
        // 确保隐私策略已同意且开关已打开
        boolean hasAgreed = GlobalSetting.isAgreePrivacyStrategy();
        String settingKey = decrypt_string.decrypt(new int[]{57747, 242, 247, 224, 252, 253});
        // The switch defaults to 1, so an agreed privacy strategy alone is enough when no value is
        // cached.
        boolean shouldInit = hasAgreed && 
            PluginManager.getInstance().getDataCache().getInt(settingKey, 1) == 1;
        
        if (shouldInit) {
            // The cast requires CacheHolder.get() to return a SettingCache.
            SettingCache cache = (SettingCache) CacheHolder.get();
            cache.refreshCache();
        }
    }

    // 模块初始化
    private static void initModules(Context context) {
        // Runs on the pool thread in this fixed order; setUserAgent finishes its synchronous part
        // before initWebCore starts.
        pauseTasks();
        
        // 设置UA
        setUserAgent(context);
        
        initWebCore(context);
        
        reportOnStart(context);
        
        ApkTaskUtils.cleanupTasks();
        
        StartupTask.getInstance().run();
        
        ProxyServer.getInstance().startServer();
        
        // Fully qualified to tell it apart from the ConfigParser class in this package.
        com.qq.e.comm.plugin.config2.ConfigParser.getInstance().start();
        
        ReportScheduler.getInstance().start(context);
        
        ReportBridge.start();
        
        // 每日任务
        runDailyTasks(context);
        
        ResourceManager.getInstance().init(context);
        
        CounterStore.getInstance();
        
        EdgeAnalyticsRunner.run(1);
        
        ApkDownloadManager.getInstance().startCleanService();
    }

    // 空闲时执行
    private static void onIdle(Context context) {}

    // 设置用户代理
    private static void setUserAgent(Context context) {
        // Mode two or three on API 17+ with a non-empty default user agent sets the prefix
        // directly and does not force a fetch. Mode two or three on an older API, or with an empty
        // agent, forces a fetch that sets the prefix later. Any other mode fetches only when the
        // cached switch is 1, and that fetch does not set the prefix.
        boolean needFetch = DisplayModeHelper.isModeTwoOrThree();
        String ua = null;
        
        // WebSettings.getDefaultUserAgent exists only from API 17 (JELLY_BEAN_MR1), hence the
        // version check.
        if (needFetch && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ua = WebSettings.getDefaultUserAgent(context);
        }
        
        // 设置默认UA
        if (!TextUtils.isEmpty(ua)) {
            PluginManager.getInstance().getHolder().setUserAgentPrefix(ua);
            needFetch = false;
        }
        
        // 执行配置拉取
        fetchConfigAsync(context, needFetch);
    }

    private static void initWebCore(Context context) {
        // Display info is loaded only in modes one or two, before the asset cache and the
        // privacy-gated cache refresh.
        if (DisplayModeHelper.isModeOneOrTwo()) {
            PluginManager.getInstance().getHolder().loadDisplayInfo();
        }
        
        AssetCache.init();
        
        // 隐私合规检查
        initPluginOnPrivacy(context);
    }

    // 注册生命周期
    private static void registerLifecycle(Context context) {
        // Nothing is registered for a null context or when the cached switch is 0, its default.
        // The application context must also be an Application instance.
        if (context == null) {
            return;
        }
        
        String key = decrypt_string.decrypt(new int[]{8086, 244, 241, 247, 245});
        boolean shouldRegister = PluginManager.getInstance()
                .getDataCache().getInt(key, 0) != 0;
        
        if (!shouldRegister) {
            return;
        }
        
        if (context.getApplicationContext() instanceof Application) {
            Application app = (Application) context.getApplicationContext();
            Application.ActivityLifecycleCallbacks callback = ActivityTracker.getInstance();
            app.registerActivityLifecycleCallbacks(callback);
        }
    }

    // 每日任务
    private static void runDailyTasks(Context context) {
        // With no stored time, lastRun is 0, so the first run always proceeds. 86400000 ms is 24
        // hours: a run at 08:00 blocks a call at 07:59 the next day. If the clock moves backwards,
        // the difference is negative and runs stay skipped until a day past the stored time.
        String lastKey = decrypt_string.decrypt(new int[]{63744, 105, 114, 101, 116});
        long lastRun = PrefsStore.getLong(lastKey, 0L);
        long currentTime = System.currentTimeMillis();
        
        // 一天内不重复执行
        if (currentTime - lastRun < 86400000) {
            return;
        }
        
        // Stored before the tasks run, so a failure later in this method does not cause a retry
        // within the same day.
        PrefsStore.putLong(lastKey, System.currentTimeMillis());
        
        CacheUtil.clearAll();

        DailyMaintenance.cleanUp();

        ReportScheduler.getInstance().refresh();

        ApkReporter.clearRecords();

        // Sent only on version codes 460 and above, carrying the display mode and 1 or 0 for
        // whether a cached user agent exists.
        if (DeviceUtil.getVersionCode() >= 460) {
            ReportManager.report(9130003, null, 
                DisplayModeHelper.getMode(),
                TextUtils.isEmpty(PluginManager.getInstance().getHolder().getCachedUserAgent()) ? 0 : 1,
                null);
        }

        // 上报类是否存在及 targetSdkVersion
        reportClassAvailability(context);

        // Sends 1 for a tablet and 2 otherwise, together with the screen category.
        ReportManager.report(9200007, null,
                ScreenTypeUtil.isTablet() ? 1 : 2,
                ScreenTypeUtil.getScreenCategory(),
                null);

        AssetCache.cleanUp();

        // 视频缓存开关上报处理
        if (!GlobalSetting.isEnableVideoDownloadingCache()) {
            ReportManager.report(1130124, null);
        }
        
        DailyMaintenance.run(context);
        FeatureSwitch.refresh();
    }
    
    // 上报类可用性
    private static void reportClassAvailability(Context context) {
        // status is 1 when the named class loads and -1 when the lookup throws an Exception.
        // targetSdk falls back to -1 the same way, and both values go into one report.
        String className = decrypt_string.decrypt(new int[]{34330, 121, 117, 119, 52, 110, 127, 116, 121, 127, 116, 110, 52, 120, 111, 125, 118, 99, 52, 121, 104, 123, 105, 114, 104, 127, 106, 117, 104, 110, 52, 89, 104, 123, 105, 114, 72, 127, 106, 117, 104, 110});
        int status;
        
        try {
            Class.forName(className);
            status = 1;
        } catch (Exception e) {
            status = -1;
            Logger2.log(e.getMessage());
        }
        
        int targetSdk;
        try {
            targetSdk = context.getApplicationInfo().targetSdkVersion;
        } catch (Exception e) {
            targetSdk = -1;
            Logger2.log(e.getMessage());
        }
        
        ReportManager.report(9200006, null, status, targetSdk, null);
    }
}
