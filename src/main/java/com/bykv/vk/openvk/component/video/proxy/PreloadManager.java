/*
 * Schedules background downloads that fill one of two file caches ahead of playback, keyed by a
 * hash of the URL unless the caller passes a ready key. preloadWithExtras returns early when the
 * cached file already reaches the wanted size, when the local proxy server already has a
 * connection for that key, or when the key is already queued. Otherwise it records a
 * CacheDownloadTask in the per-type map and hands it to a small thread pool. switchNamespace and
 * the cancel methods share that map under its lock; depending on CacheConfig.retryCount, setting a
 * namespace cancels tasks and may park their requests until the namespace is cleared to null.
 * Finished tasks drop out of the map through removeListener.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.bykv.vk.openvk.component.video.api.log.HashUtils;
import com.bykv.vk.openvk.component.video.net.util.VideoNetUtils;
import com.bykv.vk.openvk.component.video.cache.CacheTypeUtil;
import com.bykv.vk.openvk.component.video.cache.VideoCache;
import com.bykv.vk.openvk.component.video.cache.disk.DirectoryCache;
import com.bykv.vk.openvk.component.video.cache.disk.FileCache;
import com.bykv.vk.openvk.component.video.cache.disk.LruDiskCache;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.pool.NamedThreadPoolExecutor;
import com.common.decrypt_string;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PreloadManager {

    private static volatile PreloadManager instance;
    private volatile PreloadCache primaryCache;
    private volatile PreloadCache secondaryCache;
    private volatile DirectoryCache lbCache;
    private volatile LruDiskCache diskCache;
    private volatile VideoCache preloadConfig;
    /**
     * Fallback minimum byte count for a preload whose minSize is zero or negative: 160 * 1024 =
     * 163840 bytes.
     */
    private volatile int defaultSize = 160 * 1024;
    /**
     * Written by switchNamespace and read by preloadWithExtras under retryCount 1, where a preload
     * is dropped only if its cache type and key match these two values.
     */
    private volatile boolean cacheTypeFlag;
    private volatile String namespace;
    /**
     * In-flight tasks by cache key, at index 0 for the disk cache and index 1 for the lb cache
     * (see preloadWithExtras); every read and write synchronizes on this SparseArray.
     */
    private final SparseArray<Map<String, CacheDownloadTask>> requestsByType = new SparseArray<Map<String, CacheDownloadTask>>(2);
    /**
     * Requests held back while a namespace is set, guarded by their own monitor. Set membership
     * follows PreloadRequest.equals, so two requests that differ only in headers or backup urls
     * count as one.
     */
    private final HashSet<PreloadRequest> pendingRequests = new HashSet<PreloadRequest>();
    private final ExecutorService executor;
    private final TaskQueue<Runnable> taskQueue;

    private PreloadManager() {
        taskQueue = new TaskQueue<Runnable>();
        // The executor must exist before setExecutor, because TaskQueue.offer reads the pool sizes
        // and would fail on a null executor.
        executor = createExecutor(taskQueue);
        taskQueue.setExecutor((ThreadPoolExecutor) executor);
        // Both maps are created up front, so the get(0) and get(1) lookups in preloadWithExtras
        // never return null.
        requestsByType.put(0, new HashMap<String, CacheDownloadTask>());
        requestsByType.put(1, new HashMap<String, CacheDownloadTask>());
    }

    void setDiskCache(LruDiskCache cache) {
        diskCache = cache;
    }

    void setPreloadConfig(VideoCache cfg) {
        preloadConfig = cfg;
    }

    /**
     * Non-positive sizes leave the current default unchanged; the debug log still reports the
     * value passed in.
     */
    public void setDefaultSize(final int size) {
        if (size > 0) {
            defaultSize = size;
        }
        if (CacheConfig.isDebug) {
            String msg = decrypt_string.decrypt(new int[]{65397, 56, 20, 13, 37, 7, 16, 25, 26, 20, 17, 38, 28, 15, 16, 79, 85}) + size;
            Log.i(decrypt_string.decrypt(new int[]{7418, 174, 187, 189, 165, 170, 168, 181, 162, 163, 165, 170, 136, 159, 150, 149, 155, 158, 159, 136}), msg);
        }
    }

    public synchronized void onStats(final long hit, final long miss, final long written) {
    }

    PreloadCache getPrimaryCache() {
        return primaryCache;
    }

    PreloadCache getSecondaryCache() {
        return secondaryCache;
    }

    /**
     * Double-checked locking; the field is volatile, so a thread that sees a non-null instance
     * also sees its constructed state.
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

    /**
     * Stores the namespace first, so preloads that start after this line already see the new
     * value. A null namespace replays parked requests; otherwise retryCount chooses what happens
     * to tasks in flight. Any value other than 1, 2 or 3 only stores the fields.
     */
    void switchNamespace(final boolean preCacheTypeFlag, final String newNamespace) {
        namespace = newNamespace;
        cacheTypeFlag = preCacheTypeFlag;
        if (CacheConfig.isDebug) {
            Log.i(decrypt_string.decrypt(new int[]{47391, 75, 94, 88, 64, 79, 77, 80, 71, 70, 64, 79, 109, 122, 115, 112, 126, 123, 122, 109}), decrypt_string.decrypt(new int[]{45489, 194, 212, 197, 242, 196, 195, 195, 212, 223, 197, 225, 221, 208, 200, 250, 212, 200, 157, 145}) + newNamespace);
        }
        if (null == newNamespace) { // namespace cleared, retry pending requests
            HashSet<PreloadRequest> requests = null;
            // The snapshot is taken and the set cleared under the lock, and the replay runs after
            // the lock is released, so preloadWithExtras never runs with pendingRequests held.
            synchronized (pendingRequests) {
                if (!pendingRequests.isEmpty()) {
                    requests = new HashSet<PreloadRequest>(pendingRequests);
                    pendingRequests.clear();
                }
            }
            if (null != requests) { // retry pending requests
                for (PreloadRequest request : requests) {
                    // The stored minSize was already resolved against defaultSize when the request
                    // was built, so a replay keeps that size even if the default has changed
                    // since.
                    preloadWithExtras(request.isLbCache, request.keyEncoded, request.minSize, request.url, request.headers, request.urls);
                    if (CacheConfig.isDebug) {
                        Log.i(decrypt_string.decrypt(new int[]{28852, 224, 245, 243, 235, 228, 230, 251, 236, 237, 235, 228, 198, 209, 216, 219, 213, 208, 209, 198}), decrypt_string.decrypt(new int[]{40342, 229, 243, 226, 213, 227, 228, 228, 243, 248, 226, 198, 250, 247, 239, 221, 243, 239, 186, 182, 228, 243, 229, 227, 251, 243, 182, 230, 228, 243, 250, 249, 247, 242, 172, 182}) + request.url);
                    }
                }
            }
        } else switch (CacheConfig.retryCount) {
            // retryCount 3 collects every task of both types and empties both maps under the lock.
            // It cancels the tasks outside the lock, then parks their requests so a later null
            // namespace restarts them.
            case 3: {
                HashSet<CacheDownloadTask> cancelled = null;
                synchronized (requestsByType) {
                    final int other = requestsByType.size();
                    for (int i = 0; i < other; i++) {
                        final Map<String, CacheDownloadTask> requests = requestsByType.get(requestsByType.keyAt(i));
                        if (null != requests) {
                            final Collection<CacheDownloadTask> values = requests.values();
                            if (null != values && !values.isEmpty()) {
                                if (cancelled == null) {
                                    cancelled = new HashSet<CacheDownloadTask>();
                                }
                                cancelled.addAll(values);
                            }
                            // Each map is cleared even when it was empty, so both end up empty.
                            requests.clear();
                        }
                    }
                }
                if (null != cancelled && !cancelled.isEmpty()) {
                    for (CacheDownloadTask task : cancelled) {
                        task.cancel();
                        if (CacheConfig.isDebug) {
                            Log.i(decrypt_string.decrypt(new int[]{32500, 160, 181, 179, 171, 164, 166, 187, 172, 173, 171, 164, 134, 145, 152, 155, 149, 144, 145, 134}), decrypt_string.decrypt(new int[]{8600, 235, 253, 236, 219, 237, 234, 234, 253, 246, 236, 200, 244, 249, 225, 211, 253, 225, 180, 184, 251, 249, 246, 251, 253, 244, 184, 232, 234, 253, 244, 247, 249, 252, 162, 184}) + task.cacheKey);
                        }
                    }
                    // keep the cancelled requests so they can be retried later
                    synchronized (pendingRequests) {
                        for (CacheDownloadTask task : cancelled) {
                            // The tag is the PreloadRequest that preloadWithExtras attached
                            // through the builder.
                            PreloadRequest request = (PreloadRequest) task.tag;
                            if (null != request) {
                                pendingRequests.add(request);
                            }
                        }
                    }
                }
                break;
            }
            // retryCount 2 cancels every task the same way but keeps no requests, so nothing is
            // replayed later.
            case 2: {
                HashSet<CacheDownloadTask> cancelled = null;
                synchronized (requestsByType) {
                    final int other = requestsByType.size();
                    for (int i = 0; i < other; i++) {
                        final Map<String, CacheDownloadTask> requests = requestsByType.get(requestsByType.keyAt(i));
                        if (null != requests) {
                            final Collection<CacheDownloadTask> values = requests.values();
                            if (null != values && !values.isEmpty()) {
                                if (cancelled == null) {
                                    cancelled = new HashSet<CacheDownloadTask>();
                                }
                                cancelled.addAll(values);
                            }
                            requests.clear();
                        }
                    }
                }
                if (null != cancelled && !cancelled.isEmpty()) {
                    for (CacheDownloadTask task : cancelled) {
                        task.cancel();
                        if (CacheConfig.isDebug) {
                            Log.i(decrypt_string.decrypt(new int[]{32500, 160, 181, 179, 171, 164, 166, 187, 172, 173, 171, 164, 134, 145, 152, 155, 149, 144, 145, 134}), decrypt_string.decrypt(new int[]{8600, 235, 253, 236, 219, 237, 234, 234, 253, 246, 236, 200, 244, 249, 225, 211, 253, 225, 180, 184, 251, 249, 246, 251, 253, 244, 184, 232, 234, 253, 244, 247, 249, 252, 162, 184}) + task.cacheKey);
                        }
                    }
                }
                break;
            }
            // retryCount 1 treats the namespace as a cache key. For example, switchNamespace(true,
            // "k") removes and cancels only the task stored under "k" in the map for the type
            // chosen by true.
            case 1: {
                CacheDownloadTask task = null;
                synchronized (requestsByType) {
                    final Map<String, CacheDownloadTask> requests = requestsByType.get(CacheTypeUtil.getCacheType(preCacheTypeFlag));
                    if (null != requests) {
                        task = requests.remove(newNamespace);
                    }
                }
                if (null != task) {
                    task.cancel();
                }
                break;
            }
        }
    }

    public void preload(final boolean isLbCache, final boolean keyEncoded, final int minSize, final String url, final String... urls) {
        // Same as preloadWithExtras with no extra headers.
        preloadWithExtras(isLbCache, keyEncoded, minSize, url, null, urls);
    }

    public void preloadWithExtras(final boolean isLbCache, final boolean keyEncoded, final int minSize, final String url, final Map<String, String> headers, final String... urls) {
        if (CacheConfig.isDebug) {
            Log.d(decrypt_string.decrypt(new int[]{2327, 67, 86, 80, 72, 71, 69, 88, 79, 78, 72, 71, 101, 114, 123, 120, 118, 115, 114, 101}), decrypt_string.decrypt(new int[]{42998, 134, 132, 147, 154, 153, 151, 146, 214, 133, 130, 151, 132, 130, 214, 88311, 88311, 88311, 88311}));
        }
        // isLbCache chooses the target cache; with either that cache or the config still null,
        // nothing is scheduled.
        final FileCache fileCache = isLbCache ? lbCache : diskCache;
        final VideoCache config = preloadConfig;

        if (null == fileCache || null == config) {
            if (CacheConfig.isDebug) {
                Log.e(decrypt_string.decrypt(new int[]{22371, 55, 34, 36, 60, 51, 49, 44, 59, 58, 60, 51, 17, 6, 15, 12, 2, 7, 6, 17}), decrypt_string.decrypt(new int[]{15003, 248, 250, 248, 243, 254, 187, 244, 233, 187, 237, 242, 255, 254, 244, 203, 233, 244, 227, 226, 223, 217, 187, 245, 238, 247, 247, 187, 242, 245, 187, 203, 233, 254, 247, 244, 250, 255, 254, 233, 186, 186, 186}));
            }
            return;
        }

        // A preload needs a non-empty url and at least one entry in urls, which become the task's
        // backup url list.
        if (TextUtils.isEmpty(url) || null == urls || 0 >= urls.length) {
            return;
        }

        // Example: minSize 0 with the default left unchanged gives size 163840.
        final int size = minSize > 0 ? minSize : defaultSize;
        // With keyEncoded the url is already the cache key; otherwise its hash is the key.
        final String cacheKey = keyEncoded ? url : HashUtils.hash(url);

        File preCacheFile = fileCache.peekFile(cacheKey);
        // A cached file that is already big enough needs no download. Example: a 200000-byte file
        // with size 163840 returns here.
        if (preCacheFile != null && preCacheFile.length() >= size) {
            if (CacheConfig.isDebug) {
                Log.i(decrypt_string.decrypt(new int[]{49414, 82, 71, 65, 89, 86, 84, 73, 94, 95, 89, 86, 116, 99, 106, 105, 103, 98, 99, 116}), decrypt_string.decrypt(new int[]{22016, 110, 111, 32, 110, 101, 101, 100, 32, 112, 114, 101, 108, 111, 97, 100, 44, 32, 102, 105, 108, 101, 32, 115, 105, 122, 101, 58, 32}) + preCacheFile.length() + decrypt_string.decrypt(new int[]{53565, 17, 29, 83, 88, 88, 89, 29, 77, 79, 88, 81, 82, 92, 89, 29, 78, 84, 71, 88, 7, 29}) + size);
            }
            return;
        } else if (LocalProxyServer.getInstance().hasConnection(CacheTypeUtil.getCacheType(isLbCache), cacheKey)) {
            if (CacheConfig.isDebug) {
                Log.w(decrypt_string.decrypt(new int[]{42227, 167, 178, 180, 172, 163, 161, 188, 171, 170, 172, 163, 129, 150, 159, 156, 146, 151, 150, 129}), decrypt_string.decrypt(new int[]{27486, 54, 63, 45, 126, 44, 43, 48, 48, 55, 48, 57, 126, 46, 44, 49, 38, 39, 126, 42, 63, 45, 53, 114, 126, 45, 53, 55, 46, 126, 46, 44, 59, 50, 49, 63, 58, 126, 56, 49, 44, 126, 53, 59, 39, 100, 126}) + url);
            }
            return;
        }

        CacheDownloadTask task;
        synchronized (requestsByType) {
            final Map<String, CacheDownloadTask> requests = requestsByType.get(isLbCache ? 1 : 0);
            // This check and the put below sit in the same synchronized block, so two concurrent
            // calls cannot both register a task for one key.
            if (requests.containsKey(cacheKey)) { // duplicated
                return;
            }

            // The request is built before the namespace check so that retryCount 3 can park it.
            PreloadRequest request = new PreloadRequest(isLbCache, keyEncoded, size, url, headers, urls);
            final String currentNamespace = namespace;
            if (null != currentNamespace) {
                // With a namespace set, retryCount 3 parks the request and 2 drops it. Under 1 the
                // request is dropped only when both the type and the key match the namespace;
                // otherwise, and for any other value, the task is built.
                switch (CacheConfig.retryCount) {
                    case 3: {
                        synchronized (pendingRequests) {
                            pendingRequests.add(request);
                        }
                        if (CacheConfig.isDebug) {
                            Log.w(decrypt_string.decrypt(new int[]{37676, 120, 109, 107, 115, 124, 126, 99, 116, 117, 115, 124, 94, 73, 64, 67, 77, 72, 73, 94}), decrypt_string.decrypt(new int[]{64294, 69, 71, 72, 69, 67, 74, 6, 86, 84, 67, 74, 73, 71, 66, 28, 6}) + url + decrypt_string.decrypt(new int[]{1388, 64, 76, 13, 8, 8, 76, 24, 3, 76, 28, 9, 2, 8, 5, 2, 11, 76, 29, 25, 9, 25, 9}));
                        }
                        return;
                    }
                    case 2: {
                        if (CacheConfig.isDebug) {
                            Log.w(decrypt_string.decrypt(new int[]{45415, 51, 38, 32, 56, 55, 53, 40, 63, 62, 56, 55, 21, 2, 11, 8, 6, 3, 2, 21}), decrypt_string.decrypt(new int[]{40195, 96, 98, 109, 96, 102, 111, 35, 115, 113, 102, 111, 108, 98, 103, 57, 35}) + url);
                        }
                        return;
                    }
                    case 1: {
                        // break leaves the switch and goes on to build the task.
                        if (cacheTypeFlag != isLbCache || !currentNamespace.equals(cacheKey)) {
                            break;
                        }
                        if (CacheConfig.isDebug) {
                            Log.w(decrypt_string.decrypt(new int[]{59767, 35, 54, 48, 40, 39, 37, 56, 47, 46, 40, 39, 5, 18, 27, 24, 22, 19, 18, 5}), decrypt_string.decrypt(new int[]{37632, 99, 97, 110, 99, 101, 108, 32, 112, 114, 101, 108, 111, 97, 100, 58, 32}) + url + decrypt_string.decrypt(new int[]{30414, 226, 238, 167, 186, 238, 167, 189, 238, 190, 162, 175, 183, 167, 160, 169}));
                        }
                        return;
                    }
                }
            }
            // copy the non-null headers for the task
            List<ProxyRequest.HeaderItem> headerList = null;
            // Each non-null header is copied into a new HeaderItem, so the task holds its own
            // list. headerList stays null when filtering yields null.
            List<ProxyRequest.HeaderItem> filteredHeaders = VideoNetUtils.filterHeaders(VideoNetUtils.toHeaderList(headers));
            if (filteredHeaders != null) {
                headerList = new ArrayList<ProxyRequest.HeaderItem>(filteredHeaders.size());
                int headerCount = filteredHeaders.size();
                for (int i = 0; i < headerCount; i++) {
                    ProxyRequest.HeaderItem header = filteredHeaders.get(i);
                    if (header != null) {
                        headerList.add(new ProxyRequest.HeaderItem(header.key, header.value));
                    }
                }
            }
            // The request is attached as the tag so switchNamespace can park it, and
            // removeListener drops the map entry when the task finishes.
            task = new CacheDownloadTask.Builder().setNetworkClient(fileCache).setStore(config).setUrl(url).setFileName(cacheKey).setConfig(new BackupUrlList(VideoNetUtils.filterSupportedUrls(urls))).setHeaders(headerList).setMaxSize(size).setListener(removeListener).setTag(request).build();
            // The map holds the task before it is queued, so a cancel that runs in between can
            // still find it.
            requests.put(cacheKey, task);
        }
        // Submitting outside the lock keeps requestsByType free while TaskQueue.offer runs.
        executor.execute(task);
    }

    public void cancel(final String url) {
        // Targets only the disk-cache map and hashes the raw url, as preloadWithExtras does when
        // keyEncoded is false.
        cancelByKey(false, false, url);
    }

    public void cancelByKey(final boolean isLbCache, final boolean keyEncoded, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Removal and cancel run through VideoNetUtils.runOnMainThread. The key is built the same
        // way as in preloadWithExtras, so a mismatched keyEncoded flag finds nothing.
        VideoNetUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{28921, 154, 152, 151, 154, 156, 149, 217, 155, 217, 155, 217, 170})) {
            @Override
            public void run() {
                CacheDownloadTask task = null;
                synchronized (requestsByType) {
                    final Map<String, CacheDownloadTask> requests = requestsByType.get(CacheTypeUtil.getCacheType(isLbCache));
                    if (null != requests) {
                        task = requests.remove(keyEncoded ? url : HashUtils.hash(url));
                    }
                }
                if (null != task) {
                    task.cancel();
                }
            }
        });
    }

    public void cancelAll() {
        // Empties both maps and clears queued runnables under one lock, then cancels every task
        // that was in the maps. This includes tasks whose runnables were just removed from the
        // queue and will never run.
        VideoNetUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{51313, 18, 16, 31, 18, 20, 29, 48, 29, 29})) {
            @Override
            public void run() {
                final List<CacheDownloadTask> cancelledTasks = new ArrayList<CacheDownloadTask>();
                synchronized (requestsByType) {
                    final int size = requestsByType.size();
                    for (int i = 0; i < size; i++) {
                        Map<String, CacheDownloadTask> requests = requestsByType.get(requestsByType.keyAt(i));
                        if (null != requests) {
                            cancelledTasks.addAll(requests.values());
                            requests.clear();
                        }
                    }
                    // drop tasks still waiting in the queue
                    taskQueue.clear();
                }
                for (CacheDownloadTask task : cancelledTasks) {
                    task.cancel();
                    if (CacheConfig.isDebug) {
                        Log.w(decrypt_string.decrypt(new int[]{45375, 107, 126, 120, 96, 111, 109, 112, 103, 102, 96, 111, 77, 90, 83, 80, 94, 91, 90, 77}), decrypt_string.decrypt(new int[]{39372, 156, 190, 169, 160, 163, 173, 168, 152, 173, 191, 167, 246, 236}) + task + decrypt_string.decrypt(new int[]{53179, 151, 155, 216, 218, 213, 216, 222, 215, 222, 223, 154, 154, 154}));
                    }
                }
            }
        });
    }

    /**
     * Runs when a task finishes and removes its entry from the map for the task's source type.
     */
    private final CacheDownloadTask.Listener removeListener = new CacheDownloadTask.Listener() {

        @Override
        public void onFinished(CacheDownloadTask task) {
            int type = task.getSourceType();
            synchronized (requestsByType) {
                Map<String, CacheDownloadTask> requests = requestsByType.get(type);
                if (null != requests) {
                    requests.remove(task.originUrl);
                }
            }
            if (CacheConfig.isDebug) {
                Log.d(decrypt_string.decrypt(new int[]{49063, 243, 230, 224, 248, 247, 245, 232, 255, 254, 248, 247, 213, 194, 203, 200, 198, 195, 194, 213}), decrypt_string.decrypt(new int[]{56401, 48, 55, 37, 52, 35, 20, 41, 52, 50, 36, 37, 52, 125, 113, 58, 52, 40, 107, 113}) + task.originUrl);
            }
        }
    };


    private static ExecutorService createExecutor(TaskQueue<Runnable> queue) {
        // The pool cap is the CPU count clamped to 1 to 4: 8 CPUs give 4, a count of 0 gives 1.
        // The value named minThreads is passed as the maximum pool size.
        final int count = VideoNetUtils.availableCpuCount();
        final int minThreads = count < 1 ? 1 : count > 4 ? 4 : count;
        // The core size is 0, so idle threads exit after 60 seconds. Pool growth is driven by
        // TaskQueue.offer refusing tasks.
        return new NamedThreadPoolExecutor(0, minThreads, 60L, TimeUnit.SECONDS, queue, new PreloadThreadFactory(), new RejectedExecutionHandler() {

            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                try {
                    // A rejected task is put at the head of the queue instead of throwing, so it
                    // still runs once a thread is free; any error here is only printed.
                    queue.offerFirst(r);
                    if (CacheConfig.isDebug) {
                        Log.i(decrypt_string.decrypt(new int[]{22301, 73, 92, 90, 66, 77, 79, 82, 69, 68, 66, 73, 73}), decrypt_string.decrypt(new int[]{49889, 149, 128, 146, 138, 193, 147, 132, 139, 132, 130, 149, 132, 133, 193, 136, 143, 193, 145, 147, 132, 141, 142, 128, 133, 132, 147, 205, 193, 145, 148, 149, 193, 135, 136, 147, 146, 149, 192, 192, 192}));
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * Work queue that makes the pool prefer new threads over queuing. ThreadPoolExecutor adds a
     * thread only when offer fails, so offer fails while all threads are busy and the pool is
     * below its cap. Accepted tasks go to the front, so the newest preload runs first.
     */
    static final class TaskQueue<T> extends LinkedBlockingDeque<T> {

        private ThreadPoolExecutor executor;

        private TaskQueue() {
        }

        /**
         * The executor can be set once, and never to null; a second call throws
         * IllegalStateException and a null argument throws NullPointerException.
         */
        public void setExecutor(final ThreadPoolExecutor executor) {
            synchronized (this) {
                if (this.executor != null) {
                    throw new IllegalStateException(decrypt_string.decrypt(new int[]{25388, 117, 67, 89, 12, 79, 77, 66, 12, 67, 66, 64, 85, 12, 79, 77, 64, 64, 12, 95, 73, 88, 105, 84, 73, 79, 89, 88, 67, 94, 4, 5, 12, 67, 66, 79, 73, 13}));
                }
                if (executor == null) {
                    throw new NullPointerException(decrypt_string.decrypt(new int[]{43603, 54, 43, 54, 48, 38, 39, 60, 33, 115, 50, 33, 52, 38, 62, 54, 61, 39, 115, 48, 50, 61, 116, 39, 115, 49, 54, 115, 61, 38, 63, 63, 114}));
                }
                this.executor = executor;
            }
        }

        @Override
        public boolean offer(T t) {
            synchronized (this) {
                int poolSize = executor.getPoolSize();
                int active = executor.getActiveCount();
                int maximum = executor.getMaximumPoolSize();
                // Examples: poolSize 0, active 0, maximum 4 refuses, so the first task gets a
                // thread; poolSize 4, active 4, maximum 4 queues the task.
                if (active >= poolSize && poolSize < maximum) { // refuse so the executor starts a new thread
                    if (CacheConfig.isDebug) {
                        Log.i(decrypt_string.decrypt(new int[]{40273, 5, 16, 22, 14, 1, 3, 30, 9, 8, 14, 5, 5}), decrypt_string.decrypt(new int[]{667, 248, 233, 254, 250, 239, 254, 187, 245, 254, 236, 187, 235, 233, 254, 247, 244, 250, 255, 254, 233, 187, 239, 243, 233, 254, 250, 255}));
                    }
                    return false;
                }
            }
            return offerFirst(t);
        }
    }


    /**
     * The arguments of one preloadWithExtras call, kept so a parked request can be replayed
     * unchanged.
     */
    private static final class PreloadRequest {

        final boolean isLbCache;
        final boolean keyEncoded;
        final int minSize;
        final String url;
        final Map<String, String> headers;
        final String[] urls;

        PreloadRequest(boolean isLbCache, boolean keyEncoded, int minSize, String url, Map<String, String> headers, String[] urls) {
            this.isLbCache = isLbCache;
            this.keyEncoded = keyEncoded;
            this.minSize = minSize;
            this.url = url;
            this.headers = headers;
            this.urls = urls;
        }

        /**
         * Equality uses isLbCache, keyEncoded, minSize and url, and hashCode mixes the same four
         * fields; headers and urls are ignored.
         */
        @Override
        public boolean equals(final Object that) {
            if (this == that) {
                return true;
            }
            if (that == null || getClass() != that.getClass()) {
                return false;
            }

            PreloadRequest request = (PreloadRequest) that;
            if (isLbCache != request.isLbCache) {
                return false;
            }
            if (keyEncoded != request.keyEncoded) {
                return false;
            }
            if (minSize != request.minSize) {
                return false;
            }
            return url.equals(request.url);
        }

        @Override
        public int hashCode() {
            int result = (isLbCache ? 1 : 0);
            result = 31 * result + (keyEncoded ? 1 : 0);
            result = 31 * result + minSize;
            result = 31 * result + url.hashCode();
            return result;
        }
    }


}
