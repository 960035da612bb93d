/*
 * Reacts to downloader status changes and to a settings callback for downloads that belong to ads.
 * A status change is matched to its AdDownloadInfo through DownloadCache and gated by the ad's
 * progress field. It is then saved through AdRecordStore and reported as a tagged event with the
 * download's details. scheduleDownloadCheck runs five seconds later over every cached ad, and for
 * each download whose setting reads 1 it asks AdDownloadScheduler for at most one kind of
 * reminder. Each kind is counted in the download's stored values against a configured limit.
 */
package com.ss.android.downloadlib.callback;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.AdRecordStore;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.depend.SettingsCallback;
import com.ss.android.socialbase.downloader.depend.DownloadStatusListener;
import com.ss.android.socialbase.downloader.utils.IoUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public class DownloadActionHandler implements SettingsCallback, DownloadStatusListener {

    @Override
    public void onDownloadStatusChanged(DownloadInfo downloadInfo, boolean isAuto) {
        // Null infos are ignored; otherwise the real status, not getStatus, is what gets reported.
        if (downloadInfo == null) return;
        reportDownloadStatus(downloadInfo, downloadInfo.getRealStatus(), isAuto);
    }

    /**
     * No-op; a loaded list triggers nothing here.
     */
    @Override
    public void onDownloadsLoaded(List<DownloadInfo> list) {
    }

    /**
     * No-op; going idle triggers nothing here.
     */
    @Override
    public void onIdle() {
    }

    public void reportDownloadStatus(DownloadInfo downloadInfo, int status, boolean isAuto) {
        // The cache is restored before each lookup, and downloads with no matching ad are ignored.
        DownloadCache.getInstance().restore();
        AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null) return;
        try {
            // The progress field acts as a gate: an automatic report stores the failed-resume
            // count, while a manual report stores -1 and is dropped if -1 is already there. For
            // example, an automatic report with count 2 stores 2, the next manual report stores -1
            // and is sent, and a second manual report returns early.
            if (isAuto) {
                adDownloadInfo.setDownloadProgress(downloadInfo.getFailedResumeCount());
            } else {
                if (adDownloadInfo.getDownloadProgress() == -1) return;
                adDownloadInfo.setDownloadProgress(-1);
            }
            // Saved before the event is built, so the gate value is kept even if building or
            // sending the event fails.
            AdRecordStore.getInstance().save(adDownloadInfo);

            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{62593,229,238,246,239,237,238,224,229,222,232,229}), downloadInfo.getId());
            json.put(decrypt_string.decrypt(new int[]{24729,247,248,244,252}), downloadInfo.getName());
            json.put(decrypt_string.decrypt(new int[]{1066,95,88,70}), downloadInfo.getUrl());
            json.put(decrypt_string.decrypt(new int[]{32716,168,163,187,162,160,163,173,168,147,184,165,161,169}), downloadInfo.getDownloadTime());
            json.put(decrypt_string.decrypt(new int[]{27021,233,226,250,227,225,226,236,233,210,254,249,236,249,248,254}), status);
            json.put(decrypt_string.decrypt(new int[]{2743,212,194,197,232,213,206,195,210,196}), downloadInfo.getCurBytes());
            json.put(decrypt_string.decrypt(new int[]{21039,91,64,91,78,67,112,77,86,91,74,92}), downloadInfo.getTotalBytes());
            json.put(decrypt_string.decrypt(new int[]{9655,216,217,219,206,232,192,222,209,222}), downloadInfo.isOnlyWifi() ? 1 : 0);
            json.put(decrypt_string.decrypt(new int[]{9187,128,139,150,141,136,188,128,140,150,141,151}), downloadInfo.getChunkCount());
            // 1 marks an automatic report and 2 a manual one.
            json.put(decrypt_string.decrypt(new int[]{34996,216,213,193,218,215,220,235,198,209,199,193,217,209,208}), isAuto ? 1 : 2);
            json.put(decrypt_string.decrypt(new int[]{46257,215,208,216,221,212,213,238,195,212,194,196,220,212,238,210,222,196,223,197}), downloadInfo.getFailedResumeCount());
            DownloadEventReporter.getInstance().sendTaggedEventWithExtra(decrypt_string.decrypt(new int[]{19878,195,203,196,195,194,195,194,249,199,194}), decrypt_string.decrypt(new int[]{13036,136,131,155,130,128,131,141,136,179,153,130,143,131,129,156,128,137,152,137,136}), json, adDownloadInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void scheduleDownloadCheck() {
        // Runs once on DownloadExecutors, 5000 ms after this call.
        DownloadExecutors.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                DownloadCache.getInstance().restore();
                Collection<AdDownloadInfo> adInfoCollection = DownloadCache.getInstance().getAds().values();
                DownloadInfo downloadInfo;
                for (AdDownloadInfo adDownloadInfo : adInfoCollection) {
                    int downloadId = adDownloadInfo.getDownloadSource();
                    // Ads with a download source of 0 are skipped before any lookup.
                    if (downloadId == 0) continue;
                    DownloadSettings downloadSettings = DownloadSettings.getSettingsById(downloadId);
                    // Ads whose setting is anything but 1 are skipped.
                    if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{3934,48,49,42,55,56,55,61,63,42,55,49,48,1,49,46,42,1,108})) != 1) continue;
                    downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
                    if (downloadInfo == null) continue;
                    // Each reminder is only scheduled while its stored counter is below the configured limit.
                    if (DownloadUtils.isAppInstalled(adDownloadInfo) && !DownloadUtils.isPackageInstalled(adDownloadInfo.getPackageName())) {
                        String key = decrypt_string.decrypt(new int[]{55732,198,209,199,192,213,198,192,235,218,219,192,221,210,205,235,219,196,209,218,235,213,196,196,235,215,219,193,218,192});
                        // The counter is stored per download as a string and read back as an int.
                        // With the default limit of 1, a count of 0 passes, the reminder is
                        // scheduled, 1 is stored, and every later pass skips it.
                        int count = downloadInfo.getSpIntVal(key);
                        if (count < downloadSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{13173,27,26,1,28,42,26,5,16,27,42,7,16,6,1,20,7,1,42,1,28,24,16,6}), 1)) {
                            AdDownloadScheduler.getInstance().scheduleStartEvent(adDownloadInfo);
                            // The counter goes up when the reminder is scheduled, not when it is
                            // shown, so a skipped or disabled notification still uses up an
                            // attempt.
                            downloadInfo.setSpValue(key, String.valueOf(++count));
                        }
                    } else if (downloadInfo.getRealStatus() == -2) {
                        String key = decrypt_string.decrypt(new int[]{61061,247,224,246,241,228,247,241,218,235,234,241,236,227,252,218,230,234,235,241,236,235,240,224,218,230,234,240,235,241});
                        int count = downloadInfo.getSpIntVal(key);
                        if (count < downloadSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{46732,226,227,248,229,211,239,227,226,248,229,226,249,233,211,254,233,255,248,237,254,248,211,248,229,225,233,255}), 1)) {
                            AdDownloadScheduler.getInstance().scheduleWifiResumeEvent(adDownloadInfo);
                            downloadInfo.setSpValue(key, String.valueOf(++count));
                        }
                    } else if (downloadInfo.getRealStatus() == -3 && !IoUtils.isDownloadFileInvalid(downloadInfo.getStatus(), downloadInfo.getSavePath(), downloadInfo.getName()) && !DownloadUtils.isAppInstalled(adDownloadInfo)) {
                        String key = decrypt_string.decrypt(new int[]{36975,29,10,28,27,14,29,27,48,1,0,27,6,9,22,48,6,1,28,27,14,3,3,48,12,0,26,1,27});
                        int count = downloadInfo.getSpIntVal(key);
                        if (count < downloadSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{8490,68,69,94,67,117,67,68,89,94,75,70,70,117,88,79,89,94,75,88,94,117,94,67,71,79,89}), 1)) {
                            AdDownloadScheduler.getInstance().scheduleInstallEvent(adDownloadInfo);
                            downloadInfo.setSpValue(key, String.valueOf(++count));
                        }
                    }
                }
            }
        }, 5000);
    }
}
