/*
 * Loads a splash ad for one position. It combines ad items cached on the device with a network
 * response. `init` stores the request and listener. `loadAdAsync` reads the cached items into
 * `adList`, builds request parameters that describe them and calls `AdLoader`. The response is
 * parsed and one item is delivered through `adHolder`, or an error is delivered, possibly replaced
 * by a ready cached item. `getReadyAd` picks a cached item on demand. `retryAtStage` and
 * `scheduleFetch` queue a `FetchTask` that asks `AdCacheManager` for more ads. `release` clears
 * the shared state and the listener, after which pending callbacks stop at `isCacheEmpty`.
 */
package com.qq.e.comm.plugin.splash;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.adinfo.AdItem;
import com.qq.e.comm.plugin.adinfo.PositionInfo;
import com.qq.e.comm.plugin.adloader2.AdEventReporter;
import com.qq.e.comm.plugin.adloader2.AdLoader;
import com.qq.e.comm.plugin.preload.AdCacheManager;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.dynamiclayout.DynamicViewLoader;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsSettings;
import com.qq.e.comm.plugin.error.AdLoadException;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.request.AdInfo;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.e.comm.plugin.request.RequestParamBuilder;
import com.qq.e.comm.plugin.splash.holder.AdHolder;
import com.qq.e.comm.plugin.splash.holder.AdListener;
import com.qq.ads.comm.plugin.util.AdChecker;
import com.qq.ads.comm.plugin.util.HttpReporter;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SplashAdLoader {
    /**
     * Receives either the chosen item or an error, and carries the listener; `isCacheEmpty`
     * depends on both its listener and its availability.
     */
    private final AdHolder<AdItem> adHolder = new AdHolder<>();
    private SplashAdInfo request;
    private FetchTask fetchTask;
    /**
     * Volatile because it is written on a pool thread in `loadAdAsync` and read from `getReadyAd`
     * and `buildReportRequest`; null before the first load and after `release`.
     */
    private volatile List<AdItem> adList = null;
    /**
     * Set by `pickAd` when a response item without a video URL was chosen and another response
     * item matched a cached item; `getReadyAd` returns it before any random pick.
     */
    private AdItem matchedAd;

    /**
     * Returns (code, list): code 0 with a one-item list on success, otherwise an error code with a
     * null list; null only when `rsp` or `request` is null. Each failure is reported before
     * returning, so callers only map the code to an error.
     */
    private Pair<Integer, List<AdItem>> parseAdResponse(JSONObject rsp, SplashAdInfo request, boolean rewarded) {
        if (rsp == null || request == null) {
            return null;
        }
        // The top-level code is checked before the data; any nonzero value is returned unchanged
        // as the error code.
        int ret = rsp.optInt(decrypt_string.decrypt(new int[]{27570, 192, 215, 198}));
        if (ret != 0) {
            AdEventReporter.reportWithFlag(request.getAnalytics(), ret, rewarded);
            return new Pair<>(ret, null);
        }

        JSONObject data = rsp.optJSONObject(decrypt_string.decrypt(new int[]{52987, 159, 154, 143, 154}));
        if (null == data) {
            AdEventReporter.reportWithFlag(request.getAnalytics(), 5004, rewarded);
            return new Pair<>(5004, null);
        }
        // Response data is keyed by position id, so a response for another position counts as
        // missing data (5004).
        JSONObject app = data.optJSONObject(request.posId);

        if (null == app) {
            AdEventReporter.reportWithFlag(request.getAnalytics(), 5004, rewarded);
            return new Pair<>(5004, null);
        }


        ret = app.optInt(decrypt_string.decrypt(new int[]{27570, 192, 215, 198}));
        if (ret != 0) {
            AdEventReporter.reportWithFlag(request.getAnalytics(), ret, rewarded);
            return new Pair<>(ret, null);
        }
        JSONArray items = app.optJSONArray(decrypt_string.decrypt(new int[]{37075, 191, 186, 160, 167}));
        if (null == items || items.length() <= 0) {
            AdEventReporter.reportWithFlag(request.getAnalytics(), 5025, rewarded);
            return new Pair<>(5025, null);
        }
        int count = items.length();
        AdEventReporter.reportState(request.getAnalytics(), count);
        // Items are filtered by ad type; when all are removed, 5014 is reported with the original
        // count, not the filtered count of zero.
        List<JSONObject> result = AdChecker.filterAds(items, request.adType);
        count = result.size();
        if (count <= 0) {
            AdEventReporter.reportEvent(5014, request.getAnalytics(), items.length());
            return new Pair<>(5014, null);
        }
        // Besides its result, `pickAd` may set `matchedAd`, which the `reportCode` call below
        // reads.
        AdItem ad = pickAd(result, request, adList);

        if (null == ad) {
            AdEventReporter.reportEvent(5047, request.getAnalytics(), count);
            return new Pair<>(5047, null);
        }

        if (ad.isClickable()) {
            SplashCacheLimits.recordShown(request.posId);
        }

        // An item that is both auto-play and clickable is never delivered: its report URL is
        // requested and 5004 is returned, the same code used for missing data.
        if (ad.isAutoPlay2() && ad.isClickable()) {
            ReportManager.report(1010025, request.getAnalytics());
            HttpReporter.sendGetRequest(ad.getReportUrl());
            return new Pair<>(5004, null);
        } else {
            // Reports 2 when `matchedAd` is set (possibly just now by `pickAd`) and 1 otherwise.
            AdEventReporter.reportCode(request.getAnalytics(), matchedAd == null ? 1 : 2);
        }
        List<AdItem> list = new ArrayList<>(2);
        list.add(ad);
        return new Pair<>(0, list);
    }

    /**
     * Returns null only when `sad` is null. Width is fixed at 1 and duration at 2. Height comes
     * from per-position config, and volume and retry count are chosen from config and screen
     * width.
     */
    private AdParams buildReportRequest(SplashAdInfo sad) {
        if (null == sad) {
            return null;
        }
        AdParams request = new AdParams();
        request.setAppName(sad.posId);
        request.setUrl(sad.url);
        request.setWidth(1);

        ConfigManager configMgr = PluginManager.getInstance().getDataCache();
        String callbackId = sad.posId;

        int defHeight = 1;

        // When the config has no entry for this position id the default applies, giving a height
        // of 1.
        int targetHeight = configMgr.getIntWithDefault(decrypt_string.decrypt(new int[]{6361, 170, 169, 181, 184, 170,
                177, 139, 188, 168, 152, 189, 154, 182, 172, 183, 173}), callbackId, defHeight);
        GDTLogger.d(decrypt_string.decrypt(new int[]{47368, 123, 120, 100, 105, 123, 96, 90, 109, 121, 73, 108, 75, 103,
                125, 102, 124, 40, 97, 123, 40}) + targetHeight);

        request.setHeight(targetHeight);
        request.setDuration(2);

        request.setConfig(sad.config);
        request.setMode(sad.mode);
        request.setPackageName(sad.packageName);

        AdInfo info = RequestParamBuilder.selectSize(sad.config, PluginManager.getInstance().getHolder().getScreenWidth());
        request.setVolume(info.getVolume());
        request.setRetryCount(info.getRetryCount());

        request.setCode(sad.codeEnabled ? 1 : 0);
        request.setEnabled(true);

        request.setHeaders(DynamicViewLoader.getInstance().getTemplateHeaders(sad.config));
        request.setPosition(SplashCacheLimits.getPosition(sad.posId));

        LoadAdParams params = sad.loadParams;

        // Login and extra fields are copied only when load params were supplied; otherwise they
        // stay unset.
        if (null != params) {
            request.setTargetUrl(params.getUin());
            request.setSignature(params.getLoginOpenid());
            request.setSessionId(params.getLoginAppId());
            request.setPayload(params.getDevExtra());
        }

        // Local snapshot of the volatile list, so a concurrent `release` cannot null it halfway
        // through the loops.
        List<AdItem> list = adList;

        // Extras maps every id of every `PositionInfo` of every cached item to an object
        // describing that item. For example, one item with ids [3] and [7, 8] yields keys "3", "7"
        // and "8", all holding the same fields. A repeated id across items is overwritten by the
        // later item.
        if (null != list && list.size() > 0) {
            JSONObject extras = new JSONObject();

            for (AdItem item : list) {
                List<PositionInfo> posList = item.getItems();
                if (null != posList && posList.size() > 0) {
                    for (PositionInfo pi : posList) {
                        List<Integer> ids = pi.getIds();
                        if (null != ids && ids.size() > 0) {
                            for (Integer aid : ids) {
                                JSONObject o = new JSONObject();
                                try {
                                    o.put(decrypt_string.decrypt(new int[]{9191, 134, 131, 184, 142, 131}), item.getAdId());
                                } catch (JSONException e) {
                                    // A failure on any field skips this id entirely, so the extras
                                    // never hold a partly filled entry for it.
                                    continue;
                                }
                                try {
                                    o.put(decrypt_string.decrypt(new int[]{41550, 45, 39, 42}), item.getMaxCount());
                                } catch (JSONException e) {
                                    continue;
                                }
                                try {
                                    o.put(decrypt_string.decrypt(new int[]{61054, 11, 17, 23, 26}), item.getVideoUrl());
                                } catch (JSONException e) {
                                    continue;
                                }
                                try {
                                    o.put(decrypt_string.decrypt(new int[]{31171, 170, 176, 156, 166, 174, 179, 183, 186}), item.isClickable() ? 1 : 0);
                                } catch (JSONException e) {
                                    continue;
                                }
                                // Exceptions from this last put are swallowed, so a failure here
                                // also leaves this id out of the extras.
                                try {
                                    o.put(decrypt_string.decrypt(new int[]{43818, 67, 89, 117, 73, 69, 68, 94, 88, 75, 73, 94}), item.hasMultipleChildren() ? 1 : 0);
                                    extras.put(aid.toString(), o);
                                    GDTLogger.d(decrypt_string.decrypt(new int[]{13673, 25, 27, 12, 5, 6, 8, 13, 73, 27, 12, 24, 28, 12, 26, 29, 73, 30, 5, 73, 8, 13, 13, 73, 28, 6, 0, 13, 83}) + item.getVideoUrl());
                                } catch (JSONException e) {
                                }
                            }
                        }
                    }
                }
            }
            request.setExtras(extras);
        } else {
            GDTLogger.d(decrypt_string.decrypt(new int[]{24958, 14, 12, 27, 18, 17, 31, 26, 94, 23, 13, 94, 27, 19, 14, 10, 7}));
        }

        // This flag is read back in `loadAdAsync` and passed to every report about this response.
        request.setRewarded(SplashSettings.isUnlimited());

        return request;
    }

    /**
     * Walks the filtered response once. The first object with an empty video URL becomes a new
     * item, and the first object whose URL equals a cached item's video URL updates that cached
     * item. Example: [A(url ""), B(url "x")] with a cached item at "x" returns a new item from A
     * and sets `matchedAd` to the cached item.
     */
    private AdItem pickAd(List<JSONObject> list, SplashAdInfo sad, List<AdItem> adList) {
        AdItem result = null;
        AdItem pickAd = null;

        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.get(i);
            String url = item.optString(decrypt_string.decrypt(new int[]{1298, 103, 125, 123, 118}));
            if (TextUtils.isEmpty(url)) {
                // 无缓存视频
                if (result == null) {
                    result = new AdItem(sad.appId, sad.posId, sad.url, sad.channel, item, sad.mode);
                    GDTLogger.d(decrypt_string.decrypt(new int[]{47127, 103, 101, 114, 123, 120, 118, 115, 55, 80800, 125889, 125479, 123785, 122337, 124520, 126045}));
                }
            } else {
                // 匹配
                if (null != adList && null == pickAd) {
                    for (AdItem ad : adList) {
                        if (url.equals(ad.getVideoUrl())) {
                            // Mutates the cached item that is shared with `adList`, so
                            // `getReadyAd` later sees the fields from this response.
                            ad.parseFields(item);
                            GDTLogger.d(decrypt_string.decrypt(new int[]{51891, 195, 193, 214, 223, 220, 210, 215, 147, 84228, 104805, 104579, 86583, 104467, 83406, 103628, 106233, 147, 198, 220, 218, 215, 137}) + url);
                            pickAd = ad;
                            break;
                        }
                    }
                }
            }
        }

        // With no empty-URL object, the matched cached item (or null) is returned; `matchedAd` is
        // then left as it was.
        if (result == null) {
            result = pickAd;
        } else {
            matchedAd = pickAd;
        }
        return result;
    }

    /**
     * Schedules a fetch only when the listener and holder are live, nothing is cached, and the
     * position's configured flag equals `stage`. Callers use 4 after a load result, 5 after a
     * successful delivery and 6 when `getReadyAd` finds no cache.
     */
    private void retryAtStage(int stage) {
        if (isCacheEmpty()) {
            return;
        }

        if (null != adList && !adList.isEmpty()) {
            return;
        }

        int flag = SplashSettings.getFlag(request.posId);
        if (flag != stage) {
            return;
        }

        scheduleFetch(stage);
    }

    /**
     * Detaching the task's request makes a pending scheduled run do nothing. Clearing the listener
     * makes `isCacheEmpty` true, so in-flight callbacks return early.
     */
    public void release() {
        FetchTask task = fetchTask;
        if (null != task) {
            task.request = null;
            fetchTask = null;
        }
        adHolder.listener = null;
        matchedAd = null;
        adList = null;
    }

    /**
     * On a failed load, positions that support it get a ready cached item instead of the error,
     * and the outcome is reported; other positions get the error directly.
     */
    private void handleLoadResult(AdLoadException ae) {
        if (isCacheEmpty()) {
            return;
        }
        if (SplashSettings.isSupported(request.posId)) {
            AdItem item = getReadyAd();
            boolean result = false;
            if (null != item) {
                adHolder.put(item);
                result = true;
            } else {
                adHolder.putError(ae);
            }
            SplashReporter.reportResult(result, request.getAnalytics());
        } else {
            adHolder.putError(ae);
        }
    }

    /**
     * Must run before `loadAdAsync`, `getReadyAd` or `scheduleFetch`; they read `request` and the
     * listener set here.
     */
    public void init(SplashAdInfo request, AdListener<AdItem> listener) {
        this.request = request;
        adHolder.listener = listener;
    }

    /**
     * Returns `matchedAd` if set. Otherwise it makes up to `count` random picks and returns the
     * first available item, so duplicate picks can leave an available item untried. Example: with
     * 3 items, a random value of 7 gives index 1.
     */
    public AdItem getReadyAd() {

        if (null != matchedAd) {
            SplashReporter.reportReady(request, true);

            Logger2.logArgs(decrypt_string.decrypt(new int[]{18802, 71282, 70973, 71023, 115367, 79457, 70186, 95, 73306, 79821, 121211, 72231}));
            return matchedAd;
        }

        List<AdItem> list = adList;
        if (null != list && list.size() > 0) {
            int count = list.size();
            SplashReporter.reportReady(request, false);
            int pos;
            for (int i = 0; i < count; i++) {
                if (null == request) {
                    return null;
                }

                int random = SplashCacheLimits.randomIndex(request.posId);
                pos = random % count;
                AdItem item = list.get(pos);

                // This check ends the whole selection with null rather than trying another item.
                if (EdgeAnalyticsSettings.isAllowed(item)) {
                    ReportManager.report(1407040, request.getAnalytics(), 0);
                    return null;
                }
                // The update time is recorded for every inspected item, including ones then
                // rejected as unavailable.
                AdCacheManager.getInstance().recordUpdateTime(item.getCacheKey());

                if (item.isAvailable()) {
                    Logger2.logArgs(decrypt_string.decrypt(new int[]{40515, 115011, 115212, 115294, 71062, 123216, 115995, 110, 124920, 123132, 69194, 118038}));
                    return item;
                }
            }
        } else {
            // With an empty cache, the empty state is reported and a fetch may be scheduled at
            // stage 6.
            Logger2.logArgs(decrypt_string.decrypt(new int[]{5611, 84715, 84388, 84470, 106046, 92920, 85683, 198, 94219, 92920, 85683}));
            SplashReporter.reportEmpty(request);
            retryAtStage(6);
        }
        return null;
    }

    /**
     * The first call schedules a new task after `request.timeoutMs`. A later call before the task
     * has started updates the stage and runs it at once on the caller's thread. Once it has
     * started, further calls do nothing until `release` clears it.
     */
    public void scheduleFetch(int stage) {
        SplashAdInfo request = this.request;
        if (null == adHolder.listener || null == request || !request.isValid()) {
            return;
        }
        FetchTask task = fetchTask;
        if (task == null) {
            fetchTask = new FetchTask(request);
            fetchTask.stage = stage;
            ThreadPools.sharedScheduledPool.schedule(fetchTask, request.timeoutMs, TimeUnit.MILLISECONDS);
        } else {
            if (!task.started.get()) {
                task.stage = stage;
                task.run();
            }
        }
    }

    /**
     * True after `release` or when the holder is unavailable; every asynchronous entry point
     * checks it before touching shared state.
     */
    public boolean isCacheEmpty() {
        return adHolder.listener == null || !adHolder.isAvailable();
    }

    /**
     * Runs at most once, whether from the scheduled pool or directly from `scheduleFetch`, because
     * of the compare-and-set in `run`.
     */
    private static class FetchTask implements Runnable {
        final AtomicBoolean started = new AtomicBoolean(false);
        SplashAdInfo request;
        int stage;

        FetchTask(SplashAdInfo request) {
            this.request = request;
        }

        @Override
        public void run() {
            SplashAdInfo sad = request;
            // A null request means `release` ran, so the cache request is skipped.
            if (null != sad && started.compareAndSet(false, true)) {
                AdCacheManager.getInstance().requestAds(sad.config, sad.mode, sad.appId, sad.posId, sad.url,
                        sad.adType, sad.channel, sad.loadParams, stage);
            }
        }
    }

    /**
     * Runs on the shared cached pool. Cached ads are read into `adList` before the parameters are
     * built, so the extras describe them. Success hands the parsed code to the holder; a failure
     * goes to `handleLoadResult`.
     */
    public void loadAdAsync() {

        ThreadPools.sharedCachedPool.execute(new Runnable() {
            @Override
            public void run() {
                final SplashAdInfo da = request;
                if (isCacheEmpty()) {
                    return;
                }
                adList = AdCacheManager.getInstance().fetchAds(da.appId, da.posId, da.url,
                        da.channel, da.config, da.mode);
                AdParams adParams2 = buildReportRequest(request);

                if (adParams2 == null) {
                    return;
                }
                final boolean rewarded = adParams2.isRewarded();
                AdLoader.loadAd(adParams2, da.loadHandler, new AdLoader.AdLoadListener() {
                    @Override
                    public void onSuccess(JSONObject rsp) {
                        if (isCacheEmpty()) {
                            GDTLogger.d(decrypt_string.decrypt(new int[]{23293, 174, 141, 145, 156, 142, 149, 178, 147, 188, 185, 177, 146, 156, 153, 174, 136, 158, 158, 152, 142, 142, 221, 159, 136, 137, 221, 137, 148, 144, 152, 146, 136, 137}));
                            // Error 9000 is reported when a response arrives after `release` or
                            // after the holder became unavailable.
                            AdEventReporter.reportWithFlag(request == null ? null : request.getAnalytics(), 9000, rewarded);
                            return;
                        }
                        // 解析
                        GDTLogger.d(decrypt_string.decrypt(new int[]{26123, 88, 123, 103, 106, 120, 99, 68, 101, 74, 79, 71, 100, 106, 111, 88, 126, 104, 104, 110, 120, 120}));
                        Pair<Integer, List<AdItem>> result = parseAdResponse(rsp, request, rewarded);

                        // A null result, caused by a null response, delivers nothing to the
                        // holder.
                        if (result != null && !isCacheEmpty()) {
                            if (result.first == 0) {
                                // When the code is 0 the list holds exactly one item.
                                AdItem item = result.second.get(0);
                                SplashSettings.report(item);
                                adHolder.put(item);
                                retryAtStage(5);
                            } else {
                                handleLoadResult(new AdLoadException(decrypt_string.decrypt(new int[]{64834}), result.first));
                            }
                            // Runs after both branches, so a successful delivery also tries stage
                            // 5 first and then stage 4.
                            retryAtStage(4);
                        }
                    }

                    @Override
                    public void onFailure(AdLoadException error) {
                        if (isCacheEmpty()) {
                            GDTLogger.d(decrypt_string.decrypt(new int[]{48273, 221, 254, 240, 245, 214, 213, 197, 194, 225, 253, 240, 226, 249, 208, 213, 215, 240, 248, 253, 177, 243, 228, 229, 177, 229, 248, 252, 244, 254, 228, 229}));
                            return;
                        }
                        handleLoadResult(error);
                        retryAtStage(4);
                    }
                });
            }
        });
    }

    /**
     * Asks the cache manager to request ads at stage 1 if it can; does nothing before `init`.
     */
    public void reportAdEvent() {
        SplashAdInfo sad = request;
        if (null == sad) {
            return;
        }

        AdCacheManager.getInstance().requestAdsIfAvailable(sad.config, sad.mode, sad.appId, sad.posId,
                sad.url, sad.adType, sad.channel, sad.loadParams, 1);
    }

}
