/*
 * Holds the process-wide configuration of the ad download library as static fields that any class
 * can read without passing objects around. init or setContextIfAbsent must store an application
 * context before getContext is used, because getContext throws rather than return null. Setters
 * replace a field outright. Several getters create and cache a no-op or default object the first
 * time they find the field empty, so callers of those getters never receive null. getExtraJson
 * falls back to one shared empty JSON object, and feature switches throughout the library read
 * their values from it with optX defaults.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.common.decrypt_string;
import com.ss.android.download.api.config.ActionConfig;
import com.ss.android.download.api.config.AdConfig;
import com.ss.android.download.api.config.ApkFileHandler;
import com.ss.android.download.api.config.AppStatusConfig;
import com.ss.android.download.api.config.CallbackConfig;
import com.ss.android.download.api.config.CustomConfig;
import com.ss.android.download.api.config.DisplayConfig;
import com.ss.android.download.api.config.DownloadDialogConfig;
import com.ss.android.download.api.config.DownloadExceptionHandler;
import com.ss.android.download.api.config.DownloadLifecycleCallback;
import com.ss.android.download.api.config.DownloadRuleConfig;
import com.ss.android.download.api.config.EventListener;
import com.ss.android.download.api.config.ExtraJsonConfig;
import com.ss.android.download.api.config.FeatureConfig;
import com.ss.android.download.api.config.HttpClient;
import com.ss.android.download.api.config.InstallConfig;
import com.ss.android.download.api.config.LogConfig;
import com.ss.android.download.api.config.LogListener;
import com.ss.android.download.api.config.MessagePresenter;
import com.ss.android.download.api.config.PermissionConfig;
import com.ss.android.download.api.config.PermissionSettings;
import com.ss.android.download.api.config.PolicyConfig;
import com.ss.android.download.api.config.RedirectListener;
import com.ss.android.download.api.config.SettingsConfig;
import com.ss.android.download.api.config.ToastConfig;
import com.ss.android.download.api.defaults.DefaultDownloadDialogConfig;
import com.ss.android.download.api.defaults.DefaultDownloadRuleConfig;
import com.ss.android.download.api.defaults.DefaultMessagePresenter;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.AppInfo;
import com.ss.android.download.api.monitor.ErrorListener;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.depend.EventCallback;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import org.json.JSONObject;

public class DownloadGlobals {

    /**
     * Only ever assigned from getApplicationContext(), so it never holds a short-lived activity.
     */
    private static Context appContext;

    private static EventCallback infoListener;

    private static AdConfig adConfig;

    private static ActionConfig actionConfig;

    private static MessagePresenter messagePresenter;

    /**
     * Stored as an HttpClient under a listener name. It is one of the five fields isAllConfigSet
     * requires.
     */
    private static HttpClient buttonListener;

    private static PermissionSettings permissionSettings;

    private static PolicyConfig policyConfig;

    private static LogListener logListener;

    /**
     * Source of the JSON behind getExtraJson. It is read again on every call, so a replacement
     * takes effect on the next read.
     */
    private static ExtraJsonConfig extraJsonConfig;

    private static AppInfo appInfo;

    private static CallbackConfig callbackConfig;

    private static FeatureConfig featureConfig;

    private static EventListener eventListener;

    private static InstallConfig installConfig;

    private static DownloadLifecycleCallback lifecycleCallback;

    private static DownloadRuleConfig downloadRuleConfig;

    private static DisplayConfig displayConfig;

    private static ToastConfig toastConfig;

    private static ErrorListener errorListener;

    private static RedirectListener redirectListener;

    private static SettingsConfig settingsConfig;

    private static LogConfig logConfig;

    private static PermissionConfig permissionConfig;

    private static AppStatusConfig appStatusConfig;

    private static CustomConfig customConfig;

    private static DownloadExceptionHandler exceptionHandler;

    private static DownloadEventConfig eventConfig;

    private static DownloadDialogConfig dialogConfig;

    private static ApkFileHandler apkFileHandler;

    /**
     * One shared instance is returned to every caller that has no extra config. Its optInt and
     * optString reads give their defaults, and anything written into it would be seen by all of
     * those callers.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();

    /**
     * Always keeps the application context, never ctx itself. A null ctx, or a ctx whose
     * application context is null, throws IllegalArgumentException. A later call replaces the
     * stored context.
     */
    public static void init(Context ctx) {

        if (ctx != null && ctx.getApplicationContext() != null) {
            appContext = ctx.getApplicationContext();
        } else {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{33785, 186, 150, 151, 141, 156, 129,
                    141, 217, 144, 138, 217, 151, 140, 149, 149}));
        }
    }

    /**
     * Unlike init, this never throws and never overwrites: it fills the slot only while the slot
     * is empty and the input yields an application context.
     */
    public static void setContextIfAbsent(Context ctx) {

        if (appContext == null && ctx != null && ctx.getApplicationContext() != null) {
            appContext = ctx.getApplicationContext();
        }
    }

    /**
     * Fails fast with IllegalArgumentException when neither init nor setContextIfAbsent has stored
     * a context.
     */
    public static Context getContext() {
        if (appContext == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{8946, 177, 157, 156, 134, 151, 138,
                    134, 210, 155, 129, 210, 156, 135, 158, 158}));
        } else {
            return appContext;
        }
    }

    public static void setActionConfig(ActionConfig actionConfig) {
        DownloadGlobals.actionConfig = actionConfig;
    }

    public static void setMessagePresenter(MessagePresenter messagePresenter) {
        DownloadGlobals.messagePresenter = messagePresenter;
    }

    public static void setButtonListener(HttpClient buttonListener) {
        DownloadGlobals.buttonListener = buttonListener;
    }

    public static void setDownloadRuleConfig(DownloadRuleConfig downloadRuleConfig) {
        DownloadGlobals.downloadRuleConfig = downloadRuleConfig;
    }

    public static void setExtraJsonConfig(ExtraJsonConfig extraJsonConfig) {
        DownloadGlobals.extraJsonConfig = extraJsonConfig;
    }

    public static void setAppInfo(AppInfo appInfo) {
        DownloadGlobals.appInfo = appInfo;
    }

    public static void setFeatureConfig(FeatureConfig featureConfig) {
        DownloadGlobals.featureConfig = featureConfig;
    }

    public static ActionConfig getActionConfig() {

        return actionConfig;
    }

    /**
     * The first call with no listener set creates an EventListener whose two callbacks do nothing
     * and keeps it, so later calls return the same object.
     */
    public static EventListener getEventListener() {
        if (eventListener == null) {
            eventListener = new EventListener() {
                @Override
                public void onEvent(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig) {}

                @Override
                public void onEventWithExtra(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig, String str, String str2) {}
            };
        }
        return eventListener;
    }

    /**
     * Creates a DefaultMessagePresenter the first time none is set. A later setMessagePresenter
     * replaces it, and the default is not recreated while a presenter is present.
     */
    public static MessagePresenter getMessagePresenter() {

        if (messagePresenter == null) {

            messagePresenter = new DefaultMessagePresenter();
        }
        return messagePresenter;
    }

    public static HttpClient getButtonListener() {

        return buttonListener;
    }

    /**
     * Same lazy-default pattern, with DefaultDownloadRuleConfig as the fallback.
     */
    public static DownloadRuleConfig getDownloadRuleConfig() {

        if (downloadRuleConfig == null) {

            downloadRuleConfig = new DefaultDownloadRuleConfig();
        }
        return downloadRuleConfig;
    }

    /**
     * The first call creates and caches an EventCallback that ignores every download event.
     */
    public static EventCallback getInfoListener() {

        if (infoListener == null) {

            infoListener = new EventCallback() {
                @Override
                public void onDownloadEvent(DownloadInfo downloadInfo, BaseException baseException, int i) {}
            };
        }
        return infoListener;
    }

    public static PermissionSettings getPermissionSettings() {

        return permissionSettings;
    }

    /**
     * Lazily creates a LogListener whose onLog ignores tag, status and data.
     */
    public static LogListener getLogListener() {

        if (logListener == null) {

            logListener = new LogListener() {
                @Override
                public void onLog(String tag, int status, JSONObject data) {}
            };
        }
        return logListener;
    }

    /**
     * Never returns null. It returns the config's JSON only when both the config and its getJson()
     * are non-null, otherwise EMPTY_JSON. getJson() is called twice, so the object returned comes
     * from the second call.
     */
    public static JSONObject getExtraJson() {

        if (extraJsonConfig != null && extraJsonConfig.getJson() != null) {
            return extraJsonConfig.getJson();
        }
        return EMPTY_JSON;
    }

    /**
     * An AppInfo built from an empty Builder is created once and cached when none was set.
     */
    public static AppInfo getAppInfo() {

        if (appInfo == null) {

            appInfo = new AppInfo.Builder().build();
        }
        return appInfo;
    }

    public static AdConfig getAdConfig() {

        return adConfig;
    }

    public static FeatureConfig getFeatureConfig() {
        return featureConfig;
    }

    public static PolicyConfig getPolicyConfig() {

        return policyConfig;
    }

    public static void downloadByUrl(String url) {
        AppDownloadManager.getInstance().setAppName(url);

    }

    public static InstallConfig getInstallConfig() {
        return installConfig;
    }

    public static DownloadLifecycleCallback getLifecycleCallback() {
        return lifecycleCallback;
    }

    public static DisplayConfig getDisplayConfig() {
        return displayConfig;
    }

    public static void setCallbackConfig(CallbackConfig callbackConfig) {
        DownloadGlobals.callbackConfig = callbackConfig;
    }

    public static CallbackConfig getCallbackConfig() {
        return callbackConfig;
    }

    public static ToastConfig getToastConfig(){
        return toastConfig;
    }

    public static void setErrorListener(ErrorListener errorListener) {
        DownloadGlobals.errorListener = errorListener;
    }

    /**
     * Lazily creates an ErrorListener that ignores the throwable and message it receives, so error
     * reports can be made without a null check.
     */
    public static ErrorListener getErrorListener() {
        if (errorListener == null) {
            errorListener = new ErrorListener() {
                @Override
                public void onError(Throwable throwable, String str) {}
            };
        }
        return errorListener;
    }

    /**
     * Lazily creates a RedirectListener that does nothing on redirect.
     */
    public static RedirectListener getRedirectListener(){
        if (redirectListener == null) {
            redirectListener = new RedirectListener() {
                @Override
                public void onRedirect(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig, String str, int i) {}
            };
        }
        return redirectListener;
    }

    /**
     * Picks the app-specific Downloads folder when the device is at API 29 or higher and the app
     * is subject to scoped storage, otherwise a folder under the external storage root. For
     * example, a device at API 30 with targetSdk 30 takes the app-specific branch. A device at API
     * 29 with targetSdk 29 and legacy storage takes the root branch, as does any device below API
     * 29. Any Throwable, including a missing context or a null directory, makes the method return
     * null.
     */
    public static String getDownloadDirPath() {
        try {
            int targetSdkVersion = getContext().getApplicationInfo().targetSdkVersion;
            // Scoped storage: use the app-specific downloads directory
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && ((targetSdkVersion == 29 && !Environment.isExternalStorageLegacy())
                    || (targetSdkVersion > 29))) {
                return getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            } else {
                // The folder name under the storage root comes from the extra JSON, with a fixed
                // default when that key is absent.
                String downloadDir = Environment.getExternalStorageDirectory().getPath()
                        + File.separator
                        + DownloadGlobals.getExtraJson().optString(
                                decrypt_string.decrypt(new int[]{48753, 21, 20, 23, 16, 4, 29, 5, 46, 2, 16, 7, 20, 46,
                                        21, 24, 3, 46, 31, 16, 28, 20}),
                                decrypt_string.decrypt(new int[]{18681, 187, 128, 141, 156, 189, 150, 142, 151, 149,
                                        150, 152, 157}));
                return downloadDir;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * True only when these five fields are all non-null. The context, the message presenter and
     * every other field are not checked.
     */
    public static boolean isAllConfigSet() {

        return actionConfig != null &&
                buttonListener != null &&
                extraJsonConfig != null &&
                featureConfig != null &&
                callbackConfig != null;
    }

    public static String getDefaultValue(){
        return decrypt_string.decrypt(new int[]{61425, 192, 223, 198, 223, 193});
    }

    public static void setSettingsConfig(SettingsConfig settingsConfig) {
        DownloadGlobals.settingsConfig = settingsConfig;
    }

    public static void setLogConfig(LogConfig logConfig) {
        DownloadGlobals.logConfig = logConfig;
    }

    public static LogConfig getLogConfig() {
        return logConfig;
    }

    public static void setPermissionConfig(PermissionConfig permissionConfig) {
        DownloadGlobals.permissionConfig = permissionConfig;
    }

    public static PermissionConfig getPermissionConfig() {
        return permissionConfig;
    }

    public static void setAppStatusConfig(AppStatusConfig appStatusConfig) {
        DownloadGlobals.appStatusConfig = appStatusConfig;
    }

    public static void setCustomConfig(CustomConfig customConfig) {
        DownloadGlobals.customConfig = customConfig;
    }

    public static void setExceptionReporter(DownloadExceptionHandler exceptionHandler) {
        DownloadGlobals.exceptionHandler = exceptionHandler;
    }

    /** The event settings that every ad download's events go by; null drops them. */
    public static DownloadEventConfig getEventConfig() {
        return eventConfig;
    }

    /**
     * Falls back to a cached DefaultDownloadDialogConfig when none was set.
     */
    public static DownloadDialogConfig getDialogConfig() {
        if (dialogConfig == null) {
            dialogConfig = new DefaultDownloadDialogConfig();
        }
        return dialogConfig;
    }

    public static ApkFileHandler getApkFileHandler() {
        return apkFileHandler;
    }
}
