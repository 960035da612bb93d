/*
 * Combines two stores behind one RequestHandler: a primary ChainQueueDispatcher that shares the
 * pendingKeys queue, and a secondary ChainDispatcher. submit forwards entries to both stores, but
 * the primary only receives them when the config's policy allows it. query reads the primary first
 * and either merges its results with the secondary's or falls back to the secondary, leaving out
 * keys already in pendingKeys, then adds every returned key to pendingKeys. execute removes a
 * batch's keys from pendingKeys before passing the batch to both stores, so a key stays excluded
 * from later secondary reads only until its batch is executed. Every method that touches the
 * stores locks on this instance.
 */
package com.bytedance.sdk.component.cache.store;

import android.text.TextUtils;

import com.bytedance.sdk.component.log.LogHelper;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CompositeCacheStore implements RequestHandler {
    /**
     * Supplies the policy and context checked in submit, and is passed to every log call.
     */
    private StoreConfig listener;
    private final RequestHandler primaryStore;
    private final ChainDispatcher secondaryStore;
    /**
     * Keys handed out by query and not yet removed by execute; the same queue object is given to
     * the primary store. Duplicates are allowed: a key returned by two queries appears twice, and
     * each execute entry removes only one occurrence.
     */
    private final Queue<String> pendingKeys = new ConcurrentLinkedQueue<>();

    public CompositeCacheStore(StoreConfig config) {
        listener = config;
        primaryStore = new ChainQueueDispatcher(pendingKeys, config);
        secondaryStore = new ChainDispatcher(listener);
    }

    @Override
    public synchronized void submit(CacheEntry entry, int type) {
        // Type 5 never reaches the primary store, and other types reach it only when the policy
        // check passes. The secondary store receives every non-null entry whatever the type.
        if (type != 5 && listener.getPolicy().check(listener.getContext())) {
            if (primaryStore != null && entry != null) {
                primaryStore.submit(entry, type);
            }
        }

        if (secondaryStore != null && entry != null) {
            secondaryStore.submit(entry, type);
        }
    }

    @Override
    public BatchResult execute(int arg0, List<CacheEntry> arg1) {

        synchronized (this) {

            // If removal fails (for example when the list is null), the error is only logged and
            // the batch still goes to both stores.
            try {
                for (CacheEntry entry : arg1) {
                    pendingKeys.remove(entry.getKey());
                }
            } catch (Throwable error) {
                BatchResult batchResult = new BatchResult();
                batchResult.setSuccess(false);
                batchResult.setMessage(
                        decrypt_string.decrypt(new int[] {56702, 13, 27, 16, 26, 23, 16, 25, 94, 27, 6, 29, 27, 14, 10, 23, 17, 16, 68}) + error.getMessage());
                LogHelper.error(error.getMessage(), listener);
            }

            try {
                // The primary's result is not kept, and its failure is only logged. The value
                // returned by execute therefore reflects the secondary store alone.
                primaryStore.execute(arg0, arg1);
            } catch (Throwable esr) {
                BatchResult batchResult = new BatchResult();
                batchResult.setSuccess(false);
                batchResult.setMessage(decrypt_string.decrypt(new int[] {31831, 58, 50, 58, 119, 50, 47, 52, 50, 39, 35, 62, 56, 57, 109}) + esr.getMessage());
                LogHelper.error(esr.getMessage(), listener);
            }

            BatchResult res = null;

            try {
                res = secondaryStore.execute(arg0, arg1);
                LogHelper.debug(decrypt_string.decrypt(new int[] {53601, 62, 5, 4, 13, 4, 21, 4}), new StringBuilder()
                        .append(decrypt_string.decrypt(new int[] {16560, 144, 211, 223, 212, 213, 138})).append(arg0).toString(), listener);
            } catch (Exception e) {
                res = new BatchResult();
                res.setSuccess(false);
                res.setMessage(decrypt_string.decrypt(new int[] {19931, 191, 185, 251, 190, 163, 184, 190, 171, 175, 178, 180, 181, 225}) + e.getMessage());
                LogHelper.error(e.getMessage(), listener);
            }

            return res;

        }

    }

    @Override
    public List<CacheEntry> query(int type, CacheEntry entry, String arg2) {//查询结果的key会放入pendingKeys，标记为已查询

        synchronized (this) { // 调用存储方法前，获取synchronized同步锁
            List<CacheEntry> items = null;

        // 第一步：优先从主缓存（Primary Store）查询
            items = primaryStore.query(type, entry, (List<String>) null);
        // 情况1：主缓存有结果，且不为空
            if (items != null && items.size() != 0) {
                int primaryCount = items.size();
                // 仅当type为1或2时，处理重复和缓存标记
                if (type == 1 || type == 2) {
                    // 第二步：用第一条结果和结果数量从次级缓存（Secondary Store）查询
                    List<CacheEntry> secondaryItems = secondaryStore.query(items.get(0), primaryCount, type);
                    if (secondaryItems != null && secondaryItems.size() != 0) {
                        int secondaryCount = secondaryItems.size();
                        HashMap<String, CacheEntry> keyToEntryMap = new HashMap<>();

                        // 将次级缓存数据转为map（key=entry.getKey()）
                        for (CacheEntry secondaryEntry : secondaryItems) {
                            keyToEntryMap.put(secondaryEntry.getKey(), secondaryEntry);
                        }

                        // 转换pendingKeys为列表
                        List<String> pendingKeyList = new ArrayList<>(pendingKeys);
                        int pendingKeyCount = pendingKeyList.size();

                        // 第三步：遍历次级缓存数据，判断是否该过滤
                        for (CacheEntry secondaryEntry : secondaryItems) {
                            boolean shouldRemove = false; // 标记“是否需要删除次级缓存数据”

                            // 遍历pendingKeys，检查是否有key匹配
                            Iterator<String> iterator = pendingKeyList.iterator();
                            while (true) {
                                String pendingKey;
                                boolean isKeyMatch;
                                if (!iterator.hasNext()) break;
                                pendingKey = iterator.next();
                                isKeyMatch = TextUtils.equals(secondaryEntry.getKey(), pendingKey);
                                // 情况A：找到匹配的key（标记需要删除）
                                if (isKeyMatch) {
                                    shouldRemove = true;
                                    LogHelper.debug(decrypt_string.decrypt(new int[] {18277, 69, 1, 16, 21, 9, 12, 6, 4, 17, 0, 69, 1, 0, 9, 0, 17, 0, 69}), listener);
                                    break; // 找到一个即可，无需继续遍历pendingKeys
                                }
                            }

                            if (shouldRemove) {
                                keyToEntryMap.remove(secondaryEntry.getKey()); // 删除匹配的次级缓存数据
                            }
                        }



                        // 第四步：将主缓存的数据添加到map（同key时主缓存数据覆盖）
                        for (CacheEntry mainEntry : items) {
                            keyToEntryMap.put(mainEntry.getKey(), mainEntry);
                        }

                        // 第五步：用过滤后的map更新主缓存结果（去重+过滤）
                        items.clear();
                        Set<String> keySet = keyToEntryMap.keySet();
                        int keySetSize = keySet.size();
                        for (String key : keySet) {
                            items.add(keyToEntryMap.get(key));
                        }

                        // 清空次级结果
                        secondaryItems.clear();
                    }
                }

            }
            // 情况2：主缓存无结果或为空（fallback到次级缓存）
            else {
                // 将pendingKeys列表传给次级缓存查询
                List<String> allPendingKeys = new ArrayList<>(pendingKeys);
                int pendingKeyCount = allPendingKeys.size();
                items = secondaryStore.query(type, entry, allPendingKeys);

                if (items != null && items.size() != 0) {
                    int queriedCount = items.size();
                    HashMap<String, CacheEntry> keyToEntryMap = new HashMap<>();

                    // 将查询到的数据转为map（去重）
                    for (CacheEntry queriedEntry : items) {
                        String qKey = queriedEntry.getKey();
                        // Entries with the same key collapse to the last one seen.
                        keyToEntryMap.put(qKey, queriedEntry);
                    }

                    // 过滤掉pendingKeys中的key
                    if (pendingKeyCount != 0) {
                        for (String pendingKey : allPendingKeys) {
                            CacheEntry existingEntry = keyToEntryMap.get(pendingKey);
                            if (existingEntry != null) {
                                keyToEntryMap.remove(pendingKey); // 移除pendingKeys中已有的key
                            }
                        }
                    }

                    // 更新结果
                    items.clear();
                    Set<String> keySet = keyToEntryMap.keySet();
                    int keySetSize = keySet.size();
                    for (String key : keySet) {
                        items.add(keyToEntryMap.get(key));
                    }
                }
            }

            // 第六步：最终结果校验+标记到pendingKeys
            List<CacheEntry> resultItems;
            // Marking returned keys as pending is what makes the next query skip them from the
            // secondary until execute clears them.
            if (items != null && !items.isEmpty()) {
                resultItems = items;
                for (CacheEntry resultEntry : resultItems) {
                    pendingKeys.offer(resultEntry.getKey());
                }
            } else {
                // 无结果时返回空列表（避免null）
                resultItems = new ArrayList<>();
            }
            return resultItems;
        }
    }

    @Override
    public boolean updateEntry(int arg0, boolean arg1, String arg2, CacheEntry arg3) {
        synchronized (this) {
            // The primary is tried first. The secondary is tried only for types 1 and 2 and only
            // when the primary reports false, so at most one store reports success per call.
            if (primaryStore.updateEntry(arg0, arg1, arg2, arg3)) {
                LogHelper.warn(decrypt_string.decrypt(new int[] {34384, 15, 63, 32, 36}), new StringBuilder()
                        .append(decrypt_string.decrypt(new int[] {16895, 156, 158, 156, 151, 154, 178, 158, 145, 158, 152, 154, 141, 223, 156, 151, 154, 156, 148, 223, 141, 154, 140, 138, 147, 139, 223, 197, 223, 146, 154, 146, 144, 141, 134, 223, 146, 154, 154, 139, 223}))
                        .append(arg2).toString(), listener);
                return true;
            } else if ((arg0 == 1 || arg0 == 2)
                    && secondaryStore.updateEntry(arg0, arg1, arg2, arg3)) {
                LogHelper.warn(decrypt_string.decrypt(new int[] {54960, 239, 223, 192, 196}), new StringBuilder()
                        .append(decrypt_string.decrypt(new int[] {34607, 76, 78, 76, 71, 74, 98, 78, 65, 78, 72, 74, 93, 15, 76, 71, 74, 76, 68, 15, 93, 74, 92, 90, 67, 91, 15, 21, 15, 75, 77, 15, 66, 74, 74, 91, 15}))
                        .append(arg2).toString(), listener);
                return true;
            }
            return false;
        }
    }

    /**
     * This overload always returns null and touches neither store nor pendingKeys.
     */
    @Override
    public List<CacheEntry> query(int arg0, CacheEntry arg1, List<String> arg2) {
        return null;
    }

}
