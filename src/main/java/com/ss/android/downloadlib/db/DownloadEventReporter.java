/*
 * Builds analytics events for ad downloads and sends them through one shared path. Each public
 * entry point finds the data for a download, either an AdDownloadInfo cached by download id or a
 * DownloadModelBundle built from the cache. It then fills a JSONObject of extras and hands the
 * tag, label and extras to sendTaggedEventWithExtra, or straight to dispatchEvent. dispatchEvent
 * combines the base parameters from buildEventParams with the caller's extras, builds a
 * DownloadEvent and passes it to sendToDispatcher, which picks the V3 or V1 sender of the global
 * log config. The class keeps no mutable state of its own, but the error and info paths change the
 * AdDownloadInfo they report and then save it through AdRecordStore.
 */
package com.ss.android.downloadlib.db;

import com.ss.android.download.api.util.JsonMerger;
import android.os.Build;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadEvent;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdInfo;
import com.ss.android.downloadlib.AppDownloadManager;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.AdRecordStore;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.addownload.store.DownloadModelBundle;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.DownloadStatsJson;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.dialog.PermissionDialogHelper;
import com.ss.android.socialbase.appdownloader.environment.RomDetector;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless singleton: everything it reports is read from DownloadCache, DownloadGlobals and the
 * objects passed in, so one shared instance is enough.
 */
public class DownloadEventReporter {

    /**
     * Holder idiom: the instance is created when getInstance first touches this nested class, and
     * class initialization makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static DownloadEventReporter instance = new DownloadEventReporter();
    }

    public static DownloadEventReporter getInstance() {
        return DownloadEventReporter.SingletonHolder.instance;
    }

    /**
     * Private so getInstance stays the only way to obtain the reporter.
     */
    private DownloadEventReporter() {
    }

    /**
     * Reports a click on a download. A clickType of 1 selects the config's item tag, and any other
     * value selects its button tag. Nothing is sent when the cached bundle is invalid or when the
     * event config has click events turned off.
     */
    public void sendClickEvent(long downloadId, int clickType) {
        DownloadModelBundle bundle = DownloadCache.getInstance().buildBundle(downloadId);
        // The validity check comes before any read of bundle.eventConfig, so an incomplete bundle
        // is logged and dropped here instead of being read.
        if (bundle.isInvalid()) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new
                    int[]{17473, 50, 36, 47, 37, 2, 45, 40, 34, 42, 4, 55, 36,
                    47, 53, 97, 12, 46, 37, 36, 45, 3, 46, 57, 97, 47, 46, 53,
                    23, 32, 45, 40, 37}));
            return;
        }
        if (!bundle.eventConfig.isEnableClickEvent()) {
            return;
        }

        String tag = 1 == clickType ? bundle.eventConfig.getClickItemTag()
                : bundle.eventConfig.getClickButtonTag();
        // The configured click label is used unless it is empty; otherwise the fixed default label
        // is used. The same default is compared against the label again after sending.
        String label = DownloadUtils.firstNonEmpty(new String[]{bundle.eventConfig.getClickLabel(),
                decrypt_string.decrypt(new int[]{39120, 179, 188, 185, 179, 187})});

        JSONObject extraJson = new JSONObject();
        // A JSONException is only printed, so the event still goes out with whichever extras were
        // added before the failure.
        try {
            extraJson.putOpt(decrypt_string.decrypt(new
                    int[]{45031, 131, 136, 144, 137, 139, 136, 134, 131, 184, 132, 139, 142,
                    132, 140, 184, 147, 158, 151, 130}), clickType);
            // Flags are encoded as 1 or 2 rather than booleans: notifications enabled gives 1,
            // disabled gives 2.
            extraJson.putOpt(decrypt_string
                    .decrypt(new int[]{56307, 131, 150, 129, 158, 154,
                            128, 128, 154, 156, 157, 172, 157, 156, 135,
                            154, 149, 154, 144, 146, 135, 154, 156, 157}),
                    PermissionDialogHelper.isNotificationEnabled() ? 1 : 2);
            // The condition is negated, so an available network gives 1 and no network gives 2,
            // which matches the notification flag's encoding.
            extraJson.putOpt(decrypt_string.decrypt(new
                    int[]{42682, 212, 223, 206, 205, 213, 200, 209, 229, 219, 204,
                    219, 211, 214, 219, 216, 214, 223}), !IoUtils.isNetworkAvailable(DownloadGlobals
                    .getContext()) ? 2 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendTaggedEventWithExtra(tag, label, extraJson, bundle);
        // The record is saved only when the label sent equals the fixed default, for example when
        // the configured label was empty, and only when the bundle carries a model. The download
        // id is stored together with the model's log extra.
        if (decrypt_string.decrypt(new int[]{39120, 179, 188, 185, 179, 187}).equals(label)
                && bundle.model != null) {
            DownloadDatabase.getInstance().saveRecord(downloadId,
                    bundle.model.getLogExtra());
        }
    }

    /**
     * Maps actionType 1 to 5 to an action label (storage deny, click start, pause, continue,
     * install), each taken from the config or a fixed default, and adds the stats that match that
     * action. Any other actionType leaves tag null, and the event is then sent with a null action.
     * The variable called tag is passed as dispatchEvent's label, with a null category, extraValue
     * 0 and eventType 1.
     */
    public void sendActionEvent(long downloadId, int actionType, DownloadInfo downloadInfo) {
        DownloadModelBundle bundle = DownloadCache.getInstance().buildBundle(downloadId);
        if (bundle.isInvalid()) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new
                    int[]{35572, 135, 145, 154, 144, 177, 130, 145, 154, 128, 212, 185,
                    155, 144, 145, 152, 182, 155, 140, 212, 154, 155, 128, 162, 149, 152,
                    157, 144}));
            return;
        }

        String tag = null;
        JSONObject extraJson = new JSONObject();
        // The download scene is put in before the switch, so each action's extras carry it
        // whatever branch is taken.
        Integer adId = bundle.getDownloadScene();
        DownloadUtils.putSafely(extraJson, decrypt_string.decrypt(new int[]{19872, 196, 207, 215,
                206, 204, 207, 193, 196, 255, 211, 195, 197, 206, 197}), adId);

        switch (actionType) {
            case 1:
                tag = DownloadUtils.firstNonEmpty(new String[]{bundle.eventConfig.getStorageDenyLabel(),
                        decrypt_string.decrypt(new int[]{28236, 63, 56, 35, 62, 45, 43, 41,
                                19, 40, 41, 34, 53})});
                break;
            case 2:
                tag = DownloadUtils.firstNonEmpty(new String[]{bundle.eventConfig.getClickStartLabel(),
                        decrypt_string.decrypt(new int[]{37486, 13, 2, 7, 13,
                                5, 49, 29, 26, 15, 28, 26})});
                DownloadStatsJson.putAdStats(downloadInfo, extraJson);
                break;
            case 3:
                tag = DownloadUtils.firstNonEmpty(new String[]{bundle.eventConfig.getClickPauseLabel(),
                        decrypt_string.decrypt(new int[]{3208, 235, 228, 225, 235, 227,
                                215, 248, 233, 253, 251, 237})});
                DownloadStatsJson.putProgressStats(downloadInfo, extraJson);
                break;
            case 4:
                tag = DownloadUtils.firstNonEmpty(new String[]{bundle.eventConfig.getClickContinueLabel(),
                        decrypt_string.decrypt(new int[]{60143, 140, 131, 134, 140, 132,
                                176, 140, 128, 129, 155, 134, 129, 154, 138})});
                DownloadStatsJson.putBaseStats(downloadInfo, extraJson);
                break;
            case 5:
                // Header and speed details need a real DownloadInfo. Any Throwable from them is
                // swallowed so that missing details do not stop the install event.
                if (downloadInfo != null) {
                    try {
                        DownloadStatsJson.putUrlHeaders(extraJson, downloadInfo.getId());
                        AppDownloadManager.fillSpeedInfo(extraJson, downloadInfo);
                    } catch (Throwable throwable) {
                    }
                }
                tag = DownloadUtils.firstNonEmpty(new String[]{bundle.eventConfig.getClickInstallLabel(),
                        decrypt_string.decrypt(new int[]{19323, 24, 23, 18, 24, 16,
                                36, 18, 21, 8, 15, 26, 23, 23})});
                break;
        }
        // eventType 1 makes this the one send path here whose extra type is 1; the other paths
        // pass 0, which dispatchEvent turns into 2.
        dispatchEvent(null, tag, extraJson, 0L, 1, bundle);
    }

    /**
     * Same as sendActionEvent with no DownloadInfo. Action 5 then skips its header and speed
     * details.
     */
    public void sendActionEventWithoutInfo(long downloadId, int actionType) {
        sendActionEvent(downloadId, actionType, null);
    }

    /**
     * clickType is passed as extraValue, so a clickType of 0 or below is replaced by the ad's own
     * extra value in dispatchEvent. eventType 0 gives extra type 2.
     */
    public void sendLabelEvent(String label, int clickType, DownloadModelBundle bundle) {
        dispatchEvent(null, label, null, clickType, 0, bundle);
    }

    /**
     * Reports a quick-app open attempt. installFrom selects between two fixed labels, and
     * versionDisaccord goes into the extras as is. Nothing is sent for an invalid bundle or for a
     * model without a quick-app model.
     */
    public void sendQuickAppEvent(long downloadId, boolean installFrom, int versionDisaccord) {
        DownloadModelBundle bundle = DownloadCache.getInstance().buildBundle(downloadId);
        if (bundle.isInvalid()) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new
                    int[]{47361, 114, 100, 111, 101, 80, 116, 104, 98, 106, 64,
                    113, 113, 68, 119, 100, 111, 117, 33, 76, 110, 101, 100,
                    109, 67, 110, 121, 33, 111, 110, 117, 87, 96, 109, 104, 101}));
            return;
        }
        // bundle.model is read only after the validity check has passed.
        if (bundle.model.getQuickAppModel() == null) {
            return;
        }
        // The funnel type is set on the model before the event is built, so anything read from the
        // model during dispatch sees the value 3.
        if (bundle.model instanceof AdDownloadModel) {
            ((AdDownloadModel) bundle.model).setFunnelType(3);
        }
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.putOpt(decrypt_string.decrypt(new int[]{51900, 216, 211, 203, 210,
                    208, 211, 221, 216, 227, 223, 208, 213, 223, 215, 227, 200, 197, 204,
                    217}), versionDisaccord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventWithExtra(installFrom ? decrypt_string.decrypt(new int[]{18829, 233, 232, 232, 253, 225,
                228, 227, 230, 210, 252, 248, 228, 238, 230, 236, 253, 253, 210, 254, 248, 238,
                238, 232, 254, 254}) :
                decrypt_string.decrypt(new int[]{13077, 113, 112, 112, 101, 121, 124, 123, 126,
                        74, 100, 96, 124, 118, 126, 116, 101, 101, 74, 115, 116, 124, 121, 112,
                        113}), extraJson, bundle);
    }

    /**
     * Reports a failed download for the cached bundle. There is no validity check here; an invalid
     * bundle reaches dispatchEvent, which logs it and drops it. A fixed zero flag is always added,
     * and the error code and message are added only when e is non-null.
     */
    public void sendDownloadFailEvent(long downloadId, BaseException e) {
        DownloadModelBundle bundle = DownloadCache.getInstance().buildBundle(downloadId);
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.putOpt(decrypt_string.decrypt(new int[]{2525, 185, 178, 170, 179, 177, 178,
                    188, 185, 130, 169, 180, 176, 184}), 0);
            if (e != null) {
                extraJson.putOpt(decrypt_string.decrypt(new int[]{39844, 194, 197, 205, 200,
                        251, 215, 208, 197, 208, 209, 215}), e.getErrorCode());
                extraJson.putOpt(decrypt_string.decrypt(new int[]{15192, 62, 57, 49, 52, 7, 53, 43, 63}),
                        e.getErrorMessage());
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        sendEventWithExtra(decrypt_string.decrypt(new int[]{37228, 8, 3, 27, 2, 0, 3, 13,
                        8, 51, 10, 13, 5, 0, 9, 8}),
                extraJson, bundle);
    }

    /**
     * Sends an info event only for downloads that map to a cached AdDownloadInfo. It stamps the
     * last resume time before sending and then saves the record. The whole body catches Throwable,
     * so a failure here does not reach the caller.
     */
    public void sendDownloadInfoEvent(DownloadInfo downloadInfo) {
        AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null) {
            return;
        }
        try {
            JSONObject extraJson = new JSONObject();
            DownloadStatsJson.putBaseStats(downloadInfo, extraJson);
            // The stamp is what sendDownloadStatusEvent later measures from. For example, set at
            // time T and read at T+5000, that event reports 5000 ms.
            adDownloadInfo.setLastResumeTime(System.currentTimeMillis());

            String tag = adDownloadInfo.getClickButtonTag();
            String label = decrypt_string.decrypt(new int
                    []{16524, 232, 227, 251, 226, 224, 227, 237, 232, 211, 254, 233, 255, 249, 225, 233});
            sendTaggedEventWithExtra(tag, label, extraJson, adDownloadInfo);
            AdRecordStore.getInstance().save(adDownloadInfo);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sends the caller's JSON unchanged as extras, under the ad's button tag and a fixed label.
     * adInfo is dereferenced before dispatchEvent's null check, so it must not be null here.
     */
    public void sendEventWithObject(JSONObject obj, AdDownloadInfo adInfo) {
        sendTaggedEventWithExtra(adInfo.getClickButtonTag(), decrypt_string.decrypt(new int[]{36621, 100, 99,
                126, 121, 108, 97, 97, 82, 107, 100, 99, 100, 126, 101}), obj, adInfo);
    }

    /**
     * Sends a snapshot of a download's state. It is skipped when there is no cached ad info or
     * when the ad info already has its download-success flag set. The error code and message come
     * from the ad info, which sendDownloadErrorEvent fills from the last exception.
     */
    public void sendDownloadStatusEvent(DownloadInfo downloadInfo, BaseException e) {
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null || adDownloadInfo.downloadSuccess.get()) {
            return;
        }
        JSONObject extraJson = new JSONObject();
        try {
            AppDownloadManager.fillDownloadInfo(extraJson, downloadInfo);
            extraJson.putOpt(decrypt_string.decrypt(new int[]{9940, 178, 181, 189, 184, 139, 167, 160, 181, 160, 161, 167}),
                    adDownloadInfo.getErrorCode());
            extraJson.putOpt(decrypt_string.decrypt(new int[]{44573, 123, 124, 116, 113, 66, 112, 110, 122}),
                    adDownloadInfo.getErrorMessage());
            extraJson.put(decrypt_string.decrypt(new int[]{49967, 75, 64, 88, 65, 67, 64,
                    78, 75, 112, 73, 78, 70, 67, 74, 75, 112, 91, 70, 66, 74, 92}), adDownloadInfo.getOpenCount());
            // The ratio is added only when the total is positive, which avoids dividing by zero.
            // The cast to double keeps the fraction: 25 of 100 bytes gives 0.25 rather than
            // integer 0.
            if (downloadInfo.getTotalBytes() > 0) {
                extraJson.put(decrypt_string.decrypt(new int[]{18292, 16, 27, 3, 26, 24,
                        27, 21, 16, 43, 4, 17, 6, 23, 17, 26, 0}), (double) downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
            }
            extraJson.put(decrypt_string.decrypt(new int[]{60541, 25, 18, 10, 19, 17, 18,
                    28, 25, 34, 14, 9, 28, 9, 8, 14}), downloadInfo.getRealStatus());
            long currentTimeMillis = System.currentTimeMillis();
            // Each duration is added only when its timestamp has been set, meaning it is above 0.
            // For example, a queue time of 1000 with a current time of 4000 gives 3000 ms.
            if (adDownloadInfo.getQueueTime() > 0) {
                extraJson.put(decrypt_string.decrypt(new int[]{64053, 65, 92, 88, 80, 106, 83, 71, 90,
                        88, 106, 70, 65, 84, 71, 65, 106, 81, 90, 66, 91, 89, 90, 84, 81}),
                        currentTimeMillis - adDownloadInfo.getQueueTime());
            }
            if (adDownloadInfo.getLastResumeTime() > 0) {
                extraJson.put(decrypt_string.decrypt(new int[]{33247, 171, 182, 178, 186, 128,
                        185, 173, 176, 178, 128, 187, 176, 168, 177, 179, 176, 190, 187, 128, 173,
                        186, 172, 170, 178, 186}), currentTimeMillis - adDownloadInfo.getLastResumeTime());
            }
            // Booleans use the same 1 = true, 2 = false encoding as the click event.
            extraJson.put(decrypt_string.decrypt(new int[]{17640, 129, 155, 183, 157, 152, 140, 137,
                    156, 141, 183, 140, 135, 159, 134, 132, 135, 137, 140}),
                    adDownloadInfo.isCardShown() ? 1 : 2);
            extraJson.put(decrypt_string.decrypt(new int[]{10290, 81, 83, 92, 109, 65, 90,
                            93, 69, 109, 92, 93, 70, 91, 84, 91, 81, 83, 70, 91, 93, 92}),
                    PermissionDialogHelper.isNotificationEnabled() ? 1 : 2);
            extraJson.put(decrypt_string.decrypt(new int[]{22357, 61, 52, 38, 10, 38, 48, 59, 49,
                    10, 49, 58, 34, 59, 57, 58, 52, 49, 10, 51, 52, 60, 57, 48, 49, 10, 51, 60, 59,
                    52, 57, 57, 44}), adDownloadInfo.failed.get() ? 1 : 2);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        sendTaggedEventWithExtra(adDownloadInfo.getClickButtonTag(), decrypt_string.decrypt(new int[]{24190, 26, 17,
                9, 16, 18, 17, 31, 26, 33, 29, 31, 16, 29, 27, 18}), extraJson, adDownloadInfo);
    }

    /**
     * Reports a download error. It copies the exception's code and message onto the ad info,
     * increments the open count, sends the event and then saves the ad info. Unlike the status
     * event, a missing ad info is logged before returning, and nothing is sent once the
     * download-success flag is set.
     */
    public void sendDownloadErrorEvent(DownloadInfo downloadInfo, BaseException e) {
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new
                    int[]{10733, 158, 136, 131, 137, 169, 130, 154, 131, 129, 130,
                    140, 137, 171, 140, 132, 129, 136, 137, 168, 155, 136, 131, 153, 205,
                    131, 140, 153, 132, 155, 136, 160, 130, 137, 136, 129, 205, 131, 152, 129, 129}));
            return;
        }
        if (adDownloadInfo.downloadSuccess.get()) {
            return;
        }
        JSONObject extraJson = new JSONObject();
        try {
            DownloadStatsJson.putBaseStats(downloadInfo, extraJson);
            AppDownloadManager.fillDownloadInfo(extraJson, downloadInfo);
            if (e != null) {
                extraJson.putOpt(decrypt_string.decrypt(new int[]{19217, 119, 112, 120, 125, 78, 98, 101, 112, 101, 100, 98}),
                        e.getErrorCode());
                extraJson.putOpt(decrypt_string.decrypt(new int[]{35177, 15, 8, 0, 5, 54, 4, 26, 14}),
                        e.getErrorMessage());
                // Stored on the ad info so that a later sendDownloadStatusEvent reports the same
                // error.
                adDownloadInfo.setErrorCode(e.getErrorCode());
                adDownloadInfo.setErrorMessage(e.getErrorMessage());
            }
            // The count is incremented before it is written, so the event carries the new value: a
            // count of 2 is sent as 3.
            adDownloadInfo.incrementOpenCount();
            extraJson.put(decrypt_string.decrypt(new int[]{22965, 209, 218, 194, 219, 217, 218,
                    212, 209, 234, 211, 212, 220, 217, 208, 209, 234, 193, 220, 216, 208, 198}),
                    adDownloadInfo.getOpenCount());
            if (downloadInfo.getTotalBytes() > 0) {
                extraJson.put(decrypt_string.decrypt(new int[]{20621, 233, 226, 250, 227, 225, 226,
                        236, 233, 210, 253, 232, 255, 238, 232, 227, 249}), (double) downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
            }
            extraJson.put(decrypt_string.decrypt(new int[]{55777, 137, 128, 146, 190, 146, 132, 143, 133,
                    190, 133, 142, 150, 143, 141, 142, 128, 133, 190, 135, 128, 136, 141, 132, 133, 190, 135,
                    136, 143, 128, 141, 141, 152}), adDownloadInfo.failed.get() ? 1 : 2);
            DownloadStatsJson.putAdModelStats(adDownloadInfo, extraJson);
            extraJson.put(decrypt_string.decrypt(new int[]{52363, 226, 248, 212, 254, 251, 239, 234, 255,
                    238, 212, 239, 228, 252, 229, 231, 228, 234, 239}), adDownloadInfo.isCardShown() ? 1 : 2);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        sendTaggedEventWithExtra(adDownloadInfo.getClickButtonTag(), decrypt_string.decrypt(new int[]{63048, 44, 39,
                63, 38, 36, 39, 41, 44, 23, 46, 41, 33, 36, 45, 44}), extraJson, adDownloadInfo);
        // The save comes after the send, so the stored record keeps the error details and the
        // incremented count.
        AdRecordStore.getInstance().save(adDownloadInfo);
    }

    /**
     * Same as sendEventWithParams with no caller extras.
     */
    public void sendEvent(String eventV3, AdInfo adItemModel) {
        sendEventWithParams(eventV3, null, adItemModel);
    }

    /**
     * The caller's label does not become the event's action. It is wrapped into the extras under a
     * fixed key, and the event is sent under a fixed tag and a fixed action label. extraJson may
     * be null, as it is when called from sendEvent.
     */
    public void sendEventWithParams(String label, JSONObject extraJson, AdInfo adInfo) {
        JSONObject templeteJson = new JSONObject();
        DownloadUtils.putSafely(templeteJson, decrypt_string.decrypt(new int[]{32121,
                12, 23, 16, 13, 0, 38, 21, 24, 27, 28, 21}), label);
        JSONObject newExtraJson = DownloadUtils.mergeJson(extraJson, templeteJson);
        sendTaggedEventWithExtra(decrypt_string.decrypt(new int[]{34093, 72,
                64, 79, 72, 73, 72, 73, 114, 76, 73}), decrypt_string.decrypt(new int[]{50551,
                3, 3, 19, 24, 0, 25, 27, 24, 22, 19, 18, 5, 40, 2, 25, 30, 3, 14}), newExtraJson, adInfo);
    }

    public void sendAdEvent(String label, DownloadModel downloadComplete, DownloadEventConfig config,
                            DownloadController downloadController) {
        // Builds a new bundle from the model's id, the model, the config and the controller
        // instead of looking one up in the cache.
        sendSimpleEvent(label, new DownloadModelBundle(downloadComplete.getId(), downloadComplete, config, downloadController));
    }

    /**
     * A cached AdDownloadInfo takes precedence. Otherwise a bundle is built from the cache, and
     * dispatchEvent drops it if it is invalid.
     */
    public void sendEventForId(String step, long downloadId) {
        AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().getAd(downloadId);
        if (adDownloadInfo != null) {
            sendSimpleEvent(step, adDownloadInfo);
            return;
        }
        AdInfo downloadInfo = DownloadCache.getInstance().buildBundle(downloadId);
        sendSimpleEvent(step, downloadInfo);
    }

    public void sendSimpleEvent(String label, AdInfo adInfo) {
        sendTaggedEvent(null, label, adInfo);
    }

    public void sendEventWithExtra(String label, JSONObject extraJson, AdInfo adInfo) {
        sendTaggedEventWithExtra(null, label, extraJson, adInfo);
    }

    /**
     * Follows the same lookup order as sendEventForId, but an invalid bundle is logged and dropped
     * here before sendEventWithParams is reached.
     */
    public void sendEventById(String label, JSONObject extraJson, long downloadId) {
        AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().getAd(downloadId);
        if (adDownloadInfo != null) {
            sendEventWithParams(label, extraJson, adDownloadInfo);
            return;
        }
        DownloadModelBundle bundle = DownloadCache.getInstance().buildBundle(downloadId);
        if (bundle.isInvalid()) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new
                    int[]{58571, 184, 174, 165, 175, 158, 165, 162, 191, 178, 142,
                    189, 174, 165, 191, 235, 134, 164, 175, 174, 167, 137, 164, 179,
                    235, 165, 164, 191, 157, 170, 167, 162, 175}));
            return;
        }
        sendEventWithParams(label, extraJson, bundle);

    }

    public void sendTaggedEvent(String tag, String label, AdInfo adInfo) {
        sendTaggedEventWithExtra(tag, label, null, adInfo);
    }

    /**
     * A null tag lets dispatchEvent take the category from the ad's button tag and then from the
     * default.
     */
    public void sendTaggedEventWithExtra(String tag, String label, JSONObject extraJson, AdInfo adInfo) {
        dispatchEvent(tag, label, extraJson, 0L, 0, adInfo);
    }

    /**
     * Every public send path ends here. A null adInfo, or a DownloadModelBundle that reports itself
     * invalid, is logged and dropped instead of being sent. Any exception while building or
     * sending is logged and not rethrown, so callers never see a reporting failure. An eventType
     * of zero or below is sent as extra type 2.
     */
    private void dispatchEvent(String tag, String label, JSONObject extraJson, long
            extraValue, int eventType, AdInfo adInfo) {
        if (adInfo == null) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new
                    int[]{57086, 145, 144, 187, 136, 155, 144, 138, 222, 154, 159, 138,
                    159, 222, 144, 139, 146, 146}));
            return;
        }
        // Only bundles carry a validity flag; other AdInfo types pass this step unchecked.
        if (adInfo instanceof DownloadModelBundle) {
            if (((DownloadModelBundle) adInfo).isInvalid()) {
                ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new
                        int[]{58895, 96, 97, 74, 121, 106, 97, 123, 47, 66, 96,
                        107, 106, 99, 77, 96, 119, 47, 97, 96, 123, 89, 110,
                        99, 102, 107}));
                return;
            }
        }
        try {
            DownloadEvent.Builder builder = new DownloadEvent.Builder();
            // The category falls back to the ad's own tag and then to a fixed default;
            // a non-positive extra value falls back to the ad's own value.
            DownloadEvent downloadEvent = builder.setCategory(DownloadUtils.firstNonEmpty(new String[]{tag,
                    adInfo.getClickButtonTag(), decrypt_string.decrypt(new
                            int[]{17076, 209, 217, 214, 209, 208, 209, 208, 235, 213, 208})})).setAction(label)
                    .setIsAd(adInfo.isAd()).setAdId(adInfo.getModelId())
                    .setLogExtra(adInfo.getLogExtra())
                    .setExtraValue(extraValue <= 0L ? adInfo.getExtraValue() : extraValue)
                    .setReferer(adInfo.getRefer())
                    .setExtraKeys(adInfo.getTrackUrls())
                    .setExtraJson(JsonMerger.merge(new JSONObject[]{buildEventParams(adInfo),
                            extraJson}))
                    .setMergeJson(adInfo.getConfigJson())
                    .setExtraObject(adInfo.getPayload()).setExtraType(eventType <= 0 ? 2 : eventType)
                    .setV3(adInfo.isEnableV3Event()).build();
            // Exceptions from sending are caught by the same block as build errors, so a failing
            // log sender is logged and not rethrown.
            sendToDispatcher(downloadEvent);
        } catch (Exception e) {
            ExceptionReporter.getInstance().handleException(e, decrypt_string.decrypt(new
                    int[]{49488, 63, 62, 21, 38, 53, 62, 36}));
        }
    }

    /**
     * Builds the base parameters for every event. The ad's extra JSON and payload JSON are
     * combined with fixed keys for the download scene, extra value, SDK level, ROM name, last ROM
     * lookup value, a constant 1 and the event type. Event type 2 also adds app version info, and
     * device info is added only when the base ROM is valid. On an exception, the error listener is
     * told and the partly filled object is still returned, so the event goes out with what was
     * gathered.
     */
    private JSONObject buildEventParams(AdInfo adInfo) {
        JSONObject obj = new JSONObject();
        try {
            DownloadUtils.mergeJson(adInfo.getExtra(), obj);
            DownloadUtils.mergeJson(adInfo.getPayloadJson(), obj);
            obj.putOpt(decrypt_string.decrypt(new int[]{21393, 245, 254, 230, 255,
                    253, 254, 240, 245, 206, 228, 227, 253}), adInfo.getDownloadScene());
            obj.putOpt(decrypt_string.decrypt(new int[]{54712, 200, 217, 219, 211, 217, 223, 221, 231,
                    214, 217, 213, 221}), adInfo.getExtraValue());
            obj.putOpt(decrypt_string.decrypt(new int[]{11772, 157, 146, 152, 142, 147, 149,
                    152, 163, 149, 146, 136}), Build.VERSION.SDK_INT);
            obj.putOpt(decrypt_string.decrypt(new int[]{24577, 115, 110, 108, 94, 111, 96, 108, 100}),
                    RomDetector.getRomName());
            obj.putOpt(decrypt_string.decrypt(new int[]{6807, 229, 248, 250, 200, 225, 242, 229, 228,
                    254, 248, 249}), RomDetector.getLastLookupValue());
            obj.putOpt(decrypt_string.decrypt(new int[]{25219, 247, 247, 231, 236, 244, 237,
                    239, 236, 226, 231, 230, 241}), 1);
            obj.putOpt(decrypt_string.decrypt(new int[]{11459, 165, 182, 173, 173, 166, 175, 156,
                    183, 186, 179, 166}), adInfo.getEventType());
            // App version details depend on the ad's event type, which is separate from the
            // eventType parameter of dispatchEvent.
            if (adInfo.getEventType() == 2) {
                DownloadStatsJson.putAppVersionInfo(obj, adInfo);
            }
            if (RomDetector.isBaseRomValid()) {
                DownloadStatsJson.putDeviceInfo(obj);
            }
        } catch (Exception e) {
            DownloadGlobals.getErrorListener().onError(e, decrypt_string.decrypt(new
                    int[]{13043, 148, 150, 135, 177, 146,
                            128, 150, 185, 128, 156, 157}));
        }
        return obj;
    }

    /**
     * With no log config set, the event is dropped without a log. Otherwise the V3 flag copied
     * from adInfo.isEnableV3Event chooses between the V3 and V1 senders.
     */
    private void sendToDispatcher(DownloadEvent downloadEvent) {
        if (DownloadGlobals.getLogConfig() == null) {
            return;
        }
        if (downloadEvent.isV3()) {
            DownloadGlobals.getLogConfig().sendV3(downloadEvent);
        } else {
            DownloadGlobals.getLogConfig().sendV1(downloadEvent);
        }
    }
}
