package com.ss.android.socialbase.downloader.io;

import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.ConnectionInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.NameValuePair;
import com.ss.android.socialbase.downloader.network.DownloadResponse;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * One connection of a segmented download. It asks its dispatcher for a range, fetches it with a
 * Range request, fills pool buffers from the body and hands them to the range's sink, and goes
 * on until no range is left or it is stopped. Its progress samples let the dispatcher compare
 * workers' speeds.
 */
class SegmentWorker implements Runnable {
    private static final int MAX_SAMPLES = 32;

    private final DownloadInfo downloadInfo;
    private final SegmentListener listener;
    private final BufferProvider bufferProvider;
    final int workerIndex;
    volatile UrlKey boundUrl;
    volatile RangeProgress assignedChunk;
    volatile long startMs;
    volatile long lastProgressMs;
    volatile long stalledSinceMs;
    private volatile long offset;
    private volatile long end = -1;
    private volatile long downloaded;
    private volatile boolean done;
    private volatile boolean aborted;
    private volatile boolean exited;
    private volatile Future<?> future;
    private volatile DownloadResponse connection;
    private volatile Thread thread;
    private final long[] sampleTimes = new long[MAX_SAMPLES];
    private final long[] sampleBytes = new long[MAX_SAMPLES];
    private int sampleCount;

    SegmentWorker(DownloadInfo downloadInfo, SegmentListener listener, BufferProvider bufferProvider,
                  UrlKey urlKey, int workerIndex) {
        this.downloadInfo = downloadInfo;
        this.listener = listener;
        this.bufferProvider = bufferProvider;
        this.workerIndex = workerIndex;
        assignUrl(urlKey);
    }

    /** Moves this worker to another url; false when it is already there. */
    boolean assignUrl(UrlKey urlKey) {
        if (urlKey == null || urlKey == boundUrl) {
            return false;
        }
        if (boundUrl != null) {
            boundUrl.removeListener(this);
        }
        boundUrl = urlKey;
        urlKey.addListener(this);
        return true;
    }

    long getCurrentPosition() {
        return offset;
    }

    long getOffset() {
        return offset;
    }

    long downloadedBytes() {
        return downloaded;
    }

    long lastActive() {
        return lastProgressMs;
    }

    boolean isDone() {
        return done;
    }

    void setDone(boolean done) {
        this.done = done;
    }

    void setAborted(boolean aborted) {
        this.aborted = aborted;
    }

    void setExited(boolean exited) {
        this.exited = exited;
    }

    void setFuture(Future<?> future) {
        this.future = future;
    }

    /** Lets the current range run further, up to end; false when this worker already passed it. */
    synchronized boolean extendEnd(long newEnd) {
        if (newEnd != -1 && newEnd < offset - 1) {
            return false;
        }
        end = newEnd;
        return true;
    }

    /** Stops the current range at once; the worker then asks for the next one. */
    void interruptWork() {
        DownloadResponse response = connection;
        if (response != null) {
            response.cancel();
        }
    }

    /** Wakes a worker that waits for a range. */
    void kick() {
        Thread t = thread;
        if (t != null) {
            t.interrupt();
        }
    }

    void unbind() {
        assignedChunk = null;
    }

    /** Records the downloaded count at the given time. */
    synchronized void tick(long nowMs) {
        int slot = sampleCount % MAX_SAMPLES;
        sampleTimes[slot] = nowMs;
        sampleBytes[slot] = downloaded;
        sampleCount++;
    }

    /** Bytes downloaded between two sample times, from the nearest samples at or after each. */
    synchronized long speedBetween(long fromMs, long toMs) {
        long from = -1;
        long to = -1;
        int count = Math.min(sampleCount, MAX_SAMPLES);
        for (int i = 0; i < count; i++) {
            long t = sampleTimes[i];
            if (t >= fromMs && (from == -1 || t < sampleTimes[(int) from])) {
                from = i;
            }
            if (t <= toMs && (to == -1 || t > sampleTimes[(int) to])) {
                to = i;
            }
        }
        if (from == -1 || to == -1) {
            return -1;
        }
        return sampleBytes[(int) to] - sampleBytes[(int) from];
    }

    @Override
    public void run() {
        thread = Thread.currentThread();
        listener.onWorkerStart(this);
        try {
            int failCount = 0;
            while (!aborted) {
                RangeProgress chunk = listener.acquireChunk(this, boundUrl);
                if (chunk == null) {
                    break;
                }
                try {
                    fetch(chunk);
                    failCount = 0;
                } catch (BaseException e) {
                    failCount++;
                    listener.onSegmentFailure(this, boundUrl, chunk, e, failCount, downloadInfo.getRetryCount());
                    if (failCount > downloadInfo.getRetryCount()) {
                        listener.onSegmentError(this, boundUrl, chunk, e);
                        break;
                    }
                } finally {
                    listener.unbindChunk(this, chunk);
                    listener.releaseChunk(this, chunk);
                }
            }
        } finally {
            exited = true;
            thread = null;
            listener.onWorkerFinished(this);
        }
    }

    private void fetch(RangeProgress chunk) throws BaseException {
        assignedChunk = chunk;
        chunk.owner = this;
        offset = chunk.getLatestPosition();
        end = chunk.getEnd();
        startMs = System.currentTimeMillis();
        listener.checkChunk(this, chunk);
        List<NameValuePair> headers = new ArrayList<>();
        if (downloadInfo.getExtraHeaders() != null) {
            headers.addAll(downloadInfo.getExtraHeaders());
        }
        headers.add(new NameValuePair("Range", "bytes=" + offset + "-" + (end >= 0 ? String.valueOf(end) : "")));
        InputStream in = null;
        try {
            DownloadResponse response = DownloadEnvironment.executeDownload(false, workerIndex, boundUrl.url, headers);
            if (response == null) {
                throw new BaseException(1022, "no response from " + boundUrl.url);
            }
            connection = response;
            listener.onChunkFetched(this, chunk, boundUrl, new ConnectionInfo(boundUrl.url, response));
            SegmentSink sink = listener.openSink(this, chunk);
            in = response.getInputStream();
            while (!aborted) {
                long remaining = end >= 0 ? end + 1 - offset : Long.MAX_VALUE;
                if (remaining <= 0) {
                    break;
                }
                ReadBuffer buffer = bufferProvider.get();
                int n;
                try {
                    n = in.read(buffer.data, 0, (int) Math.min(buffer.data.length, remaining));
                } catch (Throwable e) {
                    buffer.size = -1;
                    sink.write(buffer);
                    throw e;
                }
                if (n == -1) {
                    buffer.size = -1;
                    sink.write(buffer);
                    break;
                }
                buffer.size = n;
                sink.write(buffer);
                offset += n;
                downloaded += n;
                boundUrl.addBytes(n);
                lastProgressMs = System.currentTimeMillis();
                stalledSinceMs = 0;
            }
        } catch (BaseException e) {
            throw e;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new BaseException(1047, e);
        } catch (Throwable t) {
            if (aborted) {
                return;
            }
            throw new BaseException(1055, t);
        } finally {
            DownloadResponse response = connection;
            connection = null;
            if (response != null) {
                response.end();
            }
        }
    }
}
