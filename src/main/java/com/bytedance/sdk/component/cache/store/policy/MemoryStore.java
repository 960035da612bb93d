/*
 * Queue store that admits entries only when ReportUtils.isPlainOne approves them, tagging its log
 * output; the queue mechanics all come from BaseQueueStore.
 */
package com.bytedance.sdk.component.cache.store.policy;

import com.bytedance.sdk.component.x.f.it.range.IntRange;
import com.bytedance.sdk.component.log.ReportUtils;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.common.decrypt_string;

import java.util.Queue;

public class MemoryStore extends BaseQueueStore<CacheEntry> {

  public MemoryStore(IntRange range, Queue<String> keys, StoreConfig listener) {
    super(range, keys, decrypt_string.decrypt(new int[] {20184, 144, 177, 191, 176, 153, 188}), listener);
  }


  /**
   * Called on each offered entry; for storeAll, only the first entry of the batch is tested.
   */
  @Override
  public boolean accepts(CacheEntry entry) {
    return ReportUtils.isPlainOne(entry);
  }
}
