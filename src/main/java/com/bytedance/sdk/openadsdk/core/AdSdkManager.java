package com.bytedance.sdk.openadsdk.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.util.ActivityLifecycleTracker;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.download.settings.model.DownloadSettingsInfo;
import com.bytedance.sdk.openadsdk.host.privacy.config.PrivacyController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * The ad SDK's manager: the switches and values that its callers read from the settings server's
 * answer ({@link SdkSettings}). Each reads its own key from that answer, as the settings getters
 * do; the keys are plain names.
 */
public final class AdSdkManager {
    public static final String KEY_PARAM_SWITCH = "param_switch";
    public static final String KEY_PARAM_VALUE = "param_value";
    public static final String KEY_TYPE_FOUR_ALLOWED = "type_four_allowed";
    public static final String KEY_TYPE_SEVEN_ALLOWED = "type_seven_allowed";
    public static final String KEY_STATS_DISABLED = "stats_disabled";
    public static final String KEY_RECORDING_DISABLED = "recording_disabled";
    public static final String KEY_UPLOAD_ENABLED = "upload_enabled";
    public static final String KEY_SENSOR_ENABLED = "sensor_enabled";
    public static final String KEY_DEBUG_MODE = "debug_mode";
    public static final String KEY_FEATURE_ENABLED = "feature_enabled";
    public static final String KEY_PRECACHE = "precache";
    public static final String KEY_NETWORK_TYPES = "network_types";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_INSTANCE_ID = "instance_id";
    public static final String KEY_IDENTIFIER = "identifier";
    public static final String KEY_COLLECT_RULES = "collect_rules";
    public static final String KEY_VERSION_CONFIG = "version_config";
    public static final String KEY_VP_LOCS = "vp_locs";
    public static final String KEY_EXT_INFO = "ext_info";
    public static final String KEY_CONNECTOR_PACKAGE = "connector_package";
    public static final String KEY_CONNECTOR_ACTION = "connector_action";

    private static final AdSdkManager INSTANCE = new AdSdkManager();

    private volatile boolean pendingInit;
    private volatile DownloadSettingsInfo downloadSettings = new DownloadSettingsInfo();
    private volatile Bridge bridge;
    private final String sessionId = UUID.randomUUID().toString();
    private volatile ActivityLifecycleTracker lifecycleTracker;
    private volatile PrivacyController privacyController = new PrivacyController() {
    };

    /** When a feed video last played (ms), -1 while a new video view is being set up (NativeVideoAd). */
    private volatile long lastPlayTime = -1L;

    private AdSdkManager() {
    }

    /** Whether the last splash ad has been dismissed. */
    private volatile boolean splashClosed;

    public void setSplashClosed(boolean splashClosed) {
        this.splashClosed = splashClosed;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    private static JSONObject config() {
        return AdSdkContext.getSettings().getConfig();
    }

    /** Whether the settings turn on the extra request parameter; off while they say nothing. */
    public boolean isSwitchOn() {
        JSONObject json = config();
        return json != null && json.optInt(KEY_PARAM_SWITCH, 0) == 1;
    }

    /** The extra request parameter's value; null while the settings give none. */
    public String getParamValue() {
        JSONObject json = config();
        return json == null ? null : json.optString(KEY_PARAM_VALUE, null);
    }

    /** Whether ads of interaction type 4 may show as such; allowed while the settings say nothing. */
    public boolean isTypeFourAllowed(Context context) {
        JSONObject json = config();
        return json == null || json.optInt(KEY_TYPE_FOUR_ALLOWED, 1) == 1;
    }

    /** Whether ads of interaction type 7 may show as such; allowed while the settings say nothing. */
    public boolean isTypeSevenAllowed(Context context) {
        JSONObject json = config();
        return json == null || json.optInt(KEY_TYPE_SEVEN_ALLOWED, 1) == 1;
    }

    /** The settings answer's top-level values by key; empty while no answer has been received. */
    public Map<String, Object> getConfig() {
        Map<String, Object> map = new HashMap<>();
        JSONObject json = config();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }

    static final String KEY_CLIENT_PARAM = "client_param";
    static final String KEY_PRELOAD_NETWORK = "preload_network";
    private final Map<String, String> preloadLabels = new java.util.concurrent.ConcurrentHashMap<>();

    /** The host's client parameter sent to a live room, from the settings; null while they give none. */
    public String getClientParam() {
        return text(KEY_CLIENT_PARAM);
    }

    /** The settings' preload network rules by resource key. */
    public PreloadConfig getPreloadConfig() {
        return new PreloadConfig(section(KEY_PRELOAD_NETWORK));
    }

    /** Keeps the label of a preloaded resource that the host accepted, by its key. */
    public void saveLabel(String key, String label) {
        if (key != null && label != null) {
            preloadLabels.put(key, label);
        }
    }

    /** The preload network rule of each resource key: 1 Wi-Fi only, 2 any network, 3 none. */
    public static final class PreloadConfig {
        private final JSONObject rules;

        PreloadConfig(JSONObject rules) {
            this.rules = rules;
        }

        /** 2 (any network) where the settings say nothing for the key. */
        public int getNetworkType(String key) {
            return key == null ? 2 : rules.optInt(key, 2);
        }

        @Override
        public String toString() {
            return rules.toString();
        }
    }

    private static boolean flag(String key, boolean whenUnset) {
        JSONObject json = config();
        return json == null || !json.has(key) ? whenUnset : json.optInt(key, 0) == 1;
    }

    private static String text(String key) {
        JSONObject json = config();
        return json == null ? null : json.optString(key, null);
    }

    private static JSONObject section(String key) {
        JSONObject json = config();
        JSONObject value = json == null ? null : json.optJSONObject(key);
        return value == null ? new JSONObject() : value;
    }

    public boolean isStatsDisabled() {
        return flag(KEY_STATS_DISABLED, false);
    }

    public boolean isRecordingDisabled() {
        return flag(KEY_RECORDING_DISABLED, false);
    }

    public boolean isUploadEnabled() {
        return flag(KEY_UPLOAD_ENABLED, false);
    }

    public boolean isSensorEnabled() {
        return flag(KEY_SENSOR_ENABLED, false);
    }

    public boolean isDebugMode() {
        return flag(KEY_DEBUG_MODE, false);
    }

    public static final String KEY_DOWNLOAD_NOTIFICATION = "download_notification";

    /** Whether the ads' app downloads show a notification; on while the settings say nothing. */
    public boolean isNotificationEnabled() {
        return flag(KEY_DOWNLOAD_NOTIFICATION, true);
    }

    public boolean isFeatureEnabled() {
        return flag(KEY_FEATURE_ENABLED, false);
    }

    public static final String KEY_SDK_ENABLED = "sdk_enabled";

    /** Whether the settings run the SDK in its full mode (the click reports' mode 1, else 2); off while they say nothing. */
    public boolean isEnabled() {
        return flag(KEY_SDK_ENABLED, false);
    }


    /** Whether ads may be fetched ahead of time; the caller's default while the settings say nothing. */
    public boolean isPrecache(boolean whenUnset) {
        return flag(KEY_PRECACHE, whenUnset);
    }

    /** Whether the settings allow a network type; every type while they list none. */
    public boolean isNetworkAllowed(int networkType) {
        JSONObject json = config();
        JSONArray types = json == null ? null : json.optJSONArray(KEY_NETWORK_TYPES);
        if (types == null) {
            return true;
        }
        for (int i = 0; i < types.length(); i++) {
            if (types.optInt(i, -1) == networkType) {
                return true;
            }
        }
        return false;
    }

    /** The SDK's version name, as pages and reports are told it. */
    public String getSdkVersion() {
        return SdkConstants.SDK_VERSION;
    }

    /** Set while an init waits for the SDK's start; its caller clears it when it runs it. */
    public boolean isPendingInit() {
        return pendingInit;
    }

    public void setPendingInit(boolean pendingInit) {
        this.pendingInit = pendingInit;
    }

    /** What the host app lets the SDK read about the device; all while it gave none. */
    public DownloadSettingsInfo getDownloadSettings() {
        return downloadSettings;
    }

    public void setDownloadSettings(DownloadSettingsInfo downloadSettings) {
        this.downloadSettings = downloadSettings;
    }

    /**
     * The SDK's one activity tracker. It is made on first use and registered with the application
     * of the SDK's context, so it follows the activities that start after that.
     */
    public ActivityLifecycleTracker getLifecycleTracker() {
        if (lifecycleTracker == null) {
            synchronized (this) {
                if (lifecycleTracker == null) {
                    ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
                    Context context = AdSdkContext.getContext();
                    if (context instanceof Application) {
                        ((Application) context).registerActivityLifecycleCallbacks(tracker);
                    }
                    lifecycleTracker = tracker;
                }
            }
        }
        return lifecycleTracker;
    }

    /** The host app's privacy answers (its own where it handed one in). */
    public PrivacyController getPrivacyController() {
        return privacyController;
    }

    public void setPrivacyController(PrivacyController privacyController) {
        if (privacyController != null) {
            this.privacyController = privacyController;
        }
    }

    /** The bridge that the host app handed the SDK at its start (null before), through which the SDK calls the host. */
    /** The settings' motion-sensor config (shake/twist thresholds); null when the settings hold none. */
    public org.json.JSONObject getMotionConfig() {
        return AdSdkContext.getSettings().getMotionConfig();
    }

    public Bridge getBridge() {
        return bridge;
    }

    /**
     * The bridge of a plugin the host runs (2: the live plugin), as the host's bridge hands it for
     * the plugin's id; null without a host bridge or such a plugin.
     */
    public Bridge getBridge(int type) {
        Object service = AdSdkContext.getService(type);
        return service instanceof Bridge ? (Bridge) service : null;
    }

    /** The activity in front, as the SDK's activity tracker last saw it resumed; null when none. */
    public android.app.Activity getCurrentActivity() {
        java.lang.ref.WeakReference<android.app.Activity> ref = getLifecycleTracker().getCurrentActivity();
        return ref == null ? null : ref.get();
    }

    private final Map<String, String> pluginRegistrations = new java.util.concurrent.ConcurrentHashMap<>();

    /** Keeps the value a plugin registered under its key (the live plugin's key and manifest value). */
    public void register(String key, String value, String codeId, Object extra) {
        if (key != null && value != null) {
            pluginRegistrations.put(key, value);
        }
    }

    /** The SDK's activity tracker has the activity as resumed (it runs its tasks when it goes). */
    public boolean isTracked(android.app.Activity activity) {
        return getLifecycleTracker() != null && getLifecycleTracker().isActivityResumed(activity);
    }

    public void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    /**
     * The service that the refresh probes bind to (mk.timing): the settings' package and, where
     * given, action; null while the settings name no package.
     */
    public Intent getConnectorConfig() {
        String pkg = text(KEY_CONNECTOR_PACKAGE);
        if (TextUtils.isEmpty(pkg)) {
            return null;
        }
        Intent intent = new Intent(text(KEY_CONNECTOR_ACTION));
        intent.setPackage(pkg);
        return intent;
    }

    public String getAppId() {
        return text(KEY_APP_ID);
    }

    public String getAppName() {
        return text(KEY_APP_NAME);
    }

    public String getDeviceId() {
        return text(KEY_DEVICE_ID);
    }

    public String getInstanceId() {
        return text(KEY_INSTANCE_ID);
    }

    public String getIdentifier() {
        return text(KEY_IDENTIFIER);
    }

    /** The extra info that the device report carries, as text; null while the settings give none. */
    public String getExtInfo() {
        return text(KEY_EXT_INFO);
    }

    /** The collect rules as JSON text; null while the settings give none. */
    public String getCollectRules() {
        return text(KEY_COLLECT_RULES);
    }

    /** The per-key version config section; empty while the settings give none. */
    public JSONObject getVersionConfig() {
        return section(KEY_VERSION_CONFIG);
    }

    private final UseCounter useCounter = new UseCounter();

    /** The use counts of the preload locations. */
    public UseCounter getCounter() {
        return useCounter;
    }

    /** How often each preload location's resource was used, as the SDK's config store keeps it (0 until counted). */
    public static final class UseCounter {
        static final String PREFIX = "vp_loc_count_";

        public int getCount(String key) {
            return ConfigManager.getStore().getInt(PREFIX + key, 0);
        }
    }

    public JSONObject getVpLocs() {
        return section(KEY_VP_LOCS);
    }

    /** Whether the SDK can serve a page in this context: it has started (its context is set). */
    public boolean isAvailable(Context context) {
        return context != null && AdSdkContext.getContext() != null;
    }

    /** The id of this run of the SDK, the same for all its pages until the process ends. */
    public String getSessionId() {
        return sessionId;
    }
}
