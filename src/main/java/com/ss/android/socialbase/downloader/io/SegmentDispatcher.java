/*
 * Runs one download over several parallel ranged connections and stitches the byte ranges back
 * together. runDownload builds the URL list, seeds pendingChunks from saved progress, starts
 * workers and DNS lookups, then blocks on lock until the first connection result arrives or every
 * worker has ended. Workers call back through the SegmentListener methods to take, claim, write
 * and give up ranges. Those callbacks, the DNS callback and the timer probes all change chunks,
 * pendingChunks, workers and urlEntries while holding the dispatcher's own monitor. Once a
 * connection succeeds, finishDownload drives the ChunkWriter over the shared BufferPool and folds
 * any leftover ranges into the byte count. stop and cancel set volatile flags, interrupt the
 * workers and close the pool, which every long-running step checks.
 */
package com.ss.android.socialbase.downloader.io;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.utils.IoUtils;
import com.ss.android.socialbase.downloader.utils.SpeedSampler;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.ChunkException;
import com.ss.android.socialbase.downloader.exception.ResponseException;
import com.ss.android.socialbase.downloader.executor.DelayedTaskHandler;
import com.ss.android.socialbase.downloader.executor.TaskCallback;
import com.ss.android.socialbase.downloader.monitor.MonitorUtils;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.ConnectionInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.DnsResolver;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * 分片下载调度器。
 */
public class SegmentDispatcher implements SegmentListener, DnsResolver.ResolveCallback {

    /** 下载任务信息。 */
    private final DownloadInfo downloadInfo;
    /** 下载配置。 */
    private final SegmentDownloadConfig config;

    /** 数据写入器。 */
    private final ChunkWriter runner;
    /** 下载回调。 */
    private final TaskCallback listener;
    /** 是否输出调试日志。 */
    private final boolean debugLog;

    /** 下载是否已停止。 */
    private volatile boolean stopped = false;
    /** 下载是否已取消。 */
    private volatile boolean cancelled = false;

    // 分片调度
    /** 并发分块工作器列表。 */
    private final List<SegmentWorker> workers = new ArrayList<>();
    /** 可用 URL 列表（主链接与镜像）。 */
    private final List<UrlKey> urlEntries = new ArrayList<>();
    /** URL 轮询起始下标。 */
    private int urlIndex;

    // 下载进度追踪
    /** 当前速度采样器。 */
    private final SpeedSampler speedSampler;
    /** 待处理分块队列。 */
    private final LinkedList<RangeProgress> pendingChunks = new LinkedList<>();
    /** 已接获分块列表。 */
    private final List<RangeProgress> chunks = new ArrayList<>();
    /** 预计总字节数，来自 content-length 或 expectFileLength。 */
    private long expectedTotalBytes;
    /** DNS 是否仍未解析完成。 */
    private volatile boolean dnsPending = true;

    /** 分块工作器与写入器共享的缓冲池。 */
    private final BufferPool chunkTracker;

    /** 等待首个连接结果使用的锁。 */
    private final Object lock = new Object();
    /** 所有工作器是否已结束（受 lock 保护）。 */
    private boolean allFinished;

    /** 主链接返回的连接信息。 */
    private ConnectionInfo completedInfo;
    /** 备用链接返回的连接信息。 */
    private ConnectionInfo failedInfo;
    /** 最后一个工作器抛出的异常。 */
    private BaseException lastException;
    /** 调度器是否已进入终止错误状态。 */
    private volatile boolean hasFatalError;
    /** 已覆盖的数据是否达到预计总字节数。 */
    private volatile boolean speedSatisfied;

    // 下载速度状态与探测任务
    /** 初始连接探测的超时时间。 */
    private long initialChunkSize;
    /** 速度校验的时间窗口。 */
    private long heartbeatInterval;
    /** 判定慢速的速度阈值比例。 */
    private float speedRatio;
    /** 速度探测任务的调度延时，重排成功后递增。 */
    private int pendingSamples;
    /** 最近一次速度校验的时间戳。 */
    private long lastSpeedCheckTime;
    /** 延时任务执行器。 */
    private final DelayedTaskHandler timer;
    /** 初始速度探测任务。 */
    private final DelayedTaskHandler.DelayedTask speedProbe = new DelayedTaskHandler.DelayedTask() {
        // Counts how many times this probe has run. In the growing delay it is divided by the
        // number of URL entries, so with 3 entries and a 1000 ms timeout, runs 1 and 2 give 1000
        // ms and run 3 gives 2000 ms.
        private int count;

        @Override
        public long getDelay() {
            // 任务已经被停止或取消
            if (stopped || cancelled) {
                return -1;
            }
            // Locks the dispatcher because completedInfo, failedInfo and the workers list are
            // written by worker callbacks under this same monitor.
            synchronized (SegmentDispatcher.this) {
                // 已有连接返回响应
                if (completedInfo != null || failedInfo != null) {
                    return -1;
                }
                // The initial probe uses the minimum-chunk threshold read by initSpeedProbes as
                // its timeout, so a zero or negative config value turns the probe off entirely.
                long timeout = initialChunkSize;
                if (timeout <= 0) {
                    return -1; // 不执行初始探测
                }
                count++;
                // Passing false leaves out worker 0, so only extra workers that started more than
                // timeout ago without progress are picked, the earliest-started first.
                SegmentWorker found = findStalledWorker(false, System.currentTimeMillis(), timeout);
                if (found != null) {
                    Log.i(decrypt_string.decrypt(new int[]{11329, 18, 36, 38, 44, 36, 47, 53, 5, 40, 50, 49, 32, 53, 34, 41, 36, 51}), decrypt_string.decrypt(new int[]{26695, 36, 40, 41, 41, 34, 36, 51, 16, 38, 51, 36, 47, 34, 53, 125, 103, 52, 48, 46, 51, 36, 47, 18, 53, 43, 103, 38, 41, 35, 103, 53, 34, 36, 40, 41, 41, 34, 36, 51}));
                    // Moves the stalled worker to another UrlKey through pickUrlForWorker before
                    // kicking it. For example, count 4 with 2 entries and a 1500 ms timeout gives
                    // (4/2+1)*1500 = 4500 ms until the next run.
                    retryWorker(found);
                    found.kick();
                    // 递增下次的探测时间
                    return (count / urlEntries.size() + 1) * timeout;
                }
                // 保持超时值不变
                return timeout;
            }
        }
    };
    /**
     * 周期性速度校验任务。
     */
    private final DelayedTaskHandler.DelayedTask timeoutProbe = new DelayedTaskHandler.DelayedTask() {
        @Override
        public long getDelay() {
            // Delegates to checkTimeout, which returns 2000 ms while the download runs and -1
            // after stop or cancel.
            return checkTimeout();
        }
    };

    /**
     * 构造分块分发器。
     */
    public SegmentDispatcher(DownloadInfo downloadInfo, SegmentDownloadConfig config, TaskCallback listener) {
        this.downloadInfo = downloadInfo;
        this.config = config;
        // The buffer pool has to exist before the ChunkWriter because the writer, every
        // SegmentWorker and every SegmentWriter share this one instance.
        this.chunkTracker = new BufferPool(config.getBufferSize(), config.getFlushSize());
        this.listener = listener;
        this.runner = new ChunkWriter(downloadInfo, listener, chunkTracker);
        this.timer = new DelayedTaskHandler();
        this.speedSampler = new SpeedSampler();
        // Debug logging is on only when this download's integer setting equals 1; it is read once
        // here and never re-read.
        this.debugLog = DownloadSettings.getSettingsById(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{14505, 205, 204, 203, 220, 206})) == 1;
    }

    /**
     * 阻塞式执行分块下载并等待完成或取消结果。
     *
     * @param initialProgress 初始分块列表（支持续传）
     * @return 始终返回 true
     * @throws BaseException 下载失败
     * @throws InterruptedException 线程被中断
     */
    public boolean runDownload(List<RangeProgress> initialProgress) throws BaseException, InterruptedException {
        // The order of these steps matters. nextUrlEntry takes urlIndex modulo urlEntries.size(),
        // so buildUrlList must run before any worker starts. acquireChunk pulls from
        // pendingChunks, so those must be ready first. startDnsLookup may call scheduleWorkers
        // straight away.
        try {
            buildUrlList();
            prepareChunks(initialProgress);
            // dnsPending is still true here, so this call starts exactly one worker. More are
            // added later by onResolved, startDnsLookup or onChunkFetched once DNS or the content
            // length is known.
            scheduleWorkers();
            initSpeedProbes();
            startDnsLookup();

            // The wait time is booked as connect time and first-speed time in the finally block,
            // so it is recorded even when awaitResult throws.
            long now = System.currentTimeMillis();
            try {
                awaitResult();
            } finally {
                long cost = System.currentTimeMillis() - now;
                downloadInfo.increaseAllConnectTime(cost);
                downloadInfo.setFirstSpeedTime(cost);
            }

            // A stop or cancel during the wait ends the run quietly, without writing or reporting
            // the total.
            if (cancelled || stopped) {
                return true;
            }
            // expectedTotalBytes may have been filled from the first response's content length in
            // onChunkFetched while this thread was waiting.
            listener.onTotalBytes(expectedTotalBytes);
            scheduleSpeedCheck();
            finishDownload();
            return true;
        } finally {
            // Any exit that was not a stop or cancel, whether a normal finish or an exception,
            // still calls cancel() to interrupt leftover workers and close the pool. The timer is
            // released on every path.
            if (!cancelled && !stopped) {
                Logger.info(decrypt_string.decrypt(new int[]{63224, 171, 157, 159, 149, 157, 150, 140, 188, 145, 139, 136, 153, 140, 155, 144, 157, 138}), decrypt_string.decrypt(new int[]{65285, 99, 108, 107, 100, 105, 105, 124, 37, 117, 100, 112, 118, 96}));
                cancel();
            }
            timer.release();
        }
    }

    /**
     * 初始化分块快照并合并外部续传记录。
     */
    private void prepareChunks(List<RangeProgress> initialProgress) {
        // 优先使用已知的总长度
        expectedTotalBytes = downloadInfo.getTotalBytes();
        // A total of zero or less means the size is unknown. The expected file length is the
        // fallback, and it may itself be zero or less, which later code treats as unknown size.
        if (expectedTotalBytes <= 0) {
            expectedTotalBytes = downloadInfo.getExpectFileLength();
            Logger.info(decrypt_string.decrypt(new int[]{61517, 30, 40, 42, 32, 40, 35, 57, 9, 36, 62, 61, 44, 57, 46, 37, 40, 63}), decrypt_string.decrypt(new int[]{61264, 57, 62, 57, 36, 3, 53, 55, 61, 53, 62, 36, 35, 106, 112, 55, 53, 36, 21, 40, 32, 53, 51, 36, 22, 57, 60, 53, 28, 53, 62, 55, 36, 56, 112, 109, 112}) + expectedTotalBytes);
        }
        synchronized (this) {
            pendingChunks.clear();
            // With no saved progress, the whole file is one range from 0 with end -1.
            // chunkRemaining and fillGaps treat an end of -1 as open-ended.
            if (initialProgress == null || initialProgress.isEmpty()) {
                insertSorted(pendingChunks, new RangeProgress(0, -1), false);
            } else {
                // 有续传记录，拷贝之后插入
                for (RangeProgress src : initialProgress) {
                    // Copies are queued, so the caller's list is never changed. isReady is false,
                    // so no status is set while they are sorted by start.
                    insertSorted(pendingChunks, new RangeProgress(src), false);
                }
                // fillGaps reads element 0, which is safe here because this branch only runs when
                // initialProgress is non-empty.
                fillGaps(pendingChunks);
                updateDownloadedBytes(pendingChunks);
            }
            Logger.info(decrypt_string.decrypt(new int[]{16369, 162, 148, 150, 156, 148, 159, 133, 181, 152, 130, 129, 144, 133, 146, 153, 148, 131}), decrypt_string.decrypt(new int[]{4736, 233, 238, 233, 244, 211, 229, 231, 237, 229, 238, 244, 243, 186, 160, 244, 239, 244, 225, 236, 204, 229, 238, 231, 244, 232, 160, 189, 160}) + expectedTotalBytes);
        }
    }

    /**
     * 等待任一工作器返回连接结果。
     *
     * @throws BaseException 若连接出错导致中断
     * @throws InterruptedException 线程被中断
     */
    private void awaitResult() throws BaseException, InterruptedException {
        // 等待第一个请求返回结果
        synchronized (lock) {
            // The loop guards against spurious wakeups. bindChunk wakes it on the first primary or
            // backup connection, and finishAll wakes it when no workers remain.
            while (completedInfo == null && failedInfo == null && !allFinished) {
                lock.wait();
            }
        }

        // 根据结果直接抛出失败异常
        if (completedInfo == null && failedInfo == null && lastException != null) {
            throw lastException;
        }
    }

    /**
     * 收尾：等待写线程结束、合并分块并更新已下载字节数。
     */
    private void finishDownload() throws BaseException {
        try {
            // Runs the ChunkWriter over the shared buffer pool on the calling thread. A
            // ReaderAbortException is not treated as a failure; the stop/cancel check below
            // decides what happens next.
            runner.runDownload(chunkTracker);
        } catch (ReaderAbortException ignore) {
        } catch (BaseException e) {
            Logger.error(decrypt_string.decrypt(new int[]{62437, 182, 128, 130, 136, 128, 139, 145, 161, 140, 150, 149, 132, 145, 134, 141, 128, 151}), decrypt_string.decrypt(new int[]{11570, 86, 91, 65, 66, 83, 70, 81, 90, 97, 87, 85, 95, 87, 92, 70, 65, 8, 18, 94, 93, 93, 66, 115, 92, 86, 101, 64, 91, 70, 87, 18, 87, 18, 15, 18})
                    + e);
            // Any other write error interrupts all workers and closes the pool before it is
            // rethrown to runDownload.
            abortWithError(e); // 写入异常直接终止下载
            throw e;
        }
        if (cancelled || stopped) {
            return;
        }
        // 将剩余的待处理分块并入分块列表
        try {
            synchronized (this) {
                // Ranges still queued were never handed to a worker. They are moved into the
                // sorted chunks list so that updateDownloadedBytes counts every known range.
                while (!pendingChunks.isEmpty()) {
                    RangeProgress chunk = pendingChunks.poll();
                    if (chunk == null) {
                        continue;
                    }
                    insertSorted(chunks, chunk, true);
                }
                updateDownloadedBytes(chunks);
            }
        } catch (Throwable e){
            e.printStackTrace();
        }
        // 所有工作器均失败时抛出最后的异常
        if (hasFatalError && lastException != null) {
            Logger.error(decrypt_string.decrypt(new int[]{59701, 102, 80, 82, 88, 80, 91, 65, 113, 92, 70, 69, 84, 65, 86, 93, 80, 71}), decrypt_string.decrypt(new int[]{20088, 28, 17, 11, 8, 25, 12, 27, 16, 43, 29, 31, 21, 29, 22, 12, 11, 66, 88, 20, 23, 23, 8, 57, 22, 28, 47, 10, 17, 12, 29, 88, 88, 30, 25, 17, 20, 29, 28, 61, 0, 27, 29, 8, 12, 17, 23, 22, 88, 69, 88})
                    + lastException);
            throw lastException;
        }

        // 已下载字节数与总长度不一致时上报分块信息
        if (downloadInfo.getCurBytes() != downloadInfo.getTotalBytes()) {
            MonitorUtils.sendSegmentList(downloadInfo, chunks);
        }

        Logger.info(decrypt_string.decrypt(new int[]{62508, 127, 73, 75, 65, 73, 66, 88, 104, 69, 95, 92, 77, 88, 79, 68, 73, 94}), decrypt_string.decrypt(new int[]{35975, 227, 238, 244, 247, 230, 243, 228, 239, 212, 226, 224, 234, 226, 233, 243, 244, 189, 189, 227, 232, 240, 233, 235, 232, 230, 227, 167, 225, 238, 233, 238, 244, 239, 226, 227}));
    }

    /**
     * 根据最新分块状态刷新 `curBytes` 并输出日志。
     */
    private void updateDownloadedBytes(List<RangeProgress> chunks) {
        // The byte count comes from the range list, not from what the writer reports. It is capped
        // at a known total: with total 1000 and ranges covering 1024, it becomes 1000.
        long downloaded = ChunkUtils.getDownloadedBytes(chunks);
        String msg = decrypt_string.decrypt(new int[]{15457, 2, 9, 4, 2, 10, 37, 14, 22, 15, 13, 14, 0, 5, 35, 24, 21, 4, 18, 91, 65, 6, 4, 21, 34, 20, 19, 35, 24, 21, 4, 18, 65, 92, 65})
                + downloadInfo.getCurBytes() + decrypt_string.decrypt(new int[]{17114, 246, 250, 174, 181, 174, 187, 182, 152, 163, 174, 191, 169, 250, 231, 250})
                + downloadInfo.getTotalBytes() + decrypt_string.decrypt(new int[]{47480, 84, 88, 28, 23, 15, 22, 20, 23, 25, 28, 29, 28, 58, 1, 12, 29, 11, 88, 69, 88})
                + downloaded;
        Logger.info(decrypt_string.decrypt(new int[]{15048, 155, 173, 175, 165, 173, 166, 188, 140, 161, 187, 184, 169, 188, 171, 160, 173, 186}), msg);
        if (downloaded > downloadInfo.getTotalBytes() && downloadInfo.getTotalBytes() > 0) {
            downloaded = downloadInfo.getTotalBytes();
        }
        // curBytes is left alone once it already equals the total, and it is written only when the
        // value actually changes.
        if (downloadInfo.getCurBytes() != downloadInfo.getTotalBytes()
                && downloadInfo.getCurBytes() != downloaded) {
            downloadInfo.setCurBytes(downloaded);
        }
    }

    /**
     * 依据线程数和总字节数创建/补齐工作器。
     */
    private void scheduleWorkers() {
        int threadNum;
        // The configured thread count applies only once the size is known and DNS has settled.
        // Example: 10 MB total, 4 MB segment size and 5 threads give 10/4 = 2 by integer division,
        // so 2 threads. A file smaller than one segment gives 0, which the check below raises to
        // 1.
        if (expectedTotalBytes > 0 && !dnsPending) {
            threadNum = config.getThreadCount();
            // 线程数不超过按分片大小可划分的数量
            int maxThread = (int)(expectedTotalBytes / config.getSegmentSize());
            if (threadNum > maxThread) {
                threadNum = maxThread;
            }
        } else {
            threadNum = 1;
        }
        Logger.info(decrypt_string.decrypt(new int[]{50864, 227, 213, 215, 221, 213, 222, 196, 244, 217, 195, 192, 209, 196, 211, 216, 213, 194}), decrypt_string.decrypt(new int[]{1481, 173, 160, 186, 185, 168, 189, 170, 161, 155, 172, 168, 173, 157, 161, 187, 172, 168, 173, 243, 233, 189, 166, 189, 168, 165, 133, 172, 167, 174, 189, 161, 233, 244, 233}) + expectedTotalBytes + decrypt_string.decrypt(new int[]{39649, 205, 193, 149, 137, 147, 132, 128, 133, 162, 142, 148, 143, 149, 193, 220, 193}) + threadNum);
        if (threadNum <= 0) {
            threadNum = 1;
        }
        synchronized (this) {
            // Existing workers count toward threadNum, so repeated calls only top up the pool.
            // Each new worker gets the next UrlKey in round-robin order.
            while (workers.size() < threadNum) {
                if (cancelled || stopped) {
                    return;
                }
                startWorker(nextUrlEntry());

                // 如果不允许分片，只允许第一个请求发出
                if (config.isRangeDisabled()) {
                    // With ranged requests disabled, one worker is added per call. onChunkFetched
                    // calls again after each successful connection, so workers are added one at a
                    // time.
                    break;
                }
            }
        }
    }

    /**
     * 将主链接与镜像链接按顺序加入 `urlEntries`。
     */
    private void buildUrlList() {
        // The primary URL is entry 0 and the only one flagged true. Because urlIndex starts at 0,
        // the first worker always connects to it.
        urlEntries.add(new UrlKey(downloadInfo.getUrl(), true));
        List<String> backUpUrls = downloadInfo.getBackUpUrls();
        if (backUpUrls != null) {
            for (String url : backUpUrls) {
                if (!TextUtils.isEmpty(url)) {
                    urlEntries.add(new UrlKey(url, false));
                }
            }
        }
        // The thread count becomes the number of usable URLs. For example, a primary plus two
        // non-empty backups and one empty backup gives 3.
        config.setThreadCount(urlEntries.size());     // 按实际的链接数更新（忽略空 URL）
    }

    /**
     * 依据配置读取速度探测的参数。
     */
    private void initSpeedProbes() {
        SegmentDownloadConfig cfg = config;
        // These config values feed the probes. initialChunkSize is the speedProbe timeout,
        // heartbeatInterval gates scheduleSpeedCheck, and speedRatio scales the slow-worker
        // threshold in tryRebalance.
        initialChunkSize = cfg.getMinChunkThreshold();
        heartbeatInterval = cfg.getLargeFileThreshold();
        speedRatio = cfg.getProgressRatio();
        if (pendingSamples > 0) {
            // speedProbe is scheduled only when pendingSamples is positive, with that value as its
            // delay. checkTimeout increments pendingSamples after each successful rebalance.
            timer.schedule(speedProbe, pendingSamples);
        }
    }

    /**
     * 开始周期性速度校验。
     */
    private void scheduleSpeedCheck() {
        // The periodic check is enabled only for a positive window. It first runs at once, and
        // setting lastSpeedCheckTime here makes the first rebalance wait a full window.
        if (heartbeatInterval > 0) {
            lastSpeedCheckTime = System.currentTimeMillis();
            timer.schedule(timeoutProbe, 0);
        }
    }

    /**
     * 启动 URL 的 DNS 解析。
     */
    private void startDnsLookup() {
        // The retry count is used as a DNS mode. A value of 0 or less means no lookup, 1 or 2
        // resolves only the primary, and more than 2 also resolves each non-empty backup. Every
        // lookup gets a 2000 ms timeout.
        int mode = config.getRetryCount();
        if (mode <= 0) {
            // 未开启 DNS 解析
            dnsPending = false;
            scheduleWorkers();
            return;
        }
        DnsResolver resolver = DnsResolver.getInstance();
        resolver.resolve(downloadInfo.getUrl(), this, 2000L);
        // 模式大于 2 时同时解析备用链接
        if (mode <= 2) {
            return;
        }
        List<String> backUpUrls = downloadInfo.getBackUpUrls();
        if (backUpUrls == null) {
            return;
        }
        for (String url : backUpUrls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            resolver.resolve(url, this, 2000L);
        }
    }

    /**
     * DNS 解析完成后将新的 UrlKey 合并到调度器。
     */
    @Override
    public void onResolved(String host, List<InetAddress> addresses) {
        // Results that arrive after stop or cancel are dropped, so no new workers start.
        if (cancelled || stopped) {
            return;
        }
        List<UrlKey> entries = null;
        // If converting addresses fails, the error is only printed. dnsPending is still cleared
        // below, so scheduling continues with the existing URLs.
        try {
            entries = buildUrlEntries(host, addresses);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        synchronized (this) {
            if (entries != null) {
                addUrlEntries(host, entries);
            }
            // The first callback clears dnsPending for every host. Each later callback can add
            // more entries and top up more workers.
            dnsPending = false;
            // The thread count follows the grown list. For example, a primary plus four resolved
            // addresses gives 5, and the following scheduleWorkers call can start up to that many
            // workers.
            config.setThreadCount(urlEntries.size());
            Log.i(decrypt_string.decrypt(new int[]{310, 101, 83, 81, 91, 83, 88, 66, 114, 95, 69, 70, 87, 66, 85, 94, 83, 68}), decrypt_string.decrypt(new int[]{64101, 10, 11, 33, 11, 22, 55, 0, 22, 10, 9, 19, 0, 1, 95, 69, 1, 12, 22, 21, 4, 17, 6, 13, 55, 0, 4, 1, 49, 13, 23, 0, 4, 1}));
            scheduleWorkers();
        }
    }

    /**
     * 将新 UrlKey 按 DNS 模式插入合适位置。
     */
    private void addUrlEntries(String host, List<UrlKey> entries) {
        if (debugLog) {
            for (UrlKey url : entries) {
                String msg = decrypt_string.decrypt(new int[]{653, 236, 233, 233, 196, 253, 193, 228, 254, 249, 193, 226, 238, 230, 232, 233, 183, 173, 248, 255, 225, 223, 232, 238, 226, 255, 233, 173, 176, 173}) + url;
                Log.i(decrypt_string.decrypt(new int[]{61694, 173, 155, 153, 147, 155, 144, 138, 186, 151, 141, 142, 159, 138, 157, 150, 155, 140}), msg);
            }
        }

        int mode = config.getRetryCount();
        // 模式 1 或 3 时将解析出的地址插在原链接之后
        if (mode == 1 || mode == 3) {
            int pos = indexOfUrl(host);
            if (pos >= 0 && pos < urlEntries.size()) {
                urlEntries.addAll(pos + 1, entries);
                return;
            }
        }
        urlEntries.addAll(entries);
    }

    /**
     * 返回 host 在 urlEntries 中的下标。
     */
    private int indexOfUrl(String url) {
        // Linear search on the url field that returns the first exact match, or -1.
        int size = urlEntries.size();
        for (int i = 0; i < size; i++) {
            String host = urlEntries.get(i).url;
            if (TextUtils.equals(host, url)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 将 InetAddress 转成 UrlKey 列表，并按分组轮询排序。
     */
    private List<UrlKey> buildUrlEntries(String host, List<InetAddress> addresses) {
        // Returns null for missing or empty input; null or empty host addresses inside the list
        // are also skipped.
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }

        // Entries are grouped by the UrlKey's parentDir in first-seen order, which the
        // LinkedHashMap keeps.
        Map<String, LinkedList<UrlKey>> subnets = new LinkedHashMap<>();
        int size = 0;
        for (InetAddress address : addresses) {
            if (address == null) {
                continue;
            }
            final String ip = address.getHostAddress();
            if (TextUtils.isEmpty(ip)) {
                continue;
            }

            if (debugLog) {
                String s = decrypt_string.decrypt(new int[]{32097, 14, 15, 37, 15, 18, 51, 4, 18, 14, 13, 23, 4, 5, 91, 65, 8, 17, 65, 92, 65}) + ip;
                Log.i(decrypt_string.decrypt(new int[]{59629, 190, 136, 138, 128, 136, 131, 153, 169, 132, 158, 157, 140, 153, 142, 133, 136, 159}), s);
            }

            // 按分组键分散列表
            UrlKey urlEntry = new UrlKey(host, ip);
            LinkedList<UrlKey> entries = subnets.get(urlEntry.parentDir);
            if (entries == null) {
                entries = new LinkedList<>();
                subnets.put(urlEntry.parentDir, entries);
            }
            entries.add(urlEntry);
            size++;
        }

        // 轮询分配IP
        if (size > 0) {
            List<UrlKey> entries = new ArrayList<>();
            // Each pass takes the head of every non-empty group, so groups alternate. For example,
            // groups G1 [x1, x2] and G2 [y1] give x1, y1, x2.
            do {
                boolean found = false;
                Iterator<Map.Entry<String, LinkedList<UrlKey>>> it = subnets.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, LinkedList<UrlKey>> item = it.next();
                    LinkedList<UrlKey> list = item.getValue();
                    if (list == null) {
                        continue;
                    }
                    if (list.isEmpty()) {
                        continue;
                    }
                    found = true;
                    entries.add(list.pollFirst());
                    size--;
                }
                // Stops once every entry has been taken, or when a pass finds nothing, so the loop
                // cannot spin.
                if (size <= 0 || !found) {
                    break;
                }
            } while (true);
            return entries;
        }
        return null;
    }

    /**
     * 轮询选取下一个 UrlKey 供新的工作器使用。
     */
    private UrlKey nextUrlEntry() {
        synchronized (this) {
            // The modulo keeps the index in range as the list grows. urlIndex advances only when
            // the network flag is set; otherwise every new worker gets the same entry.
            int index = urlIndex % urlEntries.size();
            if (config.isNetworkAllowed()) {
                urlIndex++;
            }
            return urlEntries.get(index);
        }
    }

    /**
     * 将分块插入列表并按起始位置排序，保持调度顺序。
     *
     * @param isReady 是否以插入前的列表大小标记分块
     */
    private void insertSorted(List<RangeProgress> chunks, RangeProgress chunk, boolean isReady) {
        // Linear scan that inserts after every range whose start is equal or smaller, so ranges
        // with the same start keep their insertion order.
        long start = chunk.getStart();
        int s = chunks.size();
        int i = 0;
        while (i < s) {
            if (start < chunks.get(i).getStart()) {
                break;
            }
            i++;
        }
        // 按起始位置插入
        chunks.add(i, chunk);
        if (isReady) {
            // When isReady is set, the status is the list size before insertion. For example,
            // adding to a list of 3 gives status 3.
            chunk.setStatus(s);
        }
    }

    /**
     * 修复续传分块之间的缺口以及末尾分块的 end。
     */
    private void fillGaps(List<RangeProgress> chunks) {
        RangeProgress first = chunks.get(0);
        final String logTag = decrypt_string.decrypt(new int[]{35717, 214, 224, 226, 232, 224, 235, 241, 193, 236, 246, 245, 228, 241, 230, 237, 224, 247});
        // 如果第一个 start > 0，自动插入一个新的
        if (first.getStart() > 0) {
            RangeProgress newChunk = new RangeProgress(0, first.getStart() - 1);
            Log.w(logTag, decrypt_string.decrypt(new int[]{10881, 231, 232, 249, 210, 228, 230, 236, 228, 239, 245, 242, 205, 238, 226, 234, 228, 229, 187, 161, 231, 232, 243, 242, 245, 161, 188, 161}) + first + decrypt_string.decrypt(new int[]{30611, 191, 179, 242, 247, 247, 179, 253, 246, 228, 179, 245, 250, 225, 224, 231, 179, 174, 179}) + newChunk);
            insertSorted(chunks, newChunk, true);
        }

        // 若前一分块的 end 与下一分块之间有空隙，将 end 补到下一分块的 start - 1
        Iterator<RangeProgress> iterator = chunks.iterator();
        if (iterator.hasNext()) {
            RangeProgress now = iterator.next();
            while (iterator.hasNext()) {
                RangeProgress next = iterator.next();
                // Only gaps are closed, not overlaps. For example, [0, 99] followed by a range
                // starting at 200 becomes [0, 199]. An end of -1 also counts as short, so an open
                // middle range is capped at the next start minus 1.
                if (now.getEnd() < next.getStart() - 1) {
                    Logger.warn(logTag, decrypt_string.decrypt(new int[]{6955, 77, 66, 83, 120, 78, 76, 70, 78, 69, 95, 17, 11, 88, 78, 76, 70, 78, 69, 95, 11, 22, 11}) + now + decrypt_string.decrypt(new int[]{4791, 155, 151, 217, 210, 192, 151, 210, 217, 211, 151, 138, 151}) + (next.getStart() - 1));
                    now.setEnd(next.getStart() - 1); // 把当前的 end 修复为下一个的 start -1
                }
                now = next;
            }
        }

        // 检查最后一个，总长度未知或末尾未到文件结尾时改为 -1
        RangeProgress last = chunks.get(chunks.size() - 1);
        long length = downloadInfo.getTotalBytes();
        // Because && binds tighter than ||, this reads: unknown total, or a known end below
        // length-1. Example: total 1000 and last end 899 gives -1, while an end of 999 stays.
        if (length <= 0 || last.getEnd() != -1 && last.getEnd() < length - 1) {
            Logger.warn(logTag, decrypt_string.decrypt(new int[]{20379, 253, 242, 227, 200, 254, 252, 246, 254, 245, 239, 161, 187, 247, 250, 232, 239, 187, 232, 254, 252, 246, 254, 245, 239, 187, 166, 187}) + last + decrypt_string.decrypt(new int[]{57749, 185, 181, 251, 240, 226, 181, 240, 251, 241, 168, 184, 164}));
            last.setEnd(-1);
        }
    }

    /**
     * 启动新的工作器并提交线程池。
     */
    private void startWorker(UrlKey urlKey) {
        // The worker index is the list size before adding, so the first worker gets 0. That index
        // marks the head worker in onSegmentError, calcShareRatio and findStalledWorker.
        SegmentWorker worker = new SegmentWorker(downloadInfo, this, chunkTracker,
                urlKey, workers.size());
        workers.add(worker);
        // The worker runs on the shared chunk executor, and its Future is kept on the worker.
        Future<?> future = DownloadEnvironment.getChunkExecutor().submit(worker);
        worker.setFuture(future);
    }

    /**
     * 工作器启动回调
     */
    @Override
    public void onWorkerStart(SegmentWorker worker) {
        if (debugLog) {
            String msg = decrypt_string.decrypt(new int[]{30967, 152, 153, 165, 146, 150, 147, 146, 133, 165, 130, 153, 219, 215, 131, 159, 133, 146, 150, 147, 190, 153, 147, 146, 143, 215, 202, 215}) + worker.workerIndex;
            Logger.info(decrypt_string.decrypt(new int[]{58345, 186, 140, 142, 132, 140, 135, 157, 173, 128, 154, 153, 136, 157, 138, 129, 140, 155}), msg);
        }
    }

    @Override
    public RangeProgress acquireChunk(SegmentWorker worker, UrlKey urlKey) {
        // Returning null after stop or cancel gives the worker no further range.
        if (stopped || cancelled) {
            return null;
        }
        synchronized (this) {
            RangeProgress chunk = pickChunk(worker, urlKey);
            if (chunk != null) {
                // retain is counted on the range that is stored in chunks. If another worker
                // already holds it, the caller gets a new RangeProgress built from it.
                // validateChunk later decides whether that copy may replace the original.
                chunk.retain(); // 出列后再添加引用计数
                if (chunk.getRefCount() > 1) {
                    // 克隆为新的实例，使新引用线程有新的状态标记
                    chunk = new RangeProgress(chunk);
                }
            }
            return chunk;
        }
    }

    @Override
    public void releaseChunk(SegmentWorker worker, RangeProgress chunk) {
        // Done under the monitor because pickLeastRetried and findRetryChunk read reference counts
        // while holding it.
        synchronized (this) {
            // 归还所有权
            chunk.release();
        }
    }

    /**
     * 依据当前调度策略处理 worker 的拉取请求，返回可执行的分块或 retry 分块。
     */
    private RangeProgress pickChunk(SegmentWorker worker, UrlKey urlKey) {
        // 待下载队列优先
        while (!pendingChunks.isEmpty()) {
            // Every polled range moves into chunks before the skip check, so skipped ranges are
            // still tracked. When the total is unknown, chunkRemaining gives -1, but the range is
            // still handed out.
            RangeProgress chunk = pendingChunks.poll();
            if (chunk == null) {
                continue;
            }
            insertSorted(chunks, chunk, true);

            // 剩余长度为 0 的分块跳过（总长度未知时照常返回）
            if (chunkRemaining(chunk) <= 0 && expectedTotalBytes > 0) {
                continue;
            }
            return chunk;
        }

        // 移除已被前一分块进度覆盖的空闲分块
        trimSlowChunks();

        // 尝试从一个已经在下载的分块拆出一个新的使用
        RangeProgress chunk = splitChunk(worker, urlKey);
        // A split range is tracked only if it has bytes left. A retry range is already in chunks
        // and is not inserted again.
        if (chunk != null && chunkRemaining(chunk) > 0) {
            insertSorted(chunks, chunk, true);
            return chunk;
        }

        // 没有新的分块，查找可重新分配的分块
        chunk = findRetryChunk();
        if (chunk != null) {
            return chunk;
        }
        return null;
    }

    /**
     * worker 成功获取到某个分块时设置连接信息并统计容量。
     */
    @Override
    public void onChunkFetched(SegmentWorker worker, RangeProgress chunk, UrlKey urlKey, ConnectionInfo info) throws BaseException, ChunkException {
        synchronized (this) {
            if (stopped || cancelled) {
                // After stop or cancel, this exception goes back to the worker so it drops the
                // connection instead of writing.
                throw new ReaderAbortException(decrypt_string.decrypt(new int[]{6370, 129, 141, 140, 140, 135, 129, 150, 135, 134}));
            }
            // bindChunk may throw for an ownership conflict, an offset mismatch, a failed response
            // or a backup that does not match; done is cleared only after it succeeds.
            bindChunk(worker, chunk, urlKey, info);
            // Clearing done undoes an earlier onSegmentError mark, so allWorkersDone does not
            // count a worker that has since connected.
            worker.setDone(false);
            // The first time the size becomes known, from the stored total or else from this
            // response's content length, the pool is expanded to the full thread count.
            if (expectedTotalBytes <= 0) {
                expectedTotalBytes = downloadInfo.getTotalBytes();
                if (expectedTotalBytes <= 0) {
                    expectedTotalBytes = info.getContentLength();
                }
                scheduleWorkers(); // 拿到内容长度后扩展线程数
            } else if (config.isRangeDisabled()) {
                scheduleWorkers(); // 每次连接成功后逐个补充工作器
            }
        }
    }

    @Override
    public void checkChunk(SegmentWorker worker, RangeProgress chunk) throws BaseException {
        synchronized (this) {
            // Held under the monitor because validateChunk reads and edits neighbouring ranges in
            // chunks and their owners.
            validateChunk(worker, chunk);
        }
    }

    @Override
    public void unbindChunk(SegmentWorker worker, RangeProgress chunk) {
        synchronized (this) {
            // Only the current owner can release a range. The worker's last activity time is
            // stored on it, and clearing owner makes it free for findRetryChunk and
            // trimSlowChunks.
            if (chunk.owner == worker) {
                Logger.info(decrypt_string.decrypt(new int[]{8699, 168, 158, 156, 150, 158, 149, 143, 191, 146, 136, 139, 154, 143, 152, 147, 158, 137}), decrypt_string.decrypt(new int[]{5913, 108, 119, 88, 105, 105, 117, 96, 74, 124, 126, 116, 124, 119, 109, 57}) + chunk);
                chunk.setLastActive(worker.lastActive());
                chunk.owner = null; // 回收任务
                worker.unbind();
            }
        }
    }

    @Override
    public SegmentSink openSink(SegmentWorker worker, RangeProgress chunk) throws BaseException {
        synchronized (this) {
            // Each range gets its own SegmentWriter on the shared pool. It is registered with the
            // ChunkWriter so the writer drains it, and the worker writes through the returned
            // sink.
            SegmentWriter s = new SegmentWriter(downloadInfo, chunkTracker, chunk);
            runner.addPendingChunk(s);
            return s.getSink();
        }
    }

    @Override
    public void onSegmentFailure(SegmentWorker worker, UrlKey urlKey, RangeProgress chunk, BaseException e, int failCount, int retryCount) {
        // Errors count as retryable per IoUtils, and codes 1047, 1074 and 1055 are also forced
        // retryable. 1074 is the code checkConnectionInfo throws for a backup that does not match.
        boolean retryAble = IoUtils.isRetryableError(e);
        int code = e.getErrorCode();
        if (code == 1047
                || code == 1074
                || code == 1055) {
            retryAble = true;
        }
        // A non-retryable error keeps the current URL while attempts remain. For example, attempt
        // 1 of 3 returns here, while attempt 3 of 3 switches URL. A retryable error switches URL
        // on any attempt.
        if (!retryAble && failCount < retryCount) {
            return;
        }
        // 可重试错误或重试次数用尽时切换链接
        retryWorker(worker);
    }

    @Override
    public void onSegmentError(SegmentWorker worker, UrlKey urlKey, RangeProgress chunk, BaseException error) {
        synchronized (this) {
            Logger.error(decrypt_string.decrypt(new int[]{48312, 235, 221, 223, 213, 221, 214, 204, 252, 209, 203, 200, 217, 204, 219, 208, 221, 202}), decrypt_string.decrypt(new int[]{34791, 136, 137, 180, 130, 128, 138, 130, 137, 147, 161, 134, 142, 139, 130, 131, 221, 199, 148, 130, 128, 138, 130, 137, 147, 199, 218, 199}) + chunk
                    + decrypt_string.decrypt(new int[]{4538, 150, 154, 223, 154, 135, 154}) + error);
            // Marks this worker done so allWorkersDone can see it. onChunkFetched clears the mark
            // again if the worker reconnects.
            worker.setDone(true);
            // 记录头线程的异常，后续判断结果
            if (worker.workerIndex == 0) {
                lastException = error;
            }

            // 所有工作器都失败时终止下载
            if (allWorkersDone()) {
                // When all workers are done, the head's error is used, or this one if the head has
                // none. hasFatalError makes finishDownload rethrow it after the writer returns.
                if (lastException == null) {
                    lastException = error;
                }
                hasFatalError = true;
                abortWithError(lastException);
            }
        }
    }

    @Override
    public void onWorkerFinished(SegmentWorker worker) {
        Logger.info(decrypt_string.decrypt(new int[]{37007, 220, 234, 232, 226, 234, 225, 251, 203, 230, 252, 255, 238, 251, 236, 231, 234, 253}), decrypt_string.decrypt(new int[]{31154, 221, 220, 224, 215, 211, 214, 215, 192, 247, 202, 219, 198, 136, 146, 198, 218, 192, 215, 211, 214, 251, 220, 214, 215, 202, 146, 143, 146}) + worker.workerIndex);
        synchronized (this) {
            // The worker is removed before trimming, so the trimmed ranges and the empty-list test
            // reflect the remaining workers.
            worker.setExited(true);
            workers.remove(worker);
            trimSlowChunks();
            if (workers.isEmpty()) {
                finishAll();
            } else if (isSpeedSufficient()) {
                // 分块已覆盖全部数据，中断其余工作器
                Log.i(decrypt_string.decrypt(new int[]{61989, 118, 64, 66, 72, 64, 75, 81, 97, 76, 86, 85, 68, 81, 70, 77, 64, 87}), decrypt_string.decrypt(new int[]{8069, 234, 235, 215, 224, 228, 225, 224, 247, 192, 253, 236, 241, 191, 165, 228, 233, 233, 198, 234, 235, 241, 224, 235, 241, 193, 234, 242, 235, 233, 234, 228, 225, 224, 225}));
                for (SegmentWorker item : workers) {
                    item.interruptWork();
                }
                finishAll();
            }
        }
    }

    private void abortWithError(BaseException error) {
        Logger.error(decrypt_string.decrypt(new int[]{22811, 72, 126, 124, 118, 126, 117, 111, 95, 114, 104, 107, 122, 111, 120, 115, 126, 105}), decrypt_string.decrypt(new int[]{4580, 139, 138, 161, 150, 150, 139, 150, 200, 196, 129, 196, 217, 196}) + error);
        // lastException is stored before the pool is closed, so the error reported is this one.
        // The monitor is re-entrant, so callers that already hold it can call this.
        lastException = error;
        chunkTracker.close();
        synchronized (this) {
            for (SegmentWorker worker : workers) {
                worker.interruptWork();
            }
        }
    }

    private void finishAll() {
        Logger.info(decrypt_string.decrypt(new int[]{27158, 69, 115, 113, 123, 115, 120, 98, 82, 127, 101, 102, 119, 98, 117, 126, 115, 100}), decrypt_string.decrypt(new int[]{22410, 229, 228, 201, 229, 231, 250, 230, 239, 254, 239}));
        // Closing the pool lets the writer finish. allFinished is set under lock so awaitResult's
        // loop sees it after notify.
        chunkTracker.close();
        synchronized (lock) {
            allFinished = true;
            lock.notify();
        }
    }

    private boolean allWorkersDone() {
        // Also returns true for an empty list.
        for (SegmentWorker worker : workers) {
            if (!worker.isDone()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 为 worker 换一个 URL，返回是否切换成功。
     */
    private boolean retryWorker(SegmentWorker worker) {
        synchronized (this) {
            // Returns false when no other URL is available; otherwise returns whatever the
            // worker's assignUrl reports.
            UrlKey urlKey = pickUrlForWorker(worker);
            if (urlKey == null) {
                return false;
            }
            return worker.assignUrl(urlKey);
        }
    }

    private UrlKey pickUrlForWorker(SegmentWorker worker) {
        UrlKey other = null;
        UrlKey target = null;
        // Walks urlEntries in order, skipping the worker's own and busy entries. other is the
        // first candidate left, and target is the first with no listeners. Example: [A (own), B (1
        // listener), C (0)] gives other B and target C.
        for (UrlKey urlKey : urlEntries) {
            // 跳过 worker 自己的
            if (urlKey == worker.boundUrl) {
                continue;
            }
            if (urlKey.isBusy()) {
                continue;
            }
            if (other == null) {
                other = urlKey;
            }
            if (urlKey.listenerCount() <= 0) {
                target = urlKey;
                break;
            }
        }
        // With the network flag set, an idle entry wins, and the wifi-only flag refuses to share a
        // busy one by returning null. Otherwise the first candidate is used, so B in the example
        // above.
        if (config.isNetworkAllowed()) {
            if (target != null) {
                return target;
            }
            if (config.isWifiOnly()) {
                return null;
            }
        }
        if (other != null) {
            return other;
        }
        return target;
    }

    /**
     * 校验并绑定 worker 与 chunk，对异常场景抛出对应的异常。
     *
     * @throws BaseException 业务级异常
     * @throws ChunkException 分块异常
     */
    private void bindChunk(SegmentWorker worker, RangeProgress chunk, UrlKey urlKey,
                                ConnectionInfo info) throws BaseException, ChunkException {
        // 严格检查 chunk 的所有权
        if (chunk.owner != null && chunk.owner != worker) {
            throw new SegmentException(1,
                    decrypt_string.decrypt(new int[]{6995, 32, 54, 52, 62, 54, 61, 39, 115, 50, 63, 33, 54, 50, 55, 42, 115, 59, 50, 32, 115, 50, 61, 115, 60, 36, 61, 54, 33}));
        }

        // 检查要绑定的 worker 的 offset 与 chunk.latestPosition 是否一致
        if (worker.getOffset() != chunk.getLatestPosition()) {
            throw new SegmentException(5,
                    decrypt_string.decrypt(new int[]{29306, 27, 10, 10, 22, 3, 41, 31, 29, 23, 31, 20, 14}));
        }

        // 服务器不支持续传时的处理
        if (!info.isResponseValid()) {
            // 有历史续传记录，直接抛出异常
            if (chunk.getLatestPosition() > 0) {
                throw new ResponseException(1004, info.responseCode,
                        decrypt_string.decrypt(new int[]{49298, 163, 168, 178, 224, 247, 225, 226, 253, 252, 225, 247, 178, 241, 253, 246, 247, 178, 247, 224, 224, 253, 224, 178, 168, 178}) + info.responseCode + decrypt_string.decrypt(new int[]{22189, 141, 222, 200, 202, 192, 200, 195, 217, 144}) + chunk);
            }
            Logger.error(decrypt_string.decrypt(new int[]{8802, 49, 7, 5, 15, 7, 12, 22, 38, 11, 17, 18, 3, 22, 1, 10, 7, 16}), decrypt_string.decrypt(new int[]{9787, 75, 90, 73, 72, 94, 115, 79, 79, 75, 105, 94, 72, 75, 84, 85, 72, 94, 1, 27, 72, 94, 92, 86, 94, 85, 79, 21, 92, 94, 79, 120, 78, 73, 73, 94, 85, 79, 116, 93, 93, 72, 94, 79, 105, 94, 90, 95, 27, 6, 27}) + chunk.getLatestPosition());
            if (!info.isSuccessful()) {
                throw new ResponseException(1004, info.responseCode,
                        decrypt_string.decrypt(new int[]{10691, 241, 249, 227, 177, 166, 176, 179, 172, 173, 176, 166, 227, 160, 172, 167, 166, 227, 166, 177, 177, 172, 177, 227, 249, 227}) + info.responseCode + decrypt_string.decrypt(new int[]{13144, 120, 43, 61, 63, 53, 61, 54, 44, 101}) + chunk);
            }
        }

        // Only the first primary connection is recorded. It wakes awaitResult, reports the
        // connection and the range's start offset to the listener, and caps tracked ranges at the
        // content length.
        if (urlKey.flag) { // 如果是主 URL
            if (completedInfo == null) {
                completedInfo = info;
                synchronized (lock) {
                    // 主链接已连接，唤醒等待线程
                    lock.notify();
                }
                if (listener != null) {
                    listener.onConnected(urlKey.url, info.connection,
                            chunk.getLatestPosition());
                }
                long contentLength = info.getContentLength();
                if (contentLength > 0) {
                    // 修整 end
                    for (RangeProgress r : chunks) {
                        // Open ends (zero or less) and ends past the file are capped. For example,
                        // content length 1000 turns ends of -1 and 1500 into 999.
                        if (r.getEnd() <= 0 || r.getEnd() > contentLength - 1) {
                            r.setEnd(contentLength - 1);
                        }
                    }
                }
            }
        } else {
            // 防止误用备用链接的数据
            checkConnectionInfo(info);
            if (failedInfo == null) {
                failedInfo = info;
                if (downloadInfo.getTotalBytes() <= 0) {
                    long contentLength = info.getContentLength();
                    Logger.info(decrypt_string.decrypt(new int[]{16870, 181, 131, 129, 139, 131, 136, 146, 162, 143, 149, 150, 135, 146, 133, 142, 131, 148}),
                            decrypt_string.decrypt(new int[]{28894, 189, 182, 187, 189, 181, 141, 187, 185, 179, 187, 176, 170, 150, 170, 170, 174, 140, 187, 173, 174, 177, 176, 173, 187, 228, 178, 187, 176, 227})
                            + contentLength + decrypt_string.decrypt(new int[]{31977, 197, 156, 155, 133, 212}) + urlKey.url);
                    downloadInfo.setTotalBytes(contentLength);
                }
                synchronized (lock) {
                    lock.notify(); // 备用连接也唤醒等待线程
                }
            }
        }
    }

    /**
     * 校验 worker 下载的 chunk 是否合法，并调整相邻分块的边界。
     *
     * @throws SegmentException 分块遭遇越界或重叠等约束
     */
    private void validateChunk(SegmentWorker worker, RangeProgress chunk) throws SegmentException {
        String msg = decrypt_string.decrypt(new int[]{4562, 179, 162, 162, 190, 171, 129, 183, 181, 191, 183, 188, 166, 232, 242, 161, 166, 179, 160, 166, 242}) + chunk;
        final String logTag = decrypt_string.decrypt(new int[]{3000, 235, 221, 223, 213, 221, 214, 204, 252, 209, 203, 200, 217, 204, 219, 208, 221, 202});
        Logger.info(logTag, msg);
        RangeProgress actualChunk = chunk;
        final String logPrefix = decrypt_string.decrypt(new int[]{51456, 97, 112, 112, 108, 121, 83, 101, 103, 109, 101, 110, 116, 58, 32});

        // Repeat validation by the same owner is a no-op. A range owned by another worker fails
        // with code 1, and an offset that does not match fails with code 5.
        if (actualChunk.owner == worker) {
            Logger.info(logTag, logPrefix + worker + decrypt_string.decrypt(new int[]{40067, 163, 234, 240, 163, 226, 239, 241, 230, 226, 231, 250, 163, 247, 235, 230, 163, 236, 244, 237, 230, 241, 163, 236, 229, 163}) + chunk);
            return;
        }

        if (actualChunk.owner != null) {
            Logger.error(logTag, logPrefix + chunk + decrypt_string.decrypt(new int[]{1495, 247, 190, 164, 247, 182, 187, 165, 178, 182, 179, 174, 247, 191, 182, 164, 247, 182, 185, 247, 184, 160, 185, 178, 165, 237})
                    + actualChunk.owner);
            throw new SegmentException(1,
                    decrypt_string.decrypt(new int[]{32387, 240, 230, 228, 238, 230, 237, 247, 163, 226, 239, 241, 230, 226, 231, 250, 163, 235, 226, 240, 163, 226, 237, 163, 236, 244, 237, 230, 241}));
        }

        // 检查 worker 的 offset 与分块当前位置是否一致
        if (worker.getOffset() != actualChunk.getLatestPosition()) {
            throw new SegmentException(5,
                    decrypt_string.decrypt(new int[]{16193, 32, 49, 49, 45, 56, 18, 36, 38, 44, 36, 47, 53}));
        }

        long start = actualChunk.getStart();
        // The tracked range with the same start is found by the sorted scan in indexOfChunkAt. If
        // none exists, validation fails with code 2.
        int workerStart = indexOfChunkAt(start);
        RangeProgress preMatch = workerStart != -1 ? chunks.get(workerStart) : null;
        if (preMatch == null) {
            // 找不到对应 start 的分块，抛出异常
            Logger.error(logTag, logPrefix + actualChunk + decrypt_string.decrypt(new int[]{50815, 95, 17, 16, 11, 95, 26, 7, 22, 12, 11, 94, 95, 12, 26, 24, 18, 26, 17, 11, 54, 17, 27, 26, 7, 95, 66, 95}) + workerStart);
            throw new SegmentException(2,
                    decrypt_string.decrypt(new int[]{21826, 49, 39, 37, 47, 39, 44, 54, 98, 44, 45, 54, 98, 39, 58, 43, 49, 54}));
        }
        // 同一起点已有其它分块时，判断能否由当前分块接替
        if (preMatch != actualChunk) {
            boolean doMerge = false;
            if (preMatch.getStart() == actualChunk.getStart()) {
                long remaining = chunkRemaining(preMatch);
                if (remaining > 0) {
                    SegmentWorker preMatchOwner = preMatch.owner;
                    if (preMatchOwner == null || (remaining < 524288L
                            && (worker.lastProgressMs - preMatchOwner.lastProgressMs > 1000
                                && preMatch.getLatestPosition() - actualChunk.getLatestPosition() < remaining / 2))) {
                        if (preMatchOwner != null) {
                            Log.i(logTag, new StringBuilder().append(decrypt_string.decrypt(new int[]{43697, 208, 193, 193, 221, 200, 226, 212, 214, 220, 212, 223, 197, 253, 222, 210, 218, 212, 213, 139, 145, 217, 208, 194, 145, 194, 208, 220, 212, 145, 194, 212, 214, 220, 212, 223, 197, 157, 208, 223, 213, 145, 222, 198, 223, 212, 195, 145, 197, 222, 222, 145, 194, 221, 222, 198, 157, 145, 194, 212, 214, 220, 212, 223, 197, 248, 223, 253, 216, 194, 197, 145, 140, 145})).append(preMatch).toString());
                            // The old owner is aborted, and the copy takes over the tracked end
                            // and reference count in the same list slot.
                            preMatchOwner.setAborted(true);
                        } else {
                            Log.i(logTag, decrypt_string.decrypt(new int[]{42797, 76, 93, 93, 65, 84, 126, 72, 74, 64, 72, 67, 89, 97, 66, 78, 70, 72, 73, 23, 13, 69, 76, 94, 13, 94, 76, 64, 72, 13, 94, 72, 74, 64, 72, 67, 89, 13, 76, 67, 73, 13, 67, 66, 13, 66, 90, 67, 72, 95, 1, 13, 94, 72, 74, 64, 72, 67, 89, 100, 67, 97, 68, 94, 89, 13, 16, 13}) + preMatch);
                        }
                        // 当前分块沿用原分块的 end 与引用计数
                        actualChunk.setEnd(preMatch.getEnd());
                        actualChunk.setRefCount(preMatch.getRefCount());
                        chunks.set(workerStart, actualChunk);
                        doMerge = true;
                    } else {
                        Log.i(logTag, decrypt_string.decrypt(new int[]{61779, 50, 35, 35, 63, 42, 0, 54, 52, 62, 54, 61, 39, 31, 60, 48, 56, 54, 55, 105, 115, 59, 50, 32, 115, 32, 50, 62, 54, 115, 32, 54, 52, 62, 54, 61, 39, 127, 115, 49, 38, 39, 115, 60, 36, 61, 54, 33, 115, 58, 32, 115, 61, 60, 33, 62, 50, 63, 127, 115, 50, 49, 60, 33, 39, 125, 115, 32, 54, 52, 62, 54, 61, 39, 26, 61, 31, 58, 32, 39, 115, 110, 115}) + preMatch);
                    }
                }
            }
            if (!doMerge) {
                Logger.error(logTag, logPrefix + actualChunk + decrypt_string.decrypt(new int[]{54676, 180, 250, 251, 224, 180, 241, 236, 253, 231, 224, 181, 180, 246, 225, 224, 180, 252, 245, 231, 180, 245, 250, 251, 224, 252, 241, 230, 180, 231, 245, 249, 241, 180, 231, 241, 243, 249, 241, 250, 224, 184, 180, 231, 241, 243, 249, 241, 250, 224, 221, 250, 216, 253, 231, 224, 180, 169, 180}) + preMatch);
                throw new SegmentException(2,
                        decrypt_string.decrypt(new int[]{6241, 18, 4, 6, 12, 4, 15, 21, 65, 15, 14, 21, 65, 4, 25, 8, 18, 21, 77, 65, 3, 20, 21, 65, 9, 0, 18, 65, 0, 15, 14, 21, 9, 4, 19, 65, 18, 0, 12, 4, 65, 18, 4, 6, 12, 4, 15, 21}));
            }
        }

        // 调整前面与当前分块重叠的分块的 end
        long downloaded = actualChunk.downloaded();
        for (int idx = workerStart - 1; idx >= 0; --idx) {
            RangeProgress prev = chunks.get(idx);
            long prevEnd = prev.getEnd();
            if (prevEnd > 0 && prevEnd < start) {
                continue;
            }
            if (downloaded <= 0 && prev.getLatestPosition() > start) {
                Logger.error(logTag, decrypt_string.decrypt(new int[]{31075, 2, 19, 19, 15, 26, 48, 6, 4, 14, 6, 13, 23, 89, 19, 17, 6, 21, 68, 16, 67, 0, 22, 17, 17, 6, 13, 23, 67, 11, 2, 16, 67, 12, 21, 6, 17, 67, 23, 11, 10, 16, 67, 16, 23, 2, 17, 23, 79, 67, 19, 17, 6, 21, 67, 94, 67}) + prev +
                        decrypt_string.decrypt(new int[]{48553, 133, 137, 218, 204, 206, 196, 204, 199, 221, 137, 148, 137}) + actualChunk);
                // 前一分块已下载超过当前起点
                chunks.remove(actualChunk);
                throw new SegmentException(3,
                        decrypt_string.decrypt(new int[]{21986, 146, 144, 135, 148, 194, 141, 148, 135, 144, 145, 150, 135, 146}));
            }
            if (prev.owner != null) {
                // 由前一分块的 worker 确认缩短范围，失败则抛出异常
                if (!prev.owner.extendEnd(start - 1)) {
                    Logger.error(logTag, decrypt_string.decrypt(new int[]{10148, 197, 212, 212, 200, 221, 247, 193, 195, 201, 193, 202, 208, 158, 132, 197, 192, 206, 209, 215, 208, 247, 193, 195, 201, 193, 202, 208, 225, 202, 192, 235, 194, 194, 215, 193, 208, 132, 194, 205, 200, 193, 192, 136, 132, 212, 214, 193, 210, 132, 153, 132}) + prev);
                    throw new SegmentException(4, decrypt_string.decrypt(new int[]{26857, 153, 155, 140, 159, 201, 140, 135, 141, 201, 136, 141, 131, 156, 154, 157, 201, 143, 136, 128, 133}));
                }

                prev.setEnd(start - 1);

                Logger.info(logTag, decrypt_string.decrypt(new int[]{45560, 153, 136, 136, 148, 129, 171, 157, 159, 149, 157, 150, 140, 194, 216, 153, 156, 146, 141, 139, 140, 171, 157, 159, 149, 157, 150, 140, 189, 150, 156, 183, 158, 158, 139, 157, 140, 216, 139, 141, 155, 155, 157, 157, 156, 212, 216, 136, 138, 157, 142, 216, 197, 216}) + prev);
                break;
            }
            // An unowned earlier range is capped at start-1. Example: start 500 and an earlier [0,
            // -1] becomes [0, 499]. The scan stops at the first range with data and keeps going
            // past empty ones.
            prev.setEnd(start - 1);
            Logger.info(logTag, new StringBuilder().append(decrypt_string.decrypt(new int[]{16506, 27, 10, 10, 22, 3, 41, 31, 29, 23, 31, 20, 14, 64, 90, 10, 8, 31, 12, 90, 9, 31, 14, 90, 31, 20, 30, 86, 90, 10, 8, 31, 12, 90, 71, 90})).append(prev).toString());
            // 已有下载数据的分块调整后即停止
            if (prev.downloaded() > 0) {
                Log.d(logTag, decrypt_string.decrypt(new int[]{32978, 179, 162, 162, 190, 171, 129, 183, 181, 191, 183, 188, 166, 158, 189, 177, 185, 183, 182, 232, 163, 242, 176, 160, 183, 179, 185}));
                break;
            }
        }
        // 按下一个已下载或有所有者的分块调整当前分块的 end
        int nextIndex = workerStart + 1;
        int size = chunks.size();
        for (; nextIndex < size; ++nextIndex) {
            RangeProgress nextChunk = chunks.get(nextIndex);
            // 跳过未下载且无所有者的分块
            if (nextChunk.downloaded() <= 0 && nextChunk.owner == null) {
                continue;
            }
            long curEnd = actualChunk.getEnd();
            long nextStart = nextChunk.getStart();
            if (curEnd <= 0 || curEnd >= nextStart) {
                long end2 = nextStart - 1;
                actualChunk.setEnd(end2);
                Logger.info(logTag, new StringBuilder().append(decrypt_string.decrypt(new int[]{35566, 143, 158, 158, 130, 151, 189, 139, 137, 131, 139, 128, 154, 212, 206, 157, 139, 137, 131, 139, 128, 154, 206, 157, 139, 154, 206, 139, 128, 138, 212})).append(end2).append(decrypt_string.decrypt(new int[]{40689, 221, 209, 157, 144, 133, 148, 131, 209, 204, 209})).append(nextChunk).toString());
            }
            Log.d(logTag, decrypt_string.decrypt(new int[]{16680, 73, 88, 88, 68, 81, 123, 77, 79, 69, 77, 70, 92, 100, 71, 75, 67, 77, 76, 18, 8, 74, 90, 77, 73, 67, 8, 26}));
            break;
        }
        // 校验调整后的范围
        long end = actualChunk.getEnd();
        // After these adjustments, a known end before the start or the current position fails with
        // code 6.
        if (end > 0 && (start > end || actualChunk.getLatestPosition() > end)) {
            throw new SegmentException(6, logPrefix + actualChunk);
        }

        // 填充分块信息的所有者，防止其它线程抢占
        actualChunk.owner = worker;
        Logger.info(logTag, new StringBuilder().append(decrypt_string.decrypt(new int[]{8059, 26, 11, 11, 23, 2, 40, 30, 28, 22, 30, 21, 15, 65, 91, 52, 48, 91})).append(actualChunk).toString());
    }

    /**
     * 与之前的连接结果核对长度和 ETag，两者都有效却不一致时抛出异常。
     */
    private void checkConnectionInfo(ConnectionInfo info) throws BaseException {
        // Compares against the primary response if there is one, otherwise against the first
        // backup. The first response of all has nothing to compare with.
        ConnectionInfo knownConnection = completedInfo != null ? completedInfo : failedInfo;
        if (knownConnection == null) {
            return;
        }
        long length = info.getContentLength();
        long knownLength = knownConnection.getContentLength();
        final String logTag = decrypt_string.decrypt(new int[]{32311, 100, 82, 80, 90, 82, 89, 67, 115, 94, 68, 71, 86, 67, 84, 95, 82, 69});
        if (length != knownLength) {
            String msg = decrypt_string.decrypt(new int[]{59131, 143, 148, 143, 154, 151, 219, 151, 158, 149, 219, 149, 148, 143, 219, 158, 138, 142, 154, 151, 136, 215, 151, 158, 149, 198})
                    + length + decrypt_string.decrypt(new int[]{24762, 150, 201, 246, 223, 212, 135})
                    + knownLength + decrypt_string.decrypt(new int[]{28272, 92, 19, 31, 20, 21, 77})
                    + info.responseCode + decrypt_string.decrypt(new int[]{48028, 176, 239, 223, 243, 248, 249, 161})
                    + knownConnection.responseCode + decrypt_string.decrypt(new int[]{14165, 121, 39, 52, 59, 50, 48, 104})
                    + info.getPrimaryHeader() + decrypt_string.decrypt(new int[]{48984, 116, 43, 10, 57, 54, 63, 61, 120, 101, 120})
                    + knownConnection.getPrimaryHeader()
                    + decrypt_string.decrypt(new int[]{21449, 229, 188, 187, 165, 233, 244, 233})
                    + info.url  + decrypt_string.decrypt(new int[]{3087, 35, 124, 90, 125, 99, 50})
                    + knownConnection.url;
            Logger.error(logTag, msg);
            // A length difference is always logged but throws 1074 only when both lengths are
            // positive. For example, 1000 against -1 is only logged.
            if (length > 0 && knownLength > 0) {
                throw new BaseException(1074, msg);
            }
        }

        String etag = info.getHeaderWithFallback();
        String knownEtag = knownConnection.getHeaderWithFallback();
        if (!TextUtils.equals(etag, knownEtag)) {
            String msg = new StringBuilder().append(decrypt_string.decrypt(new int[]{52696, 189, 172, 185, 191, 248, 182, 183, 172, 248, 189, 169, 173, 185, 180, 171, 248, 175, 177, 172, 176, 248, 181, 185, 177, 182, 248, 173, 170, 180, 244, 248, 189, 172, 185, 191, 248, 229, 248})).append(etag)
                    .append(decrypt_string.decrypt(new int[]{18981, 9, 5, 72, 68, 76, 75, 96, 81, 68, 66, 5, 24, 5})).append(knownEtag).toString();
            Logger.error(logTag, msg);
            // The header values are compared ignoring case and throw only when both are present.
            // If one side is missing, the difference is only logged.
            if (!TextUtils.isEmpty(etag) && !TextUtils.isEmpty(knownEtag) && !etag.equalsIgnoreCase(knownEtag)) {
                throw new BaseException(1074, msg);
            }
        }
    }

    /**
     * 下载运行时被暂停
     * 中断所有工作线程，准备退出
     */
    public void stop() {
        Logger.info(decrypt_string.decrypt(new int[]{1262, 189, 139, 137, 131, 139, 128, 154, 170, 135, 157, 158, 143, 154, 141, 134, 139, 156}), decrypt_string.decrypt(new int[]{1814, 117, 119, 120, 117, 115, 122}));
        // The flag is set before interrupting, so acquireChunk and onChunkFetched refuse new work
        // right away. stop ends the writer with finish, while cancel uses cancel.
        stopped = true;
        synchronized (this) {
            for (SegmentWorker worker : workers) {
                worker.interruptWork();
            }
        }
        runner.finish();
        chunkTracker.close();
    }

    /**
     * 下载任务运行时被取消
     * 中断所有工作线程，准备退出
     */
    public void cancel() {
        Logger.info(decrypt_string.decrypt(new int[]{2395, 8, 62, 60, 54, 62, 53, 47, 31, 50, 40, 43, 58, 47, 56, 51, 62, 41}), decrypt_string.decrypt(new int[]{64006, 118, 103, 115, 117, 99, 55}));
        cancelled = true;
        synchronized (this) {
            for (SegmentWorker worker : workers) {
                worker.interruptWork();
            }
        }
        runner.cancel();
        chunkTracker.close();
    }

    /**
     * 根据 start 位置找到分块下标，若没有找到返回 -1。
     */
    private int indexOfChunkAt(long start) {
        // Relies on chunks being sorted by start and stops early once a larger start is seen.
        int size = chunks.size();
        for (int i = 0; i < size; i++) {
            RangeProgress chunk = chunks.get(i);
            if (chunk.getStart() == start) {
                return i;
            }
            if (chunk.getStart() > start) {
                // 已超出查找范围，不进行后续查找
                break;
            }
        }
        return -1;
    }

    /**
     * 移除起点已被前一分块进度覆盖的空闲分块，并中止绑定它们的 worker。
     */
    private void trimSlowChunks() {
        // Needs a known total and at least two ranges.
        if (expectedTotalBytes <= 0 || chunks.size() <= 1) {
            return;
        }
        int size = chunks.size();
        int prevIdx = 0;
        int nextIdx = 1;
        List<RangeProgress> idleChunks = null;
        final String logTag = decrypt_string.decrypt(new int[]{41906, 225, 215, 213, 223, 215, 220, 198, 246, 219, 193, 194, 211, 198, 209, 218, 215, 192});
        // prevIdx is a reference range and moves forward only when the next range's position
        // passes it. An empty, unowned next range whose start the reference range has already
        // passed is collected. Example: reference at position 600 and an idle range starting at
        // 500 means the idle range is removed.
        while (nextIdx < size) {
            RangeProgress currentChunk = chunks.get(prevIdx);
            RangeProgress nextChunk = chunks.get(nextIdx);
            // next 未开始下载且无所有者，且起点已被 current 的进度越过时移除 next
            if (currentChunk.getLatestPosition() <= nextChunk.getStart()
                    || nextChunk.downloaded() > 0 || nextChunk.owner != null) {
                // next 进度超过 current 时前移比较基准
                if (nextChunk.getLatestPosition() > currentChunk.getLatestPosition()) {
                    prevIdx++;
                }
            } else {
                if (idleChunks == null) {
                    idleChunks = new ArrayList<>(1);
                }
                idleChunks.add(nextChunk);
                if (debugLog) {
                    Log.w(logTag, decrypt_string.decrypt(new int[]{39739, 88, 87, 94, 90, 73, 120, 84, 77, 94, 73, 94, 95, 23, 27, 88, 84, 77, 94, 73, 94, 95, 27, 6, 27}) + nextChunk
                            + decrypt_string.decrypt(new int[]{40569, 85, 89, 9, 11, 28, 15, 89, 68, 89}) + currentChunk);
                }
            }
            nextIdx++;
        }
        if (idleChunks == null) {
            return;
        }
        // Removal happens after the scan so indexes stay valid during it. Workers whose
        // assignedChunk is a removed range are aborted even though the range has no owner.
        for (RangeProgress chunk : idleChunks) {
            chunks.remove(chunk);
            for (SegmentWorker worker : workers) {
                if (worker.assignedChunk == chunk) {
                    if (debugLog) {
                        Log.w(logTag, decrypt_string.decrypt(new int[]{63495, 100, 107, 98, 102, 117, 68, 104, 113, 98, 117, 98, 99, 84, 98, 96, 106, 98, 105, 115, 75, 104, 100, 108, 98, 99, 61, 39, 117, 98, 100, 104, 105, 105, 98, 100, 115, 43, 39, 116, 98, 96, 106, 98, 105, 115, 39, 58, 39}) + chunk
                                + decrypt_string.decrypt(new int[]{63271, 11, 7, 83, 79, 85, 66, 70, 67, 110, 73, 67, 66, 95, 7, 26, 7}) + worker.workerIndex);
                    }
                    worker.setAborted(true);
                }
            }
        }
    }

    /**
     * 判断分块覆盖的字节数是否达到预期大小，确定是否提前结束下载。
     */
    private boolean isSpeedSufficient() {
        // Unknown size always gives false. Otherwise it is true once the covered length of the
        // tracked ranges reaches the expected total, for example 1000 of 1000. The result is also
        // kept in speedSatisfied.
        if (expectedTotalBytes <= 0) {
            speedSatisfied = false;
            return false;
        }
        synchronized (this) {
            long downloaded = ChunkUtils.getCoveredLength(chunks);
            Logger.info(decrypt_string.decrypt(new int[]{58449, 2, 52, 54, 60, 52, 63, 37, 21, 56, 34, 33, 48, 37, 50, 57, 52, 35}),
                    decrypt_string.decrypt(new int[]{52405, 220, 198, 244, 217, 217, 246, 218, 219, 193, 208, 219, 193, 241, 218, 194, 219, 217, 218, 212, 209, 208, 209, 143, 149, 211, 220, 199, 198, 193, 250, 211, 211, 198, 208, 193, 149, 136, 149}) + downloaded);
            if (downloaded >= expectedTotalBytes) {
                speedSatisfied = true;
                return true;
            }
            speedSatisfied = false;
            return false;
        }
    }

    /**
     * 从剩余最多的分块尝试拆分出一个新的分块，供空闲 worker 使用。
     */
    private RangeProgress splitChunk(SegmentWorker worker, UrlKey urlKey) {
        // 在正在下载的分块中尝试拆分
        int count = chunks.size();
        long maxSize = -1;
        int maxSizeIndex = -1;
        // Picks the range with the most bytes before it reaches the next range. Splitting happens
        // only if that number exceeds the configured minimum chunk size.
        for (int i = 0; i < count; i++) {
            long remaining = estimateRemaining(i, count);
            if (remaining > maxSize) {
                maxSize = remaining;
                maxSizeIndex = i;
            }
        }

        long minSize = config.getMinChunkSize();
        long maxChunk = config.getSizeLimit();

        if (maxSizeIndex >= 0 && maxSize > minSize) {
            RangeProgress chunk = chunks.get(maxSizeIndex);

            int mode = - 1;
            // Fewer ranges than workers forces mode 2; otherwise the configured priority decides.
            if (chunks.size() < workers.size()) {
                mode = 2;
            } else {
                mode = config.getPriority();
            }

            float ratio = -1;
            if (mode == 1) {
                // 按与分块当前所有者的速度比例拆分
                SegmentWorker ownerWorker = chunk.owner;
                if (ownerWorker != null) {
                    long now = System.currentTimeMillis();
                    long windowMs = 4000;
                    long start = now - windowMs;
                    long ownerSpeed = ownerWorker.speedBetween(start, now);
                    long selfSpeed = worker.speedBetween(start, now);
                    // Mode 1 compares this worker's speed with the owner's over the last 4000 ms,
                    // falling back to their total bytes. If the owner is missing or either value
                    // is zero, the ratio stays -1 and the range is split in half.
                    if (ownerSpeed > 0 && selfSpeed > 0) {
                        ratio = (float) selfSpeed / (ownerSpeed + selfSpeed);
                    }
                    if (ratio == -1) {
                        ownerSpeed = ownerWorker.downloadedBytes();
                        selfSpeed = worker.downloadedBytes();
                        if (ownerSpeed > 0 && selfSpeed > 0) {
                            ratio = (float) selfSpeed / (ownerSpeed + selfSpeed);
                        }
                    }
                    if (ratio > 0) {
                        // 按速度比例的 90% 拆分
                        ratio *= 0.90f;
                        // Worked example: maxSize 1000000 and ratio 0.5 scale to 0.45, giving
                        // 450000. With a min size of 100000 and no size limit, maxChunk becomes
                        // 450000, which stays within [50000, 950000]. The new range starts at
                        // position plus 550000, taking the tail.
                        long share = (long)(maxSize * ratio);
                        if (share < minSize) {
                            share = minSize;
                        }
                        // A positive size limit caps the share. Otherwise maxChunk takes the
                        // share. The result is then kept between minSize/2 and maxSize -
                        // minSize/2.
                        if (maxChunk > 0 && share > maxChunk) {
                            share = maxChunk;
                        } else {
                            maxChunk = share;
                        }
                        long maxValue = maxSize - minSize / 2;
                        if (maxChunk > maxValue) {
                            maxChunk = maxValue;
                        } else {
                            long minValue = minSize / 2;
                            if (maxChunk < minValue) {
                                maxChunk = minValue;
                            }
                        }
                        RangeProgress newChunk = new RangeProgress(chunk.getLatestPosition()
                                + (maxSize - maxChunk), chunk.getEnd());
                        Logger.info(decrypt_string.decrypt(new int[]{39537, 34, 20, 22, 28, 20, 31, 5, 53, 24, 2, 1, 16, 5, 18, 25, 20, 3}),
                                decrypt_string.decrypt(new int[]{30483, 124, 113, 103, 114, 122, 125, 64, 118, 116, 126, 118, 125, 103, 41, 51, 99, 114, 97, 118, 125, 103, 51, 46, 51}) + chunk + decrypt_string.decrypt(new int[]{24004, 232, 228, 167, 172, 173, 168, 160, 228, 249, 228})
                                        + newChunk + decrypt_string.decrypt(new int[]{22596, 104, 100, 41, 37, 60, 22, 33, 41, 37, 45, 42, 6, 61, 48, 33, 55, 100, 121, 100})
                                        + maxSize + decrypt_string.decrypt(new int[]{5786, 182, 186, 249, 242, 243, 246, 254, 214, 255, 244, 253, 238, 242, 186, 167, 186})
                                        + maxChunk + decrypt_string.decrypt(new int[]{543, 51, 63, 109, 126, 107, 118, 112, 63, 34, 63})
                                        + ratio + decrypt_string.decrypt(new int[]{57819, 247, 251, 175, 179, 169, 190, 186, 191, 146, 181, 191, 190, 163, 251, 230, 251}) + worker.workerIndex);
                        return newChunk;
                    }
                }
            } else if (mode == 2) {
                // 按剩余下载量（总大小 - 已下载大小）与份额比例拆分
                long shouldDownloadMaxSize = expectedTotalBytes - downloadInfo.getCurBytes();
                // Mode 2 sizes the new range from all bytes still outstanding (expected total
                // minus current bytes) times this worker's share, with the same clamping as mode
                // 1.
                ratio = calcShareRatio(worker, urlKey);
                long share = (long)(shouldDownloadMaxSize * ratio);
                if (share < minSize) {
                    share = minSize;
                }
                if (maxChunk > 0 && share > maxChunk) {
                    share = maxChunk;
                } else {
                    maxChunk = share;
                }
                long maxValue = maxSize - minSize / 2;
                if (maxChunk > maxValue) {
                    maxChunk = maxValue;
                } else {
                    long minValue = minSize / 2;
                    if (maxChunk < minValue) {
                        maxChunk = minValue;
                    }
                }
                RangeProgress newChunk = new RangeProgress(chunk.getLatestPosition()
                        + (maxSize - maxChunk), chunk.getEnd());
                Logger.info(decrypt_string.decrypt(new int[]{39537, 34, 20, 22, 28, 20, 31, 5, 53, 24, 2, 1, 16, 5, 18, 25, 20, 3}),
                        decrypt_string.decrypt(new int[]{30483, 124, 113, 103, 114, 122, 125, 64, 118, 116, 126, 118, 125, 103, 41, 51, 99, 114, 97, 118, 125, 103, 51, 46, 51}) + chunk + decrypt_string.decrypt(new int[]{24004, 232, 228, 167, 172, 173, 168, 160, 228, 249, 228})
                                + newChunk + decrypt_string.decrypt(new int[]{22596, 104, 100, 41, 37, 60, 22, 33, 41, 37, 45, 42, 6, 61, 48, 33, 55, 100, 121, 100})
                                + maxSize + decrypt_string.decrypt(new int[]{5786, 182, 186, 249, 242, 243, 246, 254, 214, 255, 244, 253, 238, 242, 186, 167, 186})
                                + maxChunk + decrypt_string.decrypt(new int[]{543, 51, 63, 109, 126, 107, 118, 112, 63, 34, 63})
                                + ratio + decrypt_string.decrypt(new int[]{57819, 247, 251, 175, 179, 169, 190, 186, 191, 146, 181, 191, 190, 163, 251, 230, 251}) + worker.workerIndex);
                return newChunk;
            }
            // 其它情况对半拆分
            RangeProgress newChunk = new RangeProgress(chunk.getLatestPosition()
                    + maxSize / 2, chunk.getEnd());
            Logger.info(decrypt_string.decrypt(new int[]{39537, 34, 20, 22, 28, 20, 31, 5, 53, 24, 2, 1, 16, 5, 18, 25, 20, 3}),
                    decrypt_string.decrypt(new int[]{30483, 124, 113, 103, 114, 122, 125, 64, 118, 116, 126, 118, 125, 103, 41, 51, 99, 114, 97, 118, 125, 103, 51, 46, 51}) + chunk + decrypt_string.decrypt(new int[]{15687, 107, 36, 47, 46, 43, 35, 103, 122, 103}) + newChunk);
            return newChunk;
        }
        return null;
    }

    /**
     * 根据 worker 已下载的字节数计算其应分得的份额比例。
     */
    private float calcShareRatio(SegmentWorker worker, UrlKey urlKey) {
        // The thread count falls back to the configured count when at most one worker exists.
        long xBytes = worker.downloadedBytes();
        int threads = workers.size();
        if (threads <= 1) {
            threads = config.getThreadCount();
        }
        float ratio = 1.0f;
        // A worker with no bytes yet gets the configured ratio, or 1/threads if that ratio is
        // outside (0, 1), when it is the head worker. Other workers share the rest: threads 4 and
        // ratio 0.25 give (1 - 0.25)/3 = 0.25.
        if (xBytes <= 0) {
            float configRatio = config.getRatio();
            if (configRatio <= 0 || configRatio >= 1) {
                configRatio = 1.0f / threads;
            }
            if (worker.workerIndex == 0) {
                return configRatio;
            }
            if (threads > 1) {
                ratio = 1 - configRatio;
                threads--;
            }
        } else {
            long totalBytes = sumSegmentBytes();
            // A worker with bytes gets its share of all workers' bytes. For example, 300 of 1200
            // gives 0.25. If it holds everything, it gets 1/threads.
            if (totalBytes > xBytes) { // 总数大于自己时按占比计算
                return (float) xBytes / totalBytes;
            }
        }
        return ratio / threads;
    }

    /**
     * 汇总所有 worker 的已下载字节数。
     */
    private long sumSegmentBytes() {
        long total = 0;
        for (SegmentWorker worker : workers) {
            total += worker.downloadedBytes();
        }
        return total;
    }

    /**
     * 在已有分块中寻找可以由该 worker 重新尝试的对象。
     */
    private RangeProgress findRetryChunk() {
        int retryCount = 0;
        while (true) {
            // A range with no owner is taken at once. A range already held by two or more gets
            // nothing.
            RangeProgress chunk = pickLeastRetried();
            if (chunk == null) {
                return null;
            }
            SegmentWorker probTimeoutWorker = chunk.owner;
            if (probTimeoutWorker == null) {
                return chunk;
            }

            // 引用数达到 2 时不再分配
            if (chunk.getRefCount() >= 2) {
                return null;
            }

            long now = System.currentTimeMillis();
            recordProgress(now);
            // 超出心跳时间先探测一下
            long start = now - 2000L;
            // The owner may be overtaken when it has made no progress for over 2000 ms and moved
            // under 500 bytes, or under the average, in the last 2 s.
            if (now - probTimeoutWorker.lastProgressMs > 2000L && isWorkerSlow(probTimeoutWorker, start, now, 500, 1.0)) {
                if (debugLog) {
                    Log.i(decrypt_string.decrypt(new int[]{35940, 55, 1, 3, 9, 1, 10, 16, 32, 13, 23, 20, 5, 16, 7, 12, 1, 22}), decrypt_string.decrypt(new int[]{54788, 107, 102, 112, 101, 109, 106, 87, 97, 99, 105, 97, 106, 112, 83, 108, 97, 106, 74, 107, 74, 97, 115, 87, 97, 99, 105, 97, 106, 112, 62, 36, 109, 119, 64, 107, 115, 106, 104, 107, 101, 96, 87, 116, 97, 97, 96, 84, 107, 107, 118, 36, 119, 97, 99, 105, 97, 106, 112, 36, 57, 36}) + chunk +
                            decrypt_string.decrypt(new int[]{32657, 189, 177, 254, 230, 255, 244, 227, 191, 229, 249, 227, 244, 240, 245, 216, 255, 245, 244, 233, 177, 172, 177}) + probTimeoutWorker.workerIndex);
                }
                // 原 worker 速度过慢，允许抢占
                return chunk;
            }
            // 最多等待 3 次，之后直接返回该分块
            int nextCount = retryCount + 1;
            // Otherwise the caller waits up to three times for 500 ms each. On the fourth pass the
            // range is returned anyway. wait releases the monitor, so other callbacks run
            // meanwhile.
            if (retryCount > 2) {
                if (debugLog) {
                    Log.i(decrypt_string.decrypt(new int[]{2833, 66, 116, 118, 124, 116, 127, 101, 85, 120, 98, 97, 112, 101, 114, 121, 116, 99})
                            , decrypt_string.decrypt(new int[]{39034, 21, 24, 14, 27, 19, 20, 41, 31, 29, 23, 31, 20, 14, 45, 18, 31, 20, 52, 21, 52, 31, 13, 41, 31, 29, 23, 31, 20, 14, 64, 90, 13, 27, 19, 14, 57, 21, 15, 20, 14, 90, 68, 90, 72, 86, 90, 8, 31, 14, 15, 8, 20, 90, 9, 31, 29, 23, 31, 20, 14, 90, 71, 90}) + chunk);
                }
                return chunk;
            }
            try {
                synchronized (this) {
                    wait(500L);
                    retryCount = nextCount;
                }
            } catch (InterruptedException e) {
                // An interrupt during the wait gives the caller no range.
                return null;
            }
        }
    }

    private RangeProgress pickLeastRetried() {
        RangeProgress bestChunk = null;
        int lowCount = Integer.MAX_VALUE;
        // Finished ranges are skipped; so are open ranges when the total is unknown, since
        // chunkRemaining gives -1. Ties keep the earliest range because the comparison is strict.
        for (RangeProgress chunk : chunks) {
            if (chunkRemaining(chunk) <= 0) {
                // 跳过已完成的分块
                continue;
            }
            if (chunk.getRefCount() >= lowCount) {
                continue;
            }
            lowCount = chunk.getRefCount();
            bestChunk = chunk;
        }
        return bestChunk;
    }

    /**
     * 估算指定分块在碰到下一分块前还剩多少字节。
     */
    private long estimateRemaining(int index, int total) {
        RangeProgress chunk = chunks.get(index);
        long remaining = chunkRemaining(chunk);
        int nextIdx = index + 1;
        RangeProgress next = nextIdx < total ? chunks.get(nextIdx) : null;
        // 没有下一个分块，直接返回剩余
        if (next == null) {
            return remaining;
        }
        // 有下一个分块，但剩余没计算成功
        long distance = next.getStart() - chunk.getLatestPosition();
        if (remaining == -1) {
            return distance;
        }
        // 两者都成功，取最小值
        return Math.min(remaining, distance);
    }

    /**
     * 包装 chunk.remaining()，当无限分块时改用全局 expectedTotalBytes 计算剩余。
     */
    private long chunkRemaining(RangeProgress chunk) {
        long remaining = chunk.remaining();
        if (remaining == -1 && expectedTotalBytes > 0) {
            // For an open range with a known total, the remainder is the total minus the position.
            // Example: 1000 - 400 = 600.
            remaining = expectedTotalBytes - chunk.getLatestPosition();
        }
        return remaining;
    }

    /**
     * 查找启动最早且超时仍未拿到数据的 worker。
     */
    private SegmentWorker findStalledWorker(boolean force, long now, long timeout) {
        SegmentWorker target = null;
        for (SegmentWorker worker : workers) {
            // 非强制模式下头线程不参与
            if (worker.workerIndex != 0 || force) {
                // 启动超过 timeout 仍没拿到数据认为超时
                if (worker.startMs > 0 && worker.stalledSinceMs <= 0
                        && now - worker.startMs > timeout) {
                    if (target != null && worker.startMs >= target.startMs) {
                        continue;
                    }
                    target = worker;
                }
            }
        }
        return target;
    }

    /**
     * 定时校验所有 worker 的进度，过慢时为其更换 URL。
     * @return 下次执行的延时，-1 表示停止
     */
    private long checkTimeout() {
        if (stopped || cancelled) {
            return -1;
        }

        long elapsed = System.currentTimeMillis();
        synchronized (this) {
            // Sampling happens on every 2000 ms tick, so the byte counts behind speedBetween and
            // bytesBetween stay current.
            recordProgress(elapsed);
            // 距上次校验超过时间窗口后校验速度
            long verifyTime = config.getLargeFileThreshold();
            // A rebalance runs only after a full window since the last successful one. A failed
            // attempt leaves lastSpeedCheckTime unchanged, so it is tried again on the next tick.
            if (verifyTime > 0 && lastSpeedCheckTime > 0
                    && elapsed - lastSpeedCheckTime > verifyTime) {
                if (tryRebalance(elapsed, verifyTime)) {
                    lastSpeedCheckTime = elapsed;
                    ++pendingSamples; // 加下次检查的点
                }
            }
        }
        return 2000;
    }

    private void recordProgress(long start) {
        // Records the global byte count for the speed sampler and ticks each worker with the same
        // time.
        speedSampler.record(downloadInfo.getCurBytes(), start);
        for (SegmentWorker worker : workers) {
            worker.tick(start);
        }
    }

    /**
     * 判断指定 worker 在时间窗口内的下载量是否低于 minBytes 或平均值的一定比例。
     */
    private boolean isWorkerSlow(SegmentWorker add, long xStart,
                                 long xEnd, long minBytes, double minHitRatio) {
        // A worker that has never made progress is never called slow here.
        if (add.lastProgressMs <= 0) {
            return false;
        }
        long total = speedSampler.bytesBetween(xStart, xEnd);
        int size = workers.size();
        long divided = size > 0 ? total / size : total;
        long way = add.speedBetween(xStart, xEnd);
        // Slow means under minBytes or under the per-worker average times minHitRatio. Example:
        // 8000 bytes over 4 workers averages 2000, so a worker with 400 is slow.
        if (way >= minBytes && way >= divided * minHitRatio) {
            return false;
        }
        String msg = decrypt_string.decrypt(new int[]{62977, 104, 114, 69, 110, 118, 111, 109, 110, 96, 101, 82, 113, 100, 100, 101, 81, 110, 110, 115, 59, 33, 117, 110, 117, 96, 109, 82, 113, 100, 100, 101, 33, 60, 33}) + total + decrypt_string.decrypt(new int[]{14999, 187, 183, 227, 255, 229, 242, 246, 243, 214, 225, 240, 196, 231, 242, 242, 243, 183, 170, 183}) + divided + decrypt_string.decrypt(new int[]{15146, 6, 10, 90, 69, 69, 88, 121, 90, 79, 79, 78, 10, 23, 10}) + minBytes
                + decrypt_string.decrypt(new int[]{9280, 108, 96, 51, 48, 37, 37, 36, 96, 125, 96}) + way + decrypt_string.decrypt(new int[]{27082, 230, 190, 162, 184, 175, 171, 174, 131, 164, 174, 175, 178, 234, 247, 234}) + add.workerIndex;
        Log.i(decrypt_string.decrypt(new int[]{41144, 235, 221, 223, 213, 221, 214, 204, 252, 209, 203, 200, 217, 204, 219, 208, 221, 202}), msg);
        return true;
    }

    /**
     * 尝试为最慢或超时未拿到数据的 worker 更换 URL。
     */
    private boolean tryRebalance(long checkTime, long verifyTime) {
        long xStart = checkTime - verifyTime;
        long total = speedSampler.bytesBetween(xStart, checkTime);
        int size = workers.size();
        long avg = size > 0 ? total / size : total;
        // The threshold is the per-worker average times speedRatio, with a floor of 10 bytes.
        // Example: 40000 bytes, 4 workers and ratio 0.5 give 5000.
        long minBytes = (long) Math.max(10f, avg * speedRatio);

        // The first choice is the slowest worker that has gone quiet. If there is none, the
        // earliest-started worker that never made progress is moved, including the head worker,
        // with the window as its timeout.
        SegmentWorker leastOne = findLeastRemainingWorker(xStart, checkTime, minBytes, size / 2);
        final String logTag = decrypt_string.decrypt(new int[]{28180, 71, 113, 115, 121, 113, 122, 96, 80, 125, 103, 100, 117, 96, 119, 124, 113, 102});
        if (leastOne != null) {
            retryWorker(leastOne);
            Logger.warn(logTag, decrypt_string.decrypt(new int[]{41214, 150, 159, 144, 154, 146, 155, 174, 145, 145, 140, 172, 155, 159, 154, 170, 150, 140, 155, 159, 154, 196, 222, 140, 155, 157, 145, 144, 144, 155, 157, 138, 222, 152, 145, 140, 222, 142, 145, 145, 140, 222, 141, 142, 155, 155, 154, 210, 222, 138, 150, 140, 155, 159, 154, 183, 144, 154, 155, 134, 222, 195, 222}) + leastOne.workerIndex);
            leastOne.kick();
            return true;
        }
        SegmentWorker newOne = findStalledWorker(true, checkTime, verifyTime);
        if (newOne != null) {
            retryWorker(newOne);
            Logger.warn(logTag, decrypt_string.decrypt(new int[]{43909, 237, 228, 235, 225, 233, 224, 213, 234, 234, 247, 215, 224, 228, 225, 209, 237, 247, 224, 228, 225, 191, 165, 247, 224, 230, 234, 235, 235, 224, 230, 241, 165, 227, 234, 247, 165, 230, 234, 235, 235, 224, 230, 241, 165, 241, 236, 232, 224, 234, 240, 241, 169, 165, 241, 237, 247, 224, 228, 225, 204, 235, 225, 224, 253, 165, 184, 165}) + newOne.workerIndex);
            newOne.kick();
            return true;
        }
        return false;
    }

    /**
     * 在窗口开始前就停止更新的 worker 中找出窗口内下载量最少的一个。
     */
    private SegmentWorker findLeastRemainingWorker(long xStart,
                                                    long xEnd,
                                                    long minSpeed,
                                                    int activeCount) {
        SegmentWorker andOne = null;
        long lowerLeft = Long.MAX_VALUE;
        int slowCount = 0;
        for (SegmentWorker peek : workers) {
            // Workers that have made progress are counted. Among those idle since before the
            // window began, the one with the least bytes inside the window is kept.
            if (peek.lastProgressMs <= 0) {
                continue;
            }
            ++slowCount;
            // 最后更新时间早于窗口开始时间
            if (peek.lastProgressMs < xStart) {
                long speed = peek.speedBetween(xStart, xEnd);
                if (debugLog) {
                    Log.i(decrypt_string.decrypt(new int[]{19135, 236, 218, 216, 210, 218, 209, 203, 251, 214, 204, 207, 222, 203, 220, 215, 218, 205}), decrypt_string.decrypt(new int[]{14816, 134, 137, 142, 132, 176, 143, 143, 146, 178, 133, 129, 132, 180, 136, 146, 133, 129, 132, 218, 192, 147, 144, 133, 133, 132, 192, 221, 192}) + speed + decrypt_string.decrypt(new int[]{44400, 92, 80, 4, 24, 2, 21, 17, 20, 57, 30, 20, 21, 8, 80, 77, 80}) +  peek.workerIndex);
                }
                if (speed >= 0 && speed < lowerLeft) {
                    lowerLeft = speed;
                    andOne = peek;
                }
            }
        }
        // Nothing is returned when fewer workers have made progress than required. The chosen
        // worker must also be under minSpeed.
        if (andOne == null || slowCount < activeCount) {
            return null;
        }
        if (lowerLeft < minSpeed) {
            Logger.info(decrypt_string.decrypt(new int[]{19135, 236, 218, 216, 210, 218, 209, 203, 251, 214, 204, 207, 222, 203, 220, 215, 218, 205}), decrypt_string.decrypt(new int[]{27451, 93, 82, 85, 95, 107, 84, 84, 73, 105, 94, 90, 95, 111, 83, 73, 94, 90, 95, 1, 27, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 27, 86, 82, 85, 104, 75, 94, 94, 95, 27, 6, 27}) + lowerLeft + decrypt_string.decrypt(new int[]{44400, 92, 80, 4, 24, 2, 21, 17, 20, 57, 30, 20, 21, 8, 80, 77, 80}) + andOne.workerIndex);
            return andOne;
        }
        return null;
    }
}
