/*
 * Counts statistic events in memory and later turns the counts into records sent through the
 * controller. increment folds each (category, action, trimmed label) triple into one CacheEntry
 * whose atomic counter grows. flush reads every positive counter, sends one record per entry and
 * subtracts what it sent. Entries are never removed, so after a flush they stay in the map at zero
 * and are skipped until they are incremented again.
 */
package com.efs.sdk.base.core.stat;

import com.common.decrypt_string;
import com.efs.sdk.base.core.controller.ControllerCenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * 数据缓存类，用于在内存中存储记录的统计信息，主要是计数和操作渠道等信息
 */
public final class StatCache extends StatBase {

    /**
     * Keyed by the joined triple; ConcurrentHashMap lets increment and flush run on different
     * threads without locking.
     */
    private ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<>(10);

    /**
     * label must not be null, since trim is called on it. Only the key uses the trimmed label, so
     * labels " x " and "x" share one entry, and that entry keeps whichever label created it.
     */
    final void increment(String category, String action, String label) {
        String separator =
            decrypt_string.decrypt(new int[]{56234, 245});
        String key = category + separator + action + separator + label.trim();
        if (!entries.containsKey(key) || entries.get(key) == null) {
            // putIfAbsent keeps a single entry when two threads race past the check, so both
            // increments land on the same counter.
            entries.putIfAbsent(key, new CacheEntry(category, action, label));
        }
        entries.get(key).count.incrementAndGet();
    }

    @Override
    public final void flush() {
        try {
            // While the inherited controller is unset or the global stat switch is off, nothing is
            // sent and the counts keep growing.
            if (controller != null && ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
                for (Map.Entry<String, CacheEntry> next : entries.entrySet()) {
                    CacheEntry cacheEntry = next.getValue();
                    int count = cacheEntry.count.get();
                    if (count > 0) {
                        ControllerCenter controllerCenter = controller;
                        String category = cacheEntry.category;
                        String action = cacheEntry.action;
                        String label = cacheEntry.label;
                        String keyTypes = StatManager.InstanceHolder.getInstance().bucket.keyTypes2;
                        StatRecord statRecord = new StatRecord(
                            decrypt_string.decrypt(
                                new int[]{56109, 72, 75, 94, 114, 78, 66, 95, 72}),
                            decrypt_string.decrypt(new int[]{35761, 195, 212, 192, 238, 194, 196,
                                210, 210, 238, 195, 208, 197, 212}), keyTypes);
                        statRecord.put(decrypt_string.decrypt(
                            new int[]{58624, 114, 101, 112, 95, 99, 111, 100, 101}), category);
                        statRecord.put(decrypt_string.decrypt(
                            new int[]{11884, 28, 20, 51, 15, 3, 8, 9}), action);
                        statRecord.put(decrypt_string.decrypt(
                            new int[]{34850, 82, 67, 86, 74}), label);
                        statRecord.put(
                            decrypt_string.decrypt(new int[]{17031, 228, 233, 243}),
                            Integer.valueOf(count));
                        controllerCenter.send(statRecord);
                        // Subtracting the sent count instead of resetting keeps increments that
                        // arrive after get: if 5 is sent while 2 more arrive, 2 is left for the
                        // next flush. A throw from send skips this line, so that entry keeps its
                        // count, and the catch also ends the loop, leaving later entries for the
                        // next flush.
                        cacheEntry.count.addAndGet(count * -1);
                    }
                }
            }
        } catch (Throwable th) {
            // 上报失败时忽略，未上报的计数保留
        }
    }

    static final class CacheEntry {

        AtomicInteger count;

        String category;

        String action;

        String label;

        CacheEntry(String category, String action, String label) {
            count = new AtomicInteger(0);
            this.category = category;
            this.action = action;
            this.label = label;
        }
    }
}
