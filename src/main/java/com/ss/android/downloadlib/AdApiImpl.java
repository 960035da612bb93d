package com.ss.android.downloadlib;

import com.ss.android.downloadad.api.AdApi;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.jump.AdLogger;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * The ad API; it also hears when a download that waits for Wi-Fi changes state, and logs it
 * against the ad it belongs to.
 */
public class AdApiImpl implements AdApi, ReserveWifiStatusListener {
    private static final AdApiImpl INSTANCE = new AdApiImpl();

    public static AdApiImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void onStatusChanged(DownloadInfo info, int status, int event) {
        AdDownloadInfo ad = DownloadCache.getInstance().findAdByDownloadInfo(info);
        if (ad != null) {
            AdLogger.log(AdApiImpl.class.getSimpleName(), "model " + ad.getModelId() + " status " + status + " event " + event);
        }
    }
}
