/*
 * Assembles a crash report's parameters from the crash source, app state and a config holder.
 * buildParams fills the base fields first and then merges the maps from every registered
 * ParamProvider into one JSON object. Most values come from static ConfigManager calls; the config
 * holder is fetched once, in the constructor. Subclasses can override isBaseEnabled and
 * isServiceInfoEnabled to leave out the activity tracker entry or the log lines. addExtraParams
 * copies entries from ConfigManager's shared map, and buildParams does not call it.
 */
package com.bytedance.report.params;

import android.content.Context;

import com.bytedance.init.ConfigHolder;
import com.bytedance.init.ConfigManager;
import com.bytedance.init.CrashInfo;
import com.bytedance.init.ParamProvider;
import com.bytedance.init.monitor.ShellCommandRunner;
import com.bytedance.crash.report.CrashReportData;
import com.bytedance.crash.util.MemoryMonitor;
import com.bytedance.crash.util.StorageUtils;
import com.common.decrypt_string;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public abstract class BaseParamsBuilder {

    protected CrashInfo source;
    protected Context context;
    protected ActivityTracker settings;
    protected BatteryMonitor batteryMonitor;
    protected ConfigHolder config;

    /**
     * The config holder is read from the ConfigManager singleton here, so later calls in this
     * builder use the holder obtained at construction.
     */
    BaseParamsBuilder(CrashInfo source, Context context, ActivityTracker settings, BatteryMonitor batteryMonitor) {
        this.source = source;
        this.context = context;
        this.settings = settings;
        this.batteryMonitor = batteryMonitor;
        this.config = ConfigManager.getInstance().getConfig();
    }

    /**
     * A null argument gets a fresh object. Otherwise the caller's object is filled in place and
     * returned. Provider extras are added after the base fields.
     */
    public CrashReportData buildParams(CrashReportData params) {
        if (params == null) {
            params = new CrashReportData();
        }
        addBaseParams(params);
        addJsonExtras(params);
        return params;
    }

    void addBaseParams(CrashReportData params) {
        // Adds the tracker only when the hook allows it and a tracker exists. A null tracker is
        // simply skipped.
        if (isBaseEnabled() && settings != null) {
            params.putJsonWrapper(settings);
        }
        params.putTime(ConfigManager.getStartTime());

        // The app counts as background only when both checks agree. Example: a resumed tracker
        // gives false whatever MemoryMonitor says. A null tracker leaves the result to
        // MemoryMonitor alone.
        Boolean isBackground = ((settings == null || !settings.isResumed())
                && !MemoryMonitor.isAppInForeground(context));
        params.put(decrypt_string.decrypt(new int[]{59819,194,216,244,201,202,200,192,204,217,196,222,197,207}), isBackground);

        Integer pid = android.os.Process.myPid();
        params.put(decrypt_string.decrypt(new int[]{64271,127,102,107}), pid);

        // batteryMonitor is used without a null check, so a builder made with a null monitor
        // throws here.
        Integer batteryLevel = batteryMonitor.getBatteryLevel();
        params.put(decrypt_string.decrypt(new int[]{31663,205,206,219,219,202,221,214}), batteryLevel);

        params.putCounts(config.getCounts());

        params.putList(ConfigManager.getList());

        params.put(
                ConfigManager.getVersionName(),
                ConfigManager.getVersionCode()
        );

        params.putObject(config.getExtras());

        params.putObject(StorageUtils.collectStorageInfo(context));

        // Enabled by default; a subclass returning false leaves out the collected log lines.
        if (isServiceInfoEnabled()) {
            addServiceInfo(params);
        }
        params.putObject(config.getAppInfo());

        String sessionId = ConfigManager.getSessionId();
        // The session entry is added only when a session id exists.
        if (sessionId != null) {
            params.put(decrypt_string.decrypt(new int[]{44886,52,35,37,63,56,51,37,37}), sessionId);
        }
        // The flag, with value 1, is written only in debug mode and is absent otherwise.
        if (ConfigManager.isDebug()) {
            params.put(decrypt_string.decrypt(new int[]{5390,103,125,81,99,126}), 1);
        }
        params.putStringMap(ConfigManager.getProviders().getGlobalMap());
        // A new random UUID is made on each call, so two reports built from the same data still
        // get different ids.
        params.put(decrypt_string.decrypt(new int[]{18426,153,136,155,137,146,165,143,143,147,158}), UUID.randomUUID().toString());
    }

    // Copies selected entries of the shared map into the report; two of them are stored as integers when they parse.
    void addExtraParams(CrashReportData params) {
        String secondIntKey = decrypt_string.decrypt(new int[]{27880,139,154,137,155,128,183,157,152,140,137,156,141,183,158,141,154,155,129,135,134,183,139,135,140,141});
        String firstIntKey = decrypt_string.decrypt(new int[]{62228,119,102,117,103,124,75,98,113,102,103,125,123,122,75,119,123,112,113});

        // With no shared map, the method returns without adding anything.
        Map<String, Object> extral = ConfigManager.getInstance().getMap();
        if (extral == null) {
            return;
        }
        String movedKey = decrypt_string.decrypt(new int[]{31080,9,24,24,55,30,13,26,27,1,7,6});

        // The value stored under movedKey is copied out under another name. The next block then
        // puts a value under movedKey itself, so this order decides which value each report key
        // gets.
        if (extral.containsKey(movedKey)) {
            Object o = extral.get(movedKey);
            params.put(decrypt_string.decrypt(new int[]{22278,101,116,103,117,110,89,112,99,116,117,111,105,104}), o);
        }
        String movedSourceKey = decrypt_string.decrypt(new int[]{38401,119,100,115,114,104,110,111,94,111,96,108,100});
        if (extral.containsKey(movedSourceKey)) {
            params.put(movedKey, extral.get(movedSourceKey));
        }

        String firstIntSourceKey = decrypt_string.decrypt(new int[]{54823,81,66,85,84,78,72,73,120,68,72,67,66});
        // The value is stored as an Integer when its text parses; for example "42" becomes 42.
        // Text such as "4.2" throws NumberFormatException, and a null value fails on toString. In
        // both cases the raw value is stored instead.
        if (extral.containsKey(firstIntSourceKey)) {
            try {
                Object o = extral.get(firstIntSourceKey);
                params.put(firstIntKey, Integer.parseInt(o.toString()));
            } catch (Exception e) {
                params.put(firstIntKey, extral.get(firstIntSourceKey));
            }
        }

        // Same parse-or-fall-back rule as the block above, for the second source key.
        String secondIntSourceKey = decrypt_string.decrypt(new int[]{42903,226,231,243,246,227,242,200,225,242,229,228,254,248,249,200,244,248,243,242});
        if (extral.containsKey(secondIntSourceKey)) {
            try {
                Object o = extral.get(secondIntSourceKey);
                params.put(secondIntKey, Integer.parseInt(o.toString()));
            } catch (Exception e) {
                params.put(secondIntKey, extral.get(secondIntSourceKey));
            }
        }
    }

    private void addJsonExtras(CrashReportData params) {
        // When the provider list is null, no JSON entry is added at all. An empty list still adds
        // an empty object.
        List<ParamProvider> providers = ConfigManager.getProviders().getParams(source);
        if (providers != null) {
            JSONObject jsonObject = new JSONObject();
            for (ParamProvider provider : providers) {
                // Later providers overwrite keys set by earlier ones. If a put throws, the rest of
                // that provider's keys are skipped, but keys already copied stay in the object.
                Map<String, Object> map = provider.getParams(source);
                if (map != null) {
                    try {
                        for (String s : map.keySet()) {
                            jsonObject.put(s, map.get(s));
                        }
                    } catch (Throwable e) {
                        continue;
                    }
                }
            }
            params.put(decrypt_string.decrypt(new int[]{3111,68,82,84,83,72,74}), jsonObject);
        }
    }

    protected void addServiceInfo(CrashReportData params) {
        // Log lines are collected within the maximum line count and the buffer size from the log
        // config.
        params.putStringList(ShellCommandRunner.collectLogLines(
                ConfigManager.getLogConfig().getMaxLines(),
                ConfigManager.getLogConfig().getBufferSize()));
    }

    protected boolean isBaseEnabled() {
        return true;
    }

    protected boolean isServiceInfoEnabled() {
        return true;
    }
}
