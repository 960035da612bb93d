/*
 * Serves ads for one position id by racing a network fetch against a delayed read from the local
 * cache, and refills that cache in the background. Each load gets a generated code with a
 * LoadState in a shared map. The network callbacks, the cache callbacks and notifyResult read and
 * replace that state, so only one result reaches the caller. Background refills enter through
 * loadIfEnabled: tryEdgeLoad asks an edge analytics service for a retry count and interval, and
 * fallbackLoad decides from config and cache size. Either way, loadRetry fetches one item at a
 * time into the cache and chains itself. preloadAd adds items to the cache and defers refills
 * until its callback arrives.
 */
package com.qq.e.comm.plugin.adload;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.ad.cache.CacheItem;
import com.qq.e.comm.plugin.ad.cache.EdgeDataCache;
import com.qq.e.comm.plugin.adloader2.AdRequestContext;
import com.qq.e.comm.plugin.edgeanalytics.AnalyticsListener;
import com.qq.e.comm.plugin.edgeanalytics.ConfigManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsConfig;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsSettings;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsFactory;
import com.qq.e.comm.plugin.error.AdLoadException;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.ads.comm.plugin.util.UniqueIdUtil;
import com.qq.ads.comm.plugin.util.UrlOpener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 广告加载器
 */
public class AdLoader<T extends AdInfo2> {
    /**
     * Tag passed to every log call in this class.
     */
    public static final String TAG = "c";

    /**
     * One shared loader per position id, read and written from several threads. The map holds the
     * raw type, so getInstance hands back the stored loader for whatever T the caller asks for.
     */
    private static final ConcurrentHashMap<String, AdLoader> INSTANCES = new ConcurrentHashMap<>();

    /**
     * Set by the network onFail when the cache read has already started. isCancelled tests only
     * for this value, and isFailed also accepts it.
     */
    private static final int STATUS_FAILED_DURING_FETCH = 7;
    /**
     * 请求
     */
    private static final int STATUS_REQUESTING = 1;
    /**
     * Together with the other codes, these are the values a LoadState can hold. The value 0 stands
     * for a code that has no entry in the states map.
     */
    private static final int STATUS_FETCHING = 2;
    private static final int STATUS_CACHE_MISS = 3;
    private static final int STATUS_CACHE_HIT = 4;
    private static final int STATUS_LOADED = 5;
    private static final int STATUS_FAILED = 6;

    /**
     * Allows one loadRetry chain at a time. While it is set, a further loadRetry call is dropped,
     * not queued. Both fetch callbacks clear it.
     */
    private final AtomicBoolean isLoading = new AtomicBoolean();
    /**
     * True from preloadAd's addItem call until its onItemReady callback. While it is set,
     * loadIfEnabled only records a pending refill.
     */
    private final AtomicBoolean isFetching = new AtomicBoolean();
    /**
     * Set once no matter how many refills were deferred. onItemReady replays a single
     * loadIfEnabled call with the params it receives, then clears the flag.
     */
    private final AtomicBoolean hasPendingLoad = new AtomicBoolean();
    /**
     * When false, isCacheValid returns false, loadAds schedules no cache fallback and requests no
     * refill, and loadIfEnabled does nothing.
     */
    private boolean enabled;
    private final EdgeDataCache cacheManager;
    private final AdType posInfo;
    private final AdListFetcher adFetcher;
    /**
     * Stays -1 until setMaxCount runs. loadAds schedules a cache fallback only when this is
     * positive, and it is also the delay given to postDelayed. At 0 or -1, only the network result
     * can answer a load.
     */
    private int adCount = -1;
    private ListListener listener;
    /**
     * Maps each request code to its current LoadState. notifyResult removes the entry, and this is
     * what limits delivery to one result per code.
     */
    private final ConcurrentHashMap<Integer, LoadState> states = new ConcurrentHashMap<>();
    private AnalyticsListener edgeListener = null;
    /**
     * Updated from each edge response. Once a response sets it, tryEdgeLoad submits nothing more,
     * so no later response can clear it for the life of this loader.
     */
    private boolean edgeBlocked = false;
    /**
     * Written by setTimeoutFromConfig. loadRetry and fallbackLoad use it as the default height,
     * and doLoad passes it to the cache reports.
     */
    private int loadTimeout;
    /**
     * Passed to cacheManager.addItem in preloadAd. When the cache reports it present, it is handed
     * to the listener and then set back to null.
     */
    private JSONObject cachedAd;

    /**
     * Private so that instances come only from getInstance. Each loader owns its own cache and
     * fetcher for posInfoStr, and starts enabled.
     */
    private AdLoader(String posInfoStr, ReportParams dim, AdType adType) {
        this.cacheManager = new EdgeDataCache(posInfoStr, dim, adType);
        this.adFetcher = new AdListFetcher(posInfoStr);
        this.posInfo = adType;
        setEnabled(true);
    }

    /**
     * Returns null for a null json. Otherwise it returns the parsed object even when that object
     * is not attached. The object becomes child index of model only if it has NPS info or a
     * non-empty landing URL.
     */
    private T parseAndStore(T model, AdCallback<T> callback, JSONObject jsonObject, int index) {
        if (jsonObject == null) {
            return null;
        }
        T obj = callback.parse(jsonObject);
        if (obj != null && (obj.hasNpsInfo() || !TextUtils.isEmpty(obj.getLandingUrl()))) {
            model.setChild(index, obj);
        }
        return obj;
    }

    /**
     * Snapshot of one request's stage. setState swaps in a new instance rather than editing the
     * old one.
     */
    private class LoadState {
        private int state;

        private LoadState(int state) {
            this.state = state;
        }

        private boolean isRequesting() {
            return state == STATUS_REQUESTING;
        }

        /**
         * True while the cache read started by doLoad is still allowed to deliver: state 2, or 7
         * once the network has also failed.
         */
        private boolean isFailed() {
            return state == STATUS_FETCHING || state == STATUS_FAILED_DURING_FETCH;
        }

        /**
         * True after a cache hit (4) and for an absent entry (0), which includes codes already
         * finished by notifyResult. Network callbacks treat both as "already answered".
         */
        private boolean isIdle() {
            return state == STATUS_CACHE_HIT || state == 0;
        }

        private boolean isCancelled() {
            return state == STATUS_FAILED_DURING_FETCH;
        }
    }

    /**
     * When the code has no entry, returns a fresh LoadState(0) that is not stored. So a finished
     * or unknown request reads as idle.
     */
    private LoadState getState(Integer code) {
        LoadState state = this.states.get(code);
        if (state == null) {
            return new LoadState(0);
        }
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{56594, 117, 119, 102, 65, 102, 115, 102, 103, 97, 50, 55, 118}),
                new Object[]{state.state});
        return state;
    }

    /**
     * putIfAbsent followed by get makes concurrent first callers end up with the same instance; an
     * instance built by a losing thread is discarded. For a posId that already has a loader, dim
     * and adType are ignored.
     */
    public static <T extends AdInfo2> AdLoader<T> getInstance(String posId, ReportParams dim, AdType adType) {
        AdLoader<T> loader = INSTANCES.get(posId);
        if (loader == null) {
            INSTANCES.putIfAbsent(posId, new AdLoader<T>(posId, dim, adType));
            loader = INSTANCES.get(posId);
        }
        return loader;
    }

    /**
     * 获取广告类型对应的配置键
     */
    private String getReportType(AdRequestContext params) {
        // Picks a config key from the first matching ad type check. A null context, a null type or
        // no match gives the default key. fallbackLoad uses the result as a remote config key.
        if (params != null) {
            AdType adType = params.getAdType();
            if (adType != null) {
                if (adType.isFirstType()) {
                    return decrypt_string.decrypt(new int[]{65138, 6, 2, 0, 5, 27, 17, 45, 0, 4});
                } else if (adType.isSecondType()) {
                    return decrypt_string.decrypt(new int[]{35081, 125, 121, 123, 126, 96, 106, 86, 96, 111, 122});
                } else if (adType.isThirdType()) {
                    return decrypt_string.decrypt(new int[]{57492, 224, 228, 230, 227, 253, 247, 203, 253, 252, 231});
                }
            }
        }
        return decrypt_string.decrypt(new int[]{23215});
    }

    private void reportAdEvent(int type, AdInfo2 model, int remaining) {
        // type is 1 for children built from a network batch and 2 for children built from the
        // cache. remaining is 0 when every child the model declares could be filled, and 1 when
        // the list was too short.
        ReportManager.report(9200016, ReportParams.from(model), type, remaining, null);
    }

    private void loadAds(final AdParams adParams,
                         final AdRequestContext requestContext,
                         com.qq.e.comm.plugin.request.AdCallback requestCallback,
                         final AdCallback<T> adCallback,
                         final ReportParams dim) {
        // Runs one caller-facing load. It records STATUS_REQUESTING under a new code and may
        // schedule a cache read after maxCount. It then starts the network fetch, whose callbacks
        // check the shared state to decide whether they deliver, stash the ad, or hand over to the
        // cache.
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{12511, 108635, 90751, 114594, 90688, 110626, 94175, 90540, 229, 255, 250, 172, 243, 255}), new Object[]{enabled});
        // adCount is read once, so a setMaxCount call during the request changes neither the delay
        // nor the final report.
        final int maxCount = adCount;
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{31512, 76445, 125936, 128669, 73454, 73454, 126700, 34, 56, 61, 107, 52, 56}), new Object[]{maxCount});
        // Captured before the fetch. After a successful delivery, a false value here is what
        // allows a background refill.
        final boolean isCacheValid = isCacheValid();
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{8361, 83590, 95375, 83872, 90042, 97265, 137, 140, 218}), new Object[]{isCacheValid});
        final int code = UniqueIdUtil.generate();
        setState(code, STATUS_REQUESTING);
        // 超时后尝试从缓存中取广告
        Runnable cacheCleanTimeout = null;
        // The fallback is armed only when the loader is enabled, maxCount is positive, and the
        // cache is valid now or needsRefresh allows it. For example, with adCount 3000 and a valid
        // cache, the cache read starts 3000 units later if the network has not answered.
        if (this.enabled && maxCount > 0 && (isCacheValid || needsRefresh(requestContext))) {
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{45709, 124578, 122917, 123656, 74341, 81672, 120699, 121421, 122822, 85377, 226, 239, 231, 232, 238, 249, 196, 233, 173, 176, 173, 168, 254}),
                    new Object[]{code});
            cacheCleanTimeout = new Runnable() {
                @Override
                public void run() {
                    Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{17657, 118047, 71464, 71036, 119825, 117116, 73999, 213, 76857, 74524, 74709, 70601, 80874, 73633, 113653, 150, 155, 147, 156, 154, 141, 176, 157, 217, 196, 217, 220, 138, 217, 213}),
                            new Object[]{code});
                    // Validity is checked again when the timer fires. If the cache is no longer
                    // valid, nothing happens and the network result stays the only answer. The
                    // cache read runs with shouldReport true, reason 1, and a code-5004 error for
                    // the case where it misses.
                    if (isCacheValid()) {
                        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{48845, 79659, 126236, 126792, 77349, 78664, 121659, 225, 121313, 125437, 121284, 115166, 124309, 82369, 123341, 124678, 79158, 126235, 115166, 124309, 82369, 162, 175, 167, 168, 174, 185, 132, 169, 237, 240, 237, 232, 190, 237, 225}),
                                new Object[]{code});
                        doLoad(adParams, adCallback, dim, true, 1,
                                new AdLoadException(decrypt_string.decrypt(new int[]{49606, 136, 169, 230, 135, 162, 230, 131, 180, 180, 169, 180}),
                                        5004), code);
                    }
                }
            };
            ThreadUtil.postDelayed(cacheCleanTimeout, maxCount);
        }
        final Runnable finalTimeout = cacheCleanTimeout;
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{30655, 74862, 129736, 76833, 70217, 67822, 67939, 130120, 72701}));
        adFetcher.loadAds(adParams, requestContext, requestCallback, new AdListFetcher.LoadCallback() {
            @Override
            public void onSuccess(ItemBatch batch) {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{55118, 33, 32, 15, 42, 2, 33, 47, 42, 43, 42, 98, 110, 101584, 111288, 89273, 113420, 111966, 99793}));
                List<JSONObject> jsonObjects = batch.getItems();
                JSONObject ad = null;
                // The first JSON object is the main ad; any following ones are candidates for its
                // children.
                if (!jsonObjects.isEmpty()) {
                    ad = jsonObjects.get(0);
                }
                // Cancelled first so that the cache fallback cannot start after the network has
                // answered.
                if (finalTimeout != null) {
                    ThreadUtil.cancel(finalTimeout);
                    Logger2.log(TAG, decrypt_string.decrypt(new int[]{47326, 177, 176, 159, 186, 146, 177, 191, 186, 187, 186, 242, 254, 125058, 119740, 125275, 75830, 79195, 122152, 118814, 120213, 254}));
                }
                LoadState state = getState(code);
                // The cache has already served this request, or the request is finished. The
                // network ad is not delivered; it is kept with addRemoteItem for a later load. The
                // failure report uses 3 for an empty batch and 4 for a kept ad.
                if (state.isIdle()) {
                    Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{1608, 39, 38, 9, 44, 4, 39, 41, 44, 45, 44, 100, 104, 39, 42, 34, 45, 43, 60, 1, 44, 117, 104, 109, 59, 104, 100, 104, 89018, 102318, 87449, 88013, 104096, 101325, 91070}),
                            new Object[]{code});
                    if (ad == null) {
                        Logger2.log(TAG, decrypt_string.decrypt(new int[]{12577, 78, 79, 96, 69, 109, 78, 64, 69, 68, 69, 13, 1, 92863, 87255, 113366, 89443, 83877, 92159, 90660, 98075, 1, 79, 84, 77, 77}
                        ));
                        ReportTracker.reportFailure(adParams, posInfo, 3);
                        return;
                    }
                    cacheManager.addRemoteItem(ad);
                    ReportTracker.reportFailure(adParams, posInfo, 4);
                    return;
                }
                // An empty batch for a live request goes through this callback's own onFail with
                // code 5000. That path may still serve the request from the cache.
                if (ad == null) {
                    onFail(new AdLoadException(decrypt_string.decrypt(new int[]{42310, 44, 53, 41, 40, 102, 35, 52, 52, 41, 52}),
                            5000));
                    return;
                }
                // Marked loaded before parsing. A cache read that completes later then finds
                // neither 2 nor 7 and does not deliver.
                setState(code, STATUS_LOADED);
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{37124, 107, 106, 69, 96, 72, 107, 101,
                        96, 97, 96, 40, 36, 73424, 116698, 117402, 128242, 72435, 130374, 115508, 124800, 128116, 127594}));
                T model = adCallback.parse(ad);
                int childCount = model.getChildCount();
                int count;
                // Example: a model with 3 children and a list of 3 objects gives count = min(3, 2)
                // = 2 and remaining 1. A list of 5 gives count 3 and remaining 0.
                if (childCount > 0) {
                    count = Math.min(childCount, jsonObjects.size() - 1);
                    reportAdEvent(1, model, childCount == count ? 0 : 1);
                } else {
                    count = 0;
                }
                for (int i = 0; i < count; i++) {
                    parseAndStore(model, adCallback, jsonObjects.get(i + 1), i);
                }
                // Delivery goes through notifyResult, which removes the state entry.
                notifyResult(adCallback, model, null, code, adParams);
                CacheReporter.reportLoad(dim, enabled, maxCount, isCacheValid, cacheManager.getSize());
                if (model != null) {
                    if (!enabled) {
                        return;
                    }
                    // A refill is requested only when the cache was not valid at the start and a
                    // remote integer config, read with the app name and the model's remote config,
                    // is non-zero.
                    if (!isCacheValid) {
                        if (PrefConfig.getIntRemote(decrypt_string.decrypt(new int[]{26104, 145, 136, 138, 153, 153, 138, 139}),
                                adParams.getAppName(), 0, model.getRemoteConfig()) != 0) {
                            loadIfEnabled(adParams, requestContext, requestCallback, dim);
                        }
                    }
                }
            }

            @Override
            public void onFail(AdLoadException adError) {
                // The checks run in order. If the request was already answered, only a report is
                // sent. If a cache read is in progress, the state becomes 7 so that a cache miss
                // will deliver this failure. If the request is still waiting and the cache is
                // valid, the cache is tried at once. Otherwise the error goes to the caller.
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{61023, 48, 49, 17, 48, 30, 59, 69971, 112065, 101289, 91560, 98845, 112494, 91002}));
                if (finalTimeout != null) {
                    ThreadUtil.cancel(finalTimeout);
                    Logger2.log(TAG, decrypt_string.decrypt(new int[]{5152, 79, 78, 110, 79, 97, 68, 125740, 83068, 98114, 83365, 99528, 104869, 94678, 97504, 96619}));
                }
                LoadState state = getState(code);
                if (state.isIdle()) {
                    ReportTracker.reportFailure(adParams, posInfo, 5);
                    return;
                }
                // State 7 tells doLoad's onFailure that the network has also failed, so a cache
                // miss then passes the error on instead of staying silent.
                if (state.isFailed()) {
                    setState(code, STATUS_FAILED_DURING_FETCH);
                    ReportTracker.reportFailure(adParams, posInfo, 6);
                    return;
                }
                if (state.isRequesting()) {
                    if (isCacheValid()) {
                        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{18748, 83, 94, 86, 89, 95, 72, 117, 88, 1, 28, 25, 79, 28, 16, 83, 82, 114, 83, 125, 88, 112176, 77334, 114906, 72429, 71865, 121300, 115897, 77002, 16, 70945, 115433, 72604, 116289, 79407, 70244}),
                                new Object[]{code});
                        // Immediate cache attempt with shouldReport false and reason 3. If the
                        // cache misses, this network error is what the caller receives.
                        doLoad(adParams, adCallback, dim, false, 3, adError, code);
                        return;
                    }
                }
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{60924, 147, 146, 178, 147, 189, 152, 70384, 112226, 100362, 91659, 98750, 111821, 90329, 107496, 101072, 113356, 100380, 103151, 112292, 70384, 102247, 113670, 111821, 90329, 113442, 90623}));
                setState(code, STATUS_FAILED);
                notifyResult(adCallback, null, adError, code, adParams);
            }
        }, dim);
    }

    private void loadRetry(AdParams adParams,
                           AdRequestContext requestContext,
                           com.qq.e.comm.plugin.request.AdCallback requestCallback,
                           ReportParams dim,
                           AtomicInteger adCount,
                           boolean needFlush) {
        // This code only labels log lines. It is unrelated to the request codes kept in states.
        final int code = adParams.hashCode();
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{15832, 168, 170, 189, 148, 183, 185, 188, 244, 248, 176, 185, 171, 176, 248, 229, 248, 253, 171, 244, 248, 90565, 112141, 90840, 91155, 107868, 94072, 111269, 91047, 92562, 253, 188}),
                new Object[]{code, adCount.get()});
        // A call made while a chain is running is dropped, together with its adCount.
        if (isLoading.get()) {
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{56880, 64, 66, 85, 124, 95, 81, 84, 74044, 88, 81, 67, 88, 16, 13, 16, 21, 67, 28, 16, 98659, 101501, 111955, 100632, 86507, 87676, 83636, 101520, 86349, 102429, 74044, 113616, 84272, 86013, 100157, 83636, 101520, 86349}), new Object[]{code});
            return;
        }
        isLoading.set(true);
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{50400, 144, 146, 133, 172, 143, 129, 132, 204, 192, 136, 129, 147, 136, 192, 221, 192, 197, 147, 204, 192, 85854, 113550, 112214, 107745, 101082, 89188, 104000, 84893, 101069}), new Object[]{code});
        // Each round fetches a single ad. A non-positive height is replaced by loadTimeout, and an
        // interval set by the edge response is kept.
        adParams.setAdCount(1);
        if (adParams.getHeight() <= 0) {
            adParams.setHeight(loadTimeout);
        }
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{25115, 107, 105, 126, 87, 116, 122, 127, 55, 59, 115, 122, 104, 115, 59, 38, 59, 62, 104, 55, 59, 81179, 80848, 129695, 78011, 126310, 55, 59, 66820, 66816, 129695, 78011, 126310, 66938, 67435, 62, 104}), new Object[]{code, adParams.getHeight()});
        CacheReporter.reportStarted(dim);
        adFetcher.loadAds(adParams, requestContext, requestCallback, new AdListFetcher.LoadCallback() {
            @Override
            public void onSuccess(ItemBatch batch) {
                int count = batch.getItems().size();
                Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{64763, 139, 137, 158, 183, 148, 154, 159, 215, 219, 147, 154, 136, 147, 219, 198, 219, 222, 136, 215, 219, 99304, 108451, 102555, 102656, 110171, 219, 222, 136, 219, 105370, 104843, 106389}),
                        new Object[]{code, count});
                if (count > 0) {
                    // With needFlush, writeBatch gets true only in the last planned round, when
                    // the counter is 1. Without it, the batch goes through storeBatch.
                    if (needFlush) {
                        cacheManager.writeBatch(batch, adCount.get() == 1);
                    } else {
                        cacheManager.storeBatch(batch);
                    }
                }
                // Cleared before the recursive call below; otherwise isLoading would still be set
                // and that call would be dropped.
                isLoading.set(false);
                Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{45806, 158, 156, 139, 162, 129, 143, 138, 194, 206, 134, 143, 157, 134, 206, 211, 206, 203, 157, 194, 206, 80208, 118144, 114776, 119535, 130260, 76394, 122958, 81299, 117821, 120241}), new Object[]{code});
                if (count > 0 && listener != null) {
                    listener.onLoaded(batch.getItems());
                }
                ReportManager.report(1407021, dim, 1, count, null);
                // Example: a counter of 3 gives three fetches, because it counts down 2, 1, 0 and
                // the chain stops at 0. A failed round ends the chain early.
                if (adCount.decrementAndGet() > 0) {
                    loadRetry(adParams, requestContext, requestCallback, dim, adCount, needFlush);
                }
            }

            @Override
            public void onFail(AdLoadException adError) {
                if (needFlush) {
                    // On failure with needFlush, an empty batch is written with true.
                    cacheManager.writeBatch(new ItemBatch(new CopyOnWriteArrayList<JSONObject>()), true);
                }
                isLoading.set(false);
                Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{25787, 203, 201, 222, 247, 212, 218, 223, 151, 155,
                        211, 218, 200, 211, 155, 134, 155, 158, 200, 151, 155, 126725, 72661, 71181, 66746, 76417, 130111, 79387, 125894, 72296, 66532}), new Object[]{code});
                // Stays 0 when no error object is given. Event 1407021 carries 2 with this code on
                // failure, and 1 with the batch size on success.
                int code2 = 0;
                if (adError != null) {
                    code2 = adError.getCode();
                }
                Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{62889, 217, 219, 204, 229, 198, 200, 205, 133, 137, 193, 200, 218, 193, 137, 148, 137, 140, 218, 133, 137, 93485, 108297, 96980, 97886, 104939, 109720, 96396, 140, 205}), new Object[]{code, code2});
                ReportManager.report(1407021, dim, 2, code2, null);
            }
        }, dim);
    }

    private void notifyResult(final AdCallback<T> adCallback, final T adInfo, final AdLoadException adError, final Integer code, final AdParams adParams) {
        // Removing the entry means each code is delivered at most once. A second delivery attempt
        // finds no entry, sends failure report 1 and returns.
        LoadState state = states.remove(code);
        if (state == null) {
            ReportTracker.reportFailure(adParams, posInfo, 1);
            return;
        }
        // The callback runs in a Runnable handed to ThreadUtil.post, not on the calling thread.
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (adCallback == null) {
                    Logger2.warn(TAG, decrypt_string.decrypt(new int[]{9724, 155, 153, 136, 189, 152, 220, 159, 157, 144, 144, 158, 157, 159, 151, 220, 149, 143, 220, 146, 137, 144, 144}));
                    ReportTracker.reportFailure(adParams, posInfo, 2);
                    return;
                }
                // A null adInfo means failure: onFailure gets adError, followed by reportExpired.
                // Otherwise onSuccess gets the model, followed by reportCanceled.
                if (adInfo == null) {
                    adCallback.onFailure(adError);
                    ReportTracker.reportExpired(adParams, posInfo);
                } else {
                    adCallback.onSuccess(adInfo);
                    ReportTracker.reportCanceled(adParams, posInfo);
                }
            }
        });
    }

    /**
     * 设置状态
     */
    private void setState(Integer code, int state) {
        // Replaces any earlier state for the code, so the most recent call decides what later
        // callbacks see.
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{20298, 57, 47, 62, 25, 62, 43, 62, 63, 57, 106, 111, 46}), new Object[]{state});
        this.states.put(code, new LoadState(state));
    }

    /**
     * 检查当前缓存是否有效
     *
     * @return true有效
     */
    private boolean isCacheValid() {
        // Short-circuits: when disabled, trim is not called. Otherwise the result of trim(true)
        // counts as validity.
        return enabled && cacheManager != null && cacheManager.trim(true);
    }

    private boolean tryEdgeLoad(final AdParams adParams,
                                final AdRequestContext requestContext,
                                final com.qq.e.comm.plugin.request.AdCallback requestCallback,
                                final ReportParams dim) {
        // Returns true only when a request was submitted. The rest of the flow then runs inside
        // the listener, which always ends in loadRetry or fallbackLoad. A false return sends
        // loadIfEnabled to fallbackLoad.
        if (edgeBlocked) {
            return false;
        }
        String modifiedPosId = requestContext.getPosId();
        String baseUrl = EdgeAnalyticsFactory.buildTrackingUrl(posInfo, modifiedPosId);
        if (cacheManager.isInitialized() && !EdgeAnalyticsFactory.isBlank(baseUrl)) {
            int previousPrefetch = cacheManager.getCount();
            // The report gets a copy of the cached items and the count as they were at submission
            // time.
            List<JSONObject> cacheItemList = new ArrayList<>(cacheManager.getItems());
            EdgeAnalyticsConfig report =
                    EdgeAnalyticsFactory.createReportWithAction(baseUrl, posInfo, modifiedPosId, cacheItemList, previousPrefetch);
            edgeListener = new AnalyticsListener() {
                @Override
                public void onResult(boolean success, JSONObject response) {
                    edgeBlocked = response.optInt(decrypt_string.decrypt(new int[]{41297, 53, 56, 34, 48, 51, 61, 52}), 0) == 1;
                    if (success && !edgeBlocked) {
                        int retryCount = response.optInt(decrypt_string.decrypt(new int[]{58420, 88, 64, 93, 89, 81, 71}), -1);
                        int interval = response.optInt(decrypt_string.decrypt(new int[]{23291, 151, 152, 149, 143}), -1);
                        // Both values must be positive. The interval becomes the request height,
                        // and retryCount sets how many flushing rounds loadRetry runs.
                        if (retryCount > 0 && interval > 0) {
                            adParams.setHeight(interval);
                            ReportManager.report(1407023, dim, retryCount, interval, null);
                            loadRetry(adParams, requestContext, requestCallback, dim, new AtomicInteger(retryCount), true);
                            return;
                        }
                    }
                    // Reached when the response failed, when it set the block flag, or when it
                    // lacked a positive count or interval. The listener's onError goes the same
                    // way.
                    fallbackLoad(adParams, requestContext, requestCallback, dim);
                }

                @Override
                public void onError(int errorCode) {
                    fallbackLoad(adParams, requestContext, requestCallback, dim);
                }
            };
            report.setListener(edgeListener);
            ConfigManager.getInstance().submit(report);
            return true;
        } else {
            return false;
        }
    }

    private boolean needsRefresh(AdRequestContext requestContext) {
        // Returns true only when the cache is not initialized and a config flag, looked up by the
        // ad type key and position id, is non-zero. An initialized cache always gives false.
        boolean cacheReady = cacheManager.isInitialized();
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{18598, 77706, 73622, 79797, 70654, 72379, 69997, 72624, 80400, 75943, 156, 134, 131, 213, 138, 134}), new Object[]{cacheReady});
        boolean configEnabled = false;
        boolean patch = false;
        if (!cacheReady) {
            String key = requestContext.getAdType().getKey();
            String entity = requestContext.getPosId();
            patch = PrefConfig.getIntByKey(decrypt_string.decrypt(new int[]{59380, 157, 149, 134, 149, 151, 157}), key, entity, 0) != 0;
            if (patch) {
                configEnabled = true;
            }
        }
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{11606, 62, 63, 34, 26, 57, 53, 55, 58, 21, 55, 53, 62, 51, 3, 56, 63, 56, 63, 34, 63, 55, 58, 63, 44, 51, 50, 122, 118, 94806, 97317, 90080, 85335, 119372, 118, 115, 37, 122, 118}), new Object[]{patch});
        return configEnabled;
    }

    private void fallbackLoad(AdParams adParams,
                              AdRequestContext requestContext,
                              com.qq.e.comm.plugin.request.AdCallback requestCallback,
                              ReportParams dim) {
        // When both the local and the remote config values are 0, a refill runs only if the cache
        // is empty. Otherwise it runs when trim(false) returns false. Either refill is a single
        // non-flushing loadRetry round using loadTimeout as height.
        String key = requestContext.getAdType().getKey();
        boolean flag = false;
        if (PrefConfig.getIntByKey(decrypt_string.decrypt(new int[]{49650, 134, 130, 128, 133, 155, 145}),
                key, adParams.getAppName(), 0) == 0 &&
                PrefConfig.getIntRemote(getReportType(requestContext), adParams.getAppName(), 0, null) == 0) {
            if (cacheManager.getSize() <= 0) {
                flag = true;
            }
        } else {
            flag = !cacheManager.trim(false);
        }
        if (flag) {
            adParams.setHeight(loadTimeout);
            loadRetry(adParams, requestContext, requestCallback, dim, new AtomicInteger(1), false);
        } else {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{39010, 18, 16, 7, 14, 13, 3, 6, 43, 4, 44, 7, 7, 6, 7, 6, 78, 66, 120431, 69474, 70115, 65766, 117442, 71455}));
        }
    }

    public AdLoader<T> setTimeoutFromConfig(int timeout) {
        // A positive limit from the edge settings wins. For example, a limit of 0 with timeout
        // 5000 gives 5000.
        int configTimeout = EdgeAnalyticsSettings.getConfigLimit(posInfo);
        loadTimeout = configTimeout > 0 ? configTimeout : timeout;
        return this;
    }

    public interface AdCallback<T extends AdInfo2> {
        /**
         * Called for the main ad and for each child, from both network and cache data. onSuccess
         * and onFailure run inside the runnable posted by notifyResult.
         */
        T parse(JSONObject jsonObject);

        void onSuccess(T model);

        void onFailure(AdLoadException adError);
    }

    public interface ListListener {
        /**
         * Receives the non-empty batches fetched by loadRetry and the single cachedAd delivered by
         * preloadAd.
         */
        void onLoaded(List<JSONObject> list);
    }

    public AdLoader<T> setListener(ListListener listener) {
        this.listener = listener;
        return this;
    }

    public AdLoader<T> setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * 从缓存中取出广告数据
     */
    void doLoad(
            final AdParams adParams,
            final AdCallback<T> callback,
            final ReportParams dim,
            final boolean shouldReport,
            final int reason,
            final AdLoadException adError,
            final int code) {
        // State 2 tells the network callbacks that the cache read has started. A network failure
        // will then mark 7 instead of delivering.
        setState(code, STATUS_FETCHING);
        final ReportExtras payload = new ReportExtras();
        // The payload carries adCount and gains rank and preload fields on a hit. It is shared by
        // every report this cache read sends.
        payload.put(decrypt_string.decrypt(new int[]{25518, 202, 219}), this.adCount);
        CacheReporter.reportRequest(dim, loadTimeout, payload);
        cacheManager.dispatchNext(adParams, new EdgeDataCache.LoadListener() {
            @Override
            public void onSuccess(CacheItem loadedItem) {
                LoadState state = getState(code);
                // Delivers only in state 2 or 7. If the network has already delivered or the
                // request has finished, failure report 7 is sent and this item is not delivered.
                if (state.isFailed()) {
                    // CACHE_HIT makes a later network success count as idle, so that ad is stored
                    // in the cache instead of being delivered.
                    setState(code, STATUS_CACHE_HIT);
                    loadedItem.putTimestamp(System.currentTimeMillis());
                    Logger2.log(TAG, decrypt_string.decrypt(new int[]{11619, 12, 13, 34, 7, 47, 12, 2, 7, 6, 7, 79, 67, 107191,
                            97213, 84559, 96851, 86640, 95803, 83987, 85517}));
                    T model = callback.parse(loadedItem.getData());
                    model.setFromCache(true);
                    payload.put(decrypt_string.decrypt(new int[]{59612, 184, 189, 168, 189}), model.getAdRank());
                    payload.put(decrypt_string.decrypt(new int[]{49625, 189, 184, 173, 184, 235}), model.isPreloaded() ? 1 : 0);
                    UrlOpener.openUrlFromModel(model);
                    int childCount = model.getChildCount();
                    int count;
                    if (childCount > 0) {
                        // The main item has already been taken, hence size - 1. Each child is
                        // pulled with nextItem. For example, 4 declared children and a cache size
                        // of 3 give 2 children and remaining flag 1.
                        count = Math.min(childCount, cacheManager.getSize() - 1);
                        reportAdEvent(2, model, childCount == count ? 0 : 1);
                    } else {
                        count = 0;
                    }
                    for (int i = 0; i < count; i++) {
                        parseAndStore(model, callback, cacheManager.nextItem(adParams).getData(), i);
                    }
                    notifyResult(callback, model, null, code, adParams);
                    CacheReporter.reportResponse(dim, loadTimeout, payload);
                    if (shouldReport) {
                        ReportManager.report(1407020, dim, 0, payload);
                    }
                    CacheReporter.reportFinished(dim, reason, payload);
                    // Age of the ad in whole minutes: 150000 ms since loading gives 150000 / 1000
                    // / 60 = 2.
                    FilterParam filterParam = new FilterParam(2301004)
                            .setLong((System.currentTimeMillis() - model.getLoadedTime()) / 1000L / 60L)
                            .setInt(3);
                    filterParam.setReportParams(dim);
                    ReportManager.report(filterParam);
                } else {
                    ReportTracker.reportFailure(adParams, posInfo, 7);
                }
            }

            @Override
            public void onFailure(CacheItem loadedItem) {
                // On a timer-started read while the network is still pending, the miss is only
                // recorded, with state 3. The later network result then delivers, because state 3
                // is neither idle nor failed. Otherwise, the stored error is delivered.
                if (shouldReport && !getState(code).isCancelled()) {
                    setState(code, STATUS_CACHE_MISS);
                    ReportTracker.reportFailure(adParams, posInfo, 8);
                    return;
                }
                setState(code, STATUS_CACHE_MISS);
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{13829, 106, 107, 75, 106, 68, 97, 41, 37, 86313, 90421, 88740, 86284, 84246, 93533, 86901, 87403}));
                CacheReporter.reportCached(dim, loadTimeout, loadedItem, payload);
                if (shouldReport) {
                    ReportManager.report(1407019, dim, 0, payload);
                }
                notifyResult(callback, null, adError, code, adParams);
            }
        });
    }

    /**
     * 拉取广告
     */
    public void load(
            AdParams adParams,
            AdRequestContext requestContext,
            com.qq.e.comm.plugin.request.AdCallback requestCallback,
            ReportParams dim,
            final AdCallback<T> callback) {
        // Pending cache work is flushed before the race starts, so loadAds works on the current
        // cache contents.
        ReportTracker.reportStart(adParams, posInfo);
        flush();
        loadAds(adParams, requestContext, requestCallback, callback, dim);
    }

    /**
     * 预加载广告
     */
    public void preloadAd(
            T cachedData,
            final AdParams adParams,
            final AdRequestContext requestContext,
            final com.qq.e.comm.plugin.request.AdCallback requestCallback,
            final EdgeDataCache.ItemCallback itemCallback,
            final ReportParams dim) {
        // Data that is null or not cacheable is skipped. In that case isFetching stays as it was.
        if (cachedData == null || !cachedData.isCacheable()) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{65034, 120, 111, 103, 101, 124, 111, 38, 42, 105338, 105828, 110640, 99440, 105500, 92500, 91790, 109738, 94583, 65798, 105450, 92426, 110788, 98585, 107858, 103018, 109610, 92270, 42}));
            return;
        }
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{26724, 22, 1, 9, 11, 18, 1, 104296, 80663, 78946, 70047, 130560, 68, 16, 22, 5, 7, 1, 45, 0, 68, 89, 68, 65, 23, 68, 73440, 68884, 68362}),
                new Object[]{cachedData.getCacheKey()});
        // Set before addItem so that loadIfEnabled calls made in the meantime are deferred, not
        // run against a cache still being filled.
        isFetching.set(true);
        cacheManager.addItem(cachedData.getCacheKey(), cachedAd, adParams, requestContext, new EdgeDataCache.ItemCallback() {
            @Override
            public void onItemReady(AdParams params, AdRequestContext context, int total) {
                Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{41128, 199, 198, 250, 205, 197, 199, 222, 205, 204, 132,
                        136, 116184, 115654, 127624, 79564, 128166, 122811, 130032, 117960, 77680, 127681, 126961, 136, 141, 219, 136, 116681, 116184, 115654}), new Object[]{total});
                if (itemCallback != null) {
                    itemCallback.onItemReady(params, context, total);
                }
                // cachedAd goes to the listener only when the cache holds it, and is then cleared.
                if (cacheManager.hasItem(cachedAd)) {
                    List<JSONObject> adList = new ArrayList<>();
                    adList.add(cachedAd);
                    listener.onLoaded(adList);
                    cachedAd = null;
                }
                // Cleared before the pending check, so the replayed loadIfEnabled is not deferred
                // again.
                isFetching.set(false);
                if (hasPendingLoad.get()) {
                    Logger2.log(TAG, decrypt_string.decrypt(new int[]{25894, 73, 72, 116, 67, 75, 73, 80, 67, 66, 10, 6, 71318, 78350, 127526, 126119, 69094, 66243,
                            66313, 78080, 127526, 126119, 130466, 79750, 125531}));
                    hasPendingLoad.set(false);
                    loadIfEnabled(params, context, requestCallback, dim);
                }
            }
        });
    }

    public AdLoader<T> setMaxCount(int configCount) {
        // A positive window from the edge settings wins over configCount. The log line prints
        // configCount, which may differ from the value stored.
        int count = EdgeAnalyticsSettings.getConfigWindow(posInfo);
        this.adCount = count > 0 ? count : configCount;
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{24577, 117, 104, 108, 100, 110, 116, 117, 81, 100, 115, 104, 110, 101, 33, 119, 96, 109, 116, 100, 33, 60, 33}) + configCount);
        return this;
    }

    public void flush() {
        // Delegates to the cache, which handles its pending work; load calls this before each
        // request.
        cacheManager.flushPending();
    }

    public void loadIfEnabled(AdParams adParams,
                              AdRequestContext requestContext,
                              com.qq.e.comm.plugin.request.AdCallback requestCallback,
                              ReportParams dim) {
        // Checked in order: a disabled loader does nothing, and a pending preload defers the
        // refill. After that, the edge path is tried, and fallbackLoad runs only if the edge path
        // submitted nothing.
        if (!enabled) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{492, 156, 158, 137, 128, 131, 141, 136, 165, 138, 162,
                    137, 137, 136, 137, 136, 192, 204, 85985, 104172, 100461, 104808, 86860, 102033}));
            return;
        }
        if (isFetching.get()) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{6802, 226, 224, 247, 254, 253, 243, 246, 219, 244, 220, 247, 247, 246, 247, 246, 190, 178,
                    83393, 84191, 94705, 85434, 84146, 101622, 87231, 124318, 90587, 84146, 101622, 85660, 84767, 84150, 98111, 97469, 85684, 101778, 103187, 98838, 84018, 103919}));
            hasPendingLoad.set(true);
            return;
        }
        if (!tryEdgeLoad(adParams, requestContext, requestCallback, dim)) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{32412, 236, 238, 249, 240, 243, 253, 248, 222, 229, 217, 221, 176, 188, 127304, 75842, 250, 253, 240, 239, 249}));
            fallbackLoad(adParams, requestContext, requestCallback, dim);
        }
    }
}
