/*
 * Buffers cache entries in memory and writes them to a database table in batches, and answers
 * row-count and overflow questions about that table. enqueue adds accepted entries to pendingItems
 * and posts flushTask at most once per delay window. flushTask snapshots and clears the list under
 * the instance lock, then hands the snapshot to persist, which inserts it through DatabaseFacade.
 * rowCount feeds hasItems and containsEntry, which compare the stored row count against zero or
 * the quota minimum. Subclasses supply tableName, and accept decides which entries this store
 * handles.
 */
package com.bytedance.sdk.component.cache.db.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.handler.BackgroundHandler;
import com.bytedance.sdk.component.x.f.it.range.IntRange;
import com.bytedance.sdk.component.cache.store.BaseStore;
import com.bytedance.sdk.component.cache.store.BatchResult;
import com.bytedance.sdk.component.storage.database.DatabaseFacade;
import com.bytedance.sdk.component.log.LogHelper;
import com.bytedance.sdk.component.log.ReportUtils;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseTableStore extends BaseStore implements StoreQueryListener {
    private final Context context;
    /**
     * Entries waiting for the next flush; enqueue adds to it and flushTask drains it, both while
     * holding this instance's monitor.
     */
    protected final List<CacheEntry> pendingItems = new ArrayList();
    /**
     * Set when flushTask is posted and cleared when it runs, so a burst of enqueue calls posts
     * only one task.
     */
    private boolean flushScheduled = false;
    /**
     * When null, fetchOverflow returns null and hasItems and containsEntry return false; getMax
     * bounds overflow and getMin is the fullness threshold.
     */
    private IntRange quota;
    private StoreConfig config;
    // Drains the pending entries and persists them as one batch.
    private final Runnable flushTask = new Runnable() {
        public void run() {
            ArrayList batch;
            synchronized (BaseTableStore.this) {
                if (BaseTableStore.this.pendingItems.isEmpty()) {
                    BaseTableStore.this.flushScheduled = false;
                    return;
                }
                // Copying before clearing lets the insert work on a snapshot while new enqueue
                // calls refill the list.
                batch = new ArrayList(BaseTableStore.this.pendingItems);
                BaseTableStore.this.pendingItems.clear();
                BaseTableStore.this.flushScheduled = false;
            }
            // The database write happens outside the synchronized block, so enqueue is not held up
            // by the insert.
            BaseTableStore.this.persist(batch);
        }
    };

    public BaseTableStore(Context ctx, StoreConfig cfg, IntRange quota) {
        this.context = ctx;
        this.config = cfg;
        this.quota = quota;
    }

    public abstract String tableName();

    /**
     * Returns null unless quota is set, item is non-null, ReportUtils.isOneOrTwo accepts trigger
     * and this store accepts item.
     */
    public List<CacheEntry> fetchOverflow(int trigger, int cap, CacheEntry item) {
        if (this.quota != null) {
            if (item != null) {
                if (ReportUtils.isOneOrTwo(trigger)) {
                    if (this.accept(item)) {
                        int extra = this.quota.getMax();
                        // Loads only the excess: with a quota max of 500 and cap 300 it asks load
                        // for 200 rows; a max of 300 or less yields null.
                        return extra > cap ? this.load(extra - cap, decrypt_string.decrypt(new int[]{14170, 5, 51, 62}), trigger) : null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only the first element of slice is checked; a null or empty slice, a null first element or
     * one this store rejects gives a failed result.
     */
    public BatchResult buildResult(int status, List<CacheEntry> slice) {
        BatchResult r = new BatchResult();
        if (slice != null) {
            if (slice.size() != 0) {
                if (slice.get(0) == null) {
                    r.setSuccess(false);
                    return r;
                }
                if (!this.accept(slice.get(0))) {
                    r.setSuccess(false);
                    return r;
                }

                // Statuses 200, -1 and -3 delete the slice and carry delete's return value as
                // data; any other status keeps the rows and puts the status into the message, yet
                // both branches report success.
                if (status == 200 || status == -1 || status == -3) {
                    Object d = this.delete(slice);
                    r.setData(d);
                } else {
                    r.setMessage(decrypt_string.decrypt(new int[]{10164, 215, 219, 208, 209, 142}) + status);
                }

                r.setSuccess(true);
                return r;
            }
        }

        r.setSuccess(false);
        return r;
    }

    /**
     * Reads the first column of the first row of a single-column query; a null cursor or any
     * exception leaves the result at 0.
     */
    public int rowCount() {
        int total = 0;
        String column = decrypt_string.decrypt(new int[]{51032, 59, 55, 45, 54, 44, 112, 105, 113});
        Cursor cur = null;

        try {
            cur = DatabaseFacade.query(this.getContext(), this.tableName(), new String[]{column}, null, null, null, null, null, this.config);
            if (cur != null) {
                cur.moveToFirst();
                total = cur.getInt(0);
            }
        } catch (Exception ignored) {
        } finally {
            // The cursor is closed in finally whether or not the query threw, and a failing close
            // is swallowed.
            if (cur != null) {
                try {
                    cur.close();
                } catch (Exception ignored) {
                }
            }

        }

        return total;
    }

    /**
     * Drops pending entries whose non-empty key appears in targets; null entries and entries with
     * empty keys stay, and a null or empty targets list does nothing.
     */
    protected void removeByKeys(List<String> targets) {
        if (targets != null) {
            if (!targets.isEmpty()) {
                try {
                    Iterator <CacheEntry> it = this.pendingItems.iterator();

                    while(true) {
                        CacheEntry item;
                        do {
                            do {
                                do {
                                    if (!it.hasNext()) {
                                        return;
                                    }

                                    item = it.next();
                                } while(item == null);
                            } while(TextUtils.isEmpty(item.getKey()));
                        } while(!targets.contains(item.getKey()));

                        it.remove();
                    }
                } catch (Throwable t) {
                    // Failures are logged with the table name prefixed and are not rethrown.
                    String msg = this.tableName() + decrypt_string.decrypt(new int[]{40418, 134, 135, 142, 135, 150, 135, 175, 135, 143, 174, 139, 145, 150, 216, 194}) + t.getMessage();
                    LogHelper.debug(decrypt_string.decrypt(new int[]{5850, 158, 152, 147, 180, 169, 191, 168, 174, 151, 191, 183, 136, 191, 170, 181}), msg, this.config);
                }
            }
        }
    }

    /**
     * Synchronized so adding to pendingItems and checking flushScheduled cannot interleave with
     * flushTask draining the list.
     */
    public synchronized void enqueue(CacheEntry entry) {
        if (this.accept(entry)) {
            // Entries with a null value or empty key are silently dropped after passing accept.
            if (entry.getValue() == null) {
                return;
            }

            if (TextUtils.isEmpty(entry.getKey())) {
                return;
            }

            this.pendingItems.add(entry);
            this.scheduleFlush();
        }
    }

    private void scheduleFlush() {
        if (!this.flushScheduled) {
            // The delay comes from BackgroundHandler.getTimeout, so entries arriving within that
            // window are inserted together.
            BackgroundHandler.getHandler().postDelayed(this.flushTask, BackgroundHandler.getTimeout());
            this.flushScheduled = true;
        }
    }

    public Context getContext() {
        return this.context;
    }

    public void persist(List<CacheEntry> list) {
        DatabaseFacade.insert(this.getContext(), this.tableName(), list, this.config);
    }

    /**
     * Loads up to budget rows, strips those whose keys are in avoid, and returns the rest, or null
     * if nothing remains; the log names caller, table and the remaining count.
     */
    @Override
    public List<CacheEntry> loadEntries(int budget, CacheEntry ctx, List<String> avoid, String caller) {
        String column = decrypt_string.decrypt(new int[]{21343, 0, 54, 59});
        List batch = this.load(column, budget);
        if (this.removeMatching(batch, avoid)) {
            String msg = decrypt_string.decrypt(new int[]{46514, 214, 208, 146}) + caller + decrypt_string.decrypt(new int[]{42871, 87}) + this.tableName() + decrypt_string.decrypt(new int[]{660, 180, 243, 241, 224, 180, 231, 253, 238, 241, 174}) + batch.size();
            LogHelper.debug(msg, this.config);
            return batch;
        } else {
            return null;
        }
    }

    /**
     * Returns true when the table holds at least one row; the argument is not used and the count
     * is logged.
     */
    @Override
    public boolean hasItems(String ignored) {
        if (this.quota == null) {
            return false;
        } else {
            int count = this.rowCount();
            String label = this.tableName();
            String msg = decrypt_string.decrypt(new int[]{61881, 218, 209, 220, 218, 210, 153, 223, 213, 204, 202, 209, 153, 221, 219, 153}) + label + decrypt_string.decrypt(new int[]{45009, 241, 178, 190, 164, 191, 165, 235}) + count;
            LogHelper.info(msg, this.config);
            return count >= 1;
        }
    }

    /**
     * Returns true once the row count reaches the quota minimum: with a minimum of 50, 50 rows
     * gives true and 49 gives false; type only labels the log line.
     */
    @Override
    public boolean containsEntry(int type, String ignored, CacheEntry extra) {
        if (this.quota == null) {
            return false;
        } else {
            int count = this.rowCount();
            int cap = this.quota.getMin();
            String prefix = decrypt_string.decrypt(new int[]{55006, 189, 182, 187, 189, 181, 254, 186, 188, 254});
            String label = ReportUtils.typeLabel(type);
            String msg = prefix + this.tableName() + decrypt_string.decrypt(new int[]{6442, 10, 73, 69, 95, 68, 94, 16}) + count + decrypt_string.decrypt(new int[]{14884, 4, 105, 69, 92, 103, 69, 71, 76, 65, 103, 75, 81, 74, 80, 30}) + cap + decrypt_string.decrypt(new int[]{55392, 64, 13, 5, 19, 19, 1, 7, 5, 90}) + label;
            LogHelper.info(msg, this.config);
            return count >= cap;
        }
    }

    /**
     * Removes, in place, entries whose non-empty key is in blocked and returns whether the list is
     * still non-empty; with a null or empty blocked list it only reports non-emptiness.
     */
    private boolean removeMatching(List<CacheEntry> list, List<String> blocked) {
        if (list != null) {
            if (!list.isEmpty()) {
                if (blocked != null) {
                    if (!blocked.isEmpty()) {
                        try {
                            Iterator<CacheEntry> it = list.iterator();

                            while(true) {
                                CacheEntry current;
                                do {
                                    do {
                                        do {
                                            if (!it.hasNext()) {
                                                return !list.isEmpty();
                                            }

                                            current = it.next();
                                        } while(current == null);
                                    } while(TextUtils.isEmpty(current.getKey()));
                                } while(!blocked.contains(current.getKey()));

                                it.remove();
                            }
                        } catch (Throwable err) {
                            String id = decrypt_string.decrypt(new int[]{55090, 86, 87, 94, 87, 70, 87, 127, 87, 95, 126, 91, 65, 70, 8, 18}) + err.getMessage();
                            LogHelper.info(decrypt_string.decrypt(new int[]{54383, 43, 45, 38, 1, 28, 10, 29, 27, 34, 10, 2, 61, 10, 31, 0}), id, this.config);
                        }
                    }
                }
            }
        }

        return list != null && !list.isEmpty();
    }
}
