/*
 * Keeps an in-memory list of ad item JSON objects for one placement id and ad type, hands them out
 * one at a time, checks them for expiry and persists them to a per-placement file. loadResult
 * replaces or appends batches. updateItem removes the matching item and any expired items through
 * the subclass handleItem, then may insert a replacement. next returns the item chosen by the
 * subclass pickItem. Every write goes through saveToFile, which serializes a snapshot of items on
 * a shared thread pool under a fair lock; when writing is not allowed, pendingFlush records that a
 * write is owed.
 */
package com.qq.e.comm.plugin.ad.cache;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.JsonWrapper;
import com.qq.e.comm.plugin.adload.AdLoader;
import com.qq.e.comm.plugin.adload.ItemBatch;
import com.qq.e.comm.plugin.dynamiclayout.DynamicViewLoader;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsSettings;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.ads.comm.plugin.util.AdChecker;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * Subclasses decide which item next serves (pickItem) and how an item is removed (handleItem); a
 * true result from handleItem is what lets updateItem persist.
 */
abstract class BaseAdSource implements AdSource {
    protected static final String TAG = AdLoader.TAG;
    private final String posId;
    /**
     * Batch returned by getResult; setResult replaces it, and loadResult rebuilds it over the
     * merged list.
     */
    private volatile ItemBatch cachedResult;
    /**
     * Set through setPendingObject. updateItem consumes it once, ahead of the passed item, and
     * shouldRefresh can answer true from it alone.
     */
    protected JSONObject pendingData;
    /**
     * Reassigned as a whole rather than mutated in loadResult, so loops already iterating keep the
     * old snapshot; volatile publishes the new list to the writer thread.
     */
    protected volatile CopyOnWriteArrayList<JSONObject> items = new CopyOnWriteArrayList();
    protected volatile int index;
    private AdType context;
    /**
     * Held only by the background write in saveToFile, so queued writes run one at a time in
     * arrival order.
     */
    private final Lock lock = new ReentrantLock(true);
    /**
     * Set when loadResult adds items without permission to write, and cleared at the start of
     * saveToFile.
     */
    private boolean pendingFlush = false;

    public BaseAdSource(String posId, AdType context) {
        this.posId = posId;
        this.context = context;
    }

    /**
     * Returns false without reading the item when checking is off. Otherwise it returns whatever
     * isWithinTtl reports for the item's stored long value and ad type, and shouldRefresh skips
     * the item on true.
     */
    private boolean isExpiredItem(boolean isCanCheck, JSONObject item) {
        if (!isCanCheck) {
            return false;
        }

        long ext_edge_analytics = item.optLong(decrypt_string.decrypt(new int[]{22336,33,36,18,37,52,53,50,46,20,41,45,37}));

        boolean isValid = EdgeAnalyticsSettings.isWithinTtl(ext_edge_analytics, this.context);

        return isValid;
    }

    /**
     * Converts the limit from minutes to milliseconds and returns how far the current time is past
     * the deadline; a positive result means overdue. Example: start 1,000,000 and limit 30 give a
     * deadline of 2,800,000, so at 3,400,000 the result is 600,000, ten minutes late.
     */
    private long calcOverdueMillis(long expLimit, long startTime) {
        long expiredTime = startTime + (expLimit * 60 * 1000);

        long l = System.currentTimeMillis() - expiredTime;

        return l;
    }

    /**
     * Linear scan that returns the first item whose string field equals aid, or null when none
     * matches.
     */
    protected JSONObject findItem(String aid) {
        for (JSONObject item : items) {
            if (TextUtils.equals(aid, item.optString(decrypt_string.decrypt(new int[]{28409,141,139,152,154,156,144,157})))) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void loadResult(ItemBatch result, boolean isCanCheck) {
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{60090,219,222,222,254,219,206,219,233,213,207,200,217,223,150,154,
                101454,102154,154,247,223,215,213,200,195,154,103849,111074}));

        List<JSONObject> newItems = result.getItems();
        // An empty batch adds nothing, but it is where a write deferred by an earlier call is
        // flushed once checking is allowed.
        if (newItems.isEmpty()) {
            if (isCanCheck && pendingFlush) {
                saveToFile();
            }
            return;
        }

        // The first load takes the batch as-is through setResult, which resets index to 0 and does
        // not write. Later loads append to a copy, so the read cursor is kept.
        if (this.items.isEmpty()) {
            setResult(result, false);
        } else {
            // Old items come first, then new ones, and duplicates are not filtered. The finished
            // list is swapped in so readers of the previous list are unaffected.
            CopyOnWriteArrayList<JSONObject> newList = new CopyOnWriteArrayList();
            newList.addAll(this.items);
            newList.addAll(newItems);

            this.items = newList;
            this.cachedResult = new ItemBatch(this.items);
        }

        // 不能立即写入时，记下待写入
        if (isCanCheck) {
            saveToFile();
        } else {
            pendingFlush = true;
        }
    }

    @Override
    public void updateItem(String aid, JSONObject newItem) {
        // A set, so an item that both matches aid and fails validation is handled only once.
        Set<JSONObject> delJsonObjectSet = new HashSet<>();

        // 收集对应 aid 的项以及所有失效的项
        JSONObject exitItem = findItem(aid);
        if(exitItem != null) {
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{23660,30,9,1,3,26,9,64,76,24,30,13,15,9,37,8,76,81,76,73,31,76,76520,80156,81666,119732,68420,74623,67380,70209}), aid);
            delJsonObjectSet.add(exitItem);
        } else {
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{35574,132,147,155,153,128,147,218,214,130,132,151,149,147,191,146,214,203,214,211,133,214,130162,126854,125336,120580,115963,122334,128485,119214,115931}), aid);
        }

        Logger2.log(TAG, decrypt_string.decrypt(new int[]{49164,126,105,97,99,122,105,32,44,108748,108521,108067,103466,108293,85963,108307,112264,106099,103494}));

        // checkValid reports each expired item it finds, so this loop can emit filter reports.
        for (JSONObject item : items) {
            if(!checkValid(item)){
                delJsonObjectSet.add(item);
            }
        }

        // Logs the set size less one, floored at zero: three collected items log 2, and an empty
        // set logs 0.
        int del_count = Math.max(delJsonObjectSet.size() - 1, 0);
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{36626,96,119,127,125,100,119,62,50,124882,123481,122146,65749,124941,125538,126076,50,55,97,50,125043}), del_count);

        boolean isSuccess = false;
        // Every collected item goes to handleItem even after one succeeds, and the OR keeps true
        // once any call succeeds. If none succeed, no replacement is added and nothing is written.
        for (JSONObject deleteItem : delJsonObjectSet) {
            isSuccess |= handleItem(deleteItem);
        }

        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{60335,221,202,194,192,217,202,131,143,226,202,194,192,221,214,143,102111,100545,112221,102996,97739,110627,98426,70819,101760,114569,97455,90670,101723,101919,101928,107865,103612,110839,143,146,143,138,220,143}), isSuccess);
        if(isSuccess) {
            // 优先使用待处理的数据
            JSONObject jsonObject = pendingData;
            // pendingData overrides the passed item and is cleared, so it is used at most once.
            if (jsonObject != null) {
                pendingData = null;
                newItem = jsonObject;
            }
            boolean validPending = false;
            // The replacement is added only if it passes checkValid, which may also report it as
            // expired.
            if (newItem != null) {
                validPending = checkValid(newItem);
                if (validPending) {
                    addItem(newItem);
                }
            }

            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{62895,198,193,220,202,221,219,251,192,236,218,221,221,202,193,219,230,193,203,202,215,131,143,220,219,206,193,203,205,214,235,206,219,206,103296,106889,103078,102631,143,146,143,138,220}), validPending);
            // Persists after a successful removal whether or not a replacement was added.
            saveToFile();
        }
    }

    @Override
    public void setPendingObject(JSONObject pendingObject) {
        this.pendingData = pendingObject;
    }

    /**
     * Asks AdChecker for a limit based on the item's nested object, clamps the item's own duration
     * with it, then checks whether start time plus that many minutes has passed. A null item is
     * invalid.
     */
    public boolean isValid(JSONObject jObj, boolean hasReport) {
        if (jObj == null) {
            return false;
        }

        JsonWrapper jsonWrapper = null;
        String plKey = decrypt_string.decrypt(new int[]{41524,68,91,71,119,82,83});
        try {
            // If building the wrapper throws, it stays null and is still passed to getEdgeValue.
            JSONObject pl = jObj.optJSONObject(plKey);
            jsonWrapper =  new JsonWrapper(pl);
        } catch (Exception e) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{44766,183,173,136,191,178,183,186,86482,189,177,176,184,183,185,254,174,191,172,173,187,254,187,172,172,177,172}));
        }

        int expLimit = AdChecker.getEdgeValue(posId, jsonWrapper, context);
        int expiredTime = jObj.optInt(decrypt_string.decrypt(new int[]{7741,92,89,98,88,69,77,84,79,88}));

        expiredTime = AdChecker.getLimitDuration(expiredTime, expLimit);
        long startTime = jObj.optLong(decrypt_string.decrypt(new int[]{23303,102,99,68,102,100,111,98,99,83,110,106,98}));

        // 检查是否过期
        long past = calcOverdueMillis(expiredTime, startTime);
        // Being exactly at the deadline (past == 0) still counts as valid.
        boolean isValid = past <= 0;
        if (!isValid) {
            if (hasReport) {
                FilterParam filterParam = new FilterParam(2301002);

                // 已过期的毫秒数，转换为已过期的分钟数
                filterParam.setLong(past / 1000 / 60);

                ReportManager.report(filterParam);
            }
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{63581,57,60,41,60,125,52,46,125,52,51,43,60,49,52,57,113,125,49,50,60,57,9,52,48,56,125,96,125}) + startTime + decrypt_string.decrypt(new int[]{23847,7,74,84,11,7,66,95,87,78,85,66,115,78,74,66,7,26,7}) + expiredTime + decrypt_string.decrypt(new int[]{39234,98,47,43,44,110,98,33,55,48,48,39,44,54,22,43,47,39,98,127,98}) + System.currentTimeMillis() + decrypt_string.decrypt(new int[]{8903,231,170,180}));
        }
        return isValid;
    }

    @Override
    public boolean shouldRefresh(boolean isCanCheck) {
        //检查待处理的数据是否有效
        if(isValid(pendingData, false) &&
                PrefConfig.getIntByKey(decrypt_string.decrypt(new int[]{47862,134,158,149,159,132,151,147}), context.getName(), posId,0) == 1){
            return true;
        }

        // With a valid pendingData and the pref flag equal to 1, the method has already returned
        // true. Otherwise it returns true at the first item that is valid (checked without
        // reporting) and not flagged by isExpiredItem.
        if (this.items.isEmpty()) {
            return false;
        }

        boolean isFindSaveItemRet = false;
        for (JSONObject item : items) {
            if(isValid(item, false)) {
                boolean isExpiredItem = isExpiredItem(isCanCheck, item);
                if(isExpiredItem) {
                    isFindSaveItemRet = true;
                }else{
                    return true; // 找到正常且存在的item
                }
            }
        }

        // When the only valid items were flagged, event 1407040 is reported with value 1. Both
        // branches return false, so the report is the only difference.
        if(isFindSaveItemRet) {
            ReportParams reportParams = new ReportParams();
            reportParams.setAdType(context);
            reportParams.setPosId(posId);

            ReportManager.report(1407040, reportParams, 1);

            return false;
        } else {
            return false;
        }
    }

    @Override
    public ItemBatch getResult() {
        return cachedResult;
    }

    @Override
    public void setResult(ItemBatch result, boolean isCanCheck) {
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{29436,143,153,136,184,157,136,157,175,147,137,142,159,153,208,220,70664,71500,220,177,153,145,147,142,133,220,69103,76196}));
        // Resets the read cursor and adopts the batch's own list directly, not a copy; a file is
        // written only when isCanCheck is true.
        this.index = 0;

        this.cachedResult = result;
        this.items = result.getItems();

        if (isCanCheck) {
            saveToFile();
        }
    }

    /**
     * 将当前缓存内容写入文件
     */
    @Override
    public void saveToFile() {
        // The deferred flag is cleared on the calling thread before queuing, so it stays cleared
        // even if the write later fails.
        pendingFlush = false;

        Logger2.log(TAG, decrypt_string.decrypt(new int[]{45721,236,233,253,248,237,252,223,240,245,252,218,248,250,241,252,181,185,123370,126623,123038,119291,123049,185,208,214,185,117798,116882,119917,120617,118154,125377,120606,130159}));

        // Returns at once. Each call queues its own task, and the task reads items when it runs,
        // not when it is queued.
        ThreadPools.sharedCachedPool.execute(new Runnable() {
            @Override
            public void run() {
                String token = decrypt_string.decrypt(new int[]{11910,243,246,226,231,242,227,192,239,234,227,197,231,229,238,227,170,166,
                        95092,85142,97305,114508,84920,113543});
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{2398,43,46,58,63,42,59,24,55,50,59,29,63,61,54,59,114,126,87212,88921,92732,88942,126,23,17,126,96225,95061,128594,94743,87771,101097,88712,105567}));
                BaseAdSource.this.lock.lock();
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{13245,200,205,217,220,201,216,251,212,209,216,254,220,222,213,216,117937,86445,90402,110602,90219,108220}));
                try {
                    // An empty list deletes the placement's file instead of writing an empty one.
                    if (BaseAdSource.this.items.isEmpty()) {
                        Logger2.log(TAG, decrypt_string.decrypt(new int[]{7409,132,129,149,144,133,148,183,152,157,148,178,144,146,153,148,123901,188,148,156,158,131,136,209,86748,96641,98207,86731,91787,123901,92677,98132,94964,91787,91106,83881,96630,86535}));
                        CacheFileUtil.getFileUnderDataDir(posId).delete();
                    } else {
                        int i = 0;
                        int s = BaseAdSource.this.items.size();
                        // fillTemplateInfo runs on each item before serialization, so whatever it
                        // adds to the item objects ends up in the file.
                        while (i < s) {
                            DynamicViewLoader.getInstance().fillTemplateInfo(context, BaseAdSource.this.items.get(i));
                            i++;
                        }

                        Map<String, Object> optionsMap = new HashMap();
                        // save items
                        optionsMap.put(decrypt_string.decrypt(new int[]{16368,156,153,131,132}), new ArrayList(BaseAdSource.this.items));
                        // save item config
                        optionsMap.put(decrypt_string.decrypt(new int[]{33443,192,215,209,207,252,192,204,205,197,202,196}), PluginManager.getInstance().getDataCache().getMapObject(posId));

                        JSONObject obj = new JSONObject(optionsMap);

                        // save json object
                        File backupDir = CacheFileUtil.getBackupDir();
                        // The backup directory is created if it is missing; the mkdir result is
                        // only logged, and the write goes ahead either way.
                        if(!backupDir.exists()) {
                            boolean backupDirCreateRet = backupDir.mkdir();
                            Logger2.logArgs(decrypt_string.decrypt(new int[]{1645,96638,89397,94339,88376,87158,88215,96446,90609,87}) + backupDirCreateRet);
                        }
                        File saveFile = CacheFileUtil.getFileUnderDataDir(posId);
                        String str = obj.toString();
                        CacheFileUtil.writeTextSafely(saveFile, str);
                        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{32206,187,190,170,175,186,171,136,167,162,171,141,175,173,166,171,226,238,72418,71407,71870,73376,72506,71806,73694,77649,99010,72506,71806,76224,72418,76542,72391,238,235,189,238,72367,71870,73376}), new Object[]{Integer.valueOf(s)});
                    }
                } catch (Throwable th) {
                    Logger2.warn(TAG, decrypt_string.decrypt(new int[]{12136,29,24,12,9,28,13,46,1,4,13,43,9,11,0,13,72,14,9,1,4}));
                } finally {
                    Logger2.log(TAG, token);
                    BaseAdSource.this.lock.unlock();
                }
            }
        });
    }

    @Override
    public boolean contains(JSONObject item) {
        // JSONObject does not override equals, so this matches only the same object instance.
        return this.items.contains(item);
    }

    /**
     * 获取缓存的下一个
     */
    @Override
    public CacheItem next() {
        // The retry count encodes the outcome: 1 when the list is empty, 2 when pickItem returns
        // null, and 3 when isWithinTtl holds for the picked item. In case 3, event 1407040 is
        // reported with value 0 and no data is attached; otherwise the item becomes the data.
        CacheItem cacheItem = new CacheItem();

        if (this.items.isEmpty()) {
            cacheItem.setRetryCount(1);
            return cacheItem;
        }

        JSONObject item = pickItem();
        if (item == null) {
            cacheItem.setRetryCount(2);
        } else {
            long ext_edge_analytics = item.optLong(decrypt_string.decrypt(new int[]{2277,132,129,183,128,145,144,151,139,177,140,136,128}));
            boolean isValid = EdgeAnalyticsSettings.isWithinTtl(ext_edge_analytics, context);

            if (isValid) {
                cacheItem.setRetryCount(3);

                ReportParams reportParams = new ReportParams();
                reportParams.setAdType(context);
                reportParams.setPosId(posId);

                ReportManager.report(1407040, reportParams, 0);
            } else {
                cacheItem.setData(item);
            }
        }

        return cacheItem;
    }

    /**
     * Chooses the item next should serve; returning null makes next set retry count 2.
     */
    public abstract JSONObject pickItem();

    @Override
    public int size() {
        return this.items.size();
    }

    /**
     * isValid with reporting turned on; updateItem uses it to select expired items and to vet the
     * replacement.
     */
    public boolean checkValid(JSONObject item) {
        return isValid(item, true);
    }

    /**
     * Removes the given item; true tells updateItem to add any replacement and persist.
     */
    protected abstract boolean handleItem(JSONObject item);
}
