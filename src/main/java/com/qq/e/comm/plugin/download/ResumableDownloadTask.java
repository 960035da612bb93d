/*
 * Resumes one download segment into a file. It compares the expected end offset with the file's
 * current length, skips the transfer when the segment is already complete, and otherwise picks a
 * full or range writer over the HTTP session's stream. Outcome codes are OR'ed into status, and
 * the writer's message is kept for getErrorMessage. pause cancels the active writer and
 * disconnects the session.
 */
package com.qq.e.comm.plugin.download;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.http.HttpSession;

import java.io.File;
import java.io.IOException;

/**
 * 用来管理文件下载的逻辑
 */
class ResumableDownloadTask implements SegmentDownload {

    private final HttpSession source;
    private final File file;
    /**
     * Length the file has once this segment is done; zero or less means the whole file is fetched
     * from the start.
     */
    private final long offset;
    private int status;
    private String errorMessage;
    private FileWriteTask writer;

    public ResumableDownloadTask(HttpSession source, File file, long offset) {
        this.source = source;
        this.file = file;
        this.offset = offset;
    }

    @Override
    public int download(DownloadProgressListener progressListener) {
        try {
            // Bytes still missing: for offset 1000 and a 400-byte file this is 600, which is
            // passed to RangeDownloadTask.
            long kDownloadedBytes = this.offset - this.file.length();
            if (kDownloadedBytes == 0 && this.offset > 0) { // 说明此段已经下载完毕
                // Reports the full length as progress so the listener still sees completion
                // without any transfer.
                progressListener.onProgress(file.length());
                return 0;
            } else {
                writer = offset <= 0 ?
                        new FullFileWriter(source.getInputStream(), file, progressListener) :
                        new RangeDownloadTask(source.getInputStream(), kDownloadedBytes, file, progressListener);

                // Status is OR'ed and never reset, so bits accumulate if download runs more than
                // once.
                status |= writer.writeToFile();
                errorMessage = writer.getErrorMessage();
            }
        } catch (IllegalStateException e) {
            // 0x800000 marks an IllegalStateException from anywhere in the try block; it is not
            // one of the codes writeToFile returns.
            status |= 0x800000;
            errorMessage = decrypt_string.decrypt(new int[]{46939, 18, 55, 55, 62, 60, 58, 55, 8, 47, 58, 47, 62, 30, 35, 56, 62, 43, 47, 50, 52, 53, 12, 51, 50, 55, 62, 31, 52, 22, 58, 50, 53, 11, 58, 41, 47, 50, 47, 50, 52, 53, 31, 52, 44, 53, 55, 52, 58, 63, 62, 41, 12, 52, 41, 48 });
        } catch (IOException e) {
            // writeToFile catches its own IOExceptions, so 0x400000 marks one raised outside it,
            // such as from getInputStream.
            status |= 0x400000;
            errorMessage = decrypt_string.decrypt(new int[]{40758, 99, 88, 93, 88, 89, 65, 88, 120, 83, 66, 65, 89, 68, 93, 115, 78, 85, 83, 70, 66, 95, 89, 88, 97, 94, 95, 90, 83, 114, 89, 123, 87, 95, 88, 102, 87, 68, 66, 95, 66, 95, 89, 88, 114, 89, 65, 88, 90, 89, 87, 82, 83, 68, 97, 89, 68, 93 }) + e.getMessage();
        }

        return status;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void pause() {
        // writer is null until download creates one, and it stays null on the early-return path.
        if (writer != null) {
            writer.cancel();
        }
        // source is final, so this guard only covers a null session passed to the constructor.
        if (source != null) {
            source.disconnect();
        }
    }
}
