package com.ss.android.socialbase.downloader.executor;

import android.os.Handler;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.depend.InsufficientSpaceHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.DownloadResponseHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadTaskRunner;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.InsufficientSpaceException;
import com.ss.android.socialbase.downloader.exception.ResponseException;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.io.SegmentDownloadConfig;
import com.ss.android.socialbase.downloader.io.RangeProgress;
import com.ss.android.socialbase.downloader.io.SegmentDispatcher;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.NameValuePair;
import com.ss.android.socialbase.downloader.network.DownloadResponse;
import com.ss.android.socialbase.downloader.network.HttpResponse;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Runs one download on a pool thread: announces the start, opens the connection (asking for the
 * rest of the file with a Range header when bytes are already there), reports the file's size,
 * checks that the disk has room for the rest, streams the body through {@link DownloadResponseHandler} (or, for a task with several chunks,
 * through {@link SegmentDispatcher} over several connections) and ends with the file check, an error
 * or a stop. cancel() stops it and announces a pause; pause() stops it silently, for a task that
 * is being cancelled or removed.
 */
public class DownloadRunnable implements Runnable, TaskCallback {
    private final DownloadTask task;
    private final DownloadInfo info;
    private final DownloadTaskRunner statusHandler;
    private volatile boolean running;
    private volatile boolean stoppedToPause;
    private volatile boolean stoppedSilently;
    private volatile DownloadResponseHandler responseHandler;
    private volatile SegmentDispatcher segmentDispatcher;
    private volatile Future future;

    public DownloadRunnable(DownloadTask task, Handler handler) {
        this.task = task;
        this.info = task.getDownloadInfo();
        this.statusHandler = new DownloadTaskRunner(task, handler);
    }

    public int getTaskId() {
        return task.getDownloadId();
    }

    public DownloadTask getTask() {
        return task;
    }

    public boolean isRunning() {
        return running;
    }

    /** Marks the runnable as taken by the dispatcher and announces the task as waiting. */
    public void start() {
        running = true;
        statusHandler.start();
    }

    public Future getFuture() {
        return future;
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    public void cancel() {
        stoppedToPause = true;
        SegmentDispatcher dispatcher = segmentDispatcher;
        if (dispatcher != null) {
            dispatcher.stop();
        }
        DownloadResponseHandler handler = responseHandler;
        if (handler != null) {
            handler.pause();
        }
    }

    public void pause() {
        stoppedSilently = true;
        SegmentDispatcher dispatcher = segmentDispatcher;
        if (dispatcher != null) {
            dispatcher.cancel();
        }
        DownloadResponseHandler handler = responseHandler;
        if (handler != null) {
            handler.cancel();
        }
    }

    /** The speed limit changed; the running stream reads it on its next start. */
    public void updateContentLength(long bytesPerSecond) {
        info.setThrottleNetSpeed(bytesPerSecond);
    }

    private boolean isStopped() {
        return stoppedToPause || stoppedSilently;
    }

    @Override
    public void run() {
        try {
            if (isStopped()) {
                return;
            }
            statusHandler.restart();
            download();
            if (isStopped()) {
                onStopped();
            } else {
                statusHandler.verifyFile();
            }
        } catch (BaseException e) {
            if (isStopped()) {
                onStopped();
            } else {
                statusHandler.onException(e);
            }
        } catch (Throwable t) {
            if (isStopped()) {
                onStopped();
            } else {
                statusHandler.onException(new BaseException(1000, t));
            }
        } finally {
            running = false;
            DownloadTaskManager manager = DownloadEnvironment.getIdGenerator();
            if (manager != null) {
                manager.submitDownloadRunnable(this);
            }
        }
    }

    private void onStopped() {
        if (stoppedToPause) {
            statusHandler.pause();
        } else {
            statusHandler.onIdle();
        }
    }

    private void download() throws Exception {
        long offset = Math.max(0, info.getCurBytes());
        List<NameValuePair> headers = new ArrayList<>();
        if (info.getExtraHeaders() != null) {
            headers.addAll(info.getExtraHeaders());
        }
        if (offset > 0) {
            headers.add(new NameValuePair("Range", "bytes=" + offset + "-"));
            if (!TextUtils.isEmpty(info.geteTag())) {
                headers.add(new NameValuePair("If-Range", info.geteTag()));
            }
        }
        DownloadResponse response = DownloadEnvironment.executeDownload(false, 0, info.getUrl(), headers);
        if (response == null) {
            throw new BaseException(1022, "no response from " + info.getUrl());
        }
        int code = response.getResponseCode();
        if (code == 200 && offset > 0) {
            // The server sent the whole file, so the download starts over.
            offset = 0;
            info.setCurBytes(0);
        } else if (code != 206 && (code < 200 || code >= 300)) {
            response.end();
            throw new ResponseException(1004, code, "response code " + code);
        }
        if (stoppedSilently) {
            // Cancelled or removed while it connected: the task's record is gone and stays gone.
            response.end();
            return;
        }
        long total = IoUtils.getTotalLength(response);
        statusHandler.onFileInfo(total, response.getResponseHeaderField("ETag"), null);
        if (isStopped()) {
            response.end();
            return;
        }
        try {
            checkSpace(offset, total);
        } catch (BaseException e) {
            response.end();
            throw e;
        }
        if (info.getChunkCount() > 1) {
            // The size is known and there is room: the segments fetch the file on their own
            // connections.
            response.end();
            downloadInSegments();
            return;
        }
        // The chunk builder's setters land in other fields (see DownloadChunk): these make a root
        // chunk at the saved offset that expects the rest of the file.
        DownloadChunk chunk = new DownloadChunk.ChunkBuilder(0)
                .withStartOffset(0)
                .withEndOffset(offset)
                .withCurrentOffset(total)
                .withLength(total > 0 ? total - offset : -1)
                .withIndex(info.getId())
                .build();
        info.setChunkCount(1);
        DownloadResponseHandler handler = new DownloadResponseHandler(info, info.getUrl(), response, chunk, this);
        responseHandler = handler;
        if (stoppedToPause) {
            handler.pause();
        } else if (stoppedSilently) {
            handler.cancel();
        }
        handler.download();
    }

    /**
     * With less free space than the bytes still to come, the task's disk-space handler is asked
     * to clean up; without one, or when it can't, the download fails with 1006.
     */
    private void checkSpace(long curBytes, long total) throws BaseException {
        if (total <= 0) {
            return;
        }
        long required = total - curBytes;
        long available = IoUtils.getAvailableSpace(info.getTempPath());
        if (available >= required) {
            return;
        }
        InsufficientSpaceHandler handler = task.getDiskSpaceHandler();
        if (handler == null || !handler.cleanUpSpace(curBytes, total, null)) {
            throw new InsufficientSpaceException(available, required);
        }
    }

    /**
     * Several connections fetch ranges of the file at once, as many as the task's chunk count,
     * resuming from the segments the store kept.
     */
    private void downloadInSegments() throws Exception {
        SegmentDownloadConfig config = SegmentDownloadConfig.of(new JSONObject());
        config.setThreadCount(info.getChunkCount());
        SegmentDispatcher dispatcher = new SegmentDispatcher(info, config, this);
        segmentDispatcher = dispatcher;
        if (isStopped()) {
            return;
        }
        List<RangeProgress> saved = DownloadEnvironment.getDownloadFileCache().getSegments(info.getId());
        dispatcher.runDownload(saved == null ? new ArrayList<>() : saved);
    }

    @Override
    public boolean addProgress(int bytes) {
        return statusHandler.addProgressBytes(bytes);
    }

    @Override
    public void onConnected(String url, HttpResponse connection, long offset) {
        if (info.getTotalBytes() <= 0) {
            statusHandler.onFileInfo(IoUtils.getTotalLength(connection), connection.getResponseHeaderField("ETag"), null);
        }
    }

    @Override
    public void onTotalBytes(long totalBytes) {
        info.setTotalBytes(totalBytes);
    }
}
