/*
 * Offers a two-button dialog for an unfinished ad download whose total size stays within a
 * configured limit, showing how much is left to fetch. handle finds the download record by task
 * key or download URL and rejects empty or oversized downloads. It then stores a static listener
 * that reports the user's choice and, on proceed, hands the action back to the host. It marks the
 * AdDownloadInfo finished after starting the dialog, so a later call with the same object returns
 * false.
 */
package com.ss.android.downloadlib.addownload.interceptor;

import com.ss.android.downloadlib.addownload.install.ActionListener;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdInfo;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadProgressUtils;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class SizeLimitInterceptor implements DownloadHandler {

    /**
     * Shared by all instances; each successful handle call overwrites it, and either of its
     * callbacks resets it to null.
     */
    private static ActionListener pendingCallback;

    public static ActionListener getPendingCallback() {
        return pendingCallback;
    }

    @Override
    public boolean handle(AdDownloadInfo adInfo, int totalDuration, ActionCallback host) {
        if (adInfo == null) {
            return false;
        } else if (adInfo.isFinished()) {
            return false;
        }
        if (!isSupported(adInfo)) {
            return false;
        }
        DownloadInfo downloadInfo;
        if (!TextUtils.isEmpty(adInfo.getTaskKey())) {
            downloadInfo = DownloadSdk.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adInfo.getTaskKey(), null, true);
        } else {
            downloadInfo = DownloadSdk.getInstance(DownloadGlobals.getContext()).getDownloadInfoByPackage(adInfo.getDownloadUrl());
        }
        if (downloadInfo == null) {
            return false;
        }
        // Only curBytes is scaled, using the download id, while totalBytes stays raw. The
        // remaining size shown later mixes the two.
        long curBytes = DownloadProgressUtils.scaleBytes(downloadInfo.getId(), downloadInfo.getCurBytes(), downloadInfo.getTotalBytes());
        long totalBytes = downloadInfo.getTotalBytes();
        // With the default 100 MB limit (104,857,600 bytes), a 150 MB download is rejected. A
        // scaled curBytes of zero is rejected too, so a download with no reported progress never
        // gets the dialog.
        if (curBytes <= 0 || totalBytes <= 0 || totalBytes > getMaxSizeBytes(adInfo.getDownloadSource())) {
            return false;
        }
        // onDismiss only reports the event. onProceed reports it and then calls host.proceed, so
        // the action resumes only on that path.
        pendingCallback = new ActionListener() {
            @Override
            public void onDismiss() {
                pendingCallback = null;
                JSONObject extraJson = new JSONObject();
                try {
                    extraJson.putOpt(decrypt_string.decrypt(new int[]{39289, 9, 24, 12, 10, 28, 38, 22, 9, 13, 16, 20, 16, 10, 28, 38, 13, 0, 9, 28}), decrypt_string.decrypt(new int[]{63636, 245, 228, 255, 203, 231, 253, 238, 241}));
                    extraJson.putOpt(decrypt_string.decrypt(new int[]{39443, 99, 114, 102, 96, 118, 76, 124, 99, 103, 122, 126, 122, 96, 118, 76, 114, 112, 103, 122, 124, 125}), decrypt_string.decrypt(new int[]{63964, 191, 179, 178, 186, 181, 174, 177}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DownloadEventReporter.getInstance().sendEventWithParams(decrypt_string.decrypt(new int[]{42912, 208, 193, 213, 211, 197, 255, 207, 208, 212, 201, 205, 201, 211, 197}), extraJson, adInfo);
            }

            @Override
            public void onProceed() {
                pendingCallback = null;
                JSONObject extraJson = new JSONObject();
                try {
                    extraJson.putOpt(decrypt_string.decrypt(new int[]{20310, 38, 55, 35, 37, 51, 9, 57, 38, 34, 63, 59, 63, 37, 51, 9, 34, 47, 38, 51}), decrypt_string.decrypt(new int[]{2460, 253, 236, 247, 195, 239, 245, 230, 249}));
                    extraJson.putOpt(decrypt_string.decrypt(new int[]{16199, 55, 38, 50, 52, 34, 24, 40, 55, 51, 46, 42, 46, 52, 34, 24, 38, 36, 51, 46, 40, 41}), decrypt_string.decrypt(new int[]{16323, 160, 162, 173, 160, 166, 175}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DownloadEventReporter.getInstance().sendEventWithParams(decrypt_string.decrypt(new int[]{55563, 123, 106, 126, 120, 110, 84, 100, 123, 127, 98, 102, 98, 120, 110}), extraJson, adInfo);
                host.proceed(adInfo);
            }
        };
        // For example, an 80 MiB total with 60 MiB scaled progress shows 20 MiB remaining.
        String dialogText = String.format(decrypt_string.decrypt(new int[]{4572, 105017, 90071, 106145, 89895, 82813, 89881, 100060, 249, 175, 126672, 82607, 85466, 90071, 106145, 84560, 95180, 126672, 96243, 83450, 94011, 94001, 90071, 106145, 126659}), DownloadUtils.formatSize(totalBytes - curBytes));
        TTDelegateActivity.startDialogWithButtons(adInfo, dialogText, decrypt_string.decrypt(new int[]{27579, 71004, 70998}), decrypt_string.decrypt(new int[]{47675, 122041, 125543}));
        adInfo.setFinished(true);
        return true;
    }

    private int getMaxSizeBytes(int downloadId) {
        DownloadSettings settings = DownloadSettings.getSettingsById(downloadId);
        // Setting is given in megabytes
        int sizeMb = settings.getIntOrDefault(decrypt_string.decrypt(new int[]{3251, 195, 210, 198, 192, 214, 236, 220, 195, 199, 218, 222, 218, 192, 214, 236, 210, 195, 216, 236, 192, 218, 201, 214}), 100);
        // The product is computed in int before widening to long. A setting of 100 gives
        // 104,857,600, and values up to 2047 fit; 2048 or more wraps in int arithmetic.
        return sizeMb * 1024 * 1024;
    }

    private boolean isSupported(AdInfo adInfo) {
        return com.ss.android.downloadlib.jump.DownloadSettings.getAdDownloaderConfig(adInfo).getIntOrDefault(decrypt_string.decrypt(new int[]{13508, 180, 165, 177, 183, 161, 155, 171, 180, 176, 173, 169, 173, 183, 161, 155, 165, 180, 175, 155, 183, 173, 190, 161, 155, 183, 179, 173, 176, 167, 172}), 0) == 1 && adInfo.isEligible();
    }
}
