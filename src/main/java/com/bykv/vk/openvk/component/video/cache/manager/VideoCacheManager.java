/*
 * Process-wide singleton that sets up video preloading: it creates a 100 MB LRU disk cache under
 * the app cache directory, configures CacheConfig with it, starts the local proxy server, and runs
 * a worker thread. preload hands each VideoCacheConfig to the worker, which fills in its URL, key
 * and size and calls PreloadManager. getCachePath gives a player the proxy URL for the same
 * config.
 */
package com.bykv.vk.openvk.component.video.cache.manager;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.AppContext;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bykv.vk.openvk.component.video.proxy.CacheConfig;
import com.bykv.vk.openvk.component.video.proxy.LocalProxyServer;
import com.bykv.vk.openvk.component.video.proxy.PreloadManager;
import com.bykv.vk.openvk.component.video.cache.disk.LruDiskCache;
import com.bykv.vk.openvk.component.video.net.util.VideoNetUtils;
import com.bytedance.sdk.component.dr.it.NamedWorkerThread;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoCacheManager {

  public static final boolean logEnabled = VideoLogger.isEnabled();

  /**
   * Holder idiom: the instance, and therefore init, is created on the first getInstance call.
   */
  private static class InstanceHolder {
    private static final VideoCacheManager INSTANCE = new VideoCacheManager();
  }

  private HashMap<String, Boolean> flagMap = new HashMap<>();

  private CacheWorker worker;

  private VideoCacheManager() {
    init();
  }

  public static VideoCacheManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Create the disk cache, initialize the proxy server, and start the background worker.
   *
   * @return true if the component is initialized successfully
   */
  public boolean init() {
    // A non-null worker marks a finished init, so repeated calls return at once. If the disk cache
    // or the startup fails, the worker stays null, and the next call tries again.
    if (worker != null) {
      return true;
    }

    final LruDiskCache diskCache = createDiskCache();
    if (diskCache == null) {
      return false;
    }

    CacheConfig.setCacheEnabled(true);
    CacheConfig.setInitialized(true);
    CacheConfig.setBufferSize(1);
    LocalProxyServer.getInstance().start();
    try {
      worker = new CacheWorker();
      String workerName = decrypt_string.decrypt(new int[]{65237, 182, 166, 191, 138, 163, 188, 177, 176, 186, 138, 182, 180, 182, 189, 176, 138, 165, 167, 176, 185, 186, 180, 177, 176, 167});
      worker.setName(workerName);
      worker.start();
      CacheConfig.init(diskCache, AppContext.getContext());
      PreloadManager.getInstance().onStats(30 * 1000L, 30 * 1000L, 30 * 1000L);
    } catch (Exception e) {
      return false;
    }
    // Default preload size of 10 * 1024 * 1024 - 1 = 10485759 bytes.
    PreloadManager.getInstance().setDefaultSize(10 * 1024 * 1024 - 1);
    return true;
  }

  /**
   * Submit a preload request for the given config.
   *
   * @return true if the request is submitted successfully
   */
  public boolean preload(VideoCacheConfig videoCacheConfig) {
    // Initializes lazily, so preload works even if init failed earlier, and returns false while
    // initialization keeps failing.
    if (!init()) {
      return false;
    }
    worker.submit(videoCacheConfig);
    return true;
  }

  /**
   * Get the proxy url for the given cache config.
   *
   * @return the proxy url, or null if the config is null
   */
  public String getCachePath(VideoCacheConfig config) {
    if (config == null) {
      return null;
    }
    String proxyUrl;
    // The proxy key is the cache key when it is non-empty and otherwise the cache path, while the
    // URL is always the cache path. Key "k1" gives buildProxyUrl(false, true, "k1", path); an
    // empty key gives buildProxyUrl(false, false, path, path).
    boolean useCacheKey = !TextUtils.isEmpty(config.getCacheKey());
    String key = useCacheKey ? config.getCacheKey() : config.getCachePath();
    String url = config.getCachePath();

    proxyUrl = LocalProxyServer.getInstance().buildProxyUrl(false, useCacheKey, key, url);
    return proxyUrl;
  }

  /**
   * Returns null when the LruDiskCache constructor rejects the directory, for example if mkdirs
   * failed, and init then reports failure.
   */
  private static LruDiskCache createDiskCache() {
    File cacheDir =
            new File(AppContext.getContext().getCacheDir(),
                    decrypt_string.decrypt(new int[]{34204, 236, 238, 243, 228, 229, 195, 255, 253, 255, 244, 249}));
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }
    LruDiskCache lruDiskCache = null;
    try {
      lruDiskCache = new LruDiskCache(cacheDir);
      lruDiskCache.setMaxSize(100 * 1024 * 1024);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return lruDiskCache;
  }

  /**
   * Single consumer thread with a two-stage hand-off. submit puts a type-0 task on prepareQueue.
   * The loop, holding this object's monitor, moves prepared tasks to taskQueue, dispatches each by
   * opType, recycles it, and then waits. Because enqueuePrepare synchronizes on the same monitor,
   * a submit blocks until the worker is waiting, so its notify is not lost.
   */
  class CacheWorker extends NamedWorkerThread {
    private final Queue<CacheTask> taskPool;
    private Queue<CacheTask> taskQueue;
    private Queue<CacheTask> prepareQueue;
    private boolean running;

    public CacheWorker() {
      super(decrypt_string.decrypt(new int[]{64788, 66, 125, 112, 113, 123, 87, 117, 119, 124, 113, 68, 102, 113, 120, 123, 117, 112, 113, 102, 48, 68, 102, 113, 88, 123, 117, 112, 64, 124, 102, 113, 117, 112}));
      // At most 10 spare tasks are kept; recycleTask's offer drops any extras when the pool is
      // full.
      taskPool = new ArrayBlockingQueue<CacheTask>(10);
      taskQueue = new LinkedBlockingQueue<CacheTask>();
      running = true;
      prepareQueue = new LinkedBlockingQueue<CacheTask>();
    }

    private CacheTask obtainTask(int type, VideoCacheConfig request) {
      logEntry();
      String msgPoolInfo = decrypt_string.decrypt(new int[]{36939, 59, 36, 36, 39, 113, 107}) + taskPool.size();
      LogUtils.debug(decrypt_string.decrypt(new int[]{7949, 91, 100, 105, 104, 98, 78, 108, 110, 101, 104, 93, 127, 104, 97, 98, 108, 105, 104, 127}), msgPoolInfo);
      CacheTask task = taskPool.poll();
      if (task == null) {
        task = new CacheTask();
      }
      task.opType = (type);
      task.request = (request);
      return task;
    }

    private void recycleTask(CacheTask task) {
      logExit();
      task.urls = (null);
      task.url = (null);
      task.opType = (-1);
      task.request = (null);
      taskPool.offer(task);
    }

    private synchronized void enqueuePrepare(CacheTask task) {
      logEntry();
      prepareQueue.add(task);
      this.notify();
    }

    /**
     * Not synchronized itself: notify needs the monitor, which holds here only because
     * prepareTasks calls it from inside the synchronized block in run.
     */
    private void enqueueTask(CacheTask task) {
      logExit();
      if (task == null) {
        return;
      }
      taskQueue.offer(task);
      this.notify();
    }

    @Override
    public void run() {
      while (running) {
        synchronized (this) {
          if (!prepareQueue.isEmpty()) {
            prepareTasks();
          }
          while (!taskQueue.isEmpty()) {
            CacheTask task = taskQueue.poll();
            if (task == null) {
              continue;
            }
            switch (task.opType) {
              case 0: {
                // Keeps only URLs that VideoNetUtils accepts and passes the task's size and url
                // (the cache key if one was set) to PreloadManager, with the second flag set when
                // a key is present. If every URL is filtered out, an empty array is still passed.
                if (task.urls != null && task.urls.length > 0) {
                  List<String> urlList = new ArrayList<>();
                  for (String url : task.urls) {
                    if (VideoNetUtils.isSupportedUrl(url)) {
                      urlList.add(url);
                    }
                  }
                  String[] filtered = urlList.toArray(new String[urlList.size()]);
                  boolean useCacheKey = !TextUtils.isEmpty(task.key);
                  if (useCacheKey) {
                    PreloadManager.getInstance().preload(false, true, task.size, task.url, filtered);
                  } else {
                    PreloadManager.getInstance().preload(false, false, task.size, task.url, filtered);
                  }
                }
                break;
              }
              case 1: {
                PreloadManager.getInstance().cancel(task.url);
                break;
              }
              case 2: {
                PreloadManager.getInstance().cancelAll();
                break;
              }
              case 3: {
                PreloadManager.getInstance().cancelAll();
                if (CacheConfig.getDirConfig() != null) {
                  CacheConfig.getDirConfig().clearAsync();
                }
                if (CacheConfig.getConfig() != null) {
                  CacheConfig.getConfig().clear();
                }
                break;
              }
              // Cancels everything and clears running, but the loop still finishes draining
              // taskQueue and then waits before the while condition is checked again.
              case 4: {
                PreloadManager.getInstance().cancelAll();
                running = false;
                break;
              }
              default:
                break;
            }
            recycleTask(task);
          }

          try {
            this.wait();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
    }

    private void prepareTasks() {
      logExit();
      for (; ; ) {
        CacheTask task = prepareQueue.poll();
        if (task == null) {
          break;
        }

        // The size comes from getExtraInt when that is positive, otherwise from getVideoSize:
        // extra 0 with video size 5000 gives 5000. A non-empty cache key replaces url, while urls
        // keeps the cache path to download from.
        task.url = (task.request.getCachePath());
        task.urls = (new String[]{task.request.getCachePath()});
        int videoSize = task.request.getExtraInt();
        if (videoSize <=0 ) {
          videoSize = task.request.getVideoSize();
        }
        task.size = (videoSize);
        task.key = (task.request.getCacheKey());
        if (!TextUtils.isEmpty(task.request.getCacheKey())) {
          task.url = (task.request.getCacheKey());
        }

        // Drops the reference to the config before the task is queued; every later step reads only
        // the copied fields.
        task.request = (null);
        enqueueTask(task);
      }
    }

    public void submit(VideoCacheConfig request) {
      enqueuePrepare(obtainTask(0, request));
    }

    private void logEntry() {
    }

    private void logExit() {
    }
    private class CacheTask {
      public String key;
      public VideoCacheConfig request;
      public int opType;
      public String url;
      public String[] urls;
      public int size;

    }
  }
}
