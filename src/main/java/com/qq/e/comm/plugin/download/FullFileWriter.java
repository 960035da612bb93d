package com.qq.e.comm.plugin.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes the whole stream to the file, reporting the file's size after each chunk, until the
 * stream ends or the task is cancelled.
 */
class FullFileWriter extends FileWriteTask {

    FullFileWriter(InputStream input, File file, DownloadProgressListener listener) {
        super(input, file, listener);
    }

    @Override
    protected int transferData(FileOutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        listener.onProgress(file.length());
        while (!cancelled.get()) {
            int read;
            try {
                read = input.read(buffer);
            } catch (IOException e) {
                throw new StreamReadException(e);
            }
            if (read < 0 || cancelled.get()) {
                break;
            }
            try {
                output.write(buffer, 0, read);
            } catch (IOException e) {
                throw new FileWriteException(e);
            }
            listener.onProgress(file.length());
        }
        return cancelled.get() ? 128 : 0;
    }
}
