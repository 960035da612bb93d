package com.vivo.mobilead.util.broadcast;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.download.AppDownloadController;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.DialogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Joins a shown ad to the SDK's events about it: events carry the ad's request id as their key,
 * and each registered ad's listener hears those for its ad. An event's type is the status of the app
 * download that a click on the ad started.
 */
public class AdInteractionHelper {

    private static final Map<AdInfo, BroadcastEventListener> LISTENERS = new ConcurrentHashMap<>();

    public static void register(AdInfo adInfo, BroadcastEventListener listener) {
        if (adInfo != null && listener != null) {
            LISTENERS.put(adInfo, listener);
            if (!BroadcastManager.getInstance().hasListener(adInfo.getExtraInfo(), listener)) {
                BroadcastManager.getInstance().addListener(adInfo.getExtraInfo(), listener);
                BroadcastManager.getInstance().registerIfNeeded(adInfo.getExtraInfo());
            }
        }
    }

    public static void unregister(AdInfo adInfo) {
        if (adInfo != null) {
            BroadcastManager.getInstance().removeListener(LISTENERS.remove(adInfo));
        }
    }

    /** An event for this ad, heard while its activity is alive, updates the ad's download. */
    public static void handleEvent(EventMessage event, AdInfo adInfo, Activity activity) {
        if (adInfo == null || !TextUtils.equals(adInfo.getExtraInfo(), event.getKey()) || !DialogUtils.isValid(activity)) {
            return;
        }
        AppDownloadController download = AdClickHandler.downloadOf(adInfo);
        if (download != null) {
            download.updateStatus(event.getType());
        }
    }
}
