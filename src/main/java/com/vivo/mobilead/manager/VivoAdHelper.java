package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;

import com.vivo.mobilead.cache2.ImageCacheManager;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.store.AdCacheStore;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.manifest.SdkChecker;

import java.util.UUID;

/**
 * The ad SDK's process-wide state: the application context it was started with.
 */
public class VivoAdHelper {

    private static final VivoAdHelper INSTANCE = new VivoAdHelper();

    private volatile Context context;
    private volatile String appId;
    /** The kind of ad that was loaded last (2 a small card). */
    private volatile int adTiming;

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

    public void setAdTiming(int adTiming) {
        this.adTiming = adTiming;
    }

    /** Whether the SDK has been started (init ran with a context). */
    public boolean isInit() {
        return context != null;
    }

    /**
     * The media's start of the SDK: the integration checks (manifest permissions, activity and
     * SDK version meta-data), then the SDK's state, disk cache, report store and app downloader. A
     * failed check fails the init.
     */
    public void applicationInit(Application application, VAdConfig config, VInitCallback callback) {
        try {
            SdkChecker.getInstance().runAll(application);
        } catch (IllegalStateException e) {
            callback.failed(new VivoAdError(-1, e.getMessage()));
            return;
        }
        init(application, config.getMediaId());
        ImageCacheManager.getInstance().init(application);
        AdCacheStore.getInstance().init(application);
        DownloadUtils.initDownloader(application);
        callback.suceess();
    }

    /**
     * A new id for each ad request.
     */
    public String createMySessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
