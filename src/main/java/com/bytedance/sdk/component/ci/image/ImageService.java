/*
 * Exposes one image engine to callers: create builds the service and its ImageEngine, request
 * hands out builders bound to that engine, and the remaining methods work on the engine's caches.
 * Scale calls forward one factor to the engine's scale listeners, byte caches and stream caches,
 * and resetScale sends 0. Stream lookups take an explicit key or, when it is empty, the hex digest
 * of the URL. They return null or false when neither is usable or nothing matches.
 */
package com.bytedance.sdk.component.ci.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.imageloader.ByteCache;
import com.bytedance.sdk.component.imageloader.ImageRequestBuilder;
import com.bytedance.sdk.component.imageloader.ImageServiceApi;
import com.bytedance.sdk.component.imageloader.LoaderConfig;
import com.bytedance.sdk.component.imageloader.ScaleListener;
import com.bytedance.sdk.component.imageloader.StreamCache;
import com.bytedance.sdk.component.hash.DigestUtils;
import com.bytedance.sdk.openadsdk.ats.ATS;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collection;

/**
 * Instances are made only through create; each one wraps one ImageEngine and exposes its caches.
 */
@ATS(value = "img_service",single = true)
public class ImageService implements ImageServiceApi {

  /**
   * Volatile so a newly built engine is visible to all calling threads. The cache and scale
   * methods skip their work while it is null.
   */
  private volatile ImageEngine
      loader;

  private ImageService() {
  }

  public static ImageServiceApi create(Context context, LoaderConfig loaderConfig) {
    ImageService imageService = new ImageService();
    imageService.init(context, loaderConfig);
    return imageService;
  }

  /**
   * Logs a warning when an engine already exists, then replaces it. A null config is swapped for
   * the default built from the context.
   */
  private void init(Context context, LoaderConfig loaderConfig) {
    if (loader != null) {
      Log.w(decrypt_string.decrypt(new int[]{48135, 78, 106, 102, 96, 98, 75, 104, 102, 99, 98, 117}),
          decrypt_string.decrypt(new int[]{56070, 103, 106, 116, 99, 103, 98, 127, 38, 111, 104, 111, 114, 39}));
    }

    if (loaderConfig == null) {
      loaderConfig = LoaderConfigFactory.defaultConfig(context);
    }
    loader = new ImageEngine(context, loaderConfig);
  }

  @ATSMethod(1)
  @Override
  public ImageRequestBuilder request(String url) {
    // Each call gets a fresh builder, so options never carry over between requests.
    return new ImageRequest.Builder(loader).setUrl(url);
  }

  @ATSMethod(2)
  @Override
  public void scaleAll(double t) {
    scaleFirst(t);
    scaleSecond(t);
  }

  @ATSMethod(3)
  @Override
  public void scaleFirst(double t) {
    // The first group is the scale listeners and the byte caches. Stream caches are left to
    // scaleSecond.
    if (loader != null) {
      this.applyScale(loader.getScaleListeners(), t);

      this.applyScale(loader.getByteCaches(), t);
    }
  }

  @ATSMethod(4)
  @Override
  public void scaleSecond(double t) {
    if (loader != null) {
      this.applyScale(loader.getStreamCaches(), t);
    }
  }

  private void applyScale(Collection<? extends ScaleListener> listeners, double t) {
    // A null collection is skipped rather than iterated.
    if (listeners == null) {
      return;
    }
    for (ScaleListener listener : listeners) {
      listener.onScale(t);
    }
  }

  @ATSMethod(5)
  @Override
  public void resetScale() {
    // Sends 0 to stream caches first, then to listeners and byte caches, the reverse order of
    // scaleAll.
    scaleSecond(0);
    scaleFirst(0);
  }

  @ATSMethod(6)
  @Override
  public InputStream getStream(String url, String key) {
    if (loader != null) {
      // A non-empty key wins, otherwise the key is digestHex of the URL, the same digest
      // KeyCacheFactory gives for a URL alone. If both are empty, the method returns null.
      if (TextUtils.isEmpty(key)) {
        if (TextUtils.isEmpty(url)) {
          return null;
        }
        key = DigestUtils.digestHex(url);
      }

      // 尝试从字节缓存中获取数据
      Collection<ByteCache> byteCaches = loader.getByteCaches();
      if (byteCaches != null) {
        // Byte caches are searched before stream caches, and the first non-null hit in iteration
        // order is returned. A byte hit is wrapped in an in-memory stream.
        for (ByteCache byteCache : byteCaches) {
          byte[] data = byteCache.get(key);
          if (data != null) {
            return new ByteArrayInputStream(data);
          }
        }
      }

      // 尝试从流缓存中获取数据
      Collection<StreamCache> streamCaches = loader.getStreamCaches();
      if (streamCaches != null) {
        for (StreamCache streamCache : streamCaches) {
          InputStream stream = streamCache.open(key);
          if (stream != null) {
            return stream;
          }
        }
      }
    }
    return null;
  }

  /**
   * 从缓存中获取数据
   *
   * @param url       图片真实的url，可以为null
   * @param key       缓存时候使用的key，可以为null
   * @param savePath  需要从哪个路径获取
   * @return 返回数据流
   */
  @ATSMethod(7)
  @Override
  public InputStream getStreamFromCache(String url, String key, String savePath) {
    if (loader != null) {
      // Unlike getStream, only the one stream cache returned for savePath is consulted. An empty
      // savePath returns null before the key is checked, as does having no cache for that path.
      if (TextUtils.isEmpty(savePath)) {
        return null;
      }
      if (TextUtils.isEmpty(key)) {
        if (TextUtils.isEmpty(url)) {
          return null;
        }
        key = DigestUtils.digestHex(url);
      }
      StreamCache streamCache = loader.getStreamCache(savePath);
      if (streamCache != null) {
        return streamCache.open(key);
      }
    }
    return null;
  }

  /**
   * 是否包含某个缓存路径
   *
   * @param url       图片真实的url，可以为null
   * @param key       缓存时候使用的key，可以为null
   * @param savePath  需要从哪个路径获取
   * @return 返回是否包含在指定的路径中
   */
  @ATSMethod(8)
  @Override
  public boolean containsInCache(String url, String key, String savePath) {
    if (loader != null) {
      // Uses the same key and path rules as getStreamFromCache, answering false wherever that
      // method returns null before opening.
      if (TextUtils.isEmpty(savePath)) {
        return false;
      }
      if (TextUtils.isEmpty(key)) {
        if (TextUtils.isEmpty(url)) {
          return false;
        }
        key = DigestUtils.digestHex(url);
      }
      StreamCache streamCache = loader.getStreamCache(savePath);
      if (streamCache != null) {
        return streamCache.contains(key);
      }
    }
    return false;
  }

}
