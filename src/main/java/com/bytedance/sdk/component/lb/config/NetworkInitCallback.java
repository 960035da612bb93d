package com.bytedance.sdk.component.lb.config;

import android.content.Context;
import android.location.Address;

import java.util.Map;

import org.json.JSONObject;

/**
 * What the host hands to LoaderManager.initWithCallback: its config hosts and device facts, the
 * store for network events, and the hooks told of config data.
 */
public interface NetworkInitCallback {
    int getSessionId();

    /** The config servers, tried in order. */
    String[] getHosts();

    Address getLocation(Context context);

    int getSdkVersionCode();

    String getDeviceBrand();

    String getDeviceLanguage();

    String getRomVersion();

    String getPackageName();

    void onDataReceived(JSONObject data);

    void onRestore();

    void onTryRefresh();

    String getString(Context context, String key, String defValue);

    void putAll(Context context, Map<String, ?> values);
}
