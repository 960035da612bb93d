/*
 * Pulls filled read buffers in a loop, writes each one into the segment sink it carries, and then
 * passes the buffer on to chunkHandler. Once at least 64 KiB has been written and more than 100 ms
 * have passed since the last report, it reports progress through the task callback and lets
 * flushIfDue decide whether to flush. A flush flushes and syncs each pending segment writer under
 * this object's lock. It then merges their progress into the storage's segment map by start
 * offset, closes writers that reached their end marker, and persists the map and the download
 * info. finish() and cancel() set volatile flags that stop the loop after its next write. Each way
 * out of the loop then reports leftover progress, flushes unless finished, closes pending writers
 * and sends a segment monitor event.
 */
package com.ss.android.socialbase.downloader.io;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.monitor2.AppForegroundMonitor;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.DownloadStorage;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.OnlyWifiException;
import com.ss.android.socialbase.downloader.exception.ReserveWifiException;
import com.ss.android.socialbase.downloader.executor.TaskCallback;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.MonitorUtils;
import com.ss.android.socialbase.downloader.network.TrafficMonitor;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Drains buffers from a BufferConsumer into each buffer's segment writer, reports progress in
 * batches, and periodically flushes and syncs the writers before saving per-segment progress.
 * pendingChunks and completedChunks are only touched while holding this object's lock.
 */
class ChunkWriter {
    /**
     * When true, runDownload measures the nanoseconds spent taking buffers and writing them, and
     * flushPending adds its own time to flushTimeNanos; all three go into the segment monitor
     * report.
     */
    private final boolean trackTiming;
    /**
     * Error recorded by the current run. It is reset at the start of runDownload and checked by
     * the cleanup code to decide whether a flush failure must still be raised.
     */
    private BaseException lastException;
    private final DownloadInfo downloadInfo;
    private final DownloadStorage downloader;
    private final TaskCallback speedLimiter;
    private final BufferConsumer chunkHandler;
    private final AppForegroundMonitor networkStats;
    private final DownloadSettings settings;
    /**
     * True only when an integer setting reads 1. It switches flushIfDue from a byte-and-time rule
     * to a pure time interval that depends on foreground state.
     */
    private final boolean throttleEnabled;
    /**
     * Flush interval used while networkStats reports foreground. It comes from settings (default
     * 5000 ms) and is at least 500 ms when throttling; otherwise it is 0 and unused.
     */
    private final long fastFlushIntervalMs;
    /**
     * Flush interval used while not in foreground. It comes from settings (default 1000 ms) with
     * the same 500 ms floor.
     */
    private final long slowFlushIntervalMs;
    /**
     * Writers whose data is flushed and synced on each flush. They leave this list when they
     * complete or when a run ends.
     */
    private final List<SegmentWriter> pendingChunks = new LinkedList<>();
    /**
     * Writers whose end marker has been read. At the next flush their final progress is merged,
     * then they are closed and removed from pendingChunks.
     */
    private final List<SegmentWriter> completedChunks = new ArrayList<>();
    /**
     * Set by finish and cancel. The loop leaves only if a stop flag is also set; otherwise it
     * clears this flag and continues.
     */
    private volatile boolean flushRequested = false;
    private volatile boolean cancelled = false;
    private volatile boolean finished = false;
    /**
     * Downloaded byte count at the last successful persist; flushIfDue subtracts it from the
     * current count to size the unsaved backlog.
     */
    private volatile long lastSavedBytes = 0;
    /**
     * Uptime in milliseconds of the last flush made by flushIfDue. It starts at 0, so the first
     * check sees a very large elapsed time; cleanup flushes do not update it.
     */
    private volatile long lastFlushTime = 0;
    /**
     * Nanoseconds spent in flushPending while timing is on. It accumulates across runs and is
     * never reset.
     */
    private long flushTimeNanos;

    /**
     * Looks up the shared storage, the foreground monitor and the per-download settings once, so
     * later flush decisions need no further lookups.
     */
    ChunkWriter(DownloadInfo downloadInfo, TaskCallback speedChecker, BufferConsumer chunkHandler) {
        this.downloadInfo = downloadInfo;
        this.downloader = DownloadEnvironment.getDownloadFileCache();
        this.speedLimiter = speedChecker;
        this.chunkHandler = chunkHandler;
        this.networkStats = AppForegroundMonitor.getInstance();
        this.settings = DownloadSettings.getSettingsById(downloadInfo.getId());
        this.throttleEnabled = this.settings.getIntOrDefault(decrypt_string.decrypt(new int[]{35638, 69, 79, 88, 85, 105, 69, 66, 68, 87, 66, 83, 81, 79}), 0) == 1;
        if (this.throttleEnabled) {
            long fastInterval = this.settings.getIntOrDefault(decrypt_string.decrypt(new int[]{11641, 10, 0, 23, 26, 38, 16, 23, 13, 28, 11, 15, 24, 21, 38, 20, 10, 38, 31, 30}), 5000);
            long slowInterval = this.settings.getIntOrDefault(decrypt_string.decrypt(new int[]{65112, 43, 33, 54, 59, 7, 49, 54, 44, 61, 42, 46, 57, 52, 7, 53, 43, 7, 58, 63}), 1000);
            // Math.max sets a 500 ms floor: a configured 200 becomes 500, while 3000 stays 3000.
            this.fastFlushIntervalMs = Math.max(fastInterval, 500L);
            this.slowFlushIntervalMs = Math.max(slowInterval, 500L);
        } else {
            this.fastFlushIntervalMs = 0;
            this.slowFlushIntervalMs = 0;
        }
        this.trackTiming = this.settings.getInt(decrypt_string.decrypt(new int[]{14972, 17, 19, 18, 21, 8, 19, 14, 35, 14, 11})) == 1;
    }

    /**
     * Registers a writer so later flushes and the end-of-run close include it. Locked because
     * flushPending and the cleanup code iterate and edit this list under the same lock.
     */
    void addPendingChunk(SegmentWriter chunk) {
        synchronized (this) {
            this.pendingChunks.add(chunk);
        }
    }

    void runDownload(BufferConsumer chunkReader) throws BaseException {
        // The flags are never reset, so once finish or cancel has been called, every later call
        // returns here without any cleanup or monitor event.
        if (this.cancelled || this.finished) {
            return;
        }
        TrafficMonitor.refreshTrafficMode();
        this.lastException = null;
        DownloadInfo info = this.downloadInfo;
        TaskCallback bc = this.speedLimiter;
        BufferConsumer mHandler = this.chunkHandler;
        // Start bytes and start time are captured so the monitor event reports bytes and
        // nanoseconds for this run alone.
        long startBytes = info.getCurBytes();
        long startWallTime = System.nanoTime();
        boolean timing = this.trackTiming;
        long readNanos = 0;
        long writeNanos = 0;
        // Bytes written but not yet passed to addProgress. It keeps growing past 64 KiB while the
        // 100 ms gate holds the report back.
        int bytesToSync = 0;
        BaseException failure = null;
        try {
            info.updateRealStartDownloadTime();
            long stepStart = 0;
            long lastProgressTime = 0;
            while (true) {
                if (timing) {
                    stepStart = System.nanoTime();
                }
                // Each buffer names its own sink, so buffers for several segments can arrive
                // interleaved on one queue.
                ReadBuffer readBuffer = chunkReader.takeWaiting();
                if (timing) {
                    readNanos += System.nanoTime() - stepStart;
                }
                int size = readBuffer.size;
                // a size of -1 marks the end of the buffer's segment
                if (size == -1) {
                    // The writer is queued to be closed at the next flush rather than closed here,
                    // so its last bytes are still flushed, synced and saved first.
                    addCompletedChunk(readBuffer.sink);
                    mHandler.enqueue(readBuffer);
                    continue;
                }
                if (timing) {
                    stepStart = System.nanoTime();
                }
                readBuffer.sink.write(readBuffer);
                if (timing) {
                    writeNanos += System.nanoTime() - stepStart;
                }
                // The buffer is handed on only after the sink has consumed it, because the write
                // reads its bytes.
                mHandler.enqueue(readBuffer);
                // The stop check comes after a complete write and hand-off, so no buffer is
                // abandoned halfway. A request without a stop flag is simply cleared.
                if (this.flushRequested) {
                    if (this.cancelled || this.finished) {
                        break;
                    }
                    this.flushRequested = false;
                }
                bytesToSync += size;
                // Example: with 8 KiB buffers, the eighth buffer brings the count to 65536. If 100
                // ms or less has passed since the last report, bytes keep piling up and the check
                // repeats on each following buffer.
                if (bytesToSync >= 65536) {
                    long currentTime = SystemClock.uptimeMillis();
                    if (currentTime - lastProgressTime > 100) {
                        // The result of addProgress becomes flushIfDue's speedRestricted argument.
                        // In non-throttle mode it forces a flush regardless of thresholds.
                        boolean flushPending = bc.addProgress(bytesToSync);
                        bytesToSync = 0;
                        flushIfDue(currentTime, flushPending);
                        // When TrafficMonitor.useTotalTraffic is false, a download limited to
                        // Wi-Fi, or one from reserve Wi-Fi set to pause on Wi-Fi, is stopped with
                        // the matching exception. The BaseException catch below handles it.
                        if (!TrafficMonitor.useTotalTraffic) {
                            if (info.isOnlyWifi()) {
                                throw new OnlyWifiException();
                            } else if (info.isDownloadFromReserveWifi() && info.isPauseReserveOnWifi()) {
                                throw new ReserveWifiException();
                            }
                        }
                        // Updated only after a report, so the 100 ms gate measures the time
                        // between reports.
                        lastProgressTime = currentTime;
                    }
                }
            }
        } catch (ReaderAbortException abortError) {
            // A reader abort is recorded without logging and rethrown after cleanup. Being a
            // BaseException subtype, this catch has to stay ahead of the general one.
            this.lastException = abortError;
            failure = abortError;
        } catch (BaseException baseError) {
            // With this setting enabled and a stop flag set, the exception is treated as a result
            // of the stop. Cleanup runs and the method returns, throwing only if handling a flush
            // failure throws.
            if (this.settings.isEnabled(decrypt_string.decrypt(new int[]{28214, 95, 81, 88, 89, 68, 83, 105, 84, 87, 69, 83, 105, 83, 78, 105, 89, 88, 105, 69, 66, 89, 70, 105, 69, 66, 87, 66, 67, 69})) && (this.cancelled || this.finished)) {
                // Unreported bytes are passed to addProgress first. Any error there is swallowed
                // so that the rest of the cleanup still runs.
                if (bytesToSync > 0) {
                    try {
                        bc.addProgress(bytesToSync);
                    } catch (Throwable ignored) {
                    }
                }
                Throwable flushError = null;
                // After finish no flush is made; pending writers are only closed.
                if (!this.finished) {
                    try {
                        flushPending();
                    } catch (Throwable th) {
                        flushError = th;
                        Logger.warn(decrypt_string.decrypt(new int[]{64064, 13, 53, 44, 52, 41, 19, 37, 39, 45, 37, 46, 52, 23, 50, 41, 52, 37, 50}), decrypt_string.decrypt(new int[]{43368, 4, 7, 7, 24, 41, 6, 12, 63, 26, 1, 28, 13, 82, 72, 14, 1, 6, 9, 4, 4, 17, 72, 27, 17, 6, 11, 68, 72, 13, 72, 85, 72}) + flushError);
                    }
                }
                // Closes every writer still pending and empties the list under the lock, so no
                // later flush touches closed writers.
                synchronized (this) {
                    finishChunkList(this.pendingChunks);
                    this.pendingChunks.clear();
                }
                long segmentBytes = info.getCurBytes() - startBytes;
                long durationNs = System.nanoTime() - startWallTime;
                MonitorUtils.sendSegmentMonitor(this.settings, info, info.getUrl(), null, this.cancelled, this.finished, this.lastException, segmentBytes, durationNs, timing, readNanos, writeNanos, this.flushTimeNanos, null);
                // A flush failure is raised only when no stop was requested and no earlier error
                // is recorded; any BaseException from handleError becomes lastException and
                // propagates.
                if (flushError != null && !this.cancelled && !this.finished && this.lastException == null) {
                    try {
                        IoUtils.handleError(flushError, decrypt_string.decrypt(new int[]{4286, 210, 209, 209, 206, 255, 208, 218, 233, 204, 215, 202, 219, 225, 216, 215, 208, 223, 210, 210, 199}));
                    } catch (BaseException handleFailure) {
                        this.lastException = handleFailure;
                        throw handleFailure;
                    }
                }
                return;
            }
            // Otherwise the exception is logged and kept as the failure that will be rethrown
            // after cleanup.
            if (Logger.isLoggable()) {
                baseError.printStackTrace();
            }
            Logger.warn(decrypt_string.decrypt(new int[]{24648, 5, 61, 36, 60, 33, 27, 45, 47, 37, 45, 38, 60, 31, 58, 33, 60, 45, 58}), decrypt_string.decrypt(new int[]{44855, 91, 88, 88, 71, 118, 89, 83, 96, 69, 94, 67, 82, 13, 23, 23, 117, 86, 68, 82, 114, 79, 84, 82, 71, 67, 94, 88, 89, 23, 82, 23, 10, 23}) + baseError);
            this.lastException = baseError;
            failure = baseError;
        } catch (Throwable error) {
            // Any other throwable during a stop gets the same quiet cleanup, without the settings
            // check the BaseException path makes.
            if (this.cancelled || this.finished) {
                if (bytesToSync > 0) {
                    try {
                        bc.addProgress(bytesToSync);
                    } catch (Throwable ignored) {
                    }
                }
                Throwable flushError = null;
                if (!this.finished) {
                    try {
                        flushPending();
                    } catch (Throwable th) {
                        flushError = th;
                        Logger.warn(decrypt_string.decrypt(new int[]{35114, 103, 95, 70, 94, 67, 121, 79, 77, 71, 79, 68, 94, 125, 88, 67, 94, 79, 88}), decrypt_string.decrypt(new int[]{65346, 46, 45, 45, 50, 3, 44, 38, 21, 48, 43, 54, 39, 120, 98, 36, 43, 44, 35, 46, 46, 59, 98, 49, 59, 44, 33, 110, 98, 39, 98, 127, 98}) + flushError);
                    }
                }
                synchronized (this) {
                    finishChunkList(this.pendingChunks);
                    this.pendingChunks.clear();
                }
                long segmentBytes = info.getCurBytes() - startBytes;
                long durationNs = System.nanoTime() - startWallTime;
                MonitorUtils.sendSegmentMonitor(this.settings, info, info.getUrl(), null, this.cancelled, this.finished, this.lastException, segmentBytes, durationNs, timing, readNanos, writeNanos, this.flushTimeNanos, null);
                if (flushError != null && !this.cancelled && !this.finished && this.lastException == null) {
                    try {
                        IoUtils.handleError(flushError, decrypt_string.decrypt(new int[]{26703, 35, 32, 32, 63, 14, 33, 43, 24, 61, 38, 59, 42, 16, 41, 38, 33, 46, 35, 35, 54}));
                    } catch (BaseException handleFailure) {
                        this.lastException = handleFailure;
                        throw handleFailure;
                    }
                }
                return;
            }
            if (Logger.isLoggable()) {
                error.printStackTrace();
            }
            Logger.warn(decrypt_string.decrypt(new int[]{14551, 154, 162, 187, 163, 190, 132, 178, 176, 186, 178, 185, 163, 128, 165, 190, 163, 178, 165}), decrypt_string.decrypt(new int[]{7412, 152, 155, 155, 132, 181, 154, 144, 163, 134, 157, 128, 145, 206, 212, 212, 145, 212, 201, 212}) + error);
            try {
                // handleError maps the throwable to a BaseException. If one is thrown it becomes
                // the failure to rethrow; if the call returns, the run ends normally after
                // cleanup.
                IoUtils.handleError(error, decrypt_string.decrypt(new int[]{33817, 117, 118, 118, 105, 88, 119, 125, 78, 107, 112, 109, 124}));
            } catch (BaseException handled) {
                this.lastException = handled;
                failure = handled;
            }
            if (failure == null) {
                if (bytesToSync > 0) {
                    try {
                        bc.addProgress(bytesToSync);
                    } catch (Throwable ignored) {
                    }
                }
                Throwable flushError = null;
                if (!this.finished) {
                    try {
                        flushPending();
                    } catch (Throwable th) {
                        flushError = th;
                        Logger.warn(decrypt_string.decrypt(new int[]{34478, 227, 219, 194, 218, 199, 253, 203, 201, 195, 203, 192, 218, 249, 220, 199, 218, 203, 220}), decrypt_string.decrypt(new int[]{60189, 113, 114, 114, 109, 92, 115, 121, 74, 111, 116, 105, 120, 39, 61, 123, 116, 115, 124, 113, 113, 100, 61, 110, 100, 115, 126, 49, 61, 120, 61, 32, 61}) + flushError);
                    }
                }
                synchronized (this) {
                    finishChunkList(this.pendingChunks);
                    this.pendingChunks.clear();
                }
                long segmentBytes = info.getCurBytes() - startBytes;
                long durationNs = System.nanoTime() - startWallTime;
                MonitorUtils.sendSegmentMonitor(this.settings, info, info.getUrl(), null, this.cancelled, this.finished, this.lastException, segmentBytes, durationNs, timing, readNanos, writeNanos, this.flushTimeNanos, null);
                if (flushError != null && !this.cancelled && !this.finished && this.lastException == null) {
                    try {
                        IoUtils.handleError(flushError, decrypt_string.decrypt(new int[]{40122, 214, 213, 213, 202, 251, 212, 222, 237, 200, 211, 206, 223, 229, 220, 211, 212, 219, 214, 214, 195}));
                    } catch (BaseException handleFailure) {
                        this.lastException = handleFailure;
                        throw handleFailure;
                    }
                }
                return;
            }
        }
        // Failure path: the same cleanup order of report, flush, close and monitor runs, then the
        // stored failure is rethrown unless handling a flush error threw first.
        if (failure != null) {
            if (bytesToSync > 0) {
                try {
                    bc.addProgress(bytesToSync);
                } catch (Throwable ignored) {
                }
            }
            Throwable flushError = null;
            if (!this.finished) {
                try {
                    flushPending();
                } catch (Throwable th) {
                    flushError = th;
                    Logger.warn(decrypt_string.decrypt(new int[]{24270, 131, 187, 162, 186, 167, 157, 171, 169, 163, 171, 160, 186, 153, 188, 167, 186, 171, 188}), decrypt_string.decrypt(new int[]{6336, 172, 175, 175, 176, 129, 174, 164, 151, 178, 169, 180, 165, 250, 224, 166, 169, 174, 161, 172, 172, 185, 224, 179, 185, 174, 163, 236, 224, 165, 224, 253, 224}) + flushError);
                }
            }
            synchronized (this) {
                finishChunkList(this.pendingChunks);
                this.pendingChunks.clear();
            }
            long segmentBytes = info.getCurBytes() - startBytes;
            long durationNs = System.nanoTime() - startWallTime;
            MonitorUtils.sendSegmentMonitor(this.settings, info, info.getUrl(), null, this.cancelled, this.finished, this.lastException, segmentBytes, durationNs, timing, readNanos, writeNanos, this.flushTimeNanos, null);
            if (flushError != null && !this.cancelled && !this.finished && this.lastException == null) {
                try {
                    IoUtils.handleError(flushError, decrypt_string.decrypt(new int[]{32149, 249, 250, 250, 229, 212, 251, 241, 194, 231, 252, 225, 240, 202, 243, 252, 251, 244, 249, 249, 236}));
                } catch (BaseException handleFailure) {
                    this.lastException = handleFailure;
                    throw handleFailure;
                }
            }
            throw failure;
        }
        // the loop was left because a flush was requested after cancel or finish
        if (bytesToSync > 0) {
            try {
                bc.addProgress(bytesToSync);
            } catch (Throwable ignored) {
            }
        }
        Throwable flushError = null;
        if (!this.finished) {
            try {
                flushPending();
            } catch (Throwable th) {
                flushError = th;
                Logger.warn(decrypt_string.decrypt(new int[]{5341, 144, 168, 177, 169, 180, 142, 184, 186, 176, 184, 179, 169, 138, 175, 180, 169, 184, 175}), decrypt_string.decrypt(new int[]{54771, 159, 156, 156, 131, 178, 157, 151, 164, 129, 154, 135, 150, 201, 211, 149, 154, 157, 146, 159, 159, 138, 211, 128, 138, 157, 144, 223, 211, 150, 211, 206, 211}) + flushError);
            }
        }
        synchronized (this) {
            finishChunkList(this.pendingChunks);
            this.pendingChunks.clear();
        }
        // Counts only what this run added. For example, 1,000,000 bytes at start and 1,524,288 now
        // gives 524,288.
        long segmentBytes = info.getCurBytes() - startBytes;
        long durationNs = System.nanoTime() - startWallTime;
        MonitorUtils.sendSegmentMonitor(this.settings, info, info.getUrl(), null, this.cancelled, this.finished, this.lastException, segmentBytes, durationNs, timing, readNanos, writeNanos, this.flushTimeNanos, null);
        if (flushError != null && !this.cancelled && !this.finished && this.lastException == null) {
            try {
                IoUtils.handleError(flushError, decrypt_string.decrypt(new int[]{41912, 212, 215, 215, 200, 249, 214, 220, 239, 202, 209, 204, 221, 231, 222, 209, 214, 217, 212, 212, 193}));
            } catch (BaseException handleFailure) {
                this.lastException = handleFailure;
                throw handleFailure;
            }
        }
    }

    /**
     * Both conditions must hold. 100,000 unsaved bytes after 600 ms flushes, but 100,000 bytes
     * after 400 ms, or 60,000 bytes after 2 s, does not.
     */
    private boolean isFlushDue(long pendingBytes, long elapsedMs) {
        return pendingBytes > 65536L && elapsedMs > 500L;
    }

    /**
     * In throttle mode only elapsed time matters and speedRestricted is ignored: with a 5000 ms
     * interval, a check 5200 ms after the last flush flushes. lastFlushTime moves only when a
     * flush is made.
     */
    private void flushIfDue(long now, boolean speedRestricted) throws IOException {
        long elapsed = now - this.lastFlushTime;
        if (this.throttleEnabled) {
            if (elapsed > (this.networkStats.isForeground() ? this.fastFlushIntervalMs : this.slowFlushIntervalMs)) {
                flushPending();
                this.lastFlushTime = now;
                return;
            }
            return;
        }
        // The backlog is measured against the last persisted count, so a flush whose persist was
        // skipped does not reset it.
        long bytesSinceLastFlush = this.downloadInfo.getCurBytes() - this.lastSavedBytes;
        if (speedRestricted || isFlushDue(bytesSinceLastFlush, elapsed)) {
            flushPending();
            this.lastFlushTime = now;
        }
    }

    private void addCompletedChunk(SegmentSink chunk) {
        synchronized (this) {
            // The cast assumes every sink carried by a buffer is a SegmentWriter; any other
            // SegmentSink would fail here with a ClassCastException.
            this.completedChunks.add((SegmentWriter) chunk);
        }
    }

    /**
     * Reads the stored segment map, or starts an empty one, then does all writer work under the
     * lock. A flush failure propagates as an IOException. A sync failure is only printed and turns
     * off persistence for this call. Storage writes happen after the lock is released.
     */
    private void flushPending() throws IOException {
        boolean timing = this.trackTiming;
        long dbStart = timing ? System.nanoTime() : 0;
        DownloadInfo dInfo = this.downloadInfo;
        DownloadStorage fc = this.downloader;
        List<SegmentWriter> slice = this.pendingChunks;
        List<SegmentWriter> remove = this.completedChunks;
        // Entries in this map are updated in place by mergeChunkInfos, and the same map is then
        // handed to updateSegments.
        Map<Long, RangeProgress> newPositions = fc.getSegmentMap(dInfo.getId());
        if (newPositions == null) {
            newPositions = new HashMap<>(4);
        }
        boolean persist = true;
        synchronized (this) {
            flushChunkList(slice);
            try {
                writeChunkList(slice);
            } catch (Throwable th) {
                persist = false;
                th.printStackTrace();
            }
            Map<Long, RangeProgress> newPositions2 = newPositions;
            mergeChunkInfos(slice, newPositions2);
            // Completed writers were merged just above, so their final offsets are saved before
            // closing. removeAll keeps later flushes from touching them.
            if (remove.size() > 0) {
                finishChunkList(remove);
                slice.removeAll(remove);
                remove.clear();
            }
            newPositions = newPositions2;
        }
        // Persists the segment map and the download info. It then records lastSavedBytes so that
        // flushIfDue's backlog restarts at zero.
        if (persist) {
            dInfo.updateRealDownloadTime(true);
            fc.updateSegments(dInfo.getId(), newPositions);
            fc.updateDownloadInfo(dInfo);
            this.lastSavedBytes = dInfo.getCurBytes();
        }
        if (timing) {
            this.flushTimeNanos += System.nanoTime() - dbStart;
        }
    }

    /**
     * flushPending runs this before writeChunkList, and a failure on any writer stops the loop and
     * the whole flush.
     */
    private void flushChunkList(List<SegmentWriter> chunks) throws IOException {
        for (SegmentWriter chunk : chunks) {
            chunk.flush();
        }
    }

    private void writeChunkList(List<SegmentWriter> chunks) throws IOException {
        for (SegmentWriter chunk : chunks) {
            chunk.sync();
        }
    }

    /**
     * Used both for completed writers at a flush and for all pending writers when a run ends.
     * close declares no checked exception, so cleanup cannot fail here with one.
     */
    private void finishChunkList(List<SegmentWriter> chunks) {
        for (SegmentWriter chunk : chunks) {
            chunk.close();
        }
    }

    /**
     * Merges by start offset. A new start stores a copy of the writer's progress. An existing one
     * takes the writer's current offset and end: a writer at start 0, offset 4096, end 9999
     * updates entry 0 to position 4096, end 9999.
     */
    private void mergeChunkInfos(List<SegmentWriter> src, Map<Long, RangeProgress> dst) {
        for (SegmentWriter chunk : src) {
            RangeProgress chunkInfo = chunk.getProgress();
            RangeProgress persistedInfo = dst.get(chunkInfo.getStart());
            if (persistedInfo == null) {
                dst.put(chunkInfo.getStart(), new RangeProgress(chunkInfo));
            } else {
                persistedInfo.setPosition(chunkInfo.getCurrentOffset());
                persistedInfo.setEnd(chunkInfo.getEnd());
            }
        }
    }

    public void finish() {
        // finished is written before flushRequested. Because both are volatile, a loop that sees
        // the request also sees the flag. After finish, cleanup closes writers without a final
        // flush.
        this.finished = true;
        this.flushRequested = true;
    }

    public void cancel() {
        // Written in the same order as in finish. Unlike finish, cancel still lets cleanup make
        // one last flush and persist.
        this.cancelled = true;
        this.flushRequested = true;
    }
}
