package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The host app's settings for the risk SDK. */
public class Damson {
    private final Context context;
    public Herbaceous.State policy = Herbaceous.State.ENABLED;
    public boolean forceRefresh;
    public boolean enablePrefetch;
    public boolean collectDeviceId;
    public boolean collectDrmId;
    public boolean reportFlag;
    public boolean liteMode;
    public long waitTimeoutMillis = 10000L;
    public String uniqueId;
    public String appName;
    public int versionCode;
    public String hostAppId;
    public String hostAppVersion;
    public String hostChannel;
    /** Names of installed packages whose presence the request reports. */
    public List<String> packageFilter;
    public Map<Integer, String> customFields = new HashMap<>();
    public ITuringIoTFeatureMap ioTFeatureMap;
    public ITuringDeviceInfoProvider deviceInfoProvider;
    public ITuringPermissionRuntime permissionRuntime;

    public Damson(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Herbaceous.State getPolicy() {
        return policy;
    }
}
