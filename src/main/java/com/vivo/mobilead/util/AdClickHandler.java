package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdBase;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.download.AppDownloadController;
import com.vivo.mobilead.download.DownloadTaskManager;
import com.vivo.mobilead.model.AdModel;

/**
 * What a click on an ad does: open its deep link; else, for an app-download ad, start (or pause,
 * or resume) the app's download; else open its landing page. Returns what it did: 1 deep link, 2
 * download, 3 landing page, 0 nothing.
 */
public class AdClickHandler {

    public static int handleClick(Context context, AdInfo adInfo, AdModel model) {
        if (!TextUtils.isEmpty(adInfo.getDeepLink()) && open(context, adInfo.getDeepLink())) {
            return 1;
        }
        if (adInfo.isDownloadType() && adInfo.getTemplateInfo() != null) {
            // One controller per app (DownloadTaskManager), so a second click acts on the download
            // the first started.
            DownloadTaskManager.getInstance().getOrCreateTask(adInfo).onDownloadEvent(model.areaType, 1);
            return 2;
        }
        AdBase landing = adInfo.getInteractionType() == 8 ? adInfo.getInterstitialInfo() : adInfo.getTemplateInfo();
        if (landing != null && !TextUtils.isEmpty(landing.getLandingUrl()) && open(context, landing.getLandingUrl())) {
            return 3;
        }
        return 0;
    }

    /** The download controller that a click on this ad started, or null. */
    public static AppDownloadController downloadOf(AdInfo adInfo) {
        return adInfo.getTemplateInfo() == null ? null
                : DownloadTaskManager.getInstance().getTask(adInfo.getTemplateInfo().getImageUrl());
    }

    /** Forgets the controllers whose download isn't running, paused or done. */
    public static void forgetIdleDownloads() {
        DownloadTaskManager.getInstance().removeIdleTasks();
    }

    private static boolean open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
