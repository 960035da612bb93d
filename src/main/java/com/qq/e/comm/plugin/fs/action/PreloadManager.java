/*
 * Singleton that coordinates video preloads per ad, keyed by the ad's resource key, else its video
 * URL, else a fixed fallback. preload chooses the strategy parameter and expected ratio, then
 * startPreload registers the caller's listener, arms a per-key timeout timer and hands a download
 * config to ResourceCacheManager with a PreloadDownloadCallback that notifies listeners. A second
 * map holds one PreloadHandler per resource key; play progress, state changes, pause, resume and
 * cancel go only to a handler already stored, and a handler can ask for another download through
 * onRequest. The listener and timer maps are also reached from the callback and its posted tasks.
 */
package com.qq.e.comm.plugin.fs.action;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.downloader.DownloadError;
import com.qq.e.comm.plugin.media.preload.PreloadResource;
import com.qq.e.comm.plugin.media.preload.ResourceCacheManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.util.strategy.AdLoadTracker;
import com.qq.e.comm.plugin.util.strategy.NoopTracker;
import com.qq.e.comm.plugin.util.strategy.PreloadCallback;
import com.qq.e.comm.plugin.util.strategy.PreloadHandler;
import com.qq.e.comm.plugin.util.strategy.TrafficStrategy;
import com.qq.e.comm.plugin.video.ErrorInfo;
import com.qq.e.comm.plugin.video.PlayState;
import com.qq.e.comm.util.GDTLogger;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PreloadManager implements PreloadCallback {
  /**
   * Listeners per key; the inner sets are plain HashSets built in startPreload, read by the timer
   * and NotifyFileReadyTask, and the entry is removed once the file is ready or finishPreload
   * runs.
   */
  final Map<String, Set<PreloadListener>> listeners = new ConcurrentHashMap<>();
  /**
   * One handler per resource key, either an AdLoadTracker from getOrCreateHandler or a NoopTracker
   * placeholder that overwrites whatever was stored.
   */
  private final Map<String, PreloadHandler> handlers = new ConcurrentHashMap<>();
  /**
   * At most one timeout timer per key; cancelTimer removes entries.
   */
  private final Map<String, CountDownTimer> timers = new ConcurrentHashMap<>();
  /**
   * Timeout in milliseconds from the plugin data cache, defaulting to 20000; being static it is
   * read once when the class initialises, so later cache changes do not apply.
   */
  private static final int timeoutMillis = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{17219, 42, 37, 48, 53, 46, 47, 55}), 20000);
  /**
   * volatile lets the double-checked locking in getInstance publish a fully built instance to
   * other threads.
   */
  private static volatile PreloadManager instance;

  private PreloadManager() {
  }

  /**
   * Checks outside the lock for the fast path and again inside it so two racing threads create
   * only one instance.
   */
  public static PreloadManager getInstance() {
    if (instance == null) {
      synchronized (PreloadManager.class) {
        if (instance == null) {
          instance = new PreloadManager();
        }
      }
    }
    return instance;
  }

  public interface PreloadListener {
    void onStart();
    void onProgress(int progress, long now, long total);
    /**
     * The timeout timer calls this for each listener when it finishes.
     */
    void onComplete();
    void onCancel();

    /**
     * 下载错误
     * @param error 错误信息
     */
    void onError(DownloadError error);
    /**
     * 文件准备完成
     * @param filePath 文件地址
     */
    void onFileReady(String filePath);

    void onStateChanged(boolean enable);
  }

  /**
   * Supplies empty defaults for start, progress, file-ready and state changes; subclasses must
   * still implement onComplete, onCancel and onError.
   */
  public abstract static class EmptyPreloadListener implements PreloadListener {

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress, long now, long total) {

    }

    @Override
    public void onFileReady(String filePath) {

    }

    @Override
    public void onStateChanged(boolean enable) {

    }
  }

  private void startTimer(final int timeoutMillis, final String key, final AdInfo2 adInfo) {
    ThreadUtil.post(new Runnable() {
      @Override
      public void run() {
        CountDownTimer existTimer = timers.get(key);
        // An existing timer for the key is left running, so a repeated preload neither restarts
        // nor extends the timeout.
        if (existTimer == null) {
          // The tick interval equals the duration, so only onFinish does work, after
          // timeoutMillis, e.g. 40000 ms for a policy-driven preload with the default 20000.
          CountDownTimer newTimer = new CountDownTimer(timeoutMillis, timeoutMillis) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
              Logger2.log(decrypt_string.decrypt(new int[]{48918, 80, 69, 64, 127, 114, 115, 121, 82, 121, 97, 120, 122, 121, 119, 114, 115, 100}),
                      decrypt_string.decrypt(new int[]{55375, 9, 28, 25, 38, 43, 42, 32, 14, 11, 25, 38, 42, 56, 111, 35, 32, 46, 43, 111, 57, 38, 43, 42, 32, 111, 59, 38, 34, 42, 32, 58, 59}));
              PlaybackReporter.reportEnd(adInfo);
              // After the end report, every listener still registered for the key is told
              // onComplete; a set already removed after the file became ready yields no calls.
              Set<PreloadListener> listenerSet = listeners.get(key);
              if (listenerSet != null && listenerSet.size() > 0) {
                for (PreloadListener listener : listenerSet) {
                  listener.onComplete();
                }
              }
            }
          }.start();
          timers.put(key, newTimer);
        }
      }
    });
  }

  private void putPlaceholder(AdInfo2 adInfo) {
    String key = adInfo.getResourceKey();
    if (key == null) {
      return;
    }
    // Replaces any existing handler, including an AdLoadTracker, so later progress and state
    // reports for this key go to the NoopTracker.
    handlers.put(key, new NoopTracker());
  }

  void cancelTimer(String key) {
    if (timers != null) {
      CountDownTimer existTimer = timers.get(key);
      if (existTimer != null) {
        // Cancelling and then removing the entry lets a later startTimer for the same key create a
        // fresh timer.
        existTimer.cancel();
        timers.remove(key);
      }
    }
  }

  /**
   * 开始预加载
   * @param url 地址
   * @param listener 回调
   * @param adInfo 广告信息
   * @param ratio 预期比例
   * @param tac tac strategy params
   */
  private void startPreload(String url, boolean isPolicyPass, PreloadListener listener, AdInfo2 adInfo, double ratio, String tac) {
    // Called by preload and by onRequest; isPolicyPass here is true whenever a policy parameter
    // was given, which doubles the timeout and turns off full download.
    Logger2.logFormat(decrypt_string.decrypt(new int[]{64607, 25, 12, 9, 54, 59, 58, 48, 27, 48, 40, 49, 51, 48, 62, 59, 58, 45}),
            decrypt_string.decrypt(new int[]{594, 54, 61, 37, 60, 62, 61, 51, 54, 4, 59, 54, 55, 61, 2, 51, 32, 38, 59, 51, 62, 114, 32, 51, 38, 59, 61, 104, 119, 124, 96, 52, 126, 114, 34, 62, 51, 43, 5, 58, 59, 62, 55, 22, 61, 37, 60, 62, 61, 51, 54, 59, 60, 53, 104, 119, 48, 126, 114, 36, 59, 54, 55, 61, 7, 32, 62, 104, 119, 33}), ratio, isPolicyPass, url);
    PreloadResource.DownloadConfigBuilder downloadBuilder =  new PreloadResource.DownloadConfigBuilder();
    downloadBuilder.setRatio(ratio);
    String key = resolveKey(adInfo);
    // E.g. with the default 20000 ms, a policy preload gets 40000 ms and a plain one 20000 ms.
    startTimer(isPolicyPass ? 2 * timeoutMillis : timeoutMillis, key, adInfo);
    // onRequest passes no listener, so only the timer and the download start.
    if (listener != null) {
      Set<PreloadListener> listenerSet = listeners.get(key);
      if (listenerSet == null) {
        listenerSet = new HashSet<PreloadListener>();
      }
      // The set keeps one entry per equal listener, so adding the same listener twice for one key
      // still gives one call per event.
      listenerSet.add(listener);
      listeners.put(key, listenerSet);
    }

    PreloadResource downloadConfig = downloadBuilder
            .setUrl(url)
            .setFileName(CacheFileUtil.toSafeFileName(url))
            .setDir(CacheFileUtil.getDataRootDir())
            .setFullDownload(!isPolicyPass)
            .setStrategyParam(tac)
            .setReportParams(ReportParams.from(adInfo))
            .build();
    // The callback carries the resolved key, so download events reach the same listener set and
    // timer registered above.
    ResourceCacheManager.getInstance().preload(downloadConfig, new PreloadDownloadCallback(this, key, url, adInfo));
  }

  private String resolveKey(AdInfo2 adInfo) {
    String TAG = decrypt_string.decrypt(new int[]{28070, 224, 245, 240, 207, 194, 195, 201, 226, 201, 209, 200, 202, 201, 199, 194, 195, 212});
    // A null ad falls back to a fixed key, so all such preloads share one listener set and timer.
    if (adInfo == null) {
      Logger2.log(TAG, decrypt_string.decrypt(new int[]{15762, 245, 247, 230, 223, 243, 226, 217, 247, 235, 178, 252, 231, 254, 254, 178, 240, 243, 225, 247, 211, 246, 219, 252, 244, 253}));
      return decrypt_string.decrypt(new int[]{51176});
    }
    if (adInfo.getResourceKey() != null) {
      return adInfo.getResourceKey();
    }
    Logger2.log(TAG, decrypt_string.decrypt(new int[]{45282, 133, 135, 150, 175, 131, 146, 169, 135, 155, 194, 140, 151, 142, 142, 194, 150, 144, 131, 129, 135, 171, 134}));
    // Handler entries are stored only under getResourceKey, so when this video-URL fallback is
    // used, the lookups in finishPreload, pause, resume and cancel do not reach a handler stored
    // for this ad.
    if (adInfo.getVideoUrl() != null) {
      return adInfo.getVideoUrl();
    }
    Logger2.log(TAG, decrypt_string.decrypt(new int[]{31725, 138, 136, 153, 160, 140, 157, 166, 136, 148, 205, 131, 152, 129, 129, 205, 155, 132, 137, 136, 130}));
    return decrypt_string.decrypt(new int[]{51176});
  }

  private PreloadHandler getOrCreateHandler(AdInfo2 adInfo) {
    String key = adInfo.getResourceKey();
    // Without a resource key a fresh NoopTracker is returned and not stored, so each call gets a
    // new one.
    if (key == null) {
      return new NoopTracker();
    }
    PreloadHandler trafficTracker = handlers.get(key);
    // Lazily creates an AdLoadTracker with this manager as its PreloadCallback, so the tracker can
    // call onRequest to start a download.
    if (trafficTracker == null) {
      trafficTracker = new AdLoadTracker(adInfo, this);
      handlers.put(key, trafficTracker);
    }
    return trafficTracker;
  }

  /**
   * 下载进度回调
   */
  public void reportProgress(AdInfo2 adInfo, int progress, int now, int total) {
    // Only forwards to a handler already stored and never creates one, so progress reported before
    // preload or isReady is dropped.
    String TAG = decrypt_string.decrypt(new int[]{21814, 112, 101, 96, 95, 82, 83, 89, 114, 89, 65, 88, 90, 89, 87, 82, 83, 68});
    Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{42810, 85, 84, 106, 85, 73, 83, 78, 83, 85, 84, 111, 74, 94, 91, 78, 95, 26, 89, 79, 72, 72, 95, 84, 78, 106, 85, 73, 83, 78, 83, 85, 84, 0, 31, 94, 22, 26, 94, 79, 72, 91, 78, 83, 85, 84, 0, 31, 94, 22, 26, 76, 83, 94, 95, 85, 126, 85, 77, 84, 86, 85, 91, 94, 106, 72, 85, 93, 72, 95, 73, 73, 0, 31, 94}),
            progress, now, total);
    String key = adInfo.getResourceKey();
    if (key == null) {
      Logger2.log(TAG, decrypt_string.decrypt(new int[]{44333, 66, 67, 125, 66, 94, 68, 89, 68, 66, 67, 120, 93, 73, 76, 89, 72, 13, 67, 88, 65, 65, 13, 89, 95, 76, 78, 72, 13, 68, 73}));
      return;
    }
    PreloadHandler trafficTracker = handlers.get(key);
    if (trafficTracker != null) {
      trafficTracker.onProgress(progress, now, total);
    }
  }

  /**
   * 状态变化
   * @param state state
   * @param playState playState
   */
  public void reportStatus(AdInfo2 adInfo, int state, PlayState playState) {
    // Same lookup as reportProgress: a missing resource key or handler drops the state change.
    String TAG = decrypt_string.decrypt(new int[]{6080, 134, 147, 150, 169, 164, 165, 175, 132, 175, 183, 174, 172, 175, 161, 164, 165, 178});
    Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{19406, 161, 160, 158, 161, 189, 167, 186, 167, 161, 160, 140, 162, 161, 173, 165, 238, 172, 162, 161, 173, 165, 154, 167, 163, 171, 244, 235, 170, 226, 238, 189, 186, 175, 186, 171, 244, 235, 189}),
            state, playState);
    String key = adInfo.getResourceKey();
    if (key == null) {
      Logger2.log(TAG, decrypt_string.decrypt(new int[]{42183, 168, 169, 151, 168, 180, 174, 179, 174, 168, 169, 133, 171, 168, 164, 172, 231, 169, 178, 171, 171, 231, 179, 181, 166, 164, 162, 231, 174, 163}));
      return;
    }
    PreloadHandler trafficTracker = handlers.get(key);
    if (trafficTracker != null) {
      trafficTracker.onStateChanged(state, playState);
    }
  }

  public void finishPreload(AdInfo2 adInfo, ErrorInfo errorInfo) {
    // Removes the handler before passing it the error, so later reports for this key no longer
    // reach it; the key's listener set is removed too.
    String key = resolveKey(adInfo);
    PreloadHandler handler = handlers.remove(key);
    if (handler != null) {
      handler.onError(errorInfo);
    }
    listeners.remove(key);
  }

  @Override
  public void onRequest(PreloadHandler trafficTracker, double ratio) {
    // The handler's ad supplies the URL and the key, its cache key becomes the strategy parameter,
    // and isPolicyPass true gives the doubled timeout and a partial download.
    startPreload(trafficTracker.getAdData().getVideoUrl(), true, null, trafficTracker.getAdData(), ratio, trafficTracker.getCacheKey());
  }

  /**
   * 开始预加载
   * @param url 地址
   * @param listener 回调
   * @param adInfo 广告信息
   * @param isPolicyPass strategy param
   */
  public void preload(String url, String policyParam, PreloadListener listener, AdInfo2 adInfo, boolean isPolicyPass) {
    // There are three paths. With a policy parameter and isPolicyPass false, the handler's cache
    // key and progress ratio are used; with isPolicyPass true the remote-config check can stop the
    // preload, otherwise a placeholder and a fixed parameter are used; without a policy parameter,
    // a placeholder, the fixed parameter and ratio 1.0 apply. startPreload is told whether a
    // policy parameter exists, not the isPolicyPass value.
    String TAG = decrypt_string.decrypt(new int[]{52196, 162, 183, 178, 141, 128, 129, 139, 160, 139, 147, 138, 136, 139, 133, 128, 129, 150});
    Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{24038, 130, 137, 145, 136, 138, 137, 135, 130, 176, 143, 130, 131, 137, 198, 143, 149, 182, 148, 131, 138, 137, 135, 130, 176, 143, 130, 131, 137, 220, 195, 132, 202, 198, 144, 143, 130, 131, 137, 179, 148, 138, 220, 195, 149}),
            isPolicyPass, url);
    // An empty or null URL stops here before any listener, timer or handler is registered.
    if (TextUtils.isEmpty(url)) {
      GDTLogger.e(decrypt_string.decrypt(new int[]{55682, 104329, 87807, 86084, 82195, 98483, 87207, 75406, 244, 235, 230, 231, 237, 215, 240, 238, 104376, 107512}));
      return;
    }
    double ratio = 1.0; // 预期预加载比例
    boolean hasPolicyParam = !TextUtils.isEmpty(policyParam);
    String tac;
    if (hasPolicyParam) {
      if (!isPolicyPass) {
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{7017, 42, 45, 39, 63, 0, 13, 12, 6, 45, 6, 30, 7, 5, 6, 8, 13, 61, 27, 0, 14, 14, 12, 27, 73, 13, 6, 30, 7, 5, 6, 8, 13}));
        PreloadHandler trafficTracker = getOrCreateHandler(adInfo);
        tac = trafficTracker.getCacheKey();
        ratio = trafficTracker.getProgressRatio();
      } else {
        // When this check on the ad's remote config is true, the method returns without
        // registering the listener or starting a download.
        if (TrafficStrategy.getAdConfigValue(adInfo.getRemoteConfig())) {
          Logger2.log(TAG, decrypt_string.decrypt(new int[]{20241, 82, 85, 95, 66, 101, 99, 112, 101, 116, 118, 104, 68, 101, 120, 125, 49, 85, 126, 127, 54, 101, 49, 117, 126, 102, 127, 125, 126, 112, 117, 49}));
          return;
        }
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{6011, 56, 63, 53, 40, 15, 9, 26, 15, 30, 28, 2, 46, 15, 18, 23, 91, 26, 23, 23, 91, 31, 20, 12, 21, 23, 20, 26, 31, 91}));
        putPlaceholder(adInfo);
        tac = decrypt_string.decrypt(new int[]{4601});
      }
    } else {
      // E.g. with an empty policyParam: a placeholder is stored, ratio stays 1.0, and startPreload
      // runs a full download with the 20000 ms default timeout.
      putPlaceholder(adInfo);
      tac = decrypt_string.decrypt(new int[]{4601});
    }
    startPreload(url, hasPolicyParam, listener, adInfo, ratio, tac);
  }

  /**
   * 判断当前是否可以立即播放
   * @return {@link Boolean}
   */
  public boolean isReady(AdInfo2 adInfo) {
    // Creates and stores an AdLoadTracker if none exists, so calling this for an ad with a
    // resource key registers a handler as a side effect.
    PreloadHandler trafficTracker = getOrCreateHandler(adInfo);
    return trafficTracker.isActive();
  }

  /**
   * 暂停下载
   * @param adInfo adInfo
   */
  public void pause(AdInfo2 adInfo) {
    // Resolves the same key as preload, and nothing happens when no handler is stored; only the
    // handler's reportSummary is called.
    String key = resolveKey(adInfo);
    PreloadHandler trafficTracker = handlers.get(key);
    if (trafficTracker != null) {
      trafficTracker.reportSummary();
    }
  }

  /**
   * 恢复下载
   */
  public void resume(AdInfo2 adInfo) {
    // Like pause, this only calls reportCodeValid on a handler already stored.
    String key = resolveKey(adInfo);
    PreloadHandler trafficTracker = handlers.get(key);
    if (trafficTracker != null) {
      trafficTracker.reportCodeValid();
    }
  }

  /**
   * 取消预加载
   */
  public void cancel(AdInfo2 adInfo) {
    // Calls only the handler's reportComplete; the listeners, the timer and the handler entry stay
    // in their maps.
    String key = resolveKey(adInfo);
    PreloadHandler trafficTracker = handlers.get(key);
    if (trafficTracker != null) {
      trafficTracker.reportComplete();
    }
  }
}
