/*
 * Stops downloads whose total size is within a configured limit and shows a three-button dialog
 * stating how much is left to download. handle resolves the downloader record and computes scaled
 * progress. It then publishes a static action listener and, when the caller supplies a
 * CancelListener, a static delete listener that wraps it. Each path clears the action listener and
 * reports an event through sendEvent with the megabytes already downloaded. It then resumes
 * through the ActionCallback, forwards to the caller's delete, or (on dismiss) stops.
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

public class DelegateHandler implements ExtendedInterceptor {

    /**
     * Both listeners are static, so a later handle call overwrites whatever an earlier dialog left
     * behind.
     */
    private static ActionListener actionListener;
    private static CancelListener deleteListener;

    public static ActionListener getActionListener() {
        return actionListener;
    }

    public static CancelListener getDeleteListener() {
        return deleteListener;
    }

    public static void setDeleteListener(CancelListener listener) {
        deleteListener = listener;
    }

    @Override
    public boolean handle(AdDownloadInfo info, int mode, ActionCallback actionCallback, CancelListener cancelListener) {
        if (info == null) return false;

        if (!isEligible(info)) {
            return false;
        }

        DownloadInfo downloadInfo;

        if (!TextUtils.isEmpty(info.getTaskKey())) {
            downloadInfo = DownloadSdk.getInstance(DownloadGlobals.getContext()).getDownloadInfo(info.getTaskKey(), null, true);
        } else {
            downloadInfo = DownloadSdk.getInstance(DownloadGlobals.getContext()).getDownloadInfoByPackage(info.getDownloadUrl());
        }

        if (downloadInfo == null) {
            return false;
        }
        // The downloaded count is scaled per download id. The scaled value drives both the checks
        // below and the remaining size shown in the dialog.
        long curBytes = DownloadProgressUtils.scaleBytes(downloadInfo.getId(), downloadInfo.getCurBytes(), downloadInfo.getTotalBytes());
        long totalBytes = downloadInfo.getTotalBytes();

        // A current count of zero is still allowed here. A file larger than the limit passes
        // through: with the default 100 MB, or 104,857,600 bytes, a 150 MB file is not
        // intercepted.
        if (curBytes < 0 || totalBytes <= 0 || totalBytes > calcMaxBytes(info.getDownloadSource())) {
            return false;
        }

        // Integer division truncates, so 5,500,000 bytes becomes 5 MB.
        int curMb = (int) (curBytes / (1024L * 1024L));

        actionListener = new ActionListener() {
            @Override
            public void onDismiss() {
                actionListener = null;
                sendEvent(curMb, curMb, info, decrypt_string.decrypt(new int[] { 39106, 163, 178, 169, 157, 177, 171, 184, 167, 157, 161, 163, 172, 161, 167, 174 }), decrypt_string.decrypt(new int[] { 357, 6, 10, 11, 3, 12, 23, 8 }));
            }

            @Override
            public void onProceed() {
                actionListener = null;
                sendEvent(curMb, curMb, info, decrypt_string.decrypt(new int[] { 33821, 124, 109, 118, 66, 110, 116, 103, 120, 66, 126, 124, 115, 126, 120, 113 }), decrypt_string.decrypt(new int[] { 25561, 186, 184, 183, 186, 188, 181 }));
                actionCallback.proceed(info);
            }
        };
        // The text shows total minus scaled current bytes, formatted by DownloadUtils.formatSize.
        String bodyText = String.format(decrypt_string.decrypt(new int[] { 42248, 77549, 125699, 76405, 125939, 128937, 125901, 78344, 45, 123, 88580, 128635, 129294, 125699, 76405, 130692, 116504, 88580, 115495, 127278, 121839, 121829, 125699, 76405, 88599 }), DownloadUtils.formatSize(totalBytes - curBytes));

        // Without a cancel listener, any previously set delete listener is cleared.
        if (cancelListener != null) {
            // The wrapper clears the action listener and reports its event before handing the
            // delete on to the caller's listener.
            setDeleteListener(new CancelListener() {
                @Override
                public void delete() {
                    actionListener = null;
                    sendEvent(curMb, curMb, info, decrypt_string.decrypt(new int[] { 24390, 39, 54, 45, 25, 53, 47, 60, 35, 25, 37, 39, 40, 37, 35, 42 }), decrypt_string.decrypt(new int[] { 29562, 30, 31, 22, 31, 14, 31 }));
                    cancelListener.delete();
                }
            });
        } else {
            setDeleteListener(null);
        }

        // Three button labels are passed, against two in ActionHandler's dialog.
        TTDelegateActivity.startDialog(info, bodyText, decrypt_string.decrypt(new int[] { 30582, 67985, 67995 }), decrypt_string.decrypt(new int[] { 10473, 85611, 96437 }), decrypt_string.decrypt(new int[] { 42371, 128931, 78823 }));

        return true;

    }

    /**
     * The setting is in megabytes, defaulting to 100, and is converted to bytes with int
     * arithmetic before the long comparison in handle.
     */
    private int calcMaxBytes(int id) {
        return DownloadSettings.getSettingsById(id).getIntOrDefault(decrypt_string.decrypt(new int[] { 4313, 186, 184, 183, 186, 188, 181, 134, 169, 184, 172, 170, 188, 134, 182, 169, 173, 176, 180, 176, 170, 188, 134, 184, 169, 178, 134, 170, 176, 163, 188 }), 100) * 1024 * 1024;
    }

    private boolean isEligible(AdInfo info) {
        return com.ss.android.downloadlib.jump.DownloadSettings.getAdDownloaderConfig(info).getIntOrDefault(decrypt_string.decrypt(new int[] { 61736, 75, 73, 70, 75, 77, 68, 119, 88, 73, 93, 91, 77, 119, 71, 88, 92, 65, 69, 65, 91, 77, 119, 73, 88, 67, 119, 90, 77, 92, 73, 65, 70, 119, 91, 95, 65, 92, 75, 64 }), 0) == 1 && info.isEligible();
    }

    /**
     * Collects the cancel way, the result and the two megabyte values into one JSON object. A
     * JSONException is printed, and the event is still sent with whatever keys were already added.
     */
    private void sendEvent(int curMb, int maxMb, AdDownloadInfo info, String cancelWay, String res) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(decrypt_string.decrypt(new int[] { 31681, 177, 160, 180, 178, 164, 158, 174, 177, 181, 168, 172, 168, 178, 164, 158, 181, 184, 177, 164 }), cancelWay);
            json.putOpt(decrypt_string.decrypt(new int[] { 61661, 173, 188, 168, 174, 184, 130, 178, 173, 169, 180, 176, 180, 174, 184, 130, 188, 190, 169, 180, 178, 179 }), res);
            json.putOpt(decrypt_string.decrypt(new int[] { 37707, 47, 36, 60, 37, 39, 36, 42, 47, 20, 40, 62, 57, 57, 46, 37, 63, 20, 41, 50, 63, 46, 56 }), curMb);
            json.putOpt(decrypt_string.decrypt(new int[] { 32820, 80, 91, 67, 90, 88, 91, 85, 80, 107, 64, 91, 64, 85, 88, 107, 86, 77, 64, 81, 71 }), maxMb);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DownloadEventReporter.getInstance().sendEventWithParams(decrypt_string.decrypt(new int[] { 60644, 148, 133, 145, 151, 129, 187, 135, 133, 138, 135, 129, 136, 187, 139, 148, 144, 141, 137, 141, 151, 129 }), json, info);


    }
}
