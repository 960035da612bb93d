/*
 * Keeps the cached ad items for one placement id in a FileCacheStore, and serves and updates them
 * after filling that store from a per-id file on a shared thread pool at construction. The pool
 * tasks, nextItem and the final write in mergeRemoteItems lock on the instance, so those steps do
 * not overlap. flushPending sends a snapshot of the items to edge analytics, and waits for
 * initialization if the file has not been read yet. The reply flows through MergeListener into
 * mergeRemoteItems, which rewrites the store in the returned order only when the snapshot still
 * matches the cache.
 */
package com.qq.e.comm.plugin.ad.cache;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adload.AdLoader;
import com.qq.e.comm.plugin.adload.CacheReporter;
import com.qq.e.comm.plugin.adload.ItemBatch;
import com.qq.e.comm.plugin.adloader2.AdRequestContext;
import com.qq.e.comm.plugin.edgeanalytics.AnalyticsListener;
import com.qq.e.comm.plugin.edgeanalytics.ConfigManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsConfig;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsSettings;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsFactory;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EdgeDataCache
{
    /**
     * Called by addItem after the store is updated, with the store's size at that moment as the
     * remaining count.
     */
    public interface ItemCallback
    {
        void onItemReady(AdParams params, AdRequestContext context, int remaining);
    }

    /**
     * Receives the outcome of dispatchNext on a pool thread: onSuccess when the next item carries
     * data, onFailure when its data is null.
     */
    public interface LoadListener
    {
        void onSuccess(CacheItem item);
        void onFailure(CacheItem item);
    }

    /**
     * Links one edge analytics request to the cache, keeping the item snapshot that was sent so
     * the reply can be checked against the cache's current contents.
     */
    private static class MergeListener implements AnalyticsListener
    {
        private final List<JSONObject> items;
        private final EdgeDataCache cache;

        private MergeListener(EdgeDataCache cache, List<JSONObject> items)
        {
            this.cache = cache;
            this.items = items;
        }

        @Override
        public void onError(int code)
        {
        }

        @Override
        public void onResult(boolean b, JSONObject result)
        {
            // Failed results, and listeners built without a cache or snapshot, leave the cache
            // unchanged; onError does nothing either.
            if (cache == null || !b || items == null)
            {
                return;
            }
            JSONArray jsonArray = EdgeAnalyticsSettings.getJsonArray(result);
            cache.mergeRemoteItems(jsonArray, items);
        }
    }

    /**
     * Shares the loader's log tag so cache messages appear together with loader messages.
     */
    protected static final String TAG;
    private final AdType config;
    private final String posId;
    private final ReportParams reporter;
    private AdSource store;
    private AtomicBoolean initialized = new AtomicBoolean(false); // 缓存文件是否已初始化
    private AtomicBoolean flushPending = new AtomicBoolean(false); // 缓冲区是否有缓存等待flush
    /**
     * Holds the listener for the most recent flush; each flushPending call replaces it.
     */
    private AnalyticsListener edgeListener = null;

    public EdgeDataCache(String posId, ReportParams reporter, AdType config)
    {
        this.posId = posId;
        this.config = config;
        // The store starts out empty and loadCacheFile fills it asynchronously, so until
        // isInitialized returns true it may not yet hold the file's items.
        this.store = new FileCacheStore(posId, config);
        this.reporter = reporter;
        this.loadCacheFile();
    }

    static
    {
        TAG = AdLoader.TAG;
    }

    // Rebuilds the local cache in the order returned by edge analytics and stores it when the order or size changed
    private void mergeRemoteItems(JSONArray jsonArray, List<JSONObject> local)
    {
        if (jsonArray == null)
        {
            return;
        }
        CopyOnWriteArrayList remote = new CopyOnWriteArrayList();
        // Works on a copy of the store's current items so the comparison uses a fixed list.
        List localCache = new ArrayList(store.getResult().getItems());
        
        // A size different from the snapshot sent by flushPending means the cache changed while
        // the request was out, so the reply is dropped.
        if (localCache.size() != local.size())
        {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{9397, 212, 209, 149, 217, 220, 198, 193, 149, 214, 221, 212, 219, 210, 208, 209}));
            return;
        }
        
        boolean reorder = false;
        
        int iLocalSize = localCache.size();
        int iRemoteSize = jsonArray.length();
        
        // For each remote entry the inner loop scans the local items in cache order. remote.size()
        // is the index a match will take in the new list, so a match whose local index j differs
        // marks a reorder. Example: local A,B,C and remote C,A; C matches at j=2 while remote is
        // empty, so reorder becomes true and the new list is C,A.
        for (int i = 0; i < iRemoteSize; ++i)
        {
            JSONObject item = jsonArray.optJSONObject(i);
            String remoteKey = item.optString(decrypt_string.decrypt(new int[]{15595, 138, 130, 143}));
            String remoteId = item.optString(decrypt_string.decrypt(new int[]{24673, 21, 8, 5}));
            for (int j = 0; j < iLocalSize; ++j)
            {
                JSONObject local2 = (JSONObject) localCache.get(j);
                String localKey = local2.optString(decrypt_string.decrypt(new int[]{22493, 190, 177}));
                String localId = local2.optString(decrypt_string.decrypt(new int[]{42025, 93, 91, 72, 74, 76, 64, 77}));
                
                JSONObject _local2 = local.get(j);
                String expectedKey = _local2.optString(decrypt_string.decrypt(new int[]{42184, 171, 164}));
                // A local item whose field no longer equals the snapshot's at the same index
                // aborts the merge, again because the cache moved on; this check runs only when
                // the reply has at least one entry.
                if (!TextUtils.equals(localKey, expectedKey))
                {
                    Logger2.log(TAG, decrypt_string.decrypt(new int[]{47051, 170, 175, 235, 162, 165, 235, 167, 162, 184, 191, 235, 168, 163, 170, 165, 172, 174, 175}));
                    return;
                }
                // Without a remote id, entries are matched on the key field and the scan goes on,
                // so every local item with that key is added; with an id, only the first local
                // item with the same id is added.
                if (TextUtils.isEmpty(remoteId))
                {
                    if (TextUtils.equals(remoteKey, localKey))
                    {
                        if (remote.size() != j)
                        {
                            reorder = true;
                        }
                        remote.add(local2);
                    }
                }
                else if (TextUtils.equals(remoteId, localId))
                {
                    if (remote.size() != j)
                    {
                        reorder = true;
                    }
                    remote.add(local2);
                    break;
                }
            }
        }
        int remoteSize = remote.size();
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{5047, 216, 197, 211, 210, 197, 244, 223, 214, 217, 208, 210, 211, 151, 146, 196, 155, 151, 196, 216, 197, 195, 210, 211, 228, 222, 205, 210, 151, 146, 211}),
                new Object[] { Boolean.valueOf(reorder), Integer.valueOf(remoteSize) });
        // Nothing is written when the order is kept and no item was dropped. For example, remote
        // A,B,C against local A,B,C gives no reorder and a size of 3, so the store stays as it is.
        if (!reorder && remoteSize >= localCache.size())
        {
            return;
        }
        // The report value tells an emptied cache (1) apart from a reordered or shortened one (2).
        ReportManager.report(1407022, reporter, remoteSize == 0 ? 1 : 2);
        synchronized (this)
        {
            // Replaces the store's batch with the merged list under the instance lock, passing the
            // same true flag that storeBatch uses.
            store.setResult(new ItemBatch(remote), true);
        }
    }

    private void loadCacheFile()
    {
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{55815, 117, 98, 102, 99, 65, 117, 104, 106, 65, 110, 107, 98, 43, 39, 100724, 99841, 100352, 112997, 100407, 78, 72, 107704, 106508, 99591, 99276, 103625, 113963, 101687, 86524, 107796, 98655}));
        // The file read and parse run on the shared pool so the constructor does not block on
        // disk.
        ThreadPools.sharedCachedPool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{46572, 158, 137, 141, 136, 170, 158, 131, 129, 170, 133, 128, 137, 192, 204, 124958, 124907, 120462, 124892, 165, 163, 117587, 118759, 84704, 125676, 125991, 125425, 81465, 79451, 124474, 73965}));
                // Holding the instance lock keeps the load from interleaving with other locked
                // store work such as dispatchNext and addItem.
                synchronized (EdgeDataCache.this)
                {
                    Logger2.log(TAG, decrypt_string.decrypt(new int[]{39195, 105, 126, 122, 127, 93, 105, 116, 118, 93, 114, 119, 126, 55, 59, 115945, 129803, 117636, 72364, 117453, 68634}));
                    File file = CacheFileUtil.getFileUnderDataDir(posId);
                    String content = CacheFileUtil.readFileAsString(file);
                    Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{2587, 105, 126, 122, 127, 93, 105, 116, 118, 93, 114, 119, 126, 55, 59, 98784, 88525, 95496, 86339, 94108, 83181, 62, 104, 95432, 93508, 128279, 88990, 86434, 82977, 33, 59, 62, 104}), new Object[]
                            { file.getAbsolutePath(), content });
                    ItemBatch batch = parseCache(content);
                    // This is passed false, unlike the true used for merged batches and for
                    // storeBatch.
                    store.setResult(batch, false);
                    Logger2.log(TAG, decrypt_string.decrypt(new int[]{37908, 102, 113, 117, 112, 82, 102, 123, 121, 82, 125, 120, 113, 56, 52, 117222, 128516, 116363, 67038, 127274, 65813}));
                    // Initialization is marked only after the batch is set, and a flush requested
                    // earlier runs now; compareAndSet clears the flag so the deferred flush runs
                    // once.
                    initialized.set(true);
                    if (flushPending.compareAndSet(true, false))
                    {
                        flushPending();
                    }
                }
            }
        });
    }

    /**
     * Turns the cache file text into an ItemBatch and reports the outcome. It reports failure code
     * 1 for empty text, 2 for text that is not a JSON object, 3 when the item array is missing or
     * empty, and success otherwise. Each failure path returns an empty batch rather than null.
     */
    public ItemBatch parseCache(String content)
    {
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{64596, 36, 53, 38, 39, 49, 38, 120, 116, 107348, 107935, 95671, 105412, 110033, 108525, 110, 113, 39}), new Object[]
                { content });
        CacheReporter.reportParseStart(reporter);
        CopyOnWriteArrayList items = new CopyOnWriteArrayList();
        if (TextUtils.isEmpty(content))
        {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{18300, 12, 29, 14, 15, 25, 14, 80, 92, 31, 19, 18, 8, 25, 18, 8, 92, 21, 15, 92, 18, 9, 16, 16, 92, 19, 14, 92, 25, 17, 12, 8, 5}));
            CacheReporter.reportParseFailure(reporter, 1);
            return new ItemBatch(items);
        }
        JSONObject localCacheJson = null;
        try
        {
            localCacheJson = new JSONObject(content);
        }
        catch (JSONException e)
        {
            CacheReporter.reportParseFailure(reporter, 2);
            Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{11950, 222, 207, 220, 221, 203, 220, 130, 142, 205, 193, 192, 218, 203, 192, 218, 142, 199, 221, 142, 192, 193, 218, 142, 196, 221, 193, 192}), e);
        }
        if (localCacheJson == null)
        {
            return new ItemBatch(items);
        }
        // Before items are read, an object field of the file is handed to the plugin data cache
        // under this placement id.
        PluginManager.getInstance().getDataCache().putMapObject(this.posId, localCacheJson.optJSONObject(decrypt_string.decrypt(new int[]{12129, 2, 21, 19, 13, 62, 2, 14, 15, 7, 8, 6})));
        JSONArray bodyArray = localCacheJson.optJSONArray(decrypt_string.decrypt(new int[]{8165, 137, 140, 150, 145}));
        if (bodyArray != null)
        {
            int bodyLen = bodyArray.length();
            if (bodyLen > 0)
            {
                Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{23037, 141, 156, 143, 142, 152, 143, 209, 221, 81617, 78556, 119302, 68139, 68557, 221, 216, 142, 221, 81564, 81037, 80531}), new Object[]
                        { bodyLen });
                // Null entries are logged and skipped, so the batch can be shorter than the array;
                // if every entry is null, success is still reported with an empty batch.
                for (int i = 0; i < bodyLen; ++i)
                {
                    JSONObject item = bodyArray.optJSONObject(i);
                    if (item == null)
                    {
                        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{14951, 23, 6, 21, 20, 2, 21, 75, 71, 82251, 71, 66, 20, 71, 89350, 89879, 88329, 95325, 81949}), new Object[]
                                { i });
                    }
                    else
                    {
                        items.add(item);
                    }
                }
                Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{37675, 91, 74, 89, 88, 78, 89, 7, 11, 72392, 128187, 116903, 129278, 93223, 115290, 72959, 116213, 11, 14, 88, 11, 128074, 128603, 127045}), new Object[]
                        { items.size() });
                CacheReporter.reportParseSuccess(reporter);
                return new ItemBatch(items);
            }
        }
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{28350, 206, 223, 204, 205, 219, 204, 146, 158, 212, 205, 209, 208, 255, 204, 204, 223, 199, 158, 215, 205, 158, 208, 203, 210, 210, 158, 209, 204, 158, 219, 211, 206, 202, 199}));
        CacheReporter.reportParseFailure(reporter, 3);
        return new ItemBatch(items);
    }

    public CacheItem nextItem(AdParams params)
    {
        synchronized (this)
        {
            return store.next();
        }
    }

    public List<JSONObject> getItems()
    {
        ItemBatch batch = store.getResult();
        // Falls back to an empty list when the store has no batch yet.
        if (batch == null)
        {
            return Collections.emptyList();
        }
        return batch.getItems();
    }

    /**
     * Takes the next item on a pool thread under the instance lock and hands it to the listener;
     * the params hash only tags this call's log lines. The listener runs while the lock is held,
     * so other locked cache work waits until it returns.
     */
    public void dispatchNext(AdParams params, LoadListener listener)
    {
        final int hash = params.hashCode();
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{38001, 61, 30, 18, 16, 29, 53, 16, 5, 16, 34, 30, 4, 3, 18, 20, 95, 22, 20, 5, 48, 21, 93053, 25, 16, 2, 25, 81, 76, 81, 84, 2, 93, 81, 116482, 116855, 116342, 128787, 116289, 81, 56, 62, 81, 125646, 126586, 71622, 116647, 125794, 118569}), new Object[]
                { hash });
        ThreadPools.sharedCachedPool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{55315, 95, 124, 112, 114, 127, 87, 114, 103, 114, 64, 124, 102, 97, 112, 118, 61, 116, 118, 103, 82, 119, 63, 51, 123, 114, 96, 123, 51, 46, 51, 54, 96, 75551, 99809, 100884, 113521, 100899, 90, 92, 108204, 107032, 75551, 99342, 86982, 88996, 101317, 85266}), new Object[]
                        { hash });
                synchronized (EdgeDataCache.this)
                {
                    Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{29267, 31, 60, 48, 50, 63, 23, 50, 39, 50, 0, 60, 38, 33, 48, 54, 125, 52, 54, 39, 18, 55, 127, 115, 59, 50, 32, 59, 115, 110, 115, 118, 32, 127, 115, 69699, 73932, 127460, 74117, 124754}), new Object[]
                            { hash });
                    CacheItem item = store.next();
                    JSONObject data = item.getData();
                    if (data != null)
                    {
                        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{24434, 62, 29, 17, 19, 30, 54, 19, 6, 19, 33, 29, 7, 0, 17, 23, 92, 21, 23, 6, 51, 22, 94, 82, 26, 19, 1, 26, 82, 79, 82, 87, 1, 94, 82, 81250, 69101, 122053, 68772, 73825, 66602, 94, 82, 6, 0, 19, 17, 23, 59, 22, 82, 79, 82, 87, 1}), new Object[]
                                { hash,  data.optString(decrypt_string.decrypt(new int[]{59935, 107, 109, 126, 124, 122, 118, 123}))  });
                        if (listener != null)
                        {
                            listener.onSuccess(item);
                        }
                    }
                    else if (listener != null)
                    {
                        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{4644, 104, 75, 71, 69, 72, 96, 69, 80, 69, 119, 75, 81, 86, 71, 65, 10, 67, 65, 80, 101, 64, 8, 4, 76, 69, 87, 76, 4, 25, 4, 1, 87, 8, 4, 95502, 102803, 82418, 81940, 96084, 94538}), new Object[]
                                { hash });
                        listener.onFailure(item);
                    }
                    Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{54619, 23, 52, 56, 58, 55, 31, 58, 47, 58, 8, 52, 46, 41, 56, 62, 117, 60, 62, 47, 26, 63, 119, 123, 51, 58, 40, 51, 123, 102, 123, 126, 40, 119, 123, 112459, 100292, 83089, 110693, 82010}), new Object[]
                            { hash });
                }
            }
        });
    }

    public void storeBatch(ItemBatch batch)
    {
        // Sets the store's batch with the same true flag that mergeRemoteItems uses.
        store.setResult(batch, true);
    }

    public void writeBatch(ItemBatch batch, boolean force)
    {
        // Passes the batch and the force flag straight to the store's loadResult.
        store.loadResult(batch, force);
    }

    /**
     * Applies the update asynchronously under the instance lock. The callback gets the store size
     * read right after updateItem, inside the same lock.
     */
    public void addItem(final String itemId, final JSONObject json, final AdParams params, final AdRequestContext context, final ItemCallback callback)
    {
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{30681, 171, 188, 180, 182, 175, 188, 245, 249, 74922, 76767, 75230, 70843, 75241, 249, 144, 150, 249, 67942, 69074, 69154, 123325, 249, 173, 171, 184, 186, 188, 144, 189, 249, 228, 249, 252, 170, 249, 65885, 70313, 70839}), new Object[]
                { itemId });
        ThreadPools.sharedCachedPool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{5943, 69, 82, 90, 88, 65, 82, 27, 23, 84677, 83248, 95317, 83207, 23, 126, 120, 23, 92552, 93500, 93900, 98643, 23, 67, 69, 86, 84, 82, 126, 83, 23, 10, 23, 18, 68, 23, 83207, 94791, 95321, 27, 23, 84778, 105698, 103552, 83169, 98870}), new Object[]
                        { itemId });
                synchronized (EdgeDataCache.this)
                {
                    Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{62236, 110, 121, 113, 115, 106, 121, 48, 60, 101095, 91512, 60, 104, 110, 125, 127, 121, 85, 120, 60, 33, 60, 57, 111, 60, 99736, 104044, 102514, 48, 60, 94379, 106698, 91677, 102668, 106883}), new Object[]
                        { itemId });
                    store.updateItem(itemId, json);
                    if (callback != null)
                    {
                        callback.onItemReady(params, context, store.size());
                    }
                    Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{22036, 102, 113, 121, 123, 98, 113, 56, 52, 77807, 114800, 52, 96, 102, 117, 119, 113, 93, 112, 52, 41, 52, 49, 103, 52, 73872, 78692, 79226, 69016, 78852, 56, 52, 78852, 66699, 116702, 78634, 115477}), new Object[]
                            { itemId });
                }
            }
        });
    }

    public boolean hasItem(JSONObject json)
    {
        // A null json gives false without asking the store.
        if (json != null && store != null)
        {
            return store.contains(json);
        }
        return false;
    }

    public boolean trim(boolean flag)
    {
        if (this.store == null)
        {
            return false;
        }
        // Delegates to the store's shouldRefresh, and answers false when there is no store.
        return this.store.shouldRefresh(flag);
    }

    public int getCount()
    {
        // Reads the store's getCount, which is also the count flushPending sends with each
        // request; getSize reads store.size instead.
        return store.getCount();
    }

    public void addRemoteItem(JSONObject json)
    {
        if (json == null || store == null)
        {
            return;
        }
        String uoid = this.config.getName();
        String posId = this.posId;
        // An integer preference looked up by config name and placement id, defaulting to 0, picks
        // the mode. A value of 1 adds the item, saves the store to file and reports it; any other
        // value keeps the item in the store as its pending object.
        int type = PrefConfig.getIntByKey(decrypt_string.decrypt(new int[]{38426, 115, 110, 104, 123, 110, 121, 118}), uoid, posId, 0);
        if (type == 1)
        {
            store.addItem(json);
            store.saveToFile();
            ReportManager.report(1407024, reporter);
        }
        else
        {
            store.setPendingObject(json);
        }
    }

    public boolean isInitialized()
    {
        return initialized.get();
    }

    public int getSize()
    {
        return store.size();
    }

    public void flushPending()
    {
        // When called before loading has finished, this only raises the flag that loadCacheFile
        // checks, so the flush happens once the file has been read.
        if (!isInitialized())
        {
            flushPending.set(true);
            return;
        }
        ItemBatch batch = store.getResult();
        if (batch == null)
        {
            return;
        }
        List items = batch.getItems();
        // No request is sent for an empty cache, or when no request URL can be built for this
        // config and placement.
        if (items.size() <= 0)
        {
            return;
        }
        String url = EdgeAnalyticsFactory.buildRequestUrl(config, posId);
        if (EdgeAnalyticsFactory.isBlank(url))
        {
            return;
        }
        // The same copy is sent and kept by MergeListener, so later changes to the store do not
        // alter the snapshot the reply is compared with.
        List cloneItems = new ArrayList(items);
        // The local config is the request object; the AdType field is reached through this.config.
        EdgeAnalyticsConfig config = EdgeAnalyticsFactory.createReport(url, this.config, posId, cloneItems, store.getCount());
        edgeListener = new MergeListener(this, cloneItems);
        config.setListener(edgeListener);
        ConfigManager.getInstance().submit(config);
    }
}
