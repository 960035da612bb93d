package com.ss.android.socialbase.downloader.reader;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.io.ReadBuffer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream on the caller's thread into one reused buffer.
 */
public class BufferedStreamReader implements DataReader {
    private final InputStream inputStream;
    private final ReadBuffer buffer;

    public BufferedStreamReader(InputStream inputStream, int bufferSize) {
        this.inputStream = inputStream;
        this.buffer = new ReadBuffer(bufferSize);
    }

    @Override
    public ReadBuffer read() throws BaseException {
        try {
            buffer.size = inputStream.read(buffer.data);
        } catch (IOException e) {
            throw new BaseException(1055, e);
        }
        return buffer;
    }

    @Override
    public void recycle(ReadBuffer buffer) {
    }

    @Override
    public void cancel() {
        try {
            inputStream.close();
        } catch (IOException ignored) {
            // the stream is being dropped
        }
    }
}
