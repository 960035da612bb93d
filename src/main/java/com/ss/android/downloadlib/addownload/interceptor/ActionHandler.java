/*
 * Decides whether to stop a partly finished download with a confirmation dialog, based on how far
 * it has progressed. handle finds the downloader's record for the ad info and turns its byte
 * counts into a percentage. If that percentage passes a configured threshold, it stores a new
 * listener in a static field and opens a two-button dialog through TTDelegateActivity. Code
 * elsewhere can fetch that listener through getActionListener. Each callback clears the field and
 * reports an event, and only onProceed lets the download continue through the ActionCallback.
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
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionHandler implements DownloadHandler {

    /**
     * Static, so at most one pending dialog listener exists at a time, and each successful handle
     * call replaces the previous one.
     */
    private static ActionListener actionListener;

    public static ActionListener getActionListener() {
        return actionListener;
    }

    @Override
    public boolean handle(AdDownloadInfo info, int mode, ActionCallback actionCallback) {
        if (info == null) return false;


        // Info marked canceled by an earlier dialog from this handler is passed through.
        if (info.isCanceled()) return false;

        if (!isEligible(info)) {
            return false;
        }

        DownloadInfo downloadInfo;

        // The lookup is by task key when there is one, and otherwise by download URL.
        if (!TextUtils.isEmpty(info.getTaskKey())) {
            downloadInfo = DownloadSdk.getInstance(DownloadGlobals.getContext()).getDownloadInfo(info.getTaskKey(), null, true);
        } else {
            downloadInfo = DownloadSdk.getInstance(DownloadGlobals.getContext()).getDownloadInfoByPackage(info.getDownloadUrl());
        }

        if (downloadInfo == null) {
            return false;
        }
        long curBytes = downloadInfo.getCurBytes();
        long totalBytes = downloadInfo.getTotalBytes();

        // A zero or unknown size gives no usable percentage, and a zero total would divide by
        // zero, so such downloads are never intercepted.
        if (curBytes <= 0 || totalBytes <= 0) {
            return false;
        }

        // Multiplying before dividing keeps integer precision, and long arithmetic covers large
        // files: 45 bytes of 60 gives 4500 / 60 = 75.
        int percent = (int) (curBytes * 100 / totalBytes);

        // The value adjusted per download id is what gets compared and also what the dialog text
        // shows.
        percent = DownloadProgressUtils.applyCurveScale(downloadInfo.getId(), percent);

        // With the default threshold of 50, a download at 50 percent passes through and one at 51
        // percent shows the dialog.
        if (percent <= calcProgressThreshold(info.getDownloadSource())) {
            return false;
        }

        actionListener = new ActionListener() {
            @Override
            public void onDismiss() {
                actionListener = null;
                JSONObject json = new JSONObject();

                try {
                    json.putOpt(decrypt_string.decrypt(new int[] { 30401, 177, 160, 180, 178, 164, 158, 174, 177, 181, 168, 172, 168, 178, 164, 158, 181, 184, 177, 164 }), decrypt_string.decrypt(new int[] { 8779, 47, 36, 60, 37, 39, 36, 42, 47, 20, 59, 46, 57, 40, 46, 37, 63 }));
                    json.putOpt(decrypt_string.decrypt(new int[] { 53553, 65, 80, 68, 66, 84, 110, 94, 65, 69, 88, 92, 88, 66, 84, 110, 80, 82, 69, 88, 94, 95 }), decrypt_string.decrypt(new int[] { 4617, 106, 102, 103, 111, 96, 123, 100 }));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DownloadEventReporter.getInstance().sendEventWithParams(decrypt_string.decrypt(new int[] { 35825, 129, 144, 132, 130, 148, 174, 158, 129, 133, 152, 156, 152, 130, 148 }), json, info);
            }

            @Override
            public void onProceed() {
                actionListener = null;
                JSONObject json = new JSONObject();

                try {
                    json.putOpt(decrypt_string.decrypt(new int[] { 55970, 210, 195, 215, 209, 199, 253, 205, 210, 214, 203, 207, 203, 209, 199, 253, 214, 219, 210, 199 }), decrypt_string.decrypt(new int[] { 10032, 84, 95, 71, 94, 92, 95, 81, 84, 111, 64, 85, 66, 83, 85, 94, 68 }));
                    json.putOpt(decrypt_string.decrypt(new int[] { 9868, 252, 237, 249, 255, 233, 211, 227, 252, 248, 229, 225, 229, 255, 233, 211, 237, 239, 248, 229, 227, 226 }), decrypt_string.decrypt(new int[] { 4006, 197, 199, 200, 197, 195, 202 }));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DownloadEventReporter.getInstance().sendEventWithParams(decrypt_string.decrypt(new int[] { 47240, 248, 233, 253, 251, 237, 215, 231, 248, 252, 225, 229, 225, 251, 237 }), json, info);
                // Only this path resumes the download. onDismiss reports its event and ends there.
                actionCallback.proceed(info);
            }
        };

        String bodyText = String.format(decrypt_string.decrypt(new int[] { 33090, 122032, 118601, 69183, 103, 49, 103, 103, 97870, 119345, 122180, 118601, 69183, 121550, 123730, 97870, 124781, 120164, 130981, 130991, 118601, 69183, 97885 }), percent);

        TTDelegateActivity.startDialogAlt(info, bodyText, decrypt_string.decrypt(new int[] { 33553, 130550, 130556 }), decrypt_string.decrypt(new int[] { 48772, 120838, 126680 }));

        // Mark the info so this dialog is not shown again for it.
        info.setCanceled(true);

        // Returning true makes HandlerChain stop without calling proceed itself.
        return true;


    }

    /**
     * Reads the threshold from the settings of the download source id, with 50 as the fallback.
     */
    private int calcProgressThreshold(int id) {
        return DownloadSettings.getSettingsById(id).getIntOrDefault(decrypt_string.decrypt(new int[] { 24650, 58, 43, 63, 57, 47, 21, 37, 58, 62, 35, 39, 35, 57, 47, 21, 46, 37, 61, 36, 38, 37, 43, 46, 21, 58, 47, 56, 41, 47, 36, 62 }), 50);
    }

    /**
     * Two conditions must both hold: a per-ad config flag equal to 1, which defaults to 0 and so
     * is off unless configured, and info.isEligible().
     */
    private boolean isEligible(AdInfo info) {
        return com.ss.android.downloadlib.jump.DownloadSettings.getAdDownloaderConfig(info).getIntOrDefault(decrypt_string.decrypt(new int[] { 61255, 55, 38, 50, 52, 34, 24, 40, 55, 51, 46, 42, 46, 52, 34, 24, 35, 40, 48, 41, 43, 40, 38, 35, 24, 55, 34, 53, 36, 34, 41, 51, 24, 52, 48, 46, 51, 36, 47 }), 0) == 1 && info.isEligible();
    }
}
