package com.efs.sdk.base.core.stat;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the uploads the server accepted. */
public class DataStat {
  public final AtomicInteger controller = new AtomicInteger();
}
