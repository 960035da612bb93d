/*
 * Process-wide singleton that connects the app-level download layer to the Downloader engine. init
 * stores the listener callbacks, and a one-time setup prepares DownloadEnvironment, registers a
 * broadcast receiver and hooks download retries into RetryJobSchedulerService. addDownloadTask
 * turns a DownloadTaskConfig into a DownloadTask: it works out the file name, mime type, save
 * path, headers, settings and notification listeners, then starts the task at once or after a
 * permission dialog. Receiver registration is tracked by two static flags under the receiver's own
 * monitor, and a scheduled future unregisters and re-registers it at an interval read from
 * settings. The query helpers search several directories for an existing DownloadInfo.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.CtrlListener;
import com.ss.android.socialbase.appdownloader.callback.PermissionCallback;
import com.ss.android.socialbase.appdownloader.depend.DownloadActionListener;
import com.ss.android.socialbase.appdownloader.depend.DownloadConfig;
import com.ss.android.socialbase.appdownloader.depend.EventCallback;
import com.ss.android.socialbase.appdownloader.depend.InstallInterceptor;
import com.ss.android.socialbase.appdownloader.depend.NotificationEventCallback;
import com.ss.android.socialbase.appdownloader.depend.ReceiverCallback;
import com.ss.android.socialbase.appdownloader.depend.SettingsCallback;
import com.ss.android.socialbase.appdownloader.depend.TaskHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadStatusListener;
import com.ss.android.socialbase.appdownloader.device.DeviceInfo;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotificationListener;
import com.ss.android.socialbase.appdownloader.IconCache;
import com.ss.android.socialbase.appdownloader.dialog.PermissionDialogHelper;
import com.ss.android.socialbase.appdownloader.wifi.DownloadResumeListener;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.depend.DataProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.INotificationEventListener;
import com.ss.android.socialbase.downloader.depend.NotifyListener;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.NameValuePair;
import com.ss.android.socialbase.downloader.monitor.MonitorUtils;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AppDownloadManager {
   private static final String logTag = "";
   /**
    * Volatile so that the double-checked locking in getInstance never publishes a half-built
    * instance to another thread.
    */
   private static volatile AppDownloadManager instance = null;
   /**
    * Set only at the end of a successful initOnce, so later init calls just replace listeners and
    * skip environment setup.
    */
   private static boolean initialized = false;
   /**
    * True once registerDownloadReceiver has registered both of its filters; cleared by
    * unregisterReceivers, and read and written only while holding the downloadReceiver monitor.
    */
   private static boolean receiverRegistered = false;
   /**
    * Tracks the extra filter registered by registerReceiverIfEnabled; unregisterReceivers uses it
    * to decide whether to report onFailure.
    */
   private static boolean fallbackReceiverRegistered = false;
   /**
    * One receiver instance is registered under up to three filters, and it also serves as the lock
    * for every registration change.
    */
   private DownloadReceiver downloadReceiver = new DownloadReceiver();
   private CtrlListener ctrlListener;
   private DownloadActionListener downloadActionListener;
   private EventCallback eventCallback;
   private TaskHandler taskHandler;
   private DownloadStatusListener eventListener;
   private SettingsCallback settingsCallback;
   private InstallInterceptor installInterceptor;
   private ReceiverCallback receiverCallback;
   private DataProvider dataProvider;
   private NotifyListener notifyListener;
   private String appName;
   private DownloadConfig downloadConfig;
   /**
    * Read only inside initOnce, so it must be set before the first init call to have any effect.
    */
   private boolean delayedReceiverInit = false;
   private String saveDir;
   /**
    * Pending re-registration task; each scheduleRetry cancels the previous one first, so at most
    * one is outstanding from this class.
    */
   private Future retryFuture;
   /**
    * Holds the delay most recently used by scheduleRetry, either from settings or from the
    * caller's override.
    */
   private int retryIntervalSeconds;

   public CtrlListener getCtrlListener() {
      return this.ctrlListener;
   }

   public DownloadActionListener getDownloadActionListener() {
      return this.downloadActionListener;
   }

   public EventCallback getEventCallback() {
      return this.eventCallback;
   }

   /**
    * A null or empty name is ignored, so an earlier name survives such a call.
    */
   public void setAppName(String appName) {
      if (!TextUtils.isEmpty(appName)) {
         this.appName = appName;
      }
   }

   public String getAppName() {
      return this.appName;
   }

   public DownloadConfig getDownloadConfig() {
      return this.downloadConfig;
   }

   public boolean isConfigEnabled() {
      // optInt returns the default 1 when the key is missing, so the feature counts as enabled
      // unless settings hold some other value.
      return DownloadSettings.getSettingsJson().optInt(decrypt_string.decrypt(new int[]{}), 1) == 1;
   }

   public InstallInterceptor getInstallInterceptor() {
      return this.installInterceptor;
   }

   public void setInstallInterceptor(InstallInterceptor installInterceptor) {
      this.installInterceptor = installInterceptor;
   }

   public File getGlobalSaveDir() {
      return Downloader.getInstance(DownloadEnvironment.getContext()).getGlobalSaveDir();
   }

   public String getSaveDir() {
      return this.saveDir;
   }

   /**
    * Double-checked locking: the unsynchronised first check avoids taking the lock once the
    * instance exists.
    */
   public static AppDownloadManager getInstance() {
      if (instance == null) {
         synchronized(AppDownloadManager.class) {
            if (instance == null) {
               instance = new AppDownloadManager();
            }
         }
      }

      return instance;
   }

   private AppDownloadManager() {
   }

   /**
    * Null arguments never clear a stored listener, so callers can pass only the ones they want to
    * replace; environment setup still runs at most once.
    */
   @Deprecated
   public void init(Context ctx, String url, CtrlListener cl, DownloadActionListener al, EventCallback cb) {
      if (cl != null) {
         this.ctrlListener = cl;
      }

      if (al != null) {
         this.downloadActionListener = al;
      }

      if (cb != null) {
         this.eventCallback = cb;
      }

      this.initOnce(ctx);
   }

   private void initOnce(Context context) {
      // A null context leaves initialized false, so a later call with a real context can still
      // finish setup.
      if (context != null && !initialized) {
         DownloadConstants.init(decrypt_string.decrypt(new int[]{}));
         // Stores the context that getGlobalSaveDir, the receiver code and the setter helpers
         // later read through DownloadEnvironment.getContext().
         DownloadEnvironment.setContext(context);
         DownloadEnvironment.setDownloadStatusListener(new DownloadResumeListener());
         // When delayed, registration runs about 5 seconds later on the environment's scheduler
         // instead of on the calling thread.
         if (this.delayedReceiverInit) {
            DownloadEnvironment.scheduleTask(new Runnable() {
               @Override
               public void run() {
                  AppDownloadManager.this.registerDownloadReceiver();
               }
            }, 5L, TimeUnit.SECONDS);
         } else {
            this.registerDownloadReceiver();
         }

         // Registered before initialized is set, so it is hooked up exactly as often as the
         // environment is set up.
         this.registerRetryCallback();
         initialized = true;
      }
   }

   public void setDefaultSavePath(String path) {
      Downloader downloader = Downloader.getInstance(DownloadEnvironment.getContext());
      downloader.setDefaultSavePath(path);
   }

   private void registerDownloadReceiver() {
      // registerDownloadReceiver, registerReceiverIfEnabled and unregisterReceivers all lock this
      // same object, so the flag checks and the register calls cannot interleave.
      synchronized(this.downloadReceiver) {
         if (receiverRegistered) {
            return;
         }

         try {
            // A filter with a data scheme matches only intents whose data carries that scheme, so
            // a plain action filter and a scheme filter are registered separately for the same
            // receiver.
            IntentFilter actionFilter = new IntentFilter();
            actionFilter.addAction(decrypt_string.decrypt(new int[]{}));
            IntentFilter schemeFilter = new IntentFilter();
            schemeFilter.addAction(decrypt_string.decrypt(new int[]{}));
            schemeFilter.addDataScheme(decrypt_string.decrypt(new int[]{}));
            DownloadEnvironment.getContext().registerReceiver(this.downloadReceiver, actionFilter);
            DownloadEnvironment.getContext().registerReceiver(this.downloadReceiver, schemeFilter);
            // Reached only after both registerReceiver calls return; if either throws, the
            // exception is printed and the flag stays false.
            receiverRegistered = true;
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // Logged outside the lock, so the value shown may already be stale when read.
      Logger.debug(logTag, decrypt_string.decrypt(new int[]{}) + receiverRegistered);
   }

   public void registerReceiverIfEnabled() {
      // The setting defaults to 1; zero or a negative value skips registration and also skips the
      // retry scheduling in the finally block.
      if (DownloadSettings.getDefault().getIntOrDefault(decrypt_string.decrypt(new int[]{}), 1) <= 0) {
         Logger.debug(logTag, decrypt_string.decrypt(new int[]{}));
         return;
      }

      synchronized(this.downloadReceiver) {
         try {
            // An early return still runs the finally block, so a retry is scheduled even when the
            // filter is already registered.
            if (fallbackReceiverRegistered) {
               return;
            }

            try {
               // A single filter carrying two actions and a data scheme; the receiver callback
               // hears onSuccess only when this registration does not throw.
               IntentFilter filter = new IntentFilter();
               filter.addAction(decrypt_string.decrypt(new int[]{}));
               filter.addAction(decrypt_string.decrypt(new int[]{}));
               filter.addDataScheme(decrypt_string.decrypt(new int[]{}));
               DownloadEnvironment.getContext().registerReceiver(this.downloadReceiver, filter);
               fallbackReceiverRegistered = true;
               ReceiverCallback callback = this.receiverCallback;
               if (callback != null) {
                  callback.onSuccess();
               }
            } catch (Throwable e) {
               e.printStackTrace();
            }
         } finally {
            // re-registration is always rescheduled, whatever happened above
            this.scheduleRetry(0);
         }
      }

      Logger.debug(logTag, decrypt_string.decrypt(new int[]{}) + receiverRegistered);
   }

   private void scheduleRetry(int initialDelaySeconds) {
      // The interval comes from settings with a default of 60 seconds; zero or a negative value
      // turns rescheduling off and leaves any existing future untouched.
      this.retryIntervalSeconds = DownloadSettings.getDefault().getIntOrDefault(decrypt_string.decrypt(new int[]{}), 60);
      Logger.debug(logTag, decrypt_string.decrypt(new int[]{}) + this.retryIntervalSeconds);
      if (this.retryIntervalSeconds > 0) {
         int retryInterval = this.retryIntervalSeconds;
         // A positive caller delay overrides the setting: with the setting at 60, scheduleRetry(0)
         // waits 60 seconds and scheduleRetry(10) waits 10.
         if (initialDelaySeconds > 0) {
            retryInterval = initialDelaySeconds;
         }

         this.retryIntervalSeconds = retryInterval;
         // The old task is cancelled with interruption before a new one is stored, so an older
         // schedule cannot fire after a newer one replaced it.
         if (this.retryFuture != null) {
            try {
               this.retryFuture.cancel(true);
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }

         // The task drops every registration and then restores only the two filters of
         // registerDownloadReceiver; the extra filter from registerReceiverIfEnabled is not added
         // back here.
         this.retryFuture = DownloadEnvironment.scheduleTask(new Runnable() {
            @Override
            public void run() {
               Logger.debug(AppDownloadManager.logTag, decrypt_string.decrypt(new int[]{}));
               AppDownloadManager.this.unregisterReceivers();
               AppDownloadManager.this.registerDownloadReceiver();
            }
         }, (long)this.retryIntervalSeconds, TimeUnit.SECONDS);
      }
   }

   public void unregisterReceivers() {
      // Android's unregisterReceiver removes the receiver from all filters it was registered with,
      // so one call covers both registration paths.
      synchronized(this.downloadReceiver) {
         try {
            if (receiverRegistered) {
               DownloadEnvironment.getContext().unregisterReceiver(this.downloadReceiver);
               if (fallbackReceiverRegistered) {
                  // onFailure is reported only when the extra filter was active, mirroring the
                  // onSuccess call made when it was registered.
                  ReceiverCallback callback = this.receiverCallback;
                  if (callback != null) {
                     callback.onFailure();
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         // Both flags are cleared even if unregistering threw, so the next register call tries
         // again rather than assuming it is still registered.
         receiverRegistered = false;
         fallbackReceiverRegistered = false;
      }

      Logger.debug(logTag, decrypt_string.decrypt(new int[]{}));
   }

   private void registerRetryCallback() {
      // Only on API level 21 and above are retry requests from DownloadRetryManager handed to
      // RetryJobSchedulerService, with the info, delay, Wi-Fi requirement and failed-resume count
      // passed through unchanged.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         DownloadRetryManager.setRetryListener(new DownloadRetryManager.RetryListener() {
            @Override
            public void onRetryScheduled(DownloadInfo downloadInfo, long delayMs, boolean isWifiRequired, int failedResumeTimes) {
               RetryJobSchedulerService.scheduleRetryJob(downloadInfo, delayMs, isWifiRequired, failedResumeTimes);
            }
         });
      }

   }

   /**
    * True only when AppInstallHelper.installDownload returns 1, which means checking this also
    * runs that helper for the given id.
    */
   public static boolean isDownloadEnabled(Context context, int id) {
      return AppInstallHelper.installDownload(context, id, true) == 1;
   }

   public void controlDownload(Context ctx, int id, int action) {
      // Action codes map as follows: -4 and -1 restart, -3 install, -2 resume, and 1 to 5, 7 and 8
      // pause; 0, 6 and any other value do nothing. Each branch swallows and prints its own
      // exception.
      switch(action) {
      case -4:
      case -1:
         try {
            Downloader.getInstance(ctx).restart(id);
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      case -3:
         try {
            AppInstallHelper.installDownload(ctx, id, true);
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      case -2:
         try {
            Downloader.getInstance(ctx).resume(id);
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      default:
         break;
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 7:
      case 8:
         try {
            Downloader.getInstance(ctx).pause(id);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Returns the computed download id on success and 0 when the config or its context is null, the
    * url is empty, no save path or name can be found, or anything throws.
    */
   public int addDownloadTask(DownloadTaskConfig config) {
      if (config == null || config.getContext() == null) {
         return 0;
      }

      try {
         List<NameValuePair> extraHeaders = this.buildExtraHeaders(config.getExtraHeaders());
         String url = config.getUrl();
         if (TextUtils.isEmpty(url)) {
            return 0;
         }

         int antiHijackErrorCode = config.getAntiHijackErrorCode();
         // True exactly when the anti-hijack code is 0; both values are passed on to
         // runDownloadTask and stored on the DownloadInfo.
         boolean savePathRedirected = antiHijackErrorCode == 0;
         String name = config.getName();
         String title = config.getTitle();
         if (TextUtils.isEmpty(name)) {
            // The name is built from the url, title and mime type only when the config gives none.
            name = AppInstallHelper.resolveFileName(url, title, config.getMimeType(), savePathRedirected);
         }

         // only the tail of an over-long file name is kept
         if (name.length() > 255) {
            // For example, a 300-character name keeps its last 255 characters and drops the first
            // 45, so the file extension survives.
            name = name.substring(name.length() - 255);
         }

         if (TextUtils.isEmpty(title)) {
            title = name;
         }

         String mimeType = config.getMimeType();
         // A name with this suffix gets a fixed mime type unless the config's mime type counts as
         // a special package.
         if (name.endsWith(decrypt_string.decrypt(new int[]{})) && !AppInstallHelper.isSpecialPackage(config.getMimeType())) {
            mimeType = decrypt_string.decrypt(new int[]{});
         }

         String configSavePath = config.getSavePath();
         // An empty config path falls back to the helper's default path; if that is empty as well,
         // the method returns 0.
         String savePath = TextUtils.isEmpty(config.getSavePath()) ? AppInstallHelper.getDefaultSavePath() : configSavePath;
         if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(name)) {
            return 0;
         }

         String taskKey = config.getTaskKey();
         // The id is derived from the task key, or the url when no key is set, together with the
         // save path, so one url saved to two paths gets two ids.
         int downloadId = DownloadEnvironment.getDownloadId(TextUtils.isEmpty(taskKey) ? url : taskKey, savePath);
         DownloadSettings taskDownloadSettings = DownloadSettings.fromJson(config.getDownloadSetting());
         // When this flag is on and a record for the id already exists, the stored settings
         // replace the config's settings; a parse failure leaves the config's settings as they
         // were.
         if (taskDownloadSettings.isEnabled(decrypt_string.decrypt(new int[]{}))) {
            DownloadInfo retryDi = Downloader.getInstance(DownloadEnvironment.getContext()).getDownloadInfo(downloadId);
            if (retryDi != null) {
               try {
                  config.setDownloadSetting(new JSONObject(retryDi.getDownloadSettingString()));
               } catch (Throwable ignored) {
               }
            }
         }

         // Binding here is what lets the getSettingsById calls below see this task's settings.
         DownloadSettings.bindSettings(downloadId, config.getDownloadSetting());
         boolean force = config.isForce();
         DownloadSettings idSettings = DownloadSettings.getSettingsById(downloadId);
         // If the setting (default 1) is 1, force is not already set, a file with this name exists
         // at the path and no record exists for the id, the task is built with force set.
         if (idSettings.getIntOrDefault(decrypt_string.decrypt(new int[]{}), 1) == 1 && !force && IoUtils.isFileExist(savePath, name) && Downloader.getInstance(config.getContext()).getDownloadInfo(downloadId) == null) {
            force = true;
         }

         IDownloadListener listener = config.getNotificationListener();
         // An explicit notification listener wins; otherwise one is created only when
         // notifications are requested, and the config's notifier is preferred over building one
         // from the task details.
         if (listener == null && (config.isShowNotification() || config.isShowNotificationForced())) {
            if (config.getNotifier() != null) {
               listener = new DownloadNotificationListener(config.getNotifier());
            } else {
               listener = new DownloadNotificationListener(config.getContext(), downloadId, title, savePath, name, config.getExtra());
            }
         }

         DownloadDepend depend = config.getDepend();
         if (depend == null) {
            // The default depend reads eventCallback when an error occurs, so a callback set by a
            // later init call is still reached.
            depend = new DownloadDepend() {
               @Override
               public void onError(DownloadInfo info, BaseException e, int status) {
                  if (AppDownloadManager.this.eventCallback != null) {
                     AppDownloadManager.this.eventCallback.onDownloadEvent(info, e, status);
                  }
               }
            };
         }

         // Globally registered completion handlers are appended to the config, so they reach the
         // task together with any handlers the caller added.
         List<IDownloadCompleteHandler> completeHandlers = DownloadEnvironment.getDownloadCompleteHandlers();
         if (!completeHandlers.isEmpty()) {
            for (IDownloadCompleteHandler handler : completeHandlers) {
               config.addDownloadCompleteHandler(handler);
            }
         }

         String extra = config.getExtra();
         try {
            JSONObject extraJson;
            // If the extra string is not valid JSON, the exception is swallowed before
            // reassignment and the original string is passed on unchanged.
            if (!TextUtils.isEmpty(extra)) {
               extraJson = new JSONObject(extra);
            } else {
               extraJson = new JSONObject();
            }

            extraJson.put(decrypt_string.decrypt(new int[]{}), config.getExtraValue());
            extraJson.put(decrypt_string.decrypt(new int[]{}), config.isShowNotificationForced());
            extra = extraJson.toString();
         } catch (Throwable ignored) {
         }

         boolean enableNotify = config.isShowNotification() || config.isShowNotificationForced();
         // The icon is loaded ahead of time only when notifications are on and this task's setting
         // is at least 1.
         if (enableNotify && DownloadSettings.getSettingsById(downloadId).getInt(decrypt_string.decrypt(new int[]{})) >= 1) {
            IconCache.getInstance().loadIcon(downloadId, config.getIconUrl());
         }

         DownloadTask task = Downloader.with(config.getContext()).url(url).backUpUrls(config.getBackUpUrls()).name(name).title(title)
               .savePath(savePath).onlyWifi(config.isOnlyWifi()).extraHeaders(extraHeaders).depend(depend).retryCount(config.getRetryCount())
               .backUpUrlRetryCount(config.getBackUpUrlRetryCount()).showNotification(enableNotify).extra(extra).mimeType(mimeType)
               .minProgressTimeMsInterval(config.getMinProgressTimeMsInterval()).maxProgressCount(config.getMaxProgressCount())
               .mainThreadListener(config.getMainThreadListener()).notificationListener(listener)
               .notificationEventListener(this.createDownloadListener(config.getNotificationEventCallback())).force(force).autoResumed(config.isAutoResumed())
               .showNotificationForAutoResumed(config.isShowNotificationForAutoResumed()).chunkStategy(config.getChunkStrategy())
               .chunkAdjustCalculator(config.getChunkAdjustCalculator()).needHttpsToHttpRetry(config.isNeedHttpsToHttpRetry()).packageName(config.getPackageName())
               .md5(config.getMd5()).expectFileLength(config.getExpectFileLength()).needRetryDelay(config.isNeedRetryDelay())
               .retryDelayTimeArray(config.getRetryDelayTimeArray()).needDefaultHttpServiceBackUp(config.isNeedDefaultHttpServiceBackUp())
               .needReuseFirstConnection(config.isNeedReuseFirstConnection()).needReuseChunkRunnable(config.isNeedReuseChunkRunnable())
               .needIndependentProcess(config.isNeedIndependentProcess()).enqueueType(config.getEnqueueType()).monitorDepend(config.getMonitorDepend())
               .retryDelayTimeCalculator(config.getRetryDelayTimeCalculator()).headConnectionAvailable(config.isHeadConnectionAvailable())
               .fileUriProvider(config.getFileUriProvider()).diskSpaceHandler(config.getDiskSpaceHandler()).needChunkDowngradeRetry(config.isNeedChunkDowngradeRetry())
               .notificationClickCallback(config.getNotificationClickCallback()).downloadSetting(config.getDownloadSetting()).iconUrl(config.getIconUrl())
               .needSDKMonitor(config.isNeedSDKMonitor()).monitorScene(config.getMonitorScene()).extraMonitorStatus(config.getExtraMonitorStatus())
               .executorGroup(config.getExecutorGroup()).throttleNetSpeed(config.getThrottleNetSpeed()).distinctDirectory(config.isDistinctDirectory())
               .taskKey(config.getTaskKey()).setAutoInstall(config.isAutoInstall());
         // A non-empty handler list replaces the task's handlers after building, since the builder
         // chain never receives them.
         if (task != null && !config.getDownloadCompleteHandlers().isEmpty()) {
            task.setDownloadCompleteHandlers(config.getDownloadCompleteHandlers());
         }

         if (task != null) {
            // The dialog appears only when notifications are wanted, showDialog is set, the
            // activity is alive and notifications are disabled. Both outcomes start the download,
            // so the dialog only delays the start, and the id is returned before the task begins.
            if (enableNotify && config.isShowDialog() && config.getActivity() != null && !config.getActivity().isFinishing()
                  && !PermissionDialogHelper.isNotificationEnabled()) {
               // Captured in a final local so the dialog callbacks can log it.
               final String dialogTitle = title;
               PermissionDialogHelper.showDialog(config.getActivity(), new PermissionCallback() {
                  @Override
                  public void onAllowed() {
                     Logger.debug(AppDownloadManager.logTag, decrypt_string.decrypt(new int[]{}) + dialogTitle);
                     AppDownloadManager.this.runDownloadTask(task, antiHijackErrorCode, savePathRedirected);
                  }

                  @Override
                  public void onCancelled() {
                     Logger.debug(AppDownloadManager.logTag, decrypt_string.decrypt(new int[]{}) + dialogTitle);
                     AppDownloadManager.this.runDownloadTask(task, antiHijackErrorCode, savePathRedirected);
                  }
               });
            } else {
               Logger.debug(logTag, decrypt_string.decrypt(new int[]{}) + title);
               // Without a dialog the task starts on the calling thread before the id is returned.
               this.runDownloadTask(task, antiHijackErrorCode, savePathRedirected);
               task.getDownloadInfo();
            }
         }

         return downloadId;
      } catch (Throwable e) {
         // Every failure is sent to the config's monitor as error 1003 before 0 is returned.
         MonitorUtils.sendMonitorDepend(config.getMonitorDepend(), null, new BaseException(1003, IoUtils.getErrorMessage(e, decrypt_string.decrypt(new int[]{}))), 0);
         Logger.error(logTag, String.format(decrypt_string.decrypt(new int[]{}), e));
         return 0;
      }
   }

   /**
    * download() is called first so that getDownloadInfo has a record to update; the redirected
    * flag is written only when true and never cleared here.
    */
   private void runDownloadTask(DownloadTask task, int hijackRetryTimes, boolean savePathRedirected) {
      if (task != null) {
         task.download();
         DownloadInfo downloadInfo = task.getDownloadInfo();
         if (downloadInfo != null) {
            downloadInfo.setAntiHijackErrorCode(hijackRetryTimes);
         }

         if (downloadInfo != null && savePathRedirected) {
            downloadInfo.setSavePathRedirected(savePathRedirected);
         }

      }
   }

   /**
    * Copies only entries whose name and value are both non-empty, then appends the header named by
    * headerName with DeviceInfo.userAgent unless an entry already used that name. For input
    * [(A,"1"),(B,"")] the result is [(A,"1"),(headerName, userAgent)].
    */
   private List<NameValuePair> buildExtraHeaders(List<NameValuePair> list) {
      boolean hasDefaultHeader = false;
      List<NameValuePair> extraHeaders = new ArrayList<>();
      String headerName = decrypt_string.decrypt(new int[]{});
      if (list != null && list.size() > 0) {
         for (NameValuePair header : list) {
            if (header != null && !TextUtils.isEmpty(header.getName()) && !TextUtils.isEmpty(header.getValue())) {
               // The match uses equals, so it is case-sensitive: a differently cased duplicate
               // still causes the default to be added.
               if (header.getName().equals(headerName)) {
                  hasDefaultHeader = true;
               }

               extraHeaders.add(new NameValuePair(header.getName(), header.getValue()));
            }
         }
      }

      if (!hasDefaultHeader) {
         extraHeaders.add(new NameValuePair(headerName, DeviceInfo.userAgent));
      }

      return extraHeaders;
   }

   public String resolveFileName(String url, String filename) {
      // When the url ends with the suffix and the filename is not a special package, a fixed name
      // is returned; otherwise the filename passes through unchanged, including null.
      return !TextUtils.isEmpty(url) && url.endsWith(decrypt_string.decrypt(new int[]{}))
            && !AppInstallHelper.isSpecialPackage(filename)
            ? decrypt_string.decrypt(new int[]{}) : filename;
   }

   private INotificationEventListener createDownloadListener(NotificationEventCallback listener) {
      // A null callback yields a null listener, so the task gets no notification events at all.
      return listener == null ? null : new INotificationEventListener() {
         @Override
         public void onNotificationEvent(int eventType, DownloadInfo info, String packageName, String failedReason) {
            // Types 1, 3, 5, 6 and 7 forward status and download time; 8 forwards both package
            // names and the failure reason; 9 forwards the context; 10 forwards the info; 2, 4 and
            // anything else are dropped.
            switch(eventType) {
            case 1:
            case 3:
               listener.onEvent(eventType, packageName, info.getStatus(), info.getDownloadTime());
               break;
            case 2:
            case 4:
            default:
               break;
            case 5:
            case 6:
            case 7:
               listener.onEvent(eventType, packageName, info.getStatus(), info.getDownloadTime());
               break;
            case 8:
               listener.onEvent(eventType, info.getPackageName(), packageName, failedReason);
               break;
            case 9:
               listener.onEvent(DownloadEnvironment.getContext(), packageName);
               break;
            case 10:
               listener.onEvent(info);
            }

         }

         @Override
         public boolean interceptInstall(boolean isBg) {
            // Whether an install is intercepted is decided entirely by the caller's callback.
            return listener.intercept(isBg);
         }

         @Override
         public String getTag() {
            return listener.getTag();
         }
      };
   }

   public DownloadInfo queryDownloadInfo(Context context, String packageName) {
      DownloadInfo downloadInfo = null;
      // Directories are tried in a fixed order, global save dir, app external downloads, public
      // downloads and internal files, and the first match wins; the package name is passed as the
      // lookup key.
      if (!TextUtils.isEmpty(packageName) && context != null) {
         try {
            DownloadInfo info = this.queryDownloadInfoInDir(context, packageName, this.getGlobalSaveDir());
            downloadInfo = info;
            if (info == null) {
               // getExternalFilesDir can return null when external storage is unavailable, and
               // queryDownloadInfoInDir then returns null and the search moves on.
               downloadInfo = this.queryDownloadInfoInDir(context, packageName, context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
            }

            info = downloadInfo;
            if (downloadInfo == null) {
               info = this.queryDownloadInfoInDir(context, packageName, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
            }

            downloadInfo = info;
            if (info == null) {
               downloadInfo = this.queryDownloadInfoInDir(context, packageName, context.getFilesDir());
            }

            boolean redirectLookupEnabled = DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{}));
            // The redirected-record search runs only when no directory matched and the setting is
            // on.
            return downloadInfo == null && redirectLookupEnabled ? this.findRedirectedDownloadInfo(context, packageName) : downloadInfo;
         } catch (Throwable e) {
            // Any error is logged and the method falls through to return null.
            Logger.debug(logTag, String.format(decrypt_string.decrypt(new int[]{}), e.getMessage()));
         }
      }

      return null;
   }

   private DownloadInfo queryDownloadInfoInDir(Context getContext, String url, File dir) {
      // Null when the context, key or directory is missing; otherwise the Downloader looks up the
      // record by key and absolute directory path.
      return getContext == null || TextUtils.isEmpty(url) || dir == null ? null : Downloader.getInstance(getContext).getDownloadInfo(url, dir.getAbsolutePath());
   }

   private DownloadInfo findRedirectedDownloadInfo(Context context, String downloadUrl) {
      // Returns the first record, in list order, whose save path was marked as redirected when the
      // task was started.
      List<DownloadInfo> candidates = Downloader.getInstance(context).getDownloadInfoList(downloadUrl);
      if (candidates != null) {
         for (DownloadInfo info : candidates) {
            if (info != null && info.isSavePathRedirected()) {
               return info;
            }
         }
      }

      return null;
   }

   public List<DownloadInfo> getUncompletedDownloads(Context context) {
      // Both task-list queries filter by the same fixed mime type.
      return Downloader.getInstance(context).getUnCompletedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{}));
   }

   public List<DownloadInfo> getDownloadingTasks(Context context) {
      return Downloader.getInstance(context).getDownloadingDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{}));
   }

   public void setProcessHandler(TaskHandler taskHandler) {
      this.taskHandler = taskHandler;
   }

   public void setEventListener(DownloadStatusListener eventListener) {
      this.eventListener = eventListener;
   }

   public TaskHandler getTaskHandler() {
      return this.taskHandler;
   }

   public SettingsCallback getSettingsCallback() {
      return this.settingsCallback;
   }

   public void setSettingsCallback(SettingsCallback callback) {
      this.settingsCallback = callback;
   }

   public ReserveWifiStatusListener getReserveWifiStatusListener() {
      // The wifi listener is held by the Downloader singleton, not by this class, so getter and
      // setter share that instance.
      Downloader downloader = Downloader.getInstance(DownloadEnvironment.getContext());
      return downloader.getReserveWifiStatusListener();
   }

   public void setReserveWifiStatusListener(ReserveWifiStatusListener statusListener) {
      Downloader downloader = Downloader.getInstance(DownloadEnvironment.getContext());
      downloader.setReserveWifiStatusListener(statusListener);
   }

   public void setDataProvider(DataProvider dataProvider) {
      this.dataProvider = dataProvider;
   }

   public DataProvider getDataProvider() {
      return this.dataProvider;
   }

   public void setNotifyListener(NotifyListener notifyListener) {
      this.notifyListener = notifyListener;
   }

   public NotifyListener getNotifyListener() {
      return this.notifyListener;
   }

   /**
    * Gated by the same setting as registerReceiverIfEnabled. That call schedules a retry with 0,
    * and the next line cancels it and reschedules, so a delay of 30 leaves one task due in 30
    * seconds, while 0 falls back to the settings interval.
    */
   public void scheduleReceiverRetry(int delaySeconds) {
      if (DownloadSettings.getDefault().getIntOrDefault(decrypt_string.decrypt(new int[]{}), 1) <= 0) {
         return;
      }

      this.registerReceiverIfEnabled();
      this.scheduleRetry(delaySeconds);
   }

   public void setReceiverCallback(ReceiverCallback callback) {
      // Read under the receiver lock when a registration succeeds or is undone, so setting it
      // after registration still receives later onFailure calls.
      this.receiverCallback = callback;
   }

   /**
    * The value is stored as given; true defers receiver registration in initOnce by 5 seconds.
    */
   public void setDelayedReceiverInit(boolean immediate) {
      this.delayedReceiverInit = immediate;
   }
}
