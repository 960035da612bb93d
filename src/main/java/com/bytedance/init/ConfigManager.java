package com.bytedance.init;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.bytedance.init.monitor.AppInfoProvider;
import com.bytedance.init.monitor.SdkPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the crash SDK's state for the process: the host's config, its filter and extra params, and
 * the session that started with init.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private static volatile Context context;
    private static volatile ConfigHolder config;
    private static volatile AppInfoProvider appInfoProvider;
    private static volatile String sessionId;
    private static volatile long startTime;
    private static final LogConfig LOG_CONFIG = new LogConfig(100, 3);
    private static final Providers PROVIDERS = new Providers();

    private volatile CrashFilter crashFilter;
    private final Map<String, Object> map = new ConcurrentHashMap<>();
    private final List<CrashListener> crashListeners = new CopyOnWriteArrayList<>();

    public static void init(Context appContext, ConfigHolder holder) {
        context = appContext;
        config = holder;
        appInfoProvider = new AppInfoProvider(appContext, holder);
        sessionId = UUID.randomUUID().toString();
        startTime = System.currentTimeMillis();
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static ConfigHolder getConfig() {
        return config;
    }

    public static Context getContext() {
        return context;
    }

    public static AppInfoProvider getAppInfoProvider() {
        return appInfoProvider;
    }

    public static List<String> getList() {
        List<String> list = config.getList();
        return list != null ? list : Collections.<String>emptyList();
    }

    public static LogConfig getLogConfig() {
        return LOG_CONFIG;
    }

    public static Providers getProviders() {
        return PROVIDERS;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static SdkPrefs getSettings() {
        return new SdkPrefs(context);
    }

    public static long getStartTime() {
        return startTime;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : null;
    }

    public static long getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    public static boolean isDebug() {
        return config != null && config.isDebugMode();
    }

    private static PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public void addFilter(CrashFilter filter) {
        crashFilter = filter;
    }

    public CrashFilter getCrashFilter() {
        return crashFilter;
    }

    public void addParams(Map<? extends String, ? extends String> params) {
        map.putAll(params);
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public List<CrashListener> getCrashListeners() {
        return crashListeners;
    }

    /** How much of the system log a report carries. */
    public static final class LogConfig {
        private final int maxLines;
        private final int bufferSize;

        LogConfig(int maxLines, int bufferSize) {
            this.maxLines = maxLines;
            this.bufferSize = bufferSize;
        }

        public int getMaxLines() {
            return maxLines;
        }

        public int getBufferSize() {
            return bufferSize;
        }
    }

    /** The host's param providers and the values added to every report. */
    public static final class Providers {
        private final Map<String, String> globalMap = new ConcurrentHashMap<>();
        private final Map<CrashInfo, List<ParamProvider>> params = new HashMap<>();

        public Map<String, String> getGlobalMap() {
            return globalMap;
        }

        public synchronized List<ParamProvider> getParams(CrashInfo type) {
            List<ParamProvider> list = params.get(type);
            return list != null ? new ArrayList<>(list) : null;
        }
    }
}
