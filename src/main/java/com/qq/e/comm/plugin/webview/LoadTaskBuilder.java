package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.content.pm.PackageManager;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;

/** Makes the web page that a landing page, a dialog or the user-agent fetch loads into. */
public class LoadTaskBuilder {
    private final Context context;
    private final AdInfo2 ad;

    public LoadTaskBuilder(Context context) {
        this(context, null);
    }

    /** The page of an ad: its bridge knows the ad. */
    public LoadTaskBuilder(Context context, AdInfo2 ad) {
        this.context = context;
        this.ad = ad;
    }

    /** Whether web pages can be made: the device has a web view. */
    public static boolean isEnabled() {
        return PluginManager.getInstance().getAppContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
    }

    public WebPage build() {
        return new WebPage(context, ad);
    }
}
