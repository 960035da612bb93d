/*
 * Abstract in-memory queue for one kind of CacheEntry, where the subclass's accepts decides which
 * entries belong. Entries are added through offerIfAccepted and drained first-in first-out by
 * loadEntries, up to the configured maximum. storeAll validates a batch and, for certain result
 * codes, removes queued entries whose keys appear in it. containsEntry and hasItems compare the
 * queue size with the configured minimum and with one. The tag labels every log line.
 */
package com.bytedance.sdk.component.cache.store.policy;

import com.bytedance.sdk.component.x.f.it.range.IntRange;
import com.bytedance.sdk.component.log.LogHelper;
import com.bytedance.sdk.component.log.ReportUtils;
import com.bytedance.sdk.component.cache.store.BaseStore;
import com.bytedance.sdk.component.cache.store.BatchResult;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseQueueStore<T extends CacheEntry> extends BaseStore {

    /**
     * Supplies the minimum checked by containsEntry and the batch cap used by loadEntries.
     */
    public IntRange config;
    private Queue<String> keys;
    public StoreConfig callback;
    public String tag = null;
    /**
     * A thread-safe queue, so offers, polls and removals from different threads need no extra
     * locking here.
     */
    public Queue<T> items = new ConcurrentLinkedQueue<T>();

    public BaseQueueStore(IntRange config, Queue<String> keys, String tag, StoreConfig callback) {
        this.config = config;
        this.keys = keys;
        this.callback = callback;
        this.tag = tag;
    }


    public abstract boolean accepts(T entry);

    /**
     * 避免不同key不同类型的数据被放入到一个缓存队列中。
     */
    public void offerIfAccepted(T entry) {
        // Null entries and entries the subclass rejects are dropped without notice.
        if (items != null && entry != null) {
            if (accepts(entry)) {
                items.offer(entry);
            }
        }
    }

    @Override
    public List<CacheEntry> loadEntries(int arg0, CacheEntry arg1, List<String> arg2, String arg3) { //查询到的数据会从队列中出队，最多取config.getMax()条

        List<CacheEntry> entries = new ArrayList<CacheEntry>();

        // Polls until the queue is empty or the batch reaches getMax(). With a max of 3 and 5
        // queued, 3 are returned and 2 remain. The size is checked only after an add, so a max of
        // 0 or less never matches and the whole queue is drained.
        while (true) {
            CacheEntry poll = items.poll();
            if (poll == null) break;
            entries.add(poll);
            if (entries.size()==config.getMax()) break;
        }
        return entries;
    }


    private void removeDuplicates(int action, List<T> expire) {//对指定结果码，把与传入列表key相同的数据从缓存队列中移除

        // Only result codes -1, 200, 509 and -3 remove anything; any other code leaves the queue
        // unchanged, and storeAll still reports success.
        if (action == -1 || action == 200 || action == 509 || action == -3) {

            LogHelper.debug(new StringBuilder().append(tag).append(decrypt_string.decrypt(new int[] {14877, 61, 112, 120, 112, 114, 111, 100, 61, 110, 116, 103, 120, 115975})).append(items.size()).toString(), callback);

            if (expire != null && expire.size() != 0) {//表示需要移除的数据列表
                if (items != null && items.size() != 0) {//表示缓存队列中的数据

                    // If the queue holds several entries with one key, the map keeps the last, so
                    // at most one queued entry per key is removed for each matching batch entry.
                    HashMap<String, T> sNeedDeletedCaches = new HashMap<String, T>();
                    for (T entry : items) {
                        if (entry != null) {
                            sNeedDeletedCaches.put(entry.getKey(), entry);
                        }
                    }

                    for (T entry : expire) {
                        if (entry != null) {
                            T originEntry = sNeedDeletedCaches.get(entry.getKey());
                            if (originEntry != null) {
                                items.remove(originEntry);//队列中与传入数据key相同的数据，从队列中移除
                            }
                        }

                    }
                }
            }

        }

    }

    public BatchResult storeAll(int arg0, List<T> arg1) {
        BatchResult br = new BatchResult();
        // A null or empty batch fails without touching the queue.
        if (arg1 == null || arg1.size() == 0) {
            br.setSuccess(false);
            return br;
        }

        // Only the first entry is checked against accepts; the rest of the batch is treated as the
        // same kind.
        if (arg1.get(0) == null || !accepts(arg1.get(0))) {
            br.setSuccess(false);
            return br;
        }
        removeDuplicates(arg0, arg1);
        br.setSuccess(true);
        return br;
    }

    @Override
    public boolean containsEntry(int type, String logTag, CacheEntry arg1) {
        int mem_size = items.size();
        int mem_min = config.getMin();
        LogHelper.debug(new StringBuilder().append(logTag).append(decrypt_string.decrypt(new int[] {11958, 150, 213, 222, 211, 213, 221, 243, 192, 211, 216, 194, 245, 217, 219, 211, 251, 211, 211, 194, 150, 155, 155, 136, 150})).append(tag)
                .append(decrypt_string.decrypt(new int[] {62818, 66, 1, 3, 1, 10, 7, 51, 23, 7, 23, 7, 49, 11, 24, 7, 88})).append(mem_size).append(decrypt_string.decrypt(new int[] {32145, 177, 220, 240, 233, 210, 240, 242, 249, 244, 210, 254, 228, 255, 229, 171})).append(mem_min)
                .append(decrypt_string.decrypt(new int[] {30824, 72, 5, 13, 27, 27, 9, 15, 13, 82})).append(ReportUtils.typeLabel(type)).toString(), callback);

        // For example, with a minimum of 5, a queue of 4 gives false and a queue of 5 gives true.
        return mem_size >= mem_min;

    }

    @Override
    public boolean hasItems(String logTag) {
        int mem_size = items.size();
        LogHelper.debug(new StringBuilder().append(logTag).append(decrypt_string.decrypt(new int[] {58767, 175, 236, 231, 234, 236, 228, 201, 227, 250, 252, 231, 194, 234, 234, 251, 175, 162, 162, 177, 175}))
                .append(tag).append(decrypt_string.decrypt(new int[] {49413, 37, 102, 100, 102, 109, 96, 84, 112, 96, 112, 96, 86, 108, 127, 96, 63})).append(mem_size).toString(), callback);
        // A single queued entry is enough for true, whatever the configured minimum.
        return mem_size >= 1;
    }
}
