/*
 * Reports each status change from the downloader as an event. It looks up the cached ad record for
 * the DownloadInfo and puts the last code and the status into a JSON object under two decrypted
 * keys. It then sends both through DownloadEventReporter.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.socialbase.downloader.downloader.DownloadStatusListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载事件监听器：向 DownloadEventReporter 上报下载器内部的 status/lastCode。
 */
public class DownloadEventListener implements DownloadStatusListener {
    @Override
    public void onDownloadStatus(DownloadInfo info, int status, int lastCode) {
        // The lookup may find no ad. Its result is passed to the reporter unchanged, so the event
        // is still sent.
        AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdByDownloadInfo(info);

        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException only prints a stack trace, and the event still goes out with
            // whichever fields were already added.
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{53923, 209, 198, 208, 198, 209, 213, 198, 252, 212, 202, 197, 202, 252, 208, 204, 214, 209, 192, 198}), Integer.valueOf(lastCode));
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{64323, 49, 38, 48, 38, 49, 53, 38, 28, 52, 42, 37, 42, 28, 48, 55, 34, 55, 54, 48}), Integer.valueOf(status));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{22743, 167, 182, 162, 164, 178, 136, 165, 178, 164, 178, 165, 161, 178, 136, 160, 190, 177, 190}), jsonObject, adDownloadInfo);
    }
}
