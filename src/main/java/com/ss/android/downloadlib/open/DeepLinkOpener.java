/*
 * Opens an installed app or an app-store page for a download or ad record, and reports each
 * attempt and its outcome as analytics events. Each entry method builds a JSONObject of stats,
 * asks AppLinkResolver for a DownloadResult and branches on its integer type. The on*Opened and
 * on*OpenFailed helpers add more keys to that same JSONObject before they send their event, so one
 * mutable object collects every key along a path. After a successful open, a bit of
 * DownloadGlobals.getExtraJson() decides whether a CheckTimer callback later reports success or
 * failure, or whether the global event listener is told at once. onAppOpened also stores an
 * updated AdDownloadInfo in DownloadCache and passes it to DownloadEventHandler.
 */
package com.ss.android.downloadlib.open;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdInfo;
import com.ss.android.downloadlib.DownloadEventHandler;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.addownload.store.DownloadModelBundle;
import com.ss.android.downloadlib.addownload.store.DownloadResult;
import com.ss.android.downloadlib.db.DownloadDatabase;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.jump.AppLinkResolver;
import com.ss.android.downloadlib.jump.DownloadStatsJson;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.jump.StepLogger;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import org.json.JSONObject;

/**
 * Holds only static methods and one constant, so it keeps no state between calls; all shared state
 * lives in DownloadCache, DownloadDatabase and DownloadGlobals.
 */
public class DeepLinkOpener {

    /**
     * Passed as the first argument to every StepLogger.logDebug call in onAppOpened.
     */
    private static final String logTag = "u";

    /**
     * Tries the model's deep-link URL first and the package name second, then maps the final
     * result type to an event. Returns true only for type 1 (deep link opened) or type 3 (store
     * opened). It can also send a click event, either with status 0 for an unseen task or with
     * status 2 after a successful jump.
     */
    public static boolean tryOpenDeepLink(DownloadModelBundle downloadInfo) {
        // Stays null when the model has no DeepLink. The isEmpty guard before the fallback then
        // skips the failure event, so a missing URL is never reported as a failed one.
        String openUrl = null;
        DeepLink deepLink = downloadInfo.model.getDeepLink();
        if (deepLink != null) {
            openUrl = deepLink.getOpenUrl();
        }
        JSONObject extra = new JSONObject();
        // The returned object replaces extra, so every later put and event uses whatever
        // putExtraKey hands back.
        extra = DownloadStatsJson.putExtraKey(extra, downloadInfo);
        // Added before the first event and never removed, so this pair also appears in every later
        // event built from extra.
        DownloadUtils.putSafely(extra, decrypt_string.decrypt(new int[]{64275, 114, 99, 99, 127, 122, 125, 120, 76, 96, 124, 102, 97, 112, 118}), decrypt_string.decrypt(new int[]{12363, 40, 39, 34, 40, 32, 20, 41, 50, 20, 56, 47, 32}));
        // This start event is sent before any resolution is tried, so it is reported even when
        // nothing opens.
        DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{35576, 153, 136, 136, 148, 145, 150, 147, 167, 155, 148, 145, 155, 147}), extra, downloadInfo);
        boolean hasJumped;
        // Set to 1 only when the status-0 click event below has been sent. The final check then
        // skips the status-2 click event, so one call sends at most one of the two.
        int showCard = 0;

        // Type 2 means the URL attempt failed and triggers the package fallback. The switch below
        // reads only the last result, whichever attempt produced it.
        DownloadResult result = AppLinkResolver.resolveByUrl(
                openUrl,
                downloadInfo);

        // type 2: the open url failed, fall back to resolving by package name
        if (result.getType() == 2) {
            // A failure event is sent only when there was a URL to fail; a null or empty openUrl
            // falls back silently.
            if (!TextUtils.isEmpty(openUrl)) {
                onDeepLinkOpenFailed(decrypt_string.decrypt(new int[]{19358, 252, 231, 193, 235, 236, 242}), result, extra, downloadInfo);
            }
            // Replaces result, so the URL failure reaches the switch only through the event
            // already sent.
            result = AppLinkResolver.resolveByPackage(
                    DownloadGlobals.getContext(),
                    downloadInfo.model.getPackageName(),
                    downloadInfo);
        }

        // Runs only when DownloadCache has no ad for modelId and the global extra JSON holds
        // exactly 1 under this key. optInt yields 0 for a missing key, so an absent setting turns
        // this branch off.
        if (isTaskAbsent(downloadInfo.modelId) && DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{19285, 57, 60, 59, 62, 10, 52, 49, 10, 54, 57, 60, 54, 62, 10, 48, 35, 48, 59, 33})) == 1) {
            // The funnel type can be set only on an AdDownloadModel; other model types skip this
            // step and still get the click event.
            if (downloadInfo.model instanceof AdDownloadModel) {
                ((AdDownloadModel) downloadInfo.model).setFunnelType(4);
            }

            // Click event with status 0 for a task the cache does not know yet.
            DownloadEventReporter.getInstance().sendClickEvent(downloadInfo.modelId, 0);

            showCard = 1;
        }

        // 1 means a deep link opened, 3 means the store opened, and 4 means the store failed.
        // Every other value, including a type 2 left over from the package fallback, falls to the
        // default branch.
        switch (result.getType()) {
            case 1: {
                onDeepLinkOpened(decrypt_string.decrypt(new int[]{19358, 252, 231, 193, 235, 236, 242}), extra, downloadInfo);
                hasJumped = true;
                break;
            }
            case 3: {
                onMarketOpened(decrypt_string.decrypt(new int[]{2880, 34, 57, 31, 48, 33, 35, 43, 33, 39, 37}), extra, downloadInfo);
                hasJumped = true;
                break;
            }
            case 4: {
                onMarketOpenFailed(decrypt_string.decrypt(new int[]{2880, 34, 57, 31, 48, 33, 35, 43, 33, 39, 37}), result, extra, downloadInfo);
                hasJumped = false;
                break;
            }
            // No event is sent here, only an info log, so a total failure after the fallback
            // leaves only the start event and any URL failure event.
            default: {
                hasJumped = false;
                ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{36025, 248, 201, 201, 245, 208, 215, 210, 250, 213, 208, 218, 210, 153, 221, 220, 223, 216, 204, 213, 205}));
            }
        }

        // Sends the status-2 click event when a jump happened, no status-0 event was sent, and
        // either setting one is on with no record for (modelId, logExtra) or setting two is on.
        // Example: hasJumped true, showCard 0, setting one on, record present and setting two off
        // gives false, so no event is sent.
        if (hasJumped && showCard == 0 && ((DownloadDatabase.getInstance().isSettingOne() && !DownloadDatabase.getInstance().hasRecord(downloadInfo.modelId, downloadInfo.model.getLogExtra())) || DownloadDatabase.getInstance().isSettingTwo())) {
            DownloadEventReporter.getInstance().sendClickEvent(downloadInfo.modelId, 2);
        }
        return hasJumped;
    }

    /**
     * Runs the same URL-then-package flow as tryOpenDeepLink for an AdDownloadInfo. It sends no
     * click events and returns nothing, so callers cannot tell whether anything opened.
     */
    public static void openAd(AdDownloadInfo downloadInfo) {
        String openUrl = downloadInfo.getOpenUrl();
        JSONObject extra = new JSONObject();
        // Unlike tryOpenDeepLink, the stats are written into the fresh object in place and extra
        // is not reassigned.
        DownloadStatsJson.putAdModelStats(downloadInfo, extra);
        DownloadUtils.putSafely(extra, decrypt_string.decrypt(new int[]{32321, 32, 49, 49, 45, 40, 47, 42, 30, 50, 46, 52, 51, 34, 36}),
                decrypt_string.decrypt(new int[]{54679, 249, 248, 227, 254, 241, 238, 200, 244, 251, 254, 244, 252, 200, 245, 238, 200, 228, 243, 252}));
        DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{13453, 236, 253, 253, 225, 228, 227, 230, 210, 238, 225, 228, 238, 230}), extra, downloadInfo);
        DownloadResult result = AppLinkResolver.resolveByUrl(
                openUrl,
                downloadInfo);

        // As in tryOpenDeepLink, type 2 triggers the fallback, and a failure event is sent only
        // when a URL was actually tried.
        if (result.getType() == 2) {
            if (!TextUtils.isEmpty(openUrl)) {
                onDeepLinkOpenFailed(decrypt_string.decrypt(new int[]{47506, 252, 253, 230, 251, 244, 235, 205, 240, 235, 205, 231, 224, 254}), result, extra, downloadInfo);
            }
            result = AppLinkResolver.resolveByPackage(
                    DownloadGlobals.getContext(),
                    downloadInfo.getPackageName(),
                    downloadInfo);
        }
        // Same mapping as tryOpenDeepLink: 1 and 3 go to the success handlers, 4 goes to the store
        // failure handler, and anything else is only logged.
        switch (result.getType()) {
            case 1: {
                onDeepLinkOpened(decrypt_string.decrypt(new int[]{47506, 252, 253, 230, 251, 244, 235, 205, 240, 235, 205, 231, 224, 254}), extra, downloadInfo);
                break;
            }
            case 3: {
                onMarketOpened(decrypt_string.decrypt(new int[]{54245, 139, 138, 145, 140, 131, 156, 186, 135, 156, 186, 149, 132, 134, 142, 132, 130, 128}), extra, downloadInfo);
                break;
            }
            case 4: {
                onMarketOpenFailed(decrypt_string.decrypt(new int[]{54245, 139, 138, 145, 140, 131, 156, 186, 135, 156, 186, 149, 132, 134, 142, 132, 130, 128}), result, extra, downloadInfo);
                break;
            }
            default: {
                ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{54948, 229, 212, 212, 232, 205, 202, 207, 231, 200, 205, 199, 207, 234, 203, 208, 205, 194, 205, 199, 197, 208, 205, 203, 202, 132, 192, 193, 194, 197, 209, 200, 208}));
            }
        }
    }

    /**
     * Same flow as openAd, except that the ad's open URL is used only when a downloader setting
     * equals 1. Otherwise resolveByUrl gets null and the result comes from the package fallback. A
     * null argument returns at once with no event.
     */
    public static void openAdWithCheck(AdDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        String openUrl = null;
        // Any value other than 1 leaves openUrl null. The failure event at the fallback is then
        // skipped, because nothing was tried.
        if (DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{49320, 201, 216, 216, 247, 196, 193, 198, 195, 247, 199, 216, 220})) == 1) {
            openUrl = downloadInfo.getOpenUrl();
        }
        JSONObject extra = new JSONObject();
        DownloadStatsJson.putAdModelStats(downloadInfo, extra);
        DownloadUtils.putSafely(extra, decrypt_string.decrypt(new int[]{61050, 27, 10, 10, 22, 19, 20, 17, 37, 9, 21, 15, 8, 25, 31}),
                decrypt_string.decrypt(new int[]{4187, 63, 50, 58, 55, 52, 60, 4, 56, 55, 50, 56, 48, 4, 57, 34, 4, 40, 63, 48}));
        DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{20329, 8, 25, 25, 5, 0, 7, 2, 54, 10, 5, 0, 10, 2}), extra, downloadInfo);
        DownloadResult result = AppLinkResolver.resolveByUrl(
                openUrl,
                downloadInfo);

        if (result.getType() == 2) {
            // Because openUrl can be null here even when the ad has a URL, this guard also hides
            // URL failures while the setting is off.
            if (!TextUtils.isEmpty(openUrl)) {
                onDeepLinkOpenFailed(decrypt_string.decrypt(new int[]{33420, 232, 229, 237, 224, 227, 235, 211, 238, 245, 211, 249, 254, 224}), result, extra, downloadInfo);
            }
            result = AppLinkResolver.resolveByPackage(
                    DownloadGlobals.getContext(),
                    downloadInfo.getPackageName(),
                    downloadInfo);
        }
        switch (result.getType()) {
            case 1: {
                onDeepLinkOpened(decrypt_string.decrypt(new int[]{33420, 232, 229, 237, 224, 227, 235, 211, 238, 245, 211, 249, 254, 224}), extra, downloadInfo);
                break;
            }
            case 3: {
                onMarketOpened(decrypt_string.decrypt(new int[]{12594, 86, 91, 83, 94, 93, 85, 109, 80, 75, 109, 66, 83, 81, 89, 83, 85, 87}), extra, downloadInfo);
                break;
            }
            case 4: {
                onMarketOpenFailed(decrypt_string.decrypt(new int[]{12594, 86, 91, 83, 94, 93, 85, 109, 80, 75, 109, 66, 83, 81, 89, 83, 85, 87}), result, extra, downloadInfo);
                break;
            }
            default: {
                ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{9764, 101, 84, 84, 104, 77, 74, 79, 103, 72, 77, 71, 79, 96, 77, 69, 72, 75, 67, 4, 64, 65, 66, 69, 81, 72, 80}));
            }
        }
    }

    /**
     * Returns true only for type 1 or type 3 from resolveForAd. Only the download status and the
     * two URL emptiness checks can end the call early; once past them, every path dismisses the
     * notification and sends a start event.
     */
    public static boolean openByType(String openUrl, AdDownloadInfo downloadInfo) {
        // A status that fails DownloadHelper's check returns false before any event or
        // notification change.
        if (!DownloadHelper.isStatusTwoOrOne(downloadInfo.getDownloadStatus())) {
            return false;
        }
        // Both must be empty to stop here. Note that the openUrl parameter is used only in this
        // check, and resolveForAd below always receives downloadInfo.getOpenUrl().
        if (TextUtils.isEmpty(downloadInfo.getOpenUrl()) && TextUtils.isEmpty(openUrl)) {
            return false;
        }
        // The notification for this download source is dismissed before resolution, so it is gone
        // even if the open then fails.
        DownloadNotificationManager.getInstance().dismissNotification(downloadInfo.getDownloadSource());

        JSONObject extra = new JSONObject();
        DownloadStatsJson.putAdModelStats(downloadInfo, extra);
        DownloadUtils.putSafely(extra, decrypt_string.decrypt(new int[]{39746, 35, 50, 50, 46, 43, 44, 41, 29, 49, 45, 55, 48, 33, 39}), decrypt_string.decrypt(new int[]{2078, 127, 107, 106, 113, 65, 125, 114, 119, 125, 117}));
        // The start event goes through sendSimpleEvent and does not carry extra; the keys put
        // above reach only the handler events that follow.
        DownloadEventReporter.getInstance().sendSimpleEvent(
                decrypt_string.decrypt(new int[]{59942, 71, 86, 86, 74, 79, 72, 77, 121, 69, 74, 79, 69, 77}),
                downloadInfo);
        // resolveForAd takes the URL and the package name in one call, so unlike the other entry
        // methods there is no separate fallback and type 2 is a final result.
        DownloadResult result = AppLinkResolver.resolveForAd(
                downloadInfo,
                downloadInfo.getOpenUrl(),
                downloadInfo.getPackageName());

        // The same open type string labels both the deep-link success and the deep-link failure
        // event.
        String openAppType = decrypt_string.decrypt(new int[]{11525, 100, 112, 113, 106, 90, 103, 124, 90, 112, 119, 105});
        switch (result.getType()) {
            case 1: {
                onDeepLinkOpened(openAppType, extra, downloadInfo);
                return true;
            }
            case 2: {
                onDeepLinkOpenFailed(openAppType, result, extra, downloadInfo);
                return false;
            }
            case 3: {
                onMarketOpened(decrypt_string.decrypt(new int[]{54351, 46, 58, 59, 32, 16, 45, 54, 16, 63, 46, 44, 36, 46, 40, 42}), extra, downloadInfo);
                return true;
            }
            case 4: {
                onMarketOpenFailed(decrypt_string.decrypt(new int[]{54351, 46, 58, 59, 32, 16, 45, 54, 16, 63, 46, 44, 36, 46, 40, 42}), result, extra, downloadInfo);
                return false;
            }
            // Any other type, such as 5, 6 or 7, returns false without an event.
            default: {
                return false;
            }
        }
    }

    /**
     * Adds the open type and the download scene to extra, then sends the store-opened event. For
     * four specific open types it then either schedules a delayed success check or notifies the
     * global event listener right away.
     */
    public static void onMarketOpened(String openType, JSONObject extra, AdInfo open) {
        DownloadUtils.putSafely(extra,
                decrypt_string.decrypt(new int[]{50717, 124, 109, 109, 113, 116, 115, 118, 66, 110, 114, 104, 111, 126, 120}), openType);
        // The scene is passed boxed as read from open, with no default applied here.
        Integer mode = open.getDownloadScene();
        DownloadUtils.putSafely(extra,
                decrypt_string.decrypt(new int[]{1929, 237, 230, 254, 231, 229, 230, 232, 237, 214, 250, 234, 236, 231, 236}), mode);

        DownloadEventReporter.getInstance().sendEventWithExtra(
                decrypt_string.decrypt(new int[]{62912, 164, 165, 165, 176, 172, 169, 174, 171, 159, 161, 176, 176, 159, 175, 176, 165, 174}),
                extra, open);

        // Follow-up work happens only when openType equals one of these four constants; any other
        // type ends after the event above.
        if (openType.equals(decrypt_string.decrypt(new int[]{35801, 183, 182, 173, 176, 191, 160, 134, 187, 160, 134, 169, 184, 186, 178, 184, 190, 188}))
                || openType.equals(decrypt_string.decrypt(new int[]{19321, 24, 12, 13, 22, 38, 27, 0, 38, 9, 24, 26, 18, 24, 30, 28}))
                || openType.equals(decrypt_string.decrypt(new int[]{60547, 225, 250, 220, 243, 226, 224, 232, 226, 228, 230}))
                || openType.equals(decrypt_string.decrypt(new int[]{28692, 112, 125, 117, 120, 123, 115, 75, 118, 109, 75, 100, 117, 119, 127, 117, 115, 113}))) {
            // Reads bit 0 of an integer in the global extra JSON. Example: 5 (binary 101) & 1
            // gives 1, which takes the delayed-check path; 4 (binary 100) gives 0, which takes the
            // listener path; a missing key reads as 0.
            int isOpenAll = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{46051, 128, 139, 134, 128, 136, 188, 130, 147, 147, 143, 138, 141, 136, 188, 142, 140, 135, 134})) & 1;
            if (isOpenAll != 0) {
                // The flag is added before the callback captures extra, so both callback events
                // carry it.
                DownloadUtils.putSafely(extra, decrypt_string.decrypt(new int[]{20495, 108, 103, 106, 108, 100, 80, 110, 127, 127, 99, 102, 97, 100, 80, 125, 106, 124, 122, 99, 123, 80, 109, 118, 80, 124, 107, 100}), 1);
                final JSONObject wrappedExtra = extra;
                OpenCallback callback = new OpenCallback() {
                    @Override
                    public void onResult(boolean success) {
                        // The event name depends on the success flag that CheckTimer passes in;
                        // both names use the same extra and the same AdInfo.
                        DownloadEventReporter.getInstance().sendEventWithExtra(
                                success ? decrypt_string.decrypt(new int[]{38146, 102, 103, 103, 114, 110, 107, 108, 105, 93, 113, 119, 97, 97, 103, 113, 113})
                                        :
                                        decrypt_string.decrypt(new int[]{32388, 224, 225, 225, 244, 232, 237, 234, 239, 219, 226, 229, 237, 232, 225, 224}),

                                wrappedExtra, open);
                        if (success) {
                            // The redirect listener is called only on success, with 0 as its last
                            // argument; onAppOpened passes 2 in the same slot.
                            DownloadGlobals.getRedirectListener().onRedirect(DownloadGlobals.getContext(), open.getDownloadModel(), open.getDownloadController(), open.getDownloadEventConfig(), open.getPackageName(), 0);
                        }
                    }
                };
                // Uses CheckTimer's default delay, whereas onAppOpened uses
                // checkWithConfiguredDelay.
                CheckTimer.getInstance().checkWithDefaultDelay(callback);
            } else {
                // With the bit clear, the listener is told at once with the raw openType, and no
                // later success or failure event is sent.
                DownloadGlobals.getEventListener().onEventWithExtra(
                        DownloadGlobals.getContext(),
                        open.getDownloadModel(),
                        open.getDownloadController(),
                        open.getDownloadEventConfig(),
                        open.getPackageName(),
                        openType);
            }
        }
    }

    /**
     * Works like onMarketOpened, but with the deep-link-opened event name and its own four
     * qualifying open types. The same bit 0 of the global extra JSON picks between the delayed
     * check and the immediate listener call.
     */
    public static void onDeepLinkOpened(String openType, JSONObject extra, AdInfo open) {
        DownloadUtils.putSafely(extra,
                decrypt_string.decrypt(new int[]{31040, 33, 48, 48, 44, 41, 46, 43, 31, 51, 47, 53, 50, 35, 37}), openType);
        Integer mode = open.getDownloadScene();
        DownloadUtils.putSafely(extra,
                decrypt_string.decrypt(new int[]{46511, 203, 192, 216, 193, 195, 192, 206, 203, 240, 220, 204, 202, 193, 202}), mode);

        DownloadEventReporter.getInstance().sendEventWithExtra(
                decrypt_string.decrypt(new int[]{2278, 130, 131, 131, 150, 138, 143, 136, 141, 185, 147, 148, 138, 185, 137, 150, 131, 136}),
                extra, open);

        if (openType.equals(decrypt_string.decrypt(new int[]{37321, 168, 188, 189, 166, 150, 171, 176, 150, 188, 187, 165}))
                || openType.equals(decrypt_string.decrypt(new int[]{40603, 249, 226, 196, 238, 233, 247}))
                || openType.equals(decrypt_string.decrypt(new int[]{45231, 193, 192, 219, 198, 201, 214, 240, 205, 214, 240, 218, 221, 195}))
                || openType.equals(decrypt_string.decrypt(new int[]{52761, 125, 112, 120, 117, 118, 126, 70, 123, 96, 70, 108, 107, 117}))) {
            // Same bit test as in onMarketOpened: bit 0 set means a delayed check, clear means an
            // immediate listener call.
            int isOpenAll = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{23183, 236, 231, 234, 236, 228, 208, 238, 255, 255, 227, 230, 225, 228, 208, 226, 224, 235, 234})) & 1;
            if (isOpenAll != 0) {
                DownloadUtils.putSafely(extra, decrypt_string.decrypt(new int[]{57405, 94, 85, 88, 94, 86, 98, 92, 77, 77, 81, 84, 83, 86, 98, 79, 88, 78, 72, 81, 73, 98, 95, 68, 98, 78, 89, 86}), 1);
                final JSONObject wrappedExtra = extra;
                OpenCallback callback = new OpenCallback() {
                    @Override
                    public void onResult(boolean success) {
                        DownloadEventReporter.getInstance().sendEventWithExtra(
                                success ? decrypt_string.decrypt(new int[]{24874, 78, 79, 79, 90, 70, 67, 68, 65, 117, 89, 95, 73, 73, 79, 89, 89})
                                        :

                                        decrypt_string.decrypt(new int[]{47572, 176, 177, 177, 164, 184, 189, 186, 191, 139, 178, 181, 189, 184, 177, 176}),
                                wrappedExtra, open);
                        if (success) {
                            DownloadGlobals.getRedirectListener().onRedirect(DownloadGlobals.getContext(), open.getDownloadModel(), open.getDownloadController(), open.getDownloadEventConfig(), open.getPackageName(), 0);
                        }
                    }
                };
                CheckTimer.getInstance().checkWithDefaultDelay(callback);
            } else {
                DownloadGlobals.getEventListener().onEventWithExtra(
                        DownloadGlobals.getContext(),
                        open.getDownloadModel(),
                        open.getDownloadController(),
                        open.getDownloadEventConfig(),
                        open.getPackageName(),
                        openType);
            }
        }
    }


    /**
     * Adds the open type, the result's error code and the download scene to the shared extra, then
     * sends one store-failure event. No callback or listener call follows.
     */
    public static void onMarketOpenFailed(String openType, DownloadResult result, JSONObject extra, AdInfo open) {
        DownloadUtils.putSafely(extra,
                decrypt_string.decrypt(new int[]{11603, 50, 35, 35, 63, 58, 61, 56, 12, 32, 60, 38, 33, 48, 54}), openType);
        Integer errorCode = result.getErrorCode();
        DownloadUtils.putSafely(extra,
                decrypt_string.decrypt(new int[]{11833, 92, 75, 75, 86, 75, 102, 90, 86, 93, 92}), errorCode);

        Integer mode = open.getDownloadScene();
        DownloadUtils.putSafely(extra,
                decrypt_string.decrypt(new int[]{31083, 15, 4, 28, 5, 7, 4, 10, 15, 52, 24, 8, 14, 5, 14}), mode);

        DownloadEventReporter.getInstance().sendEventWithExtra(
                decrypt_string.decrypt(new int[]{46890, 78, 79, 79, 90, 70, 67, 68, 65, 117, 75, 90, 90, 117, 69, 90, 79, 68, 117, 76, 75, 67, 70}),
                extra, open);
    }

    /**
     * Deep-link counterpart of onMarketOpenFailed. Its keys stay on extra, so callers that reuse
     * extra afterwards, as tryOpenDeepLink does, send them in later events too.
     */
    public static void onDeepLinkOpenFailed(String openType, DownloadResult result, JSONObject extra, AdInfo open) {
        DownloadUtils.putSafely(extra,
                decrypt_string.decrypt(new int[]{6173, 124, 109, 109, 113, 116, 115, 118, 66, 110, 114, 104, 111, 126, 120}), openType);
        Integer errorCode = result.getErrorCode();
        DownloadUtils.putSafely(extra,
                decrypt_string.decrypt(new int[]{25278, 219, 204, 204, 209, 204, 225, 221, 209, 218, 219}), errorCode);

        Integer mode = open.getDownloadScene();
        DownloadUtils.putSafely(extra,
                decrypt_string.decrypt(new int[]{46050, 134, 141, 149, 140, 142, 141, 131, 134, 189, 145, 129, 135, 140, 135}), mode);

        DownloadEventReporter.getInstance().sendEventWithExtra(
                decrypt_string.decrypt(new int[]{54251, 143, 142, 142, 155, 135, 130, 133, 128, 180, 158, 153, 135, 180, 132, 155, 142, 133, 180, 141, 138, 130, 135}),
                extra, open);
    }

    /**
     * Resolves the installed app for the model's package. Type 6 sends a failure event and returns
     * false. Type 5 runs onAppOpened and falls through to type 7, and both then send a click event
     * with the caller's downloadStatus and return true. Any other type returns false.
     */
    public static boolean handleLinkResult(DownloadModelBundle downloadInfo, int downloadStatus) {
        JSONObject extra = new JSONObject();
        Integer mode = downloadInfo.getDownloadScene();
        // The key is kept in a local so the type-6 branch can write the scene under the same key
        // again.
        String modeKey = decrypt_string.decrypt(new int[]{64431, 203, 192, 216, 193, 195, 192, 206, 203, 240, 220, 204, 202, 193, 202});
        DownloadUtils.putSafely(extra, modeKey, mode);

        DownloadEventReporter.getInstance().sendEventWithExtra(
                decrypt_string.decrypt(new int[]{46910, 83, 95, 76, 85, 91, 74, 97, 93, 82, 87, 93, 85, 97, 81, 78, 91, 80}),
                extra, downloadInfo);

        DownloadResult result = AppLinkResolver.resolveInstalled(
                DownloadGlobals.getContext(),
                downloadInfo,
                downloadInfo.model.getPackageName());
        // Passes the result's own open type and a constant fallback to firstNonEmpty; the chosen
        // value is used only by the type-5 branch.
        String openType = DownloadUtils.firstNonEmpty(new String[]{result.getOpenType(), decrypt_string.decrypt(new int[]{64709, 170, 181, 160, 171, 154, 168, 164, 183, 174, 160, 177})});
        switch (result.getType()) {
            // Failure path: the error code is added, the scene is re-read, and one failure event
            // is sent.
            case 6: {
                Integer errorCode = result.getErrorCode();
                DownloadUtils.putSafely(extra,
                        decrypt_string.decrypt(new int[]{33767, 130, 149, 149, 136, 149, 184, 132, 136, 131, 130}), errorCode);

                // Re-reads the scene and writes it under the same key, overwriting the value put
                // at the start of the method.
                mode = downloadInfo.getDownloadScene();
                DownloadUtils.putSafely(extra, modeKey, mode);

                DownloadEventReporter.getInstance().sendEventWithExtra(
                        decrypt_string.decrypt(new int[]{11165, 240, 252, 239, 246, 248, 233, 194, 242, 237, 248, 243, 194, 251, 252, 244, 241, 248, 249}),
                        extra, downloadInfo);

                return false;
            }
            case 5: {
                // Passes true, so onAppOpened sends its own start event. There is no break, so
                // execution continues into the type-7 click event.
                onAppOpened(openType, extra, downloadInfo, true);
            }
            // falls through
            case 7: {
                // Unlike tryOpenDeepLink, which sends status 0 or 2, the status sent here comes
                // from the caller.
                DownloadEventReporter.getInstance().sendClickEvent(downloadInfo.modelId, downloadStatus);
                return true;
            }
            default: {
                return false;
            }
        }
    }


    /**
     * Reports an app open, then schedules a delayed check or notifies the listener, and finally
     * stores an ad record and triggers click handling. The whole body sits in one try block, so
     * any exception skips the remaining steps and is passed to ExceptionReporter under the tag
     * string.
     */
    public static void onAppOpened(String openType, JSONObject extra, DownloadModelBundle downloadInfo, boolean shouldReport) {
        String tag = decrypt_string.decrypt(new int[]{53118, 17, 16, 51, 31, 12, 21, 27, 10, 45, 11, 29, 29, 27, 13, 13});
        try {
            // A null extra is allowed; a fresh object takes its place so the puts below always
            // have a target.
            if (extra == null) {
                extra = new JSONObject();
            }
            DownloadUtils.putSafely(extra,
                    decrypt_string.decrypt(new int[]{3773, 220, 205, 205, 209, 212, 211, 214, 226, 206, 210, 200, 207, 222, 216}), openType);
            DownloadUtils.putSafely(extra,
                    decrypt_string.decrypt(new int[]{37066, 174, 165, 189, 164, 166, 165, 171, 174, 149, 185, 169, 175, 164, 175}), downloadInfo.getDownloadScene());
            // shouldReport gates only this start event. The cache update and the click handling
            // below run either way.
            if (shouldReport) {
                DownloadEventReporter.getInstance().sendEventWithExtra(
                        decrypt_string.decrypt(new int[]{34027, 134, 138, 153, 128, 142, 159, 180, 132, 155, 142, 133, 180, 152, 158, 136, 136, 142, 152, 152}),
                        extra, downloadInfo);
            }
            AdDownloadInfo adInfo = null;
            JSONObject wrappedDownloadConfig = DownloadGlobals.getExtraJson();
            // Tests bit 2 (mask 4) of an integer in the global extra JSON. Example: 6 (binary 110)
            // & 4 gives 4, which takes the delayed path; 3 (binary 011) gives 0, which notifies
            // the listener.
            int showLimitOpenAdInfo = wrappedDownloadConfig.optInt(decrypt_string.decrypt(new int[]{21726, 189, 182, 187, 189, 181, 129, 191, 174, 174, 178, 183, 176, 181, 129, 179, 177, 186, 187})) & 4;
            if (showLimitOpenAdInfo != 0) {

                // These locals give the callback fixed references to the extra object and the
                // bundle for when it runs later.
                final JSONObject extraData = extra;
                final DownloadModelBundle info = downloadInfo;
                CheckTimer.getInstance().checkWithConfiguredDelay(new OpenCallback() {
                    @Override
                    public void onResult(boolean success) {
                        // On failure, and only when openType differs from this constant, it
                        // resolves a URI built from a constant prefix plus the package name.
                        // trackOpenResult can call onAppOpened again for a type-5 result, which
                        // can schedule another check.
                        if (!success && !decrypt_string.decrypt(new int[]{36251, 244, 235, 254, 245, 196, 246, 250, 233, 240, 254, 239}).equals(openType)) {

                            DownloadResult result = AppLinkResolver.resolveUri(
                                    DownloadGlobals.getContext(),
                                    Uri.parse(decrypt_string.decrypt(new int[]{59682, 79, 67, 80, 73, 71, 86, 24, 13, 13, 70, 71, 86, 67, 75, 78, 81, 29, 75, 70, 31}) + info.getPackageName()));
                            // Passes false, so a nested onAppOpened skips its start event.
                            DeepLinkOpener.trackOpenResult(result, info, false);

                        }
                        // Unlike the other success and failure reports in this class, this one
                        // uses sendEventWithParams.
                        DownloadEventReporter.getInstance().sendEventWithParams(
                                success ? decrypt_string.decrypt(new int[]{25189, 8, 4, 23, 14, 0, 17, 58, 1, 0, 9, 4, 28, 58, 22, 16, 6, 6, 0, 22, 22})
                                        :
                                        decrypt_string.decrypt(new int[]{61122, 175, 163, 176, 169, 167, 182, 157, 166, 167, 174, 163, 187, 157, 164, 163, 171, 174, 167, 166}),

                                extraData, info);
                        if (success) {
                            // On success, calls the redirect listener with 2 as its last argument,
                            // reading model, controller and eventConfig straight from the bundle
                            // fields.
                            DownloadGlobals.getRedirectListener().onRedirect(DownloadGlobals.getContext(), info.model, info.controller, info.eventConfig, info.model.getPackageName(), 2);

                        }
                    }
                });

            } else {
                // With bit 2 clear, the listener gets the open type at once and no success check
                // is scheduled.
                DownloadGlobals.getEventListener().onEventWithExtra(
                        DownloadGlobals.getContext(),
                        downloadInfo.model,
                        downloadInfo.controller,
                        downloadInfo.eventConfig,
                        downloadInfo.model.getPackageName(),
                        openType
                );

            }

            // A cached ad with the same package name is reused, so an existing record is updated
            // rather than a second one created.
            AdDownloadInfo findAd = DownloadCache.getInstance().findAdByPackageName(downloadInfo.model.getPackageName());
            if (findAd != null) {
                StepLogger.getInstance().logDebug(logTag, tag, decrypt_string.decrypt(new int[]{13856, 90982, 92343, 90394, 86095, 12, 84275, 93560, 96269, 93138, 86313, 110, 65, 84, 73, 86, 69, 100, 79, 87, 78, 76, 79, 65, 68, 109, 79, 68, 69, 76, 114064, 92533, 12, 113147, 114284, 93997, 82696}));
                adInfo = findAd;
            } else {
                StepLogger.getInstance().logDebug(logTag, tag, decrypt_string.decrypt(new int[]{34178, 118980, 121621, 119480, 123885, 174, 129681, 122586, 117679, 125219, 123531, 127866, 121622, 127750, 204, 227, 246, 235, 244, 231, 198, 237, 245, 236, 238, 237, 227, 230, 207, 237, 230, 231, 238, 174, 70274, 68611, 122930, 121720}));
                // No cached match: a new record is built from the bundle's model, eventConfig and
                // controller.
                adInfo = new AdDownloadInfo(downloadInfo.model, downloadInfo.eventConfig, downloadInfo.controller);
            }

            // These four values and the current time are set on either the reused or the new
            // record before it goes back into the cache.
            adInfo.setLinkMode(2);
            adInfo.setLastUpdateTime(System.currentTimeMillis());
            adInfo.setDownloadScene(4);
            adInfo.setEventType(2);
            // Stored only after all the setters have run, so the cache receives the updated
            // values.
            DownloadCache.getInstance().addAd(adInfo);
            StepLogger.getInstance().logDebug(logTag, tag, decrypt_string.decrypt(new int[]{48830, 120446, 119797, 126094, 78669, 125944, 122921, 122030, 125985, 127029, 127048, 146, 126840, 124857, 123326, 124789, 120446, 119797, 124215, 79483, 79602, 127108}));
            // Click handling runs last, after the cache already holds the record.
            DownloadEventHandler.getInstance().handleAdClick(downloadInfo, adInfo);
        } catch (Exception e) {
            ExceptionReporter.getInstance().handleException(e, tag);
        }
    }

    /**
     * Reports a resolution result. Type 6 sends a failure event with the error code and scene.
     * Type 5 hands off to onAppOpened with the given shouldReport. Any other type sends nothing.
     */
    public static void trackOpenResult(DownloadResult result, DownloadModelBundle downloadInfo, boolean shouldReport) {
        // Passes the result's own open type and a constant fallback to firstNonEmpty; only the
        // type-5 branch uses the chosen value.
        String openType = DownloadUtils.firstNonEmpty(new String[]{result.getOpenType(), decrypt_string.decrypt(new int[]{48571, 212, 203, 222, 213, 228, 214, 218, 201, 208, 222, 207})});
        JSONObject extra = new JSONObject();
        // This fixed pair is put first, so it travels with both the type-6 failure event and the
        // type-5 onAppOpened path.
        DownloadUtils.putSafely(extra, decrypt_string.decrypt(new int[]{3345, 101, 101, 117, 126, 102, 127, 125, 126, 112, 117, 116, 99, 78, 101, 104, 97, 116}), decrypt_string.decrypt(new int[]{13177, 27, 24, 26, 18, 12, 9}));

        switch (result.getType()) {
            case 6: {
                Integer errorCode = result.getErrorCode();
                DownloadUtils.putSafely(extra,
                        decrypt_string.decrypt(new int[]{33165, 232, 255, 255, 226, 255, 210, 238, 226, 233, 232}), errorCode);

                Integer mode = downloadInfo.getDownloadScene();
                DownloadUtils.putSafely(extra,
                        decrypt_string.decrypt(new int[]{1277, 153, 146, 138, 147, 145, 146, 156, 153, 162, 142, 158, 152, 147, 152}), mode);

                DownloadEventReporter.getInstance().sendEventWithExtra(
                        decrypt_string.decrypt(new int[]{7027, 30, 18, 1, 24, 22, 7, 44, 28, 3, 22, 29, 44, 21, 18, 26, 31, 22, 23}),
                        extra, downloadInfo);
                break;
            }

            case 5: {
                onAppOpened(openType, extra, downloadInfo, shouldReport);
                break;
            }
            // Any other type leaves extra unused and sends no event.
            default:
        }
    }

    /**
     * Returns true when DownloadCache has no ad stored under the id; tryOpenDeepLink uses it to
     * decide whether to send a status-0 click event.
     */
    public static boolean isTaskAbsent(long id) {
        AdDownloadInfo info = DownloadCache.getInstance().getAd(id);
        return info == null;
    }
}
