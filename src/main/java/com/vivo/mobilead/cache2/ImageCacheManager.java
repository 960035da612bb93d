/*
 * Keeps images and downloaded files on disk in three size-capped DiskLruCache stores plus an
 * in-memory index of files in a fourth directory, all reached through one process-wide instance.
 * init must run first: it opens each level under the app cache directory and seeds the file index
 * from files already there. Until then the fields stay null, and most readers log and return null,
 * false, 1 or -1. Every caller key goes through hashKey before it touches a store, so callers pass
 * raw URLs. Readers open a snapshot of value index 0 and close it in finally blocks; writers
 * stream into an editor and commit.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.common.decrypt_string;
import com.jakewharton.disklrucache.DiskLruCache;
import com.vivo.mobilead.unified.base.callback.BitmapLoadListener;
import com.vivo.mobilead.util.AdRequestDispatcher;
import com.vivo.mobilead.util.ImageLoadTask;
import com.vivo.mobilead.util.StreamUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * 图片缓存管理器
 */
public class ImageCacheManager {
    private static final String TAG = "c";
    
    // 单例实例
    private static class InstanceHolder {
        /**
         * Built on the first getInstance call, when the holder class is initialized; the JVM makes
         * that class initialization thread-safe without locking in getInstance.
         */
        private static final ImageCacheManager INSTANCE = new ImageCacheManager();
    }
    
    // 三个DiskLruCache缓存实例
    private DiskLruCache primaryCache;
    
    /**
     * Second-level store, 10 MB, queried by containsSecondary and buildCachePathOrDefault and
     * written by putSecondary.
     */
    private DiskLruCache secondaryCache;
    
    /**
     * Third-level store, 10 MB, queried by containsTertiary and buildCachePath and written by
     * putTertiary.
     */
    private DiskLruCache tertiaryCache;
    
    /**
     * Directory of the fourth level, set only when openCache level 4 finds its directory; saveFile
     * and getCachePath build file paths directly under it.
     */
    private File cacheDir;
    
    /**
     * Maps a hashed key to the absolute path of its file, capped at 50 entries by count; an
     * eviction also deletes the file.
     */
    private LruCache<String, String> fileIndex;
    
    /**
     * Private, so the holder's instance is the only one; every cache field stays null until init
     * opens it.
     */
    private ImageCacheManager() {
    
    }
    
    /**
     * 获取单例实例
     */
    public static ImageCacheManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The contains methods pass their level's store to hasEntry, which hashes the key the same way
     * the put methods do.
     */
    public boolean containsSecondary(String key) {
        return hasEntry(secondaryCache, key);
    }

    public boolean containsPrimary(String key) {
        return hasEntry(primaryCache, key);
    }

    public boolean containsTertiary(String key) {
        return hasEntry(tertiaryCache, key);
    }
    
    /**
     * Reads only the image header of the primary entry: with inJustDecodeBounds set, BitmapFactory
     * fills outWidth and outHeight without allocating pixels, so even a large image costs no
     * bitmap memory. Returns null for an empty key, an unopened store, a missing entry or any
     * exception.
     */
    public int[] getImageSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        
        if (primaryCache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{56803, 135, 138, 144, 136, 143, 145, 150, 128, 130, 128, 139, 134, 195, 138, 144, 195, 141, 150, 143, 143}));
            return null;
        }
        
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        try {
            String encodedKey = hashKey(key);
            snapshot = primaryCache.get(encodedKey);
            if (snapshot == null) {
                return null;
            }
            in = snapshot.getInputStream(0);
            // 只读取图片大小信息
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            // If the bytes do not decode as an image, BitmapFactory leaves both bounds at -1, so
            // callers can receive {-1, -1} rather than null.
            return new int[]{options.outWidth, options.outHeight};
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{43475, 180, 182, 167, 243, 177, 186, 167, 190, 178, 163, 243, 182, 161, 161, 188, 161, 255, 243}) + e.getMessage());
            return null;
        } finally {
            // The stream is closed before the snapshot that owns it, and each close has its own
            // try, so a failure in one does not skip the other.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    VADLog.e(TAG, decrypt_string.decrypt(new int[]{44649, 14, 12, 29, 43, 0, 29, 4, 8, 25, 73, 15, 8, 0, 5, 12, 13, 83, 73}) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, decrypt_string.decrypt(new int[]{44649, 14, 12, 29, 43, 0, 29, 4, 8, 25, 73, 15, 8, 0, 5, 12, 13, 83, 73}) + e.getMessage());
                }
            }
        }
    }
    
    /**
     * Returns null, not an empty list, for null or empty input; otherwise a new list of the URLs
     * the primary store lacks, in input order with duplicates kept. Empty strings always count as
     * uncached because hasEntry rejects them.
     */
    public ArrayList<String> filterUncached(ArrayList<String> imageUrls) {
        if (imageUrls == null || imageUrls.isEmpty()) {
            return null;
        }
        ArrayList<String> uncachedUrls = new ArrayList<>();
        
        for (String url : imageUrls) {
            if (!containsPrimary(url)) {
                uncachedUrls.add(url);
            }
        }
        
        return uncachedUrls;
    }
    
    /**
     * Copies the whole primary entry into a byte array. The buffer is sized to the stored length,
     * so a 3000-byte entry is usually read in one pass. Math.max keeps it at least one byte for a
     * zero-length entry, since reading into an empty buffer returns 0 rather than -1 and the loop
     * would not end.
     */
    public byte[] readBytes(String key) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        ByteArrayOutputStream bos = null;
        
        try {
            // Any exception on the way, such as one raised when no entry exists for the key, is
            // caught below and yields null.
            String encodedKey = hashKey(key);
            
            snapshot = primaryCache.get(encodedKey);
            
            in = snapshot.getInputStream(0);
            if (in == null) {
                return null;
            }
            
            bos = new ByteArrayOutputStream();
            int bufferSize = (int) snapshot.getLength(0);
            byte[] buffer = new byte[Math.max(bufferSize, 1)];
            in.mark(bufferSize);
            int len;
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            return bos.toByteArray();
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{28827, 252, 254, 239, 217, 226, 239, 254, 232, 187, 253, 250, 242, 247, 254, 255, 161, 187}) + e.getMessage());
            return null;
        } finally {
            // Snapshot, byte buffer and stream are each released even when the copy failed part
            // way.
            StreamUtils.closeQuietly(snapshot);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    VADLog.e(TAG, decrypt_string.decrypt(new int[]{58748, 27, 25, 8, 62, 5, 8, 25, 15, 92, 30, 29, 19, 15, 92, 31, 16, 19, 15, 25, 92, 26, 29, 21, 16, 25, 24, 70, 92}) + e.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    VADLog.e(TAG, decrypt_string.decrypt(new int[]{11019, 108, 110, 127, 73, 114, 127, 110, 120, 43, 98, 101, 123, 126, 127, 88, 127, 121, 110, 106, 102, 43, 104, 103, 100, 120, 110, 43, 109, 106, 98, 103, 110, 111, 49, 43}) + e.getMessage());
                }
            }
        }
    }
    
    /**
     * Schedules an image load task for the key
     */
    public void loadAsync(final String key, final int maxRetries, BitmapLoadListener bitmapLoadListener) {
        // For an empty key or an unopened primary store, a non-null listener is told at once with
        // a null bitmap and nothing is scheduled.
        if (TextUtils.isEmpty(key) || primaryCache == null) {
            if (bitmapLoadListener != null) {
                bitmapLoadListener.onLoaded(key, null);
                return;
            }
        }
        
        // Run the load task
        ImageLoadTask imageLoadTask = new ImageLoadTask(key, maxRetries, bitmapLoadListener);
        // maxRetries is passed through unchanged; this method does no loading or retrying itself,
        // ImageLoadTask does.
        AdRequestDispatcher.execute(imageLoadTask);
    }
    
    /**
     * Returns the byte count that InputStream.available reports for the primary entry, or -1 for
     * an empty key, an unopened store, a missing entry, a null stream or any exception.
     */
    public int getStreamSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        try {
            // 查询key对应的entry，使用Snapshot可直接读取缓存文件
            snapshot = primaryCache != null ? primaryCache.get(hashKey(key)) : null;
            if (snapshot != null) {
                in = snapshot.getInputStream(0);
                if (in == null) {
                    return -1;
                }
                return in.available();
            }
        } catch (Exception e) {
            VADLog.w(TAG, decrypt_string.decrypt(new int[]{60408, 159, 157, 140, 187, 153, 155, 144, 157, 181, 153, 140, 157, 138, 145, 153, 148, 171, 145, 130, 157, 194, 216, 158, 153, 145, 148, 157, 156, 212, 216}) + e.getMessage());
            return -1;
        } finally {
            try {
                // Stream and snapshot are released on every path, including the early returns
                // above.
                StreamUtils.closeQuietly(in, snapshot);
            } catch (Exception e) {
                VADLog.w(TAG, decrypt_string.decrypt(new int[]{14466, 229, 231, 246, 193, 227, 225, 234, 231, 207, 227, 246, 231, 240, 235, 227, 238, 209, 235, 248, 231, 184, 162, 225, 238, 237, 241, 231, 162, 241, 246, 240, 231, 227, 239, 162, 228, 227, 235, 238, 231, 230, 174, 162}) + e.getMessage());
            }
        }
        return -1;
    }
    
    /**
     * Opens the four levels in order. openCache logs and continues on failure, so a level that
     * fails stays null while the others still work. The size argument is in bytes for the three
     * stores, e.g. 20 * 1024 * 1024 = 20,971,520, but an entry count of 50 for the file index.
     */
    public void init(Context context) {
        // 初始化一级缓存 (20MB)
        openCache(
                1,
                context,
                decrypt_string.decrypt(new int[]{30777, 22, 86, 73, 92, 87, 102, 88, 93, 74, 93, 82}),
                1,      // appVersion
                1,      // valueCount
                20 * 1024 * 1024  // maxSize
        );
        
        // 初始化二级缓存 (10MB)
        openCache(
                2,
                context,
                decrypt_string.decrypt(new int[]{5068, 227, 163, 188, 169, 162, 147, 173, 168, 191, 168, 167, 147, 173, 175, 184, 165, 163, 162}),
                1,      // appVersion
                1,      // valueCount
                10 * 1024 * 1024 // maxSize
        );
        
        // 初始化三级缓存 (10MB)
        openCache(
                3,
                context,
                decrypt_string.decrypt(new int[]{14221, 162, 226, 253, 232, 227, 210, 236, 233, 254, 233, 230, 210, 254, 249, 244, 225, 232}),
                1,      // appVersion
                1,      // valueCount
                10 * 1024 * 1024  // maxSize
        );
        
        // 初始化本地文件索引 (最多50项)
        openCache(
                4,
                context,
                decrypt_string.decrypt(new int[]{25193, 70, 6, 25, 12, 7, 54, 8, 13, 26, 13, 2, 54, 19, 2, 54, 8, 10, 29, 0, 6, 7}),
                1,      // appVersion
                1,      // valueCount
                50
        );
    }
    
    /**
     * lv picks the field that receives the result: 1 to 3 open a DiskLruCache and 4 builds the
     * file index; any other value only creates the directory. dirName is appended to the cache
     * path with no separator added, so any separator must come from dirName itself.
     */
    private void openCache(int lv, Context context, String dirName,
                           int appVersion,
                           int valueCount, long maxSize) {
        File cacheDir = new File(context.getCacheDir().getAbsolutePath() + dirName);
        // mkdir creates only the last path level; if that fails, the exists check below skips the
        // level and its field stays null.
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        if (cacheDir.exists()) {
            String failText = decrypt_string.decrypt(new int[]{8246, 95, 88, 95, 66, 22, 82, 95, 69, 93, 90, 68, 67, 85, 87, 85, 94, 83, 22, 80, 87, 95, 90, 83, 82, 23});
            try {
                if (lv == 1) {
                    this.primaryCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (lv == 2) {
                    this.secondaryCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (lv == 3) {
                    this.tertiaryCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
                } else if (lv == 4) {
                    // 本地文件索引：文件名 -> 绝对路径，淘汰时删除文件
                    this.cacheDir = cacheDir;
                    // The cast makes maxSize an entry count here, because LruCache's default
                    // sizeOf counts each entry as 1.
                    this.fileIndex = new LruCache<String, String>((int) maxSize) {
                        @Override
                        protected void entryRemoved(boolean evicted, String key, String oldValue,
                                                    String newValue) {
                            VADLog.e(TAG, key + decrypt_string.decrypt(new int[]{13821, 221, 208, 208, 208, 208, 208, 208, 208, 221, 146, 145, 153, 171, 156, 145, 136, 152, 221, 192, 221}) + oldValue + decrypt_string.decrypt(new int[]{53674, 138, 196, 207, 221, 252, 203, 198, 223, 207, 138, 151, 138}) + newValue);
                            // Only evictions delete the file; explicit removals and replacements
                            // of an existing key leave it on disk.
                            if (evicted) {
                                CacheFileUtils.deleteAsync(oldValue);
                            }
                        }
                    };
                    // Seeds the index with files already on disk so they are found after a
                    // restart; with more than 50 files, these puts evict the earlier ones and
                    // delete their files.
                    for (File file : cacheDir.listFiles()) {
                        fileIndex.put(file.getName(), file.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                // Both branches log the same decoded prefix with the message; the field for this
                // level is left as it was.
                VADLog.e(TAG, failText + e.getMessage());
            } catch (Exception e) {
                VADLog.e(TAG, failText + e.getMessage());
            }
        }
    }

    /**
     * Stores a downloaded file under the hashed URL in the level-4 directory. A path already in
     * the index counts as saved without checking that the file still exists. Before init the index
     * is null, and the exception is swallowed, returning false.
     */
    public boolean saveFile(String url, InputStream in) {
        try {
            String encodeKey = hashKey(url);
            String cachePath = fileIndex.get(encodeKey);
            if (!TextUtils.isEmpty(cachePath)) {
                return true;
            }
            String filePath = cacheDir.getAbsolutePath() + File.separator + encodeKey;
            if (CacheFileUtils.unzip(filePath, in)) {
                // The path is indexed only after CacheFileUtils.unzip reports success. This put may
                // evict the eldest entry and delete its file.
                fileIndex.put(encodeKey, filePath);
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 获取一级缓存中key对应的缓存文件
     */
    public File getCacheFile(String key) {
        // Builds the path DiskLruCache uses for value 0 of an entry, the hashed key plus ".0",
        // without checking that the entry or file exists; returns null if the primary store is
        // unopened.
        try {
            String encodedKey = hashKey(key);
            return new File(primaryCache.getDirectory(), encodedKey + ".0");
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{22979, 164, 166, 183, 129, 186, 183, 166, 176, 227, 165, 162, 170, 175, 166, 167, 249, 227}) + e.getMessage());
            return null;
        } finally {
            StreamUtils.closeQuietly((DiskLruCache.Snapshot) null);
        }
    }

    /**
     * Checks the index first, then the disk, so a file present but not indexed is found and added.
     * When neither has it, a fixed decoded value is returned. Nothing is caught here, so calling
     * before init throws.
     */
    public String getCachePath(String key) {
        String encodeKey = hashKey(key);
        String cachePath = fileIndex.get(encodeKey);
        if (!TextUtils.isEmpty(cachePath)) {
            return cachePath;
        }
        String filePath = cacheDir.getAbsolutePath() + File.separator + encodeKey;
        File f = new File(filePath);
        if (f.exists()) {
            String absolutePath = f.getAbsolutePath();
            fileIndex.put(encodeKey, absolutePath);
            return absolutePath;
        }
        return decrypt_string.decrypt(new int[]{19991});
    }

    /**
     * Only when the tertiary store holds the key, joins the app cache path, fixed decoded pieces
     * and the hashed key; otherwise, or on an exception, returns a fixed decoded value.
     */
    public String buildCachePath(Context context, String key) {
        if (containsTertiary(key)) {
            try {
                return context.getCacheDir().getAbsolutePath()
                        + decrypt_string.decrypt(new int[]{21173, 154, 218, 197, 208, 219, 234, 212, 209, 198, 209, 222, 234, 198, 193, 204, 217, 208})
                        + decrypt_string.decrypt(new int[]{43127, 88}) + hashKey(key)
                        + decrypt_string.decrypt(new int[]{45575, 41, 55});
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{22060, 75, 73, 88, 12, 92, 77, 88, 68, 12, 73, 94, 94, 67, 94, 22, 12}) + e.getMessage());
            }
        }
        return decrypt_string.decrypt(new int[]{23122});
    }

    /**
     * Same construction as buildCachePath, but gated on the secondary store.
     */
    public String buildCachePathOrDefault(Context context, String key) {
        if (containsSecondary(key)) {
            try {
                return context.getCacheDir().getAbsolutePath()
                        + decrypt_string.decrypt(new int[]{15511, 184, 248, 231, 242, 249, 200, 246, 243, 228, 243, 252, 200, 246, 244, 227, 254, 248, 249})
                        + decrypt_string.decrypt(new int[]{8229, 10}) + hashKey(key)
                        + decrypt_string.decrypt(new int[]{63209, 199, 217});
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{19812, 3, 1, 16, 68, 20, 5, 16, 12, 68, 1, 22, 22, 11, 22, 94, 68}) + e.getMessage());
            }
        }
        return decrypt_string.decrypt(new int[]{4679});
    }
    
    /**
     * Each put method hands its level's store to writeStream; the store is null and the call
     * returns false if init did not open it.
     */
    public boolean putPrimary(String key, InputStream inputStream) {
        return writeStream(primaryCache, key, inputStream);
    }

    public boolean putSecondary(String key, InputStream inputStream) {
        return writeStream(secondaryCache, key, inputStream);
    }

    public boolean putTertiary(String key, InputStream inputStream) {
        return writeStream(tertiaryCache, key, inputStream);
    }
    
    /**
     * Copies inputStream into value 0 of the entry for the hashed key and commits.
     * DiskLruCache.edit returns null while another editor holds the same entry, so a concurrent
     * write of that key returns false.
     */
    public boolean writeStream(DiskLruCache cache, String key, InputStream inputStream) {
        if (cache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{40584, 236, 225, 251, 227, 228, 250, 253, 235, 233, 235, 224, 237, 168, 225, 251, 168, 230, 253, 228, 228}));
            return false;
        }
        String encodedKey = hashKey(key);
        
        DiskLruCache.Editor editor = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        boolean committed = false;
        
        try {
            editor = cache.edit(encodedKey);
            if (editor == null) {
                // 无可用的Editor，仅刷新缓存
                cache.flush();
                return false;
            }
            
            OutputStream outputStream = editor.newOutputStream(0);
            bos = new BufferedOutputStream(outputStream, 8192);
            bis = new BufferedInputStream(inputStream, 8192);
            
            int numBytesRead;
            while (true) {
                // Reads and writes one byte per call; the 8 KB buffers on both sides keep this
                // from reaching the underlying streams byte by byte.
                numBytesRead = bis.read();
                if (numBytesRead == -1) {
                    break;
                }
                bos.write(numBytesRead);
            }
            // The buffered bytes must reach the file before commit records its length.
            bos.flush();
            editor.commit();
            committed = true;
            // committed is set before this flush, so an IOException thrown here still returns true
            // because the entry is already committed.
            cache.flush();
            return true;
        } catch (IOException e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{5795, 196, 198, 215, 131, 198, 199, 202, 215, 131, 197, 194, 202, 207, 198, 199, 153, 131}) + e.getMessage());
            
            // An IOException before commit aborts the editor, so the partial entry is discarded
            // and the key stays as it was.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e1) {
                    VADLog.e(TAG, decrypt_string.decrypt(new int[]{44702, 251, 250, 247, 234, 190, 251, 250, 247, 234, 241, 236, 190, 248, 255, 247, 242, 251, 250, 164, 190}) + e.getMessage());
                }
            }
            return committed;
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{5795, 196, 198, 215, 131, 198, 199, 202, 215, 131, 197, 194, 202, 207, 198, 199, 153, 131}) + e.getMessage());
            return committed;
        } finally {
            try {
                // Each buffered stream is closed inside its own quiet call.
                StreamUtils.closeQuietly(bos);
                StreamUtils.closeQuietly(bis);
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{28692, 125, 122, 52, 123, 102, 52, 123, 97, 96, 52, 119, 120, 123, 103, 113, 52, 114, 117, 125, 120, 113, 112, 46, 52}) + e.getMessage());
            }
        }
    }
    
    /**
     * Decodes the whole primary entry at full size. Returns null for an empty key, an unopened
     * store, a missing entry, data BitmapFactory cannot decode, or any exception.
     */
    public Bitmap decodeBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        
        if (primaryCache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{15154, 86, 91, 65, 89, 94, 64, 71, 81, 83, 81, 90, 87, 18, 91, 65, 18, 92, 71, 94, 94}));
            return null;
        }
        
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        Bitmap bitmap = null;
        try {
            String encodedKey = hashKey(key);
            snapshot = primaryCache.get(encodedKey);
            if (snapshot == null) {
                return null;
            }
            in = snapshot.getInputStream(0);
            bitmap = BitmapFactory.decodeStream(in);
            return bitmap;
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{19539, 52, 54, 39, 115, 49, 58, 39, 62, 50, 35, 115, 54, 33, 33, 60, 33, 127, 115}) + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    VADLog.e(TAG, decrypt_string.decrypt(new int[]{47630, 105, 107, 122, 76, 103, 122, 99, 111, 126, 46, 104, 111, 103, 98, 107, 106, 52, 46}) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, decrypt_string.decrypt(new int[]{47630, 105, 107, 122, 76, 103, 122, 99, 111, 126, 46, 104, 111, 103, 98, 107, 106, 52, 46}) + e.getMessage());
                }
            }
        }
    }
    
    /**
     * A sampleSize above 1 shrinks each side by that factor: 4 turns 1080x1920 into 270x480, about
     * 1/16 of the pixels. BitmapFactory rounds other values down to a power of two, so 3 acts as
     * 2. A sampleSize of 1 or less uses plain decoding. Returns null for a missing entry.
     */
    public Bitmap decodeBitmapSampled(String key, int sampleSize) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        
        if (primaryCache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{16472, 60, 49, 43, 51, 52, 42, 45, 59, 57, 59, 48, 61, 120, 49, 43, 120, 54, 45, 52, 52}));
            return null;
        }
        
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        Bitmap bitmap = null;
        try {
            String encodedKey = hashKey(key);
            snapshot = primaryCache.get(encodedKey);
            if (snapshot != null) {
                if (sampleSize > 1) {
                    // 采样加载
                    in = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                } else {
                    // 正常加载
                    in = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            return bitmap;
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{34587, 124, 126, 111, 59, 121, 114, 111, 118, 122, 107, 59, 126, 105, 105, 116, 105, 55, 59}) + e.getMessage());
            // Decoding is the last step in the try, so an exception arrives before any bitmap is
            // set and this returns null.
            return bitmap;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    VADLog.e(TAG, decrypt_string.decrypt(new int[]{44152, 31, 29, 12, 58, 17, 12, 21, 25, 8, 88, 30, 25, 17, 20, 29, 28, 66, 88}) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, decrypt_string.decrypt(new int[]{44152, 31, 29, 12, 58, 17, 12, 21, 25, 8, 88, 30, 25, 17, 20, 29, 28, 66, 88}) + e.getMessage());
                }
            }
        }
    }
    
    /**
     * Calculate sampling rate based on target size
     */
    public int calculateSampleSize(String key, float targetWidth, float targetHeight) {
        // Both targets 0 return 1 at once. If only one target is 0, that axis gets a ratio of 1
        // and the smaller ratio wins, so the result is also 1.
        if (TextUtils.isEmpty(key) || (targetWidth == 0 && targetHeight == 0)) {
            return 1;
        }
        
        if (primaryCache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{53090, 6, 11, 17, 9, 14, 16, 23, 1, 3, 1, 10, 7, 66, 11, 17, 66, 12, 23, 14, 14}));
            return 1;
        }
        
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        
        try {
            String encodedKey = hashKey(key);
            snapshot = primaryCache.get(encodedKey);
            if (snapshot != null) {
                in = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);
                
                // Example: a 1080x1920 image with targets 300 and 400 gives floor(3.6) = 3 and
                // floor(4.8) = 4; the smaller, 3, keeps both decoded sides at or above their
                // targets, 360 and 640.
                int widthRatio = (targetWidth != 0) ? (int) Math.floor(options.outWidth / targetWidth) : 1;
                int heightRatio = (targetHeight != 0) ? (int) Math.floor(options.outHeight / targetHeight) : 1;
                int sampleSize = Math.min(widthRatio, heightRatio);
                // Ratios below 2 give 1, which covers targets larger than the image. A failed
                // bounds decode leaves outWidth at -1, so -1 / 300 floors to -1 and the result is
                // also 1.
                return sampleSize > 1 ? sampleSize : 1;
            }
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{38871, 176, 178, 163, 247, 181, 190, 163, 186, 182, 167, 247, 178, 165, 165, 184, 165, 251, 247}) + e.getMessage());
            return 1;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    VADLog.e(TAG, decrypt_string.decrypt(new int[]{36441, 62, 60, 45, 27, 48, 45, 52, 56, 41, 121, 63, 56, 48, 53, 60, 61, 99, 121}) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, decrypt_string.decrypt(new int[]{36441, 62, 60, 45, 27, 48, 45, 52, 56, 41, 121, 63, 56, 48, 53, 60, 61, 99, 121}) + e.getMessage());
                }
            }
        }
        // Reached when no entry exists for the key.
        return 1;
    }
    
    /**
     * Async loading version with the same checks as loadAsync
     */
    public void loadAsyncChecked(String key, int maxRetries, BitmapLoadListener bitmapLoadListener) {
        // Follows the same steps as loadAsync: an immediate null result for an empty key or an
        // unopened store, otherwise an ImageLoadTask on AdRequestDispatcher.
        if (TextUtils.isEmpty(key) || primaryCache == null) {
            if (bitmapLoadListener != null) {
                bitmapLoadListener.onLoaded(key, null);
                return;
            }
        }
        
        // Run the load task
        ImageLoadTask imageLoadTask = new ImageLoadTask(key, maxRetries, bitmapLoadListener);
        AdRequestDispatcher.execute(imageLoadTask);
    }
    
    /**
     * Turns a key into the lowercase hex of its digest, which holds only characters DiskLruCache
     * accepts as keys. The algorithm name is decoded at run time, and the bytes come from the
     * platform default charset. If the digest fails, the decimal String.hashCode is used, so a key
     * always maps to the same name.
     */
    public String hashKey(String key) {
        if (TextUtils.isEmpty(key)) return decrypt_string.decrypt(new int[]{53206});
        String algorithm = decrypt_string.decrypt(new int[]{31626, 199, 206, 191});
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(key.getBytes());
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }
    }
    
    private String toHex(byte[] digest) {
        if (digest == null) return decrypt_string.decrypt(new int[]{21896});
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // 0xFF & widens the signed byte to 0..255, so byte -1 becomes "ff", not "ffffffff"; a
            // single digit gets a leading 0, so 10 becomes "0a", keeping two characters per byte.
            String hex = Integer.toHexString(0xFF & digest[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * get returns a snapshot only for an entry that has been committed, so a key whose first write
     * is still open counts as absent. The snapshot is closed at once, since only its existence
     * matters.
     */
    public boolean hasEntry(DiskLruCache mLruCache, String url) {
        if (TextUtils.isEmpty(url)) return false;
        if (mLruCache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{43487, 187, 182, 172, 180, 179, 173, 170, 188, 190, 188, 183, 186, 255, 182, 172, 255, 177, 170, 179, 179}));
            return false;
        }
        boolean exist = false;
        DiskLruCache.Snapshot snapshot = null;
        try {
            String encodedKey = hashKey(url);
            // Returns false, without a lookup, for an empty hash.
            if (TextUtils.isEmpty(encodedKey)) {
                return false;
            }
            snapshot = mLruCache.get(encodedKey);
            if (snapshot != null) {
                exist = true;
            } else {
                exist = false;
            }
        } catch (IOException e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{8951, 158, 132, 179, 152, 128, 153, 155, 152, 150, 147, 205, 215}) + e.getMessage());
            exist = false;
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{8951, 158, 132, 179, 152, 128, 153, 155, 152, 150, 147, 205, 215}) + e.getMessage());
            exist = false;
        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, decrypt_string.decrypt(new int[]{63560, 59, 38, 41, 56, 59, 32, 39, 60, 104, 45, 48, 43, 45, 56, 60, 33, 39, 38, 114, 104}) + e.getMessage());
                }
            }
        }
        return exist;
    }
}
