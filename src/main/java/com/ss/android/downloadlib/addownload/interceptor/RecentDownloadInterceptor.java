/*
 * Reports an event and claims the action when a per-source setting is switched on and the ad's
 * recorded time lies within a configured window of now. No dialog is shown and host.proceed is
 * never called, so a true result ends the handling.
 */
package com.ss.android.downloadlib.addownload.interceptor;

import com.common.decrypt_string;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentDownloadInterceptor implements DownloadHandler {

    @Override
    public boolean handle(AdDownloadInfo adInfo, int totalDuration, ActionCallback host) {
        if (adInfo == null) {
            return false;
        } else if (!isDownloadFinished(adInfo.getDownloadSource())) {
            return false;
        }
        // The value from getReceivedBytes is treated as a millisecond timestamp and subtracted
        // from System.currentTimeMillis().
        final long finishTime = adInfo.getReceivedBytes();
        // Only handled while the recorded time is still inside the configured window
        if (System.currentTimeMillis() - finishTime > getWindowMillis(adInfo.getDownloadSource())) {
            return false;
        }
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.putOpt(decrypt_string.decrypt(new int[]{34995, 195, 210, 198, 192, 214, 236, 220, 195, 199, 218, 222, 218, 192, 214, 236, 199, 202, 195, 214}), decrypt_string.decrypt(new int[]{48837, 168, 172, 182, 177, 164, 174, 160, 154, 166, 169, 172, 166, 174}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithParams(decrypt_string.decrypt(new int[]{54906, 10, 27, 15, 9, 31, 37, 21, 10, 14, 19, 23, 19, 9, 31}), extraJson, adInfo);
        return true;
    }

    /**
     * The setting, default 300, is compared directly with the millisecond difference. With the
     * default, a time recorded 200 ms ago passes and one recorded 400 ms ago is rejected.
     */
    private long getWindowMillis(int downloadId) {
        DownloadSettings settings = DownloadSettings.getSettingsById(downloadId);
        return settings.getIntOrDefault(decrypt_string.decrypt(new int[]{52048, 32, 49, 37, 35, 53, 15, 63, 32, 36, 57, 61, 57, 35, 53, 15, 61, 57, 35, 36, 49, 59, 53, 15, 51, 60, 57, 51, 59, 15, 57, 62, 36, 53, 34, 38, 49, 60}), 300);
    }

    /**
     * Only a value of exactly 1 enables the check; the default 0 leaves it off.
     */
    private boolean isDownloadFinished(int downloadId) {
        DownloadSettings settings = DownloadSettings.getSettingsById(downloadId);
        int status = settings.getIntOrDefault(decrypt_string.decrypt(new int[]{19934, 174, 191, 171, 173, 187, 129, 177, 174, 170, 183, 179, 183, 173, 187, 129, 179, 183, 173, 170, 191, 181, 187, 129, 189, 178, 183, 189, 181, 129, 183, 176, 170, 187, 172, 168, 191, 178, 129, 173, 169, 183, 170, 189, 182}), 0);
        return status == 1;
    }
}
