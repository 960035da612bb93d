package com.valtevio.rhsdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * A proxy that YDSDK builds from a class name in the manifest's meta-data and hands the
 * application's attach, create, configuration and terminate.
 */
public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
