/*
 * Delays the start of an ad download. startDownload runs the continuation at once when the feature
 * is off or unsupported. Otherwise it finds or caches the AdDownloadInfo for the model's URL,
 * takes a delay from the caller or from a fetched response header, and posts a timeout runnable on
 * the handler. handleDelayedDownload checks a computed deadline, reports events, cleans old files,
 * registers a lifecycle listener and may show an intercept dialog instead of continuing.
 * setDownloadModel must be called before startDownload, which reads the model's URL.
 */
package com.ss.android.downloadlib.addownload;

import android.os.Handler;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cleanup.DownloadStateManager;
import com.ss.android.downloadlib.addownload.cleanup.FileCleaner;
import com.ss.android.downloadlib.addownload.cleanup.CommonDownloadLifecycleCallback;
import com.ss.android.downloadlib.addownload.store.AdRecordStore;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.addownload.store.DownloadModelBundle;
import com.ss.android.downloadlib.db.DownloadEventReporter;
import com.ss.android.downloadlib.jump.DownloadSettings;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.HeaderCallback;
import com.ss.android.socialbase.downloader.network.headers.HeaderFetcher;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载开始前的延迟处理器。
 * 配置开启时：延迟回调，必要时登记监听并交由插件弹出对话框；
 * 配置关闭时：直接回调
 */
public class DownloadStarter {
    /**
     * The timeout runnable and any deferred continuation are posted to this handler.
     */
    private Handler handler;
    /**
     * startDownload dereferences this bundle, so it must be set before each start.
     */
    private DownloadModelBundle downloadModel;
    /**
     * startDownload resets it to false. Within this class only setStarted can set it true.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    DownloadStarter(Handler handler) {
        this.handler = handler;
    }

    public void setDownloadModel(DownloadModelBundle downloadModel) {
        this.downloadModel = downloadModel;
    }

    public boolean isStarted() {
        return started.get();
    }

    public void setStarted(boolean started) {
        this.started.set(started);
    }

    /**
     * 工作流：
     *   1. 开关判断：未开 → 直接回调
     *   2. 使用传入的延迟，或从响应头解析延迟后处理
     *   3. 配置的超时到达且尚未处理 → 回调
     */
    void startDownload(final int apkId, final long clickTime, long postDelay, final AdDownloadHandler.Continuation successContinuation) {
        started.set(false);
        // Without a continuation there is nothing to signal, so the method returns before any
        // lookup or timer.
        if (successContinuation == null) {
            return;
        }
        // With either setting off there is no delay logic at all. The continuation runs
        // synchronously on the calling thread rather than through the handler.
        if (!DownloadSettings.isEnabled(apkId) || !DownloadSettings.isSupported(apkId)) {
            successContinuation.onComplete();
            return;
        }
        // 有配置 → 按配置的超时延迟回调
        long delayedTime = DownloadSettings.getDelayMillis(apkId);
        // Each start gets its own flag. Whichever of its timeout runnable, its header callback or
        // its caller-supplied delay gets here first sets it. The others then see it set and skip,
        // so each start completes the continuation once.
        final AtomicBoolean timeoutDone = new AtomicBoolean(false);
        final String url = downloadModel.model.getDownloadUrl();
        // Reuses the cached ad for this URL, or builds one from the bundle with 0 as the last
        // argument and caches it so later lookups find it.
        AdDownloadInfo ad = DownloadCache.getInstance().findAdByUrl(url);
        if (null == ad) {
            ad = new AdDownloadInfo(downloadModel.model, downloadModel.eventConfig, downloadModel.controller, 0);
            DownloadCache.getInstance().addAd(ad);
        }
        final AdDownloadInfo adDownloadInfo = ad;
        // Cleared on every start. It is set again only if handleDelayedDownload gets a dialog
        // shown.
        adDownloadInfo.setShowing(false);
        if (DownloadGlobals.getPolicyConfig() != null) {
            DownloadGlobals.getPolicyConfig().onStartDownload(adDownloadInfo.getModelId());
        }
        // Drops any lifecycle listener left from an earlier start for this URL, since
        // handleDelayedDownload may register a new one.
        DownloadStateManager.getInstance().unregisterListener(adDownloadInfo.getDownloadUrl());

        final boolean isOpenSnssdkDelay = DownloadSettings.isAllowed(apkId);
        // A caller-supplied delay wins over the header lookup. Its flag is set here, so the timer
        // below then does nothing.
        if (postDelay > 0) {
            timeoutDone.set(true);
            // In this branch handleDelayedDownload runs synchronously on the calling thread.
            this.handleDelayedDownload(apkId, url, postDelay, adDownloadInfo, clickTime, successContinuation);
        } else if (isOpenSnssdkDelay) {
            // Only in this branch does the configured delay act as a timeout racing the header
            // fetch. The callback runs on whatever thread HeaderFetcher delivers on.
            fetchDelay(url, adDownloadInfo, timeoutDone, new AdDownloadHandler.OnIdResolved() {
                @Override
                public void onIdResolved(long delay) {
                    DownloadStarter.this.handleDelayedDownload(apkId, url, delay, adDownloadInfo, clickTime, successContinuation);
                }
            });
        } else {
            // With neither a caller delay nor a header lookup, the timer is posted with no delay
            // and completes the continuation on a later handler turn.
            delayedTime = 0;
        }
        // In the header branch, delayedTime is the configured delay, so the continuation runs
        // after it if headers have not arrived first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (timeoutDone.get()) {
                    return;
                }
                timeoutDone.set(true);
                successContinuation.onComplete();
            }
        }, delayedTime);
    }

    /**
     * Fetches the URL's headers and hands the parsed delay to the callback, which is called even
     * when the delay is 0. A null callback means no fetch is made.
     */
    private void fetchDelay(final String url, final AdDownloadInfo adInfo, final AtomicBoolean done, final AdDownloadHandler.OnIdResolved callback) {
        if (callback == null) {
            return;
        }
        HeaderFetcher.fetchHeaders(url, new HeaderCallback() {
            @Override
            public void onHeadersFetched(Map<String, String> headMap) {
                // Headers that arrive after the timeout has completed this start are ignored.
                if (done.get()) {
                    return;
                }
                done.set(true);
                long retData = DownloadStarter.this.parseDelay(headMap);
                if (retData > 0) {
                    JSONObject extJson = new JSONObject();
                    try {
                        extJson.putOpt(decrypt_string.decrypt(new int[]{17563, 250, 235, 240, 196, 232, 242, 225, 254}), Long.valueOf(retData));
                        extJson.putOpt(decrypt_string.decrypt(new int[]{35976, 233, 254, 233, 225, 228, 233, 234, 228, 237, 215, 251, 248, 233, 235, 237}), Long.valueOf(DownloadStarter.getCurrentTime()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onIdResolved(retData);
            }
        });
    }

    /**
     * read head
     */
    private long parseDelay(Map<String, String> headMap) {
        // Returns the value of the first header whose name matches the decrypted name, ignoring
        // case, parsed as a long. Null or empty headers give 0, and an unparsable value is printed
        // and also gives 0.
        if (headMap == null || headMap.size() == 0) {
            return 0;
        }
        try {
            for (Map.Entry<String, String> entry : headMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (decrypt_string.decrypt(new int[]{27281, 242, 254, 255, 229, 244, 255, 229, 188, 253, 244, 255, 246, 229, 249}).equalsIgnoreCase(key)) {
                    return Long.parseLong(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void handleDelayedDownload(int apkId, String url, long successDelay, AdDownloadInfo downloadInfo, long clickTime, final AdDownloadHandler.Continuation successContinuation) {
        // Stays false unless every check below passes and the dialog is shown. False leads to the
        // continuation being posted at the end.
        boolean showDialog = false;
        if (successDelay > 0) {
            JSONObject delayedJson = new JSONObject();
            try {
                delayedJson.putOpt(decrypt_string.decrypt(new int[]{21686, 215, 198, 221, 233, 197, 223, 204, 211}), successDelay);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // deadline = (ratio + 1) × delay, truncated to long, + limit − clickTime. Example:
            // ratio 0.5, delay 1000, limit 5000 and clickTime 2000 give 1500 + 5000 − 2000 = 4500.
            // The block runs only while getCurrentTime is below that.
            long deadline = Double.valueOf((DownloadSettings.getRatio(apkId) + 1.0) * successDelay).longValue()
                    + DownloadSettings.getLimit(apkId) - clickTime;
            long currentTime = getCurrentTime();
            if (currentTime < deadline) {
                // Reporting and file cleanup come first. Because cleanup takes time, the clock is
                // read again afterwards.
                reportDelayEvent(downloadInfo, delayedJson, deadline, currentTime);
                reportAdDownloadEnd(downloadInfo);
                long checkTime = getCurrentTime();
                // If cleanup pushed the clock past the deadline, no dialog is tried and the
                // elapsed cleanup time is reported instead.
                if (checkTime < deadline) {
                    // The info is marked pending and a listener is registered for its URL before
                    // the dialog is tried. Both remain even when showDialog returns false.
                    downloadInfo.setPending(true);
                    String adDownloadUrl = downloadInfo.getDownloadUrl();
                    DownloadStateManager.getInstance().registerListener(adDownloadUrl, new CommonDownloadLifecycleCallback() {});
                    showDialog = showDialog(apkId, downloadInfo, url, deadline);
                    if (showDialog) {
                        downloadInfo.setShowing(true);
                    }
                } else {
                    reportDelayTime(downloadInfo, delayedJson, currentTime, checkTime);
                }
            }
        }
        // When no dialog is shown, the continuation is posted rather than called, so it runs on
        // the handler even if this method was reached synchronously.
        if (!showDialog) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    successContinuation.onComplete();
                }
            });
        }
    }


    /**
     * Returns true only when a policy config exists and its showInterceptDialog accepts, and the
     * deadline is passed as deltaTime. Without a policy config it reports an event carrying the
     * value 3 and returns false, so the caller continues the download.
     */
    private boolean showDialog(int apkId, AdDownloadInfo downloadInfo, String finalUrl, long deltaTime) {
        if (!DownloadSettings.isEnabled(apkId)) {
            return false;
        }
        if (DownloadGlobals.getPolicyConfig() != null) {
            if (!DownloadGlobals.getPolicyConfig().showInterceptDialog(apkId, finalUrl, true, deltaTime)) {
                return false;
            }
            return true;
        }
        int dialogIdentify = 3;
        JSONObject extJson = new JSONObject();
        try {
            extJson.putOpt(decrypt_string.decrypt(new int[]{4867, 112, 107, 108, 116, 92, 103, 106, 98, 111, 108, 100, 92, 113, 102, 112, 118, 111, 119}), Integer.valueOf(dialogIdentify));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{6562, 193, 206, 199, 195, 204, 209, 210, 195, 193, 199, 253, 213, 203, 204, 198, 205, 213, 253, 209, 202, 205, 213}), extJson, downloadInfo);
        return false;
    }


    /**
     * 检查是否需要拦截该下载
     */
    public static boolean shouldInterceptDownload(DownloadInfo downloadInfo, long deltaTime) {
        // Applies the same policy check as showDialog, but with false as the third argument. When
        // it intercepts, it registers a lifecycle listener for the download's URL. It returns
        // false whenever the feature is off or no policy config is set.
        int apkId = downloadInfo.getId();
        if (!DownloadSettings.isEnabled(apkId)) {
            return false;
        }
        if (DownloadGlobals.getPolicyConfig() != null) {
            boolean shouldIntercept = DownloadGlobals.getPolicyConfig().showInterceptDialog(apkId, downloadInfo.getUrl(), false, deltaTime);
            if (shouldIntercept) {
                DownloadStateManager.getInstance().registerListener(downloadInfo.getUrl(), new CommonDownloadLifecycleCallback() {});
            }
            return shouldIntercept;
        }
        return false;
    }

    public static JSONObject createUrlJson(String url) {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so a null URL leaves the object empty, as does a
            // JSONException.
            json.putOpt(decrypt_string.decrypt(new int[]{40838, 229, 234, 227, 231, 232, 217, 245, 246, 231, 229, 227, 217, 239, 232, 245, 242, 231, 234, 234, 217, 246, 231, 244, 231, 235, 245}), url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static void onDownloadReset(int apkId) {
        if (!DownloadSettings.isEnabled(apkId)) {
            return;
        }
        // Dismisses the dialog only when the feature is on and the policy config reports one
        // showing.
        if (DownloadGlobals.getPolicyConfig() != null && DownloadGlobals.getPolicyConfig().isDialogShowing()) {
            DownloadGlobals.getPolicyConfig().dismissDialog();
        }
    }

    public static long getDownloadDuration() {
        // Returns 0 when no policy config is set.
        if (DownloadGlobals.getPolicyConfig() != null) {
            return DownloadGlobals.getPolicyConfig().getDuration();
        }
        return 0;
    }


    private static void reportAdDownloadEnd(AdDownloadInfo downloadInfo) {
        // The policy clean-up and the FileCleaner deletions run on the calling thread. The
        // external cache is deleted only when the download source is active. The time taken,
        // measured between two clock reads, is then reported.
        long currentTime = getCurrentTime();
        if (DownloadGlobals.getPolicyConfig() != null) {
            DownloadGlobals.getPolicyConfig().clean();
        }
        FileCleaner.deleteExpiredDownloads();
        FileCleaner.deleteExpiredSuccessfulFiles();
        if (DownloadSettings.isActive(downloadInfo.getDownloadSource())) {
            FileCleaner.deleteExternalCache(DownloadGlobals.getContext());
        }
        long currentTime1 = getCurrentTime();
        JSONObject extJson = new JSONObject();
        try {
            extJson.putOpt(decrypt_string.decrypt(new int[]{56825, 136, 140, 144, 141, 156, 166, 154, 149, 156, 152, 151, 166, 138, 144, 131, 156}), Long.valueOf(currentTime1 - currentTime));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{31391, 252, 243, 250, 254, 241, 192, 238, 234, 246, 235, 250, 192, 249, 246, 241, 246, 236, 247}), extJson, downloadInfo);
    }

    private static long getCurrentTime() {
        // Every timing and deadline in this class is read through this one method, so all
        // comparisons use the same clock.
        return DownloadUtils.getTimeOrDefault(0L);
    }

    private void reportDelayEvent(AdDownloadInfo downloadInfo, JSONObject jsonObject, long uptime, long currentTime) {
        try {
            // Adds the current time and the deadline to the JSON that already holds the delay,
            // then sends them as one event.
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{22374, 7, 16, 7, 15, 10, 7, 4, 10, 3, 57, 21, 22, 7, 5, 3}), Long.valueOf(currentTime));
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{5255, 230, 247, 236, 216, 227, 232, 240, 233, 235, 232, 230, 227, 216, 233, 226, 226, 227, 216, 244, 238, 253, 226}), uptime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{40910, 173, 162, 171, 175, 160, 145, 189, 190, 175, 173, 171, 145, 160, 161, 145, 171, 160, 161, 187, 169, 166, 145, 168, 161, 188, 145, 170, 161, 185, 160, 162, 161, 175, 170}), jsonObject, downloadInfo);
    }

    private void reportDelayTime(AdDownloadInfo downloadInfo, JSONObject jsonObject, long startTime, long endTime) {
        // Overwrites the info's download path with a decrypted value and persists the info through
        // AdRecordStore before reporting endTime − startTime.
        downloadInfo.setDownloadPath(decrypt_string.decrypt(new int[]{17100, 253}));
        AdRecordStore.getInstance().save(downloadInfo);
        try {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{8553, 24, 28, 0, 29, 12, 54, 10, 5, 12, 8, 7, 54, 26, 0, 19, 12}), Long.valueOf(endTime - startTime));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{16669, 126, 113, 120, 124, 115, 110, 109, 124, 126, 120, 66, 121, 114, 106, 115, 113, 114, 124, 121, 66, 124, 123, 105, 120, 111, 66, 108, 104, 116, 105, 120, 66, 126, 113, 120, 124, 115}), jsonObject, downloadInfo);
    }
}
