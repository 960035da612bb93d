/*
 * Holds the static state of a pending report queue: the queue of ReportRecords, a sequence
 * counter, a retry counter, a fair lock, started, flushing and paused flags, a flush interval and
 * the last flush time. Each method forwards its arguments to gdtadv with a fixed index and returns
 * what gdtadv gives back. FlushTask relies on getTag for its log tag and on flushOnNetwork once
 * its network checks pass.
 */
package com.qq.e.comm.plugin.report.queue;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import yaq.gdtadv;

// Method bodies are dispatched by index through the native bridge.
public class ReportBridge
{
  private static final String TAG = "b";
  /**
   * Read from PluginManager's data cache during class initialization, with a default of 50, so
   * PluginManager must be available when this class first loads.
   */
  private static final int maxQueueSize = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[] { 26447, 60, 36, 44, 44, 42, 61, 63, 44, 42 }), 50);
  private static final AtomicInteger sequence = new AtomicInteger();
  private static final ConcurrentLinkedQueue<ReportRecord> pendingQueue = new ConcurrentLinkedQueue<>();
  private static final AtomicInteger retryCount = new AtomicInteger();
  /**
   * A fair lock gives waiting threads the lock in arrival order.
   */
  private static final Lock lock = new ReentrantLock(true);
  private static final AtomicBoolean started = new AtomicBoolean(false);
  private static final AtomicBoolean flushing = new AtomicBoolean(false);
  private static final AtomicBoolean paused = new AtomicBoolean(false);
  /**
   * The cached value is in minutes, with a default of 10, which gives 10 * 60 * 1000 = 600000 ms.
   */
  private static final long intervalMillis = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[] { 38991, 63, 59, 63, 61, 63 }), 10) * 60 * 1000L;
  private static long lastFlushTime = 0L;

  private static String getStringResult(Map<String, String> paramMap)
  {
    return (String)gdtadv.getobjresult(526, 1, paramMap);
  }

  private static Map<String, String> getMapResult(String paramString)
  {
    return (Map)gdtadv.getobjresult(527, 1, paramString);
  }

  static void runBackgroundWork()
  {
    gdtadv.getVresult(528, 1);
  }

  /**
   * The two ints and the map are forwarded in the same order they are received.
   */
  private static void invokeNative(int paramInt1, String paramString, Map<String, String> paramMap, int paramInt2, int paramInt3)
  {
    gdtadv.getVresult(529, 1, paramInt1, paramString, paramMap, paramInt2, paramInt3);
  }

  public static void sendReport(AdInfo2 paramAdInfo2, String paramString, Map<String, String> paramMap, int paramInt)
  {
    gdtadv.getVresult(530, 1, paramAdInfo2, paramString, paramMap, paramInt);
  }

  private static boolean isEnabled(AdInfo2 paramAdInfo2)
  {
    return gdtadv.getZresult(531, 1, paramAdInfo2);
  }

  static void runDelayedWork()
  {
    gdtadv.getVresult(532, 1);
  }

  public static void sendEvent(AdInfo2 paramAdInfo2, String paramString, Map<String, String> paramMap, int paramInt)
  {
    gdtadv.getVresult(533, 1, paramAdInfo2, paramString, paramMap, paramInt);
  }

  private static boolean canSend(AdInfo2 paramAdInfo2)
  {
    return gdtadv.getZresult(534, 1, paramAdInfo2);
  }

  static String getTag()
  {
    return (String)gdtadv.getobjresult(535, 1);
  }

  /**
   * FlushTask calls this only when the device is connected on a preferred connection type.
   */
  static void flushOnNetwork()
  {
    gdtadv.getVresult(536, 1);
  }

  private static void startWorker()
  {
    gdtadv.getVresult(537, 1);
  }

  private static void stopWorker()
  {
    gdtadv.getVresult(538, 1);
  }

  private static void flush()
  {
    gdtadv.getVresult(539, 1);
  }

  public static void start()
  {
    gdtadv.getVresult(540, 1);
  }

  public static void pause()
  {
    gdtadv.getVresult(541, 1);
  }

  public static void resume()
  {
    gdtadv.getVresult(542, 1);
  }

  private static void clearQueue()
  {
    gdtadv.getVresult(543, 1);
  }
}
