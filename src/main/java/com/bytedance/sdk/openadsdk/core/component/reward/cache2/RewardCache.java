/*
 * Keeps cached reward ads and their slot objects behind a lazily created singleton. Two persistent
 * AdCacheModel instances, configured from primary and secondary settings, hold encoded ad JSON,
 * and the isAudit flag passed to each method picks one of them through cacheFor. saveAd encodes an
 * AdModel into an AdRecord, and loadAd decodes and re-parses it, discarding models it cannot use.
 * getCachedAd wraps loadAd with a fetch-interval check, an expiry check and a JSON summary. Slot
 * objects go through a separate CacheStore, and clearExpiredFiles empties both caches and deletes
 * matching cache files.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache2;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bytedance.sdk.component.utils.StringCodec;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.cache2.AdCacheModel;
import com.bytedance.sdk.openadsdk.core.cache2.AdCacheModel.AdRecord;
import com.bytedance.sdk.openadsdk.core.cache2.AdCacheModel.AdRequest;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.SettingsStore;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.util.AdTypeResolver;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.video.metrics.ClickReportUtils;
import com.bytedance.sdk.openadsdk.helper.StorageStateUtils;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileFilter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖励视频缓存门面类
 * 管理广告内容（JSON）与广告位信息的缓存
 */
public class RewardCache {

    /**
     * Chosen by cacheFor when isAudit is true.
     */
    private final AdCacheModel primaryCache;
    /**
     * Chosen by cacheFor when isAudit is false.
     */
    private final AdCacheModel secondaryCache;
    private final CacheStore store;
    private final Context appContext;

    /**
     * Written only by getCachedAd after it returns JSON, and read there to enforce the per-slot
     * minimum interval between fetches.
     */
    private long lastFetchTime;

    /**
     * Fixed value of 10,500,000, independent of the settings used for the two caches.
     */
    public long getCacheLimit() {
        return 10500000L;
    }

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile RewardCache instance;

    /**
     * The unsynchronized first check skips the class lock once the instance exists. The second
     * check inside the lock stops two threads that both saw null from each building an instance.
     */
    public static RewardCache getInstance() {
        if (instance == null) {
            synchronized (RewardCache.class) {
                if (instance == null) {
                    instance = new RewardCache(AdSdkContext.getContext());
                }
            }
        }
        return instance;
    }

    private RewardCache(Context context) {
        // Keeps the application context instead of the caller's, so the singleton does not hold a
        // shorter-lived context; a null argument falls back to the SDK context.
        this.appContext = context == null ? AdSdkContext.getContext() : context.getApplicationContext();
        this.store = new CacheStore();

        // 初始化主缓存配置
        SettingsStore.LimitConfig lvl1 = SettingsStore.getPrimarySettings();
        AdRequest.Batch batch1 = AdRequest.Batch.of(lvl1.getBatchSize());
        AdRequest.Frequency freq1 = AdRequest.Frequency.of(lvl1.getMaxCount());
        // A configured retry count of zero or less becomes 1, so a setting of 0 or -3 yields 1.
        int retry1 = lvl1.getRetryCount() > 0 ? lvl1.getRetryCount() : 1;
        // Both caches are persistent and differ only in name and in the limits taken from their
        // own settings.
        this.primaryCache = new AdCacheModel(new AdRequest.Builder()
                .setName(decrypt_string.decrypt(new int[]{27024, 194, 245, 231, 241, 226, 244}))
                .setPersist(true)
                .setBatch(batch1)
                .setFrequency(freq1)
                .setRetryCount(retry1)
                .build());

        // 初始化次缓存配置
        SettingsStore.LimitConfig lvl2 = SettingsStore.getSecondarySettings();
        AdRequest.Batch batch2 = AdRequest.Batch.of(lvl2.getBatchSize());
        AdRequest.Frequency freq2 = AdRequest.Frequency.of(lvl2.getMaxCount());
        int retry2 = lvl2.getRetryCount() > 0 ? lvl2.getRetryCount() : 1;
        this.secondaryCache = new AdCacheModel(new AdRequest.Builder()
                .setName(decrypt_string.decrypt(new int[]{16904, 78, 125, 100, 100}))
                .setPersist(true)
                .setBatch(batch2)
                .setFrequency(freq2)
                .setRetryCount(retry2)
                .build());
    }

    private AdCacheModel cacheFor(boolean isAudit) {
        return isAudit ? primaryCache : secondaryCache;
    }

    /**
     * 保存广告内容
     */
    public synchronized void saveAd(boolean isAudit, AdSlot adSlot, AdModel adModel, boolean isForceRefresh) {
        // A null model is ignored. A null adSlot throws inside the try, and the throw is
        // swallowed, so nothing is saved.
        if (adModel != null) {
            try {
                String key = adSlot.getSlotId();
                // The raw JSON is encoded with StringCodec; loadAd reverses this with
                // StringCodec.decode before parsing.
                String adStr = StringCodec.encode(adModel.getRawJson().toString());
                long maxLog = AdPolicy.getMaxLogIndex(adModel);
                // 以 3 小时为单位的时间分段值
                long currentMinutes = System.currentTimeMillis() / 1000L / 60L / 60L / 3L + maxLog;
                // Cache duration is converted from seconds to milliseconds, so 600 becomes
                // 600,000.
                AdRecord record = new AdRecord(adStr, adModel.getVast(), adModel.getCacheSeconds() * 1000L, adModel.getExtra());
                // The third argument is the inverse of isForceRefresh, so a forced refresh passes
                // false.
                cacheFor(isAudit).put(key, record, !isForceRefresh, currentMinutes);
            } catch (Throwable ignored) {}
        }
    }

    /**
     * 删除缓存条目
     */
    public void deleteEntry(boolean isAudit, String slotId) {
        // Not synchronized on this object, unlike the other mutators; getCachedAd calls it when a
        // read finds an expired model.
        cacheFor(isAudit).delete(slotId);
    }

    /**
     * 移除缓存条目（同步）
     */
    public synchronized void removeEntry(boolean isAudit, String slotId) {
        cacheFor(isAudit).remove(slotId);
    }

    /**
     * 标记条目过期
     */
    public synchronized void expireEntry(boolean isAudit, String slotId) {
        cacheFor(isAudit).expire(slotId);
    }

    /**
     * 保存字符串数据
     */
    public synchronized void saveString(boolean isAudit, String key, String value) {
        // A null or empty key or value is ignored without any error.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            cacheFor(isAudit).putString(key, value);
        }
    }

    /**
     * 判断条目是否存在
     */
    public synchronized boolean hasEntry(boolean isAudit, String key) {
        return cacheFor(isAudit).contains(key);
    }

    /**
     * 保存带标志位的字符串数据
     */
    public synchronized void saveStringWithFlag(boolean isAudit, String key, String value, boolean flag) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            // Same checks as saveString; flag is passed to the cache unchanged.
            cacheFor(isAudit).putString(key, value, flag);
        }
    }

    /**
     * 清空缓存并删除缓存目录中的相关文件
     */
    public void clearExpiredFiles() {
        // Both caches are cleared first, even when no usable cache directory is found afterwards.
        primaryCache.clear();
        secondaryCache.clear();

        File cacheDir;
        String state = StorageStateUtils.getStorageState();
        // && binds tighter than ||, so the internal cache directory is used when the state differs
        // from this constant and external storage is removable, or when there is no external cache
        // directory at all.
        if (!decrypt_string.decrypt(new int[]{39286, 27, 25, 3, 24, 2, 19, 18}).equals(state)
                && Environment.isExternalStorageRemovable()
                || appContext.getExternalCacheDir() == null) {
            cacheDir = appContext.getCacheDir();
        } else {
            cacheDir = appContext.getExternalCacheDir();
        }

        // Nothing is deleted if the chosen directory is null, missing or not a directory.
        if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
            File[] expiredFiles = cacheDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    if (file != null) {
                        // Matches any file whose name contains this constant anywhere, not only as
                        // a prefix.
                        return file.getName().contains(
                                decrypt_string.decrypt(new int[]{13040, 130, 149, 135, 145, 130, 148, 175, 134, 153, 148, 149, 159, 175, 147, 145, 147, 152, 149}));
                    }
                    return false;
                }
            });

            if (expiredFiles != null && expiredFiles.length > 0) {
                for (File file : expiredFiles) {
                    try {
                        // Each failure is swallowed separately so that one undeletable file does
                        // not stop the rest.
                        FileUtils.delete(file);
                    } catch (Throwable ignored) {}
                }
            }
        }
    }

    /**
     * 获取缓存的广告数据（JSON 字符串）
     */
    public String getCachedAd(boolean isAudit, String slotId) {
        // Per-slot minimum interval in milliseconds from settings; a value of zero or less
        // disables the check.
        long limit = AdSdkContext.getSettings().getLong(slotId);
        String empty = decrypt_string.decrypt(new int[]{38190, 31});
        
        // 检查频控
        if (limit > 0L && System.currentTimeMillis() - lastFetchTime < limit) {
            return empty;
        }

        AdModel adModel = loadAd(isAudit, slotId);
        if (adModel != null) {
            long timestamp = adModel.getTimestamp();
            // Expired when timestamp plus valid duration is earlier than now; a timestamp of 1,000
            // with a duration of 500 expires after 1,500. An expired entry is deleted before
            // returning.
            if (adModel.getValidDuration() + timestamp < System.currentTimeMillis()) {
                deleteEntry(isAudit, slotId);
                return empty;
            }
            JSONObject json = toJson(adModel);
            if (json != null) {
                // Only a successful JSON result starts a new interval; empty results leave
                // lastFetchTime unchanged.
                lastFetchTime = System.currentTimeMillis();
                return json.toString();
            }
        }

        // Returned when nothing usable is cached or the JSON could not be built, using a separate
        // constant from the interval and expiry cases.
        return decrypt_string.decrypt(new int[]{5347, 211});
    }

    /**
     * Copies eight model fields into a new object and returns null if a put throws, which
     * getCachedAd treats like a missing entry.
     */
    private JSONObject toJson(AdModel adModel) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(decrypt_string.decrypt(new int[]{17979, 73, 94, 74, 100, 82, 95}), adModel.getRequestId());
            obj.put(decrypt_string.decrypt(new int[]{28053, 244, 252, 241}), adModel.getCreativeId());
            obj.put(decrypt_string.decrypt(new int[]{23500, 175, 165, 168}), adModel.getAdId());
            obj.put(decrypt_string.decrypt(new int[]{25423, 63, 61, 38, 44, 42}), adModel.getSourceType());
            obj.put(decrypt_string.decrypt(new int[]{11846, 43, 39, 50, 35, 52, 47, 39, 42, 25, 45, 35, 63}), adModel.getMaterialKey());
            obj.put(decrypt_string.decrypt(new int[]{56648, 59, 23, 59, 45, 38, 44, 23, 60, 59}), adModel.getValidDuration());
            obj.put(decrypt_string.decrypt(new int[]{32612, 7, 5, 7, 12, 1, 59, 16, 13, 9, 1}), adModel.getTimestamp());
            obj.put(decrypt_string.decrypt(new int[]{7063, 242, 239, 227}), adModel.getExtInfo());
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Argument order is swapped relative to CacheStore.putAdInfo; the id becomes the store key.
     */
    public void putAdInfo(AdSlot adSlot, String id) {
        store.putAdInfo(id, adSlot);
    }

    public AdSlot getAdInfo(String id) {
        return store.getAdInfo(id);
    }

    /**
     * CacheStore also skips empty keys, so this check only avoids the call.
     */
    public void putAdInfoIfValid(AdSlot adSlot, String id) {
        if (!TextUtils.isEmpty(id)) {
            putAdInfo(adSlot, id);
        }
    }

    public synchronized AdModel loadAd(boolean isAudit, String slotId) {
        // Synchronized on this object, so a read does not interleave with saveAd, removeEntry or
        // expireEntry.
        AdRecord record = cacheFor(isAudit).get(slotId);
        if (record == null) {
            return null;
        }

        String adStr = StringCodec.decode(record.data);
        try {
            AdModel adModel = AdParser.parse(new JSONObject(adStr));
            if (adModel == null) {
                return null;
            }

            // Marks the model as coming from cache with load type 101, and restores vast and extra
            // from the record fields that saveAd filled.
            adModel.setFromCache(true);
            adModel.setLoadType(101);
            adModel.setVast(record.vast);
            adModel.setExtra(record.extra);
            boolean isImgOrRichOrPlayable = AdTypeResolver.isInteractive(adModel);
            
            // A non-interactive model that passes ClickReportUtils.isEligible is returned at once.
            // Otherwise a VideoInfo must be obtainable, or the entry counts as unusable.
            if (!isImgOrRichOrPlayable) {
                if (ClickReportUtils.isEligible(adModel)) {
                    return adModel;
                }
                VideoInfo vi = VideoModelHolder.getOrCreatePrimary(adModel);
                if (vi == null) {
                    return null;
                }
            } else if (!TextUtils.isEmpty(slotId) && slotId.endsWith(decrypt_string.decrypt(new int[]{59820, 205, 203, 205, 197, 194}))) {
                return null;
            }

            return adModel;
        } catch (Throwable e) {
            return null;
        }
    }
}
