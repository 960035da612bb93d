/*
 * Maps a WebView request URI to a local file stream, using the URI's extension and its
 * host-plus-path prefix to pick the image cache directory, a separate temp download directory, or
 * no answer at all. getCachedStream classifies the URI against config-driven sets, then openStream
 * looks for a non-empty file named by CacheFileUtil.toSafeFileName in the chosen directory. On a
 * miss, config flags can start downloadAndOpen, which runs preload or downloadToCache and blocks
 * for up to three seconds on a latch. Config values are read once, lazily, through double-checked
 * locking on volatile fields, and each hit, miss and download outcome is sent to ReportManager.
 */
package com.qq.e.comm.plugin.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.image.ImageCallback;
import com.qq.e.comm.plugin.image.ImageLoadResult;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.download.DownloadListenerAdapter;
import com.qq.e.comm.plugin.downloader.DownloadError;
import com.qq.e.comm.plugin.report.FilterParam;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.media.preload.PreloadResource;
import com.qq.e.comm.plugin.media.preload.ResourceCacheManager;
import com.qq.ads.comm.plugin.util.BitmapLoader;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FileCache {

    /**
     * Volatile so that double-checked locking in getInstance never exposes a partly constructed
     * instance to another thread.
     */
    private static volatile FileCache instance;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static FileCache getInstance() {
        if (instance == null) {
            synchronized (FileCache.class) {
                if (instance == null) {
                    instance = new FileCache();
                }
            }
        }
        return instance;
    }

    private static final String TAG = "l";

    /**
     * Extension sets parsed from config. Null means not yet loaded; once assigned they are never
     * replaced.
     */
    private volatile Set<String> exactCacheUrls;
    private volatile Set<String> exactDownloadUrls;

    /**
     * Host-plus-path prefixes that force a URI to be served from the image cache, matched in
     * isPrefixCached.
     */
    private volatile Set<String> prefixCacheUrls;

    /**
     * Flags are null until first read, then true only when the config int equals 1; a missing key
     * reads as 0, so the flag is false.
     */
    private volatile Boolean retryOnCacheMiss;
    private volatile Boolean preferNetworkFallback;
    private volatile Boolean fileSystemEnabled;

    private volatile Set<String> prefixDownloadUrls;

    /**
     * Image cache directory used by getCacheFile and preload; set once by ensureCacheDir.
     */
    private File cacheDir;

    /**
     * Directory that downloadToCache writes into and getTempFile reads from.
     */
    private File tempDir;
    private volatile Boolean cacheEnabled;

    /**
     * cacheDir is still null here, so ensureCacheDir resolves it from CacheFileUtil and creates it
     * if needed.
     */
    private FileCache() {
        this.cacheDir = ensureCacheDir();
        this.tempDir = CacheFileUtil.getOfflineCacheDir();
    }

    private File getCacheFile(String url) {
        return findCachedFile(url, cacheDir);
    }

    /**
     * Both directories use the same name mapping, so a URL maps to the same file name in either
     * one. A zero-length file counts as a miss and is deleted so that a later download can write
     * it again; a delete failure is only logged and the method still returns null.
     */
    private File findCachedFile(String url, File dir) {
        File cachedFile = new File(dir, CacheFileUtil.toSafeFileName(url));
        if (cachedFile.exists()) {
            if (cachedFile.length() > 0) {
                return cachedFile;
            }
            // empty files are treated as invalid cache entries
            try {
                //noinspection ResultOfMethodCallIgnored
                cachedFile.delete();
            } catch (Exception e) {
                Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{59609, 190, 188, 173, 159, 176, 181, 188, 142, 176, 173, 177, 140, 171, 181, 249}), e);
            }
        }
        return null;
    }

    /**
     * Same as openStream, with network fallback on a miss always allowed.
     */
    private FileInputStream openCachedStream(String url, StringUtil.Source cacheSource) {
        return openStream(url, cacheSource, true);
    }

    /**
     * IMAGE reads the image cache; any other source reads the temp directory. A hit is reported as
     * 1 and a miss as -1. An AVIF image that is found still returns null rather than a stream. On
     * a miss with fallback, a download starts when the source is IMAGE and the retry flag is on,
     * or whenever the prefer-network flag is on. Example: source IMAGE, retry off, prefer on leads
     * to downloadAndOpen, which uses preload.
     */
    private FileInputStream openStream(String url, StringUtil.Source source, boolean withFallback) {
        File file = source == StringUtil.Source.IMAGE ? getCacheFile(url) : getTempFile(url);
        if (file != null) {
            reportCacheHit(source, 1);
            try {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{51246, 73, 75, 90, 14, 92, 75, 93, 94, 65, 64, 93, 75, 14, 72, 92, 65, 67, 14, 77, 79, 77, 70, 75, 20, 14}) + url);
                if (source == StringUtil.Source.IMAGE && BitmapLoader.isAvif(file)) {
                    return null;
                }
                return new FileInputStream(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            reportCacheHit(source, -1);
            if (withFallback) {
                if (source == StringUtil.Source.IMAGE && isRetryOnCacheMiss()) {
                    return downloadAndOpen(url, source);
                } else if (isPreferNetworkFallback()) {
                    return downloadAndOpen(url, source);
                }
            }
        }
        return null;
    }


    /**
     * The file's presence decides the outcome, and the callback runs before the report is sent. A
     * missing file reports size -1 and passes error code 1 << 15, which is 32768. Example: a
     * 5,000-byte file reports 5000 >> 10 = 4.
     */
    private void reportDownloadResult(int eventId, File file, long duration, DownloadCallback callback) {
        FilterParam filterParam = new FilterParam(eventId);
        filterParam.setLong(duration);
        if (file.exists()) {
            // file size in KB
            filterParam.setInt((int) (file.length() >> 10));
            if (callback != null) {
                callback.onSuccess(file);
            }
        } else {
            filterParam.setInt(-1);
            if (callback != null) {
                callback.onError(new Exception(decrypt_string.decrypt(new int[]{24681, 67054, 77471, 77412, 80689, 79681})), 1 << 15);
            }
        }
        ReportManager.report(filterParam);
    }

    /**
     * The event id shows which cache was consulted: 1110108 for the image cache, 1110104 for the
     * temp directory.
     */
    private void reportCacheHit(StringUtil.Source source, int cached) {
        int eventId = source == StringUtil.Source.IMAGE ? 1110108 : 1110104;
        ReportManager.report(eventId, null, cached, null);
    }

    /**
     * The error code is the report's int value and is also forwarded unchanged to the callback.
     */
    private void reportDownloadError(String url, DownloadCallback callback, Exception e, int code) {
        ReportExtras params = new ReportExtras();
        params.put(decrypt_string.decrypt(new int[]{53848, 45, 42, 52}), url);
        String message = e.getMessage();
        params.put(decrypt_string.decrypt(new int[]{22301, 112, 110, 122}), message);
        ReportManager.report(1110106, null, code, params);
        if (callback != null) {
            callback.onError(e, code);
        }
    }

    /**
     * step records which path was tried, 1 for preload and 2 for downloadToCache, and is reported
     * with event 1110107 when no file arrives. Either callback releases the single-count latch.
     * FileHolder lets the anonymous callback hand the file back, because captured locals must be
     * effectively final.
     */
    private FileInputStream downloadAndOpen(String url, StringUtil.Source cacheSource) {
        int step = 1;
        CountDownLatch latch = new CountDownLatch(1);
        FileInputStream inputStream = null;
        FileHolder fileHolder = new FileHolder();
        DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                fileHolder.file = file;
                latch.countDown();
            }

            @Override
            public void onError(Exception e, int code) {
                latch.countDown();
                Logger2.log(TAG, e.getMessage());
            }
        };
        if (cacheSource == StringUtil.Source.IMAGE) {
            preload(url, callback);
        } else {
            step = 2;
            downloadToCache(url, callback);
        }
        try {
            long begin = System.currentTimeMillis();
            // wait up to 3 seconds for the download to finish
            latch.await(3, TimeUnit.SECONDS);
            // The await result is not checked. A timeout and an error both leave fileHolder.file
            // null and take the warning branch, which returns null.
            if (fileHolder.file != null) {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{16104, 140, 135, 159, 134, 132, 135, 137, 140, 200, 139, 135, 133, 152, 132, 141, 156, 141, 140, 196, 200, 156, 129, 133, 141, 200, 213, 200}) + (System.currentTimeMillis() - begin));
                try {
                    inputStream = new FileInputStream(fileHolder.file);
                } catch (FileNotFoundException ignored) {
                }
            } else {
                Logger2.warn(TAG, decrypt_string.decrypt(new int[]{29822, 26, 17, 9, 16, 18, 17, 31, 26, 94, 42, 23, 19, 27, 17, 11, 10, 59, 6, 29, 27, 14, 10, 23, 17, 16, 82, 94, 11, 12, 18, 94, 67, 94}) + url);
                ReportManager.report(1110107, null, step, null);
            }
        } catch (InterruptedException e) {
            Logger2.logWithThrowable(TAG, decrypt_string.decrypt(new int[]{31575, 51, 56, 32, 57, 59, 56, 54, 51, 119, 30, 57, 35, 50, 37, 37, 34, 39, 35, 50, 51, 18, 47, 52, 50, 39, 35, 62, 56, 57, 123, 119, 34, 37, 59, 119, 106, 119}) + url, e);
        }
        return inputStream;
    }

    /**
     * Reuses cacheDir when already set. The mkdirs result is ignored, so a directory that cannot
     * be created simply leads to lookups that find nothing.
     */
    private File ensureCacheDir() {
        if (cacheDir == null) {
            cacheDir = CacheFileUtil.getCacheDirectory();
        }
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
        return cacheDir;
    }


    /**
     * Used for URIs without an extension: it looks only in the image cache, never downloads, and
     * logs whether a stream was found.
     */
    private FileInputStream openFallbackStream(String url) {
        FileInputStream inputStream = openStream(url, StringUtil.Source.IMAGE, false);
        Object[] objects = new Object[]{inputStream != null ? decrypt_string.decrypt(new int[]{47124, 103, 97, 119, 119, 113, 103, 103}) : decrypt_string.decrypt(new int[]{51401, 175, 168, 160, 165}), url};
        Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{31020, 88, 94, 85, 107, 73, 88, 106, 69, 64, 73, 101, 66, 92, 89, 88, 127, 88, 94, 73, 77, 65, 22, 12, 9, 95, 0, 12, 89, 94, 64, 12, 17, 12, 9, 95}), objects);
        return inputStream;
    }

    private boolean isPrefixCached(Uri uri) {
        Set<String> prefixCacheUrls = getPrefixCacheUrls();
        int size = prefixCacheUrls.size();
        if (size <= 0) {
            return false;
        }
        Iterator<String> iterator = prefixCacheUrls.iterator();
        String host = uri.getHost();
        String replace = host + uri.getPath();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (replace.startsWith(next)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty config value yields an empty set, so isPrefixCached answers false without
     * iterating.
     */
    private Set<String> getPrefixCacheUrls() {
        if (prefixCacheUrls == null) {
            synchronized (this) {
                if (prefixCacheUrls == null) {
                    ConfigManager dataCache = PluginManager.getInstance().getDataCache();
                    String stringWithDefault = dataCache.getStringWithDefault(decrypt_string.decrypt(new int[]{17803, 252, 226, 230, 236, 254, 251}), decrypt_string.decrypt(new int[]{34965}));
                    if (TextUtils.isEmpty(stringWithDefault)) {
                        prefixCacheUrls = new HashSet<>();
                    } else {
                        List<String> list = Arrays.asList(TextUtils.split(stringWithDefault, decrypt_string.decrypt(new int[]{11345, 125})));
                        prefixCacheUrls = new HashSet<>(list);
                    }
                }
            }
        }
        return prefixCacheUrls;
    }

    /**
     * There is no empty check here, but TextUtils.split returns an empty array for an empty
     * string, so an empty value still gives an empty set.
     */
    private Set<String> getPrefixDownloadUrls() {
        if (prefixDownloadUrls == null) {
            synchronized (this) {
                if (prefixDownloadUrls == null) {
                    ConfigManager dataCache = PluginManager.getInstance().getDataCache();
                    String stringWithDefault = dataCache.getStringWithDefault(decrypt_string.decrypt(new int[]{60040, 255, 253, 248, 234, 228}), decrypt_string.decrypt(new int[]{52079, 30, 21, 28, 65, 8, 11, 27, 6, 2, 8, 65, 12, 0, 2, 64, 26, 1, 6, 0, 1, 64, 29, 10, 28, 64, 26, 1, 6, 0, 1, 48, 28, 6, 27, 10, 64, 31, 14, 8, 10, 64, 46, 33, 57, 6, 11, 10, 0, 42, 1, 11, 12, 14, 29, 11, 64}));
                    List<String> list = Arrays.asList(TextUtils.split(stringWithDefault, decrypt_string.decrypt(new int[]{14108, 48})));
                    prefixDownloadUrls = new HashSet<>(list);
                }
            }
        }
        return prefixDownloadUrls;
    }

    /**
     * Controls whether an image-cache miss in openStream falls back to a blocking download.
     */
    private boolean isRetryOnCacheMiss() {
        if (retryOnCacheMiss == null) {
            synchronized (this) {
                if (retryOnCacheMiss == null) {
                    ConfigManager dataCache = PluginManager.getInstance().getDataCache();
                    retryOnCacheMiss = dataCache.getInt(decrypt_string.decrypt(new int[]{12742, 177, 163, 164, 153, 182, 180, 169, 190, 191, 153, 175, 171, 161, 153, 165, 167, 165, 174, 163}), 0) == 1;
                }
            }
        }
        return retryOnCacheMiss;
    }

    /**
     * When true, a miss for any source falls back to a blocking download, even if the retry flag
     * is off.
     */
    private boolean isPreferNetworkFallback() {
        if (preferNetworkFallback == null) {
            synchronized (this) {
                if (preferNetworkFallback == null) {
                    ConfigManager dataCache = PluginManager.getInstance().getDataCache();
                    preferNetworkFallback = dataCache.getInt(decrypt_string.decrypt(new int[]{55864, 79, 93, 90, 103, 72, 74, 87, 64, 65, 103, 74, 93, 75, 103, 91, 89, 91, 80, 93}), 0) == 1;
                }
            }
        }
        return preferNetworkFallback;
    }

    /**
     * Only decides whether getCachedStream reports unmatched extensions; it does not change what
     * is served.
     */
    private boolean isFileSystemEnabled() {
        if (fileSystemEnabled == null) {
            synchronized (this) {
                if (fileSystemEnabled == null) {
                    ConfigManager dataCache = PluginManager.getInstance().getDataCache();
                    fileSystemEnabled = dataCache.getInt(decrypt_string.decrypt(new int[]{37516, 251, 233, 238, 211, 252, 254, 227, 244, 245, 211, 226, 227, 248, 211, 228, 229, 248, 211, 233, 250, 233, 226, 248}), 0) == 1;
                }
            }
        }
        return fileSystemEnabled;
    }

    /**
     * Returns null for an empty URL or for a non-empty extension outside both sets. Otherwise it
     * returns a pair whose stream may be null. The image-cache check runs first and forces kind to
     * IMAGE even if getSource said otherwise. Download extensions keep the kind derived from the
     * extension, which picks the temp directory unless that kind is IMAGE. A URI with no extension
     * falls to openFallbackStream with the kind getSource gave for an empty extension.
     */
    public Pair<FileInputStream, StringUtil.Source> getCachedStream(Uri uri) {
        String url = uri.toString();
        if (TextUtils.isEmpty(url)) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{52007, 82, 85, 75, 7, 26, 26, 7, 73, 82, 75, 75, 7, 72, 85, 7, 66, 74, 87, 83, 94}));
            return null;
        }
        String extension = StringUtil.getExtension(uri);
        StringUtil.Source kind = StringUtil.getSource(extension);
        FileInputStream stream;
        if (getExactCacheUrls().contains(extension) || isPrefixCached(uri)) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{36736, 240, 242, 239, 248, 249, 160, 233, 237, 225, 231, 229, 186, 160}) + url);
            stream = openCachedStream(url, StringUtil.Source.IMAGE);
            kind = StringUtil.Source.IMAGE;
        } else if (getExactDownloadUrls().contains(extension)) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{51159, 167, 165, 184, 175, 174, 247, 165, 178, 164, 184, 162, 165, 180, 178, 237, 247}) + url);
            stream = openCachedStream(url, kind);
        } else {
            // A non-empty extension matching neither set is not served here. Event 1110105 is
            // reported only when the file-system flag is on.
            if (!TextUtils.isEmpty(extension)) {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{42386, 226, 224, 253, 234, 235, 178, 244, 243, 251, 254, 168, 178}) + url);
                if (isFileSystemEnabled()) {
                    ReportEvent event = new ReportEvent(1110105);
                    event.setParams(new ReportExtras().put(decrypt_string.decrypt(new int[]{47829, 160, 167, 185}), url));
                    ReportManager.report(event);
                }
                return null;
            }
            stream = openFallbackStream(url);
        }

        return new Pair<>(stream, kind);
    }

    /**
     * When a file of that name already exists in the cache directory, even an empty one, nothing
     * is loaded and the callback is never invoked. Otherwise, a load whose result is not a success
     * reports 9130005, and reportDownloadResult then decides success or error by whether the
     * result file exists. onFailed reports the loader's error code instead.
     */
    public void preload(String imageUrl, final DownloadCallback callback) {
        if (TextUtils.isEmpty(imageUrl)) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{9266, 86, 93, 69, 92, 94, 93, 83, 86, 123, 95, 83, 85, 87, 18, 71, 64, 94, 18, 91, 65, 18, 87, 95, 66, 70, 75, 18, 93, 64, 18, 92, 71, 94, 94}));
        } else {
            File cacheDir = ensureCacheDir();
            String fileName = CacheFileUtil.toSafeFileName(imageUrl);
            File file = new File(cacheDir, fileName);
            if (file.exists()) {
                String msg = imageUrl + decrypt_string.decrypt(new int[]{21661, 167, 189, 69476, 68105, 74265, 78106, 72299, 78769, 66477, 67951, 69573, 66485});
                Logger2.log(TAG, msg);
            } else {
                final long startTime = System.currentTimeMillis();
                ImageLoader.getInstance().load(imageUrl, new ImageCallback() {
                    @Override
                    public void onLoaded(String url, ImageView view, ImageLoadResult result) {
                        if (!result.isSuccess()) {
                            ReportManager.report(9130005, null, 1);
                        }
                        FileCache.this.reportDownloadResult(2060001, result.getFile(), System.currentTimeMillis() - startTime, callback);
                    }

                    @Override
                    public void onFailed(String url, int errorCode, Exception e) {
                        FileCache.this.reportDownloadError(url, callback, e, errorCode);
                    }
                });
            }
        }
    }

    /**
     * Null for an empty URL. Otherwise it returns the non-empty file in tempDir, or null after
     * deleting an empty one.
     */
    public File getTempFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return findCachedFile(url, tempDir);
    }

    /**
     * Writes into tempDir under the same safe name that getTempFile looks up, with resume and
     * unzip both off, so the stored file is the raw response. Completion goes through
     * reportDownloadResult with event 2060003. Errors forward the DownloadError code.
     */
    public void downloadToCache(final String url, final DownloadCallback callback) {
        PreloadResource config = new PreloadResource.DownloadConfigBuilder().dir(tempDir).fileName(CacheFileUtil.toSafeFileName(url)).allowResume(false).url(url).setUnzip(false).build();
        ResourceCacheManager.getInstance().preload(config, new DownloadListenerAdapter() {
            @Override
            public void onError(DownloadError error) {
                Logger2.warn(TAG, decrypt_string.decrypt(new int[]{36191, 59, 48, 40, 49, 51, 48, 62, 59, 127, 57, 62, 54, 51, 115, 127, 42, 45, 51, 127, 98, 127}) + url + decrypt_string.decrypt(new int[]{36096, 32, 44, 101, 114, 114, 111, 114, 67, 111, 100, 101, 58}) + error.getCode() + decrypt_string.decrypt(new int[]{63304, 100, 104, 45, 58, 58, 39, 58, 5, 59, 47, 114}) + error.getMessage());
                FileCache.this.reportDownloadError(url, callback, error, error.getCode());
            }

            @Override
            public void onComplete(File file, long duration) {
                Logger2.log(TAG, decrypt_string.decrypt(new int[]{38401, 101, 110, 118, 111, 109, 110, 96, 101, 33, 114, 116, 98, 98, 100, 114, 114, 45, 33, 116, 115, 109, 60}) + url + decrypt_string.decrypt(new int[]{3228, 176, 188, 232, 245, 241, 249, 188, 161, 188}) + duration);
                FileCache.this.reportDownloadResult(2060003, file, duration, callback);
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onError(new Exception(decrypt_string.decrypt(new int[]{20637, 73366, 122848, 120886, 66379, 81173})), 1 << 6);
                }
            }
        });
    }

    /**
     * Same lazy config read as the other flags; nothing in this class consults it.
     */
    public boolean isCacheEnabled() {
        if (cacheEnabled == null) {
            synchronized (this) {
                if (cacheEnabled == null) {
                    ConfigManager dataCache = PluginManager.getInstance().getDataCache();
                    cacheEnabled = dataCache.getInt(decrypt_string.decrypt(new int[]{27229, 42, 56, 63, 2, 45, 47, 50, 37, 36}), 0) == 1;
                }
            }
        }
        return cacheEnabled;
    }

    /**
     * Same host-plus-path startsWith rule as isPrefixCached, but against the download prefix set
     * loaded with a non-empty default.
     */
    public boolean isPrefixDownloadUrl(Uri uri) {
        Set<String> prefixDownloadUrls = getPrefixDownloadUrls();
        int size = prefixDownloadUrls.size();
        if (size <= 0) {
            return false;
        }
        Iterator<String> iterator = prefixDownloadUrls.iterator();
        String host = uri.getHost();
        String replace = host + uri.getPath();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (replace.startsWith(next)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses getString with no default. A missing or empty value falls back to a built-in list,
     * split on a one-character separator. Entries are compared with StringUtil.getExtension
     * output, so they must match its form exactly.
     */
    public Set<String> getExactCacheUrls() {
        if (exactCacheUrls == null) {
            synchronized (this) {
                if (exactCacheUrls == null) {
                    ConfigManager dataCache = PluginManager.getInstance().getDataCache();
                    String stringWithDefault = dataCache.getString(decrypt_string.decrypt(new int[]{29584, 231, 245, 242, 207, 224, 226, 255, 232, 233, 207, 249, 253, 247, 207, 227, 229, 246, 246, 249, 232}));
                    if (TextUtils.isEmpty(stringWithDefault)) {
                        stringWithDefault = decrypt_string.decrypt(new int[]{61998, 68, 94, 73, 2, 68, 94, 75, 73, 2, 94, 64, 73});
                    }
                    List<String> list = Arrays.asList(TextUtils.split(stringWithDefault, decrypt_string.decrypt(new int[]{58841, 245})));
                    exactCacheUrls = new HashSet<>(list);
                }
            }
        }
        return exactCacheUrls;
    }

    /**
     * Built like getExactCacheUrls. A match in getCachedStream serves from the directory chosen by
     * the extension's own kind.
     */
    public Set<String> getExactDownloadUrls() {
        if (exactDownloadUrls == null) {
            synchronized (this) {
                if (exactDownloadUrls == null) {
                    ConfigManager dataCache = PluginManager.getInstance().getDataCache();
                    String stringWithDefault = dataCache.getString(decrypt_string.decrypt(new int[]{50355, 196, 214, 209, 236, 195, 193, 220, 203, 202, 236, 193, 214, 192, 236, 192, 198, 213, 213, 218, 203}));
                    if (TextUtils.isEmpty(stringWithDefault)) {
                        stringWithDefault = decrypt_string.decrypt(new int[]{36117, 125, 97, 120, 121, 57, 127, 102, 57, 118, 102, 102});
                    }
                    List<String> list = Arrays.asList(TextUtils.split(stringWithDefault, decrypt_string.decrypt(new int[]{4356, 40})));
                    exactDownloadUrls = new HashSet<>(list);
                }
            }
        }
        return exactDownloadUrls;
    }

    /**
     * The int in onError is an error code: the loader's or DownloadError's code, 32768 when the
     * file is missing after completion, or 64 on cancel.
     */
    public interface DownloadCallback {
        void onSuccess(File file);

        void onError(Exception e, int i);
    }

    /**
     * Mutable box that carries the downloaded file out of the callback in downloadAndOpen.
     */
    private static final class FileHolder {

        File file;
    }
}
