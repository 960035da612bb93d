/*
 * Collects the settings of one download in mutable fields behind chained setters that return this,
 * then copies them into a DownloadTaskConfig in toTaskConfig. Setters only store values and
 * nothing is checked until toTaskConfig runs, so calls may come in any order and a later call
 * overwrites an earlier one. Several fields reach the task config under option names that differ
 * from their own. The interceptor list is the only state guarded by a lock. The constructor keeps
 * the application context of the Context it is given, not the Context itself.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.install.InstallHandler;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.depend.CallbackHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.DownloadFilter;
import com.ss.android.socialbase.downloader.depend.DownloadInterceptor;
import com.ss.android.socialbase.downloader.depend.InsufficientSpaceHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.downloader.DownloadHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadInfoProvider;
import com.ss.android.socialbase.downloader.downloader.DownloadQueue;
import com.ss.android.socialbase.downloader.model.NameValuePair;
import com.ss.android.socialbase.downloader.notification.NotificationEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DownloadTaskConfigBuilder {
    private String folderPath;
    private DownloadInfoProvider downloadInfo;
    private boolean resumeEnabled;
    /**
     * Passed to DownloadTaskConfig.name by toTaskConfig.
     */
    private String fileName;
    private int retryCount;
    private boolean supportsResume;
    private String outputName;
    private DownloadDepend networkChecker;
    private boolean allowBackground;
    private int[] segmentOffsets;
    private boolean showInForeground;
    private boolean ignoreSsl;
    private String tag;
    /**
     * Becomes minProgressTimeMsInterval in toTaskConfig. It is 0 until setProgressInterval is
     * called.
     */
    private int progressInterval;
    /**
     * Kept as a live object. toTaskConfig sends its toString() text, or null when unset, so
     * changes made to it after that call do not reach the config.
     */
    private JSONObject extraJson;
    /**
     * Becomes the config's title. It stays null unless setNotifyTitle is called.
     */
    private String notifyTitle;
    private List<String> allowedTypes;
    private boolean replaceExisting;
    private boolean forceNewTask;
    private boolean verifyMd5;
    private MonitorDepend headerProvider;
    /**
     * Sent as extraHeaders. setFileList stores the caller's list reference directly, so later
     * changes to that list are visible here.
     */
    private List<NameValuePair> fileList;
    private String savePath;
    private String proxyUrl;
    /**
     * Becomes expectFileLength in toTaskConfig. It is 0 until setTotalBytes is called.
     */
    private long totalBytes;
    private long delayMillis;
    private String appName;
    private boolean wifiOnly;
    /**
     * Registered on the config as its main-thread listener.
     */
    private IDownloadListener downloadListener;
    private InstallHandler installHandler;
    private DownloadHandler downloadHandler;
    private IDownloadListener eventListener;
    private int taskType;
    private CallbackHandler callbackHandler;
    private String referer;
    private DownloadFilter filter;
    private boolean autoInstall;
    private DownloadQueue downloadQueue;
    private Activity activity;
    private int priority;
    private NotificationEntry notifier;
    private boolean forceRedownload;
    private String mimeType;
    private IDownloadFileUriProvider fileUriProvider;
    /**
     * Defaults to true, so the config is told to show a notification unless setEnableNotify(false)
     * is called.
     */
    private boolean enableNotify = true;
    /**
     * Defaults to false and is sent as autoInstallWithoutNotification.
     */
    private boolean silentMode = false;
    private boolean enableCheck = true;
    /**
     * Defaults to false, so the config's Wi-Fi-only option stays off until setAllowRetry(true) is
     * called.
     */
    private boolean allowRetry = false;
    /**
     * The default is produced by decrypt_string.decrypt when the builder is created. toTaskConfig
     * passes it on unchanged unless setDescription replaces it.
     */
    private String description = decrypt_string.decrypt(new int[]{2291, 146, 131, 131, 159, 154, 144, 146, 135, 154, 156, 157, 220, 133, 157, 151, 221, 146, 157, 151, 129, 156, 154, 151, 221, 131, 146, 144, 152, 146, 148, 150, 222, 146, 129, 144, 155, 154, 133, 150});
    /**
     * Defaults to 5 until setThreadCount changes it.
     */
    private int threadCount = 5;
    private boolean allowCellular = true;
    /**
     * Assigned ENQUEUE_NONE in the constructor, and passed unchanged to the config's enqueueType.
     */
    private EnqueueType enqueueType;
    /**
     * Defaults to 150 until setMaxConnections changes it.
     */
    private int maxConnections = 150;
    /**
     * Defaults to true and becomes needRetryDelay in toTaskConfig.
     */
    private boolean autoRetry = true;
    /**
     * Created once and never reassigned. addInterceptor and toTaskConfig both synchronize on this
     * instance, and getInterceptors returns this same list object.
     */
    private List<DownloadInterceptor> interceptors = new ArrayList<>();
    /**
     * Defaults to true, so toTaskConfig turns auto install on unless setUseCache(false) is called.
     */
    private boolean useCache = true;
    /**
     * Defaults to true and is sent to the config as showDialog.
     */
    private boolean showProgress = true;
    private Context context;
    private String url;

    /**
     * Calling getApplicationContext means a null context throws NullPointerException here. Keeping
     * the application context avoids holding on to an Activity's context. The url is stored as
     * given.
     */
    public DownloadTaskConfigBuilder(Context context, String url) {
        this.enqueueType = EnqueueType.ENQUEUE_NONE;
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public Context getContext() {
        return this.context;
    }

    public String getUrl() {
        return this.url;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public List<NameValuePair> getFileList() {
        return this.fileList;
    }

    public boolean getEnableNotify() {
        return this.enableNotify;
    }

    public boolean getSilentMode() {
        return this.silentMode;
    }

    public boolean getEnableCheck() {
        return this.enableCheck;
    }

    public boolean getAllowRetry() {
        return this.allowRetry;
    }

    public IDownloadListener getDownloadListener() {
        return this.downloadListener;
    }

    public IDownloadListener getEventListener() {
        return this.eventListener;
    }

    public String getNotifyTitle() {
        return this.notifyTitle;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean getResumeEnabled() {
        return this.resumeEnabled;
    }

    public NotificationEntry getNotifier() {
        return this.notifier;
    }

    public DownloadQueue getDownloadQueue() {
        return this.downloadQueue;
    }

    public DownloadInfoProvider getDownloadInfo() {
        return this.downloadInfo;
    }

    public boolean getForceRedownload() {
        return this.forceRedownload;
    }

    public boolean getAutoInstall() {
        return this.autoInstall;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a chained call.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getFolderPath() {
        return this.folderPath;
    }

    public String getAppName() {
        return this.appName;
    }

    public long getTotalBytes() {
        return this.totalBytes;
    }

    public int getThreadCount() {
        return this.threadCount;
    }

    public int getPriority() {
        return this.priority;
    }

    public boolean getVerifyMd5() {
        return this.verifyMd5;
    }

    public String getReferer() {
        return this.referer;
    }

    public boolean getAllowCellular() {
        return this.allowCellular;
    }

    public boolean getShowInForeground() {
        return this.showInForeground;
    }

    public DownloadHandler getDownloadHandler() {
        return this.downloadHandler;
    }

    public int getMaxConnections() {
        return this.maxConnections;
    }

    public int getTaskType() {
        return this.taskType;
    }

    public boolean getForceNewTask() {
        return this.forceNewTask;
    }

    public boolean getReplaceExisting() {
        return this.replaceExisting;
    }

    public boolean getAutoRetry() {
        return this.autoRetry;
    }

    public boolean getWifiOnly() {
        return this.wifiOnly;
    }

    public EnqueueType getEnqueueType() {
        return this.enqueueType;
    }

    public boolean getAllowBackground() {
        return this.allowBackground;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public MonitorDepend getHeaderProvider() {
        return this.headerProvider;
    }

    public DownloadDepend getNetworkChecker() {
        return this.networkChecker;
    }

    public InstallHandler getInstallHandler() {
        return this.installHandler;
    }

    public IDownloadFileUriProvider getFileUriProvider() {
        return this.fileUriProvider;
    }

    public CallbackHandler getCallbackHandler() {
        return this.callbackHandler;
    }

    public List<DownloadInterceptor> getInterceptors() {
        return this.interceptors;
    }

    public String getProxyUrl() {
        return this.proxyUrl;
    }

    public boolean getSupportsResume() {
        return this.supportsResume;
    }

    public int getProgressInterval() {
        return this.progressInterval;
    }

    public long getDelayMillis() {
        return this.delayMillis;
    }

    public boolean getShowProgress() {
        return this.showProgress;
    }

    public String getTag() {
        return this.tag;
    }

    public int[] getSegmentOffsets() {
        return this.segmentOffsets;
    }

    public boolean getIgnoreSsl() {
        return this.ignoreSsl;
    }

    public boolean getUseCache() {
        return this.useCache;
    }

    /**
     * Stored and later passed to the config's name option.
     */
    public DownloadTaskConfigBuilder setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadTaskConfigBuilder setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadTaskConfigBuilder setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public DownloadTaskConfigBuilder setFileList(List<NameValuePair> fileList) {
        this.fileList = fileList;
        return this;
    }

    public DownloadTaskConfigBuilder setEnableNotify(boolean enableNotify) {
        this.enableNotify = enableNotify;
        return this;
    }

    public DownloadTaskConfigBuilder setProxyUrl(String proxyUrl) {
        this.proxyUrl = proxyUrl;
        return this;
    }

    public DownloadTaskConfigBuilder setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
        return this;
    }

    public DownloadTaskConfigBuilder setAllowRetry(boolean allowRetry) {
        this.allowRetry = allowRetry;
        return this;
    }

    public DownloadTaskConfigBuilder setDownloadListener(IDownloadListener iDownloadListener) {
        this.downloadListener = iDownloadListener;
        return this;
    }

    /**
     * Stored and later sent as the config's title.
     */
    public DownloadTaskConfigBuilder setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
        return this;
    }

    public DownloadTaskConfigBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * In toTaskConfig this value becomes needHttpsToHttpRetry.
     */
    public DownloadTaskConfigBuilder setResumeEnabled(boolean resumeEnabled) {
        this.resumeEnabled = resumeEnabled;
        return this;
    }

    public DownloadTaskConfigBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadTaskConfigBuilder setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    public DownloadTaskConfigBuilder setFolderPath(String folderPath) {
        this.folderPath = folderPath;
        return this;
    }

    public DownloadTaskConfigBuilder setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    /**
     * Only recorded here; toTaskConfig forwards it as the expected file length.
     */
    public DownloadTaskConfigBuilder setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        return this;
    }

    public DownloadTaskConfigBuilder setThreadCount(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    public DownloadTaskConfigBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public DownloadTaskConfigBuilder setVerifyMd5(boolean verifyMd5) {
        this.verifyMd5 = verifyMd5;
        return this;
    }

    public DownloadTaskConfigBuilder setReferer(String referer) {
        this.referer = referer;
        return this;
    }

    public DownloadTaskConfigBuilder setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public DownloadTaskConfigBuilder setAllowCellular(boolean allowCellular) {
        this.allowCellular = allowCellular;
        return this;
    }

    public DownloadTaskConfigBuilder setShowInForeground(boolean showInForeground) {
        this.showInForeground = showInForeground;
        return this;
    }

    public DownloadTaskConfigBuilder setForceNewTask(boolean forceNewTask) {
        this.forceNewTask = forceNewTask;
        return this;
    }

    public DownloadTaskConfigBuilder setReplaceExisting(boolean replaceExisting) {
        this.replaceExisting = replaceExisting;
        return this;
    }

    public DownloadTaskConfigBuilder setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
        return this;
    }

    public DownloadTaskConfigBuilder setTaskType(int taskType) {
        this.taskType = taskType;
        return this;
    }

    /**
     * Sent as needRetryDelay. Passing false turns off the default of true.
     */
    public DownloadTaskConfigBuilder setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
        return this;
    }

    /**
     * Replaces the ENQUEUE_NONE set by the constructor.
     */
    public DownloadTaskConfigBuilder setEnqueueType(EnqueueType enqueueType) {
        this.enqueueType = enqueueType;
        return this;
    }

    public DownloadTaskConfigBuilder setAllowBackground(boolean allowBackground) {
        this.allowBackground = allowBackground;
        return this;
    }

    /**
     * Forwarded to the config's fileUriProvider option.
     */
    public DownloadTaskConfigBuilder setFileUriProvider(IDownloadFileUriProvider iDownloadFileUriProvider) {
        this.fileUriProvider = iDownloadFileUriProvider;
        return this;
    }

    public DownloadTaskConfigBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public DownloadTaskConfigBuilder setOutputName(String outputName) {
        this.outputName = outputName;
        return this;
    }

    public String getOutputName() {
        return this.outputName;
    }

    /**
     * Forwarded as minProgressTimeMsInterval, in the unit that option expects.
     */
    public DownloadTaskConfigBuilder setProgressInterval(int progressInterval) {
        this.progressInterval = progressInterval;
        return this;
    }

    public List<String> getAllowedTypes() {
        return this.allowedTypes;
    }

    public DownloadTaskConfigBuilder setAllowedTypes(List<String> allowedTypes) {
        this.allowedTypes = allowedTypes;
        return this;
    }

    public DownloadFilter getFilter() {
        return this.filter;
    }

    public DownloadTaskConfigBuilder setFilter(DownloadFilter filter) {
        this.filter = filter;
        return this;
    }

    public JSONObject getExtraJson() {
        return this.extraJson;
    }

    /**
     * Stores the reference only. The JSON text is taken when toTaskConfig runs, so edits made to
     * the object before that call are included.
     */
    public DownloadTaskConfigBuilder setExtraJson(JSONObject jSONObject) {
        this.extraJson = jSONObject;
        return this;
    }

    /**
     * Ignores null and any interceptor already present by equals, so each one is kept once, in the
     * order it was first added. The lock is shared with toTaskConfig so that adding and iterating
     * never overlap. It returns this even when the interceptor is rejected.
     */
    public DownloadTaskConfigBuilder addInterceptor(DownloadInterceptor interceptor) {
        synchronized (this.interceptors) {
            if (interceptor != null) {
                if (!this.interceptors.contains(interceptor)) {
                    this.interceptors.add(interceptor);
                }
            }
        }
        return this;
    }

    public DownloadTaskConfigBuilder setIgnoreSsl(boolean ignoreSsl) {
        this.ignoreSsl = ignoreSsl;
        return this;
    }

    public DownloadTaskConfigBuilder setUseCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

    public DownloadTaskConfigBuilder setEnableCheck(boolean enableCheck) {
        this.enableCheck = enableCheck;
        return this;
    }

    /**
     * The task this config describes, as AppDownloadManager.addDownloadTask takes it. The ad
     * layer fills the setters by position rather than by name, so the values are read back by
     * what they hold: setMimeType holds the save folder, setDescription the MIME type, setAppName
     * the MD5, setFolderPath the package, setOutputName the icon URL, setAllowedTypes the backup
     * URLs, setTag the monitor scene, setAllowRetry the Wi-Fi-only switch, setReplaceExisting the
     * own-process switch, setSilentMode silent install, setProxyUrl the task key, setUseCache
     * auto install and setIgnoreSsl a folder of its own.
     */
    public DownloadTaskConfig toTaskConfig() {
        // Reads every field at call time and builds a new config on each call, so setters called
        // afterwards do not affect a config already returned. A null extraJson is passed as null
        // rather than as the text "null".
        DownloadTaskConfig config = new DownloadTaskConfig(context, url)
                .name(fileName)
                .title(notifyTitle)
                .savePath(mimeType)
                .mimeType(description)
                .md5(appName)
                .packageName(folderPath)
                .iconUrl(outputName)
                .extra(extraJson == null ? null : extraJson.toString())
                .extraHeaders(fileList)
                .backUpUrls(allowedTypes)
                .monitorScene(tag)
                .taskKey(proxyUrl)
                .expectFileLength(totalBytes)
                .minProgressTimeMsInterval(progressInterval)
                .showNotification(enableNotify)
                .onlyWifi(allowRetry)
                .needIndependentProcess(replaceExisting)
                .autoInstallWithoutNotification(silentMode)
                .autoInstall(useCache)
                .distinctDirectory(ignoreSsl)
                .needRetryDelay(autoRetry)
                .needHttpsToHttpRetry(resumeEnabled)
                .enqueueType(enqueueType)
                .mainThreadListener(downloadListener)
                .fileUriProvider(fileUriProvider)
                .activity(activity)
                .showDialog(showProgress);
        // Takes the same lock as addInterceptor, so a concurrent add cannot change the list
        // mid-loop, which would throw ConcurrentModificationException.
        synchronized (interceptors) {
            for (DownloadInterceptor interceptor : interceptors) {
                // Only interceptors that also implement InsufficientSpaceHandler are handed to the
                // config here, through diskSpaceHandler, one call per match in the order they were
                // added. Other interceptors are not passed on by this loop.
                if (interceptor instanceof InsufficientSpaceHandler) {
                    config.diskSpaceHandler((InsufficientSpaceHandler) interceptor);
                }
            }
        }
        // The config is returned whether or not any interceptor matched.
        return config;
    }
}
