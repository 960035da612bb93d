package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.DownloadMonitorListener;
import com.ss.android.socialbase.downloader.depend.DownloadTaskChecker;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.monitor.MonitorListener;
import com.ss.android.socialbase.downloader.network.HeadConnectionFactory;
import com.ss.android.socialbase.downloader.network.IDownloadDns;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * The options the engine starts with; {@link Downloader#initOrCover} applies them. Whatever is
 * left unset keeps the engine's default.
 */
public class DownloaderBuilder {
    private final Context context;
    private DownloadStorage downloadCache;
    private KeyHashGenerator idGenerator;
    private MonitorListener chunkCntCalculator;
    private NotificationClickCallback notificationClickCallback;
    private int maxDownloadPoolSize;
    private IDownloadHttpService httpService;
    private HeadConnectionFactory headHttpService;
    private DownloadActionHandler downloadLaunchHandler;
    private ExecutorService cpuThreadExecutor;
    private ExecutorService ioThreadExecutor;
    private ExecutorService mixDefaultDownloadExecutor;
    private ExecutorService mixFrequentDownloadExecutor;
    private ExecutorService mixApkDownloadExecutor;
    private ExecutorService dbThreadExecutor;
    private ExecutorService chunkThreadExecutor;
    private ExecutorService okHttpDispatcherExecutor;
    private final List<IDownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();
    private TaskRecord monitorConfig;
    private int writeBufferSize;
    private DownloadFileStorage chunkAdjustCalculator;
    private boolean downloadInMultiProcess;
    private int downloadExpSwitch;
    private DownloadTaskChecker downloadSetting;
    private IDownloadDns downloadDns;
    private TTNetHandler ttnetHandler;
    private boolean needAutoRefreshUnSuccessTask = true;
    private DownloadMonitorListener downloadMonitorListener;

    public DownloaderBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public DownloadStorage getDownloadCache() {
        return downloadCache;
    }

    public DownloaderBuilder downloadCache(DownloadStorage downloadCache) {
        this.downloadCache = downloadCache;
        return this;
    }

    public KeyHashGenerator getIdGenerator() {
        return idGenerator;
    }

    public DownloaderBuilder idGenerator(KeyHashGenerator idGenerator) {
        this.idGenerator = idGenerator;
        return this;
    }

    public MonitorListener getChunkCntCalculator() {
        return chunkCntCalculator;
    }

    public DownloaderBuilder chunkCntCalculator(MonitorListener chunkCntCalculator) {
        this.chunkCntCalculator = chunkCntCalculator;
        return this;
    }

    public NotificationClickCallback getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public DownloaderBuilder notificationClickCallback(NotificationClickCallback notificationClickCallback) {
        this.notificationClickCallback = notificationClickCallback;
        return this;
    }

    public int getMaxDownloadPoolSize() {
        return maxDownloadPoolSize;
    }

    public DownloaderBuilder maxDownloadPoolSize(int maxDownloadPoolSize) {
        this.maxDownloadPoolSize = maxDownloadPoolSize;
        return this;
    }

    public IDownloadHttpService getHttpService() {
        return httpService;
    }

    public DownloaderBuilder httpService(IDownloadHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public HeadConnectionFactory getHeadHttpService() {
        return headHttpService;
    }

    public DownloaderBuilder headHttpService(HeadConnectionFactory headHttpService) {
        this.headHttpService = headHttpService;
        return this;
    }

    public DownloadActionHandler getDownloadLaunchHandler() {
        return downloadLaunchHandler;
    }

    public DownloaderBuilder downloadLaunchHandler(DownloadActionHandler downloadLaunchHandler) {
        this.downloadLaunchHandler = downloadLaunchHandler;
        return this;
    }

    public ExecutorService getCPUThreadExecutor() {
        return cpuThreadExecutor;
    }

    public DownloaderBuilder cpuThreadExecutor(ExecutorService executor) {
        this.cpuThreadExecutor = executor;
        return this;
    }

    public ExecutorService getIOThreadExecutor() {
        return ioThreadExecutor;
    }

    public DownloaderBuilder ioThreadExecutor(ExecutorService executor) {
        this.ioThreadExecutor = executor;
        return this;
    }

    public ExecutorService getMixDefaultDownloadExecutor() {
        return mixDefaultDownloadExecutor;
    }

    public DownloaderBuilder mixDefaultDownloadExecutor(ExecutorService executor) {
        this.mixDefaultDownloadExecutor = executor;
        return this;
    }

    public ExecutorService getMixFrequentDownloadExecutor() {
        return mixFrequentDownloadExecutor;
    }

    public DownloaderBuilder mixFrequentDownloadExecutor(ExecutorService executor) {
        this.mixFrequentDownloadExecutor = executor;
        return this;
    }

    public ExecutorService getMixApkDownloadExecutor() {
        return mixApkDownloadExecutor;
    }

    public DownloaderBuilder mixApkDownloadExecutor(ExecutorService executor) {
        this.mixApkDownloadExecutor = executor;
        return this;
    }

    public ExecutorService getDBThreadExecutor() {
        return dbThreadExecutor;
    }

    public DownloaderBuilder dbThreadExecutor(ExecutorService executor) {
        this.dbThreadExecutor = executor;
        return this;
    }

    public ExecutorService getChunkThreadExecutor() {
        return chunkThreadExecutor;
    }

    public DownloaderBuilder chunkThreadExecutor(ExecutorService executor) {
        this.chunkThreadExecutor = executor;
        return this;
    }

    public ExecutorService getOkHttpDispatcherExecutor() {
        return okHttpDispatcherExecutor;
    }

    public DownloaderBuilder okHttpDispatcherExecutor(ExecutorService executor) {
        this.okHttpDispatcherExecutor = executor;
        return this;
    }

    public List<IDownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    public DownloaderBuilder addDownloadCompleteHandler(IDownloadCompleteHandler handler) {
        if (handler != null) {
            downloadCompleteHandlers.add(handler);
        }
        return this;
    }

    public TaskRecord getMonitorConfig() {
        return monitorConfig;
    }

    public DownloaderBuilder monitorConfig(TaskRecord monitorConfig) {
        this.monitorConfig = monitorConfig;
        return this;
    }

    public int getWriteBufferSize() {
        return writeBufferSize;
    }

    public DownloaderBuilder writeBufferSize(int writeBufferSize) {
        this.writeBufferSize = writeBufferSize;
        return this;
    }

    public DownloadFileStorage getChunkAdjustCalculator() {
        return chunkAdjustCalculator;
    }

    public DownloaderBuilder chunkAdjustCalculator(DownloadFileStorage chunkAdjustCalculator) {
        this.chunkAdjustCalculator = chunkAdjustCalculator;
        return this;
    }

    public boolean isDownloadInMultiProcess() {
        return downloadInMultiProcess;
    }

    public DownloaderBuilder downloadInMultiProcess() {
        this.downloadInMultiProcess = true;
        return this;
    }

    public int getDownloadExpSwitch() {
        return downloadExpSwitch;
    }

    public DownloaderBuilder downloadExpSwitch(int downloadExpSwitch) {
        this.downloadExpSwitch = downloadExpSwitch;
        return this;
    }

    public DownloadTaskChecker getDownloadSetting() {
        return downloadSetting;
    }

    public DownloaderBuilder downloadSetting(DownloadTaskChecker downloadSetting) {
        this.downloadSetting = downloadSetting;
        return this;
    }

    public IDownloadDns getDownloadDns() {
        return downloadDns;
    }

    public DownloaderBuilder downloadDns(IDownloadDns downloadDns) {
        this.downloadDns = downloadDns;
        return this;
    }

    public TTNetHandler getTTNetHandler() {
        return ttnetHandler;
    }

    public DownloaderBuilder ttnetHandler(TTNetHandler ttnetHandler) {
        this.ttnetHandler = ttnetHandler;
        return this;
    }

    public boolean needAutoRefreshUnSuccessTask() {
        return needAutoRefreshUnSuccessTask;
    }

    public DownloaderBuilder needAutoRefreshUnSuccessTask(boolean needAutoRefresh) {
        this.needAutoRefreshUnSuccessTask = needAutoRefresh;
        return this;
    }

    public DownloadMonitorListener getDownloadMonitorListener() {
        return downloadMonitorListener;
    }

    public DownloaderBuilder downloadMonitorListener(DownloadMonitorListener listener) {
        this.downloadMonitorListener = listener;
        return this;
    }
}
