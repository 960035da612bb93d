package com.ss.android.socialbase.downloader.impls;

/**
 * Takes the saved offset of a chunk: (chunk index, download id, chunk status, offset) or
 * (chunk index, download id, offset).
 */
public interface DownloadListener {
    void updateChunkProgress(int chunkIndex, int downloadId, int status, long offset);

    void updateChunkOffset(int chunkIndex, int downloadId, long offset);
}
