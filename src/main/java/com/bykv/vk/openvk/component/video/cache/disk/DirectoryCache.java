/*
 * Maps each cache name straight to a file of that name inside the directory field, with no index
 * or size limit, and nothing here assigns that field, so it must be set before use.
 */
package com.bykv.vk.openvk.component.video.cache.disk;

import android.content.Context;

import com.bykv.vk.openvk.component.video.proxy.CacheConfig;
import com.bykv.vk.openvk.component.video.proxy.PreloadManager;
import com.bykv.vk.openvk.component.video.cache.VideoCache;
import com.bykv.vk.openvk.component.video.net.util.VideoNetUtils;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.common.decrypt_string;

import java.io.File;

public class DirectoryCache extends FileCache {
  public File directory;

  /**
   * Runs clearAll on a background task, so the caller never waits for preload cancellation or file
   * deletion.
   */
  public void clearAsync() {

    VideoNetUtils.runTask(new NamedRunnable(decrypt_string.decrypt(new int[]{28709, 70, 73, 64, 68, 87})) {

      @Override
      public void run() {
        clearAll();
      }
    });
  }

  /**
   * Cancels preloads and clears the shared VideoCache before deleting, so no download keeps
   * writing into files being removed; listFiles returns null for a missing or unreadable
   * directory, which skips deletion.
   */
  public void clearAll() {
    PreloadManager.getInstance().cancelAll();
    Context context = CacheConfig.getContext();
    if (context != null) {
      VideoCache.getInstance(context).clear(1);
    }
    File[] files = directory.listFiles();
    if (files != null) {
      for (File f : files) {
        try {
          f.delete();
        } catch (Throwable e) {
        }
      }
    }
  }

  @Override
  public File getFile(String cacheName) {
    return resolveFile(cacheName);
  }

  @Override
  public File peekFile(String cacheName) {
    return resolveFile(cacheName);
  }

  /**
   * Only builds the path: the file need not exist, and nothing is created on disk.
   */
  File resolveFile(String cacheName) {
    return new File(directory, cacheName);
  }
}
