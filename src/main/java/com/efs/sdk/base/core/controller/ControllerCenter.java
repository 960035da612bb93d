package com.efs.sdk.base.core.controller;

import android.os.Handler;

import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.config.GlobalEnvStruct;
import com.efs.sdk.base.core.dispatch.LogSendHandler;
import com.efs.sdk.base.core.stat.StatManager;
import com.efs.sdk.base.core.stat.StatRecord;
import com.efs.sdk.base.core.util.concurrent.LooperThread;

/**
 * The efs base's entry for the host app: new ControllerCenter(settings).start() makes it the
 * receiver of statistics, flushes the counted ones every log send interval, and starts the
 * upload loop. Statistics and logs are cached and uploaded by LogSendHandler.
 */
public class ControllerCenter {
  private static volatile GlobalEnvStruct sEnv = new GlobalEnvStruct();
  private final Handler handler = new Handler(LooperThread.handlerThread.getLooper());

  public ControllerCenter(GlobalEnvStruct env) {
    sEnv = env;
  }

  public static GlobalEnvStruct getGlobalEnvStruct() {
    return sEnv;
  }

  public void start() {
    StatManager stats = StatManager.InstanceHolder.getInstance();
    stats.controller = this;
    stats.cache.controller = this;
    stats.bucket.channel = sEnv.channel;
    stats.bucket.keyTypes2 = sEnv.channel;
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        StatManager.InstanceHolder.getInstance().cache.flush();
        handler.postDelayed(this, sEnv.getLogSendIntervalMills());
      }
    }, sEnv.getLogSendIntervalMills());
    LogSendHandler.getInstance().sendEmptyMessage(0);
  }

  /** Caches a record for upload. */
  public void send(StatRecord record) {
    CacheManager.getInstance().save(record.logType, record.toBytes());
  }
}
