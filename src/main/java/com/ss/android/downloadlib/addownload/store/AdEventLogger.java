/*
 * Reports a download-progress event when a per-source setting is on and the unfinished byte count
 * is above a configurable threshold. The lazily created singleton reads the settings for the
 * model's download source, builds a small JSON payload and passes it to DownloadEventReporter
 * along with the model.
 */
package com.ss.android.downloadlib.addownload.store;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventLogger {

    private static volatile AdEventLogger instance;

    private AdEventLogger() {
    }

    /**
     * Double-checked lazy creation, so later calls skip the lock; the volatile field makes sure no
     * thread outside the lock sees a partly built instance.
     */
    public static AdEventLogger getInstance() {
        if (instance == null) {
            synchronized (PackageMatcher.class) {
                if (instance == null) {
                    instance = new AdEventLogger();
                }
            }
        }
        return instance;
    }

    public void reportDownloadEvent(int currentBytes, int totalBytes, AdDownloadInfo model) {
        if (model == null) {
            return;
        }

        DownloadSettings downloadSettings = DownloadSettings.getSettingsById(model.getDownloadSource());
        // A zero from this setting, which is also the default when it is absent, turns reporting
        // off for this download source.
        int enabled = downloadSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{51038, 44, 59, 46, 49, 44, 42, 1, 63, 46, 55, 1, 54, 55, 52, 63, 61, 53}), 0);
        if (enabled == 0) {
            return;
        }

        // Bytes still to come; for example, 1000 of 1600 done gives 600.
        int bytes = totalBytes - currentBytes;
        // No event is sent without progress, or when the remainder is at or below the threshold
        // (500 by default). The 600 above is reported, but 400 would not be.
        if (currentBytes <= 0 ||
                bytes <= downloadSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{23001, 186, 177, 188, 186, 178, 134, 184, 169, 176, 134, 177, 176, 179, 184, 186, 178, 134, 175, 188, 171, 170, 176, 182, 183, 134, 186, 182, 189, 188, 134, 189, 176, 191, 191}), 500)) {
            return;
        }

        // A failed put only prints the stack trace, and the event is still sent with whatever
        // fields were added before it.
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{21470, 168, 187, 172, 173, 183, 177, 176, 129, 189, 177, 186, 187, 129, 186, 183, 184, 184}), bytes);
            json.put(decrypt_string.decrypt(new int[]{33762, 139, 140, 145, 150, 131, 142, 142, 135, 134, 189, 148, 135, 144, 145, 139, 141, 140, 189, 129, 141, 134, 135}), totalBytes);
            json.put(decrypt_string.decrypt(new int[]{20466, 154, 155, 152, 147, 145, 153, 173, 134, 139, 130, 151}), 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{33246, 191, 174, 183, 129, 182, 183, 180, 191, 189, 181}), json, model);
    }

}
