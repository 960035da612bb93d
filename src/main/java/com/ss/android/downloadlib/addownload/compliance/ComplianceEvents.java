/*
 * Static helpers that attach compliance events to a download and hand them to
 * DownloadEventReporter. Most take a downloadId and build a DownloadModelBundle for it from
 * DownloadCache. sendReferEvent stamps the refer string onto the bundle's model before sending.
 * The status helpers wrap an int status in a one-field JSON extras object.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.addownload.store.DownloadModelBundle;
import com.ss.android.downloadlib.db.DownloadEventReporter;

import org.json.JSONObject;

class ComplianceEvents {

    /**
     * Writes the refer onto the cached model itself, then sends one fixed event tag; the refer
     * string travels in the bundle, not in the tag.
     */
    public static void sendReferEvent(String refer, long downloadId) {
        DownloadModelBundle info = DownloadCache.getInstance().buildBundle(downloadId);
        // Bundles that are not valid are dropped silently, so no event is sent for them.
        if (info.isValid()) {
            info.model.setRefer(refer);
            DownloadEventReporter.getInstance().sendSimpleEvent(decrypt_string.decrypt(new int[]{19298, 14, 18, 61, 3, 18, 18, 61, 6, 11, 3, 14, 13, 5, 61, 1, 14, 11, 1, 9}), info);
        }
    }

    public static void sendEvent(String tag, long downloadId) {
        sendEventWithExtras(tag, null, downloadId);
    }

    /**
     * extras may be null, as sendEvent passes.
     */
    public static void sendEventWithExtras(String tag, JSONObject extras, long downloadId) {
        DownloadEventReporter.getInstance().sendEventWithExtra(tag, extras, DownloadCache.getInstance().buildBundle(downloadId));
    }

    public static void sendEventWithInfo(String tag, DownloadModelBundle info) {
        DownloadEventReporter.getInstance().sendSimpleEvent(tag, info);
    }

    /**
     * Same as sendStatusEventById but uses a bundle the caller already built; the two send under
     * different tags and JSON keys.
     */
    public static void sendStatusEvent(int status, DownloadModelBundle info) {
        JSONObject extras = new JSONObject();
        try {
            extras.putOpt(decrypt_string.decrypt(new int[]{46828, 137, 158, 158, 131, 158, 179, 143, 131, 136, 137}), status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{41366, 250, 230, 201, 245, 249, 251, 230, 250, 255, 247, 248, 245, 243, 201, 243, 228, 228, 249, 228}), extras, info);
    }

    /**
     * Looks the bundle up by id, so it can be called from a callback that holds only the
     * downloadId, as AppInfoDialog does.
     */
    public static void sendStatusEventById(int status, long downloadId) {
        JSONObject extras = new JSONObject();
        try {
            extras.putOpt(decrypt_string.decrypt(new int[]{52079, 10, 29, 29, 0, 29, 48, 12, 0, 11, 10}), status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{58622, 146, 142, 161, 157, 145, 147, 142, 146, 151, 159, 144, 157, 155, 161, 155, 140, 140, 145, 140}), extras, DownloadCache.getInstance().buildBundle(downloadId));
    }

}
