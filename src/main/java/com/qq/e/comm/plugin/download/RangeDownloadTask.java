/*
 * Copies at most bytesLimit bytes from the inherited input stream into the inherited file output
 * stream. After each chunk it reports the file's current length to the listener. writeToFile
 * returns at once for non-positive limits; otherwise the parent runs the write and calls
 * transferData, whose result code is returned.
 */
package com.qq.e.comm.plugin.download;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取指定字节数后结束的下载子任务。
 */
class RangeDownloadTask extends FileWriteTask {

    /**
     * Number of bytes wanted from the stream for this task; zero or less means nothing is read.
     */
    private final long bytesLimit;

    public RangeDownloadTask(InputStream inputStream, long bytesLimit, File file, DownloadProgressListener listener) {
        super(inputStream, file, listener);
        this.bytesLimit = bytesLimit;
    }

    @Override
    public int writeToFile() {
        if (bytesLimit <= 0) {
            return 0;
        }
        return super.writeToFile();
    }

    @Override
    protected int transferData(FileOutputStream outputStream) throws IOException {
        byte[] buffer = new byte[8192]; // 8K
        int bytesRead;
        long bytesToRead = bytesLimit;
        listener.onProgress(file.length());
        while (bytesToRead > 0 && !cancelled.get()) {
            // Each read asks for at most 8192 bytes or whatever remains, so the limit is never
            // overrun; a limit of 20000 gives requests of 8192, 8192, then 3616.
            int readLength = (int) Math.min(bytesToRead, 8192);
            try {
                bytesRead = input.read(buffer, 0, readLength);
            } catch (IOException e) {
                throw new StreamReadException(e);
            }
            // A read of zero or less means end of stream; cancellation is checked again so a chunk
            // read after cancel is not written.
            if (bytesRead <= 0 || cancelled.get()) {
                break;
            }
            try {
                outputStream.write(buffer, 0, bytesRead);
            } catch (IOException e) {
                throw new FileWriteException(e);
            }
            bytesToRead -= bytesRead;
            listener.onProgress(file.length());
        }
        // Reached when the stream ended or the task was cancelled before the limit was met; the
        // non-zero code and the message mark the short transfer.
        if (bytesToRead != 0) {
            errorMessage = decrypt_string.decrypt(new int[]{64424, 230, 205, 220, 223, 199, 218, 195, 237, 218, 218,
                    225, 198, 216, 221, 220, 251, 220, 218, 205, 201, 197, 236, 199, 205, 219, 230, 199, 220, 251, 221,
                    216, 216, 199, 218, 220, 237, 198, 199, 221, 207, 192, 234, 209, 220, 205, 219, 233, 219, 237, 208,
                    216, 205, 203, 220, 205, 204, 136});
            return 4194304;
        }
        return 0;
    }
}
