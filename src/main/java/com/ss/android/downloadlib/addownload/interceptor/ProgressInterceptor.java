/*
 * Decides whether to hold an ad download action behind a progress dialog. handle looks up the
 * download record, turns its byte counts into a scaled percentage and whole megabytes, and picks
 * one of two messages by comparing that percentage with a configured threshold. The
 * proceed/dismiss listener and the optional cancel wrapper sit in static fields, so all instances
 * share them and each new dialog replaces the previous pair. Each listener reports a status event
 * through sendStatusEvent before it acts.
 */
package com.ss.android.downloadlib.addownload.interceptor;

import com.ss.android.downloadlib.addownload.install.ActionListener;
import com.ss.android.downloadlib.addownload.install.CancelListener;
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

public class ProgressInterceptor implements ExtendedInterceptor {

    /**
     * Set by handle and reset to null by either of its own callbacks or by the pendingCancel
     * wrapper's delete.
     */
    private static ActionListener pendingCallback;
    private static CancelListener pendingCancel;

    public static ActionListener getPendingCallback() {
        return pendingCallback;
    }

    public static CancelListener getPendingCancel() {
        return pendingCancel;
    }

    public static void setPendingCancel(CancelListener listener) {
        pendingCancel = listener;
    }

    @Override
    public boolean handle(final AdDownloadInfo adInfo, int totalDuration, final ActionCallback host, final CancelListener cancelListener) {
        if (adInfo == null) {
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
        final long curBytes = downloadInfo.getCurBytes();
        final long totalBytes = downloadInfo.getTotalBytes();
        // A zero total would divide by zero below, and negative current bytes would give a
        // negative percentage, so both stop here.
        if (curBytes < 0 || totalBytes <= 0) {
            return false;
        }
        // The multiplication happens in long before the cast. For example, 30 MiB done of 120 MiB
        // gives 3,145,728,000 / 125,829,120 = 25, which applyCurveScale then reshapes for this
        // download id.
        int rawPercent = (int) (curBytes * 100 / totalBytes);
        final int percent = DownloadProgressUtils.applyCurveScale(downloadInfo.getId(), rawPercent);
        // Integer division truncates, so 31,457,280 bytes becomes 30 and anything under 1,048,576
        // bytes becomes 0.
        final int curMb = (int) (curBytes / (1024 * 1024));
        // Compares the scaled percent, not rawPercent: with the default threshold of 50, a percent
        // of 51 selects the first message and exactly 50 the second.
        boolean totalAboveThreshold = percent > getNotifyThreshold(adInfo.getDownloadSource());
        // The callbacks capture the values computed above, so events report progress as it was
        // when the dialog opened.
        pendingCallback = new ActionListener() {
            @Override
            public void onDismiss() {
                pendingCallback = null;
                sendStatusEvent(percent, curMb, curMb, adInfo, decrypt_string.decrypt(new int[]{3928, 60, 55, 47, 54, 52, 55, 57, 60, 7, 40, 61, 42, 59, 61, 54, 44, 7, 59, 57, 54, 59, 61, 52}), decrypt_string.decrypt(new int[]{3567, 140, 128, 129, 137, 134, 157, 130}));
            }

            @Override
            public void onProceed() {
                pendingCallback = null;
                sendStatusEvent(percent, curMb, curMb, adInfo, decrypt_string.decrypt(new int[]{29670, 130, 137, 145, 136, 138, 137, 135, 130, 185, 150, 131, 148, 133, 131, 136, 146, 185, 133, 135, 136, 133, 131, 138}), decrypt_string.decrypt(new int[]{62853, 230, 228, 235, 230, 224, 233}));
                host.proceed(adInfo);
            }
        };
        String downloadedMb = DownloadUtils.formatSize(DownloadProgressUtils.scaleBytes(adInfo.getDownloadSource(), curBytes, totalBytes));
        String message;
        // Only the above-threshold message also shows the remaining size, taken from the raw
        // counts as totalBytes - curBytes.
        if (totalAboveThreshold) {
            message = String.format(decrypt_string.decrypt(new int[]{37728, 71813, 122267, 115137, 118418, 122219, 72733, 69, 19, 93292, 122277, 66656, 69, 19, 114707, 114831, 122219, 72733, 116972, 127344, 93292, 128335, 116550, 126343, 126349, 93311}), downloadedMb, DownloadUtils.formatSize(totalBytes - curBytes));
        } else {
            message = String.format(decrypt_string.decrypt(new int[]{11269, 108512, 90878, 97956, 94711, 90638, 107384, 32, 118, 119561, 98166, 94211, 90638, 107384, 96137, 85525, 119561, 84522, 96291, 86754, 86760, 90638, 107384, 119578}), downloadedMb);
        }
        // With no listener, any previously stored pendingCancel is cleared.
        if (cancelListener != null) {
            // The wrapper clears pendingCallback, so getPendingCallback returns null afterwards,
            // then reports the event and finally delegates to the caller's listener.
            setPendingCancel(new CancelListener() {
                @Override
                public void delete() {
                    pendingCallback = null;
                    sendStatusEvent(percent, curMb, curMb, adInfo, decrypt_string.decrypt(new int[]{47985, 21, 30, 6, 31, 29, 30, 16, 21, 46, 1, 20, 3, 18, 20, 31, 5, 46, 18, 16, 31, 18, 20, 29}), decrypt_string.decrypt(new int[]{25380, 64, 65, 72, 65, 80, 65}));
                    cancelListener.delete();
                }
            });
        } else {
            setPendingCancel(null);
        }
        TTDelegateActivity.startDialogWithTexts(adInfo, message, decrypt_string.decrypt(new int[]{37478, 126081, 126091}), decrypt_string.decrypt(new int[]{41080, 116474, 127012}), decrypt_string.decrypt(new int[]{52548, 106340, 88864}));
        return true;
    }

    private int getNotifyThreshold(int downloadId) {
        DownloadSettings settings = DownloadSettings.getSettingsById(downloadId);
        return settings.getIntOrDefault(decrypt_string.decrypt(new int[]{14505, 202, 200, 199, 202, 204, 197, 246, 217, 200, 220, 218, 204, 246, 198, 217, 221, 192, 196, 192, 218, 204, 246, 205, 198, 222, 199, 197, 198, 200, 205, 246, 217, 204, 219, 202, 204, 199, 221, 246, 223, 200, 197, 220, 204}), 50);
    }

    /**
     * Needs a config flag equal to 1 (default 0, so off unless configured) and also
     * adInfo.isEligible().
     */
    private boolean isSupported(AdInfo adInfo) {
        return com.ss.android.downloadlib.jump.DownloadSettings.getAdDownloaderConfig(adInfo).getIntOrDefault(decrypt_string.decrypt(new int[]{11879, 4, 6, 9, 4, 2, 11, 56, 23, 6, 18, 20, 2, 56, 8, 23, 19, 14, 10, 14, 20, 2, 56, 3, 8, 16, 9, 11, 8, 6, 3, 56, 23, 2, 21, 4, 2, 9, 19, 56, 21, 2, 19, 6, 14, 9, 56, 20, 16, 14, 19, 4, 15}), 0) == 1 && adInfo.isEligible();
    }

    /**
     * putOpt skips null values, so a null label or resumeType just omits that key. A JSONException
     * is only printed, and the event is still sent with whatever fields were added.
     */
    private void sendStatusEvent(int percent, int curMb, int totalMb, AdDownloadInfo adInfo, String label, String resumeType) {
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.putOpt(decrypt_string.decrypt(new int[]{22330, 74, 91, 79, 73, 95, 101, 85, 74, 78, 83, 87, 83, 73, 95, 101, 78, 67, 74, 95}), label);
            extraJson.putOpt(decrypt_string.decrypt(new int[]{41931, 187, 170, 190, 184, 174, 148, 164, 187, 191, 162, 166, 162, 184, 174, 148, 170, 168, 191, 162, 164, 165}), resumeType);
            extraJson.putOpt(decrypt_string.decrypt(new int[]{5567, 219, 208, 200, 209, 211, 208, 222, 219, 224, 207, 218, 205, 220, 218, 209, 203}), percent);
            extraJson.putOpt(decrypt_string.decrypt(new int[]{54405, 225, 234, 242, 235, 233, 234, 228, 225, 218, 230, 240, 247, 247, 224, 235, 241, 218, 231, 252, 241, 224, 246}), curMb);
            extraJson.putOpt(decrypt_string.decrypt(new int[]{21377, 229, 238, 246, 239, 237, 238, 224, 229, 222, 245, 238, 245, 224, 237, 222, 227, 248, 245, 228, 242}), totalMb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithParams(decrypt_string.decrypt(new int[]{34266, 170, 187, 175, 169, 191, 133, 185, 187, 180, 185, 191, 182, 133, 181, 170, 174, 179, 183, 179, 169, 191}), extraJson, adInfo);
    }
}
