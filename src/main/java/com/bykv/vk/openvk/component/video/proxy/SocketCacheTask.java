/*
 * Serves one proxied media request that arrives on a local socket and answers it on the same
 * socket with a header and then body bytes. run drives the work: openWriter parses the request and
 * fills the inherited state (source, cacheKey, originUrl, urlList, headers), transferLoop tries
 * backup URLs until one attempt finishes, and dispatchByType picks a header-only reply or a body
 * reply. Body bytes come either from the local cache file, which a background CacheDownloadTask
 * held in downloader keeps filling, or straight from the network while also being written into the
 * cache file. ResponseWriter keeps the current byte offset, so a retry on another URL resumes
 * where the previous attempt stopped.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.os.SystemClock;
import android.util.Log;

import com.bykv.vk.openvk.component.video.cache.disk.FileCache;
import com.bykv.vk.openvk.component.video.cache.proxy.error.DownloadException;
import com.bykv.vk.openvk.component.video.cache.proxy.error.ProxyIOException;
import com.bykv.vk.openvk.component.video.cache.proxy.error.ResponseException;
import com.bykv.vk.openvk.component.video.cache.proxy.error.StopException;
import com.bykv.vk.openvk.component.video.source.request.BaseResponse;
import com.bykv.vk.openvk.component.video.cache.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.VideoCache;
import com.bykv.vk.openvk.component.video.net.util.VideoNetUtils;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Fields such as request, source, config, cacheKey, originUrl, urlList, headers, attempts and
 * bytesLoaded are not declared here; they are inherited from BaseVideoLoader.
 */
class SocketCacheTask extends BaseVideoLoader {

    /**
     * Size of each chunk copied from the cache file or the network body to the socket.
     */
    private static final int DEFAULT_BUFFER_SIZE = 8192;

    private final Socket socket;

    private final TaskListener listener;

    private final PreloadManager tracker;

    /**
     * Set to false when a CacheFileWriter.WriteException ends an attempt. Later attempts then skip
     * the cache file: partialDownload streams from the network, and streamFromNetwork does not
     * write to the file.
     */
    private volatile boolean cacheEnabled = true;

    /**
     * Background task that fills the cache file while cacheRemaining reads from it.
     * cancelDownloader clears it, and cacheRemaining replaces it when it is null, running or
     * finished.
     */
    private volatile CacheDownloadTask downloader;

    /**
     * Storage and cache config go to the superclass. The tracker is the PreloadManager singleton,
     * so every task shares the same preload state.
     */
    SocketCacheTask(Builder builder) {
        super(builder.storage, builder.cacheConfig);
        socket = builder.socket;
        listener = builder.listener;
        tracker = PreloadManager.getInstance();
    }

    /**
     * 获取数据写入
     *
     * @return {@link ResponseWriter}
     */
    private ResponseWriter openWriter() {
        String tag = decrypt_string.decrypt(new int[]{37434, 110, 123, 125, 101, 106, 104, 117, 98, 99, 101, 106, 72, 85, 66, 67, 110, 91, 73, 81});
        try {
            // Both ParseException and IOException close the socket, report through onEvent and
            // return null, so run stops before calling the listener.
            request = ProxyRequest.parse(socket.getInputStream());
            // 获取数据写入流
            OutputStream out = socket.getOutputStream();

            // 按请求版本选择缓存
            FileCache fileCache;
            // Version 1 uses the static dirConfig cache and any other version uses config.
            if (request.parsedHeaders.version == 1) {
                fileCache = CacheConfig.dirConfig;
            } else {
                fileCache = CacheConfig.config;
            }

            // When the chosen static cache is not set, null is returned, so run ends without
            // writing any response.
            if (fileCache == null) {
                if (CacheConfig.isDebug) {
                    Log.e(tag, decrypt_string.decrypt(new int[]{52859, 24, 26, 24, 19, 30, 91, 18, 8, 91, 21, 14, 23, 23}));
                }
                return null;
            }
            // From here on the request's parsed values become the shared state that the rest of
            // the task reads.
            source = fileCache;

            cacheKey = request.parsedHeaders.name;
            originUrl = request.parsedHeaders.uri;
            // The parsed segments become the list of backup URLs that transferLoop cycles through.
            urlList = new BackupUrlList(request.parsedHeaders.segments);
            headers = request.headers;

            if (CacheConfig.isDebug) {
                Log.i(tag, decrypt_string.decrypt(new int[]{28448, 82, 69, 81, 85, 69, 83, 84, 0, 70, 82, 79, 77, 0, 109, 69, 68, 73, 65, 112, 76, 65, 89, 69, 82, 26, 0, 0, 0, 0}) + request.toString());
            }

            // 创建响应写入
            return new ResponseWriter(out, request.parsedHeaders.start);
        } catch (IOException e) {
            VideoNetUtils.closeQuietly(socket);
            if (CacheConfig.isDebug) {
                Log.e(tag, Log.getStackTraceString(e));
            }
            // If the failure happens before source is assigned, onEvent gets null as the local
            // flag instead of a call to isLocal.
            onEvent(source == null ? null : isLocal(), cacheKey, e);
        } catch (ProxyRequest.ParseException e) {
            VideoNetUtils.closeQuietly(socket);
            if (CacheConfig.isDebug) {
                Log.e(tag, Log.getStackTraceString(e));
            }
            onEvent(source == null ? null : isLocal(), cacheKey, e);
        }
        return null;
    }

    /**
     * The order is: open the writer, notify the start, retain originUrl, optionally switch the
     * tracker namespace, and transfer. Then release, reset the namespace, cancel, close the socket
     * and notify the end. Every Throwable from the transfer is caught, so this cleanup runs
     * whenever a writer was opened.
     */
    @Override
    public void run() {
        String tag = decrypt_string.decrypt(new int[]{377, 45, 56, 62, 38, 41, 43, 54, 33, 32, 38, 41, 11, 22, 1, 0, 45, 24, 10, 18});
        ResponseWriter writer = openWriter();
        if (writer == null) {
            return;
        }

        if (listener != null) {
            listener.onTaskStart(this);
        }

        // The retain on originUrl is paired with the release after the transfer.
        source.retain(originUrl);
        // Only when retryCount is non-zero. A file that is already at least the recorded length
        // skips the namespace switch. Example: recorded 1000 bytes with a 600-byte file switches;
        // a 1000-byte file does not. A missing record also switches.
        if (CacheConfig.retryCount != 0) {
            // 如果已经有缓存文件，不再预加载
            CacheEntry entry = config.query(originUrl, request.parsedHeaders.version);
            boolean fullyCached = entry != null && source.getFile(originUrl).length() >= entry.length;
            if (!fullyCached) {
                tracker.switchNamespace(isLocal(), originUrl);
            }
        }

        try {
            transferLoop(writer);
        } catch (DownloadException e) {
            if (CacheConfig.isDebug) {
                Log.e(tag, Log.getStackTraceString(e));
            }
        } catch (Throwable e) {
            if (CacheConfig.isDebug) {
                Log.e(tag, Log.getStackTraceString(e));
            }
        }

        source.release(originUrl);
        // Null resets the namespace set above or by the downloader's onFinished callback.
        tracker.switchNamespace(isLocal(), null);
        // cancel also stops any background downloader that cacheRemaining started.
        cancel();
        VideoNetUtils.closeQuietly(socket);
        if (listener != null) {
            listener.onTaskEnd(this);
        }
    }

    /**
     * Each pass takes the next URL entry, and a normal return from dispatchByType returns true.
     * ProxyIOException also returns true, because ResponseWriter wraps socket write failures in it
     * and another URL cannot help. StopException returns false. Running out of cycles returns
     * false. Every other handled exception moves on to the next entry.
     */
    private boolean transferLoop(ResponseWriter writer) throws DownloadException {
        String tag = decrypt_string.decrypt(new int[]{42387, 199, 210, 212, 204, 195, 193, 220, 203, 202, 204, 195, 225, 252, 235, 234, 199, 242, 224, 248});
        while (urlList.hasMoreCycles()) {
            throwIfStarted();
            BackupUrlList.UrlEntry entry = urlList.nextUrl();
            try {
                dispatchByType(writer, entry);
                return true;
            } catch (ResponseException e) {
                // A response that fails validation marks this entry bad before the next URL is
                // tried.
                entry.markBad();
                onEvent(isLocal(), cacheKey, e);
            } catch (IOException e) {
                // A timeout marks the entry slow and is then handled like any other IOException.
                if (e instanceof SocketTimeoutException) {
                    entry.markSlow();
                }
                // When the task is no longer running, the error is reported through onEvent.
                // Otherwise it is only logged when debugging. In both cases the loop goes on.
                if (!isRunning()) {
                    onEvent(isLocal(), cacheKey, e);
                    continue;
                }
                if (CacheConfig.isDebug) {
                    String message = e.getMessage();
                    // A message equal to one fixed decoded text is logged as a short warning
                    // without the stack trace.
                    if (decrypt_string.decrypt(new int[]{12088, 123, 89, 86, 91, 93, 84, 93, 92}).equalsIgnoreCase(message)) {
                        Log.w(tag, decrypt_string.decrypt(new int[]{14401, 46, 42, 41, 53, 53, 49, 97, 34, 32, 45, 45, 97, 34, 32, 47, 34, 36, 45, 36, 37}));
                    } else {
                        Log.e(tag, Log.getStackTraceString(e));
                    }
                }
            } catch (ProxyIOException e) {
                if (CacheConfig.isDebug) {
                    Log.e(tag, Log.getStackTraceString(e));
                }
                return true;
            } catch (CacheFileWriter.WriteException e) {
                if (CacheConfig.isDebug) {
                    Log.e(tag, Log.getStackTraceString(e));
                }
                // Turns off cache-file use for every later attempt of this request.
                cacheEnabled = false;
                onEvent(isLocal(), cacheKey, e);
            } catch (StopException e) {
                if (CacheConfig.isDebug) {
                    Log.e(tag, Log.getStackTraceString(e));
                }
                return false;
            } catch (Exception e) {
                if (CacheConfig.isDebug) {
                    Log.e(tag, Log.getStackTraceString(e));
                }
            }
        }
        return false;
    }

    private void dispatchByType(ResponseWriter writer, BackupUrlList.UrlEntry entry)
            throws IOException, ProxyIOException, CacheFileWriter.WriteException, DownloadException, StopException {
        String method = request.requestLine.method;
        // The request method is compared, ignoring case, with one fixed decoded name. That method
        // gets fullDownload, which writes only a header; every other method gets partialDownload,
        // which also writes the body.
        if (decrypt_string.decrypt(new int[]{48146, 90, 87, 83, 86}).equalsIgnoreCase(method)) {
            fullDownload(writer, entry);
        } else {
            partialDownload(writer, entry);
        }
    }

    /**
     * Writes header bytes built from the cached record, or from a fresh request when none exists.
     * No body is written. If fetchBytes yields null, nothing is sent, yet transferLoop still
     * counts the attempt as successful.
     */
    private void fullDownload(ResponseWriter writer, BackupUrlList.UrlEntry entry) throws IOException, ProxyIOException {
        CacheEntry cacheEntry = config.query(originUrl, request.parsedHeaders.version);
        byte[] data = fetchBytes(cacheEntry, writer, entry);
        if (data == null) {
            return;
        }
        writer.writeHeader(data, 0, data.length);
    }

    /**
     * Picks the body source. When caching is on and the local file holds more than the writer's
     * offset, the rest is served from cache. Example: file 5000 bytes, writer at 2000 gives
     * localWant 3000 and goes to cacheRemaining; file 2000 with writer at 2000 goes to the
     * network. length stays -1 when no record exists.
     */
    private void partialDownload(ResponseWriter writer, BackupUrlList.UrlEntry entry)
            throws CacheFileWriter.WriteException, ProxyIOException, IOException, DownloadException, StopException {

        final File cacheFile;
        final CacheEntry cacheEntry;
        int length = -1;

        if (cacheEnabled) {
            // 查询缓存文件本地长度
            cacheFile = source.getFile(originUrl);
            long localLength = cacheFile.length();
            cacheEntry = config.query(originUrl, request.parsedHeaders.version);
            long localWant = localLength - writer.getBytesWritten();
            // 获取缓存记录的资源长度
            if (cacheEntry != null) {
                length = cacheEntry.length;
            }
            // 本地缓存数据多于已写出的数据时，从缓存读取
            if (localLength > writer.getBytesWritten()) {
                if (CacheConfig.isDebug) {
                    String message = decrypt_string.decrypt(new int[]{27850, 169, 171, 169, 162, 175, 234, 162, 163, 190, 230, 234, 184, 175, 167, 171, 163, 164, 153, 163, 176, 175, 240, 234}) + (localLength - writer.getBytesWritten());
                    Log.i(decrypt_string.decrypt(new int[]{31760, 68, 81, 87, 79, 64, 66, 95, 72, 73, 79, 64, 98, 127, 104, 105, 68, 113, 99, 123}), message);
                }

                reportProgress(true, (int) localWant, length, (int) localLength, writer.getBytesWritten());

                cacheRemaining(cacheEntry, cacheFile, writer, entry);
                return;
            } else {
                reportProgress(false, (int) localWant, length, (int) localLength, writer.getBytesWritten());
            }
        } else {
            // With caching off, zeros are reported and the body always comes from the network.
            reportProgress(false, 0, 0, 0, writer.getBytesWritten());
        }
        // Reached when caching is off or the local file is not ahead of the writer.
        streamFromNetwork(writer, entry);
    }

    /**
     * With a known record, header bytes describing it at the writer's offset are built without any
     * network call. Otherwise a request from offset 0 with length -1 is sent with a fixed decoded
     * method. A valid response is stored in config through getOrInsertCacheEntry and then
     * described. An invalid one throws ResponseException. null means createRequest gave no
     * response.
     */
    private byte[] fetchBytes(CacheEntry cacheEntry, ResponseWriter writer, BackupUrlList.UrlEntry entry) throws IOException {
        final String tag = decrypt_string.decrypt(new int[]{16682, 126, 107, 109, 117, 122, 120, 101, 114, 115, 117, 122, 88, 69, 82, 83, 126, 75, 89, 65});

        // 如果有缓存变更信息，直接返回
        if (cacheEntry != null) {
            if (CacheConfig.isDebug) {
                Log.i(tag, decrypt_string.decrypt(new int[]{440, 223, 221, 204, 152, 208, 221, 217, 220, 221, 202, 152, 222, 202, 215, 213, 152, 220, 218}));
            }
            // The description is built for the current offset, so a resumed reply describes only
            // the part still to be sent.
            return VideoNetUtils.buildCacheEntryDescription(cacheEntry, writer.getBytesWritten()).getBytes(VideoNetUtils.charset);
        }

        // 创建请求做响应
        BaseResponse response = createRequest(entry, 0, -1, decrypt_string.decrypt(new int[]{38708, 124, 113, 117, 112}));
        if (response == null) {
            return null;
        }
        try {
            // 再做一次数据效验
            String errorMessage = VideoNetUtils.checkResponse(response, false, false);
            CacheEntry newCacheEntry;
            if (errorMessage == null) {
                // As a side effect this inserts the record into config; cacheRemaining relies on
                // that when it calls this method with a null record.
                newCacheEntry = VideoNetUtils.getOrInsertCacheEntry(response, config, originUrl, request.parsedHeaders.version);
                if (CacheConfig.isDebug) {
                    Log.w(tag, decrypt_string.decrypt(new int[]{17697, 70, 68, 85, 1, 73, 68, 64, 69, 68, 83, 1, 71, 83, 78, 76, 1, 79, 68, 85, 86, 78, 83, 74}));
                }
            } else {
                String message = errorMessage + decrypt_string.decrypt(new int[]{36774, 138, 134, 212, 199, 209, 237, 195, 223, 156, 134}) + cacheKey + decrypt_string.decrypt(new int[]{24729, 181, 185, 236, 235, 245, 163, 185}) + entry;
                // transferLoop treats this as a bad URL and tries the next entry.
                throw new ResponseException(message);
            }
            return VideoNetUtils.buildCacheEntryDescription(newCacheEntry, writer.getBytesWritten()).getBytes(VideoNetUtils.charset);
        } finally {
            // Only headers are used, so the body is closed on both the success and the error path.
            VideoNetUtils.closeQuietly(response.getBody());
        }
    }

    /**
     * Writes the header if it is still pending and makes sure a cache record exists. It starts a
     * background download when the file is shorter than the record. It then copies file bytes from
     * the writer's offset to the socket until the target length is reached, and waits on the
     * downloader's lock whenever no new bytes are available yet.
     */
    private void cacheRemaining(CacheEntry cacheEntry, File cacheFile, ResponseWriter writer, BackupUrlList.UrlEntry entry)
            throws IOException, ProxyIOException, CacheFileWriter.WriteException, DownloadException, StopException {

        int length;
        CacheFileWriter cacheWriter = null;

        // 响应头尚未写出时先写出响应头
        if (!writer.isCompleted()) {
            byte[] data = fetchBytes(cacheEntry, writer, entry);
            // Checked after fetchBytes, which may have made a network request.
            throwIfStarted();
            // null leaves without a header, and transferLoop treats the attempt as successful.
            if (data == null) {
                return;
            }

            writer.writeHeader(data, 0, data.length);
        }

        // The header may already have been sent on an earlier attempt, so the record can still be
        // missing here. fetchBytes is called only for its side effect of inserting the record, and
        // its bytes are ignored. If the record is still absent, ResponseException moves on to the
        // next URL.
        if (cacheEntry == null) {
            cacheEntry = config.query(originUrl, request.parsedHeaders.version);
            if (cacheEntry == null) {
                if (CacheConfig.isDebug) {
                    Log.e(decrypt_string.decrypt(new int[]{29798, 50, 39, 33, 57, 54, 52, 41, 62, 63, 57, 54, 20, 9, 30, 31, 50, 7, 21, 13}), decrypt_string.decrypt(new int[]{37899, 109, 106, 98, 103, 110, 111, 43, 127, 100, 43, 108, 110, 127, 43, 125, 98, 111, 110, 100, 43, 99, 110, 106, 111, 110, 121, 43, 98, 101, 109, 100, 43, 109, 121, 100, 102, 43, 111, 105}));
                }
                // 缓存文件存在，响应头为已经写入，但响应体还没有写入的情况
                // 重新缓存
                fetchBytes(null, writer, entry);
                // 重新读缓存的缓存信息
                cacheEntry = config.query(originUrl, request.parsedHeaders.version);
                if (cacheEntry == null) {
                    String message = decrypt_string.decrypt(new int[]{26147, 69, 66, 74, 79, 70, 71, 3, 87, 76, 3, 68, 70, 87, 3, 75, 70, 66, 71, 70, 81, 15, 3, 81, 66, 84, 104, 70, 90, 25, 3}) + cacheKey + decrypt_string.decrypt(new int[]{39688, 36, 40, 125, 122, 100, 50, 40}) + entry;
                    throw new ResponseException(message);
                }
            }
        }

        PriorityFutureTask downloadTask = null;
        // A download starts only while the file is shorter than the recorded length. Example:
        // record 10000 bytes, file 4000 starts one; file 10000 does not.
        if (cacheFile.length() < cacheEntry.length) {
            // 启动缓存下载
            // 避免重复创建下载任务
            CacheDownloadTask existing = downloader;
            // In other states the existing downloader is kept and downloadTask stays null, so the
            // finally block does not wait on it.
            if (existing == null || existing.isRunning() || existing.isFinished()) {
                CacheDownloadTask created = downloader = new CacheDownloadTask.Builder()
                        .setNetworkClient(source)
                        .setStore(config)
                        .setUrl(cacheKey)
                        .setFileName(originUrl)
                        .setConfig(new BackupUrlList(entry.url))
                        .setHeaders(headers)
                        .setSource(request)
                        .setListener(new CacheDownloadTask.Listener() {
                            @Override
                            public void onFinished(CacheDownloadTask task) {
                                // Adds the download's counters to this task's counters and wakes
                                // the reader loop below, which may be waiting on task.lock. When
                                // the task finished, it also resets the tracker namespace.
                                attempts.addAndGet(task.attempts.get());
                                bytesLoaded.addAndGet(task.bytesLoaded.get());
                                synchronized (task.lock) {
                                    task.lock.notifyAll();
                                }
                                if (task.isFinished()) {
                                    tracker.switchNamespace(isLocal(), null);
                                }
                            }
                        })
                        .build();
                // The task is wrapped so the finally block can block on get() until it ends. It
                // runs on the ExecutorConfig pool under a NamedRunnable.
                downloadTask = new PriorityFutureTask<>(created, null, 10, 1);

                final PriorityFutureTask cacheTask = downloadTask;
                ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{45002, 186, 184, 165, 169, 175, 185, 185, 137, 171, 169, 162, 175, 132, 175, 190, 157, 165, 184, 161, 137, 165, 164, 169, 191, 184, 184, 175, 164, 190})) {
                    @Override
                    public void run() {
                        cacheTask.run();
                    }
                });

                if (CacheConfig.isDebug) {
                    Log.e(decrypt_string.decrypt(new int[]{44225, 149, 128, 134, 158, 145, 147, 142, 153, 152, 158, 145, 179, 174, 185, 184, 149, 160, 178, 170}), decrypt_string.decrypt(new int[]{57495, 241, 254, 229, 242, 183, 243, 248, 224, 249, 251, 248, 246, 243, 183, 254, 249, 183, 231, 229, 248, 244, 242, 228, 228, 183, 244, 246, 244, 255, 242, 183, 227, 246, 228, 252}));
                }
            }
        }

        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];

        try {
            // Opened with a fixed one-letter mode. Seeking to the writer's offset makes the reads
            // continue exactly where socket output stopped.
            cacheWriter = new CacheFileWriter(cacheFile, decrypt_string.decrypt(new int[]{26429, 79}));
            cacheWriter.seek(writer.getBytesWritten());

            // A positive requested end caps the copy. Example: record 10000 with end 6000 stops at
            // 6000; an end of 0 or below copies up to 10000. The offset started at the requested
            // start, so both values are absolute positions.
            if (request.parsedHeaders.end > 0) {
                length = Math.min(cacheEntry.length, request.parsedHeaders.end);
            } else {
                length = cacheEntry.length;
            }

            while (writer.getBytesWritten() < length) {
                throwIfStarted();

                int read = cacheWriter.read(buffer);
                // A positive read goes to the socket. Zero or less means the downloader has not
                // written the next bytes yet.
                if (read > 0) {
                    writer.write(buffer, 0, read);
                } else {
                    CacheDownloadTask current = downloader;
                    // 如果下载任务异常则中断
                    if (current != null) {
                        // Errors from the downloader are rethrown here. StopException makes
                        // transferLoop return false, and WriteException disables caching before
                        // the next URL.
                        StopException stopError = current.getStopError();
                        if (stopError != null) {
                            throw stopError;
                        }

                        CacheFileWriter.WriteException writeError = current.getCacheError();
                        if (writeError != null) {
                            throw writeError;
                        }
                    }

                    // With no downloader, or one that is running or finished, an empty read is
                    // treated as a failure. ResponseException then sends transferLoop to the next
                    // URL.
                    if (current == null || current.isRunning() || current.isFinished()) {
                        if (CacheConfig.isDebug) {
                            Log.e(decrypt_string.decrypt(new int[]{49980, 104, 125, 123, 99, 108, 110, 115, 100, 101, 99, 108, 78, 83, 68, 69, 104, 93, 79, 87}), decrypt_string.decrypt(new int[]{16707, 39, 44, 52, 45, 47, 44, 34, 39, 99, 55, 34, 48, 40, 99, 43, 34, 48, 99, 37, 42, 45, 42, 48, 43, 38, 39, 98, 98, 98}));
                        }
                        throw new ResponseException(decrypt_string.decrypt(new int[]{1023, 150, 147, 147, 154, 152, 158, 147, 223, 140, 139, 158, 139, 154, 223, 155, 144, 136, 145, 147, 144, 158, 155, 223, 139, 158, 140, 148, 223, 151, 158, 140, 223, 153, 150, 145, 150, 140, 151, 154, 155, 211, 223, 141, 158, 136, 180, 154, 134, 197, 223}) + cacheKey + decrypt_string.decrypt(new int[]{12954, 182, 186, 239, 232, 246, 160, 186}) + entry);
                    }
                    throwIfStarted();
                    // Waits at most 1000 ms, or less if onFinished calls notifyAll, and then reads
                    // again. An interrupt is only printed and the loop goes on.
                    synchronized (current.lock) {
                        try {
                            current.lock.wait(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                throwIfStarted();
            }

            if (CacheConfig.isDebug) {
                Log.i(decrypt_string.decrypt(new int[]{30631, 243, 230, 224, 248, 247, 245, 232, 255, 254, 248, 247, 213, 200, 223, 222, 243, 198, 212, 204}), decrypt_string.decrypt(new int[]{59770, 8, 31, 27, 30, 90, 25, 27, 25, 18, 31, 90, 28, 19, 22, 31, 90, 25, 21, 23, 10, 22, 31, 14, 31, 64, 90}) + writer.getBytesWritten() + decrypt_string.decrypt(new int[]{20959, 243, 255}) + length);
            }

            // Marked done only after every byte up to the target length has been written to the
            // socket.
            this.markDone();
        } finally {
            // Closes the file reader and waits for the download this call started. Any error from
            // that wait is printed and swallowed.
            if (cacheWriter != null) {
                cacheWriter.close();
            }
            if (downloadTask != null) {
                try {
                    downloadTask.get();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops any background downloader, then requests from the writer's offset to the requested
     * end. The body is forwarded to the socket and, when allowed, also written into the cache file
     * at the same offset. A null response returns at once, which counts as success.
     */
    private void streamFromNetwork(ResponseWriter writer, BackupUrlList.UrlEntry entry)
            throws ProxyIOException, IOException, DownloadException, StopException {
        cancelDownloader();
        // 开始录入时间
        final long metaStart = SystemClock.elapsedRealtime();
        // 从网络读取的大小
        int write = 0;
        int metaWrite;
        // 获取开始的数据偏移
        int start = writer.getBytesWritten();
        // 创建请求做响应
        BaseResponse response = createRequest(entry, start, request.parsedHeaders.end, "GET");
        if (response == null) {
            return;
        }

        // 获取当前缓存文件
        File cacheFile = null;
        // 如果同时缓存到本地
        CacheFileWriter cacheWriter = null;

        try {
            // A failed check becomes ResponseException, which transferLoop treats as a bad URL.
            String errorMessage = VideoNetUtils.checkResponse(response, false, true);
            if (errorMessage != null) {
                throw new ResponseException(errorMessage + decrypt_string.decrypt(new int[]{35999, 179, 191, 237, 254, 232, 212, 250, 230, 165, 191}) + cacheKey + decrypt_string.decrypt(new int[]{4531, 159, 147, 198, 193, 223, 137, 147}) + entry);
            }

            // This lookup uses getSourceType(), while other lookups use the request version.
            CacheEntry cacheEntry = config.query(originUrl, getSourceType());
            // 获取网络资源长度
            metaWrite = VideoNetUtils.parseTotalLength(response);
            String tag = decrypt_string.decrypt(new int[]{24162, 54, 35, 37, 61, 50, 48, 45, 58, 59, 61, 50, 16, 13, 26, 27, 54, 3, 17, 9});
            // A recorded length that differs from the response's total throws StopException, which
            // ends transferLoop with false. Example: record 10000 against a response total of
            // 12000 stops the request.
            if (cacheEntry != null && cacheEntry.length != metaWrite) {
                if (CacheConfig.isDebug) {
                    Log.e(tag, decrypt_string.decrypt(new int[]{50424, 187, 151, 150, 140, 157, 150, 140, 213, 180, 157, 150, 159, 140, 144, 216, 150, 151, 140, 216, 149, 153, 140, 155, 144, 212, 216, 151, 148, 156, 194, 216}) + cacheEntry.length + decrypt_string.decrypt(new int[]{62574, 66, 78}) + metaWrite + decrypt_string.decrypt(new int[]{12018, 222, 210, 153, 151, 139, 200, 210}) + originUrl);
                }
                throw new StopException(decrypt_string.decrypt(new int[]{54174, 221, 241, 240, 234, 251, 240, 234, 179, 210, 251, 240, 249, 234, 246, 190, 240, 241, 234, 190, 243, 255, 234, 253, 246, 178, 190, 241, 242, 250, 190, 242, 251, 240, 249, 234, 246, 164, 190}) + cacheEntry.length + decrypt_string.decrypt(new int[]{23077, 9, 5, 75, 64, 82, 5, 73, 64, 75, 66, 81, 77, 31, 5}) + metaWrite + decrypt_string.decrypt(new int[]{35999, 179, 191, 237, 254, 232, 212, 250, 230, 165, 191}) + cacheKey + decrypt_string.decrypt(new int[]{52269, 1, 13, 78, 88, 95, 95, 72, 67, 89, 120, 95, 65, 23, 13}) + entry + decrypt_string.decrypt(new int[]{6580, 152, 148, 196, 198, 209, 194, 221, 219, 193, 199, 253, 218, 210, 219, 142, 148}) + cacheEntry.extra);
            }

            // The header is built from the response and the start offset, and is sent only if no
            // earlier attempt sent one.
            if (!writer.isCompleted()) {
                String requestDescription = VideoNetUtils.buildRequestDescription(response, start);
                throwIfStarted();
                byte[] data = requestDescription.getBytes(VideoNetUtils.charset);
                writer.writeHeader(data, 0, data.length);
            }

            throwIfStarted();

            // 开启变更缓存才进行响应数据在存在情况下进文件回写操作
            cacheFile = source.peekFile(originUrl);
            // The file must exist and be at least as long as the writer's offset, so new bytes
            // land right after existing data. Example: file 3000 with writer at 2000 seeks to 2000
            // and writes over from there. File 1000 with writer at 2000 would leave a gap, so
            // nothing is cached.
            if (cacheEnabled && cacheFile != null && cacheFile.length() >= writer.getBytesWritten()) {
                // The record is created or fetched from this response before any bytes go into the
                // file.
                VideoNetUtils.getOrInsertCacheEntry(response, config, originUrl, request.parsedHeaders.version);

                // 创建录入文件
                try {
                    cacheWriter = new CacheFileWriter(cacheFile, decrypt_string.decrypt(new int[]{60777, 27, 30, 13}));
                    cacheWriter.seek(writer.getBytesWritten());
                } catch (CacheFileWriter.WriteException e) {
                    // If opening the file fails, cacheWriter stays null and streaming goes on
                    // without caching.
                    e.printStackTrace();
                    cacheWriter = null;
                }

                if (CacheConfig.isDebug) {
                    Log.i(tag, decrypt_string.decrypt(new int[]{32883, 16, 18, 29, 83, 4, 1, 26, 7, 22, 83, 7, 28, 83, 16, 18, 16, 27, 22, 83, 21, 26, 31, 22, 83, 26, 29, 83, 29, 22, 7, 4, 28, 1, 24, 83, 7, 18, 0, 24, 95, 83, 16, 18, 16, 27, 22, 83, 21, 26, 31, 22, 83, 0, 26, 9, 22, 73, 83}) + cacheFile.length() + decrypt_string.decrypt(new int[]{56030, 242, 254, 184, 172, 177, 179, 228, 254}) + writer.getBytesWritten());
                }
            } else {
                if (CacheConfig.isDebug) {
                    Log.w(tag, decrypt_string.decrypt(new int[]{64808, 75, 73, 70, 15, 92, 8, 95, 90, 65, 92, 77, 8, 92, 71, 8, 75, 73, 75, 64, 77, 8, 78, 65, 68, 77, 8, 65, 70, 8, 70, 77, 92, 95, 71, 90, 67, 8, 92, 73, 91, 67, 4, 8, 75, 73, 75, 64, 77, 8, 78, 65, 68, 77, 8, 91, 65, 82, 77, 18, 8}) + cacheFile.length() + decrypt_string.decrypt(new int[]{56030, 242, 254, 184, 172, 177, 179, 228, 254}) + writer.getBytesWritten());
                }
            }

            CacheEntry currentCacheEntry = config.query(originUrl, getSourceType());
            // total is 0 when no record exists, and it is only passed to onProgress.
            int total = currentCacheEntry == null ? 0 : currentCacheEntry.length;

            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            InputStream input = response.getBody();
            int len;

            // read returns -1 at the end of the body. Zero-length reads forward nothing.
            while ((len = input.read(buffer)) >= 0) {
                throwIfStarted();

                if (len > 0) {
                    writer.write(buffer, 0, len);
                    write += len;

                    if (cacheWriter != null) {
                        // 放在录入数据
                        try {
                            cacheWriter.write(buffer, 0, len);
                        } catch (Throwable e) {
                            // A failed file write closes the writer and stops caching for the rest
                            // of this stream, while socket output goes on.
                            cacheWriter.close();
                            if (CacheConfig.isDebug) {
                                Log.e(tag, decrypt_string.decrypt(new int[]{7097, 216, 201, 201, 220, 215, 221, 153, 205, 214, 153, 218, 216, 218, 209, 220, 153, 223, 208, 213, 220, 153, 220, 203, 203, 214, 203, 153, 208, 215, 153, 215, 220, 205, 206, 214, 203, 210, 153, 205, 216, 202, 210, 152, 152, 152, 153}) + Log.getStackTraceString(e));
                            }
                            cacheWriter = null;
                        }
                    }

                    onProgress(total, writer.getBytesWritten());
                }

                throwIfStarted();
            }

            if (CacheConfig.isDebug) {
                Log.i(tag, decrypt_string.decrypt(new int[]{64107, 25, 14, 10, 15, 75, 13, 25, 4, 6, 75, 5, 14, 31, 75, 8, 4, 6, 27, 7, 14, 31, 14, 74}));
            }

            // 调用完成回调
            this.markDone();
        } finally {
            // Runs on every exit. It closes the body and file, adds the number of bytes forwarded
            // to attempts, and adds the elapsed milliseconds to bytesLoaded.
            VideoNetUtils.closeQuietly(response.getBody());
            if (cacheWriter != null) {
                cacheWriter.close();
            }
            attempts.addAndGet(write);
            bytesLoaded.addAndGet(SystemClock.elapsedRealtime() - metaStart);

        }
    }

    /**
     * Besides the base cancel, stops the background cache download.
     */
    @Override
    public void cancel() {
        super.cancel();
        cancelDownloader();
    }

    private void cancelDownloader() {
        // The field is cleared before cancel, so later reads of downloader in this task find no
        // task.
        CacheDownloadTask delegate = downloader;
        downloader = null;

        if (delegate != null) {
            delegate.cancel();
        }
    }

    private void reportProgress(boolean onCache, int left, int total, int local, int write) {
    }

    /**
     * setCacheConfig and setSocket reject null, while the listener is optional. build throws
     * IllegalArgumentException if either required value is missing.
     */
    static final class Builder {

        TaskListener listener;

        VideoCache cacheConfig;

        FileCache storage;

        Socket socket;

        Builder setCacheConfig(VideoCache config) {
            if (config == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{3427, 7, 1, 67, 94, 94, 67, 13, 22, 15, 15}));
            }
            cacheConfig = config;
            return this;
        }

        Builder setSocket(Socket socket) {
            if (socket == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{39122, 161, 189, 177, 185, 183, 166, 242, 239, 239, 242, 188, 167, 190, 190}));
            }
            this.socket = socket;
            return this;
        }

        Builder setListener(TaskListener listener) {
            this.listener = listener;
            return this;
        }

        SocketCacheTask build() {
            if (cacheConfig == null || socket == null) {
                throw new IllegalArgumentException();
            }

            return new SocketCacheTask(this);
        }
    }

    /**
     * onTaskStart is called only after openWriter succeeds, and onTaskEnd only after cleanup.
     * Neither is called when parsing fails.
     */
    public interface TaskListener {

        void onTaskStart(SocketCacheTask task);

        void onTaskEnd(SocketCacheTask task);
    }

    /**
     * Wraps the socket output. bytesWritten starts at the requested start offset, so it is the
     * absolute position in the resource rather than a count of bytes sent. Header bytes do not
     * change it. IOExceptions are wrapped in ProxyIOException.
     */
    private static class ResponseWriter {

        private final OutputStream output;

        /**
         * Set after the first header write succeeds. Later writeHeader calls do nothing, so
         * retries never send a second header.
         */
        private boolean completed;

        /**
         * Example: start 5000, then one full 8192-byte chunk makes it 13192.
         */
        private int bytesWritten;

        ResponseWriter(OutputStream output, int bytesWritten) {
            this.output = output;
            this.bytesWritten = bytesWritten;
        }

        boolean isCompleted() {
            return completed;
        }

        void writeHeader(byte[] data, int off, int len) throws ProxyIOException {
            if (completed) {
                return;
            }

            try {
                output.write(data, off, len);
                completed = true;
            } catch (IOException e) {
                throw new ProxyIOException(e);
            }
        }

        void write(byte[] data, int off, int len) throws ProxyIOException {
            try {
                output.write(data, off, len);
                // The offset moves only after the socket write succeeds, so a failed chunk is sent
                // again on the next attempt.
                bytesWritten += len;
            } catch (IOException e) {
                throw new ProxyIOException(e);
            }
        }

        int getBytesWritten() {
            return bytesWritten;
        }
    }
}
