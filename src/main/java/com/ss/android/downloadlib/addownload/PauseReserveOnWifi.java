/*
 * Decides whether to offer a reserve-on-Wi-Fi dialog for a download and wires up the callbacks
 * that dialog uses. tryReserveOnWifi checks its inputs, reads an enable flag (ad or non-ad
 * variant) and reports it, then gates on the flag, the download status, the current network and,
 * for non-ads, an existing reservation. Before launching the dialog it stores an ActionListener,
 * and for ads also a CancelListener, in static fields that the dialog side reads through the
 * getters. Proceed marks the task reserved and passes it to DownloadRetryManager, dismiss clears
 * the reservation, and both release the listener and continue through actionCallback.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdInfo;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.interceptor.ActionCallback;
import com.ss.android.downloadlib.addownload.install.ActionListener;
import com.ss.android.downloadlib.addownload.install.CancelListener;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.DownloadSettings;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import org.json.JSONObject;

//wifi下预约下载功能
public class PauseReserveOnWifi {

    /**
     * Holds at most one pending dialog listener; each new dialog overwrites it, and the listener
     * sets it back to null when it fires.
     */
    private static ActionListener wifiReserveCallback;
    /**
     * Set only for ad dialogs that come with a cancel callback; otherwise the earlier value is
     * left in place.
     */
    private static CancelListener deleteCallback;

    public static ActionListener getWifiReserveCallback() {
        return wifiReserveCallback;
    }

    public static void setWifiReserveCallback(ActionListener ownTestCallback) {
        wifiReserveCallback = ownTestCallback;
    }

    public static CancelListener getDeleteCallback() {
        return deleteCallback;
    }

    public static void setDeleteCallback(CancelListener deleteCallback) {
        PauseReserveOnWifi.deleteCallback = deleteCallback;
    }

    /**
     * 询问是否wifi下载
     * @param latestStatus 最新的下载状态
     * @param actionCallback  外部传进来的下载操作接口
     * @return 是否弹出了预约弹框
     */
    public static boolean tryReserveOnWifi(final AdDownloadInfo adInfo, DownloadInfo downloadInfo, int latestStatus,
                                           ActionCallback actionCallback, final boolean isAd, CancelListener cancelCallback) {
        // A null ad or download info yields false after a log entry, and no event is reported.
        if (adInfo == null) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{42519, 99, 101, 110, 69, 114,
                    97, 114, 101, 100, 114, 64, 126, 113, 126, 55, 121, 118, 99, 126, 97, 114, 90, 120, 115, 114, 123,
                    55, 121, 98, 123, 123}));
            return false;
        }
        if (downloadInfo == null) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{26540, 216, 222, 213, 254, 201,
                    218, 201, 222, 223, 201, 251, 197, 202, 197, 140, 197, 194, 202, 195, 140, 194, 217, 192, 192}));
            return false;
        }
        // Only the id is captured, so the listeners reload the current DownloadInfo when the user
        // responds instead of using this object.
        final int id = downloadInfo.getId();
        boolean enabled;
        // The two paths read different settings methods, and both cast adInfo to AdInfo.
        if (isAd) {
             enabled = DownloadSettings.isEnabledForAd((AdInfo) adInfo);
        } else {
            enabled = DownloadSettings.isAllowedForAd((AdInfo) adInfo);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The flag is recorded as 1 or 0; a JSON failure is only printed, and the event is
            // still sent.
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{10155, 216, 220, 194, 223, 200, 195, 244, 216, 223,
                    202, 223, 222, 216}), enabled?1:0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isAd) {
            DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{50927, 140, 142,
                    129, 140, 138, 131, 176, 159, 142, 154, 156, 138, 176, 157, 138, 156, 138, 157, 153, 138, 176, 152,
                    134, 137, 134, 176, 156, 152, 134, 155, 140, 135, 176, 156, 155, 142, 155, 154, 156}), jsonObject,
                    adInfo);
        } else {
            DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{38731, 59, 42, 62,
                    56, 46, 20, 57, 46, 56, 46, 57, 61, 46, 20, 60, 34, 45, 34, 20, 56, 60, 34, 63, 40, 35, 20, 56, 63,
                    42, 63, 62, 56}), jsonObject, adInfo);
        }
        //1. 检测功能是否开启
        if (!enabled) {
            return false;
        }
        //2.检测下载状态和当前网络状态
        if (!isReservableStatus(latestStatus)) {
            return false;
        }
        // Already on Wi-Fi means there is nothing to reserve, so no dialog is shown.
        if (IoUtils.isWifiConnected(DownloadGlobals.getContext())) {
            return false;
        }
        //3.判断检测预约状态安装预约规则进行
        if (!isAd) {
            // Only non-ad tasks check an existing reservation, so an ad task can be offered the
            // dialog again.
            if (downloadInfo.isPauseReserveOnWifi()) {
                return false;
            }
        }
        setWifiReserveCallback(new ActionListener() {
            @Override
            public void onProceed() {
                // Cleared first so that a later dialog event cannot fire this listener a second
                // time.
                setWifiReserveCallback(null);
                DownloadInfo info = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(id);
                if (info != null) {
                    info.setPauseReserveOnWifi(true);
                    DownloadRetryManager.getInstance().onDownloadFailed(info);
                    if (isAd) {
                        DownloadEventReporter.getInstance().sendEvent(decrypt_string.decrypt(new int[]{63693, 174,
                                172, 163, 174, 168, 161, 146, 189, 172, 184, 190, 168, 146, 191, 168, 190, 168, 191,
                                187, 168, 146, 186, 164, 171, 164, 146, 174, 162, 163, 171, 164, 191, 160}), adInfo);
                    } else {
                        DownloadEventReporter.getInstance().sendSimpleEvent(decrypt_string.decrypt(new int[]{50397,
                                173, 188, 168, 174, 184, 130, 175, 184, 174, 184, 175, 171, 184, 130, 170, 180, 187,
                                180, 130, 190, 178, 179, 187, 180, 175, 176}), adInfo);
                    }

                }
                // Runs even when the task can no longer be found, so the caller's action continues
                // regardless.
                actionCallback.proceed(adInfo);
            }

            @Override
            public void onDismiss() {
                setWifiReserveCallback(null);
                DownloadInfo info = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(id);
                if (info != null) {
                    info.stopPauseReserveOnWifi();
                }
                if (isAd) {
                    DownloadEventReporter.getInstance().sendEvent(decrypt_string.decrypt(new int[]{44753, 178, 176,
                            191, 178, 180, 189, 142, 161, 176, 164, 162, 180, 142, 163, 180, 162, 180, 163, 167, 180,
                            142, 166, 184, 183, 184, 142, 178, 176, 191, 178, 180, 189}), adInfo);
                } else {
                    DownloadEventReporter.getInstance().sendSimpleEvent(decrypt_string.decrypt(new int[]{28711, 87,
                            70, 82, 84, 66, 120, 85, 66, 84, 66, 85, 81, 66, 120, 80, 78, 65, 78, 120, 68, 70, 73, 68,
                            66, 75}), adInfo);
                }
                actionCallback.proceed(adInfo);
            }
        });
        // The delete wrapper reports its own event before delegating to the caller's cancel
        // callback.
        if (isAd && cancelCallback != null) {
            setDeleteCallback(new CancelListener() {
                @Override
                public void delete() {
                    DownloadEventReporter.getInstance().sendEvent(decrypt_string.decrypt(new int[]{6380, 143, 141,
                            130, 143, 137, 128, 179, 156, 141, 153, 159, 137, 179, 158, 137, 159, 137, 158, 154, 137,
                            179, 155, 133, 138, 133, 179, 136, 137, 128, 137, 152, 137}), adInfo);
                    cancelCallback.delete();
                }
            });
        }
        // Ads get the dialog variant with custom negative-button text; returning true means a
        // dialog was launched, not that the user accepted.
        if (isAd) {
            TTDelegateActivity.startDialogWithNegativeText(adInfo, decrypt_string.decrypt(new int[]{59019, 111787, 94447}));
        } else {
            TTDelegateActivity.startDefaultDialog(adInfo);
        }
        return true;
    }

    /**
     * 检测下载状态是否可以预约
     */
    public static boolean isReservableStatus(int statue) {
        // Accepts statuses 1 to 5, 7 and 8; 6, 0, negatives and anything above 8 return false.
        return statue == 1 || statue == 2
                || statue == 3 || statue == 4
                || statue == 5 || statue == 7
                || statue == 8;
    }
}
