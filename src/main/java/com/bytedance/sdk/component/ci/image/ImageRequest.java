/*
 * Carries one image load from its builder options to the caller's callback. The constructor copies
 * the Builder's settings and queues a key-generation task. load then drains the queue of LoadTask
 * steps one at a time, on the builder's executor, the engine's executor, or the calling thread
 * when synchronous, and each step may queue the next through addTask. Setting the cancel flag
 * stops the drain and reports error 1003, and any throwable reports 2000 through
 * ErrorCallbackHandler. Results reach the caller through CallbackWrapper, which may also set the
 * bitmap on the target view and picks the callback thread.
 */
package com.bytedance.sdk.component.ci.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bytedance.sdk.component.imageloader.BitmapProcessor;
import com.bytedance.sdk.component.imageloader.ErrorHandler;
import com.bytedance.sdk.component.imageloader.ImageCacheOptions;
import com.bytedance.sdk.component.imageloader.ImageRequestBuilder;
import com.bytedance.sdk.component.imageloader.ImageRequestInfo;
import com.bytedance.sdk.component.imageloader.ImageResult;
import com.bytedance.sdk.component.imageloader.MemoryCache;
import com.bytedance.sdk.component.imageloader.RequestListener;
import com.bytedance.sdk.component.imageloader.ResultCallback;
import com.bytedance.sdk.component.imageloader.image.cache.CacheFactory;
import com.bytedance.sdk.component.imageloader.handler.ErrorCallbackHandler;
import com.bytedance.sdk.component.imageloader.handler.KeyGenerationHandler;
import com.bytedance.sdk.component.imageloader.handler.LoadTask;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.common.decrypt_string;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 一次图片请求
 *
 */
public class ImageRequest
    implements ImageRequestInfo {


  /**
   * 位图配置
   */
  private Bitmap.Config config;

  /**
   * The URL the loading steps read. The constructor sets it to the builder's URL and replaces it
   * with the key when a key is given.
   */
  private String url;

  /**
   * Request key. setKey also writes it as a tag on the target view, which CallbackWrapper checks
   * before setting the bitmap.
   */
  private String key;
  private String cacheKey;

  /**
   * 宽度
   */
  private int width;

  /**
   * 高度
   */
  private int height;

  /**
   * 图片缩放模式
   */
  private ImageView.ScaleType scaleType;

  /**
   * 加载的图片尺寸调整模式
   */
  private int scaleMode;

  /**
   * 结果回调
   */
  private ResultCallback callback;

  /**
   * 变更回调所在的线程
   */
  private int callbackMode;

  /**
   * Cache options for this request, fixed at construction.
   */
  private ImageCacheOptions decoder;
  /** When the request was built, for the result's timing. */
  private final long startTime;

  /**
   * Engine that supplies the fallback executor. When it is null, load reports error 1005 and runs
   * nothing.
   */
  private ImageEngine loaderConfig;

  /**
   * Held weakly so a pending request does not keep a discarded view alive, which means get() may
   * return null.
   */
  private WeakReference<ImageView> targetView;

  private MemoryCache memoryCache;

  /**
   * The builder's URL, kept unchanged even when url is replaced by the key.
   */
  private String imageUrl;

  private int retryCount;

  private boolean skipMemoryCache;

  private boolean skipDiskCache;

  /**
   * Executor from the builder. When set, it is used instead of the engine's.
   */
  private ExecutorService executor;

  private RequestListener requestListener;

  /**
   * getErrorResult reads a failure from this field when it holds an ErrorResult.
   */
  private ImageScaleListener scaleListener;

  /** The tag of the stage that found the image (memory, disk, stream cache or network). */
  private String loadSource;

  private boolean sameThread;

  private BitmapProcessor bitmapProcessor;

  private int retryLimit;

  private int timeoutMs;

  private boolean synchronous;

  private ErrorHandler errorHandler;

  /**
   * 待执行的任务队列
   */
  private Queue<LoadTask> pendingTasks = new LinkedBlockingQueue<>();

  /**
   * Set by cancel. It is volatile so the worker thread's drain loop sees the change at its next
   * check.
   */
  private volatile boolean cancelled;

  /**
   * Bound to the main looper, so callbacks and view updates posted here run on the UI thread.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Set only when the drain runnable is submitted to an executor. It stays null for synchronous or
   * unscheduled runs, which cancel treats as success.
   */
  Future<?> future;

  private boolean animate = true;

  /**
   * Priority order: an explicit decoder wins even when a disk path is also set, a non-empty disk
   * path gives a file-backed cache, and otherwise the default is used.
   */
  private ImageCacheOptions createDecoder(Builder builder) {
    if (builder.decoder != null) {
      return builder.decoder;
    }
    if (!TextUtils.isEmpty(builder.diskPath)) {
      return CacheFactory.fromFile(new File(builder.diskPath));
    }
    return CacheFactory.defaultDecoder();
  }


  public int getRetryLimit() {
    return retryLimit;
  }

  public int getTimeoutMs() {
    return timeoutMs;
  }

  @ATSMethod(2)
  @Override
  public String getImageUrl() {
    return imageUrl;
  }

  public ResultCallback getCallback() {
    return callback;
  }

  @ATSMethod(6)
  @Override
  public String getRequestUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Same value as getRequestUrl, so it returns the key when one was given.
   */
  public String getUrl() {
    return getRequestUrl();
  }

  @ATSMethod(7)
  @Override
  public String getKey() {
    return key;
  }

  @ATSMethod(8)
  @Override
  public Bitmap.Config getBitmapConfig() {
    return this.config;
  }

  /**
   * Tags the view under the id isTagMatching reads, so a later result can tell whether the view
   * still belongs to this request. A cleared view is skipped.
   */
  public void setKey(String key) {
    if (targetView != null && targetView.get() != null) {
      targetView.get().setTag(1094453505, key);
    }
    this.key = key;
  }

  @ATSMethod(5)
  @Override
  public ImageView.ScaleType getScaleType() {
    return scaleType;
  }

  public Bitmap.Config getConfig() {
    return config;
  }

  @ATSMethod(3)
  @Override
  public int getWidth() {
    return width;
  }

  @ATSMethod(4)
  @Override
  public int getHeight() {
    return height;
  }

  public int getScaleMode() {
    return scaleMode;
  }

  public boolean getSkipMemoryCache() {
    return skipMemoryCache;
  }

  public boolean getSkipDiskCache() {
    return skipDiskCache;
  }

  /** The key of the image's bytes in the caches: the URL's digest, or the request key. */
  public String getCacheKey() {
    return cacheKey != null ? cacheKey : key;
  }

  public void setCacheKey(String cacheKey) {
    this.cacheKey = cacheKey;
  }

  /**
   * Order matters: targetView is assigned before setKey, otherwise the key could not be tagged on
   * the view. The callback is wrapped so every result and error goes through CallbackWrapper.
   */
  private ImageRequest(Builder builder) {
    this.startTime = android.os.SystemClock.elapsedRealtime();

    this.imageUrl = builder.url;
    this.callback = new CallbackWrapper(builder.resultCallback);
    this.targetView = new WeakReference<>(builder.imageView);
    this.scaleType = builder.scaleType;
    this.config = builder.config;
    this.width = builder.width;
    this.height = builder.height;
    this.scaleMode = builder.scaleMode;
    this.callbackMode = builder.callbackMode;
    this.requestListener = builder.requestListener;
    this.decoder = createDecoder(builder);
    // Example: URL u with key k leaves getImageUrl as u but makes getRequestUrl and getKey both k.
    // With an empty key, getRequestUrl stays u and key stays null.
    setUrl(builder.url);
    if (!TextUtils.isEmpty(builder.key)) {
      setKey(builder.key);
      setUrl(builder.key);
    }

    // 是否需要禁用内存缓存
    this.skipMemoryCache = builder.skipMemoryCache;

    // 是否需要禁用磁盘缓存
    this.skipDiskCache = builder.skipDiskCache;
    this.loaderConfig = builder.loaderConfig;

    this.bitmapProcessor = builder.bitmapProcessor;
    this.timeoutMs = builder.timeoutMs;
    this.retryLimit = builder.retryLimit;
    this.executor = builder.executor;
    this.sameThread = builder.sameThread;

    this.synchronous = builder.synchronous;
    this.errorHandler = builder.errorHandler;

    // 生成key任务
    pendingTasks.add(new KeyGenerationHandler());
  }

  public void setAnimate(boolean animate) {
    this.animate = animate;
  }

  public boolean getAnimate() {
    return animate;
  }

  public MemoryCache getMemoryCache() {
    return this.memoryCache;
  }

  public void setMemoryCache(MemoryCache cache) {
    memoryCache = cache;
  }

  public int getRetryCount() {
    return retryCount;
  }

  public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  public ImageScaleListener getScaleListener() {
    return scaleListener;
  }

  public void setScaleListener(ImageScaleListener scaleListener) {
    this.scaleListener = scaleListener;
  }

  /** The failure that ErrorCallbackHandler stored, or null while the request has not failed. */
  public ErrorResult getErrorResult() {
    return scaleListener instanceof ErrorResult ? (ErrorResult) scaleListener : null;
  }

  @Override
  public String getLoadSource() {
    return loadSource;
  }

  public void setLoadSource(String loadSource) {
    this.loadSource = loadSource;
  }

  public ImageEngine getLoaderConfig() {
    return loaderConfig;
  }

  public ImageCacheOptions getDecoder() {
    return decoder;
  }

  public long getStartTime() {
    return startTime;
  }

  /**
   * Queues a further step for the running drain loop. Once cancelled, it returns false without
   * queuing, so no step is added after cancel.
   */
  public boolean addTask(LoadTask task) {
    if (cancelled) {
      return false;
    }
    return pendingTasks.add(task);
  }

  public boolean getSameThread() {
    return this.sameThread;
  }

  public ErrorHandler getErrorHandler() {
    return errorHandler;
  }

  /**
   * 加载图片
   */
  private ImageRequestInfo load() {
    // Returns this in every path. Failures go to the callback, except exceptions thrown while
    // scheduling, which only reach the log.
    try {
      ExecutorService ex = null;
      if (loaderConfig != null) {
        // The engine's executor is fetched only when the builder gave none.
        if (executor == null) {
          ex = loaderConfig.getExecutorService();
        }

        Runnable runnable = new Runnable() {
          @Override
          public void run() {
            try {
              // Steps run strictly one after another. A step that queues another through addTask
              // keeps the loop going, and an empty queue ends it.
              while (!cancelled) {
                LoadTask task = pendingTasks.poll();
                if (task == null) {
                  break;
                }
                if (requestListener != null) {
                  requestListener.onStart(task.getTag(), ImageRequest.this);
                }
                task.process(ImageRequest.this);
                if (requestListener != null) {
                  requestListener.onFinish(task.getTag(), ImageRequest.this);
                }
              }
              // The loop ends either through cancel or through an empty queue, and only the
              // cancelled case is reported, as error 1003.
              if (cancelled) {
                notifyError(1003,
                    decrypt_string.decrypt(new int[]{41018, 89, 91, 84, 89, 95, 86, 95, 94}), null);
              }
            } catch (Throwable th) {
              // Any throwable in a step or listener ends the drain. The error goes out as 2000,
              // then the listener gets a finish event under a fixed tag.
              notifyError(2000, th.getMessage(), th);
              if (requestListener != null) {
                requestListener.onFinish(decrypt_string.decrypt(
                    new int[]{22656, 229, 248, 227, 229, 240, 244, 233, 239, 238}), ImageRequest.this);
              }
            }
          }
        };

        // Synchronous requests run the whole drain on the caller's thread before returning and
        // leave future null.
        if (synchronous) {
          runnable.run();
          return this;
        }
        if (executor != null) {
          this.future = executor.submit(runnable);
        } else {
          if (ex != null) {
            this.future = ex.submit(runnable);
          }
        }
      } else {
        // Without an engine nothing is scheduled. The caller only hears error 1005, through the
        // wrapper and so on the thread that callbackMode selects.
        if (this.callback != null) {
          this.callback.onError(1005, decrypt_string.decrypt(
              new int[]{45102, 64, 65, 90, 14, 71, 64, 71, 90, 14, 15}), null);
        }
      }
    } catch (Exception e) {
      Log.e(decrypt_string.decrypt(new int[]{48311, 254, 218, 214, 208, 210, 229, 210, 198, 194, 210, 196, 195}), e.getMessage());
    }
    return this;
  }

  /**
   * Runs the error handler on the current thread, then empties the queue so no step queued before
   * the error still runs.
   */
  private void notifyError(int code, String message, Throwable e) {
    ErrorCallbackHandler handler = new ErrorCallbackHandler(code, message, e);
    handler.process(this);
    pendingTasks.clear();
  }

  /**
   * Collects options, and any into method builds the request and starts loading at once. The
   * builder keeps its fields, so a second into call reuses everything set before.
   */
  public static class Builder implements ImageRequestBuilder {

    private ImageEngine loaderConfig;
    private String url;
    private ResultCallback resultCallback;
    private Bitmap.Config config;
    private ImageView.ScaleType scaleType;
    private int width;
    private int height;
    /**
     * Defaults are scale mode 1 and callback mode 5, which delivers callbacks on the main thread.
     */
    private int scaleMode = 1;
    private int callbackMode = 5;
    private ImageCacheOptions decoder;
    private String key;
    private String diskPath;
    private ImageView imageView;
    private boolean skipMemoryCache;
    private boolean skipDiskCache;
    private RequestListener requestListener;
    private ExecutorService executor;
    private BitmapProcessor bitmapProcessor;
    private int retryLimit;
    private int timeoutMs;
    private boolean synchronous;
    private ErrorHandler errorHandler;

    private boolean sameThread;

    public Builder(ImageEngine loaderConfig) {
      this.loaderConfig = loaderConfig;
    }

    @ATSMethod(4)
    @Override
    public ImageRequestBuilder setUrl(String url) {
      this.url = url;
      return this;
    }

    @ATSMethod(5)
    @Override
    public ImageRequestBuilder setKey(String key) {
      this.key = key;
      return this;
    }

    @ATSMethod(6)
    @Override
    public ImageRequestBuilder setDecoder(ImageCacheOptions decoder) {
      this.decoder = decoder;
      return this;
    }

    @ATSMethod(8)
    @Override
    public ImageRequestBuilder setScaleType(ImageView.ScaleType scaleType) {
      this.scaleType = scaleType;
      return this;
    }

    @ATSMethod(9)
    @Override
    public ImageRequestBuilder setConfig(Bitmap.Config config) {
      this.config = config;
      return this;
    }

    @ATSMethod(10)
    @Override
    public ImageRequestBuilder setWidth(int width) {
      this.width = width;
      return this;
    }

    @ATSMethod(11)
    @Override
    public ImageRequestBuilder setHeight(int height) {
      this.height = height;
      return this;
    }

    @ATSMethod(12)
    @Override
    public ImageRequestBuilder setScaleMode(int scaleMode) {
      this.scaleMode = scaleMode;
      return this;
    }

    @ATSMethod(13)
    @Override
    public ImageRequestBuilder setRequestListener(RequestListener listener) {
      this.requestListener = listener;
      return this;
    }

    @ATSMethod(14)
    @Override
    public ImageRequestBuilder setSkipMemoryCache(boolean skipMemoryCache) {
      this.skipMemoryCache = skipMemoryCache;
      return this;
    }

    @ATSMethod(15)
    @Override
    public ImageRequestBuilder setSkipDiskCache(boolean skipDiskCache) {
      this.skipDiskCache = skipDiskCache;
      return this;
    }

    @ATSMethod(16)
    @Override
    public ImageRequestBuilder setExecutor(ExecutorService executor) {
      this.executor = executor;
      return this;
    }

    @ATSMethod(7)
    @Override
    public ImageRequestBuilder setDiskPath(String diskPath) {
      this.diskPath = diskPath;
      return this;
    }

    @ATSMethod(1)
    @Override
    public ImageRequestInfo into(ResultCallback callback, int callbackMode) {
      this.callbackMode = callbackMode;
      return into(callback);
    }

    @ATSMethod(2)
    @Override
    public ImageRequestInfo into(ResultCallback callback) {
      this.resultCallback = callback;
      ImageRequest request = new ImageRequest(this);
      request.load();
      return request;
    }

    @ATSMethod(3)
    @Override
    public ImageRequestInfo into(ImageView imageview) {
      // No result callback is set here unless one was set earlier, so the result reaches the view
      // only through CallbackWrapper's tag check.
      this.imageView = imageview;
      ImageRequest request = new ImageRequest(this);
      request.load();
      return request;
    }

    @ATSMethod(17)
    @Override
    public ImageRequestBuilder setBitmapProcessor(BitmapProcessor processor) {
      this.bitmapProcessor = processor;
      return this;
    }

    @ATSMethod(18)
    @Override
    public ImageRequestBuilder setRetryLimit(int retryLimit) {
      this.retryLimit = retryLimit;
      return this;
    }

    @ATSMethod(19)
    @Override
    public ImageRequestBuilder setTimeoutMs(int timeoutMs) {
      this.timeoutMs = timeoutMs;
      return this;
    }

    @ATSMethod(20)
    @Override
    public ImageRequestBuilder setSynchronous(boolean synchronous) {
      this.synchronous = synchronous;
      return this;
    }

    @ATSMethod(21)
    @Override
    public ImageRequestBuilder setErrorHandler(ErrorHandler handler) {
      this.errorHandler = handler;
      return this;
    }
  }

  /**
   * 取消
   */
  @ATSMethod(1)
  @Override
  public boolean cancel() {
    // The flag is set first so the drain loop stops at its next check even when the future has
    // already finished or cannot be cancelled.
    this.cancelled = true;
    if (this.future != null) {
      // Interrupts a running drain. It returns false when the future reports that it could not be
      // cancelled, for example because it already completed.
      return this.future.cancel(true);
    }
    // Nothing was submitted (synchronous run, no executor or no engine), so setting the flag
    // counts as success.
    return true;
  }

  /**
   * Wraps the caller's callback. It may also show the bitmap on the target view, applies the
   * bitmap processor, and chooses the thread for the caller's callback.
   */
  private class CallbackWrapper
      implements ResultCallback {

    private ResultCallback delegate;

    public CallbackWrapper(ResultCallback delegate) {
      this.delegate = delegate;
    }

    @ATSMethod(1)
    @Override
    public void onResult(final ImageResult result) {
      ImageView imageView = targetView.get();
      // The view is updated only when it is still alive, scale mode is not 3, its tag still equals
      // this request's key, and the data is a Bitmap. This runs before the processor below, so the
      // view gets the unprocessed bitmap.
      if (imageView != null && scaleMode != 3 && isTagMatching(imageView) && result
          .getData() instanceof Bitmap) {
        final Bitmap bitmap = (Bitmap) result.getData();
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            imageView.setImageBitmap(bitmap);
          }
        });
      }
      // 处理图片的后续逻辑
      try {
        // A processor that returns null or throws leaves the result as it was, and the exception
        // is dropped.
        if (bitmapProcessor != null && result.getData() instanceof Bitmap) {
          Bitmap bitmap = bitmapProcessor.process((Bitmap) result.getData());
          if (bitmap != null) {
            result.setResult(bitmap);
          }
        }
      } catch (Throwable th) {
      }

      // Mode 5 puts the result at the front of the main queue. Any other mode calls the delegate
      // on the thread running the drain.
      if (callbackMode == 5) {
        // 主线程执行回调
        mainHandler.postAtFrontOfQueue(new Runnable() {
          @Override
          public void run() {
            if (delegate != null) {
              delegate.onResult(result);
            }
          }
        });
      } else {
        if (delegate != null) {
          // 局部线程执行回调
          delegate.onResult(result);
        }
      }
    }

    private boolean isTagMatching(ImageView imageView) {
      if (imageView != null) {
        Object tag = imageView.getTag(1094453505);
        // A missing tag, or one overwritten by a later request's setKey on the same view, fails
        // the match.
        return tag != null && tag.equals(key);
      }
      return false;
    }

    @ATSMethod(2)
    @Override
    public void onError(final int code, final String message, final Throwable e) {
      // In mode 5, errors are posted to the back of the main queue, unlike results, which go to
      // the front.
      if (callbackMode == 5) {
        // 主线程执行回调
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            if (delegate != null) {
              delegate.onError(code, message, e);
            }
          }
        });
      } else {
        if (delegate != null) {
          // 局部线程执行回调
          delegate.onError(code, message, e);
        }
      }
    }
  }
}
