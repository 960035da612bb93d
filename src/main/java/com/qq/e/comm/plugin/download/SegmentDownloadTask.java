/*
 * Downloads one byte segment of a URL into its own file, resuming after whatever the file already
 * holds. download asks the connector for a ranged session that starts at start plus the file
 * length. When the server gives a usable range response, the session goes to a resumable task
 * bounded by end. A non-range answer, a failed request or any throwable is recorded as bits in
 * flags with a message. Flags accumulate across calls and are never cleared, and getStatus and
 * getErrorMessage expose that state.
 */
package com.qq.e.comm.plugin.download;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.http.HttpConnector;
import com.qq.e.comm.plugin.download.http.HttpSession;
import com.qq.ads.comm.plugin.util.Logger2;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

class SegmentDownloadTask implements SegmentDownload {

    private final String url; // 下载地址
    private final File file; // 文件
    private final long start; // 目标起始字节
    private final long end; // 目标字节数
    private final HttpConnector connectionFactory; // 连接工厂
    private int flags; // 状态标记
    private String message; // 状态信息
    private HttpSession response; // 当前请求的会话

    /**
     * Created only when the server answered with a range response; pause forwards to it.
     */
    private ResumableDownloadTask resumeTask; // 可恢复下载任务

    private AtomicBoolean paused = new AtomicBoolean(false);

    public SegmentDownloadTask(String url, File file, long start, long end, HttpConnector factory) {

        this.url = url;
        this.file = file;
        this.start = start;
        this.end = end;
        this.connectionFactory = factory;

    }

    @Override
    public int download(DownloadProgressListener listener) {

        // Example: start 1000, end 5000 and a file already holding 1200 bytes give offset 2200 and
        // length 3800.
        long offset = start + file.length(); // 新下载区间起始字节
        long length = end - file.length(); // 新下载区间目标长度
        // Zero remaining means the segment is already complete, so progress is reported once and
        // no request is made.
        if (length == 0) {
            listener.onProgress(file.length());
            return 0;
        }
        try {
            // Pause is only checked here, before connecting; once the transfer has started, pause
            // acts through resumeTask and by disconnecting response.
            if (paused.get()) {
                return 0;
            }
            // Kept in the field so pause can disconnect this session while the request or transfer
            // is in progress.
            response = connectionFactory.connect(url, offset, length, false);
            boolean success = response.execute();
            if (!success) {
                flags |= response.getErrorFlags();
                message = response.getMessage();
                Logger2.logArgs(decrypt_string.decrypt(new int[]{63383, 228, 226, 245, 183, 241, 246, 254, 251, 187,
                        183, 204, 178, 243, 183, 186, 183, 178, 243, 202, 187, 183, 244, 248, 243, 242, 183, 170, 183,
                        178, 243, 187, 183, 250, 228, 240, 183, 170, 183, 178, 228}), offset, length, flags, message);
            } else {
                if (response.isRangeResponse()) { // 支持断点下载
                    resumeTask = new ResumableDownloadTask(response, file, end);
                    flags |= resumeTask.download(listener);
                    message = resumeTask.getErrorMessage();
                } else {
                    // A successful answer without range support cannot resume from offset, so it
                    // is recorded as an error and the URL is added to the message.
                    flags |= 0x2000000;
                    message = decrypt_string.decrypt(new int[]{59072, 146, 161, 174, 167, 165, 142, 175, 180, 147,
                            181, 176, 176, 175, 178, 180, 134, 175, 178, 149, 146, 140, 237}) + url; // 不支持断点下载
                }
            }
        } catch (Throwable t) {
            // Any throwable, including one from the resumable task, sets the lowest flag bit
            // instead of propagating.
            flags |= 1;
            message = decrypt_string.decrypt(new int[]{29786, 15, 52, 49, 52, 53, 45, 52, 31, 34, 57, 63, 42, 46, 51,
                    53, 52, 13, 50, 51, 54, 63, 9, 47, 56, 42, 59, 40, 46, 51, 46, 51, 53, 52, 30, 53, 13, 53, 40, 49})
                    + t.getMessage();
            Logger2.logArgs(decrypt_string.decrypt(new int[]{59898, 137, 143, 152, 218, 159, 130, 153, 159, 138, 142,
                    147, 149, 148, 192, 218, 223, 137}), t.toString());
        } finally {
            // Runs on every path, including after a throwable, so the session's connection is
            // always released.
            if (response != null) {
                response.disconnect();
            }
        }
        return flags;
    }

    @Override
    public String getErrorMessage() {
        return message;
    }

    @Override
    public int getStatus() {
        return flags;
    }

    @Override
    public void pause() {
        // Setting the flag first makes a download that has not yet connected return without a
        // request.
        paused.compareAndSet(false, true);
        if (resumeTask != null) {
            resumeTask.pause();
        }
        if (response != null) {
            response.disconnect();
        }
    }
}
