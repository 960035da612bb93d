/*
 * Builds the JSON objects that describe the host app, session, host info, device and SDK for a
 * report. Each builder is a static method that reads one source object and returns a new
 * JSONObject. Values are written through putOpt, so a null value leaves its key out. Every
 * per-source builder except buildAdJson returns an empty object when its source is null.
 * buildReportJson gets its sources from the PluginManager singleton and nests three child objects
 * in the app object, while ReportManager calls the builders one by one to assemble a larger body.
 */
package com.qq.e.comm.plugin.loader;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.config.ServerConfig;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.core.loader.DeviceInfo;
import com.qq.e.comm.plugin.core.loader.HostAppInfo;
import com.qq.ads.comm.plugin.util.DeviceIdUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportJsonBuilder {
    /**
     * The app object is the root, and the network, device-info and ad objects are added to it with
     * put, which replaces any existing key of the same name. getLoader feeds the network builder,
     * getHolder feeds the device-info builder and getRefresher feeds the ad builder. getRefresher
     * must not return null, because buildAdJson dereferences it without a check.
     */
    public static JSONObject buildReportJson() throws JSONException {
        PluginManager pluginManager = PluginManager.getInstance();
        JSONObject appJson = buildAppJson(pluginManager.getDataCache());
        JSONObject networkJson = buildNetworkJson(pluginManager.getLoader());
        appJson.put(decrypt_string.decrypt(new int[]{35336, 105, 120, 120}), networkJson);
        JSONObject deviceInfoJson = buildDeviceInfoJson(pluginManager.getHolder());
        appJson.put(decrypt_string.decrypt(new int[]{48620, 143}), deviceInfoJson);
        JSONObject adJson = buildAdJson(pluginManager.getRefresher());
        appJson.put(decrypt_string.decrypt(new int[]{33102, 61, 42, 37}), adJson);
        return appJson;
    }

    /**
     * Combines the device id and SDK version fields from DeviceUtil with the server id read from
     * config. config is a precondition here: it must be non-null because getServerId is called on
     * it directly.
     */
    public static JSONObject buildAdJson(ServerConfig config) throws JSONException {
        JSONObject adJson = new JSONObject();
        String devId = DeviceUtil.getDeviceId();
        adJson.putOpt(decrypt_string.decrypt(new int[]{25876, 103, 112, 127, 98}), devId);
        adJson.putOpt(decrypt_string.decrypt(new int[]{45735, 215, 209}), config.getServerId());
        adJson.putOpt(decrypt_string.decrypt(new int[]{30669, 190, 169, 166, 146, 190, 185}),
                DeviceUtil.getSdkVersionNumber());
        adJson.putOpt(decrypt_string.decrypt(new int[]{26528, 211, 196, 203, 255, 195, 206, 204}),
                DeviceUtil.getSdkBuildNumber());
        // The version name and code are written only when non-empty; putOpt on its own would skip
        // a null but would still write an empty string.
        if (!TextUtils.isEmpty(DeviceUtil.getSdkVersionName())) {
            String sdkVersionName = DeviceUtil.getSdkVersionName();
            adJson.putOpt(decrypt_string.decrypt(new int[]{43469, 190, 169, 166, 146, 168, 181, 252}),
                    sdkVersionName);
        }
        if (!TextUtils.isEmpty(DeviceUtil.getSdkVersionCode())) {
            String sdkVersionCode = DeviceUtil.getSdkVersionCode();
            adJson.putOpt(decrypt_string.decrypt(new int[]{30096, 227, 244, 251, 207, 245, 232, 162}),
                    sdkVersionCode);
        }
        // A constant 1 is written in every case, so this object always has at least this key when
        // the method returns normally.
        adJson.putOpt(decrypt_string.decrypt(new int[]{42624, 243, 228, 235, 223, 240, 244}),
                Integer.valueOf(1));
        return adJson;
    }

    /**
     * With a null manager the result is an empty object; otherwise the local config and app key
     * are added, and either one is left out if it is null.
     */
    public static JSONObject buildAppJson(ConfigManager manager) throws JSONException {
        JSONObject appJson = new JSONObject();
        if (manager != null) {
            String localConfig = manager.getLocalConfig();
            appJson.putOpt(decrypt_string.decrypt(new int[]{36202, 25, 31, 3, 14}), localConfig);
            String appKey = manager.getAppKey();
            appJson.putOpt(decrypt_string.decrypt(new int[]{58844, 175, 181, 184}), appKey);
        }
        return appJson;
    }

    /**
     * manager and config are checked separately, so either half of the session data can appear
     * without the other; if both are null the object is empty.
     */
    public static JSONObject buildAppSessionJson(ConfigManager manager, ServerConfig config)
            throws JSONException {
        JSONObject sessionJson = new JSONObject();
        if (manager != null) {
            String storeName = manager.getStoreName();
            sessionJson.putOpt(decrypt_string.decrypt(new int[]{46971, 26, 11, 11}), storeName);
            String sourceId = manager.getSourceId();
            sessionJson.putOpt(decrypt_string.decrypt(new int[]{32392, 251, 236, 227}), sourceId);
        }
        if (config != null) {
            String serverName = config.getServerName();
            sessionJson.putOpt(decrypt_string.decrypt(new int[]{46857, 99, 104, 123}), serverName);
            Integer serverId = config.getServerId();
            sessionJson.putOpt(decrypt_string.decrypt(new int[]{38707, 67, 95, 70, 84, 90, 93, 108, 69, 86, 65, 64, 90, 92, 93}),
                    serverId);
        }
        return sessionJson;
    }

    public static JSONObject buildNetworkJson(HostAppInfo info) throws JSONException {
        JSONObject networkJson = new JSONObject();
        if (info != null) {
            String connectionType = info.getName();
            networkJson.putOpt(decrypt_string.decrypt(new int[]{22913, 224, 239}), connectionType);
            String extraInfo = info.getAppId();
            networkJson.putOpt(decrypt_string.decrypt(new int[]{25822, 191, 174, 174, 181, 187, 167}),
                    extraInfo);
            String subtypeName = info.getAppVersion();
            networkJson.putOpt(decrypt_string.decrypt(new int[]{23720, 201, 216, 216, 222}),
                    subtypeName);
            String typeName = info.getHostPackageName();
            networkJson.putOpt(decrypt_string.decrypt(new int[]{36434, 51, 34, 34, 60}), typeName);
        }
        return networkJson;
    }

    public static JSONObject buildDeviceInfoJson(DeviceInfo info) throws JSONException {
        JSONObject deviceInfoJson = new JSONObject();
        if (info != null) {
            String orientation = info.getOrientation();
            deviceInfoJson.putOpt(decrypt_string.decrypt(new int[]{13356, 95, 67}), orientation);
            String connectionTypeName = info.getConnectionTypeName();
            deviceInfoJson.putOpt(decrypt_string.decrypt(new int[]{12762, 190, 180}),
                    connectionTypeName);
            // The network type name comes from NetworkUtil rather than from info, and it is
            // written only when non-empty.
            String networkTypeName = NetworkUtil.getNetworkTypeName();
            if (!TextUtils.isEmpty(networkTypeName)) {
                deviceInfoJson.putOpt(decrypt_string.decrypt(new int[]{48777, 234, 236, 229, 229, 214, 231, 232, 253, 224, 255, 236}),
                        networkTypeName);
            }
            // The extra-info entries are copied last, so an entry whose key matches one written
            // above replaces that value. putOpt skips any entry with a null key or value.
            // getExtraInfo must not return null, because entrySet is called on its result.
            Map<String, String> extraInfo = info.getExtraInfo();
            for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
                deviceInfoJson.putOpt(entry.getKey(), entry.getValue());
            }
        }
        return deviceInfoJson;
    }

    /**
     * Gathers identity, screen and platform fields from info and adds Build.MANUFACTURER.
     * DeviceIdUtil then appends further id fields to the same object. A null info yields an empty
     * object, and DeviceIdUtil is not called in that case.
     */
    public static JSONObject buildDeviceJson(DeviceInfo info) throws JSONException {
        JSONObject deviceJson = new JSONObject();
        if (info != null) {
            String deviceUniqueId = info.getDeviceUniqueId();
            deviceJson.putOpt(decrypt_string.decrypt(new int[]{52216, 156, 145, 156}), deviceUniqueId);
            String model = info.model;
            deviceJson.putOpt(decrypt_string.decrypt(new int[]{9605, 232, 225}), model);
            String language = info.getLanguage4();
            deviceJson.putOpt(decrypt_string.decrypt(new int[]{56812, 128, 139}), language);
            Integer screenWidth = info.getScreenWidth();
            deviceJson.putOpt(decrypt_string.decrypt(new int[]{60779, 28}), screenWidth);
            Integer screenHeight = info.getScreenHeight();
            deviceJson.putOpt(decrypt_string.decrypt(new int[]{40681, 129}), screenHeight);
            Integer densityDpi = info.getDensityDpi();
            deviceJson.putOpt(decrypt_string.decrypt(new int[]{17271, 19, 19}), densityDpi);
            Integer sdkInt = info.getSdkInt();
            deviceJson.putOpt(decrypt_string.decrypt(new int[]{49823, 254, 239, 246, 243}), sdkInt);
            // This entry uses a fixed key and a fixed value, and nothing in it is read from info.
            deviceJson.putOpt(decrypt_string.decrypt(new int[]{65053, 114, 110}),
                    decrypt_string.decrypt(new int[]{5072, 177, 190, 180, 162, 191, 185, 180}));
            String userAgent = info.getUserAgent();
            deviceJson.putOpt(decrypt_string.decrypt(new int[]{49241, 54, 41}), userAgent);
            String manufacturer = Build.MANUFACTURER;
            deviceJson.putOpt(decrypt_string.decrypt(new int[]{6906, 151, 156}), manufacturer);
            DeviceIdUtil.appendDeviceIds(deviceJson,
                    decrypt_string.decrypt(new int[]{62218, 37, 102, 107, 127, 100, 105, 98}));
        }
        return deviceJson;
    }
}
