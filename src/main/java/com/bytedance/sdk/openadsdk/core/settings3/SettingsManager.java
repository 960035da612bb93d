/*
 * Keeps one shared set of settings: an enabled flag, a frequency, a mode, a status, a pending
 * state and a token. Each is cached in a field after its first read, and reads and writes go
 * either to the app's private SharedPreferences or to ProviderStore, depending on remoteEnabled.
 * That flag therefore has to be settled before values are read or saved, or they land in the other
 * store. loadConfig copies a JSON object into the stores through the setters. scheduleInit runs a
 * one-time startup that, when isEnabled holds, starts template, splash, cache, reporting and
 * device modules, and may enqueue a request to a URL built from the token.
 */
package com.bytedance.sdk.openadsdk.core.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.download.BaseRequest;
import com.bytedance.sdk.component.download.UrlLoader;
import com.bytedance.sdk.component.network.AdResponseData;
import com.bytedance.sdk.component.network.callback.LoadCallback;
import com.bytedance.sdk.component.prefs.ProviderStore;
import com.bytedance.sdk.openadsdk.core.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.util.FlagCache;
import com.bytedance.sdk.openadsdk.core.stats.StatsReporter;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashComponent;
import com.bytedance.sdk.openadsdk.core.permission.RequestState;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;
import com.bytedance.sdk.openadsdk.core.util.SystemInfoReporter;
import com.bytedance.sdk.openadsdk.core.logging.AdEventLogger;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SettingsManager {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile SettingsManager instance;
    /**
     * Chooses the backing store for every read and write below. It starts false, so local
     * SharedPreferences are used until setRemoteEnabled(true) or isRemoteEnabled finds a stored 1.
     */
    private AtomicBoolean remoteEnabled = new AtomicBoolean(false);
    private AtomicBoolean scheduled = new AtomicBoolean(false);
    /**
     * Integer.MAX_VALUE marks a value not yet loaded; each getter below reads the store only while
     * its field still holds it.
     */
    private AtomicInteger enabledFlag = new AtomicInteger(Integer.MAX_VALUE);
    private AtomicInteger frequency = new AtomicInteger(Integer.MAX_VALUE);
    private AtomicInteger status = new AtomicInteger(Integer.MAX_VALUE);
    private SharedPreferences prefs;
    /**
     * A null or empty token means "not loaded yet", so getToken reads the store again on every
     * call until it holds text.
     */
    private volatile String token = null;
    /**
     * Makes isRemoteEnabled query ProviderStore only on its first call; later changes come only
     * from setRemoteEnabled.
     */
    private volatile boolean configChecked;
    private AtomicInteger mode = new AtomicInteger(Integer.MAX_VALUE);
    private AtomicInteger pendingState = new AtomicInteger(Integer.MAX_VALUE);

    private SettingsManager() { }

    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    public void setRemoteEnabled(boolean enabled) {
        this.remoteEnabled.set(enabled);
        // Only enabling is persisted. The flag is already true here, so saveInt writes the 1 to
        // ProviderStore; disabling changes memory only.
        if (enabled) {
            saveInt(decrypt_string.decrypt(new int[]{17530, 17, 31, 3, 37, 9, 15, 10, 10, 21, 8, 14, 37, 23, 15, 22, 14, 19, 10, 8, 21, 25, 31, 9, 9}), 1);
        }
    }

    public boolean isRemoteEnabled() {
        if (!configChecked) {
            // Default 2 when nothing is stored, so remote mode turns on only for an exact stored
            // 1: absent gives 2, which gives false.
            int value = ProviderStore.getInt(decrypt_string.decrypt(new int[]{47439, 60, 63, 16, 45, 38, 43, 43, 38, 33, 40, 16, 32, 63, 59, 16, 35, 38, 45, 61, 46}), decrypt_string.decrypt(new int[]{61724, 119, 121, 101, 67, 111, 105, 108, 108, 115, 110, 104, 67, 113, 105, 112, 104, 117, 108, 110, 115, 127, 121, 111, 111}), 2);
            remoteEnabled.set(value == 1);
            configChecked = true;
        }
        return remoteEnabled.get();
    }

    /**
     * Opens the preferences on every call; the getters keep the result in prefs, while clear uses
     * it directly.
     */
    private SharedPreferences getPrefs() {
        return AdSdkContext.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{1606, 53, 54, 25, 36, 47, 34, 34, 47, 40, 33, 25, 41, 54, 50, 25, 42, 47, 36, 52, 39}), Context.MODE_PRIVATE);
    }

    /**
     * Missing value defaults to 1, so isEnabled is true on a fresh install. Any exception returns
     * false without caching. The value cached first stays until a setter or clear replaces it,
     * even if remoteEnabled changes later.
     */
    public boolean isEnabled() {
        try {
            if (enabledFlag.get() == Integer.MAX_VALUE) {
                String key = decrypt_string.decrypt(new int[]{18449, 122, 116, 104, 78, 99, 116, 96, 78, 115, 126, 117, 104, 78, 126, 97, 101});
                if (!remoteEnabled.get()) {
                    if (prefs == null) prefs = getPrefs();
                    enabledFlag.set(prefs.getInt(key, 1));
                } else {
                    enabledFlag.set(ProviderStore.getInt(decrypt_string.decrypt(new int[]{37560, 203, 200, 231, 218, 209, 220, 220, 209, 214, 223, 231, 215, 200, 204, 231, 212, 209, 218, 202, 217}), key, 1));
                }
            }
            return enabledFlag.get() == 1;
        } catch (Throwable ignore) {
            return false;
        }
    }

    /**
     * Never returns empty. A missing key, an empty stored string or a thrown exception all end in
     * the default dv, which is then cached.
     */
    public String getToken() {
        String dv = decrypt_string.decrypt(new int[]{37223, 6, 23, 14, 74, 6, 4, 4,
                2, 20, 20, 73, 23, 6, 9, 0, 8, 11, 14, 9,
                74, 20, 3, 12, 74, 19, 8, 18, 19, 14, 6, 8,
                73, 4, 8, 10});
        try {
            if (TextUtils.isEmpty(token)) {
                String k = decrypt_string.decrypt(new int[]{1440, 203, 197, 217, 255, 213, 210, 204, 255, 193, 196, 211});
                if (remoteEnabled.get()) {
                    token = ProviderStore.getString(decrypt_string.decrypt(new int[]{28676, 119, 116, 91, 102, 109, 96, 96, 109, 106, 99, 91, 107, 116, 112, 91, 104, 109, 102, 118, 101}), k, dv);
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    token = prefs.getString(k, dv);
                }
            }
        } catch (Throwable ignore) {
        }
        // Covers both an empty stored value and the catch path, where token may still be null.
        token = TextUtils.isEmpty(token) ? dv : token;
        return token;
    }

    /**
     * Falls back to 7 both when the key is absent and when reading throws.
     */
    public int getFrequency() {
        try {
            if (frequency.get() == Integer.MAX_VALUE) {
                String key = decrypt_string.decrypt(new int[]{35272, 163, 173, 177, 151, 166, 173, 188, 151, 185, 189, 173, 189, 173, 151, 164, 161, 165, 161, 188});
                if (!remoteEnabled.get()) {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    frequency.set(prefs.getInt(key, 7));
                } else {
                    frequency.set(ProviderStore.getInt(decrypt_string.decrypt(new int[]{54089, 58, 57, 22, 43, 32, 45, 45, 32, 39, 46, 22, 38, 57, 61, 22, 37, 32, 43, 59, 40}), key, 7));
                }
            }
            return frequency.get();
        } catch (Throwable ignore) {
            return 7;
        }
    }

    /**
     * Missing or failing reads give 1. setMode writes only to the store, so this cache keeps
     * whatever it first loaded.
     */
    public int getMode() {
        try {
            if (mode.get() == Integer.MAX_VALUE) {
                String key = decrypt_string.decrypt(new int[]{14521, 210, 220, 192, 230, 215, 220, 205, 206, 214, 203, 210, 230, 212, 214, 221, 204, 213, 220});
                if (!remoteEnabled.get()) {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    mode.set(prefs.getInt(key, 1));
                } else {
                    mode.set(ProviderStore.getInt(decrypt_string.decrypt(new int[]{47134, 109, 110, 65, 124, 119, 122, 122, 119, 112, 121, 65, 113, 110, 106, 65, 114, 119, 124, 108, 127}), key, 1));
                }
            }
            return mode.get();
        } catch (Throwable ignore) {
            return 1;
        }
    }

    /**
     * An absent key gives 1, but an Exception gives 0. Other Throwables are not caught here,
     * unlike the sibling getters.
     */
    public int getStatus() {
        try {
            if (status.get() == Integer.MAX_VALUE) {
                String key = decrypt_string.decrypt(new int[]{47396, 79, 65, 93, 123, 86, 65, 85, 123, 70, 81, 77, 72, 64, 123, 75, 84, 80});
                if (!remoteEnabled.get()) {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    status.set(prefs.getInt(key, 1));
                } else {
                    status.set(ProviderStore.getInt(decrypt_string.decrypt(new int[]{62299, 40, 43, 4, 57, 50, 63, 63, 50, 53, 60, 4, 52, 43, 47, 4, 55, 50, 57, 41, 58}), key, 1));
                }
            }
            return status.get();
        } catch (Exception ignore) {
            return 0;
        }
    }

    /**
     * Writes the store first and then the cache, so the next isEnabled call skips the store read.
     */
    public void setEnabledFlag(int value) {
        saveInt(decrypt_string.decrypt(new int[]{39282, 25, 23, 11, 45, 0, 23, 3, 45, 16, 29, 22, 11, 45, 29, 2, 6}), value);
        enabledFlag.set(value);
    }

    public void setFrequency(int value) {
        saveInt(decrypt_string.decrypt(new int[]{2205, 246, 248, 228, 194, 243, 248, 233, 194, 236, 232, 248, 232, 248, 194, 241, 244, 240, 244, 233}), value);
        frequency.set(value);
    }

    public void setToken(String value) {
        saveString(decrypt_string.decrypt(new int[]{55854, 69, 75, 87, 113, 91, 92, 66, 113, 79, 74, 93}), value);
        token = value;
    }

    public void setMode(int value) {
        saveInt(decrypt_string.decrypt(new int[]{32164, 207, 193, 221, 251, 202, 193, 208, 211, 203, 214, 207, 251, 201, 203, 192, 209, 200, 193}), value);
    }

    public void setStatus(int value) {
        saveInt(decrypt_string.decrypt(new int[]{46056, 131, 141, 145, 183, 154, 141, 153, 183, 138, 157, 129, 132, 140, 183, 135, 152, 156}), value);
        status.set(value);
    }

    /**
     * Skips the write when the value equals the cached one. The cache starts at MAX_VALUE, so the
     * first call with any ordinary value writes.
     */
    public void setPendingState(int value) {
        if (pendingState.get() != value) {
            saveInt(decrypt_string.decrypt(new int[]{59167, 64, 106, 108, 122, 64, 111, 115, 64}), value);
            pendingState.set(value);
        }
    }

    /**
     * The store is picked from remoteEnabled at call time. SharedPreferences apply() writes
     * asynchronously, and failures are swallowed, so a caller cannot tell whether the write
     * happened.
     */
    private void saveInt(String key, int value) {
        try {
            boolean remote = remoteEnabled.get();
            if (!remote) {
                if (prefs == null) prefs = getPrefs();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(key, value);
                editor.apply();
            } else {
                ProviderStore.putInt(decrypt_string.decrypt(new int[]{29899, 184, 187, 148, 169, 162, 175, 175, 162, 165, 172, 148, 164, 187, 191, 148, 167, 162, 169, 185, 170}), key, value);
            }
        } catch (Throwable ignore) {
        }
    }

    private void saveString(String key, String value) {
        try {
            boolean remote = remoteEnabled.get();
            if (!remote) {
                if (prefs == null) prefs = getPrefs();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                editor.apply();
            } else {
                ProviderStore.putString(decrypt_string.decrypt(new int[]{4151, 68, 71, 104, 85, 94, 83, 83, 94, 89, 80, 104, 88, 71, 67, 104, 91, 94, 85, 69, 86}), key, value);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Wipes both stores whatever remoteEnabled says, then forces the caches: enabled 0, so
     * isEnabled is false; frequency 7; status 0, so isAllowed is false. The mode, token and
     * pendingState caches keep their values.
     */
    public void clear() {
        try {
            String key = decrypt_string.decrypt(new int[]{54261, 134, 133, 170, 151, 156, 145, 145, 156, 155, 146, 170, 154, 133, 129, 170, 153, 156, 151, 135, 148});
            ProviderStore.clear(key);
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.clear();
            editor.apply();
            enabledFlag.set(0);
            frequency.set(7);
            status.set(0);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Formats the token and the event into a format string held in decrypt_string. It returns null
     * only when getToken gives an empty string.
     */
    public static String buildUrl(String event) {
        String token = getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return String.format(decrypt_string.decrypt(new int[]{54622, 54, 42, 42, 46, 45, 100, 113, 113, 123, 45, 123, 45}), token, event);
    }

    /**
     * Absent keys take the defaults mode 1, enabled 1, frequency 7, status 0 and pending false. A
     * config without a status key therefore stores 0, while a store with no status reads back as
     * 1.
     */
    public void loadConfig(JSONObject config) {
        if (config == null) return;
        try {
            setMode(config.optInt(decrypt_string.decrypt(new int[]{42076, 50, 57, 40, 43, 51, 46, 55, 3, 49, 51, 56, 41, 48, 57}), 1));
            setEnabledFlag(config.optInt(decrypt_string.decrypt(new int[]{59067, 210, 221, 228, 201, 222, 202, 228, 217, 212, 223, 194, 228, 212, 203, 207}), 1));
            setFrequency(config.optInt(decrypt_string.decrypt(new int[]{28073, 199, 204, 221, 246, 216, 220, 204, 220, 204, 246, 197, 192, 196, 192, 221}), 7));
            setStatus(config.optInt(decrypt_string.decrypt(new int[]{22488, 170, 189, 169, 135, 186, 173, 177, 180, 188, 135, 183, 168, 172}), 0));
            // The boolean is stored as 1 or 0, so setPendingState's equality check compares these
            // two values.
            setPendingState(config.optBoolean(decrypt_string.decrypt(new int[]{62327, 40, 2, 4, 18, 40, 7, 27, 40}), false) ? 1 : 0);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Runs on an executor thread. The first run sets scheduled, and later submissions return
     * early, so runInit normally runs once per process.
     */
    public void scheduleInit() {
        ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{15732, 21, 16, 2, 21, 26, 23, 17, 43, 29, 26, 29, 0, 43, 6, 22}))
        {
             @Override
             public void run() {
                 try {
                     if (scheduled.get()) {
                         return;
                     }
                     scheduled.set(true);
                     runInit();
                 } catch (Throwable ignore) {
                 }
             }
        });
    }

    /**
     * Evaluates isEnabled once and uses that answer for both the module startup before the request
     * and the reporting after it.
     */
    private void runInit() {
        boolean enabled = isEnabled();
        if (enabled) {
            com.bytedance.sdk.openadsdk.core.settings.ExpressTemplateProvider.start();
            // The template engine's images load through the SDK's image service.
            com.bytedance.adsdk.ugeno.TemplateServices.getInstance().setImageLoader(new com.bytedance.sdk.openadsdk.core.image.SdkImageLoader());
            SplashComponent.init();
            SettingsCache.getInstance();
            TemplateCache.getInstance();
        }
        try {
            // The request is sent only when AntiTamperChecker.isTampered is false and buildUrl
            // yields a non-empty URL. Both callbacks are empty, so the outcome is not used.
            if (!AntiTamperChecker.isTampered()) {
                String tag = decrypt_string.decrypt(new int[]{30009, 22, 88, 73, 80, 22, 88, 93, 22, 76, 87, 80, 86, 87, 22, 73, 80, 87, 94});
                String endpoint = buildUrl(tag);
                if (!TextUtils.isEmpty(endpoint)) {
                    // A fresh UrlLoader comes from the shared RequestManager loader for this
                    // single request.
                    UrlLoader loader = RequestManager.getInstance().getLoader().newUrlLoader();
                    loader.setUrl(endpoint);
                    loader.enqueue(new LoadCallback() {
                        @Override
                        public void onResponse(BaseRequest request, AdResponseData response) {
                        }

                        @Override
                        public void onFailure(BaseRequest request, IOException e) {
                        }
                    });
                }
            }
        } catch (Throwable ignore) {
        }
        if (enabled) {
            StatsReporter.start(3);
            ReportInfo.getReport(AdSdkContext.getContext(), 3);
            SystemInfoReporter.getArmorInfo();
            int startTime = AdEventLogger.startTime;
            LogAdapter logAdapter = LogAdapter.instance;
            initAdModules();
            // 259200000 ms is 72 hours (3 × 24 × 3,600,000).
            FlagCache.loadAll(259200000L);
        }
    }

    /**
     * Passes one RequestState through the DeviceInfo calls in this fixed order, so each call sees
     * what the earlier ones recorded.
     */
    private void initAdModules() {
        RequestState state = new RequestState();
        DeviceInfo.init(state);
        DeviceInfo.refresh();
        DeviceInfo.bind(state);
        DeviceInfo.start(state);
        DeviceInfo.register(state);
        DeviceInfo.sync(state);
        DeviceInfo.flush();
    }

    /** Under it, the traffic-control ids whose location lookups read the stored location first. */
    public static final String KEY_LOCATION_CACHE_IDS = "location_cache_ids";

    /** Whether location lookups for the traffic-control id read the stored location first; none do while the settings say nothing. */
    public boolean isLocationCacheEnabled(int trafficControlId) {
        JSONObject config = AdSdkContext.getSettings().getConfig();
        JSONArray ids = config == null ? null : config.optJSONArray(KEY_LOCATION_CACHE_IDS);
        for (int i = 0; ids != null && i < ids.length(); i++) {
            // Entries that are not numbers read as Integer.MIN_VALUE, so they match only a
            // trafficControlId of that value.
            if (ids.optInt(i, Integer.MIN_VALUE) == trafficControlId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Categories zero or below are always refused; for the others the answer depends on the stored
     * status.
     */
    public boolean isAllowed(int category) {
        if (category <= 0) {
            return false;
        }
        return matchesState(category, getStatus());
    }

    /**
     * State 0 refuses everything and state 1 allows everything. State 3 allows every category
     * except 5, and any other state refuses all. For example, status 3 with category 5 gives false
     * and with category 2 gives true, and status 2 gives false.
     */
    private boolean matchesState(int category, int state) {
        if (state == 0) {
            return false;
        }
        if (state == 1) {
            return true;
        }
        return state == 3 && category != 5;
    }
}
