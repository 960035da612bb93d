/*
 * Streams one HTTP response body into the temporary download file at a chunk's offset, tracking
 * how many bytes this response added and periodically persisting that progress. download() opens a
 * file writer, seeks to the chunk's current offset and picks a reader. It then loops read, clamp,
 * write and report, optionally throttled by a per-slice byte budget. Progress is flushed to disk
 * and recorded in the chunk stores, either by byte-and-time thresholds or by fixed
 * foreground/background intervals. cancel() and pause() set volatile flags that the loop polls,
 * and they end the connection off-thread so a blocked read returns. A final flush, the close and a
 * segment monitor report run in a finally block, followed by a length check.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.cache.ChunkStorage;
import com.ss.android.socialbase.downloader.constants.SpeedConstants;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.PauseWifiException;
import com.ss.android.socialbase.downloader.exception.ResponseException;
import com.ss.android.socialbase.downloader.exception.WifiInvalidException;
import com.ss.android.socialbase.downloader.executor.TaskCallback;
import com.ss.android.socialbase.downloader.impls.DownloadListener;
import com.ss.android.socialbase.downloader.impls.DownloadManagerImpl;
import com.ss.android.socialbase.downloader.impls.ProgressNotifier;
import com.ss.android.socialbase.downloader.impls.ProgressNotifierFactory;
import com.ss.android.socialbase.downloader.downloader.DownloadStorageBackend;
import com.ss.android.socialbase.downloader.io.ReadBuffer;
import com.ss.android.socialbase.downloader.monitor2.AppForegroundMonitor;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.RandomFileWriter;
import com.ss.android.socialbase.downloader.monitor.MonitorUtils;
import com.ss.android.socialbase.downloader.network.BaseCallback;
import com.ss.android.socialbase.downloader.network.DownloadResponse;
import com.ss.android.socialbase.downloader.reader.BufferedStreamReader;
import com.ss.android.socialbase.downloader.reader.PrefetchReader;
import com.ss.android.socialbase.downloader.reader.DataReader;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.FeatureSwitch;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

public class DownloadResponseHandler {
    private static String logTag = "ResponseHandler";
    private BaseException lastException;
    /**
     * Accumulated nanoseconds spent in reads; only grows when timing is enabled, and is reported
     * to the segment monitor with the write and flush totals.
     */
    private long readCostNanos;
    private long downloadDurationNanos;
    /**
     * Set by createReader and copied into the download info so it records whether reading runs
     * concurrently with writing.
     */
    private boolean rwConcurrent;
    private volatile boolean paused;
    private RandomFileWriter outputStream;
    private long writeCostNanos;
    private long flushCostNanos;
    private volatile boolean canceled;
    boolean openLimitSpeed;
    /**
     * File offset at the last successful saveProgress; shouldFlush measures unsaved bytes against
     * it.
     */
    private volatile long lastSavedBytes;
    /**
     * Uptime in milliseconds of the last progress flush, compared with SystemClock.uptimeMillis()
     * by flushIfNeeded(boolean).
     */
    private volatile long lastFlushTime;
    private final DownloadInfo downloadInfo;
    private final String taskName;
    /**
     * Only when this is a DownloadManagerImpl are downloadListener and downloadCache filled in;
     * otherwise both stay null.
     */
    private DownloadStorage cacheHelper;
    private DownloadListener downloadListener;
    private DownloadStorageBackend downloadCache;
    private final DownloadResponse downloadConnection;
    private final DownloadChunk downloadChunk;
    private final TaskCallback progressReporter;
    /**
     * Absolute file offset where the next byte is written; currentOffset minus baseOffset is the
     * byte count this response has written.
     */
    private long currentOffset;
    private long baseOffset;
    /**
     * Bytes this response should deliver; any negative value turns off both the clamp and the
     * end-of-data checks, since each requires it to be at least zero.
     */
    private volatile long expectedLength;
    private volatile long totalLength;
    private final AppForegroundMonitor speedManager;
    private final DownloadSettings settingManager;
    private final boolean limitSpeedEnabled;
    /**
     * Flush intervals in milliseconds for foreground and background use; both are zero unless the
     * interval-based flush setting is on.
     */
    private final long fastFlushIntervalMs;
    private final long slowFlushIntervalMs;
    private final boolean enableTiming;
    private final boolean syncProgress;
    
    public DownloadResponseHandler(final DownloadInfo downloadInfo, final String taskName, final DownloadResponse downloadConnection, final DownloadChunk downloadChunk, final TaskCallback progressReporter) {
        this.openLimitSpeed = false;
        this.lastSavedBytes = 0L;
        this.lastFlushTime = 0L;
        this.downloadInfo = downloadInfo;
        this.taskName = taskName;
        this.cacheHelper = DownloadEnvironment.getDownloadFileCache();
        if (this.cacheHelper instanceof DownloadManagerImpl) {
            final DownloadManagerImpl downloadManagerImpl = (DownloadManagerImpl)this.cacheHelper;
            this.downloadListener = downloadManagerImpl.getInfoCache();
            this.downloadCache = downloadManagerImpl.getDelegate();
        }
        this.downloadConnection = downloadConnection;
        this.downloadChunk = downloadChunk;
        this.progressReporter = progressReporter;
        final long currentOffset;
        // Both offsets start at the chunk's downloaded bytes, so the per-response count begins at
        // zero.
        this.currentOffset = (currentOffset = downloadChunk.getDownloadedBytes());
        this.baseOffset = currentOffset;
        // A root chunk expects its whole chunk length, while a child chunk expects only what
        // remains of it.
        if (downloadChunk.isRoot()) {
            this.expectedLength = downloadChunk.getChunkLength();
        }
        else {
            this.expectedLength = downloadChunk.getRemainingBytes(false);
        }
        this.totalLength = downloadChunk.getEndOffset();
        this.speedManager = AppForegroundMonitor.getInstance();
        this.settingManager = DownloadSettings.getSettingsById(downloadInfo.getId());
        final int intOrDefault = this.settingManager.getIntOrDefault(decrypt_string.decrypt(new int[] { 3845, 118, 124, 107, 102, 90, 118, 113, 119, 100, 113, 96, 98, 124 }), 0);
        boolean limitSpeedEnabled = true;
        // Only a setting value of exactly 1 enables interval-based flushing; any other value,
        // including the default 0, falls back to the byte/time thresholds.
        if (intOrDefault != 1) {
            limitSpeedEnabled = false;
        }
        this.limitSpeedEnabled = limitSpeedEnabled;
        if (this.limitSpeedEnabled) {
            final int intOrDefault2 = this.settingManager.getIntOrDefault(decrypt_string.decrypt(new int[] { 63746, 113, 123, 108, 97, 93, 107, 108, 118, 103, 112, 116, 99, 110, 93, 111, 113, 93, 100, 101 }), 5000);
            final int intOrDefault3 = this.settingManager.getIntOrDefault(decrypt_string.decrypt(new int[] { 36534, 197, 207, 216, 213, 233, 223, 216, 194, 211, 196, 192, 215, 218, 233, 219, 197, 233, 212, 209 }), 1000);
            // Intervals are floored at 500 ms, so a configured 200 becomes 500 and a configured
            // 5000 stays 5000.
            this.fastFlushIntervalMs = Math.max((long)intOrDefault2, 500L);
            this.slowFlushIntervalMs = Math.max((long)intOrDefault3, 500L);
        }
        else {
            this.fastFlushIntervalMs = 0L;
            this.slowFlushIntervalMs = 0L;
        }
        // Timing is enabled only when the setting reads exactly 1.
        this.enableTiming = (this.settingManager.getInt(decrypt_string.decrypt(new int[] { 9164, 161, 163, 162, 165, 184, 163, 190, 147, 190, 187 })) == 1);
        this.syncProgress = FeatureSwitch.isEnabled(65536);
    }
    
    public long getCurrentOffset() {
        return this.currentOffset;
    }
    
    /**
     * Polled at the top of each loop pass and in the error paths so a stop ends the download
     * quietly instead of as a failure.
     */
    private boolean isStopped() {
        return this.canceled || this.paused;
    }
    
    /**
     * Setting the flag first lets the loop exit on its next pass, and ending the connection makes
     * a read that is blocked on the network return.
     */
    public void cancel() {
        if (this.canceled) {
            return;
        }
        this.canceled = true;
        this.closeConnectionAsync();
    }
    
    public void pause() {
        if (this.paused) {
            return;
        }
        // The flag is set under the same lock as the progress block in download(), so with
        // syncProgress a pause can't land between the paused check and the progress report.
        synchronized (this.progressReporter) {
            this.paused = true;
        }
        this.closeConnectionAsync();
    }
    
    /**
     * Ends the connection on the shared CPU executor so the caller isn't blocked; if no executor
     * is available nothing is ended here, and any error while ending is discarded.
     */
    private void closeConnectionAsync() {
        if (this.downloadConnection == null) {
            return;
        }
        final ExecutorService cpuExecutor = DownloadEnvironment.getCPUExecutor();
        if (cpuExecutor != null) {
            cpuExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DownloadResponseHandler.this.downloadConnection.end();
                    }
                    catch (final Throwable t) {}
                }
            });
        }
    }
    
    /**
     * Resets the base as well as the current offset, so the per-response byte count restarts from
     * the new offset.
     */
    public void restoreProgress(final long offset, final long totalLength, final long expectedLength) {
        this.currentOffset = offset;
        this.baseOffset = offset;
        this.totalLength = totalLength;
        this.expectedLength = expectedLength;
    }
    
    /**
     * Changes only the bounds; bytes already counted against baseOffset are kept.
     */
    public void updateProgress(final long totalLength, final long expectedLength) {
        this.totalLength = totalLength;
        this.expectedLength = expectedLength;
    }
    
    /**
     * Returns without error when stopped beforehand or when there is no chunk. A stop seen inside
     * the loop also returns early and skips the final length check, though the finally block still
     * flushes, closes and reports.
     */
    public void download() throws BaseException {
        if (this.isStopped() || this.downloadChunk == null) {
            return;
        }
        final long contentLength = IoUtils.getContentLength(this.downloadConnection);
        // A zero content length is rejected before any file is opened.
        if (contentLength == 0L) {
            throw new ResponseException(1004, decrypt_string.decrypt(new int[] { 17924, 112, 108, 97, 36, 103, 107, 106, 112, 97, 106, 112, 41, 104, 97, 106, 99, 112, 108, 36, 109, 119, 36, 52 }));
        }
        final long startOffset = this.downloadChunk.getStartOffset();
        final long nanoTime = System.nanoTime();
        final boolean enableTiming = this.enableTiming;
        final boolean isCallback = this.downloadConnection instanceof BaseCallback;
        DataReader reader = null;
        try {
            // The writer is opened on the temp path and name, with a buffer-related setting that
            // defaults to -1.
            this.outputStream = IoUtils.createFileWriter(this.downloadInfo, this.downloadInfo.getTempPath(), this.downloadInfo.getTempName(), this.settingManager.getIntOrDefault(decrypt_string.decrypt(new int[] { 14783, 217, 211, 202, 204, 215, 224, 221, 202, 217, 217, 218, 205, 224, 204, 214, 197, 218, 224, 221, 198, 203, 218 }), -1));
            try {
                // Seeking to currentOffset makes resumed or child-chunk writes land at the chunk's
                // place in the file; a seek failure becomes error 1054.
                this.outputStream.seek(this.currentOffset);
            }
            catch (IOException ex) {
                throw new BaseException(1054, ex);
            }
            final InputStream inputStream = this.downloadConnection.getInputStream();
            if (inputStream == null) {
                throw new BaseException(1042, new IOException(decrypt_string.decrypt(new int[] { 49857, 168, 175, 177, 180, 181, 146, 181, 179, 164, 160, 172, 225, 168, 178, 225, 175, 180, 173, 173 })));
            }
            this.downloadInfo.updateRealStartDownloadTime();
            // The reader must exist before rwConcurrent is read on the next line, since
            // createReader is what sets that flag.
            reader = this.createReader(inputStream);
            this.downloadInfo.setIsRwConcurrent(this.rwConcurrent);
            this.openLimitSpeed = this.downloadInfo.getOpenLimitSpeed();
            final long bytesPerSecond = SpeedConstants.bytesPerSecond;
            final long sliceMs = SpeedConstants.sliceMs;
            // Splits the per-second budget into slices, for example 1,000,000 bytes per second
            // with 100 ms slices gives 1000/100 = 10 slices and 100,000 bytes per slice.
            final long bytesPerSlice = bytesPerSecond / (1000L / sliceMs);
            long sliceStartMillis = System.currentTimeMillis();
            long timingStart = 0L;
            long sliceBytes = 0L;
            while (true) {
                if (this.isStopped()) {
                    return;
                }
                if (enableTiming) {
                    timingStart = System.nanoTime();
                }
                final ReadBuffer acquire = reader.read();
                if (enableTiming) {
                    this.readCostNanos += System.nanoTime() - timingStart;
                }
                int length = acquire.size;
                // A size of -1 from the reader marks end of stream.
                if (length == -1) {
                    break;
                }
                // never write past the expected end of this chunk
                if (!this.downloadInfo.isIgnoreDataVerify()) {
                    // With expectedLength 1000, 900 bytes already written and a 200-byte read,
                    // length becomes 1000 - 900 = 100, so only the first 100 bytes are written.
                    if (this.expectedLength > this.currentOffset - this.baseOffset && this.expectedLength < this.currentOffset - this.baseOffset + length) {
                        length = (int)(this.expectedLength - (this.currentOffset - this.baseOffset));
                    }
                }
                if (enableTiming) {
                    timingStart = System.nanoTime();
                }
                this.outputStream.write(acquire.data, 0, length);
                if (enableTiming) {
                    this.writeCostNanos += System.nanoTime() - timingStart;
                }
                // The buffer goes back to the reader only after its data has been written, since
                // recycling lets the reader reuse it.
                reader.recycle(acquire);
                this.currentOffset += length;
                sliceBytes += length;
                // Progress is reported under the reporter's lock. In syncProgress mode a pause
                // seen here skips the report and both flushes for this buffer, although the bytes
                // are already written and counted in currentOffset.
                synchronized (this.progressReporter) {
                    if (this.syncProgress) {
                        if (!this.paused) {
                            // The reporter's result is passed on as the force flag, so a true
                            // result can make flushIfNeeded(boolean) save even below the byte and
                            // time thresholds.
                            final boolean addProgress = this.progressReporter.addProgress(length);
                            this.flushIfNeeded(this.downloadListener);
                            this.flushIfNeeded(addProgress);
                        }
                    }
                    else {
                        final boolean addProgress = this.progressReporter.addProgress(length);
                        this.flushIfNeeded(this.downloadListener);
                        this.flushIfNeeded(addProgress);
                    }
                }
                // Network-policy checks run after each buffer, so a connectivity change is noticed
                // within one read.
                if (!this.downloadInfo.isDownloadWithWifiValid()) {
                    throw new WifiInvalidException();
                }
                if (!this.downloadInfo.isPauseReserveWithWifiValid()) {
                    throw new PauseWifiException();
                }
                // Stops reading once the expected byte count is reached, even if the server sends
                // more.
                if (!this.downloadInfo.isIgnoreDataVerify() && this.expectedLength >= 0L && this.expectedLength <= this.currentOffset - this.baseOffset) {
                    break;
                }
                // speed limit: sleep out the rest of the time slice once its byte budget is used up
                if (this.openLimitSpeed && sliceBytes > bytesPerSlice) {
                    // For example, if a 100 ms slice used up its budget after 30 ms, the thread
                    // sleeps 70 ms; if the slice already took longer, there is no sleep. In both
                    // cases the budget and clock restart.
                    final long elapsed = System.currentTimeMillis() - sliceStartMillis;
                    if (elapsed < sliceMs) {
                        try {
                            Thread.sleep(sliceMs - elapsed);
                        }
                        catch (InterruptedException ex2) {
                            ex2.printStackTrace();
                        }
                    }
                    sliceStartMillis = System.currentTimeMillis();
                    sliceBytes = 0L;
                }
            }
        }
        catch (BaseException ex) {
            Logger.warn(DownloadResponseHandler.logTag, decrypt_string.decrypt(new int[] { 17929, 97, 104, 103, 109, 101, 108, 91, 108, 122, 121, 102, 103, 122, 108, 51, 41, 75, 104, 122, 108, 76, 113, 106, 108, 121, 125, 96, 102, 103, 41, 108, 41, 52, 41 }) + ex);
            // When a certain setting is on and the handler was stopped, the error is dropped and
            // the method returns as if it had finished normally.
            if (this.settingManager.isEnabled(decrypt_string.decrypt(new int[] { 60797, 20, 26, 19, 18, 15, 24, 34, 31, 28, 14, 24, 34, 24, 5, 34, 18, 19, 34, 14, 9, 18, 13, 34, 14, 9, 28, 9, 8, 14 })) && this.isStopped()) {
                return;
            }
            if (Logger.isLoggable()) {
                ex.printStackTrace();
            }
            // Kept so the monitor report in the finally block can include the failure.
            this.lastException = ex;
            throw ex;
        }
        catch (Throwable t) {
            // A callback-style connection is told about any non-BaseException failure before stop
            // handling, so it hears about the error even during a cancel or pause.
            if (isCallback) {
                ((BaseCallback)this.downloadConnection).onError(t);
            }
            Logger.warn(DownloadResponseHandler.logTag, decrypt_string.decrypt(new int[] { 2775, 191, 182, 185, 179, 187, 178, 133, 178, 164, 167, 184, 185, 164, 178, 237, 247, 178, 247, 234, 247 }) + t);
            if (this.isStopped()) {
                return;
            }
            if (Logger.isLoggable()) {
                t.printStackTrace();
            }
            try {
                // Wraps the throwable into a BaseException that is recorded and rethrown to the
                // caller.
                IoUtils.rethrowAsBaseException(t, decrypt_string.decrypt(new int[] { 51525, 23, 32, 54, 53, 42, 43, 54, 32, 13, 36, 43, 33, 41, 32, 55 }));
            }
            catch (BaseException ex) {
                this.lastException = ex;
                throw ex;
            }
        }
        finally {
            // The connection is ended and the reader cancelled on every exit path, including
            // success, stop and error.
            final DownloadResponse downloadConnection = this.downloadConnection;
            if (downloadConnection != null) {
                downloadConnection.end();
            }
            if (reader != null) {
                reader.cancel();
            }
            try {
                // The last flush saves whatever was written since the previous save. In
                // syncProgress mode a paused handler skips it, and without a writer there is
                // nothing to sync.
                if (this.syncProgress) {
                    synchronized (this.progressReporter) {
                        if (!this.paused) {
                            this.flushIfNeeded(this.downloadListener);
                            if (this.outputStream != null) {
                                this.saveProgress();
                            }
                        }
                    }
                }
                else {
                    this.flushIfNeeded(this.downloadListener);
                    if (this.outputStream != null) {
                        this.saveProgress();
                    }
                }
            }
            finally {
                // The writer is closed even if the final save throws.
                IoUtils.closeQuietly(new Closeable[] { this.outputStream });
            }
            this.downloadDurationNanos = System.nanoTime() - nanoTime;
            // The segment report uses the bytes written by this response and the timing totals,
            // which stay zero when timing is off.
            MonitorUtils.sendSegmentMonitor(this.settingManager, this.downloadInfo, this.taskName, this.downloadConnection, this.canceled, this.paused, this.lastException, this.currentOffset - this.baseOffset, this.downloadDurationNanos, enableTiming, this.readCostNanos, this.writeCostNanos, this.flushCostNanos, null);
        }
        if (this.downloadInfo.isIgnoreDataVerify()) {
            return;
        }
        final long downloaded = this.currentOffset - this.baseOffset;
        // After a normal finish the written count must equal the expected count exactly. For
        // example, 900 written against 1000 expected throws 1051 with the offsets and lengths.
        if (downloaded >= 0L && this.expectedLength >= 0L && this.expectedLength != downloaded) {
            throw new BaseException(1051, String.format(decrypt_string.decrypt(new int[] { 16546, 202, 195, 204, 198, 206, 199, 130, 198, 195, 214, 195, 130, 206, 199, 204, 197, 214, 202, 249, 135, 198, 255, 130, 131, 159, 130, 193, 205, 204, 214, 199, 204, 214, 130, 206, 199, 204, 197, 214, 202, 249, 135, 198, 255, 130, 198, 205, 213, 204, 206, 205, 195, 198, 225, 202, 215, 204, 201, 225, 205, 204, 214, 199, 204, 214, 238, 199, 204, 249, 135, 198, 255, 142, 130, 208, 195, 204, 197, 199, 249, 135, 198, 142, 130, 135, 198, 139, 130, 142, 130, 193, 215, 208, 208, 199, 204, 214, 130, 205, 196, 196, 209, 199, 214, 249, 135, 198, 255, 130, 142, 130, 202, 195, 204, 198, 206, 199, 130, 209, 214, 195, 208, 214, 130, 196, 208, 205, 207, 130, 135, 198 }), downloaded, contentLength, this.expectedLength, startOffset, this.totalLength, this.currentOffset, this.baseOffset));
        }
    }
    
    /**
     * Picks the reader that download() pulls buffers from.
     */
    private DataReader createReader(final InputStream inputStream) {
        final int writeBufferSize = DownloadEnvironment.getWriteBufferSize();
        // The prefetching reader needs its setting to read exactly 1, a single-chunk download and
        // more than 20971520 bytes (20 MiB) in total. Its prefetch depth comes from another
        // setting that defaults to 4.
        if (this.settingManager.getIntOrDefault(decrypt_string.decrypt(new int[] { 27796, 230, 227, 203, 247, 251, 250, 247, 225, 230, 230, 241, 250, 224 }), 0) == 1 && this.downloadInfo.getChunkCount() == 1 && this.downloadInfo.getTotalBytes() > 20971520L) {
            final int intOrDefault = this.settingManager.getIntOrDefault(decrypt_string.decrypt(new int[] { 43191, 197, 192, 232, 212, 216, 217, 212, 194, 197, 197, 210, 217, 195, 232, 218, 214, 207, 232, 213, 194, 209, 209, 210, 197, 232, 212, 216, 194, 217, 195 }), 4);
            try {
                final PrefetchReader prefetchReader = new PrefetchReader(inputStream, writeBufferSize, intOrDefault);
                this.rwConcurrent = true;
                return prefetchReader;
            }
            catch (Throwable t) {
                t.printStackTrace();
                final BufferedStreamReader bufferedStreamReader = new BufferedStreamReader(inputStream, writeBufferSize);
                this.rwConcurrent = false;
                return bufferedStreamReader;
            }
        }
        final BufferedStreamReader bufferedStreamReader2 = new BufferedStreamReader(inputStream, writeBufferSize);
        this.rwConcurrent = false;
        return bufferedStreamReader2;
    }
    
    /**
     * Under interval mode the force flag is ignored, and a save happens only once more than the
     * foreground or background interval has passed. Otherwise the force flag alone is enough to
     * save, or more than 64 KiB unsaved combined with more than 500 ms elapsed.
     */
    private void flushIfNeeded(final boolean force) {
        final long uptimeMillis = SystemClock.uptimeMillis();
        final long sinceLastFlush = uptimeMillis - this.lastFlushTime;
        if (this.limitSpeedEnabled) {
            if (sinceLastFlush <= (this.speedManager.isForeground() ? this.fastFlushIntervalMs : this.slowFlushIntervalMs)) {
                return;
            }
            // lastFlushTime is updated even when the sync inside saveProgress fails, so a failed
            // attempt still restarts the interval.
            this.saveProgress();
            this.lastFlushTime = uptimeMillis;
        }
        else {
            if (!force && !this.shouldFlush(this.currentOffset - this.lastSavedBytes, sinceLastFlush)) {
                return;
            }
            this.saveProgress();
            this.lastFlushTime = uptimeMillis;
        }
    }
    
    public long getLastSavedBytes() {
        return this.lastSavedBytes;
    }
    
    /**
     * Syncs the file first, and only after a successful sync records progress elsewhere. On
     * failure lastSavedBytes is unchanged, so the unsaved byte count keeps growing and the next
     * threshold check tries again.
     */
    private void saveProgress() {
        final long start = this.enableTiming ? System.nanoTime() : 0L;
        boolean synced = false;
        try {
            this.outputStream.flushAndSync();
            synced = true;
        }
        catch (Exception ex) {}
        if (synced) {
            this.downloadInfo.updateRealDownloadTime(true);
            // For multiple chunks, chunk offsets are written through the listener overload and the
            // whole-download byte count is saved by download id. A single chunk saves this chunk's
            // index with the file offset. When a progress notifier exists it receives the info
            // instead of the direct offset save.
            final boolean multiChunk = this.downloadInfo.getChunkCount() > 1;
            final ProgressNotifier create = ProgressNotifierFactory.create(IoUtils.getAppContext());
            if (multiChunk) {
                this.flushIfNeeded(this.downloadCache);
                if (create != null) {
                    create.notifyInfo(this.downloadInfo);
                }
                else {
                    this.downloadCache.saveOffset(this.downloadInfo.getId(), this.downloadInfo.getCurBytes());
                }
            }
            else if (create != null) {
                create.notifyInfo(this.downloadInfo);
            }
            else {
                this.downloadCache.saveOffset(this.downloadChunk.getChunkIndex(), this.currentOffset);
            }
            this.lastSavedBytes = this.currentOffset;
        }
        // Flush time is added whether or not the sync succeeded.
        if (this.enableTiming) {
            this.flushCostNanos += System.nanoTime() - start;
        }
    }
    
    /**
     * Writes this chunk's current offset into the given store, or through the progress notifier
     * when the store is a ChunkStorage. With a ChunkStorage and no notifier, nothing is written.
     */
    private void flushIfNeeded(final DownloadListener downloadStorage) {
        if (downloadStorage == null) {
            return;
        }
        ProgressNotifier create = null;
        final boolean isChunkStorage = downloadStorage instanceof ChunkStorage;
        if (isChunkStorage) {
            create = ProgressNotifierFactory.create(IoUtils.getAppContext());
            if (create == null) {
                return;
            }
        }
        // A root chunk reports through its first child chunk, when it has one.
        final DownloadChunk chunk = this.downloadChunk.isRoot() ? this.downloadChunk.getFirstChunk() : this.downloadChunk;
        if (chunk != null) {
            chunk.setCurrentOffset(this.currentOffset);
            if (isChunkStorage && create != null) {
                create.updateChunkProgress(chunk.getChunkIndex(), chunk.getThreadIndex(), chunk.getStatus(), this.currentOffset);
            }
            else {
                downloadStorage.updateChunkProgress(chunk.getChunkIndex(), chunk.getThreadIndex(), chunk.getStatus(), this.currentOffset);
            }
            // For a chunk that is ready to start and complete, an offset already pointing past the
            // current write position is kept, for example 5000 when currentOffset is 4200. In
            // every other case the current offset is stored.
            if (chunk.isReadyToStart()) {
                boolean updated = false;
                if (chunk.isComplete()) {
                    final long nextOffset = chunk.getNextOffset();
                    if (nextOffset > this.currentOffset) {
                        if (isChunkStorage && create != null) {
                            create.updateChunkOffset(chunk.getChunkIndex(), chunk.getThreadIndex(), nextOffset);
                        }
                        else {
                            downloadStorage.updateChunkOffset(chunk.getChunkIndex(), chunk.getThreadIndex(), nextOffset);
                        }
                        updated = true;
                    }
                }
                if (!updated) {
                    if (isChunkStorage && create != null) {
                        create.updateChunkOffset(chunk.getChunkIndex(), chunk.getThreadIndex(), this.currentOffset);
                    }
                    else {
                        downloadStorage.updateChunkOffset(chunk.getChunkIndex(), chunk.getThreadIndex(), this.currentOffset);
                    }
                }
            }
        }
        else if (this.downloadChunk.isRoot()) {
            if (isChunkStorage && create != null) {
                create.updateChunkOffset(this.downloadChunk.getChunkIndex(), this.downloadChunk.getThreadIndex(), this.currentOffset);
            }
            else {
                downloadStorage.updateChunkOffset(this.downloadChunk.getChunkIndex(), this.downloadChunk.getThreadIndex(), this.currentOffset);
            }
        }
    }
    
    /**
     * For example, 70,000 unsaved bytes after 600 ms flushes, but 70,000 bytes after 400 ms or
     * 60,000 bytes after 2 s does not; both limits are strict.
     */
    private boolean shouldFlush(final long unsavedBytes, final long sinceLastFlush) {
        return unsavedBytes > 65536L && sinceLastFlush > 500L;
    }
}
