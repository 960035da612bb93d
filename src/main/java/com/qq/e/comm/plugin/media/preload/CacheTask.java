/*
 * Runs one preload download on a worker thread and may repeat it once at a higher ratio. run
 * builds a FileDownloadTask for the PreloadInfo's URL and target file, starts it, and then
 * compares bestScore with score. If a later setScore has raised bestScore above score, run starts
 * a second pass at that ratio. The owner wires the task before submitting it. setFileListener
 * hears the target file before each pass starts. setCallback may swap the listener at any time and
 * rebinds the live downloader. setTaskFinishedListener receives the key once run ends, so the task
 * can be unregistered.
 */
package com.qq.e.comm.plugin.media.preload;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.downloader.DownloadConfig;
import com.qq.e.comm.plugin.downloader.DownloadListener;
import com.qq.e.comm.plugin.download.FileDownloadTask;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.util.strategy.TrafficStrategy;

import java.io.File;

/**
 * 预下载任务
 */
class CacheTask implements Runnable {
    private final PreloadInfo info;
    private final String key;

    /**
     * Download settings passed unchanged to every FileDownloadTask this task creates.
     */
    private final DownloadConfig client;

    // 缓存回调
    private DownloadListener callback;
    private OnFileCachedListener fileListener;
    private OnTaskFinishedListener listener;
    /**
     * True only while run executes. A queued task reads false.
     */
    private volatile boolean running;
    /**
     * Replaced on each download pass. It is volatile so that setCallback, running on another
     * thread, sees the current instance and can rebind its listener.
     */
    private volatile FileDownloadTask downloader;
    /**
     * Ratio used for the current pass. It starts at the PreloadInfo ratio and changes only when
     * run copies a larger bestScore into it before the second pass.
     */
    private double score;
    /**
     * Ratio asked for by later preload calls. It stays 0 until setScore is called, so on its own
     * it never exceeds score and never triggers a second pass.
     */
    private volatile double bestScore = 0;

    CacheTask(String key, PreloadInfo info,
              DownloadListener callback,
              DownloadConfig client) {
        this.info = info;
        this.callback = callback;
        this.key = key;
        this.client = client;
        this.score = info.getRatio();
    }

    /**
     * The destination is dir/fileName when both are present, and null when the directory is null
     * or the name is empty. itrt goes to setStarted: it is false on the first pass and true on the
     * repeat.
     */
    private void download(boolean itrt) {
        // 缓存路径
        File destFile;
        if (info.getDir() != null && !TextUtils.isEmpty(info.getFileName())) {
            destFile = new File(info.getDir(), info.getFileName());
        } else {
            destFile = null;
        }

        OnFileCachedListener fileListener = this.fileListener;
        if (fileListener != null) {
            // Called before start, so the manager maps the URL to this file whether or not the
            // download later succeeds.
            fileListener.onFileCached(destFile);
        }
        // Multi-segment info downloads in three segments; otherwise the download uses one.
        int segmentCount = info.isMultiSegment() ? 3 : 1;
        downloader = new FileDownloadTask(info.getUrl(), destFile, segmentCount, client, info.isRequested(), info.getExtraInfo());
        downloader.setListener(callback);
        downloader.setProgressRatio(score);
        downloader.setStarted(itrt);

        // Both reports in this method are sent only for requested info. The failure report also
        // carries the URL.
        boolean requested = info.isRequested();
        if (requested) {
            ReportManager.report(1402203, info.getReportInfo(), TrafficStrategy.loadCachedValue(decrypt_string.decrypt(new int[]{55150, 24, 13, 28, 0})));
        }
        // The boolean from start decides whether the failure report is sent. Status and error
        // message are logged in either case.
        final boolean status = downloader.start();
        if (!status && requested) {
            ReportExtras params = new ReportExtras();
            String url = info.getUrl();
            params.put(decrypt_string.decrypt(new int[]{36406, 68, 69}), url);
            ReportManager.report(1402204, info.getReportInfo(), downloader.getStatus(), params);
        }
        Logger2.logArgs(decrypt_string.decrypt(new int[]{46238, 250, 241, 233, 240, 242, 241, 255, 250, 190, 236, 251, 237, 235,
                242, 234}) + downloader.getStatus() + decrypt_string.decrypt(new int[]{64057, 25}) + downloader.getErrorMessage(), new Object[0]);
    }

    PreloadInfo getInfo() {
        return info;
    }

    /**
     * Only stores the value. run reads it once, after the first pass, so a value set after that
     * check is not downloaded by this task.
     */
    void setScore(double value) {
        this.bestScore = value;
    }

    /**
     * A null callback is ignored and the current one stays. A non-null callback also replaces the
     * listener on the downloader, if one has been created.
     */
    public void setCallback(DownloadListener callback) {
        if (callback != null) {
            this.callback = callback;
            if (downloader != null) {
                downloader.setListener(callback);
            }
        }
    }

    void setFileListener(OnFileCachedListener fileListener) {
        this.fileListener = fileListener;
    }

    void setTaskFinishedListener(OnTaskFinishedListener listener) {
        this.listener = listener;
    }

    boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        running = true;
        download(false);

        // 如果请求到的预下载比例比用户请求的高，则再下一次
        if (bestScore > score) {
            score = bestScore;
            Logger2.logArgs(decrypt_string.decrypt(new int[]{18740, 119, 91, 90, 64, 93, 90, 65, 81, 20, 80, 91, 67, 90, 88, 91,
                    85, 80, 20}) + score, new Object[0]);
            download(true);
        }

        // 移除任务
        OnTaskFinishedListener listener = this.listener;
        // The manager drops the key from its registry here. running is cleared only afterwards.
        if (listener != null) {
            listener.removeTask(key);
        }
        running = false;
    }

    interface OnFileCachedListener {
        void onFileCached(File file);
    }

    interface OnTaskFinishedListener {
        void removeTask(String key);
    }

}
