/*
 * Runs a process-wide singleton that repeatedly resolves a list of hosts with DNS and reports
 * connectivity. start runs only once, and only when preload is off and the probe level is above 1.
 * It loads hosts either from DomainManager (mode 5) or from a configured string, then optionally
 * applies the mode-specific handler. It then starts a loop: probeTask on a main-looper Handler
 * submits the blocking lookups to a shared pool, and that pool task reschedules probeTask. A
 * connectivity broadcast receiver and triggerProbe restart the loop early. Mode, probe level,
 * sampling and the enable flag are read once and cached using the -1 sentinel.
 */
package com.qq.e.comm.plugin.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.network.NetworkMonitor;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import yaq.gdtadv;

/**
 * All cached settings live on the single instance, so a setting read once is never re-read by this
 * object.
 */
public class NetworkDetector {

    // 上一次触发探测的时间
    private volatile long lastProbeTime;
    // 启动标志
    private final AtomicBoolean started = new AtomicBoolean(false);
    // 是否已完成启动
    private volatile boolean ready = false;
    // 待探测的host列表
    private final List<String> hosts = new ArrayList<String>();
    /**
     * Holds the raw host string that loadHosts last split. Only the non-mode-5 path sets it, and
     * only when the string is non-empty. applyToMode passes it on in mode 2.
     */
    private volatile String cachedConfig;
    // 采样状态，-1 表示尚未计算
    private volatile int sampleState = -1;
    // 探测级别，-1 表示尚未读取
    private volatile int probeLevel = -1;
    // 探测模式，-1 表示尚未读取
    private volatile int mode = -1;
    // 探测开关，-1 表示尚未读取
    private volatile int probeEnabledState = -1;
    private static final String logTag = "f";

    // 私有构造器
    private NetworkDetector() {}

    /**
     * Declared volatile so double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile NetworkDetector instance;
    Random random;
    private Handler handler;

    // 获取单例方法
    public static NetworkDetector getInstance() {
        if (null == instance) { // 第一次检查
            synchronized (NetworkDetector.class) { // 同步块
                if (null == instance) { // 第二次检查
                    instance = new NetworkDetector();
                }
            }
        }
        return instance;
    }

    /**
     * Appends rather than replaces. start calls this after loadHosts, because loadHosts clears the
     * list first.
     */
    private void loadDefaultHosts() {
        hosts.add(decrypt_string.decrypt(new int[]{62510, 74, 65, 70, 0, 94, 91, 76}));
        hosts.add(decrypt_string.decrypt(new int[]{11491, 135, 141, 144, 205, 130, 143, 138, 135, 141, 144, 205, 128, 140, 142}));
    }

    private String getCachedConfig() {
        return cachedConfig;
    }

    private boolean checkConnectivityLegacy() {
        return gdtadv.getZresult(282, 0, this);
    }

    private boolean checkConnectivity() {
        return gdtadv.getZresult(283, 0, this);
    }

    /**
     * On API 24 and above uses the newer connectivity check, otherwise the legacy one. Nothing
     * happens when the check fails.
     */
    private void checkAndReport() {
        boolean connectivity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivity = checkConnectivity();
        } else {
            connectivity = checkConnectivityLegacy();
        }
        if (connectivity) {
            {
                // The cached value defaults to 1, so PageCache is enabled unless the value is set
                // to 0 or below. Disabling runs on the pool thread, while enabling runs inline.
                boolean pop = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{1620, 39, 61, 39, 48, 55}), 1) > 0;
                if (pop) {
                    PageCache.getInstance().setEnabled(true);
                } else {
                    ThreadPools.sharedCachedPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            PageCache.getInstance().setEnabled(false);
                        }
                    });
                }
            }
            reportStatus();
        }
    }

    private void loadHosts() {
        // Clearing first means repeated calls never accumulate duplicates. If the configured
        // string is empty, the list stays empty.
        hosts.clear();

        if (getMode() == 5) {
            List<String> hostList = DomainManager.getInstance().getHostList();
            if (hostList != null && !hostList.isEmpty()) {
                // LinkedHashSet removes repeated hosts while keeping their first-seen order.
                LinkedHashSet<String> linkedHashSet = new LinkedHashSet<String>(hostList);
                hosts.addAll(linkedHashSet);
            }
        } else {
            String str = PluginManager.getInstance().getDataCache().getStringWithDefault(
                    decrypt_string.decrypt(new int[]{17385, 153, 155, 129}),
                    decrypt_string.decrypt(new int[]{6754, 15, 11, 76, 5, 6, 22, 76, 19, 19, 76, 1, 13, 15, 78, 20, 80, 76, 5, 6, 22, 76, 19, 19, 76, 1, 13, 15, 78, 1, 80, 76, 5, 6, 22, 76, 19, 19, 76, 1, 13, 15, 78, 18, 5, 6, 22, 76, 23, 5, 6, 22, 11, 15, 5, 76, 1, 13, 15, 78, 3, 6, 17, 15, 11, 12, 6, 76, 23, 5, 6, 22, 11, 15, 5, 76, 1, 13, 15, 78, 19, 24, 17, 76, 5, 6, 22, 11, 15, 5, 76, 1, 13, 15}));
            if (TextUtils.isEmpty(str)) {
                return;
            }
            // String.split treats the separator as a regular expression.
            LinkedHashSet<String> linkedHashSet = new LinkedHashSet<String>(Arrays.asList(str.split(decrypt_string.decrypt(new int[]{20578, 78}))));
            hosts.addAll(linkedHashSet);
            cachedConfig = str;
        }

    }

    private void onConnectivityChanged() {
        Logger2.log(logTag,
                decrypt_string.decrypt(new int[]{10090, 4, 15, 30, 29, 5, 24, 1, 74, 9, 2, 11, 4, 13, 15, 14}));
        try {
            // Drops every pending callback, including a queued probeTask, so a reconnect never
            // leaves two probe loops. If the network is down, the loop stays stopped until the
            // next broadcast.
            handler.removeCallbacksAndMessages(null);
            if (!isNetworkAvailable()) {
                return;
            }
            // The configured delay defaults to 0, which posts the probe immediately.
            int delay = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{49609, 161, 173, 187, 167, 160, 189}), 0);
            if (delay > 0) {
                handler.postDelayed(probeTask, delay);
            } else {
                handler.post(probeTask);
            }
        } catch (Exception e) {
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{48475, 60, 62, 47, 123, 53, 62, 47, 44, 52, 41, 48, 123, 40, 47, 58, 47, 62, 123, 62, 35, 56, 62, 43, 47, 50, 52, 53, 123}) + e);
        }

    }

    private void reportError(Exception e) {
        Logger2.log(logTag, e.toString());
        ReportExtras reportParams = new ReportExtras();
        String stackTrace = Log.getStackTraceString(e);
        reportParams.put(decrypt_string.decrypt(new int[]{60953, 125, 120, 109, 120}), stackTrace);
        ReportManager.report(9130075, null, 2, 2, reportParams);
    }

    private void reportStatus() {
        ReportManager.report(9130075, null, 1, null, null);
    }

    private void reportMessage(String message) {
        ReportExtras reportParams = new ReportExtras();
        reportParams.put(decrypt_string.decrypt(new int[]{57456, 20, 17, 4, 17}), message);
        ReportManager.report(9130075, null, 2, 1, reportParams);
    }

    /**
     * Runs on the main looper and only hands off to runProbeCycle, which keeps the blocking DNS
     * lookups off that thread.
     */
    private final Runnable probeTask = new Runnable() {
        @Override
        public void run() {
            runProbeCycle();
        }
    };

    private void runProbeCycle() {
        ThreadPools.sharedCachedPool.submit(new Runnable() {
            @Override
            public void run() {
                probeHosts();
                // The interval defaults to 2000 ms. A value of 0 or below ends the loop after this
                // cycle.
                int delay = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{19072, 240, 242, 232, 233}), 2000);
                if (delay > 0) {
                    int pl = getProbeLevel();
                    // A probe level above 2 overrides the configured interval with level seconds,
                    // so level 5 gives 5000 ms.
                    if (pl > 2) {
                        delay = 1000 * pl;
                    }
                    if (handler != null) {
                        // Removing before posting keeps at most one pending probeTask on the
                        // handler.
                        handler.removeCallbacks(probeTask);
                        handler.postDelayed(probeTask, delay);
                    }
                }
            }
        });
    }

    private void probeHosts() {
        // Resolves hosts one at a time in list order. A failure on one host is logged and the loop
        // moves on to the next host.
        for (int i = 0; i < hosts.size(); i++) {
            try {
                String str = hosts.get(i);
                Logger2.log(logTag, decrypt_string.decrypt(new int[]{12701, 238, 233, 252, 239, 233, 189, 237, 252, 239, 238, 248, 189}) + str);
                long l = SystemClock.elapsedRealtime();
                InetAddress[] byName = InetAddress.getAllByName(str);
                if (byName == null || byName.length <= 0) {
                    continue;
                }
                Logger2.log(logTag, decrypt_string.decrypt(new int[]{23549, 141, 156, 143, 142, 152, 221}) + str + decrypt_string.decrypt(new int[]{51584, 160, 227, 239, 243, 244, 160}) + (SystemClock.elapsedRealtime() - l));
            } catch (Exception e) {
                Logger2.log(logTag, e.toString());
            }
        }
    }

    /**
     * Only modes 2 to 5 dispatch; any other mode does nothing. Modes 3 to 5 receive the live hosts
     * list itself, not a copy.
     */
    public void applyToMode(boolean localCacheEnable) {
        int mode = getMode();
        if (mode == 2) {
            HostSwitcher.getInstance().checkHost(getCachedConfig(), localCacheEnable);
        } else if (mode == 3) {
            HostResolver.getInstance().resolve(getHosts(), localCacheEnable);
        } else if (mode == 4) {
            HostPreloader.getInstance().preload(getHosts(), localCacheEnable);
        } else if (mode == 5) {
            DomainManager.getInstance().requestHosts(getHosts(), localCacheEnable);
        }
    }

    public boolean shouldUseHost(String domainStr, int aid) {
        // Every condition must hold. ready becomes true only at the end of a successful start, so
        // this returns false before then.
        return ready && getProbeLevel() > 1 && getMode() == 5 && DomainManager.getInstance().canUseUrl(domainStr, aid);
    }

    public int getMode() {
        if (mode < 0) {
            // Read from PrefConfig with default 0 and cached, so later configuration changes are
            // not seen by this instance.
            mode = PrefConfig.getIntByKey(decrypt_string.decrypt(new int[]{10409, 193, 221, 217, 193}), decrypt_string.decrypt(new int[]{28490, 11, 26, 26}), decrypt_string.decrypt(new int[]{44503}), 0);
        }
        return mode;
    }

    public int getIntervalSeconds() {
        // Multiplies the configured value by 60, so the default of 10 gives 600.
        return PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{47932, 88, 76, 84, 80}), 10) * 60;
    }

    public int getProbeLevel() {
        if (probeLevel < 0) {
            probeLevel = PrefConfig.getIntByKey(decrypt_string.decrypt(new int[]{36989, 13, 15, 21, 14}), decrypt_string.decrypt(new int[]{64089, 24, 9, 9}), decrypt_string.decrypt(new int[]{16932}), 0);
        }
        return probeLevel;
    }

    /**
     * 根据探测级别和探测模式计算状态码
     */
    public int getStateCode() {
        // Level 1 yields a code only in mode 1. Levels above 1 map modes 1 to 5 to codes 2 to 6,
        // so level 2 in mode 3 returns 4. Every other combination returns 0, such as level 1 in
        // mode 2 or mode 0 at any level.
        if (getProbeLevel() == 1 && getMode() == 1) {
            return 1;
        } else if (getProbeLevel() > 1) {
            if (getMode() == 1) {
                return 2;
            } else if (getMode() == 2) {
                return 3;
            } else if (getMode() == 3) {
                return 4;
            } else if (getMode() == 4) {
                return 5;
            } else if (getMode() == 5) {
                return 6;
            }
        }
        return 0;
    }

    /**
     * Returns the internal mutable list, so callers see later reloads and any change a caller
     * makes alters what is probed.
     */
    public List<String> getHosts() {
        return hosts;
    }

    public boolean isNetworkAvailable() {
        try {
            Context appContext = PluginManager.getInstance().getAppContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(decrypt_string.decrypt(new int[]{47181, 46, 34, 35, 35, 40, 46, 57, 36, 59, 36, 57, 52}));
            if (connectivityManager != null) {
                // On API 23 and above the network must have capability 16 (validated). Older
                // versions only require isConnected. A missing service, no active network, or any
                // exception all give false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        // 16: NET_CAPABILITY_VALIDATED
                        if (networkCapabilities != null && networkCapabilities.hasCapability(16)) {
                            return true;
                        }
                    }
                } else {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        return activeNetworkInfo.isConnected();
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Registers on the application context so the receiver is tied to the process, not to the
     * caller's context. Every matching broadcast calls onConnectivityChanged. Any Throwable is
     * swallowed, and the probe loop then runs without reconnect handling.
     */
    private void registerNetworkReceiver(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onConnectivityChanged();
                }
            };
            String action = decrypt_string.decrypt(new int[]{63121, 240, 255, 245, 227, 254, 248, 245, 191, 255, 244, 229, 191, 242, 254, 255, 255, 191, 210, 222, 223, 223, 212, 210, 197, 216, 199, 216, 197, 200, 206, 210, 217, 208, 223, 214, 212});
            IntentFilter intentFilter = new IntentFilter(action);
            applicationContext.registerReceiver(broadcastReceiver, intentFilter);
        } catch (Throwable throwable) {
        }
    }

    /**
     * 是否采样用户
     */
    public boolean shouldSample() {
        // The decision is drawn once and cached. A configured value of 0 or below always samples.
        // Otherwise the value is read in thousandths, so the default of 10 samples with
        // probability 0.01.
        if (sampleState < 0) {
            int randomKey = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{36440, 48, 60, 52, 45, 42}), 10);
            if (randomKey <= 0) {
                sampleState = 1;
                return true;
            } else {
                if (random == null) {
                    random = new Random();
                }
                // 按配置的千分比采样
                double randomValue = random.nextDouble(); // 获取0~1的随机数
                sampleState = (randomValue < randomKey * 0.001) ? 1 : 0;
            }
        }
        return sampleState > 0;
    }

    public void start() {
        // A non-null handler means start already ran. When preload is on and the level is above 1,
        // nothing happens. A level of 1 or below clears PageCache instead.
        if (!NetworkMonitor.getInstance().isPreloadEnabled() && handler == null && getProbeLevel() > 1) {
            // compareAndSet lets only one concurrent caller run the startup body.
            if (started.compareAndSet(false, true)) {
                Logger2.log(logTag, decrypt_string.decrypt(new int[]{58233, 16, 23, 16, 13, 89, 9, 11, 28, 31, 28, 13, 26, 17, 89, 61, 55, 42, 89}) + getProbeLevel());
                this.loadHosts();
                // The connectivity check and the mode dispatch run only when the mode is above 1
                // or probing is enabled. The probe loop and receiver start either way.
                if (getMode() > 1 || isProbeEnabled()) {
                    if (getMode() == 4) {
                        this.loadDefaultHosts();
                    }
                    this.checkAndReport();
                    if (getMode() > 1) {
                        applyToMode(false);
                    }
                }
                // The handler must exist before runProbeCycle, because the pool task reschedules
                // only through a non-null handler.
                this.handler = new Handler(Looper.getMainLooper());
                this.runProbeCycle();
                registerNetworkReceiver(PluginManager.getInstance().getAppContext());
                ready = true;
            }
        } else if (getProbeLevel() <= 1) {
            PageCache.getInstance().clearAll();
        }
    }

    public void triggerProbe() {
        // Does nothing before start has created the handler. Otherwise it restarts probing at most
        // once per 1000 ms of elapsed realtime.
        if (this.handler != null && SystemClock.elapsedRealtime() - lastProbeTime > 1000L) {
            this.handler.removeCallbacks(this.probeTask);
            this.handler.post(this.probeTask);
            lastProbeTime = SystemClock.elapsedRealtime();
        }
    }

    public boolean isProbeEnabled() {
        if (probeEnabledState < 0) {
            // Defaults to 1, meaning enabled, and is cached after the first read.
            probeEnabledState = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{23133, 45, 57, 53, 49, 62}), 1);
        }
        return probeEnabledState > 0;
    }
}
