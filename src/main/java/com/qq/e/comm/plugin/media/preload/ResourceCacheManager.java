/*
 * Singleton that schedules preload downloads and keeps what they produce. preload hashes the
 * config key. If a CacheTask is already registered under that hash, preload merges the request
 * into it: it may raise the task's ratio and it replaces the callback. Otherwise preload creates,
 * registers and submits a new task, to a single-thread executor for immediate requests or to a
 * shared pool otherwise. Each task reports its target file through putCachedFile and unregisters
 * itself through removeTask when run ends. One CallbackWrapper per request forwards events and
 * fills the shared completedKeys list and cacheInfos map, which isPreloaded and getCacheInfo read.
 */
package com.qq.e.comm.plugin.media.preload;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.downloader.DownloadConfig;
import com.qq.e.comm.plugin.downloader.DownloadError;
import com.qq.e.comm.plugin.downloader.DownloadListener;
import com.qq.e.comm.plugin.downloader.ResumableListener;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 物料预下载
 */
public class ResourceCacheManager implements CacheTask.OnTaskFinishedListener {

    // 缓存的文件，Key：素材URL，Value：文件
    private final Map<String, File> cachedFiles = new ConcurrentHashMap<>();

    /**
     * Shared with every CallbackWrapper. An entry is removed here by URL before a new task starts,
     * and the wrapper adds its config key when a download completes.
     */
    private final List<String> completedKeys = new CopyOnWriteArrayList<>();

    // 物料的缓存信息
    private final Map<String, Pair<String, Long>> cacheInfos = new ConcurrentHashMap<>();

    /**
     * Single-thread executor for immediate tasks, so those tasks run one at a time in the order
     * they were submitted.
     */
    private final ExecutorService executor;
    /**
     * Tasks by hashed key, held from registration in preload until the task's run calls
     * removeTask. Both queued and running tasks are present.
     */
    private final Map<String, CacheTask> cacheTasks = new ConcurrentHashMap<>();

    // 预加载网络请求的参数
    private final DownloadConfig cacheClient;
    /**
     * Same thread pool and 10-second timeouts as cacheClient, but with caching turned off. preload
     * picks one of the two from config.isCacheEnabled().
     */
    private final DownloadConfig plainClient;

    private static volatile ResourceCacheManager instance;

    /**
     * Double-checked locking. The unsynchronized read skips the lock once the instance exists. The
     * second check inside the lock stops two threads from each building an instance. The volatile
     * field makes the finished object visible to other threads.
     */
    public static ResourceCacheManager getInstance() {
        if (instance == null) {
            synchronized (ResourceCacheManager.class) {
                if (instance == null) {
                    instance = new ResourceCacheManager();
                }
            }
        }
        return instance;
    }

    private ResourceCacheManager() {
        // Fifteen threads shared by both DownloadConfigs for the transfers themselves. These are
        // separate from the executors that run CacheTask.run.
        ExecutorService executorService = Executors.newFixedThreadPool(15, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, decrypt_string.decrypt(new int[]{51436, 171, 168, 184, 179, 168, 163, 187, 162, 160, 163, 173,
                        168, 179, 184, 164, 190, 169, 173, 168}));
            }
        });
        cacheClient = new DownloadConfig.Builder()
                .executor(executorService)
                .connectTimeout(10 * 1000)
                .readTimeout(10 * 1000).build();
        plainClient = new DownloadConfig.Builder()
                .executor(executorService)
                .connectTimeout(10 * 1000)
                .readTimeout(10 * 1000)
                .setCacheEnabled(false).build();

        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, decrypt_string.decrypt(new int[]{4422, 1, 2, 18, 25, 2, 9, 17, 8, 10, 9, 7, 2, 25, 18, 14, 20,
                        3, 7, 2}));
            }
        });
    }

    private void checkParams(PreloadInfo taskConfig) throws IllegalArgumentException {

    }

    /**
     * Immediate tasks go to the single-thread executor; all others go to
     * ThreadPools.sharedCachedPool.
     */
    private void submitTask(CacheTask task, boolean immediately) {
        if (immediately) {
            executor.submit(task);
        } else {
            ThreadPools.sharedCachedPool.submit(task);
        }
    }

    /**
     * The key is the decimal form of String.hashCode, so two different keys with the same hash
     * share one registry slot. A null key throws NullPointerException.
     */
    private String hashKey(String key) {
        return String.valueOf(Objects.requireNonNull(key, decrypt_string.decrypt(new int[]{56085, 65, 116, 114, 53, 118, 116, 123, 50, 97, 53, 119, 112, 53, 123,
                96, 121, 121, 52})).hashCode());
    }

    /**
     * An empty URL is reported through onError with code 4 and nothing is scheduled. A null
     * listener then gets no signal at all.
     */
    public void preload(PreloadInfo config, final DownloadListener downloadListener) {
        checkParams(config);
        if (TextUtils.isEmpty(config.getUrl())) {
            if (downloadListener != null) {
                downloadListener.onError(new DownloadError(4, decrypt_string.decrypt(new int[]{22016, 85, 114, 108, 73, 115, 69, 109, 112, 116, 121})));
            }
            return;
        }
        // Ratios below 1 are reported as a whole percent, for example 0.5 becomes 50. The int cast
        // drops any fraction of a percent.
        if (config.getRatio() < 1) {
            ReportManager.report(1400011, config.getReportInfo(), (int) (config.getRatio() * 100));
        }
        final CallbackWrapper callbackWrapper = new CallbackWrapper(downloadListener, completedKeys, cacheInfos, config);
        final String key = hashKey(config.getKey());
        CacheTask currentTask = cacheTasks.get(key);
        // A registered task, queued or running, takes the new ratio and listener.
        if (currentTask != null) { // 正在下载，则更新任务回调
            // The ratio is compared with the one the task was created with. A request that is not
            // higher leaves the task's ratio untouched.
            if (config.getRatio() > currentTask.getInfo().getRatio()) {
                currentTask.setScore(config.getRatio());
            }
            // The new wrapper replaces the previous one, so the earlier caller's listener stops
            // receiving events from this task.
            currentTask.setCallback(callbackWrapper);
            if (currentTask.isRunning()) {
                Logger2.log(decrypt_string.decrypt(new int[]{14830, 186, 143, 157, 133, 206, 134, 143, 157, 206, 140, 139, 139,
                        128, 206, 157, 154, 143, 156, 154, 139, 138, 207}));
            } else {
                Logger2.log(decrypt_string.decrypt(new int[]{54314, 110, 69, 93, 68, 70, 69, 75, 78, 79, 88, 10, 67, 68, 89,
                        94, 75, 68, 73, 79, 10, 93, 67, 94, 66, 10, 89, 75, 71, 79, 10, 94, 75, 77, 10, 66, 75, 89, 10,
                        68, 69, 94, 10, 72, 79, 79, 68, 10, 78, 79, 89, 94, 88, 69, 83, 79, 78, 11}));
            }
            // No second task is created for a key that is already registered, whether that task is
            // queued or running.
            return;
        }
        // The chosen config decides whether this download uses caching.
        final DownloadConfig client = config.isCacheEnabled() ? cacheClient : plainClient;
        CacheTask task = new CacheTask(key, config, callbackWrapper, client);
        task.setTaskFinishedListener(this);
        task.setFileListener(new CacheTask.OnFileCachedListener() {
            @Override
            public void onFileCached(File file) {
                // cachedFiles is keyed by the raw URL, not by the hashed key used for cacheTasks.
                putCachedFile(config.getUrl(), file);
            }
        });
        // Registered before submission, so a later preload with the same key finds the task even
        // while it is still waiting in a queue.
        cacheTasks.put(key, task);
        // Drops a completion entry matching this URL before the new task runs, so isPreloaded for
        // that URL is false until a completion adds it back.
        if (completedKeys.contains(config.getUrl())) {
            completedKeys.remove(config.getUrl());
        }
        submitTask(task, config.isImmediate());
    }

    @Override
    public void removeTask(String key) {
        // Called by CacheTask.run on its worker thread after its last download pass.
        cacheTasks.remove(key);
    }

    void putCachedFile(String url, File file) {
        cachedFiles.put(url, file);
    }

    public Pair<String, Long> getCacheInfo(String key) {
        return cacheInfos.get(key);
    }

    public File getCachedFile(String url) {
        return cachedFiles.get(url);
    }

    public boolean isPreloaded(String url) {
        return completedKeys.contains(url);
    }

    /**
     * The URL is hashed the same way preload hashes the config key, so a task is found only when
     * that key equals this URL. Tasks still in a queue return false.
     */
    public boolean isDownloading(String url) {
        String key = hashKey(url);
        CacheTask task = cacheTasks.get(key);
        return task != null && task.isRunning();
    }

    /**
     * Forwards events to an optional listener, which may be null. It also records completions and
     * resume info in the manager's shared collections.
     */
    static class CallbackWrapper implements DownloadListener, ResumableListener {

        private final List<String> completedKeys;
        private final DownloadListener listener;
        /**
         * The unhashed config key. onComplete adds it to completedKeys, and onContentInfo stores
         * resume info under it.
         */
        private final String key;
        private final Map<String, Pair<String, Long>> cacheInfos;

        CallbackWrapper(DownloadListener callback,
                        List<String> completedKeys,
                        Map<String, Pair<String, Long>> cacheInfos,
                        PreloadInfo config) {
            this.listener = callback;
            this.completedKeys = completedKeys;
            this.cacheInfos = cacheInfos;
            this.key = config.getKey();
        }

        @Override
        public void onStart() {
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        public void onProgress(long l, long l2, int i) {
            if (listener != null) {
                listener.onProgress(l, l2, i);
            }
        }

        @Override
        public void onConnected(long offset, boolean intermediate) {
            if (listener != null) {
                listener.onConnected(offset, intermediate);
            }
        }

        @Override
        public void onError(DownloadError downloadError) {
            if (listener != null) {
                listener.onError(downloadError);
            }
        }

        @Override
        public void onComplete(File file, long l) {
            if (listener != null) {
                listener.onComplete(file, l);
            }
            // Added after forwarding, even when no listener is set. onError adds nothing.
            completedKeys.add(key);
        }

        @Override
        public void onContentInfo(String path, long contentLength) {
            // Not forwarded to the listener. The entry is stored even without a listener and
            // replaces earlier info for the same key.
            cacheInfos.put(key, new Pair<>(path, contentLength));
        }

        @Override
        public void onPause(boolean started) {
            if (listener != null) {
                listener.onPause(started);
            }
        }

        @Override
        public void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
