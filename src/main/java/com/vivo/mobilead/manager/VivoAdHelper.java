package com.vivo.mobilead.manager;

import android.content.Context;

import java.util.UUID;

/**
 * The ad SDK's process-wide state: the application context it was started with.
 */
public class VivoAdHelper {

    private static final VivoAdHelper INSTANCE = new VivoAdHelper();

    private volatile Context context;
    private volatile String appId;

    public static VivoAdHelper from() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Called once when the SDK starts, with the media's app id; everything that needs a context
     * reads it from here.
     */
    public void init(Context context, String appId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
    }

    /**
     * A new id for each ad request.
     */
    public String createMySessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
