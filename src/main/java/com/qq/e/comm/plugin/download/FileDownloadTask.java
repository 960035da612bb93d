/*
 * Downloads one URL into a target file, optionally split into several byte ranges fetched at once
 * and then joined. start() runs runDownload, which first checks the URL and the parent folder.
 * downloadSegments then opens one HTTP session and learns the total length. A range answer lets it
 * split the file; otherwise it fetches a single whole-file segment. It submits one worker per
 * segment and waits for every result. verifySegments checks each part's length, and finishDownload
 * joins the parts into the target. All steps share the bit-set status field, where any set bit
 * means failure. pause() and cancel() add bits from another thread and stop the workers, and
 * runDownload turns the final status into exactly one listener outcome.
 */
package com.qq.e.comm.plugin.download;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.downloader.Download;
import com.qq.e.comm.plugin.downloader.DownloadConfig;
import com.qq.e.comm.plugin.downloader.DownloadError;
import com.qq.e.comm.plugin.downloader.DownloadListener;
import com.qq.e.comm.plugin.downloader.DownloadRequest;
import com.qq.e.comm.plugin.downloader.DownloadStatus;
import com.qq.e.comm.plugin.downloader.ResumableListener;
import com.qq.e.comm.plugin.download.http.HttpConnector;
import com.qq.e.comm.plugin.download.http.HttpSession;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil2;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves both as the Download handed to callers and as the DownloadRequest that SegmentProgress
 * reports combined progress to, via setProgressListener(this) in initSegments.
 */
public class FileDownloadTask implements Download, DownloadRequest {

    private final String url;
    private final File targetFile;
    private final HttpConnector downloadSession;
    private final SegmentPlanner segmenter;
    private final ExecutorService executor;
    /**
     * Set once by pauseAll. downloadSegments checks it before the first request and before
     * submitting each further segment.
     */
    private AtomicBoolean pauseFlag = new AtomicBoolean(false);
    /**
     * Time spent joining parts in finishDownload. It stays -1 until a join is attempted and is
     * reported by getStats.
     */
    private long durationMillis = -1;
    /**
     * Fraction of the file to fetch. Any value below 1.0 asks for a partial download of only the
     * leading part.
     */
    private double progressRatio = 1.0d;
    /**
     * Created only by setMultiPart(true). It stores the part count as text, so a later run splits
     * the file the same way.
     */
    private File tempFile;
    private SegmentProgress progressTracker;
    /**
     * Bit flags OR-ed together by every step; 0 means success. runDownload resets it at the start
     * of each run, while pause and cancel may add bits concurrently.
     */
    private int status;
    private String errorMessage;
    private DownloadRequest progressListener;
    /**
     * The current connection. prepareSession disconnects the previous one before replacing it, and
     * segment 0 reads from it directly.
     */
    private HttpSession session;
    private DownloadListener listener;
    private long elapsedTime;
    /**
     * Total file length in bytes. It comes from the response, or from the target's size after
     * success when the response gave none.
     */
    private long totalBytes;
    private int fileCount;
    private boolean multiPart;
    /**
     * One worker per submitted segment, kept so pauseAll can stop them all.
     */
    private final List<SegmentDownload> workers = new ArrayList();
    /**
     * Set when a partial download finds enough bytes already on disk, so verifySegments accepts
     * the result without checking.
     */
    private volatile boolean completed = false;
    private Map<String, Object> extras = new ConcurrentHashMap();
    /**
     * Reported in getStats together with segmentMode: mode 1 means the count came from tempFile,
     * mode 2 means it came from counting files on disk.
     */
    private int segmentCount;
    private int segmentMode;
    private String contentType;
    /**
     * Sum of the part-file sizes found on disk when the segments were planned, that is, bytes
     * carried over from an earlier run.
     */
    private long existingBytes;
    /**
     * Returned by getListener when no listener is set, so callbacks never need a null check.
     */
    private static final DownloadListener NO_OP_LISTENER = new DownloadListener() {
        @Override
        public void onProgress(long downloaded, long total, int percent) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onError(DownloadError downloadError) {
        }

        @Override
        public void onPause(boolean partial) {
        }

        @Override
        public void onConnected(long total, boolean resumable) {
        }

        @Override
        public void onComplete(File file, long elapsed) {
        }

        @Override
        public void onCancel() {
        }
    };
    /**
     * When true, runDownload skips onStart, for example when a paused task is started again.
     */
    private volatile boolean started;

    /**
     * Runs one worker on the executor and returns its status and error message as a Pair, which
     * downloadSegments folds into this task's status.
     */
    private static class SegmentCallable implements Callable<Pair<Integer, String>> {
        private final SegmentDownload task;
        private final DownloadProgressListener segment;

        public SegmentCallable(SegmentDownload task, DownloadProgressListener segment) {
            this.task = task;
            this.segment = segment;
        }

        @Override
        public Pair<Integer, String> call() throws Exception {
            this.task.download(this.segment);
            return new Pair(Integer.valueOf(this.task.getStatus()), this.task.getErrorMessage());
        }
    }

    /**
     * The HttpConnector built here is shared by the first session and every SegmentDownloadTask. A
     * null executor from the config makes submitTask fall back to ImmediateFuture.
     */
    public FileDownloadTask(String url, File targetFile, int fileCount, DownloadConfig downloadConfig, boolean multiPart, String cookie) {
        this.url = url;
        this.targetFile = targetFile;
        this.fileCount = fileCount;
        this.downloadSession = new HttpConnector(downloadConfig.getConnectTimeout(), downloadConfig.getReadTimeout(), downloadConfig.isRangeEnabled());
        this.segmenter = new DefaultSegmentPlanner();
        this.executor = downloadConfig.getExecutor();
        this.multiPart = multiPart;
        this.downloadSession.setCookie(cookie);
    }

    // Index -1 is the marker file, index 0 the target file itself.
    private File partFile(int index) {
        String suffix;
        if (index != -1) {
            if (index == 0) {
                return this.targetFile;
            }
            // Parts from index 1 up sit beside the target, named as the target name plus a suffix
            // plus the index. Because index 0 is the target itself, multi-part mode writes segment
            // 0 straight into the target and later appends the other parts.
            suffix = decrypt_string.decrypt(new int[]{41115, 196}) + index;
        } else {
            suffix = decrypt_string.decrypt(new int[]{20498, 77, 113, 125, 127, 98, 126, 119, 102, 119});
        }
        return new File(this.targetFile.getParentFile(), this.targetFile.getName() + suffix);
    }

    /**
     * Every index, 0 included, gets a suffixed file here, so single-file mode always moves or
     * merges the parts into the target afterwards.
     */
    private File legacyFile(int index) {
        return new File(this.targetFile.getParentFile(), this.targetFile.getName() + decrypt_string.decrypt(new int[]{55961, 198}) + index);
    }

    private File segmentFile(int index) {
        return this.multiPart ? partFile(index) : legacyFile(index);
    }

    /**
     * With no executor, the callable is wrapped in ImmediateFuture instead of being submitted to a
     * pool.
     */
    private Future<Pair<Integer, String>> submitTask(SegmentCallable segmentCallable) {
        ExecutorService executorService = this.executor;
        return null == executorService ? new ImmediateFuture(segmentCallable) : executorService.submit(segmentCallable);
    }

    /**
     * Records each segment's planned length and the current on-disk length of its part file, so
     * SegmentProgress starts counting from resumed bytes. Example: with two 1000-byte segments and
     * 300 bytes already in part 1, existingBytes becomes 300.
     */
    private void initSegments(long length, SegmentPlanner.Segment[] segments) {
        this.existingBytes = 0;
        int count = segments.length;
        long[] sizes = new long[count];
        long[] existingSizes = new long[count];
        for (int i = 0; i < count; i++) {
            sizes[i] = segments[i].getLength();
            File segmentFile = segmentFile(i);
            existingSizes[i] = segmentFile != null ? segmentFile.length() : 0;
            this.existingBytes += existingSizes[i];
        }
        this.progressTracker = new SegmentProgress(length, sizes, existingSizes);
        this.progressTracker.setProgressListener(this);
    }

    private void deleteFiles(List<File> list) {
        if (this.targetFile.exists()) {
            this.targetFile.delete();
        }
        if (!list.isEmpty()) {
            for (File file : list) {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Concatenates list[startIndex..end] into the target, appending when append is true or
     * overwriting otherwise. It deletes the source parts only after the output is closed. Example:
     * three parts with startIndex 1 appends parts 1 and 2 to the target, which already holds part
     * 0.
     */
    private void mergeFiles(List<File> list, int startIndex, boolean append) throws IOException {
        int size = list.size();
        // When there is nothing to merge, it only logs and leaves the target untouched.
        if (startIndex >= size) {
            Logger2.log(decrypt_string.decrypt(new int[]{24107, 102, 94, 71, 95, 66, 127, 67, 89, 78, 74, 79, 109, 66, 71, 78, 111, 68, 92, 69, 71, 68, 74, 79, 78, 89, 11, 70, 78, 89, 76, 78, 106, 69, 79, 111, 78, 71, 78, 95, 78, 11, 78, 89, 89, 68, 89, 11, 91, 74, 89, 74, 70, 88, 11, 88, 95, 74, 89, 95, 98, 69, 79, 78, 83, 17, 11}) + startIndex + decrypt_string.decrypt(new int[]{10212, 200, 196, 151, 141, 158, 129, 222, 196}) + size);
            return;
        }
        FileOutputStream fileOutputStream = new FileOutputStream(this.targetFile, append);
        byte[] buffer = new byte[8192];
        for (int index = startIndex; index < size; index++) {
            FileInputStream fileInputStream = new FileInputStream(list.get(index));
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileInputStream.close();
        }
        fileOutputStream.close();
        while (startIndex < size) {
            list.get(startIndex).delete();
            startIndex++;
        }
    }

    /**
     * Reads the content type from the session, so it may run only after prepareSession has
     * succeeded. A ResumableListener also receives the content type and total length.
     */
    private void reportStarted(boolean resumable) {
        DownloadListener listener = getListener();
        listener.onConnected(this.totalBytes, resumable);
        this.contentType = this.session.getContentType();
        if (listener instanceof ResumableListener) {
            ((ResumableListener) listener).onContentInfo(this.contentType, this.totalBytes);
        }
    }

    /**
     * Connects to the URL, resuming from the file's current length and asking for requestLength
     * bytes. downloadSegments passes -1 on the first call and the remaining byte count for a
     * partial fetch. It returns false after recording bit 524288 on an IOException, or the
     * session's own error flags when execute fails.
     */
    private boolean prepareSession(File file, long requestLength, boolean partial) {
        try {
            HttpSession httpSession = this.session;
            if (httpSession != null) {
                httpSession.disconnect();
            }
            this.session = this.downloadSession.connect(this.url, file.length(), requestLength, partial);
        } catch (IOException e) {
            String errorText = e.toString();
            String format = decrypt_string.decrypt(new int[]{15493, 232, 228, 236, 235, 165, 224, 253, 230, 224, 245, 241, 236, 234, 235, 191, 165, 160, 246});
            Logger2.logArgs(format, errorText);
            this.status |= 524288;
            this.errorMessage = decrypt_string.decrypt(new int[]{39776, 41, 47, 37, 24, 3, 5, 16, 20, 9, 15, 14, 55, 8, 9, 12, 5, 35, 18, 5, 1, 20, 5, 35, 15, 14, 14, 5, 3, 20, 9, 15, 14, 64}) + e.getMessage();
            return false;
        }
        if (!this.session.execute()) {
            this.status = this.session.getErrorFlags() | this.status;
            this.errorMessage = this.session.getMessage();
            this.session.disconnect();
            // DownloadStatus decides from the accumulated flags whether the partly written file is
            // worth keeping for a later resume.
            if (DownloadStatus.shouldDeleteFile(this.status) && file.exists()) {
                file.delete();
            }
            String format = decrypt_string.decrypt(new int[]{21952, 173, 161, 169, 174, 224, 166, 161, 169, 172, 236, 224, 163, 175, 164, 165, 224, 253, 224, 229, 164, 236, 224, 173, 179, 167, 224, 253, 224, 229, 179});
            Logger2.logArgs(format, new Object[]{Integer.valueOf(this.session.getErrorFlags()), this.session.getMessage()});
            return false;
        }
        // Header length from the successful response is exposed to callers through getExtras.
        this.extras.put(decrypt_string.decrypt(new int[]{4738, 231, 233, 227, 235, 237}), this.session.getHeaderLength());
        return true;
    }

    /**
     * The number of part files must equal the number of planned segments, or bit 1 is set. Each
     * part's size must equal its planned length, or bit 16 is set. Checking stops at the first
     * segment whose length is not positive.
     */
    private boolean verifySegments(List<File> list, List<SegmentPlanner.Segment> segments) {
        boolean alreadyCompleted = this.completed;
        if (alreadyCompleted) {
            return true;
        }
        int size = segments.size();
        int fileListSize = list.size();
        boolean valid = true;
        if (size != fileListSize) {
            this.status |= 1;
            this.errorMessage = decrypt_string.decrypt(new int[]{47308, 158, 173, 162, 171, 169, 143, 163, 185, 162, 184, 237, 241, 156, 173, 190, 184, 165, 184, 165, 163, 162, 138, 165, 160, 169, 143, 163, 185, 162, 184});
            valid = false;
        } else {
            int i = 0;
            while (i < segments.size()) {
                long expectedLength = segments.get(i).getLength();
                if (expectedLength <= 0) {
                    break;
                }
                long length = list.get(i).length();
                if (expectedLength != length) {
                    this.status |= 16;
                    this.errorMessage = decrypt_string.decrypt(new int[]{18895, 159, 174, 189, 187, 166, 187, 166, 160, 161, 137, 166, 163, 170, 156, 166, 181, 170, 238, 242, 157, 174, 161, 168, 170, 156, 166, 181, 170, 227}) + length + decrypt_string.decrypt(new int[]{21804, 0}) + expectedLength;
                    valid = false;
                }
                i++;
            }
        }
        // Any mismatch deletes every listed file, including the target when it serves as part 0 in
        // multi-part mode, so the next run starts over.
        if (!valid) {
            for (File file : list) {
                file.delete();
            }
        }
        return valid;
    }

    /**
     * Fills list and segments in step, one part file per planned segment. It returns true only if
     * status is still 0 after every submitted worker has finished.
     */
    private boolean downloadSegments(List<File> list, List<SegmentPlanner.Segment> segments) {
        long availableBytes;
        long endByte;
        SegmentPlanner.Segment[] segmentArr;
        File segmentFile = segmentFile(0);
        // A pause before any network traffic fails the run with the pause bit, which runDownload
        // reports as onPause(false).
        if (this.pauseFlag.get()) {
            this.status |= 128;
            Logger2.logArgs(decrypt_string.decrypt(new int[]{18191, 107, 96, 120, 97, 99, 96, 110, 107, 47, 127, 110, 122, 124, 106, 107, 35, 47, 126, 122, 102, 123}), new Object[0]);
            return false;
        }
        boolean partial = this.progressRatio < 1.0d;
        if (!prepareSession(segmentFile, -1, partial)) {
            return false;
        }
        ArrayList arrayList = new ArrayList();
        // A range answer carries only the bytes after the resume offset, so the total is the
        // content length plus what part 0 already holds. Example: 400 bytes on disk and a content
        // length of 600 give a total of 1000.
        if (this.session.isRangeResponse()) {
            endByte = this.session.getContentLength() + segmentFile.length();
            this.totalBytes = endByte;
            if (partial) {
                // Example: ratio 0.5 with total 1000 gives endByte 500. With 400 bytes on disk,
                // availableBytes is 100. With 500 or more on disk, the run counts as done without
                // starting any worker.
                endByte = (long) (this.progressRatio * ((double) endByte));
                availableBytes = endByte - segmentFile.length();
                if (availableBytes <= 0) {
                    this.completed = true;
                    reportStarted(true);
                    getListener().onProgress(endByte, this.totalBytes, (int) (this.progressRatio * 100.0d));
                    this.session.disconnect();
                    return true;
                }
                // Reconnects so the request is limited to the bytes still missing up to endByte.
                if (!prepareSession(segmentFile, availableBytes, false)) {
                    return false;
                }
            }
            reportStarted(true);
            // Only the first endByte bytes are split into fileCount segments. Segment 0 streams
            // from the session that is already open.
            segmentArr = this.segmenter.split(endByte, this.fileCount);
        } else {
            // Without range support the download cannot resume, so the stale part 0 must go first.
            // If deleting it fails, bit 8192 is set.
            if (segmentFile.exists() && !segmentFile.delete()) {
                this.status |= 8192;
                this.errorMessage = decrypt_string.decrypt(new int[]{33380, 34, 5, 13, 8, 48, 11, 32, 1, 8, 1, 16, 1, 41, 5, 13, 10, 52, 5, 22, 16, 13, 16, 13, 11, 10, 34, 13, 8, 1});
                return false;
            }
            this.totalBytes = this.session.getContentLength();
            // For a partial request the session is reopened without the partial flag, because the
            // server cannot serve a range.
            if (partial && !prepareSession(segmentFile, -1, false)) {
                return false;
            }
            segmentArr = new SegmentPlanner.Segment[]{new SegmentPlanner.Segment(0, this.totalBytes)};
            reportStarted(false);
        }
        initSegments(this.totalBytes, segmentArr);
        segments.add(segmentArr[0]);
        // Segment 0 reuses the open session through ResumableDownloadTask. Each further segment
        // opens its own connection at its start offset through SegmentDownloadTask.
        ResumableDownloadTask resumableDownloadTask = new ResumableDownloadTask(this.session, segmentFile, segmentArr[0].getLength());
        arrayList.add(submitTask(new SegmentCallable(resumableDownloadTask, this.progressTracker.getSegmentCallback(0))));
        list.add(segmentFile);
        this.workers.add(resumableDownloadTask);
        // A pause stops further segments from being submitted, but those already submitted are
        // still awaited below.
        for (int i = 1; i < segmentArr.length && !this.pauseFlag.get(); i++) {
            segments.add(segmentArr[i]);
            File nextSegmentFile = segmentFile(i);
            list.add(nextSegmentFile);
            SegmentDownloadTask segmentTask = new SegmentDownloadTask(this.url, nextSegmentFile, segmentArr[i].getStart(), segmentArr[i].getLength(), this.downloadSession);
            this.workers.add(segmentTask);
            arrayList.add(submitTask(new SegmentCallable(segmentTask, this.progressTracker.getSegmentCallback(i))));
        }
        Iterator it = arrayList.iterator();
        // Waits for each future in turn. A non-zero worker status is OR-ed in and its message
        // appended. An exception from get counts as bit 1.
        while (it.hasNext()) {
            try {
                Pair pair = (Pair) ((Future) it.next()).get();
                if (((Integer) pair.first).intValue() != 0) {
                    this.status |= ((Integer) pair.first).intValue();
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.errorMessage);
                    sb.append(pair.second);
                    this.errorMessage = sb.append(decrypt_string.decrypt(new int[]{37537, 154, 168})).toString();
                }
            } catch (Throwable error) {
                this.status |= 1;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.errorMessage);
                String prefix = decrypt_string.decrypt(new int[]{60439, 82, 111, 116, 114, 103, 99, 126, 120, 121, 64, 127, 126, 123, 114, 82, 111, 114, 116, 98, 99, 114, 71, 118, 101, 99, 126, 99, 126, 120, 121, 64, 120, 101, 124, 100, 45});
                sb2.append(prefix);
                sb2.append(error.getMessage());
                this.errorMessage = sb2.append(decrypt_string.decrypt(new int[]{47347, 250})).toString();
            }
        }
        this.session.disconnect();
        // The check also catches pause or cancel bits set from another thread while the workers
        // were running.
        return this.status == 0;
    }

    /**
     * Joins the parts into the target and records the time taken. The target must exist
     * afterwards, or bit 32768 is set. An IOException sets bit 512, and any other Throwable sets
     * bit 1.
     */
    private boolean finishDownload(List<File> list) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (this.multiPart) {
                appendParts(list);
            } else if (!copyFirstFile(list)) {
                this.durationMillis = System.currentTimeMillis() - currentTimeMillis;
                return false;
            }
            if (this.targetFile.exists()) {
                this.durationMillis = System.currentTimeMillis() - currentTimeMillis;
                return true;
            }
            this.status |= 32768;
            this.errorMessage = decrypt_string.decrypt(new int[]{29520, 20, 63, 39, 62, 60, 63, 49, 52, 22, 57, 60, 53, 30, 63, 36, 21, 40, 57, 35, 36});
            this.durationMillis = System.currentTimeMillis() - currentTimeMillis;
            return false;
        } catch (IOException e) {
            this.status |= 512;
            StringBuilder sb = new StringBuilder();
            sb.append(decrypt_string.decrypt(new int[]{43878, 51, 8, 13, 8, 9, 17, 8, 47, 41, 35, 30, 5, 3, 22, 18, 15, 9, 8, 49, 14, 15, 10, 3, 43, 3, 20, 1, 3, 92}));
            sb.append(e.getMessage());
            this.errorMessage = sb.toString();
            this.durationMillis = System.currentTimeMillis() - currentTimeMillis;
            return false;
        } catch (Throwable error) {
            this.status |= 1;
            StringBuilder sb = new StringBuilder();
            sb.append(decrypt_string.decrypt(new int[]{29395, 134, 189, 184, 189, 188, 164, 189, 150, 171, 176, 182, 163, 167, 186, 188, 189, 132, 187, 186, 191, 182, 158, 182, 161, 180, 182, 233}));
            sb.append(error.getMessage());
            this.errorMessage = sb.toString();
            this.durationMillis = System.currentTimeMillis() - currentTimeMillis;
            return false;
        }
    }

    /**
     * Part 0 is the target itself here, so only parts from index 1 are appended. A single part
     * needs no work.
     */
    private void appendParts(List<File> list) throws IOException {
        if (list.size() > 1) {
            mergeFiles(list, 1, true);
        }
    }

    /**
     * A single part is moved onto the target, and a failed move sets bit 16384. Two or more parts,
     * part 0 included, are concatenated over the target.
     */
    private boolean copyFirstFile(List<File> list) throws IOException {
        if (list.size() == 1) {
            if (!CacheFileUtil.moveFile(list.get(0), this.targetFile)) {
                this.status |= 16384;
                this.errorMessage = decrypt_string.decrypt(new int[]{22816, 101, 88, 67, 69, 80, 84, 73, 79, 78, 119, 72, 73, 76, 69, 114, 69, 78, 65, 77, 69, 116, 77, 80, 102, 73, 76, 69, 116, 79, 116, 65, 82, 71, 69, 84, 102, 73, 76, 69});
                return false;
            }
        } else {
            mergeFiles(list, 0, false);
        }
        return true;
    }

    /**
     * After a multi-part download completes, it creates the index -1 marker file next to the
     * target. A failure is only logged.
     */
    private void createPlaceholderFile() {
        if (this.multiPart) {
            File partFile = partFile(-1);
            try {
                partFile.createNewFile();
            } catch (IOException e) {
                Logger2.logException(decrypt_string.decrypt(new int[]{44683, 255, 227, 249, 228, 252, 171, 194, 196, 206, 243, 232, 238, 251, 255, 226, 228, 229}), e);
            }
        }
    }

    /**
     * Removing the saved part count after completion keeps a later download to the same target
     * from reusing it.
     */
    private void deleteTempFile() {
        File file = this.tempFile;
        if (file != null && file.exists()) {
            this.tempFile.delete();
        }
    }

    /**
     * Resetting status and message here lets start() be called again after a pause, resuming from
     * the part files on disk. Each step in the chain below runs only if the one before it
     * succeeded.
     */
    private boolean runDownload() {
        long currentTimeMillis = System.currentTimeMillis();
        this.status = 0;
        this.errorMessage = decrypt_string.decrypt(new int[]{63169});
        if (!this.started) {
            getListener().onStart();
        }
        if (!prepareTarget()) {
            return false;
        }
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        boolean partial = true;
        boolean success = downloadSegments(arrayList, arrayList2) && verifySegments(arrayList, arrayList2) && finishDownload(arrayList) && this.status == 0;
        this.elapsedTime = System.currentTimeMillis() - currentTimeMillis;
        // When the response gave no usable length, the finished target's size becomes the total.
        if (success && this.totalBytes <= 0) {
            this.totalBytes = this.targetFile.length();
        }
        if (success) {
            // A successful run counts as partial when the ratio is below 1.0 and the target is
            // shorter than the total. Example: ratio 0.5, total 1000 and a 500-byte target give
            // onPause(true) with status 128.
            if (this.progressRatio >= 1.0d || this.targetFile.length() >= this.totalBytes) {
                partial = false;
            }
            if (partial) {
                this.status = 128;
                this.errorMessage = decrypt_string.decrypt(new int[]{48563, 247, 220, 196, 221, 223, 220, 210, 215, 214, 193, 250, 192, 227, 210, 198, 192, 214, 215, 242, 198, 199, 220});
                getListener().onPause(true);
            } else {
                createPlaceholderFile();
                deleteTempFile();
                getListener().onComplete(this.targetFile, this.elapsedTime);
            }
        } else if (DownloadStatus.isPaused(this.status)) {
            this.status = 128;
            this.errorMessage = decrypt_string.decrypt(new int[]{14657, 5, 46, 54, 47, 45, 46, 32, 37, 36, 51, 8, 50, 17, 32, 52, 50, 36, 37, 12, 32, 47, 52, 32, 45});
            getListener().onPause(false);
        } else if (DownloadStatus.isCanceled(this.status)) {
            this.status = 64;
            this.errorMessage = decrypt_string.decrypt(new int[]{46403, 7, 44, 52, 45, 47, 44, 34, 39, 38, 49, 10, 48, 0, 34, 45, 32, 38, 47, 38, 39, 14, 34, 45, 54, 34, 47});
            getListener().onCancel();
            deleteFiles(arrayList);
        } else {
            getListener().onError(new DownloadError(this.status, this.errorMessage));
        }
        return success;
    }

    private DownloadListener getListener() {
        DownloadListener listener = this.listener;
        return listener == null ? NO_OP_LISTENER : listener;
    }

    // Reads the part count saved in the temp file, else counts files sharing the target's path prefix.
    private int countPartFiles() {
        int parseIntOrDefault = StringUtil2.parseIntOrDefault(CacheFileUtil.readFileAsString(this.tempFile), 0);
        if (parseIntOrDefault > 0) {
            this.segmentMode = 1;
            return parseIntOrDefault;
        }
        File parentFile = this.targetFile.getParentFile();
        if (parentFile == null) {
            return 0;
        }
        File[] listFiles = parentFile.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getAbsolutePath().startsWith(FileDownloadTask.this.targetFile.getAbsolutePath());
            }
        });
        if (listFiles == null) {
            return 0;
        }
        this.segmentMode = 2;
        return listFiles.length;
    }

    /**
     * compareAndSet makes only the first pause or cancel stop the workers. Later calls only add
     * their status bit.
     */
    private void pauseAll() {
        if (!this.pauseFlag.compareAndSet(false, true)) {
            return;
        }
        for (SegmentDownload worker : this.workers) {
            worker.pause();
        }
    }

    /**
     * An empty URL sets bit 4, and a parent folder that is missing and cannot be created sets bit
     * 2048. Both report onError here, and runDownload then returns with no further callback.
     */
    private boolean prepareTarget() {
        if (TextUtils.isEmpty(this.url)) {
            this.status |= 4;
            this.errorMessage = decrypt_string.decrypt(new int[]{2606, 123, 92, 66, 107, 67, 94, 90, 87, 107, 92, 92, 65, 92});
            getListener().onError(new DownloadError(this.status, this.errorMessage));
            return false;
        }
        File file = this.targetFile;
        File parentFile = file == null ? null : file.getParentFile();
        if (parentFile == null || (!parentFile.exists() && !parentFile.mkdirs())) {
            this.status |= 2048;
            this.errorMessage = decrypt_string.decrypt(new int[]{63158, 240, 215, 223, 218, 226, 217, 245, 196, 211, 215, 194, 211, 242, 223, 196, 211, 213, 194, 217, 196, 207});
            getListener().onError(new DownloadError(this.status, this.errorMessage));
            return false;
        }
        File file2 = this.tempFile;
        // Writes the part count only when tempFile exists as a field but not yet on disk, so the
        // count from the first run is kept.
        if (!(file2 == null || file2.exists())) {
            CacheFileUtil.writeTextSafely(this.tempFile, String.valueOf(this.fileCount));
        }
        return true;
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Must be set before start. Example: 0.5 fetches only the first half of the file and reports
     * success as onPause(true).
     */
    public void setProgressRatio(double ratio) {
        this.progressRatio = ratio;
    }

    /**
     * Receives combined progress from SegmentProgress. Example: 250 of 1000 gives 25 percent. A
     * total of 0 or less gives 0, avoiding a division by zero. The raw values are also forwarded
     * to progressListener.
     */
    @Override
    public void onProgress(long downloaded, long total) {
        int percent;
        DownloadListener listener = this.listener;
        if (listener != null) {
            if (total <= 0) {
                percent = 0;
            } else {
                percent = (int) ((downloaded * 100) / total);
            }
            listener.onProgress(downloaded, total, percent);
        }
        DownloadRequest downloadRequest = this.progressListener;
        if (downloadRequest != null) {
            downloadRequest.onProgress(downloaded, total);
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void setProgressListener(DownloadRequest downloadRequest) {
        this.progressListener = downloadRequest;
    }

    @Override
    public int getStatus() {
        return this.status;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * Reports the part count, how it was found and the join time, under keys from decrypt_string.
     */
    @Override
    public Map<String, Object> getStats() {
        HashMap hashMap = new HashMap();
        hashMap.put(decrypt_string.decrypt(new int[]{18375, 171, 179, 164}), Integer.valueOf(this.segmentCount));
        hashMap.put(decrypt_string.decrypt(new int[]{27309, 193, 217, 206, 222}), Integer.valueOf(this.segmentMode));
        hashMap.put(decrypt_string.decrypt(new int[]{13271, 186, 163}), Long.valueOf(this.durationMillis));
        return hashMap;
    }

    /**
     * Leaves the multiPart field as the constructor set it. When enabled, it points tempFile at
     * the target's path plus a suffix and takes fileCount from countPartFiles whenever that count
     * is non-zero, so a resumed run splits the file as before.
     */
    public void setMultiPart(boolean enabled) {
        if (enabled) {
            this.tempFile = new File(this.targetFile.getAbsolutePath() + decrypt_string.decrypt(new int[]{5238, 41, 2, 21}));
            int countPartFiles = countPartFiles();
            this.segmentCount = countPartFiles;
            if (countPartFiles != 0) {
                this.fileCount = countPartFiles;
            }
        }
    }

    /**
     * Adds the cancel bit and stops the workers. runDownload reports onCancel and deletes the
     * files once the workers return.
     */
    @Override
    public void cancel() {
        this.status |= 64;
        pauseAll();
    }

    /**
     * Returns the total length of the file, not the number of bytes fetched so far.
     */
    @Override
    public long getDownloadedBytes() {
        return this.totalBytes;
    }

    @Override
    public Map<String, Object> getExtras() {
        return this.extras;
    }

    @Override
    public long getElapsedTime() {
        return this.elapsedTime;
    }

    /**
     * An exception escaping runDownload is reported as error code 1 and returns false.
     */
    @Override
    public boolean start() {
        try {
            return runDownload();
        } catch (Exception e) {
            getListener().onError(new DownloadError(1, e.getMessage(), e));
            return false;
        }
    }

    @Override
    public String getContentType() {
        return this.contentType;
    }

    @Override
    public int getFileCount() {
        return this.fileCount;
    }

    /**
     * On success it returns the bytes fetched in this run, the total minus what was already on
     * disk. Example: total 1000 with 300 carried over gives 700. Otherwise it uses the tracker's
     * count, or 0 if no segments were ever planned.
     */
    @Override
    public long getPendingBytes() {
        if (this.status == 0) {
            return this.totalBytes - this.existingBytes;
        }
        SegmentProgress segmentProgress = this.progressTracker;
        if (segmentProgress == null) {
            return 0;
        }
        return segmentProgress.getDownloadedBytes() - this.existingBytes;
    }

    /**
     * Adds the pause bit and stops the workers. runDownload reports onPause(false) once the
     * workers return.
     */
    @Override
    public void pause() {
        this.status |= 128;
        pauseAll();
    }
}
