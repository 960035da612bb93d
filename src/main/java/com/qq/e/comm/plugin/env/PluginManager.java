/*
 * Holds process-wide plugin state in one lazily created singleton: the application context, host
 * app info, device info, server config, config cache and the raw server config JSON. initialize
 * fills all of these from a context and a server config object while holding the instance lock. It
 * must run before the getters or onConfigUpdate are used, because until then every field is null.
 * onConfigUpdate refreshes display info, reports a status field from the JSON it receives, and
 * then re-applies the config stored by init. Placement settings are read and written through the
 * data cache, keyed by position id.
 */
package com.qq.e.comm.plugin.env;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.core.config.ServerConfig;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.core.loader.DeviceInfo;
import com.qq.e.comm.plugin.core.loader.HostAppInfo;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.ads.comm.plugin.util.DeviceUtil;

import org.json.JSONObject;

public class PluginManager {

    private static final class Holder {
        private static PluginManager instance = new PluginManager();
    }

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return Holder.instance;
    }

    private volatile Context appContext;
    private volatile HostAppInfo loader;
    private volatile DeviceInfo holder;
    private volatile ServerConfig refresher;
    private volatile ConfigManager dataCache;
    private volatile JSONObject config;

    /**
     * applyConfig works on the object stored by init, not on the argument passed to
     * onConfigUpdate.
     */
    private void applyConfig() {
        applyNetConfig(config);
        reportPluginVersion(config);
        applyTimeout(config);
    }

    private void applyNetConfig(JSONObject config) {

    }

    private void applyTimeout(JSONObject json) {

    }

    private void reportStatus(JSONObject config) {
        if (config == null) {
            return;
        }
        // If the field is missing or is not a number, -1 is reported.
        ReportManager.report(1440000, null, config.optInt(decrypt_string.decrypt(new int[]{26567, 180, 164, 181}), -1));
    }

    public Context getAppContext() {
        return appContext;
    }

    public HostAppInfo getLoader() {
        return loader;
    }

    // Reports when the server plugin version is out of range or the built-in version is missing.
    private void reportPluginVersion(JSONObject json) {
        // The checks run in order and the first match wins. For example, a server version of 12000
        // gives 1 whatever the built-in version is. Server 5 with built-in 8 gives 2. Server 9
        // with built-in 0 gives 3, because 9 is not below 0.
        int status = 0;

        if (refresher.getVersion() > 10000) {
            status = 1;
        } else if (refresher.getVersion() < SDKStatus.getBuildInPluginVersion()) {
            status = 2;
        } else if (SDKStatus.getBuildInPluginVersion() <= 0) {
            status = 3;
        } else {
            // A server version from the built-in version up to 10000, with a positive built-in
            // version, produces no report.
            return;
        }

        ReportExtras params = new ReportExtras();
        params.put(decrypt_string.decrypt(new int[]{61663, 178, 172, 184}), json.optString(decrypt_string.decrypt(new int[]{27791, 249, 238, 252})));
        params.put(decrypt_string.decrypt(new int[]{52370, 246, 243, 230, 243}), DeviceUtil.getDeviceState());
        ReportManager.report(9120028, null, status, params);
    }

    private void init(Context context, JSONObject srvConf) {
        // Only the application context is kept, which lives as long as the process, rather than
        // whatever context the caller passed.
        appContext = context.getApplicationContext();
        // HostAppInfo receives the caller's original context, not the application context stored
        // above.
        loader = new HostAppInfo(srvConf.optString(decrypt_string.decrypt(new int[]{21107, 18, 3, 3, 58, 23})), context, srvConf.optString(decrypt_string.decrypt(new int[]{13738, 218, 196})));
        holder = new DeviceInfo(appContext);
        refresher = new ServerConfig(srvConf.optInt(decrypt_string.decrypt(new int[]{62764, 92, 90})), srvConf.optString(decrypt_string.decrypt(new int[]{13001, 186, 160, 174})));
        dataCache = new ConfigManager(appContext);
        config = srvConf;
    }

    public boolean initialize(Context appContext, JSONObject srvConf) {
        // Initialization is serialized on the instance. Calling it again replaces every field with
        // objects built from the new arguments.
        synchronized (this) {
            init(appContext, srvConf);
            return true;
        }
    }

    public void onConfigUpdate(JSONObject srvConf) {
        // This dereferences holder without a check, so initialize must have run first.
        holder.loadDisplayInfo();
        reportStatus(srvConf);
        applyConfig();
    }

    public DeviceInfo getHolder() {
        return holder;
    }

    public ServerConfig getRefresher() {
        return refresher;
    }

    public ConfigManager getDataCache() {
        return dataCache;
    }

    /** The settings of a position, as the data cache keeps them from its config answer. */
    public JSONObject getPlacementSettings(String posId) {
        // Returns null when the cache holds no value for the position or holds something other
        // than a JSONObject.
        Object settings = dataCache.getMapObject(posId);
        return settings instanceof JSONObject ? (JSONObject) settings : null;
    }

    public void setPlacementSettings(String posId, JSONObject settings) {
        dataCache.putMapObject(posId, settings);
    }

}
