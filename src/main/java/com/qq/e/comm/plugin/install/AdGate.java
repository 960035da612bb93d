package com.qq.e.comm.plugin.install;

import android.text.TextUtils;

import com.qq.ads.comm.plugin.apkmanager.ApkFileChecker;
import com.qq.e.comm.plugin.adinfo.AdInfo2;

/**
 * Whether a page's download or install of the ad's app asks the user first
 * (action.handler.AppActionHandler): the confirmation shows the ad's confirmation info, so an ad
 * without it is not asked, nor an app that is installed; a download already running is not asked
 * for again.
 */
public class AdGate {
    public static boolean canDisplay(AdInfo2 ad, int apkState) {
        return ad != null && !TextUtils.isEmpty(ad.getConfirmInfo()) && !ApkFileChecker.isInstalled(apkState);
    }

    public static boolean passesLimit(AdInfo2 ad, int apkState) {
        return canDisplay(ad, apkState) && !ApkFileChecker.isDownloading(apkState);
    }
}
