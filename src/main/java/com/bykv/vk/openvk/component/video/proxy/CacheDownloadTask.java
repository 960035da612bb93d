/*
 * Downloads one media resource into a cache file, resuming from the file's current length and
 * stopping at an optional byte cap. Builder checks the required inputs and creates the task. run()
 * retains the file key, drives downloadLoop(), stores the elapsed time, releases the key and
 * notifies the listener. downloadLoop() walks the backup URL list and calls downloadFile() for
 * each entry until one returns or a write or stop failure ends the loop. downloadFile() streams
 * the response into a CacheFileWriter and, when a ProxyRequest is attached, wakes threads waiting
 * on lock after each chunk; failures are kept in volatile fields that callers read after the task
 * finishes.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bykv.vk.openvk.component.video.cache.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.VideoCache;
import com.bykv.vk.openvk.component.video.cache.disk.FileCache;
import com.bykv.vk.openvk.component.video.cache.proxy.error.DownloadException;
import com.bykv.vk.openvk.component.video.cache.proxy.error.ResponseException;
import com.bykv.vk.openvk.component.video.cache.proxy.error.StopException;
import com.bykv.vk.openvk.component.video.source.request.BaseResponse;
import com.bykv.vk.openvk.component.video.net.util.VideoNetUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;

/**
 * 表示一个视频缓存下载任务
 */
class CacheDownloadTask extends BaseVideoLoader {

    /**
     * Byte cap for the cache file, copied from the builder; a value of zero or less disables both
     * cap checks in downloadFile().
     */
    private final int maxSize;

    /**
     * Called once at the end of run(); may be null.
     */
    private final Listener listener2;

    /**
     * Points at this task itself, so code that synchronizes on the task and code that synchronizes
     * on lock share one monitor; downloadFile() calls notifyAll on it after every written chunk
     * when a ProxyRequest is attached.
     */
    final Object lock;

    /**
     * 缓存过程中遇到的错误，非null表示错误
     */
    private volatile CacheFileWriter.WriteException cacheError;

    /**
     * 停止的Error，非null表示错误
     */
    private volatile StopException stopError;

    /**
     * Opaque value passed through from the builder; this class never reads it.
     */
    final Object tag;

    /**
     * The builder names map onto different base fields: url becomes cacheKey, fileName becomes
     * originUrl, config becomes urlList and source becomes request, so keep the pairs in step when
     * editing.
     */
    CacheDownloadTask(Builder builder) {
        super(builder.networkClient, builder.store);
        maxSize = builder.maxSize;
        this.listener2 = builder.listener;
        this.lock = this;
        cacheKey = builder.url;
        originUrl = builder.fileName;
        headers = builder.headers;
        urlList = builder.config;
        request = builder.source;
        tag = builder.tag;
    }

    @Override
    public void run() {
        // Retain and release bracket the download; because every Throwable from downloadLoop() is
        // swallowed, the release and the listener callback still run after a failure.
        source.retain(originUrl);
        long start = SystemClock.elapsedRealtime();
        try {
            downloadLoop();
        } catch (Throwable e) {
            // 忽略所有异常
        }
        // Stores the wall time of the whole download loop, in milliseconds from elapsedRealtime,
        // into bytesLoaded.
        bytesLoaded.set(SystemClock.elapsedRealtime() - start);
        source.release(originUrl);
        // Copied to a local so the null check and the call use the same reference.
        Listener listener = this.listener2;
        if (listener != null) {
            listener.onFinished(this);
        }
    }

    /**
     * Write failure recorded by downloadLoop(); null means none occurred.
     */
    CacheFileWriter.WriteException getCacheError() {
        return cacheError;
    }

    /**
     * Stop failure recorded by downloadLoop(); null means none occurred.
     */
    StopException getStopError() {
        return stopError;
    }

    /**
     * 依次尝试链接列表，如果中间有一个成功就返回true，否则返回false
     */
    private boolean downloadLoop() throws DownloadException {
        // Each pass takes the next entry; an entry that fails with a response or I/O error lets
        // the loop try another, while write, stop and other failures end the loop with false. A
        // throwIfStarted() failure at the top of the loop leaves this method and is swallowed by
        // run().
        while (urlList.hasMoreCycles()) {
            throwIfStarted();
            BackupUrlList.UrlEntry entry = urlList.nextUrl();
            try {
                downloadFile(entry);
                return true;
            } catch (ResponseException e) {
                // A rejected response marks the entry bad, reports the error, then moves on to the
                // next entry.
                entry.markBad();
                //反馈错误码
                onEvent(isLocal(), cacheKey, e);
            } catch (IOException e) {
                // Only timeouts mark the entry slow; other I/O errors leave its state unchanged.
                if (e instanceof SocketTimeoutException) {
                    entry.markSlow();
                }
                // While isRunning() holds, the error is dropped without reporting and the next
                // entry is tried.
                if (isRunning()) {
                    continue;
                }
                //反馈错误码
                onEvent(isLocal(), cacheKey, e);
            } catch (CacheFileWriter.WriteException e) {
                // A cache write failure ends all attempts, because other URLs would hit the same
                // file.
                cacheError = e;
                //反馈错误码
                onEvent(isLocal(), cacheKey, e);
                return false;
            } catch (StopException e) {
                //停止，直接返回
                stopError = e;
                // A stop request ends the loop at once without reporting an event.
                return false;
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    private void downloadFile(BackupUrlList.UrlEntry entry) throws IOException, CacheFileWriter.WriteException,
            DownloadException, StopException {
        // The resume point is the current file length: a file holding 300 bytes means 300 bytes
        // already count as cached.
        File cacheFile = source.getFile(originUrl);
        long curSize = cacheFile.length();
        // Already at or above the cap, for example 1200 bytes with maxSize 1000, returns with no
        // request; downloadLoop() treats this normal return as success.
        if (maxSize > 0 && curSize >= maxSize) {
            if (CacheConfig.isDebug)
                Log.i(decrypt_string.decrypt(new int[] { 29453, 89, 76, 74, 82, 93, 95, 66, 85, 84, 82, 73, 98, 122,
                        99, 97, 98, 108, 105, 89, 108, 126, 102 }),
                        decrypt_string.decrypt(new int[] { 54156, 226, 227, 172, 226, 233, 239, 233, 255, 255, 237,
                                254, 245, 172, 248, 227, 172, 232, 227, 251, 226, 224, 227, 237, 232, 172, 234, 227,
                                254, 172 })
                                + originUrl
                                + decrypt_string.decrypt(new int[] { 8787, 127, 115, 48, 50, 48, 59, 54, 115, 53, 58,
                                        63, 54, 115, 32, 58, 41, 54, 105, 115 })
                                + curSize + decrypt_string.decrypt(new int[] { 56009, 229, 233, 164, 168, 177, 243,
                                        233 }) + maxSize);
            return;
        }
        int sourceType = getSourceType();
        // A stored entry whose length the file already reaches means the resource is complete, so
        // no request is made.
        CacheEntry cacheEntry = config.query(originUrl, sourceType);
        if (cacheEntry != null && curSize >= cacheEntry.length) {
            if (CacheConfig.isDebug)
                Log.i(decrypt_string.decrypt(new int[] { 39286, 34, 55, 49, 41, 38, 36, 57, 46, 47, 41, 50, 25, 1, 24,
                        26, 25, 23, 18, 34, 23, 5, 29 }),
                        decrypt_string.decrypt(new int[] { 59874, 132, 139, 142, 135, 194, 134, 141, 149, 140, 142,
                                141, 131, 134, 194, 129, 141, 143, 146, 142, 135, 150, 135, 206, 194, 137, 135, 155,
                                216, 194 }) + originUrl);
            return;
        }
        throwIfStarted();
        // The current length and the cap go to createRequest for a GET; a null response returns
        // normally, which downloadLoop() also counts as success.
        BaseResponse response = createRequest(entry, (int) curSize, maxSize, "GET");
        if (response == null) {
            return;
        }
        // These flags and counters feed the finally block: isFinish decides whether markRunning()
        // runs, and limitReached picks the log message.
        CacheFileWriter writer = null;
        boolean isFinish = false;
        boolean limitReached = false;
        int cacheHitBytes = (int) curSize;//已缓存的
        int written = 0;//下载并写入的字节数
        try {
            throwIfStarted();
            // A non-null result rejects the response; the second argument is true only when no
            // ProxyRequest is attached and caching is enabled.
            String errorMsg = VideoNetUtils.checkResponse(response, request == null && CacheConfig.cacheEnabled,
                    true);
            if (errorMsg != null) {
                throw new ResponseException(new StringBuilder().append(errorMsg).append(decrypt_string.decrypt(
                        new int[] { 32294, 10, 6, 84, 71, 81, 109, 67, 95, 28, 6 })).append(cacheKey)
                        .append(decrypt_string.decrypt(new int[] { 8283, 119, 123, 46, 41, 55, 97, 123 }))
                        .append(entry).toString());
            }

            int fileLength = VideoNetUtils.parseTotalLength(response);
            // Writing continues only if nothing is stored yet or the stored length matches the
            // server's total length; a mismatch goes to the StopException branch.
            if (cacheEntry == null || cacheEntry.length == fileLength) {
                VideoNetUtils.getOrInsertCacheEntry(response, config, originUrl, sourceType);
                CacheEntry savedEntry = config.query(originUrl, sourceType);
                // startPos is the stored total length, so with 300 cached bytes, a stored length
                // of 1000 and a 200-byte chunk, onProgress receives (1000, 500).
                int startPos = (savedEntry == null ? 0 : savedEntry.length);
                InputStream input = response.getBody();
                // The mode string passed to the writer depends on CacheConfig.enabled.
                writer = new CacheFileWriter(cacheFile, CacheConfig.enabled ? decrypt_string.decrypt(new int[] { 30381,
                        223, 218, 201 }) : decrypt_string.decrypt(new int[] { 13389, 63, 58 }));

                // The writer is positioned with the current length before any data is written.
                writer.allocate(curSize);

                if (CacheConfig.isDebug)
                    Log.i(decrypt_string.decrypt(new int[] { 52367, 219, 206, 200, 208, 223, 221, 192, 215, 214, 208,
                            203, 224, 248, 225, 227, 224, 238, 235, 219, 238, 252, 228 }),
                            decrypt_string.decrypt(new int[] { 58534, 214, 212, 195, 202, 201, 199, 194, 134, 213, 210,
                                    199, 212, 210, 134, 192, 212, 201, 203, 156, 134 }) + curSize);

                // read returns -1 at end of stream, which ends the loop; a zero-byte read skips
                // writing and only reaches the cap check.
                byte[] buffer = new byte[8192];
                while (true) {
                    int size = input.read(buffer);
                    if (size < 0)
                        break;
                    throwIfStarted();
                    if (size > 0) {
                        writer.write(buffer, 0, size);

                        written += size;

                        // Only an attached ProxyRequest has readers waiting on lock, so
                        // notifications happen only then.
                        if (request != null) {
                            // 唤醒等待数据的线程
                            synchronized (lock) {
                                lock.notifyAll();
                            }
                        }

                        // attempts accumulates the bytes written by this task across all chunks.
                        attempts.addAndGet(size);

                        //反馈进度数据
                        onProgress(startPos, cacheHitBytes + written);
                    }
                    // The cap is checked after a chunk has been written in full: with maxSize
                    // 1000, 300 cached and 800 written the total is 1100, so the file can pass the
                    // cap by up to one buffer.
                    if (maxSize > 0 && cacheHitBytes + written >= maxSize) {
                        if (CacheConfig.isDebug)
                            Log.w(decrypt_string.decrypt(new int[] { 28036, 208, 197, 195, 219, 212, 214, 203, 220, 221,
                                    219, 192, 235, 243, 234, 232, 235, 229, 224, 208, 229, 247, 239 }),
                                    decrypt_string.decrypt(new int[] { 11633, 21, 30, 6, 31, 29, 30, 16, 21, 93, 81,
                                            28, 30, 3, 20, 81, 21, 16, 5, 16, 81, 3, 20, 18, 20, 24, 7, 20, 21, 93,
                                            81, 18, 4, 3, 3, 20, 31, 5, 50, 16, 18, 25, 20, 55, 24, 29, 20, 34, 24,
                                            11, 20, 75, 81 })
                                            + (cacheHitBytes + written)
                                            + decrypt_string.decrypt(new int[] { 38884, 200, 196, 137, 133, 156, 222,
                                                    196 }) + maxSize);
                        limitReached = true;
                        break;
                    }
                    throwIfStarted();
                }
                // Only reaching the end of the stream marks the task done; stopping at the cap
                // leaves it unfinished.
                if (!limitReached) {
                    // 数据已全部读完
                    isFinish = true;
                    markDone();
                    if (CacheConfig.isDebug)
                        Log.i(decrypt_string.decrypt(new int[] { 33846, 98, 119, 113, 105, 102, 100, 121, 110, 111,
                                105, 114, 89, 65, 88, 90, 89, 87, 82, 98, 87, 69, 93 }),
                                decrypt_string.decrypt(new int[] { 18756, 32, 43, 51, 42, 40, 43, 37, 32, 100, 55, 49,
                                        39, 39, 33, 33, 32, 104, 100, 42, 43, 100, 42, 33, 33, 32, 100, 48, 43, 100,
                                        39, 37, 42, 39, 33, 40, 100, 39, 37, 40, 40 }));
                }
            } else {
                // The stored length and the server length differ, so the cached bytes cannot be
                // extended.
                if (CacheConfig.isDebug)
                    Log.e(decrypt_string.decrypt(new int[] { 23205, 241, 228, 226, 250, 245, 247, 234, 253, 252, 250,
                            225, 202, 210, 203, 201, 202, 196, 193, 241, 196, 214, 206 }),
                            new StringBuilder().append(decrypt_string.decrypt(new int[] { 64336, 19, 63, 62, 36, 53,
                                    62, 36, 125, 28, 53, 62, 55, 36, 56, 112, 62, 63, 36, 112, 61, 49, 36, 51, 56, 124,
                                    112, 63, 60, 52, 106, 112 })).append(cacheEntry.length)
                                    .append(decrypt_string.decrypt(new int[] { 53477, 201, 197 })).append(fileLength)
                                    .append(decrypt_string.decrypt(new int[] { 61621, 153, 149, 222, 208, 204, 143,
                                            149 }))
                                    .append(originUrl).toString());
                // This StopException sets stopError in downloadLoop() and stops it from trying the
                // remaining URLs.
                throw new StopException(new StringBuilder().append(decrypt_string.decrypt(new int[] { 48866, 161, 141,
                        140, 150, 135, 140, 150, 207, 174, 135, 140, 133, 150, 138, 194, 140, 141, 150, 194, 143, 131,
                        150, 129, 138, 206, 194, 141, 142, 134, 194, 142, 135, 140, 133, 150, 138, 216, 194 }))
                                .append(cacheEntry.length)
                                .append(decrypt_string.decrypt(new int[] { 29393, 253, 241, 191, 180, 166, 241, 189,
                                        180, 191, 182, 165, 185, 235, 241 }))
                                .append(fileLength)
                                .append(decrypt_string.decrypt(new int[] { 2564, 40, 36, 118, 101, 115, 79, 97, 125, 62,
                                        36 }))
                                .append(cacheKey)
                                .append(decrypt_string.decrypt(new int[] { 49287, 171, 167, 228, 242, 245, 245, 226,
                                        233, 243, 210, 245, 235, 189, 167 })).append(entry)
                                .append(decrypt_string.decrypt(new int[] { 34912, 76, 64, 16, 18, 5, 22, 9, 15, 21, 19,
                                        41, 14, 6, 15, 90, 64 })).append(cacheEntry.extra).toString());
            }

        } finally {
            // Runs on every path, including exceptions: it closes the body and the writer, and
            // calls markRunning() whenever the download did not finish, whether from the cap or
            // from an error.
            VideoNetUtils.closeQuietly(response.getBody());
            if (writer != null) {
                writer.close();
            }
            if (!isFinish) {
                markRunning();
                if (CacheConfig.isDebug) {
                    if (limitReached) {
                        Log.w(decrypt_string.decrypt(new int[] { 17382, 178, 167, 161, 185, 182, 180, 169, 190, 191,
                                185, 162, 137, 145, 136, 138, 137, 135, 130, 178, 135, 149, 141 }),
                                decrypt_string.decrypt(new int[] { 3121, 82, 80, 95, 82, 84, 93, 17, 82, 80, 93,
                                        93 }));
                    } else {
                        Log.w(decrypt_string.decrypt(new int[] { 44456, 252, 233, 239, 247, 248, 250, 231, 240, 241,
                                247, 236, 199, 223, 198, 196, 199, 201, 204, 252, 201, 219, 195 }),
                                decrypt_string.decrypt(new int[] { 47768, 251, 249, 246, 251, 253, 244, 184, 251, 249,
                                        244, 244 }));
                    }
                }
            }
        }
    }

    /**
     * The setters for required fields throw right away on empty or null input; build() checks all
     * five again because a setter may never have been called.
     */
    static final class Builder {
        /**
         * 下载的最大字节数，<=0表示不限制
         */
        int maxSize;

        String url;

        String fileName;

        BackupUrlList config;

        FileCache networkClient;

        VideoCache store;

        List<ProxyRequest.HeaderItem> headers;

        Listener listener;

        /**
         * 可空
         */
        ProxyRequest source;

        Object tag;

        /**
         * Empty or null text throws IllegalArgumentException before the field is set.
         */
        Builder setUrl(String url) {
            if (TextUtils.isEmpty(url))
                throw new IllegalArgumentException(decrypt_string
                        .decrypt(new int[] { 43852, 62, 45, 59, 7, 41, 53, 108, 113, 113, 108, 34, 57, 32, 32 }));
            this.url = url;
            return this;
        }

        Builder setFileName(String fileName) {
            if (TextUtils.isEmpty(fileName))
                throw new IllegalArgumentException(decrypt_string
                        .decrypt(new int[] { 53283, 72, 70, 90, 3, 30, 30, 3, 77, 86, 79, 79 }));
            this.fileName = fileName;
            return this;
        }

        Builder setConfig(BackupUrlList config) {
            if (config == null)
                throw new IllegalArgumentException(decrypt_string
                        .decrypt(new int[] { 24526, 187, 188, 162, 189, 238, 167, 189, 238, 171, 163, 190, 186, 183 }));
            this.config = config;
            return this;
        }

        Builder setNetworkClient(FileCache networkClient) {
            if (networkClient == null)
                throw new IllegalArgumentException(decrypt_string.decrypt(
                        new int[] { 18173, 158, 156, 158, 149, 152, 221, 192, 192, 221, 147, 136, 145, 145 }));
            this.networkClient = networkClient;
            return this;
        }

        Builder setStore(VideoCache store) {
            if (store == null)
                throw new IllegalArgumentException(
                        decrypt_string.decrypt(new int[] { 23313, 117, 115, 49, 44, 44, 49, 127, 100, 125, 125 }));
            this.store = store;
            return this;
        }

        /**
         * The optional setters accept null: headers, listener, source and tag may stay unset, and
         * a maxSize of 0 means no cap.
         */
        Builder setHeaders(List<ProxyRequest.HeaderItem> headers) {
            this.headers = headers;
            return this;
        }

        Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        Builder setSource(ProxyRequest source) {
            this.source = source;
            return this;
        }

        Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * 创建加载器，必需的参数缺失时抛出IllegalArgumentException
         */
        CacheDownloadTask build() {
            // The base loader needs networkClient and store, and downloading needs url, fileName
            // and the URL list, so a missing value throws here rather than failing later inside
            // run().
            if (networkClient == null || store == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)
                    || config == null) {
                throw new IllegalArgumentException();
            }
            return new CacheDownloadTask(this);
        }
    }

    /**
     * onFinished is called once from run() after the file key is released, whether the download
     * succeeded or failed.
     */
    public interface Listener {
        void onFinished(CacheDownloadTask task);
    }
}
