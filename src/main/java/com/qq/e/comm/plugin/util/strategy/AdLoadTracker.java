/*
 * Decides, per ad video, whether playback should use stepwise loading and, when it does, grows a
 * loaded window in milliseconds as playback events arrive, pushing the loaded fraction to a
 * PreloadCallback. The constructor reads thresholds from the data cache and fixes the active flag
 * once. onProgress and onStateChanged then advance loadedMs and progress, and the report methods
 * send counters and ratios through ReportManager. onError sends every per-session report, closes
 * the proxy session and detaches the callback, after which playback events are ignored. A static
 * counter shared by all instances limits how many trackers may become active.
 */
package com.qq.e.comm.plugin.util.strategy;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.proxy.ProxyServer;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.settings.ConfigCenter;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.media.preload.ResourceCacheManager;
import com.qq.e.comm.plugin.video.ErrorInfo;
import com.qq.e.comm.plugin.video.PlayState;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class AdLoadTracker implements PreloadHandler {

    /**
     * Shared by every instance for the life of the process. It is raised at most once per tracker
     * in reportSummary and compared with the configured global limit in loadSettings, so once it
     * reaches that limit, trackers built afterwards start inactive.
     */
    private static final AtomicInteger globalCount = new AtomicInteger(0);

    private final AdInfo2 adData;
    private PreloadCallback listener;

    private final int durationMs;
    private final String posId;
    private final ReportParams reporter;
    private final ReportExtras reportParams;

    /**
     * Integer.MIN_VALUE marks that the start time has not been reported yet; after the first
     * report it holds whole seconds, or -1, not milliseconds.
     */
    private int startMs = Integer.MIN_VALUE;

    private int minDurationMs;
    private int threshold;
    private int step;
    private int delayMs;

    /**
     * End of the window counted as loaded, in ms. It stays 0 until the first playback event while
     * active, and reportSession, reportLoadedRatio and reportProgress treat 0 as nothing loaded.
     */
    private volatile int loadedMs;
    private boolean active;
    private boolean isFirst;

    /**
     * Raw or config-center-resolved value set by checkAdStatus; isCodeValid accepts only 2 to 4.
     */
    private int status;
    private String statusMsg = decrypt_string.decrypt(new int[]{12030});

    private int maxNormalMs, maxVideoMs;
    private int watchedMs;

    /**
     * Loaded fraction last pushed to the listener or set by getProgressRatio; once it reaches 1.0
     * no further loading steps are taken.
     */
    private double progress;
    private int videoCount = 0;
    private int normalCount = 0;

    private boolean cacheExists;
    /**
     * Guards the single increment of globalCount per tracker.
     */
    private boolean counted;

    public AdLoadTracker(AdInfo2 data, PreloadCallback cb) {
        this.adData = data;
        this.listener = cb;
        // getVideoDuration is taken as seconds. A duration of 0 leaves durationMs at 0, which
        // keeps the tracker inactive.
        this.durationMs = data.getVideoDuration() * 1000;
        this.posId = data.getVideoUrl();
        this.reporter = ReportParams.from(data);
        this.reportParams = new ReportExtras();

        Integer num = data.getVideoDuration();
        reportParams.put(decrypt_string.decrypt(new int[]{41401, 221, 204}), num);

        // Must run after durationMs, posId and reporter are set, since activation, the cache check
        // and logging read them.
        loadSettings();
    }

    /**
     * Looks first for an ad-specific key built by TrafficStrategy, with -1 as the miss marker. Any
     * negative stored override falls through to the plain key and then to defaultVal, while a
     * stored 0 is a valid override.
     */
    private int loadConfig(String key, int defaultVal) {
        String fullKey = TrafficStrategy.buildKey(adData, key);
        int val = PluginManager.getInstance().getDataCache().getIntWithDefault(fullKey, adData.getPosId(), -1);
        if (val >= 0) return val;
        return PluginManager.getInstance().getDataCache().getIntWithDefault(key, adData.getPosId(), defaultVal);
    }

    /**
     * Values above 0.95 snap to 1.0. For example, 57000 of 60000 ms gives 0.95 and is kept, while
     * 58000 gives 0.967 and becomes 1.0. The listener is called without a null check, so callers
     * check it first.
     */
    private void updateProgress(double val) {
        progress = val;
        if (val > 0.95) progress = 1.0;
        listener.onRequest(this, progress);
    }

    /**
     * Reports only once per tracker. For example, loadPercent 25 and durationMs 30000 give
     * 25*30000/100/1000 = 7 seconds; a loadPercent of 0 is sent as -1.
     */
    private void reportStartTime(int loadPercent) {
        if (startMs != Integer.MIN_VALUE) {
            return;
        }

        int sec = loadPercent == 0 ? -1 : (loadPercent * durationMs) / 100 / 1000;
        startMs = sec;
        ReportManager.report(1406010, reporter, sec, 0, reportParams);
    }

    /**
     * Closes the proxy session for the video only if a window was ever seeded (loadedMs > 0). The
     * session is tagged with the error's hash, or with a fixed tag when no error is given.
     */
    private void reportSession(ErrorInfo err) {
        if (loadedMs > 0) {
            String tag;
            if (err != null) {
                tag = String.valueOf(err.hashCode());
            } else {
                tag = decrypt_string.decrypt(new int[]{17462, 7, 4, 5, 2, 3, 3, 0, 1});
            }
            ProxyServer.getInstance().finishSession(adData.getVideoUrl(), adData.getAdType().code, tag);
        }
    }

    /**
     * 1 for active and 2 for inactive; sent as the second value in the status reports.
     */
    private int getReportStatus() {
        return active ? 1 : 2;
    }

    /**
     * Seeds the window on the first playback event with minDurationMs capped by the video length;
     * for example, 20000 and 15000 give 15000.
     */
    private void initLoadedMs() {
        if (loadedMs <= 0) {
            loadedMs = Math.min(minDurationMs, durationMs);
        }
    }

    private void loadSettings() {

        String keyMin = decrypt_string.decrypt(new int[]{16153, 106, 105, 109, 112, 116, 124});
        minDurationMs = loadConfig(keyMin, 20000);
        String keyThr = decrypt_string.decrypt(new int[]{46401, 45, 35, 53, 40, 44, 36});
        threshold = loadConfig(keyThr, 10000);
        String keyStep = decrypt_string.decrypt(new int[]{55124, 54, 32, 61, 57, 49});
        step = loadConfig(keyStep, 10000);
        String keyDelay = decrypt_string.decrypt(new int[]{32574, 90, 80, 92, 74, 87, 83, 91});
        delayMs = loadConfig(keyDelay, 2000);
        String keyVideo = decrypt_string.decrypt(new int[]{50527, 50, 54, 49, 41, 59, 42});
        int videoMin = loadConfig(keyVideo, 20000);
        String keyGlobal = decrypt_string.decrypt(new int[]{59677, 121, 120, 113, 116, 112, 116, 105});
        int globalMax = loadConfig(keyGlobal, 5);

        // checkAdStatus also sets status and statusMsg, which later reports and getCacheKey read.
        boolean statusOk = checkAdStatus();
        boolean urlOk = isUrlAllowed();
        // isFirst turns true once the shared counter has reached the configured limit, for example
        // a limit of 5 with five trackers already counted. It then blocks activation and triggers
        // the extra report in reportComplete.
        isFirst = globalMax <= globalCount.get();

        // All conditions must hold; with the defaults, a 15 s video (15000 ms) fails durationMs >
        // videoMin of 20000 and stays inactive. The flag is set only here and is later cleared
        // only by deactivate or onError.
        active = statusOk && durationMs > videoMin && !isFirst
                && durationMs > 0 && urlOk && TrafficStrategy.isFrequencyAllowed(adData);

        // Cache presence is sampled once at construction and only used by reportCacheState.
        File f = CacheFileUtil.getVerifiedCacheFile(posId);
        cacheExists = f != null && f.exists();

        Object[] args = {minDurationMs, durationMs, threshold, videoMin,
                statusOk, urlOk, globalCount.get(), active, cacheExists};
        String tag = decrypt_string.decrypt(new int[]{48020, 215, 208, 218, 194, 253, 240, 241, 251, 208, 251, 227, 250, 248,
                251, 245, 240, 192, 230, 253, 243, 243, 241, 230});
        Logger2.logFormat(tag, decrypt_string.decrypt(new int[]{7545, 20, 42, 24, 31, 28, 41, 21, 24, 0, 45, 16, 20, 28, 89, 68, 89,
                92, 29, 85, 89, 20, 47, 16, 29, 28, 22, 61, 12, 11, 24, 13, 16, 22, 23, 89, 68, 89, 92, 29, 85, 89, 20,
                45, 11, 16, 30, 30, 28, 11, 59, 12, 31, 31, 28, 11, 45, 16, 20, 28, 89, 68, 89, 92, 29, 85, 89, 20, 16,
                23, 60, 31, 31, 28, 26, 13, 47, 16, 29, 28, 22, 61, 12, 11, 24, 13, 16, 22, 23, 89, 68, 89, 92, 29, 85,
                89, 16, 10, 45, 11, 16, 30, 30, 28, 11, 54, 23, 89, 68, 89, 92, 27, 85, 16, 10, 61, 28, 15, 16, 26, 28,
                60, 23, 24, 27, 21, 28, 89, 68, 89, 92, 27, 85, 89, 28, 11, 11, 22, 11, 45, 16, 20, 28, 10, 89, 68, 89,
                92, 29, 85, 89, 20, 48, 10, 60, 23, 24, 27, 21, 28, 89, 68, 89, 92, 27, 85, 89, 20, 48, 10, 47, 16, 29,
                28, 22, 53, 22, 24, 29, 28, 29, 89, 68, 89, 92, 27}), args);
    }

    /**
     * Returns false only when the cached string contains the holder's model in lower case; an
     * empty model or an empty cached string allows. Only the model is lower-cased before the
     * contains check.
     */
    private boolean isUrlAllowed() {
        String targetUrl = PluginManager.getInstance().getHolder().model;
        if (TextUtils.isEmpty(targetUrl)) return true;

        String history = PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[]{24151, 33, 51, 62, 36, 51, 50}),
                decrypt_string.decrypt(new int[]{33472}));
        if (TextUtils.isEmpty(history)) return true;

        return !history.contains(targetUrl.toLowerCase());
    }

    /**
     * Values up to 10000 are used as they are, and only 1 activates. Above that, a resolved 4
     * activates, 2 and 3 do not, and any other result is logged and rejected; 2, 3 and 4 also set
     * statusMsg.
     */
    private boolean checkAdStatus() {
        String key = decrypt_string.decrypt(new int[]{2664, 30, 10, 29, 14, 14, 13, 26, 41, 12, 60, 17, 24, 13});
        status = loadConfig(key, 0);
        // values above 10000 are resolved to the actual status through the config center
        if (status > 10000) {
            status = ConfigCenter.getInstance().getIntForAd(adData.getConfigId(), String.valueOf(status), 0);

            switch (status) {
                case 2:
                    statusMsg = decrypt_string.decrypt(new int[]{42782, 92, 95, 77, 91});
                    return false;
                case 3:
                    statusMsg = decrypt_string.decrypt(new int[]{35732, 213, 213});
                    return false;
                case 4:
                    statusMsg = decrypt_string.decrypt(new int[]{58108, 189, 190});
                    return true;
                default:
                    String error = decrypt_string.decrypt(new int[]{24248, 221, 202, 202, 215, 202, 152, 217, 220, 204,
                            193, 200, 221, 152, 206, 217, 212, 205, 221, 130}) + status;
                    Logger2.warn(decrypt_string.decrypt(new int[]{21293, 110, 105, 99, 123, 68, 73, 72, 66, 105, 66, 90, 67,
                            65, 66, 76, 73, 121, 95, 68, 74, 74, 72, 95}), error);
                    return false;
            }
        } else {
            return status == 1;
        }
    }

    /**
     * True for 2, 3 or 4, so a directly stored 1, which activates, never produces the status-gated
     * reports.
     */
    private boolean isCodeValid() {
        return status > 1 && status <= 4;
    }

    /**
     * Sends the longest positions seen in non-video and video states: milliseconds in the filter
     * report, whole seconds in 1406007.
     */
    private void reportMaxPlayTime() {
        if (maxNormalMs > 0 || maxVideoMs > 0) {
            FilterParam param = new FilterParam(2020007)
                    .setInt(maxNormalMs)
                    .setLong((long) durationMs);
            param.setReportParams(reporter);
            ReportManager.report(param);
            ReportManager.report(1406007, reporter, maxNormalMs / 1000, maxVideoMs / 1000, reportParams);
        }
    }

    private void reportCounts() {
        if (normalCount > 0 || videoCount > 0) {
            ReportManager.report(1406009, reporter, normalCount, videoCount, reportParams);
        }
    }

    /**
     * Percent of the video covered by the window; for example, 30000 of 60000 ms gives 50.
     * loadedMs becomes positive only while active, which requires durationMs > 0, so the division
     * never sees zero.
     */
    private void reportLoadedRatio() {
        if (loadedMs > 0) {
            FilterParam param = new FilterParam(2020008)
                    .setInt(loadedMs * 100 / durationMs)
                    .setLong((long) durationMs);
            param.setReportParams(reporter);
            ReportManager.report(param);
        }
    }

    private void reportCacheState() {
        if (isCodeValid()) {
            Integer val = cacheExists ? 1 : 0;
            ReportManager.report(1406011, reporter, val, null, reportParams);
        }
    }

    /**
     * watchedMs is written only in onProgress while active, so a positive value likewise implies a
     * non-zero durationMs.
     */
    private void reportWatchRatio() {
        if (watchedMs > 0) {
            FilterParam param = new FilterParam(2020006)
                    .setInt(watchedMs * 100 / durationMs)
                    .setLong((long) durationMs);
            param.setReportParams(reporter);
            ReportManager.report(param);
        }
    }

    /**
     * The first value is progress as a whole percent (0.5 gives 50); the second is the watched
     * percent of the duration.
     */
    private void reportProgress() {
        if (loadedMs > 0 || watchedMs > 0) {
            ReportManager.report(1406008, reporter, (int) (progress * 100.0), watchedMs * 100 / durationMs, reportParams);
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * Combines statusMsg, when non-empty, with the active flag and passes it with the ad type to
     * TrafficStrategy.buildQueryString. The result changes after deactivate or onError.
     */
    @Override
    public String getCacheKey() {
        String flag;
        if (TextUtils.isEmpty(statusMsg)) {
            flag = String.valueOf(active);
        } else {
            flag = statusMsg + decrypt_string.decrypt(new int[]{13134, 17}) + active;
        }
        return TrafficStrategy.buildQueryString(flag, adData.getAdType());
    }

    /**
     * Clears the active flag only. The listener stays attached, but playback events are ignored
     * from now on and getProgressRatio returns 1.0.
     */
    public void deactivate() {
        active = false;
    }

    @Override
    public void reportCodeValid() {
        if (isCodeValid()) {
            ReportManager.report(1406013, reporter, status, getReportStatus(), reportParams);
        }
    }

    @Override
    public void onProgress(int cur, int dur, int loadPer) {
        // Returns early after onError (listener null) or while inactive.
        if (listener == null || !active) {
            return;
        }
        initLoadedMs();
        reportStartTime(loadPer);
        watchedMs = cur;

        // diff is where the look-ahead zone begins: playback more than threshold ms before the
        // window end is left alone.
        int diff = loadedMs - threshold;
        Object[] args = {cur, loadedMs, threshold, diff, durationMs, progress};
        String tag = decrypt_string.decrypt(new int[]{30427, 152, 159, 149, 141, 178, 191, 190, 180, 159, 180, 172, 181, 183,
                180, 186, 191, 143, 169, 178, 188, 188, 190, 169});
        Logger2.logFormat(tag, decrypt_string.decrypt(new int[]{21878, 25, 24, 38, 25, 5, 31, 2, 31, 25, 24, 35, 6, 18, 23, 2, 19,
                76, 86, 21, 3, 4, 4, 19, 24, 2, 38, 25, 5, 31, 2, 31, 25, 24, 86, 75, 86, 83, 18, 90, 86, 27, 53, 3,
                4, 4, 19, 24, 2, 50, 25, 1, 24, 26, 25, 23, 18, 34, 31, 27, 19, 86, 75, 86, 83, 18, 90, 86, 27, 34,
                4, 31, 17, 17, 19, 4, 52, 3, 16, 16, 19, 4, 34, 31, 27, 19, 86, 75, 86, 83, 18, 90, 86, 26, 19, 16,
                2, 34, 31, 27, 19, 86, 75, 86, 83, 18, 90, 86, 27, 32, 31, 18, 19, 25, 50, 3, 4, 23, 2, 31, 25, 24,
                86, 75, 86, 83, 18, 90, 86, 27, 53, 3, 4, 4, 19, 24, 2, 50, 25, 1, 24, 26, 25, 23, 18, 36, 23, 2,
                31, 25, 86, 75, 86, 83, 88, 66, 16}), args);

        // only extend the loaded range once playback gets close to its end
        if (diff > cur || progress >= 1.0) {
            return;
        }

        // Extends from whichever is further, the window end or the playhead, by step, capped at
        // the duration. Example with loadedMs 20000, threshold 10000, step 10000 and duration
        // 60000: cur 9000 returns early, and cur 11000 gives 30000 and progress 0.5. With loadedMs
        // 50000, cur 45000 gives 60000 and progress 1.0.
        double val = Math.min(Math.max(loadedMs, cur) + step, durationMs);
        double ratio = val / durationMs;

        // The listener is notified before loadedMs is updated, so it sees the new progress while
        // the field still holds the old window end.
        updateProgress(ratio);

        Object[] args2 = {val, loadedMs, step, durationMs};
        Logger2.logFormat(tag, decrypt_string.decrypt(new int[]{21020, 115, 114, 76, 115, 111, 117, 104, 117, 115, 114, 73, 108, 120, 125,
                104, 121, 60, 127, 125, 112, 112, 126, 125, 127, 119, 60, 38, 60, 114, 121, 100, 104, 88, 115, 107, 114,
                112, 115, 125, 120, 94, 105, 122, 122, 121, 110, 72, 117, 113, 121, 60, 33, 60, 57, 50, 40, 122, 48, 60,
                113, 95, 105, 110, 110, 121, 114, 104, 88, 115, 107, 114, 112, 115, 125, 120, 72, 117, 113, 121, 60, 33,
                60, 57, 120, 48, 60, 113, 82, 121, 100, 104, 94, 105, 122, 122, 121, 110, 72, 117, 113, 121, 60, 33, 60,
                57, 120, 48, 60, 113, 74, 117, 120, 121, 115, 88, 105, 110, 125, 104, 117, 115, 114, 60, 33, 60, 57, 120}), args2);

        loadedMs = (int) val;
    }

    @Override
    public void onStateChanged(int cur, PlayState state) {
        if (listener == null || !active) {
            return;
        }
        initLoadedMs();
        // Only PlayState.VIDEO counts as video; every other state is tracked as normal.
        boolean isVideo = (state == PlayState.VIDEO);

        // Maxima are still recorded after progress is full, for reportMaxPlayTime.
        if (isVideo) {
            maxVideoMs = Math.max(cur, maxVideoMs);
        } else {
            maxNormalMs = Math.max(cur, maxNormalMs);
        }

        Object[] args = {cur, loadedMs, threshold, state, durationMs, progress};

        String tag = decrypt_string.decrypt(new int[]{12001, 162, 165, 175, 183, 136, 133, 132, 142, 165, 142, 150, 143, 141,
                142, 128, 133, 181, 147, 136, 134, 134, 132, 147});
        Logger2.logFormat(tag, decrypt_string.decrypt(new int[]{16843, 164, 165, 155, 164, 184, 162, 191, 162, 164, 165, 137, 167,
                164, 168, 160, 241, 235, 169, 167, 164, 168, 160, 159, 162, 166, 174, 235, 246, 235, 238, 175, 231,
                235, 166, 136, 190, 185, 185, 174, 165, 191, 143, 164, 188, 165, 167, 164, 170, 175, 159, 162, 166,
                174, 235, 246, 235, 238, 175, 231, 235, 166, 159, 185, 162, 172, 172, 174, 185, 137, 190, 173, 173,
                174, 185, 159, 162, 166, 174, 235, 246, 235, 238, 175, 231, 235, 184, 191, 170, 191, 174, 235, 246,
                235, 238, 184, 231, 235, 166, 157, 162, 175, 174, 164, 143, 190, 185, 170, 191, 162, 164, 165, 235,
                246, 235, 238, 175, 231, 235, 166, 136, 190, 185, 185, 174, 165, 191, 143, 164, 188, 165, 167, 164,
                170, 175, 153, 170, 191, 162, 164, 235, 246, 235, 238, 229, 255, 173}), args);

        if (progress >= 1.0) return;

        // the video state gets one extra second of tolerance
        int offset = isVideo ? (delayMs + 1000) : delayMs;
        // Steps only once the position passes the offset and no download is running for the video
        // URL. For example, with delayMs 2000, a video state at 2500 waits, while a non-video
        // state at 2500 steps.
        if (cur > offset && !ResourceCacheManager.getInstance().isDownloading(posId)) {

            // Unlike onProgress, this extends from loadedMs alone and ignores the playhead.
            double val = Math.min(loadedMs + step, durationMs);
            double ratio = val / durationMs;

            updateProgress(ratio);

            Object[] args2 = {cur, loadedMs, threshold, state, durationMs, progress};

            Logger2.logFormat(tag, decrypt_string.decrypt(new int[]{5621, 154, 155, 165, 154, 134, 156, 129, 156, 154, 155, 183,
                    153, 154, 150, 158, 207, 213, 150, 148, 153, 153, 151, 148, 150, 158, 213, 151, 153, 154, 150, 158, 161,
                    156, 152, 144, 213, 200, 213, 208, 145, 217, 213, 152, 182, 128, 135, 135, 144, 155, 129, 177, 154, 130,
                    155, 153, 154, 148, 145, 161, 156, 152, 144, 213, 200, 213, 208, 145, 217, 213, 152, 161, 135, 156, 146,
                    146, 144, 135, 183, 128, 147, 147, 144, 135, 161, 156, 152, 144, 213, 200, 213, 208, 145, 217, 213, 134,
                    129, 148, 129, 144, 213, 200, 213, 208, 134, 217, 213, 152, 163, 156, 145, 144, 154, 177, 128, 135, 148,
                    129, 156, 154, 155, 213, 200, 213, 208, 145, 217, 213, 152, 182, 128, 135, 135, 144, 155, 129, 177, 154,
                    130, 155, 153, 154, 148, 145, 167, 148, 129, 156, 154, 213, 200, 213, 208, 219, 193, 147}), args2);

            loadedMs = (int) val;

            // Counts steps taken per state kind for reportCounts.
            if (isVideo) {
                videoCount++;
            } else {
                normalCount++;
            }
        }
    }

    @Override
    public void onError(ErrorInfo err) {
        // Each call sends these reports from the current values. Clearing active and listener
        // afterwards makes later playback events return early, makes getProgressRatio return 1.0,
        // and makes a later reportSummary skip its active-only parts.
        reportLoadedRatio();
        reportWatchRatio();
        reportMaxPlayTime();
        reportProgress();
        reportCounts();
        reportCacheState();
        reportSession(err);
        active = false;
        listener = null;
    }

    @Override
    public void reportSummary() {
        if (isCodeValid()) {
            // Works on a copy so the summary string does not end up in reportParams, which the
            // other reports reuse.
            ReportExtras copy = new ReportExtras(reportParams.getData());
            // Thirteen tuning and state values joined by the same separator; positions in the
            // string follow this fixed order.
            String data = durationMs + decrypt_string.decrypt(new int[]{43665, 188}) + minDurationMs + decrypt_string.decrypt(new int[]{43665, 188}) + threshold + decrypt_string.decrypt(new int[]{43665, 188}) + step + decrypt_string.decrypt(new int[]{43665, 188}) + delayMs + decrypt_string.decrypt(new int[]{43665, 188}) + loadedMs + decrypt_string.decrypt(new int[]{43665, 188}) + watchedMs + decrypt_string.decrypt(new int[]{43665, 188}) +
                    startMs + decrypt_string.decrypt(new int[]{43665, 188}) + maxNormalMs + decrypt_string.decrypt(new int[]{43665, 188}) + maxVideoMs + decrypt_string.decrypt(new int[]{43665, 188}) + normalCount + decrypt_string.decrypt(new int[]{43665, 188}) + videoCount + decrypt_string.decrypt(new int[]{43665, 188}) + active;
            copy.put(decrypt_string.decrypt(new int[]{57939, 62, 32, 52}), data);
            ReportManager.report(1406005, reporter, status, getReportStatus(), copy);

            if (active) {
                ReportManager.report(1406014, reporter, watchedMs / 1000, durationMs / 1000, copy);
            }
        }

        // Runs whether or not the status is valid. The counted flag keeps repeated calls from
        // raising the shared counter more than once, and that counter feeds isFirst in trackers
        // built later.
        if (active && !counted) {
            counted = true;
            globalCount.incrementAndGet();
        }
    }

    @Override
    public void reportComplete() {
        // 1406012 is added only for trackers held back by the global limit.
        if (isCodeValid()) {
            ReportManager.report(1406006, reporter, status, getReportStatus(), reportParams);
            if (isFirst) {
                ReportManager.report(1406012, reporter, status, getReportStatus(), reportParams);
            }
        }
    }

    @Override
    public double getProgressRatio() {
        // Resets progress to the starting window fraction, for example 20000 / 60000 = 0.333,
        // capped at 1.0; the 0.95 snap of updateProgress does not apply here. When inactive, it
        // returns 1.0, which also stops further loading steps.
        if (active) {
            double ratio = (double) minDurationMs / (double) durationMs;
            Logger2.logFormat(decrypt_string.decrypt(new int[]{52350, 61, 58, 48, 40, 23, 26, 27, 17, 58, 17, 9, 16, 18, 17, 31, 26,
                            42, 12, 23, 25, 25, 27, 12}),
                    decrypt_string.decrypt(new int[]{4649, 78, 76, 93, 111, 64, 91, 90, 93, 109, 70, 94, 71, 69, 70, 72, 77, 123,
                            72, 93, 64, 70, 19, 9, 91, 72, 93, 64, 70, 9, 20, 9, 12, 7, 29, 79, 5, 9, 90, 72, 79, 76,
                            121, 69, 72, 80, 125, 64, 68, 76, 109, 70, 92, 75, 69, 76, 9, 20, 9, 12, 7, 29, 79, 5, 9,
                            68, 127, 64, 77, 76, 70, 109, 92, 91, 72, 93, 64, 70, 71, 9, 20, 9, 12, 77}),
                    new Object[]{ratio, (double) minDurationMs, durationMs});
            progress = Math.min(ratio, 1.0);
        } else {
            progress = 1.0;
        }
        return progress;
    }

    @Override
    public AdInfo2 getAdData() {
        return adData;
    }

}
