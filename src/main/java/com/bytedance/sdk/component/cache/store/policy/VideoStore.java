/*
 * Queue store that keeps entries approved by ReportUtils.isKindOneThree and labels its logs with a
 * fixed tag; all queue behaviour is inherited.
 */
package com.bytedance.sdk.component.cache.store.policy;

import com.bytedance.sdk.component.x.f.it.range.IntRange;
import com.bytedance.sdk.component.log.ReportUtils;
import com.bytedance.sdk.component.event.api.CacheEntry;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.common.decrypt_string;

import java.util.Queue;

public class VideoStore extends BaseQueueStore<CacheEntry> {

  public VideoStore(IntRange range, Queue<String> keys, StoreConfig listener) {
    super(range, keys, decrypt_string.decrypt(new int[] {30259, 113, 82, 71, 80, 91, 96, 71, 82, 71, 64}), listener);
  }


  /**
   * Rejected entries are dropped on offer, and storeAll fails when the first entry of its batch is
   * rejected.
   */
  @Override
  public boolean accepts(CacheEntry entry) {
    return ReportUtils.isKindOneThree(entry);
  }
}
