/*
 * Queue store whose admission test is ReportUtils.isKindOneTwo; the inherited queue logic does the
 * draining, threshold checks and key removal.
 */
package com.bytedance.sdk.component.cache.store.policy;

import com.bytedance.sdk.component.x.f.it.range.IntRange;
import com.bytedance.sdk.component.log.ReportUtils;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.common.decrypt_string;

import java.util.Queue;

public class LocalStore extends BaseQueueStore<CacheEntry> {

  public LocalStore(IntRange range, Queue<String> keys, StoreConfig listener) {
    super(range, keys, decrypt_string.decrypt(new int[] {33348, 22, 33, 37, 40, 23, 48, 37, 48, 55}), listener);

  }


  /**
   * Entries failing this test are silently skipped on offer, and a batch whose first entry fails
   * is rejected by storeAll.
   */
  @Override
  public boolean accepts(CacheEntry entry) {
    return ReportUtils.isKindOneTwo(entry);
  }
}
