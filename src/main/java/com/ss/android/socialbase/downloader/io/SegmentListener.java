package com.ss.android.socialbase.downloader.io;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.ChunkException;
import com.ss.android.socialbase.downloader.model.ConnectionInfo;

/**
 * The segmented download's scheduler, as its workers see it.
 */
public interface SegmentListener {
    void onWorkerStart(SegmentWorker worker);
    RangeProgress acquireChunk(SegmentWorker worker, UrlKey urlKey);
    void releaseChunk(SegmentWorker worker, RangeProgress chunk);
    void onChunkFetched(SegmentWorker worker, RangeProgress chunk, UrlKey urlKey, ConnectionInfo info) throws BaseException, ChunkException;
    void checkChunk(SegmentWorker worker, RangeProgress chunk) throws BaseException;
    void unbindChunk(SegmentWorker worker, RangeProgress chunk);
    SegmentSink openSink(SegmentWorker worker, RangeProgress chunk) throws BaseException;
    void onSegmentFailure(SegmentWorker worker, UrlKey urlKey, RangeProgress chunk, BaseException e, int failCount, int retryCount);
    void onSegmentError(SegmentWorker worker, UrlKey urlKey, RangeProgress chunk, BaseException error);
    void onWorkerFinished(SegmentWorker worker);
}
