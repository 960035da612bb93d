/*
 * Downloads a video, or its leading part, into a local temp file on a background HTTP call and
 * reports the outcome to registered callbacks. The first addListener either reports an
 * already-satisfying cache at once or starts a request that resumes from the temp file's current
 * length. The response loop appends bytes to the temp file in 8 KiB chunks, renames it to the
 * cache file when a playable download is complete, and notifies listeners of finish, cancel or
 * error. Each finished path ends by removing the loader from CacheLoaderRegistry, which also sets
 * the paused flag that the loop polls.
 */
package com.bykv.vk.openvk.component.video.cache2;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.AppContext;
import com.bykv.vk.openvk.component.video.api.preload.PlayerProvider;
import com.bykv.vk.openvk.component.video.api.config.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bykv.vk.openvk.component.video.player.util.CacheFileUtils;
import com.bytedance.sdk.component.http.client.Call;
import com.bytedance.sdk.component.http.client.Callback;
import com.bytedance.sdk.component.http.client.EdgeAnalytics;
import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.component.http.ProxyResponse;
import com.bytedance.sdk.component.http.ClientRequest;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CacheLoader {

    private Context context;
    /**
     * Its cache key names both files and is the registry key, and this same object is passed back
     * to every callback.
     */
    private VideoCacheConfig request;
    /**
     * Guarded by the PlayerCallback class lock in addListener's running branch and in the three
     * notify methods, so additions from other threads do not race with the download thread's
     * iteration.
     */
    private final List<PlayerProvider.PlayerCallback> listeners;
    /**
     * Volatile because stopLoader sets it from another thread while the response loop reads it
     * after each read; once true the loop reports onCancel and quits.
     */
    private volatile boolean paused;
    /**
     * Receives downloaded bytes; its length is both the resume offset and the measure of how much
     * is already cached.
     */
    private File tempFile;
    /**
     * Its existence alone means the video is fully cached; it is only produced by renaming the
     * temp file.
     */
    private File cacheFile;
    /**
     * Set once a download starts, so later addListener calls only join the listener list instead
     * of starting another request.
     */
    private volatile boolean running;

    public CacheLoader(Context context, VideoCacheConfig request) {
        this.paused = false;
        this.tempFile = null;
        this.cacheFile = null;
        this.listeners = new ArrayList<>();
        this.running = false;
        this.context = context;
        this.request = request;
        // Both paths come from the request's name and cache key, so loaders for the same key would
        // share files; the registry keeps one loader per key.
        this.tempFile = CacheFileUtils.getTempFile(request.getName(), request.getCacheKey());
        this.cacheFile = CacheFileUtils.getFile(request.getName(), request.getCacheKey());
    }

    /**
     * The first call decides the loader's path: report success immediately if isCacheSatisfied, or
     * mark running and start the download. Calls made after running is true only register the
     * callback, which then hears the outcome of the download already in flight.
     */
    public void addListener(PlayerProvider.PlayerCallback callback) {
        if (this.running) {
            synchronized (PlayerProvider.PlayerCallback.class) {
                this.listeners.add(callback);
            }
            return;
        }
        // No lock here because running is still false, so no download thread of this loader is
        // iterating the list yet.
        this.listeners.add(callback);
        if (isCacheSatisfied()) {
            VideoLogger.infoMessage(com.common.decrypt_string.decrypt(new int[]{20588, 58, 5, 8, 9, 3, 60, 30, 9, 0, 3, 13, 8}), com.common.decrypt_string.decrypt(new int[]{6660, 71, 101, 103, 108, 97, 36, 98, 109, 104, 97, 36, 109, 119, 36, 97, 124, 109, 119, 112}));
            // The retry count is set to 1 on this cache-hit path and to 0 before a download, so
            // the two paths leave different values on the shared request.
            this.request.setRetryTimes(1);
            notifyState(this.request, 200);
            // Removes this loader from the registry so the next startLoader for the key creates a
            // fresh one; running stays false.
            CacheLoaderRegistry.stopLoader(this.request);
            return;
        }
        this.running = true;
        this.request.setRetryTimes(0);
        startDownload();
    }

    /**
     * A complete cache file always counts. For a non-playable request the temp file also counts
     * once it reaches the video size, or reaches extraInt when extraInt is positive; e.g.
     * videoSize 500000, extraInt 200000 and a 250000-byte temp file gives true. A playable request
     * without the cache file is never satisfied, however long its temp file.
     */
    private boolean isCacheSatisfied() {
        if (this.cacheFile.exists()) {
            return true;
        }
        if (!this.request.isPlayable()) {
            if (this.tempFile.length() >= this.request.getVideoSize()) {
                return true;
            }
            if (this.request.getExtraInt() <= 0 || this.tempFile.length() < this.request.getExtraInt()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Builds a client with the request's millisecond timeouts, asks for bytes from the temp file's
     * current length onward, and handles the response asynchronously on the client's callback
     * thread.
     */
    private void startDownload() {
        HttpClient.Builder builder;
        // Reuses the configuration of the app-wide client when one is set, otherwise starts a new
        // builder.
        if (AppContext.getHttpClient() != null) {
            builder = AppContext.getHttpClient().newBuilder();
        } else {
            builder = new HttpClient.Builder(com.common.decrypt_string.decrypt(new int[]{248, 142, 167, 136, 138, 157, 148, 151, 153, 156}));
        }
        builder.connectTimeout(this.request.getConnectTimeout(), TimeUnit.MILLISECONDS).readTimeout(this.request.getReadTimeout(), TimeUnit.MILLISECONDS).writeTimeout(this.request.getWriteTimeout(), TimeUnit.MILLISECONDS);
        HttpClient urlClient = builder.build();
        ClientRequest.RequestBuilder builder2 = new ClientRequest.RequestBuilder();
        // Resume point: bytes already in the temp file are not requested again, and the writes
        // below start at this offset.
        long startRange = this.tempFile.length();
        String endRange = com.common.decrypt_string.decrypt(new int[]{34308, 41});
        int length = this.request.getVideoSize();
        boolean isPlayable = this.request.isPlayable();
        int extraInt = this.request.getExtraInt();
        // A positive extraInt changes the requested span: at or above the preload time the range
        // is left open-ended like a playable request, otherwise extraInt becomes the end. E.g.
        // extraInt 300 with preload time 500 gives length 300; with preload time 200 the request
        // is open-ended. The request's own isPlayable flag is unchanged, and the rename at
        // completion still reads that flag.
        if (extraInt > 0) {
            if (extraInt >= this.request.getPreloadTime()) {
                isPlayable = true;
            } else {
                length = extraInt;
            }
        }
        // Open-ended requests send startRange and the end marker only; bounded ones append length
        // to the same header value.
        if (isPlayable) {
            builder2.header(com.common.decrypt_string.decrypt(new int[]{21430, 228, 247, 248, 241, 243}), com.common.decrypt_string.decrypt(new int[]{3053, 143, 148, 153, 136, 158, 208}) + startRange + endRange).url(this.request.getCachePath()).get().build();
        } else {
            builder2.header(com.common.decrypt_string.decrypt(new int[]{21430, 228, 247, 248, 241, 243}), com.common.decrypt_string.decrypt(new int[]{3053, 143, 148, 153, 136, 158, 208}) + startRange + endRange + length).url(this.request.getCachePath()).get().build();
        }
        urlClient.newCall(builder2.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call requestManager, IOException e) {
                // Code 601 marks a failure with no HTTP response; the loader is then unregistered.
                CacheLoader.this.notifyError(CacheLoader.this.request, 601, e.getMessage());
                CacheLoaderRegistry.stopLoader(CacheLoader.this.request);
            }

            @Override
            public void onResponse(Call requestManager, ProxyResponse response) throws IOException {
                // contentLength below becomes the expected final temp-file size, the resume offset
                // plus the body length; e.g. 4000 bytes already cached and a 6000-byte body gives
                // 10000.
                long writeOffset = startRange;
                EdgeAnalytics body = null;
                InputStream inputStream = null;
                RandomAccessFile randomAccessFile = null;
                String sizeLabel = com.common.decrypt_string.decrypt(new int[]{21438, 158, 238, 204, 219, 210, 209, 223, 218, 158, 205, 215, 196, 219, 131});
                String urlLabel = com.common.decrypt_string.decrypt(new int[]{41367, 199, 229, 242, 183, 241, 254, 249, 246, 251, 251, 238, 183});
                String logTag = com.common.decrypt_string.decrypt(new int[]{27527, 209, 238, 227, 226, 232, 215, 245, 226, 235, 232, 230, 227});
                try {
                    if (response != null) {
                        boolean isSuccessful = response.isSuccessful();
                        if (isSuccessful) {
                            body = response.body();
                        }
                        long contentLength = 0;
                        if (isSuccessful && body != null) {
                            contentLength = startRange + body.contentLength();
                            inputStream = body.byteStream();
                        }
                        // Covers unsuccessful responses and missing bodies alike; the HTTP code
                        // and message go to onError, and the finally block still closes and
                        // unregisters.
                        if (inputStream == null) {
                            CacheLoader.this.notifyError(CacheLoader.this.request, response.code(), response.message());
                            return;
                        }
                        randomAccessFile = new RandomAccessFile(CacheLoader.this.tempFile, com.common.decrypt_string.decrypt(new int[]{57822, 172, 169}));
                        byte[] buffer = new byte[8192];
                        int buffered = 0;
                        long totalRead = 0;
                        while (true) {
                            // Reads fill only the buffer's free space, so buffered never exceeds
                            // 8192: after a flush at a multiple of 8192, the next multiple is
                            // reached exactly when the buffer is full. E.g. reads of 5000 then
                            // 3192 bytes make totalRead 8192 and write all 8192 bytes at
                            // writeOffset.
                            int read = inputStream.read(buffer, buffered, 8192 - buffered);
                            // End of stream: write any remainder, then rename to the cache file
                            // only for playable requests whose temp file is exactly contentLength
                            // long; listeners get onFinish with the response code either way.
                            if (read == -1) {
                                if (buffered > 0) {
                                    CacheFileUtils.writeAt(randomAccessFile, buffer, Long.valueOf(writeOffset).intValue(), buffered, CacheLoader.this.request.getCacheKey());
                                    writeOffset += buffered;
                                    buffered = 0;
                                }
                                if (CacheLoader.this.request.isPlayable() && contentLength == CacheLoader.this.tempFile.length()) {
                                    CacheLoader.this.renameTempFile();
                                }
                                CacheLoader.this.notifyState(CacheLoader.this.request, response.code());
                                break;
                            }
                            // Checked after each read but before the bytes are counted, so bytes
                            // not yet written are dropped; bytes already written stay in the temp
                            // file for a later resume.
                            if (CacheLoader.this.paused) {
                                CacheLoader.this.notifyProgress(CacheLoader.this.request, response.code());
                                break;
                            }
                            buffered += read;
                            totalRead += read;
                            // Flush the buffer at every 8 KiB boundary or once the expected content is complete.
                            if (totalRead % 8192 == 0 || totalRead == contentLength - startRange) {
                                CacheFileUtils.writeAt(randomAccessFile, buffer, Long.valueOf(writeOffset).intValue(), buffered, CacheLoader.this.request.getCacheKey());
                                writeOffset += buffered;
                                buffered = 0;
                            }
                        }
                    } else {
                        CacheLoader.this.notifyError(CacheLoader.this.request, 601, com.common.decrypt_string.decrypt(new int[]{31162, 244, 223, 206, 205, 213, 200, 209, 154, 214, 211, 212, 209, 154, 220, 219, 211, 214, 223, 222, 148}));
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    // Any exception during reading or writing deletes both files, so the next
                    // attempt starts from byte zero; the response code is reported when a response
                    // exists, else 601.
                    CacheLoader.this.deleteFiles();
                    CacheLoader.this.notifyError(CacheLoader.this.request, response != null ? response.code() : 601, th.getMessage());
                } finally {
                    // Runs on every path through onResponse, including the early return, so the
                    // loader is unregistered once the response is handled.
                    CacheLoader.this.closeQuietly(randomAccessFile);
                    CacheLoader.this.closeQuietly(inputStream);
                    CacheLoader.this.closeQuietly(body);
                    CacheLoader.this.closeQuietly(response);
                    VideoLogger.infoArgs(logTag, urlLabel, CacheLoader.this.request.getCachePath(), sizeLabel, Integer.valueOf(CacheLoader.this.request.getVideoSize()));
                    CacheLoaderRegistry.stopLoader(CacheLoader.this.request);
                }
            }
        });
    }

    /**
     * Close errors are swallowed so one failing close does not stop the others in the finally
     * block.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    public VideoCacheConfig getRequest() {
        return this.request;
    }

    /**
     * Called by CacheLoaderRegistry.stopLoader; the response loop reads the flag after each read.
     */
    public void setPaused(boolean paused2) {
        this.paused = paused2;
    }

    /**
     * Each notify method holds the PlayerCallback class lock, the same one addListener takes while
     * running, and skips null entries; this one delivers onFinish.
     */
    private void notifyState(VideoCacheConfig request2, int code) {
        synchronized (PlayerProvider.PlayerCallback.class) {
            Iterator<PlayerProvider.PlayerCallback> it = this.listeners.iterator();
            while (it.hasNext()) {
                PlayerProvider.PlayerCallback playerCallback = it.next();
                if (playerCallback != null) {
                    playerCallback.onFinish(request2, code);
                }
            }
        }
    }

    private void notifyError(VideoCacheConfig request2, int code, String message) {
        synchronized (PlayerProvider.PlayerCallback.class) {
            Iterator<PlayerProvider.PlayerCallback> it = this.listeners.iterator();
            while (it.hasNext()) {
                PlayerProvider.PlayerCallback playerCallback = it.next();
                if (playerCallback != null) {
                    playerCallback.onError(request2, code, message);
                }
            }
        }
    }

    /**
     * Delivers onCancel to each listener; used only when the loop stops on the paused flag.
     */
    private void notifyProgress(VideoCacheConfig request2, int code) {
        synchronized (PlayerProvider.PlayerCallback.class) {
            Iterator<PlayerProvider.PlayerCallback> it = this.listeners.iterator();
            while (it.hasNext()) {
                PlayerProvider.PlayerCallback playerCallback = it.next();
                if (playerCallback != null) {
                    playerCallback.onCancel(request2, code);
                }
            }
        }
    }

    /**
     * Deletes both files, so partial progress is discarded as well as any completed cache for this
     * key.
     */
    private void deleteFiles() {
        try {
            this.cacheFile.delete();
            this.tempFile.delete();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * A failed rename is logged, not rethrown, so the caller still reports onFinish and the data
     * stays in the temp file.
     */
    private void renameTempFile() {
        try {
            if (!this.tempFile.renameTo(this.cacheFile)) {
                throw new IOException(com.common.decrypt_string.decrypt(new int[]{26081, 164, 147, 147, 142, 147, 193, 147, 132, 143, 128, 140, 136, 143, 134, 193, 135, 136, 141, 132, 193}) + this.tempFile + com.common.decrypt_string.decrypt(new int[]{35341, 45, 121, 98, 45}) + this.cacheFile + com.common.decrypt_string.decrypt(new int[]{33327, 15, 73, 64, 93, 15, 76, 64, 66, 95, 67, 74, 91, 70, 64, 65, 14}));
            }
        } catch (Throwable th) {
            th.printStackTrace();
            VideoLogger.infoMessage(com.common.decrypt_string.decrypt(new int[]{27785, 223, 224, 237, 236, 230, 217, 251, 236, 229, 230, 232, 237}), th.getMessage());
        }
    }
}
