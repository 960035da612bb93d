/*
 * Writes buffers of downloaded data into the download's temp file and advances the range's
 * progress by each buffer's size. The constructor opens a RandomFileWriter, sized by a
 * per-download setting, and seeks it to the progress's latest position. It then wraps this object
 * in a BridgeHost with the buffer pool, and callers write through getSink(). flush pushes buffered
 * bytes to the file, sync forces them to storage, and close releases the file.
 */
package com.ss.android.socialbase.downloader.io;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.utils.IoUtils;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.RandomFileWriter;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import java.io.IOException;

class SegmentWriter implements SegmentSink {

    private final RangeProgress progress;
    private final RandomFileWriter writer;
    private final SegmentSink sink;

    /**
     * 以自身作为写入目标，创建对外使用的 Sink
     */
    public SegmentWriter(DownloadInfo di, BufferPool pool, RangeProgress progs) throws BaseException {
        this.progress = progs;
        this.writer = createWriter(di, progs);
        // The writer must already exist here, because the sink is given this object as its write
        // target.
        this.sink = new BridgeHost(pool, this);
    }

    public SegmentSink getSink() {
        return sink;
    }

    @Override
    public void write(ReadBuffer buffer) throws IOException {
        // Progress advances only after the write call returns, so a throwing write leaves progress
        // unchanged. Counted bytes may still sit in the stream buffer until flush.
        this.writer.write(buffer.data, 0, buffer.size);
        this.progress.advance(buffer.size);
    }

    public void flush() throws IOException {
        this.writer.flush();
    }

    public void sync() throws IOException {
        this.writer.sync();
    }

    public void close() {
        IoUtils.close(writer);
    }

    public RangeProgress getProgress() {
        return progress;
    }

    private RandomFileWriter createWriter(DownloadInfo di, RangeProgress progs) throws BaseException {
        // The setting's default of -1 makes RandomFileWriter keep BufferedOutputStream's own
        // default buffer size.
        RandomFileWriter writer = IoUtils.createRandomFileWriter(di, di.getTempPath(), di.getTempName(),
                DownloadSettings.getSettingsById(di.getId()).getIntOrDefault(decrypt_string.decrypt(new int[]{48192,38,44,53,51,40,31,34,53,38,38,37,50,31,51,41,58,37,31,34,57,52,37}), -1));
        try {
            // Seeking to the saved position makes a resumed range continue where it stopped rather
            // than at file offset 0. A failed seek surfaces as BaseException 1054.
            writer.seek(progs.getLatestPosition());
        } catch (IOException e) {
            throw new BaseException(1054, e);
        }
        return writer;
    }
}
