/*
 * Forwards downloader events to the ad event reporter, dropping any event whose download id has no
 * DownloadInfo or no matching AdDownloadInfo in DownloadCache. onEvent adds download fields and
 * the ad's model id to one specific tag before sending it. onMonitorEvent passes the payload
 * through unchanged via sendEventWithParams.
 */
package com.ss.android.downloadlib.callback;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.AppDownloadManager;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.monitor.DownloadEventSender;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

public class DownloadEventListener implements DownloadEventSender {

    @Override
    public void onEvent(int downloadId, String tag, JSONObject extJson) {
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
        if (downloadInfo == null) return;
        // Unlike DownloadActionHandler, the cache is not restored before this lookup.
        AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null) return;
        // Only for this tag is extJson made non-null and filled; other tags are sent with extJson
        // exactly as received.
        if (decrypt_string.decrypt(new int[]{48000,233,238,243,244,225,236,236,223,246,233,229,247,223,242,229,243,245,236,244}).equals(tag)) {
            extJson = DownloadUtils.ensureJsonObject(extJson);
            AppDownloadManager.fillDownloadInfo(extJson, downloadInfo);
            Long modelId = adDownloadInfo.getModelId();
            // The model id is passed as a Long and stored with putSafely.
            DownloadUtils.putSafely(extJson, decrypt_string.decrypt(new int[]{13773,160,162,169,168,161,146,164,169}), modelId);
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(tag, extJson, adDownloadInfo);
    }

    @Override
    public void onMonitorEvent(int downloadId, String tag, JSONObject extJson) {
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
        if (downloadInfo == null) return;
        AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null) return;
        // No fields are added here, and the reporter gets the caller's extJson as is.
        DownloadEventReporter.getInstance().sendEventWithParams(tag, extJson, adDownloadInfo);
    }
}
