/*
 * Builds the download API that callers configure and then start, sending every config object into
 * the shared DownloadGlobals store. initDownloader fills in a default notification click callback
 * when the builder has none, adds an APK completion handler and then hands the builder to
 * Downloader. start() checks that the configs are set, wires the exception reporter, the default
 * save path and the reserve-Wi-Fi listener into AppDownloadManager, and then runs ROM detection
 * and the optional environment check on an IO thread.
 */
package com.ss.android.downloadlib;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.DownloadApi;
import com.ss.android.download.api.config.AppStatusConfig;
import com.ss.android.download.api.config.CustomConfig;
import com.ss.android.download.api.config.ExtraJsonConfig;
import com.ss.android.download.api.config.HttpClient;
import com.ss.android.download.api.config.LogConfig;
import com.ss.android.download.api.config.ToastConfig;
import com.ss.android.download.api.config.PermissionConfig;
import com.ss.android.download.api.config.SettingsConfig;
import com.ss.android.download.api.model.AppInfo;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.store.DownloadCache;
import com.ss.android.downloadlib.jump.AppLinkResolver;
import com.ss.android.downloadlib.callback.ApkDownloadHandler;
import com.ss.android.downloadlib.open.DeepLinkOpener;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.appdownloader.environment.EnvironmentCheck;
import com.ss.android.socialbase.appdownloader.environment.RomDetector;
import com.ss.android.socialbase.downloader.depend.INotificationEventListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor2.AppForegroundMonitor;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

/**
 * Each setter only stores its argument in DownloadGlobals and returns this, so calls can be
 * chained; they belong before start(), which checks whether all configs have been set.
 */
class DownloadApiImpl implements DownloadApi {

    @Override
    public DownloadApi setSettingsConfig(SettingsConfig settingsConfig) {
        DownloadGlobals.setSettingsConfig(settingsConfig);
        return this;
    }

    @Override
    public DownloadApi setLogConfig(LogConfig logConfig) {
        DownloadGlobals.setLogConfig(logConfig);
        return this;
    }

    @Override
    public DownloadApi setPermissionConfig(PermissionConfig permissionConfig) {
        DownloadGlobals.setPermissionConfig(permissionConfig);
        return this;
    }

    @Override
    public DownloadApi setButtonListener(HttpClient buttonListener) {
        DownloadGlobals.setButtonListener(buttonListener);
        return this;
    }

    @Override
    public DownloadApi setExtraJsonConfig(ExtraJsonConfig extraJsonConfig) {
        DownloadGlobals.setExtraJsonConfig(extraJsonConfig);
        return this;
    }

    @Override
    public DownloadApi setAppInfo(AppInfo appInfo) {
        DownloadGlobals.setAppInfo(appInfo);
        return this;
    }

    @Override
    public DownloadApi downloadByUrl(String url) {
        DownloadGlobals.downloadByUrl(url);
        return this;
    }

    @Override
    public DownloadApi setAppStatusConfig(AppStatusConfig appStatusConfig) {
        DownloadGlobals.setAppStatusConfig(appStatusConfig);
        AppForegroundMonitor.getInstance().setCallback(new AppForegroundMonitor.Callback() {
        });
        return this;
    }

    @Override
    public DownloadApi initDownloader(DownloaderBuilder builder) {
        // A click callback the caller supplied is kept as is; the completion handler added below
        // is attached in both cases.
        if (builder.getNotificationClickCallback() == null) {
            builder.notificationClickCallback(new NotificationClickCallback() {

                @Override
                public boolean onClick(DownloadInfo downloadInfo) {
                    // Settings are looked up per download id, so the two flags read below can
                    // differ from one download to another.
                    DownloadSettings settings = DownloadSettings.getSettingsById(downloadInfo.getId());
                    // When this flag equals 1 the click is handled as a download action instead of
                    // an app launch, and it is reported as handled whatever the status is.
                    if (settings.getInt(decrypt_string.decrypt(new int[]{4223, 17, 16, 11, 22, 25, 22, 28, 30, 11, 22, 16, 17, 32, 16, 15, 11, 32, 77})) == 1) {
                        // Only status -2 is forwarded to DownloadHandlerService, along with the
                        // global action listener and this download's own notification listener.
                        if (downloadInfo.getStatus() == -2) {
                            DownloadActionListener downloadActionListener = com.ss.android.socialbase.appdownloader.AppDownloadManager.getInstance().getDownloadActionListener();
                            INotificationEventListener notificationEventListener = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadNotificationEventListener(downloadInfo.getId());
                            DownloadHandlerService.handleDownloadAction(DownloadGlobals.getContext(), downloadInfo, downloadActionListener, notificationEventListener);
                        }
                        return true;
                    } else {
                        // The app open is tried first, so it still runs when the next flag forces
                        // the result to true; with that flag at 0 or unset, the result of the open
                        // is returned.
                        boolean result = tryOpenApp(downloadInfo);
                        if (settings.getIntOrDefault(decrypt_string.decrypt(new int[]{55506, 182, 187, 161, 179, 176, 190, 183, 141, 182, 183, 190, 183, 166, 183, 141, 182, 187, 179, 190, 189, 181}), 0) == 1) {
                            return true;
                        }
                        return result;
                    }
                }

                // Returns true only when a ToastConfig is registered, a non-empty URL is found for
                // the download and openApp itself reports success.
                private boolean tryOpenApp(DownloadInfo downloadInfo) {
                    ToastConfig openAppConfig = DownloadGlobals.getToastConfig();
                    if (openAppConfig != null) {
                        String openUrl;
                        AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdByDownloadInfo(downloadInfo);
                        // Ad downloads take the URL from a per-download setting that defaults to
                        // null, while other downloads use the extra value DownloadHelper reads
                        // from the info.
                        if (adDownloadInfo != null && adDownloadInfo.isAd()) {
                            openUrl = DownloadSettings.getSettingsById(downloadInfo.getId()).getStringOrDefault(decrypt_string.decrypt(new int[]{36779, 202, 207, 244, 197, 196, 223, 194, 205, 194, 200, 202, 223, 194, 196, 197, 244, 193, 222, 198, 219, 244, 222, 217, 199}), null);
                        } else {
                            openUrl = DownloadHelper.getExtraValue(downloadInfo);
                        }
                        // An empty or null URL skips openApp and falls through to false.
                        if (!TextUtils.isEmpty(openUrl)) {
                            return openAppConfig.openApp(DownloadGlobals.getContext(), openUrl);
                        }
                    }
                    return false;
                }

                @Override
                public boolean onClear(DownloadInfo downloadInfo) {
                    // A null info is reported as not handled, so nothing is opened and no
                    // notification is dismissed.
                    if (downloadInfo == null) {
                        return false;
                    }
                    AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdByDownloadInfo(downloadInfo);
                    // A cached ad record is opened through DeepLinkOpener; without one, the
                    // package name is resolved to an app link instead.
                    if (adDownloadInfo != null) {
                        DeepLinkOpener.openAd(adDownloadInfo);
                    } else {
                        AppLinkResolver.resolve(DownloadGlobals.getContext(), downloadInfo.getPackageName());
                    }
                    // The notification is dismissed after either branch, and the clear is always
                    // reported as handled.
                    DownloadNotificationManager.getInstance().dismissNotification(downloadInfo.getId());
                    return true;
                }

                @Override
                public boolean onPause(DownloadInfo downloadInfo) {
                    // Pause clicks are never consumed here, so the default pause handling still
                    // runs.
                    return false;
                }
            });
        }
        // The APK handler is added even when the caller already supplied its own click callback.
        builder.addDownloadCompleteHandler(new ApkDownloadHandler());
        // Passing true lets this builder initialise or replace an existing Downloader setup.
        Downloader.initOrCover(builder, true);
        return this;
    }

    @Override
    public DownloadApi setCustomConfig(CustomConfig customConfig) {
        DownloadGlobals.setCustomConfig(customConfig);
        return this;
    }

    @Override
    public void start() {
        // Missing configs are only logged, and start-up still goes on.
        if (!DownloadGlobals.isAllConfigSet()) {
            ExceptionReporter.getInstance().logInfo(decrypt_string.decrypt(new int[]{58303, 203, 203, 219, 208, 200, 209, 211, 208, 222, 219, 218, 205, 159, 214, 209, 214, 203, 159, 218, 205, 205, 208, 205}));
        }
        DownloadGlobals.setExceptionReporter(ExceptionReporter.getInstance());
        // A failure while reading or setting the download directory is printed and ignored, so the
        // listener and IO work below still get set up.
        try {
            com.ss.android.socialbase.appdownloader.AppDownloadManager.getInstance().setDefaultSavePath(DownloadGlobals.getDownloadDirPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // AdApiImpl's singleton receives the reserve-Wi-Fi status callbacks.
        com.ss.android.socialbase.appdownloader.AppDownloadManager.getInstance().setReserveWifiStatusListener(AdApiImpl.getInstance());
        // 初始化其他组件
        DownloadExecutors.getInstance().executeIo(new Runnable() {
            @Override
            public void run() {
                // ROM detection runs on the IO executor, so it does not block the thread that
                // called start().
                RomDetector.matchesRom(decrypt_string.decrypt(new int[]{34629}));

                // The downloader logger is set to level 3 only when the base ROM check passes.
                if (RomDetector.isBaseRomValid()) {
                    com.ss.android.socialbase.downloader.log.Logger.setLevel(3);
                }

                // The default of 1 means the environment check runs unless the setting is present
                // with another value.
                if (DownloadSettings.getDefault().getIntOrDefault(decrypt_string.decrypt(new int[]{7376, 180, 185, 163, 177, 178, 188, 181, 143, 163, 181, 179, 165, 162, 185, 164, 169, 143, 185, 190, 185, 164}), 1) == 1) {
                    EnvironmentCheck.init(DownloadGlobals.getContext());
                }
            }
        });
    }
}
