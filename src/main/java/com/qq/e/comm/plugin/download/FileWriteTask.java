/*
 * Writes a download stream into a local file in append mode and turns the outcome into an int
 * code. writeToFile opens the file, hands the stream to the subclass's transferData, and maps each
 * failure type to a fixed code while storing a message for getErrorMessage. cancel only raises a
 * shared flag, and nothing in this class reads it. The two nested exception types let subclasses
 * report read failures and write failures separately.
 */
package com.qq.e.comm.plugin.download;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用来实现数据写入文件的逻辑
 * 以追加方式写入，不会覆盖本地文件中已有的内容
 */
abstract class FileWriteTask {

    protected final InputStream input;
    protected final File file;
    protected final DownloadProgressListener listener;
    /**
     * Set by cancel(); AtomicBoolean makes the change visible across threads without locking.
     */
    protected AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Only assigned on failure, so after a run with no exception it keeps its previous value, or
     * null if none.
     */
    protected String errorMessage;

    public FileWriteTask(InputStream input, File file, DownloadProgressListener listener) {
        this.input = input;
        this.file = file;
        this.listener = listener;
    }

    /**
     * 把http中读到的数据写入文件，写入完成或出错时返回写入结果
     */
    public int writeToFile() {
        FileOutputStream output = null;

        try {
            // Passing true opens in append mode, so bytes from an earlier partial download stay
            // and new data goes after them.
            output = new FileOutputStream(file, true);
        } catch (IOException e) {
            // Each message is a decrypt_string prefix followed by the exception's own message;
            // every failure below uses the same pattern.
            errorMessage = decrypt_string.decrypt(new int[]{5735, 50, 9, 44, 9, 8, 16, 9, 34, 31, 4, 2, 23, 19, 14, 8, 9, 48, 15, 14, 11, 2, 36, 21, 2, 6, 19, 2, 40, 18, 19, 23, 18, 19, 52, 19, 21, 2, 6, 10, 33, 8, 21, 55, 6, 21, 19, 14, 19, 14, 8, 9, 33, 14, 11, 2, 93}) + e.getMessage();
            return 512; // 文件不可写
        }

        // Despite its name this holds either transferData's return value or a fixed code per
        // failure: 16777216 for a socket timeout, 4194304 for other socket errors, 524288 for
        // StreamReadException, 512 for FileWriteException (the same as the open failure) and 2 for
        // any other IOException.
        int bytesWritten;

        try {
            bytesWritten = transferData(output);
        } catch (SocketTimeoutException e) {
            errorMessage = decrypt_string.decrypt(new int[]{8458, 89, 101, 105, 97, 111, 126, 94, 99, 103, 111, 101, 127, 126, 79, 114, 105, 111, 122, 126, 99, 101, 100, 93, 98, 99, 102, 111, 78, 101, 90, 107, 120, 126, 99, 126, 99, 101, 100, 88, 93, 48}) + e.getMessage();
            bytesWritten = 16777216;
        } catch (SocketException e) {
            errorMessage = decrypt_string.decrypt(new int[]{12088, 109, 86, 83, 86, 87, 79, 107, 87, 91, 83, 93, 76, 125, 64, 91, 93, 72, 76, 81, 87, 86, 111, 80, 81, 84, 93, 124, 87, 104, 89, 74, 76, 81, 76, 81, 87, 86, 106, 111, 2}) + e.getMessage();
            bytesWritten = 4194304;
        } catch (StreamReadException e) {
            errorMessage = decrypt_string.decrypt(new int[]{51957, 167, 144, 148, 145, 188, 186, 176, 141, 150, 144, 133, 129, 156, 154, 155, 162, 157, 156, 153, 144, 177, 154, 165, 148, 135, 129, 156, 129, 156, 154, 155, 167, 162, 207}) + e.getMessage();
            bytesWritten = 524288;
        } catch (FileWriteException e) {
            errorMessage = decrypt_string.decrypt(new int[]{36407, 96, 69, 94, 67, 82, 126, 120, 114, 79, 84, 82, 71, 67, 94, 88, 89, 96, 95, 94, 91, 82, 115, 88, 103, 86, 69, 67, 94, 67, 94, 88, 89, 101, 96, 13 }) + e.getMessage();
            bytesWritten = 512;
        } catch (IOException e) {
            errorMessage = decrypt_string.decrypt(new int[]{57515, 254, 197, 192, 197, 196, 220, 226, 228, 238, 211, 200, 206, 219, 223, 194, 196, 197, 252, 195, 194, 199, 206, 239, 196, 251, 202, 217, 223, 194, 223, 194, 196, 197, 249, 252, 145}) + e.getMessage();
            bytesWritten = 2;
        } finally {
            try {
                // output is never null here, because failing to open the file returns before this
                // try; close errors are ignored so they cannot replace the result code.
                output.close();
            } catch (Throwable ignored) {
            }
        }

        return bytesWritten;
    }

    /**
     * 由子类完成从input中读取逻辑，不断向file中写入，并调用listener更新进度
     *
     * @param output 用于写入数据的文件输出流
     */
    protected abstract int transferData(FileOutputStream output) throws IOException;

    /**
     * 当传输发生错误时，调用此方法可获得错误信息
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Only raises the flag; it does not interrupt a blocked read, and final stops subclasses from
     * changing this.
     */
    public final void cancel() {
        cancelled.set(true);
    }

    /**
     * Wraps an IOException from reading the input so writeToFile reports it as 524288 rather than
     * the generic code.
     */
    protected static class StreamReadException extends IOException {
        protected StreamReadException(IOException cause) {
            super(cause);
        }
    }

    /**
     * Wraps an IOException from writing the file so writeToFile reports it as 512, the same code
     * as failing to open the file.
     */
    protected static class FileWriteException extends IOException {
        protected FileWriteException(IOException cause) {
            super(cause);
        }
    }

}
