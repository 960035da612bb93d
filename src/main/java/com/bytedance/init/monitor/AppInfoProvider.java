/*
 * Builds the common app parameter map for reports, starting from the configuration's own
 * parameters. When isMissingParams finds required keys absent, it fills the version name, the
 * version code and a channel value from PackageManager, falling back to MemoryMonitor values if
 * that lookup throws. getCachedParams loads the saved parameters from the configuration lazily and
 * reuses them. The other getters pass straight through to the config or to MemoryMonitor.
 */
package com.bytedance.init.monitor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.crash.util.MemoryMonitor;
import com.bytedance.init.ConfigHolder;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class AppInfoProvider {
    private Map<String, Object> cachedParams;
    private ConfigHolder config;
    private Context context;

    public AppInfoProvider(Context context1, ConfigHolder config1) {
        this.context = context1;
        this.config = config1;
    }

    public Map<String, Object> buildParams() {
        Object channel;
        String versionNameKey = decrypt_string.decrypt(new int[]{32211, 165, 182, 161, 160, 186, 188, 189, 140, 189, 178, 190, 182});
        String channelKey = decrypt_string.decrypt(new int[]{48203, 62, 59, 47, 42, 63, 46, 20, 61, 46, 57, 56, 34, 36, 37, 20, 40, 36, 47, 46});
        String versionCodeKey = decrypt_string.decrypt(new int[]{32569, 79, 92, 75, 74, 80, 86, 87, 102, 90, 86, 93, 92});
        Map<String, Object> params = config.getParams();
        // A null map is replaced by a fresh one with a small initial capacity, so the fill-in
        // below always has a map to write into.
        if (params == null) {
            params = new HashMap<String, Object>(4);
        }
        // Only an incomplete map is touched; a map that already has every required key is returned
        // unchanged.
        if (isMissingParams(params)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                params.put(versionNameKey, packageInfo.versionName);
                params.put(versionCodeKey, packageInfo.versionCode);
                channel = params.get(channelKey);
                // An existing channel entry wins: the method returns right after the two version
                // entries are written.
                if (channel != null) return params;
                channel = null;
                // The channel comes from the manifest meta-data when present; otherwise the
                // version code is reused. For example, versionCode 120 with no meta-data entry
                // stores 120 as the channel.
                if (packageInfo.applicationInfo.metaData != null) {
                    channel = packageInfo.applicationInfo.metaData.get(decrypt_string.decrypt(new int[]{4644, 113, 116, 96, 101, 112, 97, 123, 114, 97, 118, 119, 109, 107, 106, 123, 103, 107, 96, 97}));
                }
                params.put(channelKey, channel == null ? params.get(versionCodeKey) : channel);
            } catch (Throwable e) {
                // Any failure, including a missing package, falls back to values MemoryMonitor
                // reads from the context, and the channel again defaults to the version code if it
                // is still absent.
                params.put(versionNameKey, MemoryMonitor.getStaticStringField(context));
                params.put(versionCodeKey, MemoryMonitor.getStaticIntField(context));
                if (params.get(channelKey) == null) {
                    params.put(channelKey, params.get(versionCodeKey));
                }
            }
        }
        return params;
    }

    public Map<String, Object> getCachedParams() {
        // Loaded on first use; a null result from getSavedParams is not kept, so the next call
        // asks again.
        if (cachedParams == null) {
            cachedParams = config.getSavedParams();
        }
        return cachedParams;
    }

    /**
     * True for a null or empty map, or when a required key is absent. Because && binds tighter
     * than ||, the first two keys are alternatives, and either one satisfies that part.
     */
    public static boolean isMissingParams(Map<String, Object> params) {
        return params == null || params.isEmpty()
                || !params.containsKey(decrypt_string.decrypt(new int[]{7833, 248, 233, 233, 198, 239, 252, 235, 234, 240, 246, 247}))
                && !params.containsKey(decrypt_string.decrypt(new int[]{53355, 29, 14, 25, 24, 2, 4, 5, 52, 5, 10, 6, 14}))
                || !params.containsKey(decrypt_string.decrypt(new int[]{34845, 107, 120, 111, 110, 116, 114, 115, 66, 126, 114, 121, 120}))
                || !params.containsKey(decrypt_string.decrypt(new int[]{34311, 114, 119, 99, 102, 115, 98, 88, 113, 98, 117, 116, 110, 104, 105, 88, 100, 104, 99, 98}));
    }

    public ConfigHolder getConfig() {
        return this.config;
    }

    public String getProcessName() {
        return MemoryMonitor.getProcessName(this.context);
    }

    public String getReportHost() {
        ConfigHolder config = this.config;
        return config.getReportHost();
    }
}
