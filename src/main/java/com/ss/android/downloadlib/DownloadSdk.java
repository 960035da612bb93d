/*
 * Provides the singleton entry point of the download SDK, holding the default DownloadApi, the ad
 * API and the task dispatcher. On construction it initialises the global context, the Downloader,
 * the restored download cache and the AppDownloadManager with its dialog, action, event, settings,
 * completion and process handlers. Most bind and status calls are wrapped in runnables posted
 * through ActionRunner and then forwarded to DownloadTaskManager, while the query methods go
 * straight to AppDownloadManager or Downloader.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.DownloadApi;
import com.ss.android.download.api.config.ConfigProvider;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.downloadad.api.AdApi;
import com.ss.android.downloadad.api.AdCheckUtil;
import com.ss.android.downloadlib.addownload.DownloadEventListener;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.callback.DownloadActionHandler;
import com.ss.android.downloadlib.callback.AdDownloadActionListener;
import com.ss.android.downloadlib.callback.DownloadCompleteHandler;
import com.ss.android.downloadlib.callback.DownloadDialogFactory;
import com.ss.android.downloadlib.process.ProcessHandler;
import com.ss.android.downloadlib.exception.ActionRunner;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadSdk {

    /**
     * Volatile, so the double-checked null test in getInstance sees a fully built object once
     * another thread has assigned it.
     */
    private static volatile DownloadSdk instance;
    private final DownloadTaskManager dispatcher;
    private final DownloadApi downloadApi;
    private final AdApi adApi;
    /**
     * Set once when the SDK is built and overwritten only by resetCreateTime.
     */
    private long createTimeMillis;
    private AdCheckUtil adConfig;

    /**
     * The dispatcher, the default API and the creation time are set before initComponents runs,
     * and the ad API is fetched last.
     */
    private DownloadSdk(Context context) {
        dispatcher = DownloadTaskManager.getInstance();
        downloadApi = new DownloadApiImpl();
        createTimeMillis = System.currentTimeMillis();
        initComponents(context);
        adApi = AdApiImpl.getInstance();
    }

    /**
     * Construction happens inside a runnable posted through ActionRunner, and the method returns
     * whatever instance holds at the moment it returns.
     */
    public static DownloadSdk getInstance(final Context context) {
        if (instance == null) {
            synchronized (DownloadSdk.class) {
                if (instance == null) {
                    ActionRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            instance = new DownloadSdk(context);
                        }
                    });
                }
            }
        }
        return instance;
    }

    private void initComponents(Context context) {
        // The globals must be initialised first, because the next line and the AppDownloadManager
        // setup read their context.
        DownloadGlobals.init(context);
        Downloader.getInstance(DownloadGlobals.getContext()); // 初始化下载器
        // The persisted download cache is restored before any handler is registered that could
        // look up ad records in it.
        DownloadCache.getInstance().restore();

        com.ss.android.socialbase.appdownloader.AppDownloadManager appDownloadManager =
                com.ss.android.socialbase.appdownloader.AppDownloadManager.getInstance();
        appDownloadManager.init(DownloadGlobals.getContext(),
                decrypt_string.decrypt(
                        new int[]{39681, 108, 104, 114, 98, 94, 98, 110, 111, 103, 104, 102}),
                new DownloadDialogFactory(),
                new AdDownloadActionListener(context),
                new AdDownloadEventCallback());
        // One handler object serves both as the settings callback and as the cache-sync listener,
        // so both paths share its state.
        DownloadActionHandler actionHandler = new DownloadActionHandler();
        com.ss.android.socialbase.appdownloader.AppDownloadManager.getInstance().setSettingsCallback(actionHandler);
        Downloader.getInstance(context).registerDownloadCacheSyncListener(actionHandler);
        com.ss.android.socialbase.appdownloader.AppDownloadManager.getInstance().
                setEventListener(new DownloadEventListener());
        DownloadEnvironment.addDownloadCompleteHandler(
                new DownloadCompleteHandler());
        com.ss.android.socialbase.appdownloader.AppDownloadManager.getInstance()
                .setProcessHandler(ProcessHandler.getInstance());
    }

    public DownloadApi getDownloadApi() {
        return downloadApi;
    }

    /**
     * A ConfigProvider that supports the given process supplies its own API; otherwise, or when no
     * provider is registered, the default API is returned, so an unsupported process name gets the
     * same object as getDownloadApi.
     */
    public DownloadApi getDownloadApiFor(String process) {
        ConfigProvider provider = DownloadConfigManager.getInstance().getProvider();
        if (provider != null && provider.supports(process)) {
            return provider.getApi(process);
        }
        return downloadApi;
    }

    public long getCreateTime() {
        return createTimeMillis;
    }

    public void resetCreateTime() {
        createTimeMillis = System.currentTimeMillis();
    }

    public AdApi getAdApi() {
        return adApi;
    }

    /**
     * The ad check object is fetched lazily from AdDownloadManager on the first call and reused
     * afterwards.
     */
    public AdCheckUtil getAdConfig() {
        if (adConfig == null) {
            adConfig = AdDownloadManager.getInstance();
        }
        return adConfig;
    }

    private DownloadTaskManager getDispatcher() {
        return dispatcher;
    }

    /**
     * Each bind and status method captures its arguments in a runnable and posts it through
     * ActionRunner, so the dispatcher call runs when that runnable runs, not inside this call.
     */
    public void bindDownloadModel(final Context context, final int actionType, final DownloadStatusChangeListener listener, final DownloadModel model) {
        ActionRunner.post(new Runnable() {
            @Override
            public void run() {
                getDispatcher().startDownload(context, actionType, listener, model);
            }
        });
    }

    public void bindAdEventFull(final String tag, final long id, final int actionType, final DownloadEventConfig eventConfig, final DownloadController controller, final OnItemClickListener listener, final IDownloadButtonClickListener buttonListener) {
        ActionRunner.post(new Runnable() {
            @Override
            public void run() {
                getDispatcher().bindTaskConfigWithItemListener(tag, id, actionType, eventConfig, controller, listener, buttonListener);
            }
        });
    }

    public void bindAdEvent(final String tag, final long id, final int actionType, final DownloadEventConfig eventConfig, final DownloadController controller) {
        ActionRunner.post(new Runnable() {
            @Override
            public void run() {
                getDispatcher().bindTaskConfig(tag, id, actionType, eventConfig, controller);
            }
        });
    }

    public void bindAdEventWithButtonListener(final String tag, final long id, final int actionType, final DownloadEventConfig eventConfig, final DownloadController controller, final IDownloadButtonClickListener listener) {
        ActionRunner.post(new Runnable() {
            @Override
            public void run() {
                getDispatcher().bindTaskConfigWithButtonListener(tag, id, actionType, eventConfig, controller, listener);
            }
        });
    }

    public void setDownloadStatus(final String tag, final int type) {
        ActionRunner.post(new Runnable() {
            @Override
            public void run() {
                getDispatcher().releaseTask(tag, type);
            }
        });
    }

    public void setDownloadEnabled(final String tag, final boolean enable) {
        ActionRunner.post(new Runnable() {
            @Override
            public void run() {
                getDispatcher().setTaskEnabled(tag, enable);
            }
        });
    }

    /**
     * Unlike the bind methods, the listener is added to the dispatcher directly on the caller's
     * thread.
     */
    public void setDownloadCallback(com.ss.android.download.api.download.listener.DownloadEventListener callback) {
        getDispatcher().addDownloadListener(callback);
    }

    public String getProcessTag() {
        return DownloadGlobals.getDefaultValue();
    }

    public void clearDownloadCache() {
        DownloadExecutors.getInstance().clearAllData();
    }

    public DownloadInfo getDownloadInfoByPackage(String packageName) {
        // An empty or null package name returns null without querying AppDownloadManager.
        if (TextUtils.isEmpty(packageName)) return null;
        return com.ss.android.socialbase.appdownloader.AppDownloadManager.getInstance()
                .queryDownloadInfo(DownloadGlobals.getContext(), packageName);
    }

    public DownloadInfo getDownloadInfo(String url, String savePath, boolean notExist) {
        // With an empty savePath and notExist set, the url argument is used as a package name; for
        // example getDownloadInfo("x", "", true) acts like getDownloadInfoByPackage("x"), and
        // every other case looks up the url and path in Downloader.
        if (TextUtils.isEmpty(savePath) && notExist) {
            return getDownloadInfoByPackage(url);
        }
        return Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(url, savePath);
    }
}
