package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;

import com.ss.android.socialbase.appdownloader.depend.NameResolver;
import com.ss.android.socialbase.appdownloader.depend.NotificationEventCallback;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.INotificationClickCallback;
import com.ss.android.socialbase.downloader.depend.InsufficientSpaceHandler;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.downloader.DownloadFileStorage;
import com.ss.android.socialbase.downloader.downloader.TaskStore;
import com.ss.android.socialbase.downloader.model.NameValuePair;
import com.ss.android.socialbase.downloader.monitor.MonitorListener;
import com.ss.android.socialbase.downloader.notification.NotificationEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One app download as AppDownloadManager.addDownloadTask takes it: the file, where it goes, how
 * it is fetched, retried and shown, and who is told. Built with chained setters.
 */
public class DownloadTaskConfig {
    private final Context context;
    private final List<IDownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();
    private Activity activity;
    private String url;
    private String name;
    private String title;
    private String savePath;
    private String mimeType;
    private String md5;
    private String packageName;
    private String extra;
    private String iconUrl;
    private String monitorScene;
    private String taskKey;
    private List<NameValuePair> extraHeaders;
    private List<String> backUpUrls;
    private int antiHijackErrorCode;
    private int backUpUrlRetryCount;
    private int retryCount;
    private int minProgressTimeMsInterval;
    private int maxProgressCount;
    private int executorGroup;
    private long expectFileLength;
    private long throttleNetSpeed;
    private long extraValue;
    private String retryDelayTimeArray;
    private int[] extraMonitorStatus;
    private EnqueueType enqueueType = EnqueueType.ENQUEUE_NONE;
    private JSONObject downloadSetting;
    private int savePathCode;
    private NameResolver nameResolver;
    private DownloadDepend depend;
    private MonitorDepend monitorDepend;
    private IDownloadFileUriProvider fileUriProvider;
    private INotificationClickCallback notificationClickCallback;
    private NotificationEventCallback notificationEventCallback;
    private IDownloadListener notificationListener;
    private IDownloadListener mainThreadListener;
    private NotificationEntry notifier;
    private MonitorListener chunkStrategy;
    private DownloadFileStorage chunkAdjustCalculator;
    private TaskStore retryDelayTimeCalculator;
    private InsufficientSpaceHandler diskSpaceHandler;
    private boolean autoInstall;
    private boolean autoResumed;
    private boolean distinctDirectory;
    private boolean force;
    private boolean headConnectionAvailable;
    private boolean needChunkDowngradeRetry;
    private boolean needDefaultHttpServiceBackUp;
    private boolean needHttpsToHttpRetry;
    private boolean needIndependentProcess;
    private boolean needRetryDelay;
    private boolean needReuseChunkRunnable;
    private boolean needReuseFirstConnection;
    private boolean needSDKMonitor;
    private boolean onlyWifi;
    private boolean showDialog;
    private boolean showNotification;
    private boolean showNotificationForAutoResumed;
    private boolean showNotificationForced;
    private boolean autoInstallWithoutNotification;
    private boolean fromExistingTask;
    private boolean installAfterDownload;

    public DownloadTaskConfig(Context context, String url) {
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getMd5() {
        return md5;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getExtra() {
        return extra;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMonitorScene() {
        return monitorScene;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public List<NameValuePair> getExtraHeaders() {
        return extraHeaders;
    }

    public List<String> getBackUpUrls() {
        return backUpUrls;
    }

    public int getAntiHijackErrorCode() {
        return antiHijackErrorCode;
    }

    public int getBackUpUrlRetryCount() {
        return backUpUrlRetryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getMinProgressTimeMsInterval() {
        return minProgressTimeMsInterval;
    }

    public int getMaxProgressCount() {
        return maxProgressCount;
    }

    public int getExecutorGroup() {
        return executorGroup;
    }

    public long getExpectFileLength() {
        return expectFileLength;
    }

    public long getThrottleNetSpeed() {
        return throttleNetSpeed;
    }

    public long getExtraValue() {
        return extraValue;
    }

    public String getRetryDelayTimeArray() {
        return retryDelayTimeArray;
    }

    public int[] getExtraMonitorStatus() {
        return extraMonitorStatus;
    }

    public EnqueueType getEnqueueType() {
        return enqueueType;
    }

    public JSONObject getDownloadSetting() {
        return downloadSetting;
    }

    public DownloadDepend getDepend() {
        return depend;
    }

    public MonitorDepend getMonitorDepend() {
        return monitorDepend;
    }

    public IDownloadFileUriProvider getFileUriProvider() {
        return fileUriProvider;
    }

    public INotificationClickCallback getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public NotificationEventCallback getNotificationEventCallback() {
        return notificationEventCallback;
    }

    public IDownloadListener getNotificationListener() {
        return notificationListener;
    }

    public IDownloadListener getMainThreadListener() {
        return mainThreadListener;
    }

    public NotificationEntry getNotifier() {
        return notifier;
    }

    public MonitorListener getChunkStrategy() {
        return chunkStrategy;
    }

    public DownloadFileStorage getChunkAdjustCalculator() {
        return chunkAdjustCalculator;
    }

    public TaskStore getRetryDelayTimeCalculator() {
        return retryDelayTimeCalculator;
    }

    public InsufficientSpaceHandler getDiskSpaceHandler() {
        return diskSpaceHandler;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public boolean isAutoResumed() {
        return autoResumed;
    }

    public boolean isDistinctDirectory() {
        return distinctDirectory;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isHeadConnectionAvailable() {
        return headConnectionAvailable;
    }

    public boolean isNeedChunkDowngradeRetry() {
        return needChunkDowngradeRetry;
    }

    public boolean isNeedDefaultHttpServiceBackUp() {
        return needDefaultHttpServiceBackUp;
    }

    public boolean isNeedHttpsToHttpRetry() {
        return needHttpsToHttpRetry;
    }

    public boolean isNeedIndependentProcess() {
        return needIndependentProcess;
    }

    public boolean isNeedRetryDelay() {
        return needRetryDelay;
    }

    public boolean isNeedReuseChunkRunnable() {
        return needReuseChunkRunnable;
    }

    public boolean isNeedReuseFirstConnection() {
        return needReuseFirstConnection;
    }

    public boolean isNeedSDKMonitor() {
        return needSDKMonitor;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isShowNotificationForAutoResumed() {
        return showNotificationForAutoResumed;
    }

    public boolean isShowNotificationForced() {
        return showNotificationForced;
    }

    public DownloadTaskConfig activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public DownloadTaskConfig showDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public DownloadTaskConfig name(String name) {
        this.name = name;
        return this;
    }

    public DownloadTaskConfig title(String title) {
        this.title = title;
        return this;
    }

    public DownloadTaskConfig savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadTaskConfig mimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public DownloadTaskConfig md5(String md5) {
        this.md5 = md5;
        return this;
    }

    public DownloadTaskConfig packageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public DownloadTaskConfig extra(String extra) {
        this.extra = extra;
        return this;
    }

    public DownloadTaskConfig iconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public DownloadTaskConfig extraHeaders(List<NameValuePair> extraHeaders) {
        this.extraHeaders = extraHeaders;
        return this;
    }

    public DownloadTaskConfig backUpUrls(List<String> backUpUrls) {
        this.backUpUrls = backUpUrls;
        return this;
    }

    public DownloadTaskConfig backUpUrlRetryCount(int backUpUrlRetryCount) {
        this.backUpUrlRetryCount = backUpUrlRetryCount;
        return this;
    }

    public DownloadTaskConfig retryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public DownloadTaskConfig minProgressTimeMsInterval(int minProgressTimeMsInterval) {
        this.minProgressTimeMsInterval = minProgressTimeMsInterval;
        return this;
    }

    public DownloadTaskConfig maxProgressCount(int maxProgressCount) {
        this.maxProgressCount = maxProgressCount;
        return this;
    }

    public DownloadTaskConfig executorGroup(int executorGroup) {
        this.executorGroup = executorGroup;
        return this;
    }

    public DownloadTaskConfig expectFileLength(long expectFileLength) {
        this.expectFileLength = expectFileLength;
        return this;
    }

    public DownloadTaskConfig retryDelayTimeArray(String retryDelayTimeArray) {
        this.retryDelayTimeArray = retryDelayTimeArray;
        return this;
    }

    public DownloadTaskConfig enqueueType(EnqueueType enqueueType) {
        this.enqueueType = enqueueType;
        return this;
    }

    public DownloadTaskConfig downloadSetting(JSONObject downloadSetting) {
        this.downloadSetting = downloadSetting;
        return this;
    }

    public DownloadTaskConfig autoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    public DownloadTaskConfig force(boolean force) {
        this.force = force;
        return this;
    }

    public DownloadTaskConfig headConnectionAvailable(boolean headConnectionAvailable) {
        this.headConnectionAvailable = headConnectionAvailable;
        return this;
    }

    public DownloadTaskConfig needDefaultHttpServiceBackUp(boolean needDefaultHttpServiceBackUp) {
        this.needDefaultHttpServiceBackUp = needDefaultHttpServiceBackUp;
        return this;
    }

    public DownloadTaskConfig needHttpsToHttpRetry(boolean needHttpsToHttpRetry) {
        this.needHttpsToHttpRetry = needHttpsToHttpRetry;
        return this;
    }

    public DownloadTaskConfig needIndependentProcess(boolean needIndependentProcess) {
        this.needIndependentProcess = needIndependentProcess;
        return this;
    }

    public DownloadTaskConfig needRetryDelay(boolean needRetryDelay) {
        this.needRetryDelay = needRetryDelay;
        return this;
    }

    public DownloadTaskConfig needReuseFirstConnection(boolean needReuseFirstConnection) {
        this.needReuseFirstConnection = needReuseFirstConnection;
        return this;
    }

    public DownloadTaskConfig onlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
        return this;
    }

    public DownloadTaskConfig showNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadTaskConfig autoInstallWithoutNotification(boolean autoInstallWithoutNotification) {
        this.autoInstallWithoutNotification = autoInstallWithoutNotification;
        return this;
    }

    public DownloadTaskConfig fromExistingTask(boolean fromExistingTask) {
        this.fromExistingTask = fromExistingTask;
        return this;
    }

    public DownloadTaskConfig installAfterDownload(boolean installAfterDownload) {
        this.installAfterDownload = installAfterDownload;
        return this;
    }

    /** How the save path was prepared (0 when it was set from the settings). */
    public DownloadTaskConfig monitorScene(String monitorScene) {
        this.monitorScene = monitorScene;
        return this;
    }

    public DownloadTaskConfig taskKey(String taskKey) {
        this.taskKey = taskKey;
        return this;
    }

    public DownloadTaskConfig mainThreadListener(IDownloadListener mainThreadListener) {
        this.mainThreadListener = mainThreadListener;
        return this;
    }

    public DownloadTaskConfig fileUriProvider(IDownloadFileUriProvider fileUriProvider) {
        this.fileUriProvider = fileUriProvider;
        return this;
    }

    public DownloadTaskConfig distinctDirectory(boolean distinctDirectory) {
        this.distinctDirectory = distinctDirectory;
        return this;
    }

    public DownloadTaskConfig diskSpaceHandler(InsufficientSpaceHandler diskSpaceHandler) {
        this.diskSpaceHandler = diskSpaceHandler;
        return this;
    }

    public void setSavePathCode(int savePathCode) {
        this.savePathCode = savePathCode;
    }

    public boolean hasNameResolver() {
        return nameResolver != null;
    }

    public void setNameResolver(NameResolver nameResolver) {
        this.nameResolver = nameResolver;
    }

    public void setDownloadSetting(JSONObject downloadSetting) {
        this.downloadSetting = downloadSetting;
    }

    public List<IDownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    public DownloadTaskConfig addDownloadCompleteHandler(IDownloadCompleteHandler handler) {
        if (handler != null && !downloadCompleteHandlers.contains(handler)) {
            downloadCompleteHandlers.add(handler);
        }
        return this;
    }
}
