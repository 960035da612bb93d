package com.ss.android.socialbase.downloader.model;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.ByteInvalidRetryStatus;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One download: where it comes from and goes to, how far it got, and the options it runs with.
 * It crosses processes as a Parcelable; the task options come from {@link DownloadTask}.
 */
public class DownloadInfo implements Parcelable {
    private int id;
    private String name;
    private String title;
    private String url;
    private String savePath;
    private String tempPath;
    private String mimeType;
    private String packageName;
    private String md5;
    private String extra;
    private String iconUrl;
    private String eTag;
    private int status;
    private long curBytes;
    private long totalBytes;
    private int chunkCount;
    private int retryCount;
    private int backUpUrlRetryCount;
    private int curBackUpUrlIndex;
    private boolean backUpUrlUsed;
    private int curRetryTime;
    private boolean onlyWifi;
    private boolean showNotification;
    private boolean autoInstall;
    private boolean autoInstallWithoutNotification;
    private boolean force;
    private boolean needIndependentProcess;
    private boolean needRetryDelay;
    private boolean needHttpsToHttpRetry;
    private boolean httpsToHttpRetryUsed;
    private boolean needDefaultHttpServiceBackUp;
    private boolean needReuseFirstConnection;
    private boolean needSDKMonitor;
    private boolean headConnectionAvailable;
    private boolean ignoreDataVerify;
    private boolean addListenerToSameTask;
    private boolean pauseReserveOnWifi;
    private boolean downloadFromReserveWifi;
    private boolean autoResumed;
    private boolean showNotificationForNetworkResumed;
    private boolean savePathRedirected;
    private boolean firstDownload;
    private boolean firstSuccess;
    private boolean successByCache;
    private boolean forceIgnoreRecommendSize;
    private boolean isRwConcurrent;
    private boolean needPostProgress;
    private boolean openLimitSpeed;
    private boolean expiredRedownload;
    private int maxProgressCount;
    private int minProgressTimeMsInterval;
    private int executorGroup;
    private int linkMode;
    private int appVersionCode;
    private int httpStatusCode;
    private int notificationVisibility;
    private int failedResumeCount;
    private int pausedResumeCount;
    private int uninstallResumeCount;
    private int retryScheduleCount;
    private int antiHijackErrorCode;
    private long expectFileLength;
    private long downloadTime;
    private long realDownloadTime;
    private long realStartDownloadTime;
    private long lastDownloadTime;
    private long lastFailedResumeTime;
    private long lastUninstallResumeTime;
    private long lastNotifyProgressTime;
    private long firstSpeedTime;
    private long allConnectTime;
    private long throttleNetSpeed;
    private String taskKey;
    private String taskId;
    private String monitorScene;
    private String networkQuality;
    private String headConnectionException;
    private String errorBytesLog;
    private String retryDelayTimeArray;
    private String downloadSettingString;
    private String filePackageName;
    private List<String> backUpUrls;
    private List<String> forbiddenBackupUrls;
    private List<NameValuePair> extraHeaders;
    private int[] extraMonitorStatus;
    private PackageInfo packageInfo;
    private BaseException failedException;
    private int statusAtDbInit;
    private boolean skipStatusHandler;
    private AsyncHandleStatus asyncHandleStatus = AsyncHandleStatus.NONE;
    private RetryDelayStatus retryDelayStatus = RetryDelayStatus.NONE;
    private int byteInvalidRetryStatus = ByteInvalidRetryStatus.NONE;
    private EnqueueType enqueueType = EnqueueType.ENQUEUE_NONE;
    private final Map<String, Object> tempCacheData = new ConcurrentHashMap<>();
    private final Map<String, Object> dbJsonData = new ConcurrentHashMap<>();

    public DownloadInfo() {
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getChunkCount() {
        return chunkCount;
    }

    public void setChunkCount(int chunkCount) {
        this.chunkCount = chunkCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getBackUpUrlRetryCount() {
        return backUpUrlRetryCount;
    }

    public void setBackUpUrlRetryCount(int backUpUrlRetryCount) {
        this.backUpUrlRetryCount = backUpUrlRetryCount;
    }

    public int getCurBackUpUrlIndex() {
        return curBackUpUrlIndex;
    }

    public void setCurBackUpUrlIndex(int curBackUpUrlIndex) {
        this.curBackUpUrlIndex = curBackUpUrlIndex;
    }

    public boolean isBackUpUrlUsed() {
        return backUpUrlUsed;
    }

    public void setBackUpUrlUsed(boolean backUpUrlUsed) {
        this.backUpUrlUsed = backUpUrlUsed;
    }

    public int getCurRetryTime() {
        return curRetryTime;
    }

    public void setCurRetryTime(int curRetryTime) {
        this.curRetryTime = curRetryTime;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public boolean isAutoInstallWithoutNotification() {
        return autoInstallWithoutNotification;
    }

    public void setAutoInstallWithoutNotification(boolean autoInstallWithoutNotification) {
        this.autoInstallWithoutNotification = autoInstallWithoutNotification;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isNeedIndependentProcess() {
        return needIndependentProcess;
    }

    public void setNeedIndependentProcess(boolean needIndependentProcess) {
        this.needIndependentProcess = needIndependentProcess;
    }

    public boolean isNeedRetryDelay() {
        return needRetryDelay;
    }

    public void setNeedRetryDelay(boolean needRetryDelay) {
        this.needRetryDelay = needRetryDelay;
    }

    public boolean isNeedHttpsToHttpRetry() {
        return needHttpsToHttpRetry;
    }

    public void setNeedHttpsToHttpRetry(boolean needHttpsToHttpRetry) {
        this.needHttpsToHttpRetry = needHttpsToHttpRetry;
    }

    public boolean isHttpsToHttpRetryUsed() {
        return httpsToHttpRetryUsed;
    }

    public void setHttpsToHttpRetryUsed(boolean httpsToHttpRetryUsed) {
        this.httpsToHttpRetryUsed = httpsToHttpRetryUsed;
    }

    public boolean isNeedDefaultHttpServiceBackUp() {
        return needDefaultHttpServiceBackUp;
    }

    public void setNeedDefaultHttpServiceBackUp(boolean needDefaultHttpServiceBackUp) {
        this.needDefaultHttpServiceBackUp = needDefaultHttpServiceBackUp;
    }

    public boolean isNeedReuseFirstConnection() {
        return needReuseFirstConnection;
    }

    public void setNeedReuseFirstConnection(boolean needReuseFirstConnection) {
        this.needReuseFirstConnection = needReuseFirstConnection;
    }

    public boolean isNeedSDKMonitor() {
        return needSDKMonitor;
    }

    public void setNeedSDKMonitor(boolean needSDKMonitor) {
        this.needSDKMonitor = needSDKMonitor;
    }

    public boolean isHeadConnectionAvailable() {
        return headConnectionAvailable;
    }

    public void setHeadConnectionAvailable(boolean headConnectionAvailable) {
        this.headConnectionAvailable = headConnectionAvailable;
    }

    public boolean isIgnoreDataVerify() {
        return ignoreDataVerify;
    }

    public void setIgnoreDataVerify(boolean ignoreDataVerify) {
        this.ignoreDataVerify = ignoreDataVerify;
    }

    public boolean isAddListenerToSameTask() {
        return addListenerToSameTask;
    }

    public void setAddListenerToSameTask(boolean addListenerToSameTask) {
        this.addListenerToSameTask = addListenerToSameTask;
    }

    public boolean isPauseReserveOnWifi() {
        return pauseReserveOnWifi;
    }

    public void setPauseReserveOnWifi(boolean pauseReserveOnWifi) {
        this.pauseReserveOnWifi = pauseReserveOnWifi;
    }

    public boolean isDownloadFromReserveWifi() {
        return downloadFromReserveWifi;
    }

    public void setDownloadFromReserveWifi(boolean downloadFromReserveWifi) {
        this.downloadFromReserveWifi = downloadFromReserveWifi;
    }

    public boolean isAutoResumed() {
        return autoResumed;
    }

    public void setAutoResumed(boolean autoResumed) {
        this.autoResumed = autoResumed;
    }

    public boolean isShowNotificationForNetworkResumed() {
        return showNotificationForNetworkResumed;
    }

    public void setShowNotificationForNetworkResumed(boolean showNotificationForNetworkResumed) {
        this.showNotificationForNetworkResumed = showNotificationForNetworkResumed;
    }

    public boolean isSavePathRedirected() {
        return savePathRedirected;
    }

    public void setSavePathRedirected(boolean savePathRedirected) {
        this.savePathRedirected = savePathRedirected;
    }

    public boolean isFirstDownload() {
        return firstDownload;
    }

    public void setFirstDownload(boolean firstDownload) {
        this.firstDownload = firstDownload;
    }

    public boolean isFirstSuccess() {
        return firstSuccess;
    }

    public void setFirstSuccess(boolean firstSuccess) {
        this.firstSuccess = firstSuccess;
    }

    public boolean isSuccessByCache() {
        return successByCache;
    }

    public void setSuccessByCache(boolean successByCache) {
        this.successByCache = successByCache;
    }

    public boolean isForceIgnoreRecommendSize() {
        return forceIgnoreRecommendSize;
    }

    public void setForceIgnoreRecommendSize(boolean forceIgnoreRecommendSize) {
        this.forceIgnoreRecommendSize = forceIgnoreRecommendSize;
    }

    public boolean isRwConcurrent() {
        return isRwConcurrent;
    }

    public void setIsRwConcurrent(boolean isRwConcurrent) {
        this.isRwConcurrent = isRwConcurrent;
    }

    public boolean isNeedPostProgress() {
        return needPostProgress;
    }

    public void setNeedPostProgress(boolean needPostProgress) {
        this.needPostProgress = needPostProgress;
    }

    public boolean getOpenLimitSpeed() {
        return openLimitSpeed;
    }

    public void setOpenLimitSpeed(boolean openLimitSpeed) {
        this.openLimitSpeed = openLimitSpeed;
    }

    public boolean isExpiredRedownload() {
        return expiredRedownload;
    }

    public void setExpiredRedownload(boolean expiredRedownload) {
        this.expiredRedownload = expiredRedownload;
    }

    public int getMaxProgressCount() {
        return maxProgressCount;
    }

    public void setMaxProgressCount(int maxProgressCount) {
        this.maxProgressCount = maxProgressCount;
    }

    public int getMinProgressTimeMsInterval() {
        return minProgressTimeMsInterval;
    }

    public void setMinProgressTimeMsInterval(int minProgressTimeMsInterval) {
        this.minProgressTimeMsInterval = minProgressTimeMsInterval;
    }

    public int getExecutorGroup() {
        return executorGroup;
    }

    public void setExecutorGroup(int executorGroup) {
        this.executorGroup = executorGroup;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public int getNotificationVisibility() {
        return notificationVisibility;
    }

    public void setNotificationVisibility(int notificationVisibility) {
        this.notificationVisibility = notificationVisibility;
    }

    public int getFailedResumeCount() {
        return failedResumeCount;
    }

    public void setFailedResumeCount(int failedResumeCount) {
        this.failedResumeCount = failedResumeCount;
    }

    public int getPausedResumeCount() {
        return pausedResumeCount;
    }

    public void setPausedResumeCount(int pausedResumeCount) {
        this.pausedResumeCount = pausedResumeCount;
    }

    public int getUninstallResumeCount() {
        return uninstallResumeCount;
    }

    public void setUninstallResumeCount(int uninstallResumeCount) {
        this.uninstallResumeCount = uninstallResumeCount;
    }

    public int getRetryScheduleCount() {
        return retryScheduleCount;
    }

    public void setRetryScheduleCount(int retryScheduleCount) {
        this.retryScheduleCount = retryScheduleCount;
    }

    public int getAntiHijackErrorCode() {
        return antiHijackErrorCode;
    }

    public void setAntiHijackErrorCode(int antiHijackErrorCode) {
        this.antiHijackErrorCode = antiHijackErrorCode;
    }

    public long getExpectFileLength() {
        return expectFileLength;
    }

    public void setExpectFileLength(long expectFileLength) {
        this.expectFileLength = expectFileLength;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public long getRealDownloadTime() {
        return realDownloadTime;
    }

    public void setRealDownloadTime(long realDownloadTime) {
        this.realDownloadTime = realDownloadTime;
    }

    public long getRealStartDownloadTime() {
        return realStartDownloadTime;
    }

    public void setRealStartDownloadTime(long realStartDownloadTime) {
        this.realStartDownloadTime = realStartDownloadTime;
    }

    public long getLastDownloadTime() {
        return lastDownloadTime;
    }

    public void setLastDownloadTime(long lastDownloadTime) {
        this.lastDownloadTime = lastDownloadTime;
    }

    public long getLastFailedResumeTime() {
        return lastFailedResumeTime;
    }

    public void setLastFailedResumeTime(long lastFailedResumeTime) {
        this.lastFailedResumeTime = lastFailedResumeTime;
    }

    public long getLastUninstallResumeTime() {
        return lastUninstallResumeTime;
    }

    public void setLastUninstallResumeTime(long lastUninstallResumeTime) {
        this.lastUninstallResumeTime = lastUninstallResumeTime;
    }

    public long getLastNotifyProgressTime() {
        return lastNotifyProgressTime;
    }

    public void setLastNotifyProgressTime(long lastNotifyProgressTime) {
        this.lastNotifyProgressTime = lastNotifyProgressTime;
    }

    public long getFirstSpeedTime() {
        return firstSpeedTime;
    }

    public void setFirstSpeedTime(long firstSpeedTime) {
        this.firstSpeedTime = firstSpeedTime;
    }

    public long getAllConnectTime() {
        return allConnectTime;
    }

    public void setAllConnectTime(long allConnectTime) {
        this.allConnectTime = allConnectTime;
    }

    public long getThrottleNetSpeed() {
        return throttleNetSpeed;
    }

    public void setThrottleNetSpeed(long throttleNetSpeed) {
        this.throttleNetSpeed = throttleNetSpeed;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getMonitorScene() {
        return monitorScene;
    }

    public void setMonitorScene(String monitorScene) {
        this.monitorScene = monitorScene;
    }

    public String getNetworkQuality() {
        return networkQuality;
    }

    public void setNetworkQuality(String networkQuality) {
        this.networkQuality = networkQuality;
    }

    public String getHeadConnectionException() {
        return headConnectionException;
    }

    public void setHeadConnectionException(String headConnectionException) {
        this.headConnectionException = headConnectionException;
    }

    public String getErrorBytesLog() {
        return errorBytesLog;
    }

    public void setErrorBytesLog(String errorBytesLog) {
        this.errorBytesLog = errorBytesLog;
    }

    public String getRetryDelayTimeArray() {
        return retryDelayTimeArray;
    }

    public void setRetryDelayTimeArray(String retryDelayTimeArray) {
        this.retryDelayTimeArray = retryDelayTimeArray;
    }

    public String getDownloadSettingString() {
        return downloadSettingString;
    }

    public void setDownloadSettingString(String downloadSettingString) {
        this.downloadSettingString = downloadSettingString;
    }

    public String getFilePackageName() {
        return filePackageName;
    }

    public void setFilePackageName(String filePackageName) {
        this.filePackageName = filePackageName;
    }

    public List<String> getBackUpUrls() {
        return backUpUrls;
    }

    public void setBackUpUrls(List<String> backUpUrls) {
        this.backUpUrls = backUpUrls;
    }

    public List<String> getForbiddenBackupUrls() {
        return forbiddenBackupUrls;
    }

    public void setForbiddenBackupUrls(List<String> forbiddenBackupUrls) {
        this.forbiddenBackupUrls = forbiddenBackupUrls;
    }

    public List<NameValuePair> getExtraHeaders() {
        return extraHeaders;
    }

    public void setExtraHeaders(List<NameValuePair> extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    public int[] getExtraMonitorStatus() {
        return extraMonitorStatus;
    }

    public void setExtraMonitorStatus(int[] extraMonitorStatus) {
        this.extraMonitorStatus = extraMonitorStatus;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public BaseException getFailedException() {
        return failedException;
    }

    public void setFailedException(BaseException failedException) {
        this.failedException = failedException;
    }

    public AsyncHandleStatus getAsyncHandleStatus() {
        return asyncHandleStatus;
    }

    public void setAsyncHandleStatus(AsyncHandleStatus asyncHandleStatus) {
        this.asyncHandleStatus = asyncHandleStatus;
    }

    public RetryDelayStatus getRetryDelayStatus() {
        return retryDelayStatus;
    }

    public void setRetryDelayStatus(RetryDelayStatus retryDelayStatus) {
        this.retryDelayStatus = retryDelayStatus;
    }

    public int getByteInvalidRetryStatus() {
        return byteInvalidRetryStatus;
    }

    public void setByteInvalidRetryStatus(int byteInvalidRetryStatus) {
        this.byteInvalidRetryStatus = byteInvalidRetryStatus;
    }

    public EnqueueType getEnqueueType() {
        return enqueueType;
    }

    public void setEnqueueType(EnqueueType enqueueType) {
        this.enqueueType = enqueueType;
    }

    public Map<String, Object> getTempCacheData() {
        return tempCacheData;
    }

    /** Puts a value into the extra data kept with the record. */
    public void safePutToDBJsonData(String key, Object value) {
        if (key != null && value != null) {
            dbJsonData.put(key, value);
        }
    }

    public Object getDBJsonData(String key) {
        return key == null ? null : dbJsonData.get(key);
    }

    /** The status as loaded from storage, before this process changed it. */
    public int getStatusAtDbInit() {
        return statusAtDbInit;
    }

    public void setStatusAtDbInit(int statusAtDbInit) {
        this.statusAtDbInit = statusAtDbInit;
    }

    /** The stored status, where the public one turns a pending delayed retry into a failure. */
    public int getRealStatus() {
        return status;
    }

    public String getTempName() {
        return name == null ? null : name + ".tp";
    }

    public String getTargetFilePath() {
        return savePath == null || name == null ? null : new File(savePath, name).getAbsolutePath();
    }

    public void increaseCurBytes(long delta) {
        curBytes += delta;
    }

    public void increaseAllConnectTime(long cost) {
        allConnectTime += cost;
    }

    public double getDownloadSpeed() {
        return realDownloadTime <= 0 ? 0 : (double) curBytes / realDownloadTime;
    }

    public void updateRealStartDownloadTime() {
        realStartDownloadTime = System.currentTimeMillis();
    }

    /** Adds the time since the last start to the real download time; a restart begins a new stretch. */
    public void updateRealDownloadTime(boolean restart) {
        long now = System.currentTimeMillis();
        if (realStartDownloadTime > 0) {
            realDownloadTime += now - realStartDownloadTime;
        }
        realStartDownloadTime = restart ? now : 0;
    }

    public void updateDownloadTime() {
        downloadTime = realDownloadTime;
        lastDownloadTime = System.currentTimeMillis();
    }

    public void setLastNotifyProgressTime() {
        lastNotifyProgressTime = System.currentTimeMillis();
    }

    /** Progress is shown at most every 500 ms. */
    public boolean canNotifyProgress() {
        return System.currentTimeMillis() - lastNotifyProgressTime >= 500;
    }

    /** The byte step between progress posts: a hundredth of the file, at least one byte. */
    public long getMinByteIntervalForPostToMainThread(long totalBytes) {
        int count = maxProgressCount > 0 ? maxProgressCount : 100;
        return Math.max(1, totalBytes / count);
    }

    public boolean canShowNotification() {
        return showNotification;
    }

    public boolean isDownloadOverStatus() {
        return DownloadStatus.isDownloadOver(status);
    }

    public boolean statusInPause() {
        return status == -2;
    }

    public boolean isDownloaded() {
        return status == -3 && totalBytes > 0 && curBytes == totalBytes;
    }

    public boolean isEntityInvalid() {
        return id == 0 || url == null || url.isEmpty() || savePath == null || name == null;
    }

    public boolean isDownloadWithWifiValid() {
        return !onlyWifi;
    }

    public boolean isPauseReserveWithWifiValid() {
        return !pauseReserveOnWifi;
    }

    public void stopPauseReserveOnWifi() {
        pauseReserveOnWifi = false;
    }

    public boolean canSkipStatusHandler() {
        return skipStatusHandler;
    }

    public void changeSkipStatus() {
        skipStatusHandler = !skipStatusHandler;
    }

    public boolean canReStartAsyncTask() {
        return asyncHandleStatus == AsyncHandleStatus.RESTART;
    }

    public boolean canStartRetryDelayTask() {
        return needRetryDelay && retryDelayStatus == RetryDelayStatus.WAITING;
    }

    /** Drops what a run has downloaded so the next run starts from zero. */
    public void erase() {
        curBytes = 0;
        totalBytes = 0;
        chunkCount = 0;
        eTag = null;
        status = 0;
        failedException = null;
    }

    /** Takes the progress and state of another copy of the same download. */
    public void copyFromCacheData(DownloadInfo other) {
        if (other == null) {
            return;
        }
        curBytes = other.curBytes;
        totalBytes = other.totalBytes;
        chunkCount = other.chunkCount;
        eTag = other.eTag;
        status = other.status;
        statusAtDbInit = other.statusAtDbInit;
        failedException = other.failedException;
    }

    /** Nothing of this info is kept in shared preferences; the storage keeps it. */
    public void updateSpData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(savePath);
        dest.writeString(tempPath);
        dest.writeString(mimeType);
        dest.writeString(packageName);
        dest.writeString(md5);
        dest.writeString(extra);
        dest.writeString(iconUrl);
        dest.writeString(eTag);
        dest.writeInt(status);
        dest.writeLong(curBytes);
        dest.writeLong(totalBytes);
        dest.writeInt(chunkCount);
        dest.writeInt(retryCount);
        dest.writeInt(backUpUrlRetryCount);
        dest.writeInt(curBackUpUrlIndex);
        dest.writeByte(backUpUrlUsed ? (byte) 1 : (byte) 0);
        dest.writeInt(curRetryTime);
        dest.writeByte(onlyWifi ? (byte) 1 : (byte) 0);
        dest.writeByte(showNotification ? (byte) 1 : (byte) 0);
        dest.writeByte(autoInstall ? (byte) 1 : (byte) 0);
        dest.writeByte(autoInstallWithoutNotification ? (byte) 1 : (byte) 0);
        dest.writeByte(force ? (byte) 1 : (byte) 0);
        dest.writeByte(needIndependentProcess ? (byte) 1 : (byte) 0);
        dest.writeByte(needRetryDelay ? (byte) 1 : (byte) 0);
        dest.writeByte(needHttpsToHttpRetry ? (byte) 1 : (byte) 0);
        dest.writeByte(httpsToHttpRetryUsed ? (byte) 1 : (byte) 0);
        dest.writeByte(needDefaultHttpServiceBackUp ? (byte) 1 : (byte) 0);
        dest.writeByte(needReuseFirstConnection ? (byte) 1 : (byte) 0);
        dest.writeByte(needSDKMonitor ? (byte) 1 : (byte) 0);
        dest.writeByte(headConnectionAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(ignoreDataVerify ? (byte) 1 : (byte) 0);
        dest.writeByte(addListenerToSameTask ? (byte) 1 : (byte) 0);
        dest.writeByte(pauseReserveOnWifi ? (byte) 1 : (byte) 0);
        dest.writeByte(downloadFromReserveWifi ? (byte) 1 : (byte) 0);
        dest.writeByte(autoResumed ? (byte) 1 : (byte) 0);
        dest.writeByte(showNotificationForNetworkResumed ? (byte) 1 : (byte) 0);
        dest.writeByte(savePathRedirected ? (byte) 1 : (byte) 0);
        dest.writeByte(firstDownload ? (byte) 1 : (byte) 0);
        dest.writeByte(firstSuccess ? (byte) 1 : (byte) 0);
        dest.writeByte(successByCache ? (byte) 1 : (byte) 0);
        dest.writeByte(forceIgnoreRecommendSize ? (byte) 1 : (byte) 0);
        dest.writeByte(isRwConcurrent ? (byte) 1 : (byte) 0);
        dest.writeByte(needPostProgress ? (byte) 1 : (byte) 0);
        dest.writeByte(openLimitSpeed ? (byte) 1 : (byte) 0);
        dest.writeByte(expiredRedownload ? (byte) 1 : (byte) 0);
        dest.writeInt(maxProgressCount);
        dest.writeInt(minProgressTimeMsInterval);
        dest.writeInt(executorGroup);
        dest.writeInt(linkMode);
        dest.writeInt(appVersionCode);
        dest.writeInt(httpStatusCode);
        dest.writeInt(notificationVisibility);
        dest.writeInt(failedResumeCount);
        dest.writeInt(pausedResumeCount);
        dest.writeInt(uninstallResumeCount);
        dest.writeInt(retryScheduleCount);
        dest.writeInt(antiHijackErrorCode);
        dest.writeLong(expectFileLength);
        dest.writeLong(downloadTime);
        dest.writeLong(realDownloadTime);
        dest.writeLong(realStartDownloadTime);
        dest.writeLong(lastDownloadTime);
        dest.writeLong(lastFailedResumeTime);
        dest.writeLong(lastUninstallResumeTime);
        dest.writeLong(lastNotifyProgressTime);
        dest.writeLong(firstSpeedTime);
        dest.writeLong(allConnectTime);
        dest.writeLong(throttleNetSpeed);
        dest.writeString(taskKey);
        dest.writeString(taskId);
        dest.writeString(monitorScene);
        dest.writeString(networkQuality);
        dest.writeString(headConnectionException);
        dest.writeString(errorBytesLog);
        dest.writeString(retryDelayTimeArray);
        dest.writeString(downloadSettingString);
        dest.writeString(filePackageName);
        dest.writeStringList(backUpUrls);
        dest.writeStringList(forbiddenBackupUrls);
        dest.writeTypedList(extraHeaders);
        dest.writeIntArray(extraMonitorStatus);
        dest.writeParcelable(failedException, flags);
        dest.writeInt(statusAtDbInit);
        dest.writeInt(asyncHandleStatus.ordinal());
        dest.writeInt(retryDelayStatus.ordinal());
        dest.writeInt(byteInvalidRetryStatus);
        dest.writeInt(enqueueType.ordinal());
    }

    protected DownloadInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        title = in.readString();
        url = in.readString();
        savePath = in.readString();
        tempPath = in.readString();
        mimeType = in.readString();
        packageName = in.readString();
        md5 = in.readString();
        extra = in.readString();
        iconUrl = in.readString();
        eTag = in.readString();
        status = in.readInt();
        curBytes = in.readLong();
        totalBytes = in.readLong();
        chunkCount = in.readInt();
        retryCount = in.readInt();
        backUpUrlRetryCount = in.readInt();
        curBackUpUrlIndex = in.readInt();
        backUpUrlUsed = in.readByte() != 0;
        curRetryTime = in.readInt();
        onlyWifi = in.readByte() != 0;
        showNotification = in.readByte() != 0;
        autoInstall = in.readByte() != 0;
        autoInstallWithoutNotification = in.readByte() != 0;
        force = in.readByte() != 0;
        needIndependentProcess = in.readByte() != 0;
        needRetryDelay = in.readByte() != 0;
        needHttpsToHttpRetry = in.readByte() != 0;
        httpsToHttpRetryUsed = in.readByte() != 0;
        needDefaultHttpServiceBackUp = in.readByte() != 0;
        needReuseFirstConnection = in.readByte() != 0;
        needSDKMonitor = in.readByte() != 0;
        headConnectionAvailable = in.readByte() != 0;
        ignoreDataVerify = in.readByte() != 0;
        addListenerToSameTask = in.readByte() != 0;
        pauseReserveOnWifi = in.readByte() != 0;
        downloadFromReserveWifi = in.readByte() != 0;
        autoResumed = in.readByte() != 0;
        showNotificationForNetworkResumed = in.readByte() != 0;
        savePathRedirected = in.readByte() != 0;
        firstDownload = in.readByte() != 0;
        firstSuccess = in.readByte() != 0;
        successByCache = in.readByte() != 0;
        forceIgnoreRecommendSize = in.readByte() != 0;
        isRwConcurrent = in.readByte() != 0;
        needPostProgress = in.readByte() != 0;
        openLimitSpeed = in.readByte() != 0;
        expiredRedownload = in.readByte() != 0;
        maxProgressCount = in.readInt();
        minProgressTimeMsInterval = in.readInt();
        executorGroup = in.readInt();
        linkMode = in.readInt();
        appVersionCode = in.readInt();
        httpStatusCode = in.readInt();
        notificationVisibility = in.readInt();
        failedResumeCount = in.readInt();
        pausedResumeCount = in.readInt();
        uninstallResumeCount = in.readInt();
        retryScheduleCount = in.readInt();
        antiHijackErrorCode = in.readInt();
        expectFileLength = in.readLong();
        downloadTime = in.readLong();
        realDownloadTime = in.readLong();
        realStartDownloadTime = in.readLong();
        lastDownloadTime = in.readLong();
        lastFailedResumeTime = in.readLong();
        lastUninstallResumeTime = in.readLong();
        lastNotifyProgressTime = in.readLong();
        firstSpeedTime = in.readLong();
        allConnectTime = in.readLong();
        throttleNetSpeed = in.readLong();
        taskKey = in.readString();
        taskId = in.readString();
        monitorScene = in.readString();
        networkQuality = in.readString();
        headConnectionException = in.readString();
        errorBytesLog = in.readString();
        retryDelayTimeArray = in.readString();
        downloadSettingString = in.readString();
        filePackageName = in.readString();
        backUpUrls = in.createStringArrayList();
        forbiddenBackupUrls = in.createStringArrayList();
        extraHeaders = in.createTypedArrayList(NameValuePair.CREATOR);
        extraMonitorStatus = in.createIntArray();
        failedException = in.readParcelable(BaseException.class.getClassLoader());
        statusAtDbInit = in.readInt();
        asyncHandleStatus = AsyncHandleStatus.values()[in.readInt()];
        retryDelayStatus = RetryDelayStatus.values()[in.readInt()];
        byteInvalidRetryStatus = in.readInt();
        enqueueType = EnqueueType.values()[in.readInt()];
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    /** Task options only this process keeps; they are not stored with the record. */
    private transient boolean needChunkDowngradeRetry;
    private transient boolean distinctDirectory;
    private transient boolean showNotificationForAutoResumed;
    private transient boolean needReuseChunkRunnable;

    public boolean isNeedChunkDowngradeRetry() {
        return needChunkDowngradeRetry;
    }

    public void setNeedChunkDowngradeRetry(boolean needChunkDowngradeRetry) {
        this.needChunkDowngradeRetry = needChunkDowngradeRetry;
    }

    public void setDistinctDirectory(boolean distinctDirectory) {
        this.distinctDirectory = distinctDirectory;
    }

    public void setShowNotificationForAutoResumed(boolean showNotificationForAutoResumed) {
        this.showNotificationForAutoResumed = showNotificationForAutoResumed;
    }

    public void setNeedReuseChunkRunnable(boolean needReuseChunkRunnable) {
        this.needReuseChunkRunnable = needReuseChunkRunnable;
    }

    /** A counter kept in the record's extra data under the key; 0 when none was kept. */
    public int getSpIntVal(String key) {
        return com.ss.android.socialbase.downloader.utils.IoUtils.optInt(key == null ? null : dbJsonData.get(key), 0);
    }

    public void setSpValue(String key, String value) {
        safePutToDBJsonData(key, value);
    }

    /** Builds an info that holds only the download URL, as a placeholder until the real one loads. */
    public static class Builder {
        private final String url;

        public Builder(String url) {
            this.url = url;
        }

        public DownloadInfo build() {
            DownloadInfo info = new DownloadInfo();
            info.setUrl(url);
            return info;
        }
    }
}
