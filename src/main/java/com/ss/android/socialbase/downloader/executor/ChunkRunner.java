package com.ss.android.socialbase.downloader.executor;

/**
 * Told when a chunk splits off a part: the new part's start and length.
 */
public interface ChunkRunner {
    void onChunkSplit(long offset, long length);
}
