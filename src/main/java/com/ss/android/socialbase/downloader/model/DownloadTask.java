package com.ss.android.socialbase.downloader.model;

import android.content.Context;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.AdEventReporter;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.INotificationClickCallback;
import com.ss.android.socialbase.downloader.depend.INotificationEventListener;
import com.ss.android.socialbase.downloader.depend.InsufficientSpaceHandler;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.DownloadFileStorage;
import com.ss.android.socialbase.downloader.downloader.TaskStore;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.monitor.MonitorListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A download as the caller asks for it: the {@link DownloadInfo} plus the listeners and hooks
 * that run beside it. Built fluently from {@link Downloader#with(Context)} and started with
 * {@link #download()}.
 */
public class DownloadTask {
    private final DownloadInfo downloadInfo;
    private final SparseArray<IDownloadListener> mainListeners = new SparseArray<>();
    private final SparseArray<IDownloadListener> subListeners = new SparseArray<>();
    private final SparseArray<IDownloadListener> notificationListeners = new SparseArray<>();
    private final SparseArray<IDownloadListener> eventListeners = new SparseArray<>();
    private final List<IDownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();
    private DownloadDepend depend;
    private MonitorDepend monitorDepend;
    private IDownloadFileUriProvider fileUriProvider;
    private INotificationClickCallback notificationClickCallback;
    private INotificationEventListener notificationEventListener;
    private AdEventReporter adEventReporter;
    private MonitorListener chunkStrategy;
    private DownloadFileStorage chunkAdjustCalculator;
    private TaskStore retryDelayTimeCalculator;
    private InsufficientSpaceHandler diskSpaceHandler;
    private int hashCodeForSameTask;
    private boolean autoSetHashCodeForSameTask = true;

    public DownloadTask() {
        this(new DownloadInfo());
    }

    public DownloadTask(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public int getDownloadId() {
        return downloadInfo == null ? 0 : downloadInfo.getId();
    }

    public SparseArray<IDownloadListener> getDownloadListeners(ListenerType type) {
        return switch (type) {
            case MAIN -> mainListeners;
            case SUB -> subListeners;
            case NOTIFICATION -> notificationListeners;
            case EVENT -> eventListeners;
        };
    }

    /** A listener id of 0 files the listener under its own hash code. */
    public void addDownloadListener(int listenerId, IDownloadListener listener, ListenerType type,
                                    boolean asyncHandleIfRunning) {
        if (listener == null) {
            return;
        }
        SparseArray<IDownloadListener> listeners = getDownloadListeners(type);
        synchronized (listeners) {
            listeners.put(listenerId != 0 ? listenerId : listener.hashCode(), listener);
        }
    }

    public void removeDownloadListener(int listenerId, IDownloadListener listener, ListenerType type,
                                       boolean asyncHandleIfRunning) {
        SparseArray<IDownloadListener> listeners = getDownloadListeners(type);
        synchronized (listeners) {
            if (listenerId != 0) {
                listeners.remove(listenerId);
            } else if (listener != null) {
                int index = listeners.indexOfValue(listener);
                if (index >= 0) {
                    listeners.removeAt(index);
                }
            }
        }
    }

    /** Hands this task's listeners to the task already running under the same id. */
    public void addListenerToDownloadingSameTask() {
        downloadInfo.setAddListenerToSameTask(true);
        DownloadTaskManager manager = DownloadEnvironment.getIdGenerator();
        for (ListenerType type : new ListenerType[]{ListenerType.MAIN, ListenerType.SUB, ListenerType.NOTIFICATION}) {
            SparseArray<IDownloadListener> listeners = getDownloadListeners(type);
            for (int i = 0; i < listeners.size(); i++) {
                manager.addDownloadListener(getDownloadId(), listeners.keyAt(i), listeners.valueAt(i), type, false);
            }
        }
    }

    /** Takes the listeners that were parked on a placeholder task before this one existed. */
    public void copyListenerFromPendingTask(DownloadTask pendingTask) {
        for (ListenerType type : ListenerType.values()) {
            SparseArray<IDownloadListener> from = pendingTask.getDownloadListeners(type);
            for (int i = 0; i < from.size(); i++) {
                addDownloadListener(from.keyAt(i), from.valueAt(i), type, false);
            }
        }
    }

    public int getHashCodeForSameTask() {
        return hashCodeForSameTask;
    }

    public boolean isAutoSetHashCodeForSameTask() {
        return autoSetHashCodeForSameTask;
    }

    /** Tells this task apart from other tasks under the same download id. */
    public int autoCalAndGetHashCodeForSameTask() {
        if (hashCodeForSameTask == 0) {
            hashCodeForSameTask = System.identityHashCode(this);
        }
        return hashCodeForSameTask;
    }

    public boolean canShowNotification() {
        return downloadInfo != null && downloadInfo.canShowNotification();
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

    public INotificationEventListener getNotificationEventListener() {
        return notificationEventListener;
    }

    public void setNotificationEventListener(INotificationEventListener notificationEventListener) {
        this.notificationEventListener = notificationEventListener;
    }

    public AdEventReporter getAdEventReporter() {
        return adEventReporter;
    }

    public DownloadTask adEventReporter(AdEventReporter adEventReporter) {
        this.adEventReporter = adEventReporter;
        return this;
    }

    public List<IDownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    public void setDownloadCompleteHandlers(List<IDownloadCompleteHandler> handlers) {
        downloadCompleteHandlers.clear();
        if (handlers != null) {
            downloadCompleteHandlers.addAll(handlers);
        }
    }

    public DownloadTask url(String url) {
        downloadInfo.setUrl(url);
        return this;
    }

    public DownloadTask backUpUrls(List<String> backUpUrls) {
        downloadInfo.setBackUpUrls(backUpUrls);
        return this;
    }

    public DownloadTask name(String name) {
        downloadInfo.setName(name);
        return this;
    }

    public DownloadTask title(String title) {
        downloadInfo.setTitle(title);
        return this;
    }

    /** Also the folder of the temporary file. */
    public DownloadTask savePath(String savePath) {
        downloadInfo.setSavePath(savePath);
        downloadInfo.setTempPath(savePath);
        return this;
    }

    /** Fetches the file over this many connections at once. */
    public DownloadTask chunkCount(int chunkCount) {
        downloadInfo.setChunkCount(chunkCount);
        return this;
    }

    public DownloadTask onlyWifi(boolean onlyWifi) {
        downloadInfo.setOnlyWifi(onlyWifi);
        return this;
    }

    public DownloadTask extraHeaders(List<NameValuePair> extraHeaders) {
        downloadInfo.setExtraHeaders(extraHeaders);
        return this;
    }

    public DownloadTask retryCount(int retryCount) {
        downloadInfo.setRetryCount(retryCount);
        return this;
    }

    public DownloadTask showNotification(boolean showNotification) {
        downloadInfo.setShowNotification(showNotification);
        return this;
    }

    public DownloadTask mimeType(String mimeType) {
        downloadInfo.setMimeType(mimeType);
        return this;
    }

    public DownloadTask md5(String md5) {
        downloadInfo.setMd5(md5);
        return this;
    }

    public DownloadTask packageName(String packageName) {
        downloadInfo.setPackageName(packageName);
        return this;
    }

    public DownloadTask force(boolean force) {
        downloadInfo.setForce(force);
        return this;
    }

    public DownloadTask enqueueType(EnqueueType enqueueType) {
        downloadInfo.setEnqueueType(enqueueType);
        return this;
    }

    public DownloadTask expectFileLength(long expectFileLength) {
        downloadInfo.setExpectFileLength(expectFileLength);
        return this;
    }

    public DownloadTask depend(DownloadDepend depend) {
        this.depend = depend;
        return this;
    }

    public DownloadTask monitorDepend(MonitorDepend monitorDepend) {
        this.monitorDepend = monitorDepend;
        return this;
    }

    public DownloadTask fileUriProvider(IDownloadFileUriProvider fileUriProvider) {
        this.fileUriProvider = fileUriProvider;
        return this;
    }

    public DownloadTask notificationClickCallback(INotificationClickCallback callback) {
        this.notificationClickCallback = callback;
        return this;
    }

    public DownloadTask notificationEventListener(INotificationEventListener listener) {
        this.notificationEventListener = listener;
        return this;
    }

    public DownloadTask mainThreadListener(IDownloadListener listener) {
        addDownloadListener(0, listener, ListenerType.MAIN, false);
        return this;
    }

    public DownloadTask notificationListener(IDownloadListener listener) {
        addDownloadListener(0, listener, ListenerType.NOTIFICATION, false);
        return this;
    }

    public DownloadTask subThreadListener(IDownloadListener listener) {
        addDownloadListener(0, listener, ListenerType.SUB, false);
        return this;
    }

    public DownloadTask addDownloadCompleteHandler(IDownloadCompleteHandler handler) {
        if (handler != null) {
            downloadCompleteHandlers.add(handler);
        }
        return this;
    }

    public DownloadTask backUpUrlRetryCount(int backUpUrlRetryCount) {
        downloadInfo.setBackUpUrlRetryCount(backUpUrlRetryCount);
        return this;
    }

    public DownloadTask extra(String extra) {
        downloadInfo.setExtra(extra);
        return this;
    }

    public DownloadTask minProgressTimeMsInterval(int minProgressTimeMsInterval) {
        downloadInfo.setMinProgressTimeMsInterval(minProgressTimeMsInterval);
        return this;
    }

    public DownloadTask maxProgressCount(int maxProgressCount) {
        downloadInfo.setMaxProgressCount(maxProgressCount);
        return this;
    }

    public DownloadTask autoResumed(boolean autoResumed) {
        downloadInfo.setAutoResumed(autoResumed);
        return this;
    }

    public DownloadTask needHttpsToHttpRetry(boolean needHttpsToHttpRetry) {
        downloadInfo.setNeedHttpsToHttpRetry(needHttpsToHttpRetry);
        return this;
    }

    public DownloadTask needRetryDelay(boolean needRetryDelay) {
        downloadInfo.setNeedRetryDelay(needRetryDelay);
        return this;
    }

    public DownloadTask retryDelayTimeArray(String retryDelayTimeArray) {
        downloadInfo.setRetryDelayTimeArray(retryDelayTimeArray);
        return this;
    }

    public DownloadTask needDefaultHttpServiceBackUp(boolean needDefaultHttpServiceBackUp) {
        downloadInfo.setNeedDefaultHttpServiceBackUp(needDefaultHttpServiceBackUp);
        return this;
    }

    public DownloadTask needReuseFirstConnection(boolean needReuseFirstConnection) {
        downloadInfo.setNeedReuseFirstConnection(needReuseFirstConnection);
        return this;
    }

    public DownloadTask needIndependentProcess(boolean needIndependentProcess) {
        downloadInfo.setNeedIndependentProcess(needIndependentProcess);
        return this;
    }

    public DownloadTask headConnectionAvailable(boolean headConnectionAvailable) {
        downloadInfo.setHeadConnectionAvailable(headConnectionAvailable);
        return this;
    }

    public DownloadTask iconUrl(String iconUrl) {
        downloadInfo.setIconUrl(iconUrl);
        return this;
    }

    public DownloadTask needSDKMonitor(boolean needSDKMonitor) {
        downloadInfo.setNeedSDKMonitor(needSDKMonitor);
        return this;
    }

    public DownloadTask monitorScene(String monitorScene) {
        downloadInfo.setMonitorScene(monitorScene);
        return this;
    }

    public DownloadTask extraMonitorStatus(int[] extraMonitorStatus) {
        downloadInfo.setExtraMonitorStatus(extraMonitorStatus);
        return this;
    }

    public DownloadTask executorGroup(int executorGroup) {
        downloadInfo.setExecutorGroup(executorGroup);
        return this;
    }

    public DownloadTask throttleNetSpeed(long throttleNetSpeed) {
        downloadInfo.setThrottleNetSpeed(throttleNetSpeed);
        return this;
    }

    public DownloadTask taskKey(String taskKey) {
        downloadInfo.setTaskKey(taskKey);
        return this;
    }

    public DownloadTask needChunkDowngradeRetry(boolean needChunkDowngradeRetry) {
        downloadInfo.setNeedChunkDowngradeRetry(needChunkDowngradeRetry);
        return this;
    }

    public DownloadTask distinctDirectory(boolean distinctDirectory) {
        downloadInfo.setDistinctDirectory(distinctDirectory);
        return this;
    }

    public DownloadTask showNotificationForAutoResumed(boolean showNotificationForAutoResumed) {
        downloadInfo.setShowNotificationForAutoResumed(showNotificationForAutoResumed);
        return this;
    }

    public DownloadTask needReuseChunkRunnable(boolean needReuseChunkRunnable) {
        downloadInfo.setNeedReuseChunkRunnable(needReuseChunkRunnable);
        return this;
    }

    /** The task's own settings, kept with its record as JSON text. */
    public DownloadTask downloadSetting(JSONObject downloadSetting) {
        downloadInfo.setDownloadSettingString(downloadSetting == null ? null : downloadSetting.toString());
        return this;
    }

    public DownloadTask setAutoInstall(boolean autoInstall) {
        downloadInfo.setAutoInstall(autoInstall);
        return this;
    }

    public DownloadTask chunkStategy(MonitorListener chunkStrategy) {
        this.chunkStrategy = chunkStrategy;
        return this;
    }

    public DownloadTask chunkAdjustCalculator(DownloadFileStorage chunkAdjustCalculator) {
        this.chunkAdjustCalculator = chunkAdjustCalculator;
        return this;
    }

    public DownloadTask retryDelayTimeCalculator(TaskStore retryDelayTimeCalculator) {
        this.retryDelayTimeCalculator = retryDelayTimeCalculator;
        return this;
    }

    public InsufficientSpaceHandler getDiskSpaceHandler() {
        return diskSpaceHandler;
    }

    public DownloadTask diskSpaceHandler(InsufficientSpaceHandler diskSpaceHandler) {
        this.diskSpaceHandler = diskSpaceHandler;
        return this;
    }

    /** Gives the task its id from its url (or task key) and folder, and starts it. */
    public int download() {
        downloadInfo.setId(DownloadEnvironment.getDownloadIdByInfo(downloadInfo));
        Downloader.getInstance(DownloadEnvironment.getContext()).tryDownload(this);
        return downloadInfo.getId();
    }
}
