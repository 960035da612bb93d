/*
 * Requests ads for a placement, saves the returned ad list as JSON in a per-placement cache file,
 * and starts cover-image and video downloads for each ad. requestAdsIfAvailable checks
 * SplashCacheLimits before requestAds builds the request, and AdLoader's success callback hands
 * the response to loadAdsInternal, which rebuilds the cache folder and file under cacheLock.
 * Later, fetchAds reads that file back through loadCachedAds and keeps only ads whose cover image
 * is on disk, that have a position for today's date, and whose package is not installed. Linked
 * placements are followed recursively when writing and when reading. lastUpdateTimes is filled by
 * recordUpdateTime, read while loading cached ads, and emptied on every cache rewrite.
 */
package com.qq.e.comm.plugin.preload;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdItem;
import com.qq.e.comm.plugin.adinfo.JsonLists;
import com.qq.e.comm.plugin.adinfo.PositionInfo;
import com.qq.e.comm.plugin.adloader2.AdLoader;
import com.qq.e.comm.plugin.adloader2.AdRequestContext;
import com.qq.e.comm.plugin.dynamiclayout.DynamicViewLoader;
import com.qq.e.comm.plugin.downloader.DownloadError;
import com.qq.e.comm.plugin.download.DownloadListenerAdapter;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.loader.ConnectionType;
import com.qq.e.comm.plugin.error.AdLoadException;
import com.qq.e.comm.plugin.image.ImageCallback;
import com.qq.e.comm.plugin.image.ImageLoadResult;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.request.AdCallback;
import com.qq.e.comm.plugin.request.AdInfo;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.e.comm.plugin.request.RequestType;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.request.RequestParamBuilder;
import com.qq.e.comm.plugin.media.preload.PreloadResource;
import com.qq.e.comm.plugin.media.preload.ResourceCacheManager;
import com.qq.e.comm.plugin.splash.SplashCacheLimits;
import com.qq.e.comm.plugin.splash.SplashSettings;
import com.qq.ads.comm.plugin.util.AdChecker;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.util.strategy.TrafficStrategy;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends JsonDataHelper so the placement settings can be saved into the cache JSON and restored
 * from it.
 */
public class AdCacheManager extends JsonDataHelper {

    /**
     * Serializes reading the cache file in loadCachedAds against the delete, mkdirs and write
     * sequence in loadAdsInternal, since both go through the same singleton.
     */
    private final Object cacheLock = new Object();
    /**
     * Stays 0 until setLastLoadTime is called; it is only passed along with report events 2011007
     * and 2011008.
     */
    private long lastLoadTime;
    /**
     * Written with posId keys by recordUpdateTime and read with each item's cache key in
     * loadCachedAds. It is cleared whenever a new ad list is written, so timestamps never carry
     * over to a refreshed cache.
     */
    private Map<String, Long> lastUpdateTimes = new ConcurrentHashMap<String, Long>();

    private String appId;

    /**
     * Created eagerly, and the constructor is private, so every caller shares this one cacheLock
     * and lastUpdateTimes.
     */
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a new list and also changes each kept item by replacing its positions with only
     * today's. For example, an item with positions named for today and yesterday is kept with one
     * position, while an item with only yesterday's is dropped. Null or empty input returns an
     * empty list and still sends report 1013011 with both counters at 0.
     */
    public static List<AdItem> filterValidAds(List<AdItem> allItems) {

        List<AdItem> validItems = new ArrayList<AdItem>();

        int invalidPositionNum = 0;
        int invalidZipNum = 0;
        if (allItems != null && allItems.size() > 0) {
            // Today's date is formatted in a decoded time zone and pattern with Locale.US. It is
            // then compared by exact string equality with each PositionInfo name, so those names
            // must use the same format.
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone(decrypt_string.decrypt(new int[]{64631,48,58,35,92,79})));
            String today = new SimpleDateFormat(decrypt_string.decrypt(new int[]{51986,107,107,107,107,63,95,95,63,118,118}), Locale.US).format(c.getTime());
            for (AdItem item : allItems) {
                // A missing cover file rejects the item before any date check, and only this case
                // counts toward invalidZipNum.
                boolean cached = isCached(item);
                if (!cached) {
                    invalidZipNum++;
                    continue;
                }

                // Every position matching today is kept, so an item can end up with several.
                ArrayList<PositionInfo> todayPositionInfos = new ArrayList<PositionInfo>();
                boolean update = false; // 是否曝光时间在有效时间内
                List<PositionInfo> positions = item.getItems(); // 获取该广告有哪些展现时间
                if (positions != null && positions.size() > 0) {
                    for (PositionInfo p : positions) {
                        if (today.equals(p.getName())) { // 取出当前日期的广告展现时间
                            todayPositionInfos.add(p);
                            update = true;
                        }
                    }
                }

                if (!update) { // 日期不满足则跳过
                    invalidPositionNum++;
                    continue;
                }

                // Items whose package is installed also count toward invalidPositionNum, so that
                // counter mixes date misses and installed apps. These items are not modified.
                if (AdChecker.isPackageInstalled(PluginManager.getInstance().getAppContext(), item)) {
                    invalidPositionNum++;
                    continue;
                } else {
                    item.setItems(todayPositionInfos);
                    validItems.add(item);
                }
            }
        }

        // Also fires when the input was empty, not only when every item was rejected.
        if (validItems.size() == 0) {
            // 拉取到了数据，但展现不出来
            ReportManager.report(1013011, null, invalidZipNum, invalidPositionNum, null);
        }
        return validItems;
    }

    /**
     * Wraps the code in a FilterParam that carries lastLoadTime as its long value and a fixed int
     * of 0.
     */
    private static void reportEvent(int code, ReportParams data, long lastLoadTime) {
        FilterParam filterParam = new FilterParam(code);
        filterParam.setLong(lastLoadTime);
        filterParam.setInt(0);
        filterParam.setReportParams(data);
        ReportManager.report(filterParam);
    }

    /**
     * Downloads the ad's video only when the network setting allows the current connection and no
     * local copy exists. Download completion and failure are reported through the listener below.
     */
    private void cacheVideo(final AdInfo2 ad, final ReportParams data, final int requestOrderIndex) {
        // 视频预加载开关是否打开
        int networkSwitch = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{61655,167,165,178,187,184,182,179,133,178,164,153,178,163,160,184,165,188}), -1);
        // The setting defaults to -1, so every bit is set and any connection passes when the
        // setting is absent. With a setting of 2 and a connection value of 1, the AND gives 0 and
        // the preload is skipped.
        int preloadEnable = PluginManager.getInstance().getHolder().getConnectionType().getValue() & networkSwitch;
        if (preloadEnable <= 0) {
            GDTLogger.w(decrypt_string.decrypt(new int[]{48889,123306,126132,79175,124926,116861,115112,114725,115330,125298,127220,116191,125681,75389,126041,78212,123014,125619,78781,118889,116861,121240,126991,82421,79118,123620,79148,174,176,191,176,118102,124538,102139,124795,127028,121328,76567,75361,79118,81581,115202,124251,121332}));
            ReportManager.report(1012010, data, requestOrderIndex);
            return;
        }

        // Only completion and error are reported; any other callbacks keep the adapter's
        // behaviour.
        DownloadListenerAdapter listener = new DownloadListenerAdapter() {

            @Override
            public void onComplete(File file, long timeCost) {
                ReportManager.report(1012017, data, requestOrderIndex);
            }

            @Override
            public void onError(DownloadError error) {
                ReportManager.report(1012016, data, requestOrderIndex);
            }
        };

        String url = ad.getVideoUrl();
        File saveDir = CacheFileUtil.getVideoCacheDir();
        String fileName = CacheFileUtil.getVideoFileName(ad.getVideoUrl());
        File file = CacheFileUtil.getVideoFile(url);
        // An existing file for this URL means nothing is downloaded and nothing is reported.
        if (file == null || !file.exists()) {
            // The strategy combines a global strategy, looked up by a decoded name, with the ad's
            // own strategy config.
            PreloadResource.Builder builder =
                    new PreloadResource.DownloadConfigBuilder().setUrl(url).setDir(saveDir).setFileName(fileName).setReportParams(data)
                            .setStrategy(TrafficStrategy.resolve(TrafficStrategy.getStrategy(decrypt_string.decrypt(new int[]{60149,131,150,135,133})), ad.getStrategyConfig()));
            // When the traffic strategy applies to the ad, the ad's speed value decides the
            // outcome. It either skips the download entirely (report 1400014, no listener calls)
            // or caps the download speed using that value and the video duration.
            if (TrafficStrategy.isEnabled(ad)) {
                double strategySpeedDouble = ad.getStrategySpeed();
                if (TrafficStrategy.shouldSkip(strategySpeedDouble)) {
                    ReportManager.report(1400014, data);
                    return;
                } else {
                    if (TrafficStrategy.needLimit(strategySpeedDouble)) {
                        builder.setSpeedLimit(TrafficStrategy.getSpeedLimit(strategySpeedDouble, ad.getVideoDuration()));
                    }
                }
            }
            ResourceCacheManager.getInstance().preload(builder.build(), listener);
        }
    }

    /**
     * Entry point for a fresh response, with no parent item to link; used by the AdLoader success
     * callback.
     */
    private void loadAds(JSONObject cgi, AdType type, RequestType param, String packageName, String posId, String traceId,
                         AdCallback callback, String key, int requestOrderIndex) {
        loadAdsInternal(cgi, type, param, packageName, posId, traceId, callback, key, null, requestOrderIndex);
    }

    /**
     * Walks down the response: the top-level status must be 0, the data object must exist, it must
     * hold an entry for posId with status 0, and that entry must have a non-empty ad array. Any
     * failure reports 1012005 and returns before the cache is touched. cacheItem is only non-null
     * in the recursive call made for a linked placement.
     */
    private void loadAdsInternal(JSONObject cgi, AdType type, RequestType param, String packageName, String posId,
                                 String traceId, AdCallback callback, String key, AdItem cacheItem, int requestOrderIndex) {
        ReportParams data = (new ReportParams()).setPosId(posId).setAdType(type);
        if (cgi.optInt(decrypt_string.decrypt(new int[]{55142,20,3,18})) != 0) {
            ReportManager.report(1012005, data, requestOrderIndex);
            return;
        }

        JSONObject data0 = cgi.optJSONObject(decrypt_string.decrypt(new int[]{26096,148,145,132,145}));
        if (data0 == null) {
            ReportManager.report(1012005, data, requestOrderIndex);
            return;
        }

        JSONObject placements = data0.optJSONObject(posId);
        if (placements == null) {
            ReportManager.report(1012005, data, requestOrderIndex);
            return;
        }

        if (placements.optInt(decrypt_string.decrypt(new int[]{42347,25,14,31})) != 0) {
            ReportManager.report(1012005, data, requestOrderIndex);
            Logger2.logArgs(decrypt_string.decrypt(new int[]{47468,28,30,9,0,3,13,8,76,8,13,24,13,76,9,30,30,3,30,76,15,3,8,9,76,81,76}) + placements.optInt(decrypt_string.decrypt(new int[]{42347,25,14,31})), new Object[0]);
            return;
        }

        JSONArray ads = placements.optJSONArray(decrypt_string.decrypt(new int[]{5658,118,115,105,110}));
        // An empty or missing ad array also sends 2011007 with lastLoadTime, unlike the other
        // early returns.
        if (ads == null || ads.length() <= 0) {
            ReportManager.report(1012005, data, requestOrderIndex);
            reportEvent(2011007, data, this.lastLoadTime);
            Logger2.logArgs(decrypt_string.decrypt(new int[]{53192,184,186,173,164,167,169,172,232,172,169,188,169,232,173,186,186,167,186,232,169,172,232,164,161,187,188,232,164,173,166,175,188,160,232,245,232,248}), new Object[0]);
            return;
        }

        // Each ad object goes through fillTemplateInfo with AdType.SPLASH, whatever the type
        // argument is, before the array is stored.
        for (int i = 0; i < ads.length(); i++) {
            DynamicViewLoader.getInstance().fillTemplateInfo(AdType.SPLASH, ads.optJSONObject(i));
        }

        ReportExtras extraData = new ReportExtras();
        extraData.put(decrypt_string.decrypt(new int[]{49958,69,72,82}), Integer.valueOf(ads.length()));
        ReportManager.report(1012006, data, requestOrderIndex, 0, extraData);

        // The cache file holds one object with the ad array under the list key and, through
        // putValue, the current placement settings. loadCachedAds reads both back.
        JSONObject cacheMgrJson = new JSONObject();
        String listKey = decrypt_string.decrypt(new int[]{30441,133,128,154,157});
        try {
            cacheMgrJson.putOpt(listKey, ads);
            putValue(posId, cacheMgrJson);
        } catch (JSONException e) {
            Logger2.logException(e.getMessage(), e);
        }

        // The old folder is deleted first, so files cached earlier for this placement do not
        // survive a refresh. A failed mkdirs is only logged, and the cache file is still written.
        synchronized (cacheLock) {
            File cacheFolder = CacheFileUtil.getCacheFolder(posId);
            if (cacheFolder.exists()) {
                CacheFileUtil.deleteDir(cacheFolder);
                ReportManager.report(1012007, data, requestOrderIndex);
            }
            if (!cacheFolder.mkdirs()) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{30342,246,244,227,234,233,231,226,166,229,244,227,231,242,227,166,229,231,229,238,227,166,226,239,244,166,227,244,244,233,244}), new Object[0]);
            }
            // SplashCacheLimits is told about the refresh for posId; canPreload in
            // requestAdsIfAvailable consults the same class.
            SplashCacheLimits.onCacheRefreshed(posId);
            this.lastUpdateTimes.clear();
            Logger2.logArgs(decrypt_string.decrypt(new int[]{49589,197,199,208,217,218,212,209,149,102444,102608,106442,103935,107717,107227}), new Object[0]);
            CacheFileUtil.writeTextSafely(CacheFileUtil.getCacheFile(posId), cacheMgrJson.toString());
            ReportManager.report(1012008, data, requestOrderIndex);
        }

        // For each ad: build the item, follow any linked placement, load the cover image, and
        // cache the video if there is one.
        for (int i = 0; i < ads.length(); i++) {
            AdItem item = new AdItem(packageName, posId, traceId, key, ads.optJSONObject(i), param);
            // Recurses only when both linked ids are set and the linked placement differs from
            // this one. The same cgi response is reused, so the linked placement must sit in the
            // same data object, or that call reports 1012005 and stops. The linked placement gets
            // its own cache folder and file.
            if (!TextUtils.isEmpty(item.getLinkedPosId()) && !TextUtils.isEmpty(item.getLinkedAdId())
                    && !posId.equals(item.getLinkedPosId())) {
                loadAdsInternal(cgi, type, param, packageName, item.getLinkedPosId(), traceId, callback, key, item,
                        requestOrderIndex);
            }

            Logger2.logArgs(decrypt_string.decrypt(new int[]{29702,118,116,99,106,105,103,98,38,115,105,111,98,60}) +
                    item.getAdId() + decrypt_string.decrypt(new int[]{35497,137,115874,67028,121943,129262,147}) + CacheFileUtil.toHashedName(item.getCoverUrl()), new Object[0]);

            // Report 1012013 marks the start of the cover load. The callback then reports 1012012
            // on success, 1012014 on an unsuccessful result, or 1012015 on failure.
            final ReportParams reportParams = data;
            ReportManager.report(1012013, reportParams);
            ImageLoader.getInstance().load(item.getCoverUrl(), new ImageCallback() {
                @Override
                public void onFailed(String imageUrl, int oid, Exception e) {
                    ReportManager.report(1012015, reportParams, requestOrderIndex);
                }

                @Override
                public void onLoaded(String imageUrl, ImageView view, ImageLoadResult result) {
                    ReportManager.report(result.isSuccess() ? 1012012 : 1012014, reportParams, requestOrderIndex);
                }
            });

            // 视频url为空时不缓存视频
            if (!TextUtils.isEmpty(item.getVideoUrl())) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{57411,51,49,38,47,44,34,39,99,110152,94014,92549,96466,121})
                        + CacheFileUtil.getVideoFileName(item.getVideoUrl()), new Object[0]);
                ReportManager.report(1012011, reportParams, requestOrderIndex);
                cacheVideo(item, reportParams, requestOrderIndex);
            }

            // In the recursive call, once the ad named by cacheItem's linked ids is found, it
            // becomes the parent and the loop stops. Later ads in the linked placement get no
            // image or video loading from this call.
            if (cacheItem != null && cacheItem.getParent() == null && item.getPosId().equals(cacheItem.getLinkedPosId()) && item
                    .getAdId().equals(cacheItem.getLinkedAdId())) {
                cacheItem.setParent(item);
                break;
            }
        }
    }

    /**
     * Looks for a file named by hashing the cover URL inside the cache directory; the log in
     * loadAdsInternal prints the same hashed name. Only the file's existence is checked.
     */
    private static boolean isCached(AdItem item) {
        File file = new File(CacheFileUtil.getCacheDirectory(), CacheFileUtil.toHashedName(item.getCoverUrl()));
        return file.exists();
    }

    /**
     * The packageName argument acts as the placement id that locates the cache file. getAds never
     * returns null, so the size check is safe. Report 2011008 fires only when cached ads existed
     * but none passed filterValidAds.
     */
    public List<AdItem> fetchAds(String appId, String packageName, String traceId, String key, AdType type,
                                 RequestType param) {
        List<AdItem> ads = getAds(appId, packageName, traceId, key, type, param);
        List<AdItem> validAds = filterValidAds(ads);
        if (ads.size() > 0 && validAds.size() <= 0) {
            ReportParams data = (new ReportParams()).setPosId(packageName);
            reportEvent(2011008, data, this.lastLoadTime);
        }

        return validAds;
    }

    /**
     * Returns an empty list for an empty name, an unreadable or empty file, a parse error (only
     * logged), or an empty array. The file may hold a bare JSON array, chosen by a prefix check,
     * or the object form written by loadAdsInternal. Only the object form restores placement
     * settings through applyValue.
     */
    public List<AdItem> loadCachedAds(String appId, String packageName, String traceId, String key, AdType type,
                                      RequestType param, AdItem cacheItem) {
        List<AdItem> cachedAds = new ArrayList<AdItem>();

        if (TextUtils.isEmpty(packageName)) {
            return cachedAds;
        }

        String cacheData = null;
        synchronized (cacheLock) {
            File cacheFile = CacheFileUtil.getCacheFile(packageName);
            cacheData = CacheFileUtil.readFileAsString(cacheFile);
        }
        if (TextUtils.isEmpty(cacheData)) {
            return cachedAds;
        }

        JSONArray positions = null;
        String arrayPrefix = decrypt_string.decrypt(new int[]{27834,225});
        try {
            if (cacheData.startsWith(arrayPrefix)) {
                positions = new JSONArray(cacheData);
            } else {
                JSONObject cacheMgrJson = new JSONObject(cacheData);
                String listKey = decrypt_string.decrypt(new int[]{64735,179,182,172,171});
                positions = cacheMgrJson.optJSONArray(listKey);
                applyValue(packageName, cacheMgrJson);
            }
        } catch (JSONException e) {
            Logger2.logException(e.getMessage(), e);
        }

        if (positions == null || positions.length() <= 0) {
            return cachedAds;
        }

        final Context context = PluginManager.getInstance().getAppContext();
        for (int i = 0; i < positions.length(); i++) {
            JSONObject position = positions.optJSONObject(i);
            // Any non-zero install status skips the ad before an AdItem is built.
            if (AdChecker.getAppInstallStatus(context, position) != 0) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{47681,49,51,36,45,46,32,37,97,39,40,45,53,36,51,123}) +
                        position.optString(decrypt_string.decrypt(new int[]{54719,202,208,214,219})), new Object[0]);
                continue;
            }

            AdItem item = new AdItem(appId, packageName, traceId, key, position, param);
            // Restores the time recorded by recordUpdateTime since the last cache refresh; items
            // without a match keep their own value.
            if (!TextUtils.isEmpty(item.getCacheKey())) {
                Long lastUpdateTime = this.lastUpdateTimes.get(item.getCacheKey());
                if (lastUpdateTime != null) {
                    item.setLastUpdateTime(lastUpdateTime);
                }
            }
            cachedAds.add(item);
            // The recursive call's returned list is not merged into this one. Its effect is to set
            // item's parent when the linked ad is found, and to apply the linked placement's
            // settings.
            if (!TextUtils.isEmpty(item.getLinkedPosId()) && !TextUtils.isEmpty(item.getLinkedAdId())
                    && !packageName.equals(item.getLinkedPosId())) {
                loadCachedAds(appId, item.getLinkedPosId(), traceId, key, type, param, item);
            }

            // Returning here ends the scan at the matched ad in a recursive read.
            if (cacheItem != null && cacheItem.getParent() == null && item.getPosId().equals(cacheItem.getLinkedPosId()) && item
                    .getAdId().equals(cacheItem.getLinkedAdId())) {
                cacheItem.setParent(item);
                return cachedAds;
            }
        }

        return cachedAds;
    }

    public void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }

    /**
     * Sends report 1012001, then gates the request on a network bitmask setting that defaults to
     * -1, like cacheVideo but under its own key. It then builds AdParams and sends them through
     * AdLoader. Success goes to loadAds, while failure is only logged and reported as 1012004.
     */
    public void requestAds(final AdType type, final RequestType param, final String packageName,
                           final String posId, final String traceId, final AdCallback callback, final String key,
                           final LoadAdParams loadAdParams, final int requestOrderIndex) {
        final ReportParams data = (new ReportParams()).setPosId(posId);
        ReportManager.report(1012001, data, requestOrderIndex);

        int networkSwitch =
                PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{32943,223,221,202,195,192,206,203,225,202,219,216,192,221,196}), -1);
        ConnectionType type0 = PluginManager.getInstance().getHolder().getConnectionType();
        // Blocked requests report the connection value itself, not requestOrderIndex.
        if ((networkSwitch & type0.getValue()) <= 0) {
            ReportManager.report(100052, data, type0.getValue());
            GDTLogger.w(decrypt_string.decrypt(new int[]{3063,87204,88506,98377,86768,97651,95398,95531,96140,89212,83450,94417,90111,103283,88407,99466,87432,90045,97651,93334,83201,128251,98304,88042,98338,160,190,177,190,96344,86900,80885,86645,83258,93438,106009,103279,98304,101283,96012,86101,93434}));
            return;
        }

        Logger2.logArgs(decrypt_string.decrypt(new int[]{30662,182,180,163,170,169,167,162,230,75974,77325}), new Object[0]);
        ReportManager.report(1012003, data, requestOrderIndex);

        final AdRequestContext adRequestContext = new AdRequestContext(type, posId);
        final AdParams adParams2 = new AdParams();
        adParams2.setAdCount(1);
        adParams2.setAppName(posId);
        adParams2.setUrl(packageName);
        adParams2.setWidth(1);
        // Height comes from a setting that defaults to 10; the other numeric fields above are
        // fixed.
        int img_height = Integer.valueOf(PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{55692,255,252,224,237,255,228,220,254,233,224,227,237,232,205,232,207,227,249,226,248}), 10));
        adParams2.setHeight(img_height);
        adParams2.setDuration(2);
        adParams2.setConfig(type);
        adParams2.setMode(param);
        adParams2.setPackageName(appId);
        adParams2.setTags(JsonLists.parseStrings(DynamicViewLoader.getInstance().getTemplateList(type)));

        // Volume and retry count come from the size that RequestParamBuilder picks for this ad
        // type and screen width.
        AdInfo mSplashADInfo = RequestParamBuilder.selectSize(type, PluginManager.getInstance().getHolder().getScreenWidth());
        adParams2.setVolume(mSplashADInfo.getVolume());
        adParams2.setRetryCount(mSplashADInfo.getRetryCount());
        adParams2.setTargetUrl(SplashCacheLimits.getCachedInfo(posId));

        // When loadAdParams is given, its uin replaces the cached info set just above as the
        // target URL.
        if (loadAdParams != null) {
            adParams2.setTargetUrl(loadAdParams.getUin());
            adParams2.setSignature(loadAdParams.getLoginOpenid());
            adParams2.setSessionId(loadAdParams.getLoginAppId());
            adParams2.setPayload(loadAdParams.getDevExtra());
        }

        // Runs after the loadAdParams block, so it applies after any developer extra set there.
        adParams2.setPayload(SplashSettings.getExtra());
        AdLoader.loadAd(adParams2, adRequestContext, new AdLoader.AdLoadListener() {
            @Override
            public void onSuccess(JSONObject cgi) {
                loadAds(cgi, type, param, packageName, posId, traceId, callback, key, requestOrderIndex);
            }

            @Override
            public void onFailure(AdLoadException error) {
                GDTLogger.e(decrypt_string.decrypt(new int[]{62150,92738,106598,97723,109559,98275,69063}), error);
                ReportManager.report(1012004, data, requestOrderIndex);
            }
        });
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }


    /**
     * Top-level cache read with no parent item to link.
     */
    public List<AdItem> getAds(String appId, String packageName, String traceId, String key, AdType type,
                               RequestType param) {
        return loadCachedAds(appId, packageName, traceId, key, type, param, null);
    }

    /**
     * Sends a request only when SplashCacheLimits allows preloading for posId; otherwise it
     * reports 1012002 without requestOrderIndex.
     */
    public void requestAdsIfAvailable(AdType type, RequestType param, String packageName, String posId,
                                      String traceId, AdCallback callback, String key, LoadAdParams loadAdParams, int requestOrderIndex) {
        ReportParams data = (new ReportParams()).setPosId(posId);
        if (SplashCacheLimits.canPreload(posId)) {
            requestAds(type, param, packageName, posId, traceId, callback, key, loadAdParams, requestOrderIndex);
        } else {
            GDTLogger.e(decrypt_string.decrypt(new int[]{20233,121,123,108,101,102,104,109,41,120717,73129,114804,115466,80417,114894,65927,120728,78152}));
            ReportManager.report(1012002, data);
        }
    }

    /**
     * Null or empty ids are ignored. The millisecond timestamp lasts until the next cache rewrite
     * clears the map.
     */
    public void recordUpdateTime(String posId) {
        if (TextUtils.isEmpty(posId)) {
            return;
        }
        lastUpdateTimes.put(posId, Long.valueOf(System.currentTimeMillis()));
    }
}
