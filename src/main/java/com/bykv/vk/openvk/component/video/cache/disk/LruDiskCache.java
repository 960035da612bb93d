/*
 * Keeps a size-bounded set of cache files in one directory, tracked in an access-ordered map from
 * file name to File, so iteration runs from least to most recently used. The constructor checks
 * the directory and then loads its existing files on a background thread, oldest first. getFile
 * registers new names and schedules a trim, and scheduled trims are debounced on the main looper
 * before running on a worker thread. A trim evicts unretained files from the head of the map until
 * the total falls to maxSize times trimRatio, renames them, deletes them off the lock, and tells
 * the listeners which names were dropped.
 */
package com.bykv.vk.openvk.component.video.cache.disk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.proxy.CacheConfig;
import com.bykv.vk.openvk.component.video.proxy.PreloadManager;
import com.bykv.vk.openvk.component.video.cache.VideoCache;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.ThreadUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LruDiskCache extends FileCache {
  /** Listener notified when files are added or removed from the cache. */
  public interface CacheListener {
    void onFilesRemoved(Set<String> cacheNames);

    void onFileAdded(String cacheName);
  }

  /**
   * Reference count per cache name, filled by retain and emptied by release. A name stays in use
   * until it has been released as many times as it was acquired: two acquires and one release
   * leave it in use. Empty names are ignored.
   */
  private static final class UsageCounter {
    private final Map<String, Integer> counts = new HashMap<>();

    synchronized void acquire(String cacheName) {
      if (TextUtils.isEmpty(cacheName)) {
        return;
      }
      Integer current = counts.get(cacheName);
      if (current == null) {
        counts.put(cacheName, 1);
      } else {
        counts.put(cacheName, current + 1);
      }
    }

    synchronized void release(String cacheName) {
      if (TextUtils.isEmpty(cacheName)) {
        return;
      }
      Integer current = counts.get(cacheName);
      // A release without a matching acquire is ignored, so the count never goes below one.
      if (current == null) {
        return;
      }
      // The entry is removed at zero rather than stored as 0, which lets isInUse be a plain
      // containsKey.
      if (current == 1) {
        counts.remove(cacheName);
      } else {
        counts.put(cacheName, current - 1);
      }
    }

    synchronized boolean isInUse(String cacheName) {
      if (TextUtils.isEmpty(cacheName)) {
        return false;
      }
      return counts.containsKey(cacheName);
    }
  }

  /**
   * The third argument, true, selects access order: every get moves the entry to the tail. Because
   * of that, even lookups change the map, so every access in this class takes the write lock.
   */
  private final LinkedHashMap<String, File> lruMap =
      new LinkedHashMap<String, File>(0, 0.75f, true);

  private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
  private final ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
  private final ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();

  /**
   * A concurrent set, so listeners may be added while a trim or getFile is iterating over it.
   */
  private final Set<CacheListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

  public final File directory;

  /**
   * Default limit of 100 * 1024 * 1024 = 104857600 bytes.
   */
  private volatile long maxSize = 100 * 1024 * 1024;
  /**
   * Fraction of maxSize that a trim cuts down to, not the amount removed: with 100 MB and 0.5, an
   * over-limit cache is trimmed to about 50 MB.
   */
  private volatile float trimRatio = 0.5f;
  private final UsageCounter usageCounter = new UsageCounter();

  /**
   * Posted on the main-thread handler only as a timer; the size scan and the file I/O are handed
   * to a background thread.
   */
  private final Runnable trimTask =
          new Runnable() {
            @Override
            public void run() {
              ThreadUtils.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{43711, 220, 211, 218, 222, 209, 202, 207, 252, 210, 219}), 1) {

                @Override
                public void run() {
                  trimToSize(maxSize);
                }
              });
            }
          };

  private final Handler handler = new Handler(Looper.getMainLooper());

  public LruDiskCache(File directory) throws IOException {
    // Any failed check makes the constructor throw an IOException whose message reports the result
    // of each check.
    if (directory == null || !directory.exists() || !directory.isDirectory() || !directory.canRead() || !directory.canWrite()) {
      String result;
      if (directory == null) {
        result = decrypt_string.decrypt(new int[]{49361, 241, 181, 184, 163, 241, 191, 164, 189, 189});
      } else {
        result = decrypt_string.decrypt(new int[]{33434, 255, 226, 243, 233, 238, 233, 160, 186}) + directory.exists() + decrypt_string.decrypt(new int[]{2401, 77, 65, 8, 18, 37, 8, 19, 4, 2, 21, 14, 19, 24, 91, 65}) + directory.isDirectory() + decrypt_string.decrypt(new int[]{27377, 221, 209, 146, 144, 159, 163, 148, 144, 149, 203, 209}) + directory.canRead() + decrypt_string.decrypt(new int[]{1419, 167, 171, 232, 234, 229, 220, 249, 226, 255, 238, 177, 171}) + directory.canWrite();
      }
      throw new IOException(decrypt_string.decrypt(new int[]{12054, 114, 127, 100, 54, 115, 100, 100, 121, 100, 55, 54, 54}) + result);
    }
    this.directory = directory;
    // Loads existing files asynchronously, so until scanFiles finishes the map holds only names
    // added through getFile.
    ThreadUtils.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{59799, 211, 254, 228, 252, 219, 229, 226, 212, 246, 244, 255, 242}), 5) {

      @Override
      public void run() {
        scanFiles();
      }
    });
  }

  public void addListener(CacheListener listener) {
    if (listener != null) {
      listeners.add(listener);
    }
  }

  /**
   * Only regular files are indexed, keyed by name. Sorting by lastModified ascending and inserting
   * in that order puts the oldest files at the head of the map, where a trim evicts first.
   */
  private void scanFiles() {
    writeLock.lock();
    try {
      File[] files = directory.listFiles();
      if (files != null && files.length > 0) {
        Map<File, Long> modified = new HashMap<>(files.length);
        List<File> fileList = new ArrayList<>(files.length);
        for (File file : files) {
          if (file.isFile()) {
            fileList.add(file);
            modified.put(file, file.lastModified());
          }
        }
        Collections.sort(
            fileList,
            new Comparator<File>() {
              @Override
              public int compare(File o1, File o2) {
                // Returns the sign of the difference instead of casting the long to int, which
                // could overflow and flip the order.
                long diff = modified.get(o1) - modified.get(o2);
                if (diff < 0) {
                  return -1;
                } else if (diff > 0) {
                  return 1;
                } else {
                  return 0;
                }
              }
            });

        for (File file : fileList) {
          lruMap.put(fileKey(file), file);
        }
      }
    } finally {
      writeLock.unlock();
    }

    // Runs after the lock is released, so a directory already over the limit is trimmed about ten
    // seconds after loading.
    scheduleTrim();
  }

  public void setMaxSize(long maxSize) {
    this.maxSize = maxSize;
    scheduleTrim();
  }

  /**
   * Debounce: each call cancels any pending trim and restarts a 10000 ms delay, so a burst of
   * getFile calls leads to one trim after the burst ends.
   */
  private void scheduleTrim() {
    handler.removeCallbacks(trimTask);
    handler.postDelayed(trimTask, 10 * 1000);
  }

  /**
   * Cancels preloads and any pending trim, then trims to 0 on a background thread. Every file that
   * is not retained is evicted, retained files stay, and nothing happens if the indexed files
   * total 0 bytes.
   */
  public void clear() {
    PreloadManager.getInstance().cancelAll();
    Context context = CacheConfig.getContext();
    if (context != null) {
      VideoCache.getInstance(context).clear(0);
    }
    handler.removeCallbacks(trimTask);
    ThreadUtils.execute(
        new NamedRunnable(decrypt_string.decrypt(new int[]{20178, 177, 190, 183, 179, 160}), 1) {

          @Override
          public void run() {
            trimToSize(0);
          }
        });
  }

  @Override
  public void retain(String cacheName) {
    if (!TextUtils.isEmpty(cacheName)) {
      usageCounter.acquire(cacheName);
    }
  }

  @Override
  public void release(String cacheName) {
    if (!TextUtils.isEmpty(cacheName)) {
      usageCounter.release(cacheName);
    }
  }

  @Override
  public File getFile(String cacheName) {
    // The lock is released between the lookup and the insert, and neither step uses try/finally.
    writeLock.lock();
    File cacheFile = lruMap.get(cacheName);
    writeLock.unlock();
    if (cacheFile != null) {
      return cacheFile;
    }
    // Only creates a File object and a map entry; the file itself is written elsewhere, so its
    // length stays 0 until data arrives.
    cacheFile = new File(directory, cacheName);
    writeLock.lock();
    lruMap.put(cacheName, cacheFile);
    writeLock.unlock();
    for (CacheListener listener : listeners) {
      listener.onFileAdded(cacheName);
    }

    scheduleTrim();
    return cacheFile;
  }


  @Override
  public File peekFile(String cacheName) {
    // Never blocks: returns null both when the name is unknown and when the lock is busy.
    boolean lock = writeLock.tryLock();
    if (lock) {
      File f = lruMap.get(cacheName);
      writeLock.unlock();
      return f;
    }
    return null;
  }

  /**
   * Sums the lengths of all indexed files. At or under the limit it returns without notifying
   * anyone. Over the limit it walks from the least recently used entry. Entries whose file is
   * missing are dropped without changing the total. Retained files are skipped. Other files are
   * renamed with a suffix and their size subtracted. The walk stops once the total is at most the
   * reclaim target.
   */
  private void trimToSize(long maxSize) {
    Set<String> removedFiles = null;
    Set<File> copyFiles = new HashSet<>();
    writeLock.lock();
    try {
      long totalSize = 0;

      for (Entry<String, File> entry : lruMap.entrySet()) {
        totalSize += entry.getValue().length();
      }

      if (totalSize > maxSize) {
        long reclaim = (long) (maxSize * trimRatio);
        removedFiles = new HashSet<>();
        for (Iterator<Entry<String, File>> iterator = lruMap.entrySet().iterator(); iterator.hasNext(); ) {
          Entry<String, File> entry = iterator.next();
          File file = entry.getValue();
          if (file == null || !file.exists()) {
            removedFiles.add(entry.getKey());
            continue;
          }

          String key = fileKey(file);
          // Looked up by file name, which is also the map key, so retain and release must use the
          // same name that getFile received.
          if (usageCounter.isInUse(key)) {
            continue;
          }

          long size = file.length();
          File tempFile = new File(file.getAbsolutePath() + decrypt_string.decrypt(new int[]{57944, 117, 44, 53, 40}));

          // Renaming under the lock takes the file out of its cache path at once, so the slower
          // deletes can happen off the lock. A file that fails to rename stays indexed and
          // counted.
          boolean rename = file.renameTo(tempFile);
          if (rename) {
            copyFiles.add(tempFile);
            totalSize -= size;
            removedFiles.add(entry.getKey());
          }
          if (totalSize <= reclaim) {
            break;
          }
        }

        for (String key : removedFiles) {
          lruMap.remove(key);
        }
      } else {
        return;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    } finally {
      writeLock.unlock();
    }

    // Listeners are called after the lock is released, so a callback can call back into the cache
    // without deadlocking.
    for (CacheListener listener : listeners) {
      listener.onFilesRemoved(removedFiles);
    }

    final Set<File> finalCopyFiles = copyFiles;
    String name = decrypt_string.decrypt(new int[]{52342, 2, 4, 31, 27, 37, 31, 12, 19});
    // Deletes the renamed files on a background thread, and a failed delete is silently skipped.
    ThreadUtils.execute(new NamedRunnable(name, 1) {
      @Override
      public void run() {
        for (File file : finalCopyFiles) {
          try {
            file.delete();
          } catch (Throwable e) {
          }
        }
      }
    });
  }

  private String fileKey(File file) {
    return file.getName();
  }
}
