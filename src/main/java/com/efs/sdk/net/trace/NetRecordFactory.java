package com.efs.sdk.net.trace;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One NetRecord per traced URL, made when first asked for. */
public final class NetRecordFactory {
  private static final NetRecordFactory INSTANCE = new NetRecordFactory();
  private final Map<String, NetRecord> records = new ConcurrentHashMap<>();

  public static NetRecordFactory getInstance() {
    return INSTANCE;
  }

  public NetRecord getRecord(String url) {
    return records.computeIfAbsent(url, u -> {
      NetRecord record = new NetRecord();
      record.url = u;
      record.timestamp = System.currentTimeMillis();
      return record;
    });
  }
}
