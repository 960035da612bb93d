package com.qq.e.comm.plugin.core.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.qq.e.comm.managers.status.SDKStatus;

/**
 * What the plugin knows about the app that loaded it: the app id it was set up with, the app's
 * package, name and version, the process, and the SDK and plugin versions.
 */
public class HostAppInfo {
    private final String appId;
    private final Context context;
    private final String pluginVersion;
    private final String sessionId = java.util.UUID.randomUUID().toString();

    public HostAppInfo(String appId, Context context, String pluginVersion) {
        this.appId = appId;
        this.context = context;
        this.pluginVersion = pluginVersion;
    }

    public String getAppId() {
        return appId;
    }

    /** The id the loader was set up with, the app id. */
    public String getId() {
        return appId;
    }

    public Context getAppContext() {
        return context.getApplicationContext();
    }

    public String getHostPackageName() {
        return context.getPackageName();
    }

    /** The app's label. */
    public String getName() {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The key that tells this loader's intents apart: the package and the app id. */
    public String getLoaderKey() {
        return context.getPackageName() + "/" + appId;
    }

    public String getDeveloper() {
        return context.getPackageName();
    }

    public String getMinSdkVersion() {
        return String.valueOf(context.getApplicationInfo().minSdkVersion);
    }

    /** The suffix that keeps this app's cache names apart from other apps'. */
    public String getSuffix() {
        return context.getPackageName();
    }

    public String getProcessName() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? android.app.Application.getProcessName() : String.valueOf(Process.myPid());
    }

    public String getSdkVersion() {
        return SDKStatus.getSDKVersion();
    }

    public String getVersion() {
        return SDKStatus.getSDKVersion();
    }

    public String getPluginName() {
        return getHostPackageName();
    }

    /** A random id of this run of the plugin. */
    public String getSessionId() {
        return sessionId;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }
}
