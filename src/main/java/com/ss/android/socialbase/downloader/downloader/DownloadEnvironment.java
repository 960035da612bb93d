/*
 * Keeps the download library's process-wide state in static fields: the application context,
 * storage, HTTP connectors, thread pools, listener lists and settings. init copies whatever a
 * DownloaderBuilder supplies through applyBuilderSettings and then fills every still-empty slot
 * with a built-in default. It also registers a broadcast receiver, and either starts the download
 * service or records process info. Most getters create their default lazily with double-checked
 * locking on the class, so callers get a working object even before init. executeDownload and
 * requestResponseAttempts send requests through one or two connectors in an order chosen by
 * getRetryOrder. Cache-sync listeners wait until setCacheState reports LOADED.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.executor.NamedScheduledThreadPoolExecutor;
import com.bytedance.sdk.component.thread.pool.NamedThreadPoolExecutor;
import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.monitor2.AppForegroundMonitor;
import com.ss.android.socialbase.downloader.constants.CacheState;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.constants.MonitorEvent;
import com.ss.android.socialbase.downloader.depend.AdEventReporter;
import com.ss.android.socialbase.downloader.depend.DownloadEventLogger;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadMonitorListener;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationHandler;
import com.ss.android.socialbase.downloader.depend.DownloadTaskChecker;
import com.ss.android.socialbase.downloader.depend.DownloadTaskListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.executor.NamedThreadFactory;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadFileStorage;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.impls.DefaultNotificationClickCallback;
import com.ss.android.socialbase.downloader.impls.RetryDelays;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;
import com.ss.android.socialbase.downloader.impls.DownloadManagerImpl;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.impls.DownloadServiceImpl;
import com.ss.android.socialbase.downloader.impls.DownloadServiceProxy;
import com.ss.android.socialbase.downloader.impls.OkHttpDownloadService;
import com.ss.android.socialbase.downloader.impls.OkHttpHeadConnector;
import com.ss.android.socialbase.downloader.impls.SignatureHasher;
import com.ss.android.socialbase.downloader.impls.TaskScheduler;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.NameValuePair;
import com.ss.android.socialbase.downloader.monitor.DownloadEventSender;
import com.ss.android.socialbase.downloader.monitor.MonitorListener;
import com.ss.android.socialbase.downloader.monitor.MonitorUtils;
import com.ss.android.socialbase.downloader.network.DownloadResponse;
import com.ss.android.socialbase.downloader.network.HttpResponse;
import com.ss.android.socialbase.downloader.network.IDownloadDns;
import com.ss.android.socialbase.downloader.network.HeadConnectionFactory;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONObject;

/**
 * 全局类，加载所有需要的全局变量
 * */
public class DownloadEnvironment {

    /**
     * All members are static, so the class is never instantiated.
     */
    private DownloadEnvironment() {
    }

    /**
     * Download store: supplied by the builder, or created as DownloadManagerImpl by init or
     * getDownloadFileCache. setDownloadStatusListener asks it to schedule a reserve check when it
     * is that implementation.
     */
    private static volatile DownloadStorage downloadCache;

    /**
     * Application context; setContext only writes it once. registerNetworkReceiver uses it without
     * a null check inside its try block, so a missing context leaves the receiver unregistered.
     */
    private static volatile Context   appContext;
    /**
     * Returned by getNotificationClickHandler; defaults to DownloadServiceImpl when the builder
     * leaves it unset.
     */
    private static volatile DownloadServiceDelegate notificationClickHandler;
    /**
     * Generator behind getDownloadId, which turns a key or URL plus a save path into an int id;
     * defaults to SignatureHasher.
     */
    private static volatile KeyHashGenerator downloadInfoFactory;
    /**
     * Click callback from the builder; DefaultNotificationClickCallback when none is given.
     */
    private static volatile NotificationClickCallback notificationHandler;
    /**
     * Only ever built by downloadSetting.createServiceDelegate(), either in init or lazily in
     * getDownloadInfoProvider.
     */
    private static volatile DownloadServiceDelegate downloadInfoProvider;
    /**
     * Factory passed to setDownloadSetting; isHttpServiceReady reports just whether it is
     * non-null.
     */
    private static volatile DownloadFactory downloadSetting;
    /**
     * Connector used for attempt index 1 in executeDownloadOnce; it may stay null, which makes
     * that attempt throw. Every setHttpService call also recomputes multiProcessDownload from it.
     */
    private static volatile IDownloadHttpService httpService;
    /**
     * Head connector used for type 1 in requestResponseOnce and returned by
     * getDownloadNetworkHandler; it has no default.
     */
    private static volatile HeadConnectionFactory downloadHttpService;
    /**
     * Defaults to a TaskScheduler in init or getIdGenerator.
     */
    private static volatile DownloadTaskManager idGenerator;
    /**
     * Replaced by the builder's chunk-adjust calculator; otherwise a DefaultDownloadFileStorage.
     */
    private static volatile DownloadFileStorage fileStorage;

    /**
     * Defaults to RetryDelays built with a null argument.
     */
    private static volatile TaskStore downloadRunnableFactory;


    /**
     * Gets the builder's CPU thread executor through setMixDefaultExecutor, or is created lazily
     * by getCPUExecutor. runOnCPUThread uses it, and getMixFrequentExecutor falls back to it.
     */
    private static volatile ExecutorService cpuExecutor;
    /**
     * The builder's IO thread executor; when set, getMixFrequentExecutor returns it instead of the
     * CPU pool.
     */
    private static volatile ExecutorService ioExecutor;
    /**
     * Gets the builder's mix-default executor through setCpuExecutor, or is created by
     * getIOThreadExecutor. That method is the fallback for both getIOExecutor and
     * getMixApkExecutor.
     */
    private static volatile ExecutorService mixDefaultExecutor;
    /**
     * Only set from the builder's mix-frequent executor, through setDownloadExecutor;
     * getIOExecutor prefers it when present.
     */
    private static volatile ExecutorService mixFrequentExecutor;
    /**
     * The builder's APK executor; getMixApkExecutor falls back to the getIOThreadExecutor pool
     * when it is null.
     */
    private static volatile ExecutorService mixApkExecutor;
    /**
     * Set through setMixFrequentExecutor from the builder's chunk executor, or created by
     * getChunkExecutor with maxCpuPoolSize threads.
     */
    private static volatile ExecutorService chunkExecutor;
    /**
     * Used by runOnDBThread only for commands submitted from the main thread; created by
     * getDBExecutor when not supplied.
     */
    private static volatile ExecutorService dbExecutor;
    /**
     * When set before createOkHttpBuilder runs, it becomes the executor of that builder's OkHttp
     * Dispatcher.
     */
    private static volatile ExecutorService okHttpDispatcherExecutor;
    /**
     * Single-thread scheduled pool behind scheduleTask.
     */
    private static volatile ScheduledExecutorService scheduledExecutor;
    /**
     * Appended to only while empty, by addDownloadNotificationHandlers. The getter hands out this
     * very list.
     */
    private static final List<DownloadNotificationHandler> downloadNotificationHandlers = new ArrayList<DownloadNotificationHandler>();
    /**
     * Unlike most fields, every applyBuilderSettings call overwrites this with the builder's
     * value.
     */
    private static boolean needAutoRefresh = true;
    /**
     * Chooses the default used by isDownloadEnabled when the setting is absent: true gives 1,
     * false gives 0.
     */
    private static boolean ttnetEnabled = false;
    /**
     * Lazily created OkHttpDownloadService, returned by getHeadHttpService. It is the index-0
     * connector in executeDownloadOnce, and the value installed into httpService when the TTNet
     * handler is disabled.
     */
    private static volatile IDownloadHttpService headHttpServiceDefault;
    /**
     * Created once by registerNetworkReceiver and reused for both registering and unregistering.
     */
    private static volatile DownloadReceiver downloadReceiver;
    /**
     * Only non-null reporters are stored, and there is no default, so getEventReporter can return
     * null.
     */
    private static volatile AdEventReporter eventReporter;
    /**
     * Comes from the builder, or from TTNetHandler.DefaultHandler the first time getTTNetHandler
     * finds it empty.
     */
    private static volatile TTNetHandler ttnetHandler;
    /**
     * Read and written under the class lock through getDownloadStatusListener and
     * setDownloadStatusListener.
     */
    private static volatile DownloadActionHandler downloadStatusListener;
    private static DownloadListenerHolder downloadListenerHolder;
    /**
     * Source of getTaskCheckerJson. Storing it triggers a reload of the global settings.
     */
    private static volatile DownloadTaskChecker downloadTaskChecker;
    /**
     * Copied from the builder when non-null; read under the class lock.
     */
    private static volatile TaskRecord monitorConfig;
    /**
     * Lazily created OkHttpHeadConnector, returned by getHeadHttpServiceDefault. It is the type-0
     * connector in requestResponseOnce.
     */
    private static volatile HeadConnectionFactory headHttpService;
    /**
     * DNS supplied by the builder; there is no default here, unlike inetAddressResolver.
     */
    private static volatile IDownloadDns downloadDns;
    /**
     * Lazily built resolver that forwards to OkHttp's system DNS.
     */
    private static volatile IDownloadDns inetAddressResolver;
    /**
     * Built once by getOkHttpClient and then shared.
     */
    private static volatile OkHttpClient okHttpClient = null;
    /**
     * Kept from the builder only when non-null; returned by getChunkCntCalculator.
     */
    private static volatile MonitorListener chunkCntCalculator;
    /**
     * True once httpService is non-null; recomputed in setHttpService and read under the class
     * lock.
     */
    private static boolean multiProcessDownload;


    /**
     * Set as the last step of init. While it is true, further init calls only log and return.
     */
    private static volatile boolean initialized = false;
    /**
     * Written in setCacheState and compared in addCacheSyncListener, both under the
     * cacheSyncListeners lock, so the state check and the queue stay consistent.
     */
    private static volatile CacheState cacheState = CacheState.NONE;

    /**
     * addDownloadCompleteHandler appends under this list's own lock. The getter returns the list
     * itself, so code that iterates it must hold the same lock.
     */
    private static volatile List<IDownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<IDownloadCompleteHandler>();//下载完成通知处理集合
    /**
     * Set by the builder flag or by startDownloadService; startDownloadService resets it to false
     * if the start throws.
     */
    private static volatile boolean downloadInMultiProcess = false;//下载服务是否跑在多进程中
    private static final List<DownloadMonitorListener> downloadMonitorListeners = new ArrayList<DownloadMonitorListener>();//下载监听类
    private static final List<DownloadTaskListener> downloadTaskListeners = new ArrayList<DownloadTaskListener>();//下载任务通知集合
    /**
     * Prevents double registration; it turns true only after registerReceiver succeeds and back to
     * false after unregistering.
     */
    private static boolean receiverRegistered = false;
    /**
     * init limits this to 1..cpuPoolSize. With 4 cores cpuPoolSize is 5, so a builder value of 8
     * becomes 5, and 0 or a negative value also becomes 5.
     */
    private static int maxDownloadPoolSize;
    /**
     * Processors plus one, for example 5 on a 4-core device. It sizes the CPU pool and caps
     * maxDownloadPoolSize.
     */
    private static final int cpuPoolSize = Runtime.getRuntime().availableProcessors() + 1;
    /**
     * Twice the processors plus one, for example 9 on 4 cores; used only for the chunk pool.
     */
    private static final int maxCpuPoolSize = Runtime.getRuntime().availableProcessors() * 2
            + 1;
    /**
     * The IO pool and the DB pool below reuse the CPU size, so each gets processors plus one
     * threads.
     */
    private static final int ioPoolSize = cpuPoolSize;
    private static final int dbPoolSize = ioPoolSize;
    /**
     * Starts at 8192. A builder value replaces it only when above 1024, so 1024 is ignored and
     * 2048 is taken.
     */
    private static int writeBufferSize = 8192;
    /**
     * Left unchanged when the builder returns 0.
     */
    private static int downloadExpSwitch;
    /**
     * Lazily set to a no-op sender by getEmptyListener; not volatile, and its accessors are
     * unsynchronized.
     */
    private static DownloadEventSender emptyListener;

    /**
     * 下载初始化设置，进行初始化工作
     */
    synchronized static void init(DownloaderBuilder downloaderBuilder) {
        // init runs its body only once; applyBuilder is the path for applying builder values after
        // that.
        if (initialized) {
            Logger.error(decrypt_string.decrypt(new int[]{52115, 215, 252, 228, 253, 255, 252, 242, 247, 208, 252, 254, 227, 252, 253, 246, 253, 231, 222, 242, 253, 242, 244, 246, 225}), decrypt_string.decrypt(new int[]{8052, 23, 27, 25, 4, 27, 26, 17, 26, 0, 84, 28, 21, 7, 84, 29, 26, 29, 0}));
            return;
        }
        // Captured before the builder is applied, so the service start below happens only when
        // this builder switched multi-process on. If startDownloadService had already set the
        // flag, it already started the service itself.
        boolean originMultiProcess = downloadInMultiProcess;
        // Builder values go in first, so the null checks that follow fill only the slots the
        // builder left empty.
        applyBuilderSettings(downloaderBuilder);
        if (downloadCache == null) {
            downloadCache = new DownloadManagerImpl();
        }
        if (notificationClickHandler == null) {
            notificationClickHandler = new DownloadServiceImpl();
        }
        // Needs a factory from setDownloadSetting; without one the provider stays null until
        // getDownloadInfoProvider is called.
        if (downloadInfoProvider == null && downloadSetting != null) {
            downloadInfoProvider = downloadSetting.createServiceDelegate();
        }
        if (downloadInfoFactory == null) {
            downloadInfoFactory = new SignatureHasher();
        }

        if (idGenerator == null) {
            idGenerator = new TaskScheduler();
        }

        if (notificationHandler == null) {
            notificationHandler = new DefaultNotificationClickCallback();
        }

        if (fileStorage == null) {
            fileStorage = new DefaultDownloadFileStorage();
        }
        if (downloadRunnableFactory == null) {
            downloadRunnableFactory = new RetryDelays(null);
        }
        // Clamps out-of-range pool sizes, see the worked example on the field.
        if (maxDownloadPoolSize <= 0 || maxDownloadPoolSize > cpuPoolSize) {
            maxDownloadPoolSize = cpuPoolSize;
        }

        // Depends on setContext having stored a context, normally from the builder just applied.
        registerNetworkReceiver();
        //如果开启多进程，进行多进程初始化
        if (downloadInMultiProcess && !originMultiProcess && !IoUtils.isDownloadServiceProcess()) {
            // Outside the service process, the proxy starts the separate download service.
            DownloadServiceProxy.getInstance(true).startService();
        } else if (IoUtils.isMainThread()) {
            ExecutorService executorService = getMixFrequentExecutor();
            if (executorService != null) {
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        Context context = getContext();
                        if (context != null) {
                            IoUtils.initProcessInfo(context);
                        }
                    }
                });
            }
        } else {
            // Already off the main thread, so the work runs inline.
            Context context = getContext();
            if (context != null) {
                IoUtils.initProcessInfo(context);
            }
        }

        // Ensures a default tag exists before the environment is marked ready.
        initDownloadNotification();
        // Set last, so isInitialized reports true only after every default above is in place.
        initialized = true;
    }

    /**
     * Reapplies a builder at any time, without creating defaults, registering the receiver or
     * starting services. It shares the class lock with init.
     */
    synchronized static void applyBuilder(final DownloaderBuilder downloaderBuilder) {
        applyBuilderSettings(downloaderBuilder);
    }

    /**
     * Most values replace the current ones only when non-null or non-zero, so earlier values
     * survive a partial builder. downloadInMultiProcess can only be switched on here, never off,
     * and needAutoRefresh is always overwritten.
     */
    private static void applyBuilderSettings(final DownloaderBuilder downloaderBuilder) {
        if (downloaderBuilder == null) {
            return;
        }

        if (downloaderBuilder.getContext() != null) {
            // setContext ignores this when a context is already stored.
            setContext(downloaderBuilder.getContext());
        }
        if (downloaderBuilder.getDownloadCache() != null) {
            setDownloadCache(downloaderBuilder.getDownloadCache());
        }

        if (downloaderBuilder.getIdGenerator() != null) {
            setDownloadInfoFactory(downloaderBuilder.getIdGenerator());
        }
        if (downloaderBuilder.getChunkCntCalculator() != null) {
            setChunkCntCalculator(downloaderBuilder.getChunkCntCalculator());
        }
        if (downloaderBuilder.getNotificationClickCallback() != null) {
            setNotificationHandler(downloaderBuilder.getNotificationClickCallback());
        }
        // 0 means unset. A negative value passes this check but is ignored by
        // setMaxDownloadPoolSize.
        if (downloaderBuilder.getMaxDownloadPoolSize() != 0) {
            setMaxDownloadPoolSize(downloaderBuilder.getMaxDownloadPoolSize());
        }
        if (downloaderBuilder.getHttpService() != null) {
            setHttpService(downloaderBuilder.getHttpService());
        }
        if (downloaderBuilder.getHeadHttpService() != null) {
            setDownloadHttpService(downloaderBuilder.getHeadHttpService());
        }
        if (downloaderBuilder.getDownloadLaunchHandler() != null) {
            setDownloadStatusListener(downloaderBuilder.getDownloadLaunchHandler());
        }

        // setMixDefaultExecutor stores this into cpuExecutor.
        if (downloaderBuilder.getCPUThreadExecutor() != null) {
            setMixDefaultExecutor(downloaderBuilder.getCPUThreadExecutor());
        }
        if (downloaderBuilder.getIOThreadExecutor() != null) {
            setIOExecutor(downloaderBuilder.getIOThreadExecutor());
        }
        // setCpuExecutor stores this into mixDefaultExecutor, the pool getIOThreadExecutor
        // returns.
        if (downloaderBuilder.getMixDefaultDownloadExecutor() != null) {
            setCpuExecutor(downloaderBuilder.getMixDefaultDownloadExecutor());
        }

        // setDownloadExecutor stores this into mixFrequentExecutor, which getIOExecutor prefers.
        if (downloaderBuilder.getMixFrequentDownloadExecutor() != null) {
            setDownloadExecutor(downloaderBuilder.getMixFrequentDownloadExecutor());
        }

        if (downloaderBuilder.getMixApkDownloadExecutor() != null) {
            setMixApkExecutor(downloaderBuilder.getMixApkDownloadExecutor());
        }

        if (downloaderBuilder.getDBThreadExecutor() != null) {
            setDBExecutor(downloaderBuilder.getDBThreadExecutor());
        }

        // setMixFrequentExecutor stores this into chunkExecutor.
        if (downloaderBuilder.getChunkThreadExecutor() != null) {
            setMixFrequentExecutor(downloaderBuilder.getChunkThreadExecutor());
        }

        if (downloaderBuilder.getOkHttpDispatcherExecutor() != null) {
            setOkHttpDispatcherExecutor(downloaderBuilder.getOkHttpDispatcherExecutor());
        }

        // Appended on every call, with no duplicate check, so applying the same builder twice
        // registers its handlers twice.
        for (IDownloadCompleteHandler handler : downloaderBuilder.getDownloadCompleteHandlers()) {
            addDownloadCompleteHandler(handler);
        }

        if (downloaderBuilder.getMonitorConfig() != null) {
            monitorConfig = downloaderBuilder.getMonitorConfig();
        }
        if (downloaderBuilder.getWriteBufferSize() > 1024) {
            writeBufferSize = downloaderBuilder.getWriteBufferSize();
        }
        // The chunk-adjust calculator from the builder is stored as the file storage.
        if (downloaderBuilder.getChunkAdjustCalculator() != null) {
            setFileStorage(downloaderBuilder.getChunkAdjustCalculator());
        }
        if (downloaderBuilder.isDownloadInMultiProcess()) {
            downloadInMultiProcess = true;
        }
        if (downloaderBuilder.getDownloadExpSwitch() != 0) {
            downloadExpSwitch = downloaderBuilder.getDownloadExpSwitch();
        }
        // setDownloadTaskChecker also reloads the global settings.
        if (downloaderBuilder.getDownloadSetting() != null) {
            setDownloadTaskChecker(downloaderBuilder.getDownloadSetting());
        }
        if (downloaderBuilder.getDownloadDns() != null) {
            downloadDns = downloaderBuilder.getDownloadDns();
        }
        // When the handler is enabled, its two services replace the connectors. When it is
        // disabled, the default OkHttp-based services go in instead, overriding any HTTP services
        // this builder set above. In that case httpService becomes the same OkHttpDownloadService
        // instance used for attempt index 0.
        if (downloaderBuilder.getTTNetHandler() != null) {
            ttnetHandler = downloaderBuilder.getTTNetHandler();
            if (ttnetHandler.isEnabled()) {
                // A null service from the handler is ignored by these setters, which keep the
                // earlier connector.
                setHttpService(ttnetHandler.getHttpService());
                setDownloadHttpService(ttnetHandler.getHeadHttpService());
            } else {
                setHttpService(getHeadHttpService());
                setDownloadHttpService(getHeadHttpServiceDefault());
            }
        }


        setNeedAutoRefresh(downloaderBuilder.needAutoRefreshUnSuccessTask());

        if (downloaderBuilder.getDownloadMonitorListener() != null) {
            addDownloadMonitorListener(downloaderBuilder.getDownloadMonitorListener());
        }

    }


    /**
     * The receiver object is created once. Registration is tried on each call until it succeeds,
     * and any failure, including a null context, is only printed.
     */
    private static void registerNetworkReceiver() {
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
        }

        if (receiverRegistered) { // 避免重复注册
            return;
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            // The filter carries a single action name.
            intentFilter.addAction(decrypt_string.decrypt(new int[]{14036, 181, 186, 176, 166, 187, 189, 176, 250, 186, 177, 160, 250, 183, 187, 186, 186, 250, 151, 155, 154, 154, 145, 151, 128, 157, 130, 157, 128, 141, 139, 151, 156, 149, 154, 147, 145}));
            appContext.registerReceiver(downloadReceiver, intentFilter);
            // Marked only after registerReceiver returns, so a failed attempt can be retried
            // later.
            receiverRegistered = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when registration happened. Clearing the flag lets a later registerNetworkReceiver
     * register again.
     */
    static synchronized void unregisterNetworkReceiver() {
        try {
            if (receiverRegistered && downloadReceiver != null && appContext != null) {
                appContext.unregisterReceiver(downloadReceiver);
                receiverRegistered = false;
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * 启动下载服务，失败时恢复标记
     */
    public synchronized static void startDownloadService() {
        // Already flagged means the service was started or requested; nothing is done twice.
        if (downloadInMultiProcess) {
            return;
        }
        // The flag is set before starting so the catch block below can restore it if any step
        // throws.
        downloadInMultiProcess = true;
        try {
            Intent intent = new Intent(getContext(), DownloadHandleService.class);
            intent.setAction(decrypt_string.decrypt(new int[]{65238, 181, 185, 187, 248, 165, 165, 248, 183, 184, 178, 164, 185, 191, 178, 248, 178, 185, 161, 184, 186, 185, 183, 178, 179, 164, 248, 183, 181, 162, 191, 185, 184, 248, 155, 131, 154, 130, 159, 137, 134, 132, 153, 149, 147, 133, 133, 137, 152, 153, 130, 159, 144, 143}));
            // Throws if no context is set; the catch block then resets the flag.
            getContext().startService(intent);
            // Only a caller outside the service process also starts the proxy.
            if (!IoUtils.isDownloadServiceProcess()) {
                DownloadServiceProxy.getInstance(true).startService();
            }
        } catch (Throwable e) {
            // Restores the flag so a later call can try again.
            downloadInMultiProcess = false;
            e.printStackTrace();
        }
    }

    /**
     * 下载服务是否跑在多进程中
     */
    public synchronized static boolean isDownloadInMultiProcess() {
        return downloadInMultiProcess;
    }


    /**
     * May return null; executeDownloadOnce turns that into a BaseException for attempt index 1.
     */
    public static IDownloadHttpService getHttpService() {
        return httpService;
    }

    /***
     * 添加下载任务完成通知
     * **/
    public static void addDownloadCompleteHandler(IDownloadCompleteHandler downloaderCompleteHandler) {
        // Null handlers are ignored; duplicates are not checked.
        if (downloaderCompleteHandler == null) {
            return;
        }
        synchronized (downloadCompleteHandlers) {
            downloadCompleteHandlers.add(downloaderCompleteHandler);
        }
    }

    /***
     * 获取下载任务完成通知
     *
     * **/
    public static List<IDownloadCompleteHandler> getDownloadCompleteHandlers() {
        synchronized (downloadCompleteHandlers) {
            return downloadCompleteHandlers;
        }
    }

    /***
     * 添加下载监听
     * **/
    public static void addDownloadMonitorListener(DownloadMonitorListener downloadMonitorListener) {
        // Null listeners and listeners already in the list are ignored, so each listener appears
        // at most once.
        synchronized (downloadMonitorListeners) {
            if (downloadMonitorListener != null && !downloadMonitorListeners.contains(downloadMonitorListener)) {
                downloadMonitorListeners.add(downloadMonitorListener);
            }
        }
    }

    public static void removeDownloadMonitorListener(DownloadMonitorListener downloadMonitorListener) {
        synchronized (downloadMonitorListeners) {
            // The contains check makes removing an absent or null listener a no-op.
            if (downloadMonitorListener != null && downloadMonitorListeners.contains(downloadMonitorListener)) {
                downloadMonitorListeners.remove(downloadMonitorListener);
            }
        }
    }

    /***
     * 通知所有添加监听类，state 取自{@link MonitorEvent}；
     * **/
    public static void notifyDownloadMonitorListeners(MonitorEvent state) {
        // Listeners are called while the list lock is held, so a listener that adds or removes
        // itself on another thread would wait for the loop to finish.
        synchronized (downloadMonitorListeners) {
            for (DownloadMonitorListener onProgressUpdateListener : downloadMonitorListeners) {
                if (onProgressUpdateListener != null) {
                    if (state == MonitorEvent.START) {
                        onProgressUpdateListener.onStart();
                    } else if (state == MonitorEvent.END) {
                        onProgressUpdateListener.onEnd();
                    }
                }
            }
            // END clears every listener after calling it; a listener must register again for the
            // next START.
            if (state == MonitorEvent.END) {
                downloadMonitorListeners.clear();
            }
        }
    }

    /***
     * 通知所有下载任务监听
     * **/
    public static void notifyTaskUpdate(DownloadTask task, int state) {
        // Null entries are skipped; every listener gets the same task and state, in list order.
        synchronized (downloadTaskListeners) {
            for (DownloadTaskListener downloadTaskListener : downloadTaskListeners) {
                if (downloadTaskListener != null) {
                    downloadTaskListener.onTaskUpdate(task, state);
                }
            }
        }
    }

    /***
     * 通知所有下载任务监听
     * **/
    public static void notifyTaskFinish(DownloadTask task, int state) {
        synchronized (downloadTaskListeners) {
            for (DownloadTaskListener downloadTaskListener : downloadTaskListeners) {
                if (downloadTaskListener != null) {
                    downloadTaskListener.onTaskFinish(task, state);
                }
            }
        }
    }

    /**
     * May return null; requestResponseOnce throws for type 1 in that case.
     */
    public static HeadConnectionFactory getDownloadNetworkHandler() {
        return downloadHttpService;
    }

    /**
     * 获取分片数量调整监听
     */
    public static MonitorListener getChunkCntCalculator() {
        return chunkCntCalculator;
    }

    /**
     * Passes retry count 0 with no extra URL. headGet false then becomes count 2, the injected
     * connector only; headGet true keeps 0, the injected connector and then the default.
     */
    public static DownloadResponse executeDownload(final boolean headGet, int downloadChunkIndex, final String url, final List<NameValuePair> httpHeaders) throws Exception {
        return executeDownload(headGet, downloadChunkIndex, url, null, httpHeaders, 0, false, null);
    }

    /**
     * The attempt order comes from getRetryOrder(retryCount). A null response moves on to the next
     * connector, and a thrown exception is remembered; the last one is rethrown only if no attempt
     * returns a response.
     */
    public static DownloadResponse executeDownload(final boolean headGet, int downloadChunkIndex, final String url, String oFUrl, List<NameValuePair> httpHeaders, int retryCount, boolean needRequestSenderMonitor, DownloadInfo chunkDownloadInfo) throws Exception {
        // With an extra URL, a fixed header carrying it is appended (to the caller's list when one
        // is given), and the count is forced to 1. That order is {0}, the default OkHttp service
        // only.
        if (!TextUtils.isEmpty(oFUrl)) {
            if (httpHeaders == null) {
                httpHeaders = new ArrayList<NameValuePair>();
            }
            httpHeaders.add(new NameValuePair(decrypt_string.decrypt(new int[]{36356, 119, 119, 91, 96, 91, 118, 97, 117, 113, 97, 119, 112, 91, 108, 107, 119, 112, 91, 109, 116, 91, 53, 53, 48}), oFUrl));
            retryCount = 1;
        } else {
            // A HEAD-style caller keeps its own retry count; other callers are forced to count 2,
            // the injected service only.
            if (!headGet) {
                retryCount = 2;
            }
        }
        Exception exception = null;
        for (int requestIndex : getRetryOrder(retryCount)) {
            try {
                // Each attempt gets the same header list, including any header added above.
                DownloadResponse downloadResponse = executeDownloadOnce(downloadChunkIndex, url, oFUrl, httpHeaders, requestIndex, needRequestSenderMonitor, chunkDownloadInfo);
                if (downloadResponse != null) {
                    return downloadResponse;
                }
            } catch (Exception e) {
                exception = e;
                // For an expired re-download that fails with an HTTP status error while sending
                // conditional headers, the error is thrown at once and the remaining connector is
                // not tried.
                if (chunkDownloadInfo != null && chunkDownloadInfo.isExpiredRedownload() && IoUtils.isHttpStatusError(exception) && IoUtils.containsConditionalHeader(httpHeaders)) {
                    Logger.debugDefault(decrypt_string.decrypt(new int[]{7690, 110, 105, 107, 105, 98, 48, 48, 98, 126, 126, 122, 42, 111, 114, 105, 111, 122, 126, 99, 101, 100, 42, 57, 58, 62, 38, 42, 126, 98, 120, 101, 125, 42, 111, 114, 105, 111, 122, 99, 126, 101, 100, 38, 42, 100, 101, 126, 42, 120, 111, 126, 120, 115, 42}) + exception);
                    throw exception;
                }
            }
        }
        // Reached when every attempt failed or returned null; the last exception wins.
        if (exception != null) {
            throw exception;
        }
        // Only when every attempt returned null without throwing.
        return null;
    }

    /**
     * Index 1 uses the injected httpService, which may be null. Any other index uses
     * getHeadHttpService, which is created on demand and so is never null.
     */
    private static DownloadResponse executeDownloadOnce(final int downloadChunkIndex, final String url, String oFUrl, List<NameValuePair> httpHeaders, int index, boolean needRequestSenderMonitor, DownloadInfo chunkDownloadInfo) throws BaseException, IOException {
        IOException httpException = null;
        DownloadResponse downloadResponse;
        IDownloadHttpService connector = (index == 1 ? getHttpService() : getHeadHttpService());
        if (connector == null) {
            // Error code 1022, with the index appended to the message, so index 1 fails fast when
            // no service was injected.
            throw new BaseException(1022, new IOException(decrypt_string.decrypt(new int[]{33353, 33, 61, 61, 57, 26, 44, 59, 63, 32, 42, 44, 105, 39, 38, 61, 105, 44, 49, 32, 58, 61, 101, 105, 39, 44, 61, 5, 32, 43, 105, 116, 105}) + index));
        }
        long requestStartTime = 0;
        try {
            // The clock is read only when monitoring, so elapsed times exist only in monitored
            // runs.
            if (needRequestSenderMonitor) {
                requestStartTime = System.currentTimeMillis();
            }
            try {
                downloadResponse = connector.downloadWithConnection(downloadChunkIndex, url, httpHeaders);
            } catch (IOException e) {
                // Keeping the IOException lets the failure report carry it; other throwables are
                // reported with a null exception.
                httpException = e;
                throw e;
            }
        } catch (Throwable requestRuntimeException) {
            if (needRequestSenderMonitor) {
                // The failure report has a null response and the elapsed time, and the original
                // throwable is rethrown unchanged.
                MonitorUtils.sendRequestMonitor(null, url, oFUrl, System.currentTimeMillis() - requestStartTime, decrypt_string.decrypt(new int[]{870, 1, 3, 18}), index, httpException, chunkDownloadInfo);
            }
            throw requestRuntimeException;
        }
        if (needRequestSenderMonitor) {
            // The success report goes out after the response is in hand, with a null exception.
            MonitorUtils.sendRequestMonitor(downloadResponse, url, oFUrl, System.currentTimeMillis() - requestStartTime, decrypt_string.decrypt(new int[]{12494, 169, 171, 186}), index, null, chunkDownloadInfo);
        }
        return downloadResponse;
    }

    /**
     * Passes 0, which getRetryOrder treats as a count, so the order is {1,0}: the injected head
     * factory first, then the default OkHttp head connector.
     */
    public static HttpResponse requestResponse(String url, List<NameValuePair> nameValuePairList) throws Exception {
        return requestResponseAttempts(url, nameValuePairList, 0, false, null);
    }

    /**
     * The downloadChunkIndex argument is what getRetryOrder receives. Unlike executeDownload, no
     * error stops the loop early.
     */
    public static HttpResponse requestResponseAttempts(String url, List<NameValuePair> nameValuePairList, int downloadChunkIndex, boolean needRequestSenderMonitor, DownloadInfo chunkDownloadInfo) throws Exception {
        Exception exception = null;
        for (int requestIndex : getRetryOrder(downloadChunkIndex)) {
            try {
                HttpResponse headHttpResponse = requestResponseOnce(url, nameValuePairList, requestIndex, needRequestSenderMonitor, chunkDownloadInfo);
                if (headHttpResponse != null) {
                    return headHttpResponse;
                }
            } catch (Exception e) {
                exception = e;
            }
        }
        if (exception != null) {
            throw exception;
        }
        return null;
    }

    private static HttpResponse requestResponseOnce(String url, List<NameValuePair> nameValuePairList, int type, boolean needRequestSenderMonitor, DownloadInfo chunkDownloadInfo) throws BaseException, IOException {
        // Type 1 uses the injected head factory, which may be null; any other type uses the lazily
        // created OkHttpHeadConnector.
        HeadConnectionFactory connector = (type == 1 ? getDownloadNetworkHandler() : getHeadHttpServiceDefault());
        if (connector == null) {
            throw new BaseException(1022, new IOException(decrypt_string.decrypt(new int[]{1426, 250, 230, 230, 226, 193, 247, 224, 228, 251, 241, 247, 178, 252, 253, 230, 178, 247, 234, 251, 225, 230, 190, 178, 252, 247, 230, 222, 251, 240, 178, 175, 178}) + type));
        }
        long startTime = 0;
        IOException httpException = null;
        HttpResponse response;
        try {
            try {
                if (needRequestSenderMonitor) {
                    startTime = System.currentTimeMillis();
                }
                // Any IOException is kept for the monitor report before the outer catch rethrows
                // it.
                response = connector.createHeadConnection(url, nameValuePairList);
            } catch (IOException e) {
                httpException = e;
                throw e;
            }
        } catch (Throwable th) {
            if (needRequestSenderMonitor) {
                // Head reports carry no extra URL.
                MonitorUtils.sendRequestMonitor(null, url, null, System.currentTimeMillis() - startTime, decrypt_string.decrypt(new int[]{63485, 149, 152, 156, 153}), type, httpException, chunkDownloadInfo);
            }
            throw th;
        }
        if (needRequestSenderMonitor) {
            MonitorUtils.sendRequestMonitor(response, url, null, System.currentTimeMillis() - startTime, decrypt_string.decrypt(new int[]{7684, 108, 97, 101, 96}), type, null, chunkDownloadInfo);
        }
        return response;
    }

    // 请求类型的尝试顺序：1 为外部注入的服务，0 为默认服务
    private static int[] getRetryOrder(int retryCount) {
        // 1 gives {0}, the default only; 2 gives {1}, the injected only; 3 gives {0,1}. Any other
        // value, including 0, gives {1,0}.
        switch (retryCount) {
            case 1:
                return new int[]{0};
            case 2:
                return new int[]{1};
            case 3:
                return new int[]{0, 1};
            default:
                return new int[]{1, 0};
        }
    }


    /**
     * Double-checked creation: volatile makes the fully built OkHttpDownloadService visible to
     * threads that skip the lock.
     */
    public static IDownloadHttpService getHeadHttpService() {
        if (headHttpServiceDefault == null) {
            synchronized (DownloadEnvironment.class) {
                if (headHttpServiceDefault == null) {
                    headHttpServiceDefault = new OkHttpDownloadService();
                }
            }
        }
        return headHttpServiceDefault;
    }


    /**
     * Same double-checked pattern, for the default head connector.
     */
    public static HeadConnectionFactory getHeadHttpServiceDefault() {
        if (headHttpService == null) {
            synchronized (DownloadEnvironment.class) {
                if (headHttpService == null) {
                    headHttpService = new OkHttpHeadConnector();
                }
            }
        }
        return headHttpService;
    }


    /**
     * A null handler is ignored. A non-null one is stored, and DownloadManagerImpl storage is
     * asked to schedule its reserve check.
     */
    public synchronized static void setDownloadStatusListener(DownloadActionHandler downloadLaunchHandler) {
        if (downloadLaunchHandler != null) {
            downloadStatusListener = downloadLaunchHandler;
            if (downloadCache instanceof DownloadManagerImpl) {
                ((DownloadManagerImpl) downloadCache).scheduleReserveCheck();
            }
        }
    }

    private static void setMixDefaultExecutor(ExecutorService cpuThreadExecutor) {
        if (cpuThreadExecutor != null) {
            cpuExecutor = cpuThreadExecutor;
        }
    }

    private static void setIOExecutor(ExecutorService ioThreadExecutor) {
        if (ioThreadExecutor != null) {
            DownloadEnvironment.ioExecutor = ioThreadExecutor;
        }
    }


    private static void setCpuExecutor(ExecutorService mixDefaultDownloadExecutor) {
        if (mixDefaultDownloadExecutor != null) {
            mixDefaultExecutor = mixDefaultDownloadExecutor;
        }
    }

    private static void setDownloadExecutor(ExecutorService mixFrequentDownloadExecutor) {
        if (mixFrequentDownloadExecutor != null) {
            mixFrequentExecutor = mixFrequentDownloadExecutor;
        }
    }

    private static void setMixApkExecutor(ExecutorService mixApkDownloadExecutor) {
        if (mixApkDownloadExecutor != null) {
            mixApkExecutor = mixApkDownloadExecutor;
        }
    }

    private static void setDBExecutor(ExecutorService dbThreadExecutor) {
        if (dbThreadExecutor != null) {
            dbExecutor = dbThreadExecutor;
        }
    }

    /**
     * Public setter for chunkExecutor; it replaces any pool already held, including one
     * getChunkExecutor created.
     */
    public static void setMixFrequentExecutor(ExecutorService chunkThreadExecutor) {
        if (chunkThreadExecutor != null) {
            chunkExecutor = chunkThreadExecutor;
        }
    }

    /**
     * Only OkHttp builders created after this call pick it up; a client getOkHttpClient has
     * already built keeps its dispatcher.
     */
    public static void setOkHttpDispatcherExecutor(ExecutorService okHttpDispatcherExecutor) {
        if (okHttpDispatcherExecutor != null) {
            DownloadEnvironment.okHttpDispatcherExecutor = okHttpDispatcherExecutor;
        }
    }

    /**
     * Acts only while the list is empty, so the first non-empty batch stays and later batches are
     * dropped.
     */
    private static void addDownloadNotificationHandlers(List<DownloadNotificationHandler> downloaderCompleteHandlers) {
        if (downloadNotificationHandlers.isEmpty()) {
            synchronized (downloadNotificationHandlers) {
                downloadNotificationHandlers.addAll(downloaderCompleteHandlers);
            }
        }
    }

    /**
     * Changes only the fallback used by isDownloadEnabled.
     */
    public static void setTtnetEnabled(boolean enabled) {
        DownloadEnvironment.ttnetEnabled = enabled;
    }

    /**
     * A stored integer above 0 means enabled. With no stored value, ttnetEnabled true gives
     * default 1 and so true; false gives 0 and so false.
     */
    public static boolean isDownloadEnabled() {
        return DownloadSettings.getDefault().getIntOrDefault(decrypt_string.decrypt(new int[]{44078, 93, 89, 71, 90, 77, 70, 113, 64, 65, 90, 113, 79, 91, 90, 65, 113, 76, 65, 65, 90, 113, 93, 75, 92, 88, 71, 77, 75}), ttnetEnabled ? 1 : 0) > 0;
    }

    public synchronized static TaskRecord getMonitorConfig() {
        return monitorConfig;
    }

    /**
     * 在 CPU 线程池中执行。
     *
     * @param command
     */
    public static void runOnIOThread(Runnable command) {
        // With times false the command is always queued on the CPU pool, even when called off the
        // main thread.
        runOnCPUThread(command, false);
    }

    /**
     * 在 IO 线程池中执行。
     *
     * @param command
     */
    public static void postRunnableAsync(Runnable command) {
        // Queues on getMixFrequentExecutor: the IO executor when one was supplied, otherwise the
        // same CPU pool.
        runOnNetworkThread(command, false);
    }

    /**
     * 在当前线程或 CPU 线程池中执行。
     *
     * @param command
     * @param times   为true且 IoUtils.isMainThread() 为false时，在当前线程执行。
     */
    public static void runOnCPUThread(Runnable command, boolean times) {
        // A null command is ignored.
        if (command == null) {
            return;
        }
        if (times && !IoUtils.isMainThread()) {
            command.run();
            return;
        }
        // getCPUExecutor creates the pool on first use, so this never needs init to have run.
        getCPUExecutor().execute(command);
    }


    /**
     * 在当前线程或 IO 线程池中执行。
     *
     * @param command
     * @param times   为true且 IoUtils.isMainThread() 为false时，在当前线程执行。
     */
    public static void runOnNetworkThread(Runnable command, boolean times) {
        if (command == null) {
            return;
        }
        if (times && !IoUtils.isMainThread()) {
            command.run();
            return;
        }
        // Without a builder IO executor this shares the CPU pool with runOnCPUThread.
        getMixFrequentExecutor().execute(command);
    }


    /**
     * 在当前线程或DB线程执行。
     *
     * @param command
     */
    public static void runOnDBThread(Runnable command) {
        if (command == null) {
            return;
        }
        // Off the main thread the command runs inline; the DB pool only takes work submitted from
        // the main thread.
        if (!IoUtils.isMainThread()) {
            command.run();
            return;
        }
        getDBExecutor().execute(command);
    }

    /**
     * 定时调度任务
     **/
    public static Future scheduleTask(Runnable command, long delay, TimeUnit timeUnit) {
        // A null command returns a null Future, which callers must handle.
        if (command == null) return null;
        // The scheduler has a single thread, so scheduled tasks never run concurrently.
        return getScheduledExecutor().schedule(command, delay, timeUnit);
    }

    /**
     * Fixed pool with core and max both set to cpuPoolSize and an unbounded queue, so extra work
     * queues instead of adding threads. Idle threads end after 15 seconds.
     */
    public static ExecutorService getCPUExecutor() {
        if (cpuExecutor == null) {
            synchronized (DownloadEnvironment.class) {
                if (cpuExecutor == null) {
                    final int corePoolSize = cpuPoolSize;
                    final int maximumPoolSize = cpuPoolSize;
                    final long keepAliveTime = 15L;
                    final TimeUnit unit = TimeUnit.SECONDS;
                    final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
                    final ThreadFactory threadFactory = new NamedThreadFactory(decrypt_string.decrypt(new int[]{24545, 165, 142, 150, 143, 141, 142, 128, 133, 181, 137, 147, 132, 128, 133, 177, 142, 142, 141, 204, 130, 145, 148, 204, 135, 136, 153, 132, 133}), true);
                    final NamedThreadPoolExecutor threadPoolExecutor = new NamedThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
                    try {
                        // A failure is only printed; the pool is used either way.
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    cpuExecutor = threadPoolExecutor;
                }
            }
        }
        return cpuExecutor;
    }

    public static ExecutorService getMixFrequentExecutor() {
        // Prefers ioExecutor and otherwise falls back to the CPU pool, creating it if needed.
        return ioExecutor != null ? ioExecutor : getCPUExecutor();
    }

    public static ExecutorService getIOExecutor() {
        // Prefers mixFrequentExecutor and otherwise falls back to the mixDefaultExecutor pool.
        return mixFrequentExecutor != null ? mixFrequentExecutor : getIOThreadExecutor() ;
    }


    public static ExecutorService getMixApkExecutor() {
        // Falls back to the same pool as getIOExecutor when no APK executor was given.
        return mixApkExecutor != null ? mixApkExecutor : getIOThreadExecutor() ;
    }

    /**
     * Builds the same kind of fixed pool as the CPU one, sized ioPoolSize, and stores it as
     * mixDefaultExecutor.
     */
    public static ExecutorService getIOThreadExecutor() {
        if (mixDefaultExecutor == null) {
            synchronized (DownloadEnvironment.class) {
                if (mixDefaultExecutor == null) {
                    final int corePoolSize = ioPoolSize;
                    final int maximumPoolSize = ioPoolSize;
                    final long keepAliveTime = 15L;
                    final TimeUnit unit = TimeUnit.SECONDS;
                    final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
                    final ThreadFactory threadFactory = new NamedThreadFactory(decrypt_string.decrypt(new int[]{49812, 208, 251, 227, 250, 248, 251, 245, 240, 192, 252, 230, 241, 245, 240, 196, 251, 251, 248, 185, 249, 253, 236, 185, 242, 253, 236, 241, 240}), true);
                    final NamedThreadPoolExecutor threadPoolExecutor = new NamedThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    mixDefaultExecutor = threadPoolExecutor;
                }
            }
        }
        return mixDefaultExecutor;
    }

    /**
     * The largest pool here: maxCpuPoolSize threads, for example 9 on a 4-core device.
     */
    public static ExecutorService getChunkExecutor() {
        if (chunkExecutor == null) {
            synchronized (DownloadEnvironment.class) {
                if (chunkExecutor == null) {
                    final int corePoolSize = maxCpuPoolSize;
                    final int maximumPoolSize = maxCpuPoolSize;
                    final long keepAliveTime = 15L;
                    final TimeUnit unit = TimeUnit.SECONDS;
                    final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
                    final ThreadFactory threadFactory = new NamedThreadFactory(decrypt_string.decrypt(new int[]{18644, 144, 187, 163, 186, 184, 187, 181, 176, 128, 188, 166, 177, 181, 176, 132, 187, 187, 184, 249, 183, 188, 161, 186, 191, 249, 178, 189, 172, 177, 176}), true);
                    final NamedThreadPoolExecutor threadPoolExecutor = new NamedThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    chunkExecutor = threadPoolExecutor;
                }
            }
        }
        return chunkExecutor;
    }

    /**
     * DB pool sized dbPoolSize, equal to processors plus one.
     */
    public static ExecutorService getDBExecutor() {
        if (dbExecutor == null) {
            synchronized (DownloadEnvironment.class) {
                if (dbExecutor == null) {
                    final int corePoolSize = dbPoolSize;
                    final int maximumPoolSize = dbPoolSize;
                    final long keepAliveTime = 15L;
                    final TimeUnit unit = TimeUnit.SECONDS;
                    final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
                    final ThreadFactory threadFactory = new NamedThreadFactory(decrypt_string.decrypt(new int[]{18346, 238, 197, 221, 196, 198, 197, 203, 206, 254, 194, 216, 207, 203, 206, 250, 197, 197, 198, 135, 206, 200, 135, 204, 195, 210, 207, 206}), true);
                    final NamedThreadPoolExecutor threadPoolExecutor = new NamedThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    dbExecutor = threadPoolExecutor;
                }
            }
        }
        return dbExecutor;
    }

    /**
     * Built once from createOkHttpBuilder, with no way here to rebuild it; later dispatcher
     * changes do not reach it.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (DownloadEnvironment.class) {
                if (okHttpClient == null) {
                    okHttpClient = createOkHttpBuilder().build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * One core thread, created on first scheduleTask.
     */
    public static ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null) {
            synchronized (DownloadEnvironment.class) {
                if (scheduledExecutor == null) {
                    final ThreadFactory threadFactory = new NamedThreadFactory(decrypt_string.decrypt(new int[]{58166, 114, 89, 65, 88, 90, 89, 87, 82, 98, 94, 68, 83, 87, 82, 102, 89, 89, 90, 27, 101, 85, 94, 83, 82, 67, 90, 83}), true);
                    scheduledExecutor = new NamedScheduledThreadPoolExecutor(1, threadFactory);
                }
            }
        }
        return scheduledExecutor;
    }

    /**
     * 30-second connect, read and write timeouts, retry on connection failure, redirects followed,
     * and HTTP/1.1 only. The builder is returned unbuilt so callers can add settings.
     */
    public static OkHttpClient.Builder createOkHttpBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .followRedirects(true)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
        ;
        // Without an injected executor OkHttp keeps its own dispatcher.
        if (okHttpDispatcherExecutor != null) {
            Dispatcher dispatcher = new Dispatcher(okHttpDispatcherExecutor);
            builder.dispatcher(dispatcher);
        }
        return builder;
    }

    /**
     * Null unless the builder supplied one.
     */
    public static IDownloadDns getDownloadDns() {
        return downloadDns;
    }


    /**
     * Lazily created and shared; each lookup forwards to OkHttp's system resolver, which throws
     * UnknownHostException for unresolved names.
     */
    public static IDownloadDns getInetAddressResolver() {
        if (inetAddressResolver == null) {
            synchronized (DownloadEnvironment.class) {
                if (inetAddressResolver == null) {
                    inetAddressResolver = new IDownloadDns() {
                        @Override
                        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                            return Dns.SYSTEM.lookup(hostname);
                        }
                    };
                }
            }
        }
        return inetAddressResolver;
    }

    public synchronized static DownloadActionHandler getDownloadStatusListener() {
        return downloadStatusListener;
    }


    /**
     * A null argument keeps the previous service. The flag follows the stored field: after any
     * non-null call it stays true, even through later null calls.
     */
    public static void setHttpService(IDownloadHttpService httpService) {
        if (httpService != null) {
            DownloadEnvironment.httpService = httpService;
        }
        multiProcessDownload = DownloadEnvironment.httpService != null;
    }

    /**
     * A null argument keeps the current head factory.
     */
    public static void setDownloadHttpService(HeadConnectionFactory downloadHttpService) {
        if (downloadHttpService != null) {
            DownloadEnvironment.downloadHttpService = downloadHttpService;
        }
    }

    /**
     * Creates DownloadManagerImpl storage on first use when none was supplied.
     */
    public static DownloadStorage getDownloadFileCache() {
        if (downloadCache == null) {
            synchronized (DownloadEnvironment.class) {
                if (downloadCache == null) {
                    downloadCache = new DownloadManagerImpl();
                }
            }
        }
        return downloadCache;
    }

    private static void setDownloadCache(DownloadStorage downloadFileCache) {
        if (downloadFileCache != null) {
            downloadCache = downloadFileCache;
        }
    }

    public static DownloadServiceDelegate getNotificationClickHandler() {
        if (notificationClickHandler == null) {
            synchronized (DownloadEnvironment.class) {
                if (notificationClickHandler == null) {
                    notificationClickHandler = new DownloadServiceImpl();
                }
            }
        }
        return notificationClickHandler;
    }

    /**
     * The lazy branch calls downloadSetting directly, so setDownloadSetting must have supplied a
     * factory before the first call.
     */
    public static DownloadServiceDelegate getDownloadInfoProvider() {
        if (downloadInfoProvider == null) {
            synchronized (DownloadEnvironment.class) {
                if (downloadInfoProvider == null) {
                    downloadInfoProvider = downloadSetting.createServiceDelegate();
                }
            }
        }
        return downloadInfoProvider;
    }

    /**
     * Returns the live list, not a copy.
     */
    public static List<DownloadNotificationHandler> getDownloadNotificationHandlers() {
        return downloadNotificationHandlers;
    }

    public static KeyHashGenerator getDownloadInfoFactory() {
        if (downloadInfoFactory == null) {
            synchronized (DownloadEnvironment.class) {
                if (downloadInfoFactory == null) {
                    downloadInfoFactory = new SignatureHasher();
                }
            }
        }
        return downloadInfoFactory;
    }

    public static DownloadTaskManager getIdGenerator() {
        if (idGenerator == null) {
            synchronized (DownloadEnvironment.class) {
                if (idGenerator == null) {
                    idGenerator = new TaskScheduler();
                }
            }
        }
        return idGenerator;
    }

    private static void setDownloadInfoFactory(KeyHashGenerator downloadInfoFactory) {
        if (downloadInfoFactory != null) {
            DownloadEnvironment.downloadInfoFactory = downloadInfoFactory;
        }
    }

    /**
     * Non-positive sizes are ignored; init then clamps whatever is stored.
     */
    private static void setMaxDownloadPoolSize(int maxDownloadPoolSize) {
        if (maxDownloadPoolSize > 0) {
            DownloadEnvironment.maxDownloadPoolSize = maxDownloadPoolSize;
        }
    }

    private static void setChunkCntCalculator(MonitorListener chunkCntCalculator) {
        if (chunkCntCalculator != null) {
            DownloadEnvironment.chunkCntCalculator = chunkCntCalculator;
        }
    }

    public static int getDownloadExpSwitch() {
        return downloadExpSwitch;
    }

    /**
     * Uses the checker's JSON when both the checker and its JSON are non-null, otherwise
     * DownloadConstants.defaultSettings.
     */
    public static JSONObject getTaskCheckerJson() {
        if (downloadTaskChecker != null && downloadTaskChecker.getJson() != null) {
            return downloadTaskChecker.getJson();
        }
        return DownloadConstants.defaultSettings;

    }

    /**
     * Fills the default tag and its upper-case form only when the tag is empty, so a tag set
     * elsewhere is kept.
     */
    public static void initDownloadNotification() {
        if (TextUtils.isEmpty(DownloadConstants.defaultTag)) {
            DownloadConstants.defaultTag = decrypt_string.decrypt(new int[]{46752, 207, 208, 208, 207});
            DownloadConstants.defaultTagUpper = DownloadConstants.defaultTag.toUpperCase();
        }
    }

    /**
     * Unlike most setters, null is stored too. The reload runs after the store, so the settings
     * see the new checker.
     */
    public static void setDownloadTaskChecker(DownloadTaskChecker downloadTaskChecker) {
        DownloadEnvironment.downloadTaskChecker = downloadTaskChecker;
        DownloadSettings.loadGlobalSettings();
    }

    private static void setNeedAutoRefresh(boolean needAutoRefresh) {
        DownloadEnvironment.needAutoRefresh = needAutoRefresh;
    }

    public static boolean isAutoRefreshUnSuccessTask() {
        return needAutoRefresh;
    }

    public synchronized static int getWriteBufferSize() {
        return writeBufferSize;
    }

    public static NotificationClickCallback getNotificationHandler() {
        if (notificationHandler == null) {
            synchronized (DownloadEnvironment.class) {
                if (notificationHandler == null) {
                    notificationHandler = new DefaultNotificationClickCallback();
                }
            }
        }
        return notificationHandler;
    }

    private static void setNotificationHandler(NotificationClickCallback notificationClickCallback) {
        if (notificationClickCallback != null) {
            notificationHandler = notificationClickCallback;
        }
    }


    /**
     * A null reporter is ignored.
     */
    public static void setEventReporter(AdEventReporter eventReporter) {
        if (eventReporter != null) {
            DownloadEnvironment.eventReporter = eventReporter;
        }
    }

    public static AdEventReporter getEventReporter() {
        return eventReporter;
    }

    public static DownloadFileStorage getDownloadFileStorage() {
        if (fileStorage == null) {
            synchronized (DownloadEnvironment.class) {
                if (fileStorage == null) {
                    fileStorage = new DefaultDownloadFileStorage();
                }
            }
        }
        return fileStorage;
    }

    private static void setFileStorage(DownloadFileStorage downloadFileStorage) {
        if (downloadFileStorage != null) {
            fileStorage = downloadFileStorage;
        }
    }

    public static TaskStore getDownloadRunnableFactory() {
        if (downloadRunnableFactory == null) {
            synchronized (DownloadEnvironment.class) {
                if (downloadRunnableFactory == null) {
                    downloadRunnableFactory = new RetryDelays(null);
                }
            }
        }
        return downloadRunnableFactory;
    }

    /**
     * A builder-supplied handler takes precedence; the default handler is created only when none
     * is held.
     */
    public static TTNetHandler getTTNetHandler() {
        if (ttnetHandler == null) {
            synchronized (DownloadEnvironment.class) {
                if (ttnetHandler == null) {
                    ttnetHandler = new TTNetHandler.DefaultHandler();
                }
            }
        }
        return ttnetHandler;
    }

    public synchronized static Context getContext() {
        return appContext;
    }

    /**
     * Keeps the first non-null context and stores its application context, which also initializes
     * the foreground monitor exactly once.
     */
    public synchronized static void setContext(Context appContext) {
        if (appContext != null && DownloadEnvironment.appContext == null) {
            DownloadEnvironment.appContext = appContext.getApplicationContext();
            AppForegroundMonitor.getInstance().init(DownloadEnvironment.appContext);
        }
    }

    /**
     * A null info gives 0. An empty task key falls back to the URL, so key "" with url U and path
     * P gives getDownloadId(U, P).
     */
    public static int getDownloadIdByInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return 0;
        }
        String key = downloadInfo.getTaskKey();
        return getDownloadId(TextUtils.isEmpty(key) ? downloadInfo.getUrl() : key, downloadInfo.getSavePath());
    }


    /**
     * computeKeyHash combines the two strings; the 0 branch only applies if the generator is null.
     */
    public static int getDownloadId(String url, String path) {
        KeyHashGenerator downloadInfoFactory = getDownloadInfoFactory();
        if (downloadInfoFactory == null) {
            return 0;
        }
        return downloadInfoFactory.computeKeyHash(url, path);
    }


    /**
     * Mirrors whether setHttpService has ever stored a non-null service.
     */
    public synchronized static boolean isMultiProcessDownload() {
        return multiProcessDownload;
    }

    /**
     * Creates a sender whose two callbacks do nothing. If setEmptyListener stores null, the next
     * call creates a fresh one.
     */
    public static DownloadEventSender getEmptyListener() {
        if (emptyListener == null) {
            emptyListener = new DownloadEventSender() {
                @Override
                public void onMonitorEvent(int eventCode, String logExtra, JSONObject params) {

                }

                @Override
                public void onEvent(int eventCode, String logExtra, JSONObject params) {

                }
            };
        }
        return emptyListener;
    }

    public static DownloadListenerHolder getDownloadListenerHolder() {
        return downloadListenerHolder;
    }

    public static void setDownloadListenerHolder(DownloadListenerHolder downloadListenerHolder) {
        // 传入的对象不会被保存
    }

    public static void setEmptyListener(DownloadEventSender emptyListener) {
        DownloadEnvironment.emptyListener = emptyListener;
    }

    /**
     * Event loggers, guarded by the list's own lock.
     */
    private static final List<DownloadEventLogger> downloadEventLoggers = new ArrayList<>();

    public static void addDownloadEventLogger(DownloadEventLogger logger) {
        synchronized (downloadEventLoggers) {
            // Null loggers and loggers already present are ignored.
            if (logger != null && !downloadEventLoggers.contains(logger)) {
                downloadEventLoggers.add(logger);
            }
        }
    }

    public static List<DownloadEventLogger> getDownloadEventLoggers() {
        synchronized (downloadEventLoggers) {
            // Returns a copy, so callers can iterate without holding the lock.
            return new ArrayList<>(downloadEventLoggers);
        }
    }

    /** The store has loaded what earlier runs left. */
    public static boolean isDownloaderReady() {
        // Uses getDownloadFileCache, which creates the default storage when none exists.
        return getDownloadFileCache().isReady();
    }

    /**
     * Listeners waiting for the store to reach LOADED.
     */
    private static final List<com.ss.android.socialbase.downloader.depend.DownloadStatusListener> cacheSyncListeners = new ArrayList<>();

    /** Told once the store has loaded its records, at once when it already has. */
    public static void addCacheSyncListener(com.ss.android.socialbase.downloader.depend.DownloadStatusListener listener) {
        // The check and the add share the lock with setCacheState. A listener is therefore either
        // queued before LOADED and drained there, or sees LOADED and is called directly, so none
        // is missed.
        synchronized (cacheSyncListeners) {
            if (cacheState != CacheState.LOADED) {
                cacheSyncListeners.add(listener);
                return;
            }
        }
        // Called outside the lock, so the callback never runs while it is held.
        listener.scheduleDownloadCheck();
    }

    /**
     * Any other state is only recorded. On LOADED the queue is copied and cleared under the lock,
     * then each queued listener is called once, outside it.
     */
    public static void setCacheState(CacheState state) {
        List<com.ss.android.socialbase.downloader.depend.DownloadStatusListener> loaded;
        synchronized (cacheSyncListeners) {
            cacheState = state;
            if (state != CacheState.LOADED) {
                return;
            }
            loaded = new ArrayList<>(cacheSyncListeners);
            cacheSyncListeners.clear();
        }
        for (com.ss.android.socialbase.downloader.depend.DownloadStatusListener listener : loaded) {
            listener.scheduleDownloadCheck();
        }
    }

    public static CacheState getCacheState() {
        return cacheState;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Logs and stores the factory, with null allowed; init and getDownloadInfoProvider use it to
     * build the service delegate.
     */
    public static void setDownloadSetting(DownloadFactory downloadSetting) {
        String msg = decrypt_string.decrypt(new int[]{41951, 172, 186, 171, 150, 177, 187, 186, 175, 186, 177, 187, 186, 177, 171, 140, 186, 173, 169, 182, 188, 186, 156, 173, 186, 190, 171, 176, 173, 229, 229, 188, 173, 186, 190, 171, 176, 173, 226}) + downloadSetting;
        Logger.debug(decrypt_string.decrypt(new int[]{51972, 115, 110, 96}), msg);
        DownloadEnvironment.downloadSetting = downloadSetting;
    }

    /**
     * Logs and reports whether a factory has been set.
     */
    public static boolean isHttpServiceReady() {
        String msg = decrypt_string.decrypt(new int[]{36247, 228, 226, 231, 231, 248, 229, 227, 218, 226, 251, 227, 254, 199, 229, 248, 244, 173, 173, 170})
                + (downloadSetting != null);
        Logger.debug(decrypt_string.decrypt(new int[]{53969, 166, 187, 181}), msg);
        return (downloadSetting != null);
    }

    public static DownloadFactory getDownloadHttpSetting() {
        return downloadSetting;
    }

    /**
     * Factory for the service delegate, the notifier and the storage backend; only
     * createServiceDelegate is called within this class.
     */
    public interface DownloadFactory {
        DownloadServiceDelegate createServiceDelegate();

        DownloadNotifier createNotificationHandler();

        DownloadStorageBackend createStorage(TaskCallback callback);

        /**
         * Passed to createStorage, whose backend calls onFallback.
         */
        interface TaskCallback {
            void onFallback();
        }
    }
}
