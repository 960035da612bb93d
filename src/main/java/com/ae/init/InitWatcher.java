package com.ae.init;

import android.content.Context;

/**
 * Watches a third-party SDK's init: the app id it was started with and, when that id looks wrong,
 * the host app's package facts for the report.
 */
public interface InitWatcher {
    String getAppId();

    String getPackageName();

    String getVersionCode();

    String getVersionName();

    void onInit(Context context, String appId);

    boolean isAppIdNormal();
}
