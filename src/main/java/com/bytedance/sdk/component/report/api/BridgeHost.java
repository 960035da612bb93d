package com.bytedance.sdk.component.report.api;

import android.content.Context;

import com.bytedance.sdk.component.cache.db.sqlite.SqliteCache;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.log.LogHelper;
import com.bytedance.sdk.component.log.ReportUtils;
import com.bytedance.sdk.component.x.f.it.range.IntRange;

import java.util.List;

/**
 * The SQLite tier of the bridge queue (NetworkStore): type 2, priority 3 entries. As the network
 * manager's listener it is told each batch's upload status.
 */
public class BridgeHost extends SqliteCache {
    public BridgeHost(Context context, IntRange range, StoreConfig config) {
        super(context, range, config);
    }

    @Override
    public boolean accept(CacheEntry entry) {
        return ReportUtils.isKindTwoThree(entry);
    }

    /** For the stats report: the rows its table holds. */
    public int getHostInfo() {
        return rowCount();
    }

    public void onResult(int status, List<CacheEntry> batch) {
        LogHelper.debug(tableName() + ":" + status + ":" + (batch == null ? 0 : batch.size()), store);
    }
}
