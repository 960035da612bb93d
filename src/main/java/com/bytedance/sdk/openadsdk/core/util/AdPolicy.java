/*
 * Static helpers for an ad SDK: launching apps and app stores, checking installs and whether
 * intents resolve, reading typed fields from an AdModel's JSON detail, building the user agent and
 * request URLs, collecting device figures, assembling event parameter maps and handing ads to
 * activities. Most lookups keep their result in a volatile static field that is filled on first
 * use, and the device figures and user agent are read from SettingsCache. Calls that read package
 * state first ask isPermissionGranted and take a narrower path when it answers false. putAdExtra
 * writes an ad that getAdModelFromIntent later reads back, and in the legacy path it removes the
 * stored entry on read. registerPopupHandlers and reportAdPermissions each run their body once per
 * process behind a static flag.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.bykv.vk.openvk.component.video.api.PlayCounter;
import com.bykv.vk.openvk.component.video.api.config.VideoInfo;
import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.bridge.registry.ComponentRegistry;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.store.KeyValueStore;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.agent.store.UserAgentStore;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AdStatUtils;
import com.bytedance.sdk.openadsdk.core.ActionDispatcher;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTPlayableWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.dispatch.PluginBridge;
import com.bytedance.sdk.openadsdk.core.endcard.web.ClosePopupHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.DeepLinkHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.DislikePopupHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.EndCardWebController;
import com.bytedance.sdk.openadsdk.core.endcard.web.ExitPopupHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.FeedbackPopupHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.FunctionDescPopupHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.InstallPopupHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.LoadPopupHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.MenuPopupHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.PermissionPopupHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.PrivacyPopupHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.RewardPopupHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.ScreenPopupHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.ShakePopupHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.ToastPopupHandler;
import com.bytedance.sdk.openadsdk.core.endcard.web.VideoPopupHandler;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.settings2.AdFeatureConfig;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdVideoInfo2;
import com.bytedance.sdk.openadsdk.core.settings2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.settings2.ReportInfo2;
import com.bytedance.sdk.openadsdk.core.settings2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.settings2.WebInterceptor;
import com.bytedance.sdk.openadsdk.core.settings3.SettingsCache;
import com.bytedance.sdk.openadsdk.helper.StorageStateUtils;
import com.bytedance.sdk.openadsdk.bridge.PermissionUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告通用工具类。
 */
public class AdPolicy {
    /**
     * Filled by getPackageName2 on the first successful lookup. While it is null or empty, every
     * call asks the context again.
     */
    private static volatile String packageNameCache;
    /**
     * getAppVersionCode and getAppVersionName both fill this field and cachedVersionName from the
     * same PackageInfo, so whichever runs first also serves the other.
     */
    private static volatile String cachedVersionCode;
    private static volatile String cachedVersionName;
    /**
     * getLaunchTime returns this value as stored. It starts at -1.
     */
    private static long launchTime = -1L;
    /**
     * These figures use 0 as "not loaded yet". Each getCached method returns its field only while
     * it is positive and otherwise reads SettingsCache again, so a stored or default 0 costs a
     * cache read on every call.
     */
    public static volatile int cachedCpuCount;
    public static volatile int cachedProcessCount;
    public static volatile int cachedFlag;
    public static volatile long cachedFreeStorage;
    public static volatile long cachedTotalStorage;
    public static volatile long cachedFreeMemory;
    /**
     * Written by updateRawUrl in one of three ways: a fixed string when the domain setting is
     * empty, null when the setting contains its marker text, and the setting itself otherwise.
     */
    public static String rawUrl;
    private static volatile String cachedValue = "";
    /**
     * Unlike the counters above, -1 marks "not loaded". A cached 0 therefore counts as a real
     * value and is returned without another SettingsCache read.
     */
    public static volatile int cachedStorageLimit = -1;
    /**
     * Loaded by getCachedDeviceId and kept across calls.
     */
    public static volatile String cachedDeviceId;
    /**
     * Set by registerPopupHandlers before it registers anything, so every later call returns at
     * once.
     */
    private static volatile boolean listenersRegistered;
    /**
     * Set by reportAdPermissions before its background task is queued, so the report runs at most
     * once per process even when the task fails.
     */
    private static boolean initialized;
    /**
     * Written by updateStatsDomain in the same three ways that updateRawUrl writes rawUrl.
     */
    public static String statsDomain;

    private static int cachedValueCount;
    private static int reservedCount;

    /**
     * Shared by getUserAgent, fetchUserAgent and getCachedUserAgent. fetchUserAgent may assign it
     * from a runnable on the main thread, and volatile makes that write visible to other threads.
     */
    private static volatile String userAgent = "";

    private static String uploadInitTag = "upload_init";

    /**
     * 尝试打开应用。
     */
    public static boolean launchApp(Context context, String pkg) {
        // Returns false at once for a null context or an empty package. Any Throwable raised
        // below, such as a failed activity start, also ends in false.
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            boolean permissionGranted = isPermissionGranted(context);
            // Both launch paths mark the intent with a boolean extra under this key.
            String extraKey = decrypt_string.decrypt(new int[]{
                    44885, 6, 1, 20, 7, 1, 10, 26, 27, 25, 12, 10, 19, 26, 7,
                    10, 20, 27, 17, 7, 26, 28, 17
            });
            // Without the permission the install check is skipped. A null from getLaunchIntent is
            // the only sign that the app cannot be launched, and the intent is started directly
            // with context.startActivity.
            if (!permissionGranted) {
                Intent intent = getLaunchIntent(context, pkg);
                if (intent == null) {
                    return false;
                }

                intent.putExtra(extraKey, true);
                context.startActivity(intent);
                return true;
            }
            // With the permission, the package must first pass isAppInstalled, and the start goes
            // through IntentLauncher.launch. A package that fails the check gives false.
            if (isAppInstalled(context, pkg)) {
                Intent intent = getLaunchIntent(context, pkg);
                if (intent == null) {
                    return false;
                }

                intent.putExtra(extraKey, true);
                com.bytedance.sdk.component.utils.IntentLauncher.launch(context, intent, null);
                return true;
            }
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * 获取启动意图。
     */
    public static Intent getLaunchIntent(Context context, String pkg) {
        // The package manager returns null when the package has no launcher activity or is not
        // visible to this app; callers treat that null as a failed launch.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return null;
        }

        // Below API 33, a category from decrypt_string.decrypt is added when the intent lacks it.
        // On 33 and above the intent keeps only the categories the package manager gave it.
        if (Build.VERSION.SDK_INT < 33) {
            String lch = decrypt_string.decrypt(new int[]{
                    25657, 88, 87, 93, 75, 86, 80, 93, 23, 80, 87, 77, 92, 87, 77,
                    23, 90, 88, 77, 92, 94, 86, 75, 64, 23, 117, 120, 108, 119, 122,
                    113, 124, 107
            });
            if (!intent.hasCategory(lch)) {
                intent.addCategory(lch);
            }
        }

        // Clears the package field. The component set by getLaunchIntentForPackage still names the
        // target activity.
        intent.setPackage(null);

        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the intent.
        // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED lets the system reset an existing task of that app
        // when the task is brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 检测应用是否安装。
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A null context or an empty name gives false before any lookup.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        // Without the permission the package manager is not asked. The answer comes from
        // isPackageExists when the config enables that check, and is false otherwise.
        boolean hasPerm = isPermissionGranted(context);
        if (!hasPerm) {
            boolean result = false;
            if (AdSdkContext.getConfig().isPackageCheckEnabled()) {
                result = isPackageExists(packageName);
            }
            return result;
        }

        PackageManager pm = context.getPackageManager();
        // getPackageInfo throws NameNotFoundException for a package it cannot find. The catch
        // turns that, and any other failure, into false.
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable th) {
            return false;
        }
    }


    /**
     * True when a file for the package exists under the first directory name, or failing that
     * under the second. getDataFile builds both paths.
     */
    private static boolean isPackageExists(String pkg) {

        File file = getDataFile(decrypt_string.decrypt(new int[]{
                38340, 160, 165, 176, 165
        }), pkg);

        boolean result = file.exists();
        if (!result) {
            file = getDataFile(decrypt_string.decrypt(new int[]{
                    8382, 211, 219, 218, 215, 223
            }), pkg);
            result = file.exists();
        }
        return result;
    }

    private static File getDataFile(String str, String subTarget) {
        // The root comes from an environment variable when it is set, and from a fixed default
        // when System.getenv returns null.
        String str3 = System.getenv(decrypt_string.decrypt(new int[]{
                1599, 122, 103, 107, 122, 109, 113, 126, 115, 96, 108,
                107, 112, 109, 126, 120, 122
        }));
        if (str3 == null) {
            str3 = decrypt_string.decrypt(new int[]{
                    64652, 163, 255, 232, 239, 237, 254, 232
            });
        }
        // The path is root, fixed segment, str, separator and subTarget joined in that order.
        // subTarget is not checked or normalized, so its text goes into the path unchanged.
        StringBuilder sb = new StringBuilder();
        sb.append(str3);
        sb.append(decrypt_string.decrypt(new int[]{
                18483, 114, 93, 87, 65, 92, 90, 87, 28
        }));
        sb.append(str);
        sb.append(decrypt_string.decrypt(new int[]{
                4369, 62
        }));
        sb.append(subTarget);

        return new File(sb.toString());
    }

    /**
     * 打开意图。
     */
    public static boolean openIntent(Context context, Intent intent, boolean cache) {
        // Both overloads return false without the permission, even if the intent would resolve.
        // Only with the permission is the lookup handed to openIntentCached.
        if (intent == null || context == null) {
            return false;
        }
        boolean hasPerm = isPermissionGranted(context);
        if (!hasPerm) {
            return false;
        }
        return openIntentCached(context, intent, cache);
    }

    /**
     * 打开意图。
     */
    public static boolean openIntent(Context context, Intent intent) {
        // Behaves like the three-argument overload with cache set to false.
        if (intent == null || context == null) {
            return false;
        }
        boolean hasPerm = isPermissionGranted(context);
        if (!hasPerm) {
            return false;
        }

        return openIntentCached(context, intent, false);
    }

    public static boolean openIntentCached(Context context, Intent intent, boolean cache) {
        // An intent with no data URI is answered false before any lookup, because the URI string
        // is the cache key.
        Uri data = intent.getData();
        if (data == null) {
            return false;
        }
        String str = data.toString();
        if (cache) {
            // 24 * 3600 * 1000 = 86,400,000 ms, so a cached answer younger than one day is
            // returned without a package query.
            Boolean obj = FlagCache.getIfFresh(str, 24 * 3600 * 1000);
            if (obj != null) {
                return obj;
            }
        }
        // The fresh answer is saved under the URI string whether or not cache was requested. A
        // later call with cache set can then be served by FlagCache.getIfFresh.
        boolean canOpen = canResolveIntent(context, intent);
        FlagCache.save(str, canOpen);
        return canOpen;
    }

    /**
     * 获取浏览器包。
     */
    public static List<String> getBrowserPackages() {
        // The list stays empty unless both the config's browser-query switch and the download
        // settings' open switch are on. It also stays empty below API 23.
        List<String> list = new ArrayList<>();
        if (AdSdkContext.getConfig().isBrowserQueryEnabled() && AdSdkManager.getInstance().getDownloadSettings().isOpenEnabled()) {

            String str = decrypt_string.decrypt(new int[]{
                    17203, 82, 93, 87, 65, 92, 90, 87, 29, 90, 93, 71, 86,
                    93, 71, 29, 82, 80, 71, 90, 92, 93, 29, 126, 114, 122,
                    125
            });
            Intent intent = new Intent(str);
            PackageManager packageManager = AdSdkContext.getContext().getPackageManager();
            if (Build.VERSION.SDK_INT >= 23) {
                // MATCH_ALL asks for every matching activity, not only those that declare the
                // default category. Entries without activityInfo or with an empty package name are
                // skipped, and list.contains keeps one entry per package.
                List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    if (resolveInfo.activityInfo == null) {
                        continue;
                    }

                    String packageName = resolveInfo.activityInfo.packageName;
                    if (!TextUtils.isEmpty(packageName)) {
                        if (!list.contains(packageName)) {
                            list.add(packageName);
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * 检测应用是否在今天之前安装。
     */
    public static boolean isInstalledBeforeToday() {
        // Starts true and stays true when the package info cannot be read, so a failure reads as
        // "installed before today".
        boolean before = true;

        PackageInfo info;
        try {
            PackageManager packageManager = AdSdkContext.getContext().getPackageManager();
            info = packageManager.getPackageInfo(AdSdkContext.getContext().getPackageName(), 0);
        } catch (Throwable th) {
            return before;
        }
        try {
            String str = decrypt_string.decrypt(new int[]{
                    59356, 165, 165, 165, 165, 145, 145, 184, 184
            });
            // DateFormat.format accepts the long firstInstallTime as milliseconds. Locale.ROOT
            // keeps the output independent of the device language.
            SimpleDateFormat dateFormat = new SimpleDateFormat(str, Locale.ROOT);
            String installStr = dateFormat.format(info.firstInstallTime);
            // The two formatted strings are compared lexically. When the current one does not sort
            // after the install one, the result becomes false; a formatting failure leaves it
            // true.
            if (dateFormat.format(System.currentTimeMillis()).compareTo(installStr) <= 0) {
                before = false;
            }
        } catch (Throwable th) {

        }
        return before;
    }

    private static boolean canResolveIntent(Context context, Intent intent) {
        boolean can = false;
        try {
            // MATCH_DEFAULT_ONLY limits the answer to activities that declare the default
            // category, the ones startActivity can pick for an implicit intent. Any exception from
            // the query counts as "cannot resolve".
            List<ResolveInfo> list =
                    context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list != null && list.size() > 0) {
                can = true;
            }
        } catch (Throwable th) {
        }
        return can;
    }

    /**
     * 延迟初始化。
     */
    public static void postInit() {
        // On the main thread the work is posted to the main handler, so it runs after the current
        // message rather than inside the caller. On any other thread openAppLinks runs inline on
        // that thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Runnable openAppLinks = new Runnable() {
                @Override
                public void run() {
                    openAppLinks();
                }
            };
            com.bytedance.sdk.component.utils.MainHandler.getHandler().post(openAppLinks);
        } else {
            openAppLinks();
        }
    }

    /**
     * 获取深链类型。
     */
    public static int getDeeplinkType(AdModel model) {
        // Stays 0 unless the config mode or a parsed label gives another value.
        int type = 0;
        // Mode -1 reads the number from the ad, and modes 0 and 1 are returned as they are. Any
        // other mode leaves the result at 0.
        int b = AdSdkContext.getConfig().getDeeplinkMode();
        switch (b) {
            case -1:
                try {
                    final AdVideoInfo2 videoInfo = model.getVideoInfo();
                    final AdModel.AdDetails ad = model.getAdDetails();
                    String label = null;
                    // Video info wins whenever it is present, even with an empty label; in that
                    // case the ad details are not read and the result is 0. Example: a label of
                    // "2" gives 2.
                    if (videoInfo != null) {
                        label = videoInfo.getLabel();
                        if (!TextUtils.isEmpty(label)) {
                            type = Integer.valueOf(label);
                        }
                    } else {
                        if (ad != null) {
                            label = ad.getStyleValue();
                            if (!TextUtils.isEmpty(label)) {
                                type = Integer.valueOf(label);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A label that is not a number, such as "x", makes Integer.valueOf throw
                    // before the assignment. The warning is logged and the result stays 0.
                    String msg = e.getMessage();
                    LogUtils.warn(
                            decrypt_string.decrypt(new int[]{
                                    51546, 46, 54
                            }), msg
                    );
                }
                break;
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
        }

        return type;
    }

    private static void openAppLinks() {
        final SdkSettings config = AdSdkContext.getConfig();
        // A pending-init flag is consumed here: the first call after it is set only clears it and
        // handles no URLs.
        if (AdSdkManager.getInstance().isPendingInit()) {
            AdSdkManager.getInstance().setPendingInit(false);
            return;
        }
        if (config.isSplashBlocked()) {
            return;
        }
        // Each entry is parsed as a URI, put in an intent whose action comes from
        // decrypt_string.decrypt, and passed to openIntent with caching on. openIntent only checks
        // whether the intent resolves and records the answer in FlagCache; no activity is started.
        List<String> jsonArray = config.getOpenUrls();

        if (jsonArray == null) {
            return;
        }
        // At most getMaxOpenCount entries are handled, in list order, and fewer when the list is
        // shorter. Example: a maximum of 3 with two URLs returns when n reaches 2.
        int count = config.getMaxOpenCount();
        int n = 0;
        while (n < count) {
            if (n >= jsonArray.size()) {
                return;
            }
            Uri uri = Uri.parse(jsonArray.get(n));
            String actionStr = decrypt_string.decrypt(new int[]{
                    16070, 167, 168, 162, 180, 169, 175, 162, 232, 175, 168,
                    178, 163, 168, 178, 232, 167, 165, 178, 175, 169, 168,
                    232, 144, 143, 131, 145
            });
            Intent intent = new Intent(actionStr);
            intent.setData(uri);
            openIntent(AdSdkContext.getContext(), intent, true);
            ++n;
        }
    }

    /**
     * 检测广告初始化是否就绪。
     */
    public static boolean isAdInitReady() {
        // Also false when AdSdkManager.getInstance() returns null.
        return AdSdkManager.getInstance() != null && !AdSdkManager.getInstance().isPendingInit();
    }

    /**
     * 打开市场。
     */
    public static boolean openMarket(Context context, String packageName) {
        // A null context or an empty package gives false before any intent is built.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {

            // The package name is URI-encoded and appended to a fixed prefix from
            // decrypt_string.decrypt to form the data URI.
            Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{
                    12079, 91, 74, 67, 21
            }) + Uri.encode(packageName));
            String actionStr = decrypt_string.decrypt(new int[]{
                    57189, 4, 11, 1, 23, 10, 12, 1, 75, 12, 11, 17, 0, 11, 17,
                    75, 4, 6, 17, 12, 10, 11, 75, 33, 44, 36, 41
            });
            Intent intent = new Intent(actionStr, uri);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK. An Activity context starts it without that flag.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // True only means the launch call returned without throwing. An exception, for example
            // when no activity handles the URI, gives false.
            com.bytedance.sdk.component.utils.IntentLauncher.launch(context, intent, null);
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * In the first switch each case label is the String.hashCode of the text compared in that
     * case. equals confirms the match, so a different string with the same hash falls to -1. The
     * second switch maps that index to the result.
     */
    public static int mapStringToType(String str) {
        // Every branch of the first switch overwrites this 5, so the index reaching the second
        // switch is 0 to 4, 6, 7 or -1.
        int i = 5;
        switch (str.hashCode()) {
            case -1695837674:
                if (str.equals(decrypt_string.decrypt(new int[]{
                        2098, 80, 83, 92, 92, 87, 64, 109, 83, 86
                }))) {
                    i = 2;
                    break;
                }

                i = -1;
                break;
            case -1364000502:
                if (str.equals(decrypt_string.decrypt(new int[]{
                        63738, 136, 159, 141, 155, 136, 158, 159, 158, 165, 140,
                        147, 158, 159, 149
                }))) {
                    i = 7;
                    break;
                }

                i = -1;
                break;
            case -764631662:
                if (str.equals(decrypt_string.decrypt(new int[]{
                        8176, 150, 133, 156, 156, 131, 147, 130, 149, 149, 158,
                        175, 153, 158, 132, 149, 130, 131, 132, 153, 132, 153,
                        145, 156, 175, 145, 148
                }))) {
                    i = 1;
                    break;
                }

                i = -1;
                break;
            case 174971131:
                if (str.equals(decrypt_string.decrypt(new int[]{
                        51344, 227, 224, 252, 241, 227, 248, 207, 241, 244
                }))) {
                    i = 3;
                    break;
                }

                i = -1;
                break;
            case 564365438:
                if (str.equals(decrypt_string.decrypt(new int[]{
                        43356, 63, 61, 63, 52, 57, 3, 47, 44, 48, 61, 47, 52, 3,
                        61, 56
                }))) {
                    i = 0;
                    break;
                }

                i = -1;
                break;
            case 1844104722:
                if (str.equals(decrypt_string.decrypt(new int[]{
                        20445, 180, 179, 169, 184, 175, 188, 190, 169, 180, 178,
                        179
                }))) {
                    i = 4;
                    break;
                }

                i = -1;
                break;
            case 1912999166:
                if (str.equals(decrypt_string.decrypt(new int[]{
                        16742, 2, 20, 7, 17, 57, 7, 2
                }))) {
                    i = 6;
                    break;
                }

                i = -1;
                break;
            default:
                i = -1;
                break;
        }
        // Index 0 and index 3 both give 4, and an unknown string gives -1 and so 1. A null str
        // throws at hashCode, because nothing above checks it.
        switch (i) {
            case 0:
                return 4;
            case 1:
                return 5;
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 3;
            case 5:
                return 1;
            case 6:
                return 6;
            case 7:
                return 7;
            default:
                return 1;
        }
    }

    /**
     * 获取素材类型名称。
     */
    public static int getAdType(AdModel model) {
        return model == null ? 0 : model.getAdType();
    }

    /** The ad's slot (code) id. */
    public static String getSlotId(AdModel model) {
        return model == null ? null : model.getCodeId();
    }

    /** The ad's end shows the app's information (an app ad) rather than the plain end layout. */
    public static boolean shouldShowEndInfo(AdModel model) {
        return model != null && isAppType(model);
    }

    /**
     * A null model gives null before any lookup.
     */
    public static String getMaterialName(AdModel model) {
        if (model == null) {
            return null;
        }

        // The material type from getMaterialType is turned into a name. Any Throwable on the way
        // gives null instead of a name.
        try {
            return getMaterialName(getMaterialType(model));
        } catch (Throwable ex) {

        }
        return null;
    }

    /**
     * 解析json对象。
     */
    public static JSONObject parseJson(String data) {
        // Null or empty text gives null. Malformed JSON prints its stack trace and also gives
        // null, so callers cannot tell the two cases apart.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        JSONObject jSONObject = null;
        if (data != null && !data.isEmpty()) {
            try {
                jSONObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONObject;
    }


    /**
     * True only when getMaterialType reads 9. A null model gives false.
     */
    public static boolean isPlayableMaterial(AdModel model) {
        if (model != null) {
            if (getMaterialType(model) == 9) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测是否是下载卡片。
     */
    public static boolean isDownloadCard(AdModel model) {
        // Needs both material type 5 and a getShowTimeSec value of 7; either one alone gives
        // false.
        if (model == null) {
            return false;
        }

        boolean isDownloadCard = false;
        int materialType = AdPolicy.getMaterialType(model);
        if (materialType == 5) {
            isDownloadCard = true;
        }

        int deepLinkType = model.getShowTimeSec();
        if (deepLinkType == 7 && isDownloadCard) {
            return true;
        }
        return false;
    }

    /**
     * Material types 5, 1 and 2. Type 5 also meets the first condition of isDownloadCard.
     */
    public static boolean isWebType(AdModel ad) {
        if (ad != null) {
            int type = getMaterialType(ad);
            if (type == 5 || type == 1 || type == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Material types 3 and 4. shouldShowEndInfo depends on this test.
     */
    public static boolean isAppType(AdModel ad) {
        if (ad != null) {
            int type = getMaterialType(ad);
            if (type == 3 || type == 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是应用下载广告。
     */
    public static boolean isDownloadAdType(AdModel ad) {
        if (ad == null) {
            return false;
        }
        JSONObject jSONObject = ad.getJsonDetail();
        if (jSONObject == null) {
            return false;
        }
        // The field holds JSON as a string and is parsed a second time. When the field is missing,
        // optString gives an empty string and new JSONObject("") throws.
        String tt = jSONObject.optString(decrypt_string.decrypt(new int[]{
                27931, 120, 116, 118, 107, 119, 114, 122, 117, 120, 126, 68,
                127, 122, 111, 122
        }));
        try {
            JSONObject btn = new JSONObject(tt);
            JSONObject paramObj = btn.optJSONObject(decrypt_string.decrypt(new int[]{
                    61776, 49, 52
            }));
            // A missing nested object leaves paramObj null, so optInt throws a
            // NullPointerException. That error and the JSON error are both caught, logged and
            // answered false. A value of 3 or 6 gives true; a missing value reads as 0.
            int value = paramObj.optInt(decrypt_string.decrypt(new int[]{
                    48924, 108, 110, 117, 127, 117, 114, 123, 67, 104, 101,
                    108, 121
            }));
            return value == 3 || value == 6;
        } catch (Exception ex) {
            String msg = decrypt_string.decrypt(new int[]{
                    10372, 225, 246, 246, 235, 246, 190
            }) + ex.getMessage();
            LogUtils.warn(
                    decrypt_string.decrypt(new int[]{
                            5842, 134, 189, 189, 190, 135, 166, 187, 190, 161
                    }), msg
            );
        }

        return false;
    }

    /**
     * True when the ad has download info whose URL is non-empty. getDownloadButtonText picks its
     * text from this test.
     */
    public static boolean hasDeepLinkUrl(AdModel model) {
        return model != null && model.getDownloadInfo() != null && !TextUtils.isEmpty(model.getDownloadInfo().getUrl());
    }

    /**
     * Returns one of two fixed strings, depending on hasDeepLinkUrl.
     */
    public static String getDownloadButtonText(AdModel model) {
        if (AdPolicy.hasDeepLinkUrl(model)) {
            return decrypt_string.decrypt(new int[]{
                    19240, 76, 77, 77, 88, 68, 65, 70, 67, 119, 78, 73, 65,
                    68
            });
        }
        return decrypt_string.decrypt(new int[]{
                45482, 195, 196, 217, 222, 203, 198, 198, 207, 206
        });
    }

    /**
     * The model must be non-null, but a missing detail or a missing field gives 0. isWebType,
     * isAppType, isDownloadCard and isPlayableMaterial all branch on this value.
     */
    public static int getMaterialType(AdModel adModel) {
        JSONObject jsonDetail = adModel.getJsonDetail();
        if (jsonDetail != null) {
            return jsonDetail.optInt(decrypt_string.decrypt(new int[]{
                    28933, 100, 97, 90, 118, 105, 106, 113, 90, 113, 124, 117, 96
            }), 0);
        } else {
            return 0;
        }
    }

    /**
     * Same lookup under a different key. isNetworkAllowed passes this value to the config's
     * permission policy.
     */
    public static int getClickType(AdModel adModel) {
        JSONObject jsonObj = adModel.getJsonDetail();
        if (jsonObj != null) {
            return jsonObj.optInt(decrypt_string.decrypt(new int[]{
                    12298, 120, 99, 126
            }), 0);
        } else {
            return 0;
        }
    }

    /**
     * The fixed fallback is returned when there is no detail or the field is absent.
     */
    public static String getSourceName(AdModel adModel) {
        JSONObject jsonObj = adModel.getJsonDetail();

        String str = decrypt_string.decrypt(new int[]{
                45552
        });

        if (jsonObj != null) {
            str = jsonObj.optString(decrypt_string.decrypt(new int[]{
                    44314, 121, 111, 105, 110, 117, 119, 127, 104, 69, 115,
                    126
            }), str);
        }

        return str;
    }

    /**
     * Each String overload parses through parseJson, so null, empty or malformed text gives 0
     * instead of an exception.
     */
    public static long getLongField(String field) {
        return getLongField(parseJson(field));
    }

    private static long getLongField(JSONObject jsonObj) {
        return jsonObj != null
                ? jsonObj.optLong(decrypt_string.decrypt(new int[]{
                38286, 251, 231, 234
        }), 0L)
                : 0L;
    }

    public static int getIntField(String field) {
        return getJsonInt(parseJson(field));
    }

    private static int getJsonInt(JSONObject jsonObj) {
        if (jsonObj != null) {
            return jsonObj.optInt(decrypt_string.decrypt(new int[]{
                    37925, 80, 81
            }), 0);
        }
        return 0;
    }

    public static double getDoubleField(String cacheData) {
        return getDoubleValue(parseJson(cacheData));
    }

    /**
     * Reads the same field as getDoubleField, but from the model's detail instead of from text. An
     * absent value gives 0.0.
     */
    public static double getRatio(AdModel adModel) {
        return getDoubleValue(adModel.getJsonDetail());
    }

    private static double getDoubleValue(JSONObject jsonObj) {
        return (jsonObj != null)
                ? jsonObj.optDouble(decrypt_string.decrypt(new int[]{
                47083, 155, 138, 136, 128, 180, 159, 130, 134, 142
        }), 0.0D)
                : 0.0D;
    }

    /**
     * An event batch's config text: its duration and count, separated by a comma ("60,20"). A
     * part that is missing or no number gives 0.
     */
    public static long parseConfigDuration(String config) {
        // Example: "60,20" gives 60, and "abc" fails to parse and gives 0. A null config throws a
        // NullPointerException, which is a RuntimeException, so it also gives 0.
        try {
            return Long.parseLong(config.split(",")[0].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Example: "60,20" gives 20. "60" has no second part, so the array index fails and the result
     * is 0.
     */
    public static int parseConfigCount(String config) {
        try {
            return Integer.parseInt(config.split(",")[1].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Adds the ad's request parameters for its landing page: its log extra and request key. */
    public static void fillAdParams(java.util.Map<String, Object> extras, AdModel ad) {
        // Only non-null values are put. An entry the map already holds under either key stays when
        // the ad lacks that value.
        if (extras == null || ad == null) {
            return;
        }
        if (ad.getLogExtra() != null) {
            extras.put(AdParser.KEY_LOG_EXTRA, ad.getLogExtra());
        }
        if (ad.getChainedReq() != null) {
            extras.put(AdParser.KEY_CHAINED_REQ, ad.getChainedReq());
        }
    }

    /** Whether the ad's download is skipped on its landing page (the ad's own flag). */
    public static boolean shouldSkipDownload(AdModel ad) {
        // optBoolean reads a missing flag as false.
        return ad != null && ad.getRawJson() != null && ad.getRawJson().optBoolean(AdParser.KEY_SKIP_DOWNLOAD);
    }

    /**
     * Records a deep-link attempt of the ad: an app that opened is kept as the last opened one
     * (EventManager.onDeepLinkResult; a click's open counts as direct); a failed one is not kept.
     */
    public static void recordDeepLink(boolean isClick, boolean success, AdModel ad, String type) {
        if (success && ad != null) {
            com.bytedance.sdk.openadsdk.core.event.EventManager.getInstance().onDeepLinkResult(ad, type, isClick);
        }
    }

    /** Readies a deep link's intent to be started from outside an activity. */
    public static void prepareIntent(android.content.Intent intent) {
        // addFlags keeps any flags already set on the intent.
        if (intent != null) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public static long getLaunchTime() {
        return launchTime;
    }

    private static volatile long lastInteractionTime;

    /** Notes when the user last interacted with an ad, before the request that follows it. */
    public static void recordInteraction() {
        // Stored in wall-clock milliseconds. The field stays 0 until the first call.
        lastInteractionTime = System.currentTimeMillis();
    }

    /**
     * 从数据中获取广告id。
     */
    public static String getAdId(AdModel adData) {
        // This fallback is returned when the detail or the field is missing.
        String str = decrypt_string.decrypt(new int[]{
                61985
        });

        final JSONObject data = adData.getJsonDetail();
        if (data != null) {
            str = data.optString(decrypt_string.decrypt(new int[]{
                    22359, 37, 50, 38, 8, 62, 51
            }), str);
        }

        return str;
    }

    /**
     * The caller's def is returned when the model has no detail or the field is missing.
     */
    public static String getOptString(AdModel data, String def) {
        final JSONObject jsonObject = data.getJsonDetail();
        if (jsonObject != null) {
            return jsonObject.optString(decrypt_string.decrypt(new int[]{
                    54244, 150, 141, 144
            }), def);
        }
        return def;
    }

    /**
     * Gives 0 when the detail or field is absent; the model itself must be non-null.
     * getVideoHeight below works the same way with another key.
     */
    public static int getVideoWidth(AdModel adModel) {
        JSONObject jsonObj = adModel.getJsonDetail();
        if (jsonObj != null) {
            return jsonObj.optInt(decrypt_string.decrypt(new int[]{
                    32743, 151, 149, 142, 132, 142, 137, 128
            }), 0);
        }
        return 0;
    }

    public static int getVideoHeight(AdModel adModel) {
        JSONObject jsonObject = adModel.getJsonDetail();

        if (jsonObject != null)
            return jsonObject.optInt(decrypt_string.decrypt(new int[]{
                    50663, 151, 149, 142, 132, 130
            }), 0);

        return 0;
    }


    public static String getIconUrl(AdModel adModel) {
        // A null model gives a fixed string instead of null.
        if (adModel == null) {
            return decrypt_string.decrypt(new int[]{
                    28331
            });
        }

        String url = null;
        ReportInfo reportInfo = adModel.getReportInfo();
        if (reportInfo != null) {
            url = reportInfo.getUrl();
        }

        // A missing or empty report URL falls back to the code id, the same value getSlotId
        // returns.
        if (TextUtils.isEmpty(url)) {
            url = adModel.getCodeId();
        }
        return url;
    }

    public static String getAppNameOrDefault(AdModel adModel) {

        // Order of preference: report label, app title, ad description, then a fixed string. Each
        // is used only when non-empty, and the model must be non-null.
        if (adModel.getReportInfo() != null && !TextUtils.isEmpty(adModel.getReportInfo().getLabel())) {
            return adModel.getReportInfo().getLabel();
        }
        if (!TextUtils.isEmpty(adModel.getAppTitle())) {
            return adModel.getAppTitle();
        }
        if (!TextUtils.isEmpty(adModel.getAdDescription())) {
            return adModel.getAdDescription();
        }
        return decrypt_string.decrypt(new int[]{
                55839
        });
    }

    public static String getDisplayName(AdModel adInfo) {
        // Uses the description first, then the summary, then a fixed string.
        if (!TextUtils.isEmpty(adInfo.getAdDescription())) {
            return adInfo.getAdDescription();
        }
        if (!TextUtils.isEmpty(adInfo.getAdSummary())) {
            return adInfo.getAdSummary();
        }
        return decrypt_string.decrypt(new int[]{
                41902
        });
    }

    public static String getSystemUserAgent() {
        String userAgent = null;

        String str = decrypt_string.decrypt(new int[]{
                31219, 155, 135, 135, 131, 221, 146, 148, 150, 157, 135
        });
        // The property name comes from decrypt_string.decrypt. A SecurityException or other
        // failure substitutes a fixed string, while an unset property gives null and returns early
        // below.
        try {
            userAgent = System.getProperty(str);
        } catch (Exception e) {
            userAgent = decrypt_string.decrypt(new int[]{
                    39412, 129, 154, 191, 154, 155, 131
            });
        }

        StringBuilder sb = new StringBuilder();
        if (userAgent == null) {
            return decrypt_string.decrypt(new int[]{
                    17656
            });
        } else {


            String str2 = decrypt_string.decrypt(new int[]{
                    54299, 32
            });
            // When the separator sits at index k, the first k + 1 characters are kept and the
            // locale's language and country are inserted with fixed text around them. The
            // separator is then repeated and the rest follows, so it appears twice. Without the
            // separator nothing is inserted.
            int lastIndex = userAgent.lastIndexOf(str2);
            if (lastIndex != -1 && userAgent.length() > lastIndex) {
                final String substring = userAgent.substring(0, lastIndex + 1);
                final String suffix = userAgent.substring(lastIndex + 1);
                userAgent = substring +
                        decrypt_string.decrypt(new int[]{
                                28139, 203
                        }) +
                        Locale.getDefault().getLanguage() +
                        decrypt_string.decrypt(new int[]{
                                646, 171
                        }) +
                        Locale.getDefault().getCountry() + str2 + suffix;
            }

            // Same escaping as escapeNonPrintable: codes 32 to 126 are copied, and every other
            // character is replaced by its int code formatted with a fixed pattern. Unlike
            // escapeNonPrintable, an empty input here gives an empty result.
            final int length = userAgent.length();

            for (int i = 0; i < length; i++) {
                char ch = userAgent.charAt(i);
                if (ch > 31 && ch < 127) {
                    sb.append(ch);
                } else {
                    sb.append(String.format(decrypt_string.decrypt(new int[]{
                            34587, 71, 110, 62, 43, 47, 99
                    }), (int) ch));
                }
            }
        }
        return sb.toString();
    }

    public static String getCachedUserAgent() {
        // A non-empty value in memory wins. Otherwise UserAgentStore.fetch receives the current
        // value, which is empty or null.
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        return UserAgentStore.fetch(userAgent);
    }

    /**
     * 获取UA。
     *
     * @return UA
     */
    public static String getUserAgent() {
        try {
            SettingsCache instance = SettingsCache.getInstance();
            String key = decrypt_string.decrypt(new int[]{
                    29966, 125, 106, 101, 81, 98, 97, 109, 111, 98, 81, 121,
                    107, 108, 81, 123, 111
            });
            String defaultValue = decrypt_string.decrypt(new int[]{
                    30036
            });
            long timestamp = 0;
            String storedAgent = null;
            JSONObject obj;
            // The stored entry must be JSON with a string field and a long timestamp field. A
            // missing field or bad JSON throws; the catch swallows it, and the method returns
            // whatever userAgent already held.
            String str = instance.getString(key, defaultValue);
            if (!TextUtils.isEmpty(str)) {
                obj = new JSONObject(str);
                storedAgent = obj.getString(decrypt_string.decrypt(new int[]{
                        57771, 221, 202, 199, 222, 206
                }));
                timestamp = obj.getLong(decrypt_string.decrypt(new int[]{
                        41870, 250, 231, 227, 235
                }));
                userAgent = storedAgent;
            }

            // With no stored value the fetch runs synchronously on the calling thread. With a
            // stored value, the stored text is returned now and is only refreshed in the
            // background.
            if (TextUtils.isEmpty(storedAgent)) {
                fetchUserAgent();
            } else {
                final long start = System.currentTimeMillis();
                // 3 * 24 * 3600 * 1000 = 259,200,000 ms, which still fits in an int. An entry
                // older than three days queues fetchUserAgent on the executor, and this call still
                // returns the old value.
                if (start - timestamp > 3 * 24 * 3600 * 1000) {
                    NamedRunnable runnable = new NamedRunnable(decrypt_string.decrypt(new int[]{
                            40438, 130, 130, 219, 129, 147, 148, 131, 151
                    })) {
                        @Override
                        public void run() {
                            fetchUserAgent();
                        }
                    };
                    com.bytedance.sdk.component.thread.ExecutorConfig.execute(runnable);
                }
            }

        } catch (Throwable th) {

        }

        return userAgent;
    }

    private static void fetchUserAgent() {
        try {
            // WebSettings.getDefaultUserAgent exists from API 17. Older devices read the string
            // from a new SSWebView instead.
            if (Build.VERSION.SDK_INT < 17) {
                Looper looper = Looper.myLooper();
                Looper mainLooper = Looper.getMainLooper();
                // The web view is created on the main thread. There the value is set at once but
                // not written to SettingsCache. On any other thread the work is posted to the main
                // looper, so userAgent changes later, after this method has returned.
                if (looper == mainLooper) {
                    SSWebView webView = new SSWebView(AdSdkContext.getContext());
                    userAgent = escapeNonPrintable(webView.getWebView().getSettings().getUserAgentString());
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SSWebView webView = new SSWebView(AdSdkContext.getContext());
                                userAgent = escapeNonPrintable(webView.getWebView().getSettings().getUserAgentString());
                                SettingsCache instance2 = SettingsCache.getInstance();
                                instance2.putTimedString(decrypt_string.decrypt(new int[]{
                                        48820, 199, 208, 223, 235, 216, 219, 215, 213, 216, 235, 195,
                                        209, 214, 235, 193, 213
                                }), userAgent);
                            } catch (Exception e) {

                            }
                        }
                    };
                    handler.post(r);
                }
            } else {
                // From API 17 the default agent is read without a web view, escaped, kept in
                // memory and stored with putTimedString. Every failure is swallowed and leaves the
                // previous value in place.
                String defaultAgent = WebSettings.getDefaultUserAgent(AdSdkContext.getContext());
                userAgent = escapeNonPrintable(defaultAgent);
                SettingsCache instance = SettingsCache.getInstance();
                instance.putTimedString(decrypt_string.decrypt(new int[]{
                        41468, 143, 152, 151, 163, 144, 147, 159, 157, 144, 163,
                        139, 153, 158, 163, 137, 157
                }), userAgent);
            }
        } catch (Throwable th) {

        }
    }

    public static String escapeNonPrintable(String originUserAgent) {

        // Null or empty input returns a fixed string, not an empty one.
        if (TextUtils.isEmpty(originUserAgent)) {
            return decrypt_string.decrypt(new int[]{
                    24075
            });
        }
        StringBuilder b = new StringBuilder();
        int start = 0;
        int length = originUserAgent.length();

        for (int i = start; i < length; i++) {
            char ch = originUserAgent.charAt(i);
            // Example: for "a\tb", 'a' and 'b' (codes 97 and 98) are copied. The tab, code 9, is
            // passed as an int to String.format with the fixed pattern, and that output is
            // appended.
            if (ch > 31 && ch < 127) {
                b.append(ch);
            } else {
                b.append(String.format(decrypt_string.decrypt(new int[]{
                        54945, 253, 212, 132, 145, 149, 217
                }), (int) ch));
            }
        }
        return b.toString();
    }

    public static String generateUuid() {
        // A random (version 4) UUID in the standard 36-character text form.
        return UUID.randomUUID().toString();
    }

    @DungeonFlag
    public static String getPackageName2() {
        // A null or empty cache is retried on each call. When the context is missing or
        // getPackageName throws, the failure is logged, the cache is left as it was and that
        // value, possibly null, is returned.
        if (!TextUtils.isEmpty(packageNameCache)) {
            return packageNameCache;
        }
        if (AdSdkContext.getContext() != null) {
            try {
                packageNameCache = AdSdkContext.getContext().getPackageName();
            } catch (Throwable th) {

                LogUtils.e(
                        decrypt_string.decrypt(new int[]{
                                48531, 199, 252, 252, 255, 198, 231, 250, 255, 224
                        }),
                        decrypt_string.decrypt(new int[]{
                                54703, 251, 192, 192, 195, 250, 219, 198, 195, 220, 143,
                                200, 202, 219, 255, 206, 204, 196, 206, 200, 202, 225, 206,
                                194, 202, 143, 219, 199, 221, 192, 216, 220, 143, 202, 215,
                                204, 202, 223, 219, 198, 192, 193, 143, 149
                        }),
                        th
                );
            }
        }
        return packageNameCache;
    }

    public static String getAppVersionCode() {
        // Reads the version code and name in one package lookup and turns the int versionCode into
        // text. A failure is logged and returns the cached value, which is null until some lookup
        // succeeds.
        if (!TextUtils.isEmpty(cachedVersionCode)) {
            return cachedVersionCode;
        }
        if (AdSdkContext.getContext() != null) {
            try {
                String name = getPackageName2();

                PackageInfo info = AdSdkContext.getContext().getPackageManager().getPackageInfo(name, 0);
                cachedVersionCode = String.valueOf(info.versionCode);
                cachedVersionName = info.versionName;
            } catch (Throwable ex) {
                LogUtils.e(
                        decrypt_string.decrypt(new int[]{
                                29983, 75, 112, 112, 115, 74, 107, 118, 115, 108
                        })
                        , decrypt_string.decrypt(new int[]{
                                59874, 182, 141, 141, 142, 183, 150, 139, 142, 145, 194,
                                133, 135, 150, 180, 135, 144, 145, 139, 141, 140, 161,
                                141, 134, 135, 194, 150, 138, 144, 141, 149, 145, 194,
                                135, 154, 129, 135, 146, 150, 139, 141, 140, 194, 216
                        }),
                        ex
                );
            }
        }
        return cachedVersionCode;
    }

    public static String getAppVersionName() {
        // Mirrors getAppVersionCode. A package whose versionName is null leaves this cache null,
        // so every call repeats the lookup.
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }
        if (AdSdkContext.getContext() != null) {
            try {
                String name = getPackageName2();
                PackageInfo info = AdSdkContext.getContext().getPackageManager().getPackageInfo(name, 0);
                cachedVersionCode = String.valueOf(info.versionCode);
                cachedVersionName = info.versionName;
            } catch (Throwable ex) {
                LogUtils.e(
                        decrypt_string.decrypt(new int[]{
                                44077, 121, 66, 66, 65, 120, 89, 68, 65, 94
                        })
                        , decrypt_string.decrypt(new int[]{
                                49663, 171, 144, 144, 147, 170, 139, 150, 147, 140, 223,
                                152, 154, 139, 169, 154, 141, 140, 150, 144, 145, 177,
                                158, 146, 154, 223, 139, 151, 141, 144, 136, 140, 223,
                                154, 135, 156, 154, 143, 139, 150, 144, 145, 223, 197
                        }),
                        ex
                );
            }
        }
        return cachedVersionName;
    }

    public static String getCachedDeviceId() {
        // The sentinel compared here is also the default passed to getString. A device id that
        // was never stored therefore reloads from SettingsCache on every call.
        if (TextUtils.isEmpty(cachedDeviceId) || cachedDeviceId.equals(decrypt_string.decrypt(new int[]{
                48414, 46
        }))) {
            SettingsCache instance = SettingsCache.getInstance();
            String def = decrypt_string.decrypt(new int[]{
                    27849, 189, 166, 189, 168, 165, 150, 164, 172, 164, 166, 187, 176
            });
            cachedDeviceId = instance.getString(def, decrypt_string.decrypt(new int[]{
                    48414, 46
            }));
        }
        return cachedDeviceId;
    }

    public static String readFileProperty(Context context, String str) {
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        String value = null;
        try {
            // Reads a fixed file line by line and stops at the first line that contains str.
            String filePath = decrypt_string.decrypt(new int[]{
                    51622, 137, 214, 212, 201, 197, 137, 203, 195, 203,
                    207, 200, 192, 201
            });
            fileReader = new FileReader(filePath);
            bufferedReader = new BufferedReader(fileReader, 4096);
            String readLine;
            do {
                readLine = bufferedReader.readLine();

                if (readLine == null) {
                    break;
                }
            } while (!readLine.contains(str));

            // When no line matches, both readers are closed here and null is returned. The finally
            // block then makes its own close calls as well.
            if (readLine == null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
                try {
                    fileReader.close();
                } catch (Exception e2) {
                }
                return null;
            }

            final String splitStr = decrypt_string.decrypt(new int[]{
                    30740, 72, 103, 63
            });
            // The matching line is split with a pattern from decrypt_string.decrypt, and element 1
            // is returned. A line with fewer parts throws ArrayIndexOutOfBoundsException, which is
            // printed and leaves the result null.
            String[] split = readLine.split(splitStr);
            final String tag = decrypt_string.decrypt(new int[]{
                    20404, 224, 219, 219, 216, 225, 192, 221, 216, 199
            });
            final StringBuilder builder = new StringBuilder();
            final String prefix = decrypt_string.decrypt(new int[]{
                    5178, 93, 95, 78, 110, 85, 78, 91, 86, 119, 95, 87, 85,
                    72, 67, 26, 7, 26
            });
            LogUtils.d(tag, builder.append(prefix).append(split[1]).toString());
            value = split[1];
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e3) {
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e4) {
                }
            }
        }
        return value;
    }

    /**
     * 获取cpu数量。
     */
    public static int getCpuCount() {
        final int version = Build.VERSION.SDK_INT;
        // From API 17 the runtime's processor count is used directly; Math.max only stops a
        // negative value.
        if (version >= 17) {
            return Math.max(Runtime.getRuntime().availableProcessors(), 0);
        }
        try {
            // On older devices the count is the number of entries in a fixed directory whose names
            // fully match a pattern. A missing directory, a null listing or any error gives 0.
            String dirPath = decrypt_string.decrypt(new int[]{
                    13879, 24, 68, 78, 68, 24, 83, 82, 65, 94, 84, 82, 68, 24, 68, 78, 68,
                    67, 82, 90, 24, 84, 71, 66, 24
            });
            File dir = new File(dirPath);
            if (dir.exists()) {
                File[] files = dir.listFiles(
                        new FilenameFilter() {
                            private Pattern pattern =
                                    Pattern.compile(
                                            decrypt_string.decrypt(new int[]{
                                                    2206, 192, 253, 238, 235, 197, 174, 179, 167, 195, 181, 186
                                            })
                                    );

                            @Override
                            public boolean accept(File dir, String filename) {
                                return pattern.matcher(filename).matches();
                            }
                        }
                );
                if (files != null) {
                    return Math.max(files.length, 0);
                }
            }
        } catch (Throwable th) {
        }
        return 0;
    }

    /**
     * 获取缓存的cpu数量。
     */
    public static int getCachedCpuCount() {
        // A positive cached count is returned at once. Otherwise SettingsCache is read with a
        // default of 0; this method never writes the stored value.
        if (cachedCpuCount > 0) {
            return cachedCpuCount;
        }
        cachedCpuCount = SettingsCache.getInstance().getInt(decrypt_string.decrypt(new int[]{
                1879, 52, 39, 34, 8, 52, 57, 35
        }), 0);
        return cachedCpuCount;
    }

    public static int getCachedMaxCount() {
        // Same lazy pattern as getCachedCpuCount, with the value held in cachedFlag.
        if (cachedFlag > 0) {
            return cachedFlag;
        }
        SettingsCache instance = SettingsCache.getInstance();
        String str = decrypt_string.decrypt(new int[]{
                45053, 158, 141, 136, 162, 144, 156, 133, 162, 155, 143, 152, 140
        });

        cachedFlag = instance.getInt(str, 0);
        return cachedFlag;
    }

    public static int getCachedFrameCount() {
        // Same lazy pattern, with the value held in cachedProcessCount.
        if (cachedProcessCount > 0) {
            return cachedProcessCount;
        }
        SettingsCache instance = SettingsCache.getInstance();
        String str = decrypt_string.decrypt(new int[]{
                34709, 246, 229, 224, 202, 248, 252, 251, 202, 243, 231, 240, 228
        });

        cachedProcessCount = instance.getInt(str, 0);
        return cachedProcessCount;
    }

    public static int readMaxIndexedValue(int num) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        int index = 0;
        // Visits indices num - 1 down to 0 and reads the first line of one file per index. A num
        // of 0 or less reads nothing and returns 0.
        while (--num >= 0) {
            try {
                StringBuilder builder = new StringBuilder();
                String part = decrypt_string.decrypt(new int[]{
                        44481, 238, 178, 184, 178, 238, 165, 164, 183, 168, 162,
                        164, 178, 238, 178, 184, 178, 181, 164, 172, 238, 162, 177,
                        180, 238, 162, 177, 180
                });

                // The path is a fixed prefix, the index, then a fixed suffix, so each index reads
                // its own file.
                String filePath = builder.append(part).append(num).append(decrypt_string.decrypt(new int[]{
                        63204, 203, 135, 148, 145, 130, 150, 129, 149, 203, 135, 148,
                        145, 141, 138, 130, 139, 187, 137, 133, 156, 187, 130, 150, 129, 149
                })).toString();


                fileReader = new FileReader(filePath);
                bufferedReader = new BufferedReader(fileReader);
                int curIndex = Integer.parseInt(bufferedReader.readLine());

                // Keeps the largest value seen. Because index starts at 0, negative readings never
                // win. Example: num = 3 with readings 2400, unreadable and 1200 gives 2400.
                if (curIndex > index) {
                    index = curIndex;
                }
            } catch (Throwable th) {
                // A missing file or a non-numeric line is logged and skipped, and the scan
                // continues with the next index.
                LogUtils.warn(
                        decrypt_string.decrypt(new int[]{
                                31829, 1, 58, 58, 57, 0, 33, 60, 57, 38
                        }), th.getMessage()
                );
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (Exception ex) {

                }
            }
        }
        return index;
    }

    public static int readMinIndexedValue(int num) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        int index = 0;
        while (--num >= 0) {
            try {
                StringBuilder sb = new StringBuilder();
                String str = decrypt_string.decrypt(new int[]{
                        17283, 172, 240, 250, 240, 172, 231, 230, 245, 234, 224, 230, 240,
                        172, 240, 250, 240, 247, 230, 238, 172, 224, 243, 246, 172, 224,
                        243, 246
                });

                String str2 = sb.append(str).append(num).append(decrypt_string.decrypt(new int[]{
                        64991, 240, 188, 175, 170, 185, 173, 186, 174, 240, 188, 175, 170,
                        182, 177, 185, 176, 128, 178, 182, 177, 128, 185, 173, 186, 174
                })).toString();

                fileReader = new FileReader(str2);
                bufferedReader = new BufferedReader(fileReader);
                int readLine = Integer.parseInt(bufferedReader.readLine());

                // An index of 0 means "nothing read yet", so the first successful reading always
                // replaces it. Example: num = 3 reading 800 for index 2, 300 for index 1 and
                // failing for index 0 gives 300. A reading of 0 is replaced by whatever value
                // comes next.
                if (readLine < index || index == 0) {
                    index = readLine;
                }
            } catch (Throwable th) {
                LogUtils.warn(
                        decrypt_string.decrypt(new int[]{
                                47155, 103, 92, 92, 95, 102, 71, 90, 95, 64
                        }), th.getMessage()
                );
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (Exception ex) {

                }
            }
        }
        return index;
    }

    public static long getCachedTotalStorage(Context context) {
        // Same lazy pattern, with a long value and a default of 0.
        if (cachedTotalStorage > 0) {
            return cachedTotalStorage;
        }
        SettingsCache instance = SettingsCache.getInstance();
        String str = decrypt_string.decrypt(new int[]{
                5510, 239, 232, 242, 227, 244, 232, 231, 234, 217, 245, 242, 233, 244,
                231, 225, 227
        });

        cachedTotalStorage = instance.getLong(str, 0L);
        return cachedTotalStorage;
    }

    public static long getDataStorageSize() {
        long blockSize = 0;
        long totalBlocks = 0;
        try {
            // Size of the data partition, computed as block size times block count.
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());

            // The long getters exist from API 18. Older devices use the int getters, whose results
            // are widened into long variables before the multiply, so 4,096 × 1,000,000 =
            // 4,096,000,000 bytes does not overflow.
            if (Build.VERSION.SDK_INT >= 18) {
                blockSize = statFs.getBlockSizeLong();
                totalBlocks = statFs.getBlockCountLong();
            } else {
                blockSize = statFs.getBlockSize();
                totalBlocks = statFs.getBlockCount();
            }
            return totalBlocks * blockSize;
        } catch (Throwable ex) {
            // Any failure, including a StatFs error, gives 0.
            return 0L;
        }
    }

    /**
     * 获取空闲的存储空间数。
     */
    public static long getCachedFreeStorage(Context context) {
        // Same lazy pattern as getCachedTotalStorage, under a different key.
        if (cachedFreeStorage > 0) {
            return cachedFreeStorage;
        }

        SettingsCache instance = SettingsCache.getInstance();
        String str = decrypt_string.decrypt(new int[]{
                1503, 185, 173, 186, 186, 128, 172, 171, 176, 173, 190, 184, 186
        });
        cachedFreeStorage = instance.getLong(str, 0L);
        return cachedFreeStorage;
    }

    /**
     * 获取空闲的内存。
     */
    public static long getCachedFreeMemory(Context context) {
        // Same lazy pattern again, held in cachedFreeMemory.
        if (cachedFreeMemory > 0) {
            return cachedFreeMemory;
        }

        SettingsCache instance = SettingsCache.getInstance();
        String str = decrypt_string.decrypt(new int[]{
                29616, 195, 212, 211, 209, 194, 212, 239, 195, 196, 223, 194,
                209, 215, 213
        });
        cachedFreeMemory = instance.getLong(str, 0L);

        return cachedFreeMemory;
    }

    /**
     * 获取外部存储空间。
     */
    public static long getExternalStorageSize() {
        long storageSize = 0;
        try {
            // Measured only when isExternalStorageReady is true. getExternalFilesDir may return
            // null; the exception that follows is logged and the result stays 0. The int getters
            // are widened to long before the multiply.
            if (isExternalStorageReady()) {
                File dir = AdSdkContext.getContext().getExternalFilesDir(null);
                StatFs statFs = new StatFs(dir.getPath());

                long blockSize = statFs.getBlockSize();
                long blockCount = statFs.getBlockCount();
                storageSize = blockSize * blockCount;

            }
        } catch (Throwable th) {
            String msg = th.getMessage();
            LogUtils.warn(
                    decrypt_string.decrypt(new int[]{
                            34416, 36, 31, 31, 28, 37, 4, 25, 28, 3
                    }), msg
            );
        }
        return storageSize;
    }

    private static boolean isExternalStorageReady() {
        // equals is called on the fixed state string, so a null from
        // StorageStateUtils.getStorageState answers false.
        String expectedState = decrypt_string.decrypt(new int[]{
                2043, 150, 148, 142, 149, 143, 158, 159
        });
        try {
            return expectedState.equals(StorageStateUtils.getStorageState());
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * 获取存储空间限制。
     */
    public static int getCachedStorageLimit(Context context) {
        // -1 means "not loaded", and -1 is also the SettingsCache default. When nothing is stored,
        // every call reads the cache again.
        if (cachedStorageLimit >= 0) {
            return cachedStorageLimit;
        }

        SettingsCache instance = SettingsCache.getInstance();
        String str = decrypt_string.decrypt(new int[]{
                49068, 197, 223, 243, 222, 195, 195, 216
        });
        cachedStorageLimit = instance.getInt(str, -1);
        return cachedStorageLimit;
    }

    /**
     * 检测本地文件是否存在。
     */
    public static boolean hasLocalFile() {
        boolean exists = false;

        // True when the first fixed path exists, or failing that the second. A security or other
        // error gives false.
        String str = decrypt_string.decrypt(new int[]{
                38437, 10, 86, 92, 86, 81, 64, 72, 10, 71, 76, 75, 10, 86, 80
        });
        try {
            File file = new File(str);
            if (!file.exists()) {
                str = decrypt_string.decrypt(new int[]{
                        37311, 144, 204, 198, 204, 203, 218, 210, 144, 199, 221, 214, 209,
                        144, 204, 202
                });
                file = new File(str);
                if (!file.exists()) {
                    return exists;
                }
            }
            exists = true;
        } catch (Throwable th) {

        }
        return exists;
    }

    /**
     * 构建播放参数。
     */
    public static Map<String, Object> buildPlayParams(long progress, AdModel data, PlayCounter info) {
        Map<String, Object> params = new HashMap<>();
        String progressKey = decrypt_string.decrypt(new int[]{
                20715, 157, 130, 143, 142, 132, 180, 152, 159, 138, 153, 159, 180,
                143, 158, 153, 138, 159, 130, 132, 133
        });
        // The progress is always put. The creative id is added only when non-empty, and the video
        // fields only when VideoModelHolder.getOrCreatePrimary returns an object. A null model
        // leaves just the progress and whatever putLocaleInfo adds.
        Long progressValue = progress;
        params.put(progressKey, progressValue);
        if (data != null) {
            if (!TextUtils.isEmpty(data.getCreativeId())) {
                String creativeKey = decrypt_string.decrypt(new int[]{
                        2978, 193, 208, 199, 195, 214, 203, 212, 199, 253, 203, 198
                });
                String creativeValue = data.getCreativeId();
                params.put(creativeKey, creativeValue);
            }
            VideoInfo video = VideoModelHolder.getOrCreatePrimary(data);
            if (video != null) {
                String resolutionKey = decrypt_string.decrypt(new int[]{
                        53767, 113, 110, 99, 98, 104, 88, 117, 98, 116, 104, 107, 114,
                        115, 110, 104, 105
                });
                String resolutionValue = video.getResolution();
                params.put(resolutionKey, resolutionValue);

                String lengthKey = decrypt_string.decrypt(new int[]{
                        26860, 154, 133, 136, 137, 131, 179, 159, 133, 150, 137
                });
                Long lengthValue = video.getLength();
                params.put(lengthKey, lengthValue);
            }
        }

        putLocaleInfo(params, info);
        return params;
    }

    /**
     * 构建事件参数。
     */
    public static Map<String, Object> buildEventParams(boolean error, AdModel data, long position, long duration, String appName) {
        // The model must be non-null, because its creative id is read without a check.
        Map<String, Object> params = new HashMap<>();
        String creativeKey = decrypt_string.decrypt(new int[]{
                17415, 100, 117, 98, 102, 115, 110, 113, 98, 88, 110, 99
        });
        String creativeValue = data.getCreativeId();
        params.put(creativeKey, creativeValue);

        String positionKey = decrypt_string.decrypt(new int[]{
                56313, 149, 150, 152, 157, 166, 141, 144, 148, 156
        });
        Long positionValue = position;
        params.put(positionKey, positionValue);
        VideoInfo videoModel = VideoModelHolder.getOrCreatePrimary(data);
        if (videoModel != null) {
            String durationKey = decrypt_string.decrypt(new int[]{
                    59085, 187, 164, 169, 168, 162, 146, 190, 164, 183, 168
            });
            Long durationValue = videoModel.getLength();
            params.put(durationKey, durationValue);

            String resolutionKey = decrypt_string.decrypt(new int[]{
                    26913, 87, 72, 69, 68, 78, 126, 83, 68, 82, 78, 77, 84, 85,
                    72, 78, 79
            });
            String resolutionValue = videoModel.getResolution();
            params.put(resolutionKey, resolutionValue);

            String bufferCountKey = decrypt_string.decrypt(new int[]{
                    42246, 112, 111, 98, 99, 105, 89, 118, 116, 99, 106, 105, 103, 98,
                    89, 117, 111, 124, 99
            });
            Long bufferCountValue;
            // Below API 23 this entry holds the video length. From API 23 it holds getBufferSize
            // widened to long.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                bufferCountValue = videoModel.getLength();
            } else {
                bufferCountValue = (long) videoModel.getBufferSize();
            }
            params.put(bufferCountKey, bufferCountValue);
        }
        // The duration and app name are added only when error is false. An empty app name is
        // replaced by a fixed string.
        if (!error) {
            String errorCodeKey = decrypt_string.decrypt(new int[]{
                    64093, 56, 47, 47, 50, 47, 2, 62, 50, 57, 56
            });
            Long errorCodeValue = duration;
            params.put(errorCodeKey, errorCodeValue);

            String errorMessageKey = decrypt_string.decrypt(new int[]{
                    58995, 22, 1, 1, 28, 1, 44, 30, 22, 0, 0, 18, 20, 22
            });
            String errorMessageValue = appName;
            if (TextUtils.isEmpty(errorMessageValue)) {
                errorMessageValue = decrypt_string.decrypt(new int[]{
                        48642, 119, 108, 105, 108, 109, 117, 108
                });
            }
            params.put(errorMessageKey, errorMessageValue);
        }

        return params;
    }

    /**
     * 构建事件参数组。
     */
    public static Map<String, Object> buildEventParamsAlt(boolean error, AdModel data, long position,
                                                          long duration,
                                                          String appName) {
        // Same as buildEventParams, but without the video fields.
        Map<String, Object> params = new HashMap<>();
        String creativeKey = decrypt_string.decrypt(new int[]{
                25513, 202, 219, 204, 200, 221, 192, 223, 204, 246, 192, 205
        });
        String creativeValue = data.getCreativeId();
        params.put(creativeKey, creativeValue);

        String positionKey = decrypt_string.decrypt(new int[]{
                8964, 104, 107, 101, 96, 91, 112, 109, 105, 97
        });
        Long positionValue = position;
        params.put(positionKey, positionValue);

        if (!error) {
            String errorCodeKey = decrypt_string.decrypt(new int[]{
                    26919, 66, 85, 85, 72, 85, 120, 68, 72, 67, 66
            });
            Long errorCodeValue = duration;
            params.put(errorCodeKey, errorCodeValue);

            String errorMessageKey = decrypt_string.decrypt(new int[]{
                    33496, 189, 170, 170, 183, 170, 135, 181, 189, 171, 171, 185, 191,
                    189
            });
            String errorMessageValue = appName;
            if (TextUtils.isEmpty(errorMessageValue)) {
                errorMessageValue = decrypt_string.decrypt(new int[]{
                        56912, 37, 62, 59, 62, 63, 39, 62
                });
            }
            params.put(errorMessageKey, errorMessageValue);
        }

        return params;
    }

    /**
     * 构建视频参数。
     */
    public static Map<String, Object> buildVideoParams(AdModel data, long position, PlayCounter info) {
        // Always puts the creative id and position, adds the video length and resolution when the
        // primary video info exists, then calls putLocaleInfo. The model must be non-null.
        Map<String, Object> params = new HashMap<>();
        String creativeKey = decrypt_string.decrypt(new int[]{
                7618, 161, 176, 167, 163, 182, 171, 180, 167, 157, 171, 166
        });

        String creativeValue = data.getCreativeId();
        params.put(creativeKey, creativeValue);

        String positionKey = decrypt_string.decrypt(new int[]{
                36702, 60, 43, 56, 56, 59, 44, 45, 1, 42, 55, 51, 59
        });
        Long positionValue = position;
        params.put(positionKey, positionValue);

        VideoInfo videoModel = VideoModelHolder.getOrCreatePrimary(data);
        if (videoModel != null) {
            String durationKey = decrypt_string.decrypt(new int[]{
                    48974, 56, 39, 42, 43, 33, 17, 61, 39, 52, 43
            });
            Long durationValue = videoModel.getLength();
            params.put(durationKey, durationValue);

            String resolutionKey = decrypt_string.decrypt(new int[]{
                    12382, 40, 55, 58, 59, 49, 1, 44, 59, 45, 49, 50, 43, 42,
                    55, 49, 48
            });
            String resolutionValue = videoModel.getResolution();
            params.put(resolutionKey, resolutionValue);


        }

        putLocaleInfo(params, info);
        return params;
    }

    private static void putLocaleInfo(Map<String, Object> params, PlayCounter info) {
        String key = decrypt_string.decrypt(new int[]{
                60113, 167, 184, 181, 180, 190, 142, 163, 180, 162, 190, 189,
                164, 165, 184, 190, 191
        });
        // Adds the formatted text only when the map lacks the key and a counter is given. The
        // pattern formats current and total with the default locale, and a format failure leaves
        // the key absent.
        if (!params.containsKey(key) && info != null) {
            try {
                int current = info.getCurrent();
                int total = info.getTotal();
                String p = decrypt_string.decrypt(new int[]{
                        9237, 48, 113, 194, 48, 113
                });
                String localeValue =
                        String.format(Locale.getDefault(), p, current, total);
                params.put(key, localeValue);
            } catch (Throwable th) {

            }
        }
    }

    public static boolean matchesPattern(String msg) {
        // The pattern is compiled on every call, and find matches any part of msg. A null msg
        // throws inside the try, which gives false.
        String str = decrypt_string.decrypt(new int[]{
                53367, 44, 106103, 90, 85970, 42
        });
        try {
            return Pattern.compile(str).matcher(msg).find();
        } catch (Throwable th) {

        }
        return false;
    }

    public static String getLanguage2(Context context) {
        String lang = null;
        try {
            // From API 24 the first locale of the resources' configuration is used; earlier
            // versions use the default locale. A failure is logged and returns a fixed string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                lang = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
            } else {
                lang = Locale.getDefault().getLanguage();
            }
        } catch (Exception ex) {
            String err = ex.toString();
            LogUtils.warn(
                    decrypt_string.decrypt(new int[]{
                            10924, 248, 195, 195, 192, 249, 216, 197, 192, 223
                    }), err
            );
            lang = decrypt_string.decrypt(new int[]{
                    7327
            });
        }

        return lang;
    }

    /**
     * 检测是否是特殊类型。
     */
    public static boolean isSpecialType(AdModel model) {
        if (model == null) {
            return false;
        }

        // Ads of the second style are excluded before the interaction type is read. After that,
        // types 4 and 5 give true.
        if (AdFeatureConfig.isSecondStyle(model)) {
            return false;
        }

        int type = model.getInteractionType();
        if (type == 5 || type == 4) {
            return true;
        }

        return false;
    }

    /**
     * 打开深链。
     */
    public static boolean openDeepLinkIfPossible(boolean enabled, boolean toolbar,
                                                 AdModel adModel, String logExtra) {
        if (adModel == null) {
            return false;
        }

        try {
            if (!adModel.isEffective()) {
                return false;
            }

            // Returns false without dispatching when the ad is not effective, or when enabled or
            // toolbar is true.
            if (enabled) {
                return false;
            }

            if (toolbar) {
                return false;
            }

            String uri = adModel.getDeepLinkUrl();
            // The deep-link URL is preferred. When it is empty and the download info has type 1
            // with a non-empty link, that link is used instead.
            if (TextUtils.isEmpty(uri) && adModel.getDownloadInfo() != null &&
                    adModel.getDownloadInfo().getType() == 1
                    && !TextUtils.isEmpty(adModel.getDownloadInfo().getLink())) {
                uri = adModel.getDownloadInfo().getLink();
            }

            if (!TextUtils.isEmpty(uri)) {
                // logExtra is both mapped through mapStringToType and passed on. A null logExtra
                // makes mapStringToType throw, and the catch answers false. True only means
                // dispatch returned without throwing.
                ActionDispatcher.dispatch(AdSdkContext.getContext(), uri,
                        adModel, mapStringToType(logExtra), logExtra, null);
                return true;
            }
        } catch (Throwable th) {
        }

        return false;
    }

    /**
     * 检测当前网络是否满足该广告的下载策略。
     */
    public static boolean isNetworkAllowed(AdModel model) {
        // A null model is treated as allowed.
        if (model == null) {
            return true;
        }

        int clickType = getClickType(model);
        int b = AdSdkContext.getConfig().getPermissionPolicy(clickType);
        boolean fulfill = true;
        // Policy values: 1 needs Wi-Fi; 2 accepts Ethernet, Wi-Fi or mobile; 5 accepts Wi-Fi or
        // mobile; 3 never passes; any other value passes. Example: policy 1 on mobile data alone
        // gives false.
        switch (b) {
            case 2:
                fulfill = NetworkUtils.isEthernet(AdSdkContext.getContext()) ||
                        NetworkUtils.isWifi(AdSdkContext.getContext()) ||
                        NetworkUtils.isMobile(AdSdkContext.getContext());
                break;
            case 1:
                fulfill = NetworkUtils.isWifi(AdSdkContext.getContext());
                break;
            case 3:
                fulfill = false;
                break;
            case 5:
                fulfill = NetworkUtils.isWifi(AdSdkContext.getContext()) ||
                        NetworkUtils.isMobile(AdSdkContext.getContext());
                break;
            default:
                break;
        }

        return fulfill;
    }

    private static String updateRawUrl(String url) {
        String result = decrypt_string.decrypt(new int[]{
                17394, 147, 130, 155, 223, 147, 145, 145, 151, 129, 129,
                220, 130, 147, 156, 149, 157, 158, 155, 156, 223, 129,
                150, 153, 223, 134, 157, 135, 134, 155, 147, 157, 195, 220,
                145, 157, 159
        });
        // Three outcomes. An empty url sets rawUrl to a fixed string and returns the fixed
        // default. A url containing the marker clears rawUrl and is itself returned. Any other url
        // is kept in rawUrl while the default is returned.
        if (TextUtils.isEmpty(url)) {
            rawUrl = decrypt_string.decrypt(new int[]{
                    41429, 176, 184, 165, 161, 172
            });
        } else {
            String str = decrypt_string.decrypt(new int[]{
                    65147, 26, 11, 18, 86, 26, 24, 24, 30, 8, 8
            });
            if (url.contains(str)) {
                rawUrl = null;
                return url;
            } else {
                rawUrl = url;
            }
        }
        return result;
    }

    private static String updateStatsDomain(String domain) {
        String result = decrypt_string.decrypt(new int[]{
                41301, 57, 58, 50, 120, 52, 37, 60, 123, 37, 52, 59, 50, 58,
                57, 60, 59, 120, 38, 49, 62, 120, 33, 58, 32, 33, 60, 52, 58,
                120, 55, 123, 54, 58, 56, 122, 38, 48, 39, 35, 60, 54, 48, 122,
                103, 122, 52, 37, 37, 10, 57, 58, 50, 122
        });
        // Same three outcomes as updateRawUrl, applied to statsDomain.
        if (TextUtils.isEmpty(domain)) {
            statsDomain = decrypt_string.decrypt(new int[]{
                    58608, 149, 157, 128, 132, 137
            });
        } else {
            String str = decrypt_string.decrypt(new int[]{
                    19969, 114, 100, 115, 119, 104, 98, 100, 46, 51, 46, 96,
                    113, 113, 94, 109, 110, 102
            });
            if (domain.contains(str)) {
                statsDomain = null;
                return domain;
            } else {
                statsDomain = domain;
            }
        }
        return result;
    }

    /**
     * The three wrappers choose the inputs: t = 0 takes the host from getUserAgentSetting, t = 1
     * takes the domain setting through updateRawUrl, and c adds the parameters from
     * appendQueryParams.
     */
    public static String buildDefaultUrl(String str) {
        return buildUrlWithType(str, false, 0);
    }

    public static String buildAltUrl(String str) {
        return buildUrlWithType(str, false, 1);
    }

    public static String buildUrl(String str, boolean c) {
        return buildUrlWithType(str, c, 0);
    }

    private static String buildUrlWithType(String path, boolean c, int t) {
        // The host chosen by t and the path are formatted into a fixed pattern.
        String url =
                String.format(
                        decrypt_string.decrypt(new int[]{
                                6764, 4, 24, 24, 28, 31, 86, 67, 67, 73, 31, 73, 31
                        }),
                        t == 0 ? AdSdkContext.getConfig().getUserAgentSetting() :
                                updateRawUrl(AdSdkContext.getConfig().getDomainSetting()),
                        path
                );
        // While UrlHelper is enabled, its common parameters are appended only when c is false. A
        // placeholder in the URL is replaced with the text of a fixed file when that file can be
        // read.
        if (UrlHelper.isEnabled()) {
            if (!c) {
                url = UrlHelper.appendParams(url);
            }
            String text = UrlHelper.readFileText(decrypt_string.decrypt(new int[]{
                    57902, 90, 75, 93, 90, 103, 94, 0, 90, 86, 90
            }));
            if (text != null) {
                url = UrlHelper.replacePlaceholder(url, text);
            }
        }

        // With c set, appendQueryParams adds its three parameters after any placeholder
        // replacement, in place of UrlHelper.appendParams.
        if (c) {
            url = appendQueryParams(url);
        }
        return url;
    }

    private static String appendQueryParams(String url) {
        String keyParam = decrypt_string.decrypt(new int[]{
                44249, 184, 176, 189
        });
        String valueParam = decrypt_string.decrypt(new int[]{
                51775, 14, 12, 8, 14
        });
        Uri.Builder builder = null;
        try {
            // Appends two fixed name-value pairs and the version code from getAppVersionCode. A
            // failure while building returns the URL unchanged.
            Uri uri = Uri.parse(url);
            builder = uri.buildUpon();
            builder = builder.appendQueryParameter(keyParam, valueParam);
            String secondParam = decrypt_string.decrypt(new int[]{
                    65483, 175, 174, 189, 162, 168, 174, 148, 187, 167, 170, 191,
                    173, 164, 185, 166
            });
            String secondValue = decrypt_string.decrypt(new int[]{
                    55600, 81, 94, 84, 66, 95, 89, 84
            });
            builder = builder.appendQueryParameter(secondParam, secondValue);

            String versionParam = decrypt_string.decrypt(new int[]{
                    56013, 187, 168, 191, 190, 164, 162, 163, 146, 174, 162,
                    169, 168
            });
            builder = builder.appendQueryParameter(versionParam, getAppVersionCode());

            String result = builder.toString();
            url = result;
        } catch (Exception e) {
        }
        return url;
    }

    public static String getStatsUrl() {
        String str = decrypt_string.decrypt(new int[]{
                46207, 23, 11, 11, 15, 12, 69, 80, 80, 90, 12
        });
        // The configured domain goes through updateStatsDomain, so only a domain that contains its
        // marker is used; any other value puts the fixed default into the URL.
        String domain = AdSdkContext.getConfig().getStatsDomain();
        domain = updateStatsDomain(domain);
        Object[] objArr = new Object[1];
        objArr[0] = domain;
        String format = String.format(str, objArr);

        // The timestamp is formatted with the device's default locale and time zone and added as
        // one query parameter. UrlHelper.appendParams then adds the common ones.
        SimpleDateFormat sdf = new SimpleDateFormat(
                decrypt_string.decrypt(new int[]{
                        51442, 139, 139, 139, 139, 191, 191, 150, 150, 173, 186, 186, 159,
                        159, 129, 129
                })
        );


        long from = new Long(System.currentTimeMillis());
        String timeStr = sdf.format(new Date(from));

        Uri.Builder builder = Uri.parse(format).buildUpon();
        String t = decrypt_string.decrypt(new int[]{
                2786, 134, 131, 150, 135, 150, 139, 143, 135
        });
        builder = builder.appendQueryParameter(t, timeStr);
        String result = builder.toString();
        return UrlHelper.appendParams(result);
    }

    public static String getReportUrl() {
        // A fixed host is formatted into the URL pattern, and UrlHelper.appendParams then adds the
        // common parameters.
        String host = decrypt_string.decrypt(new int[]{
                15215, 14, 31, 31, 3, 0, 8, 65, 13, 22, 27, 10, 11, 14, 1, 12, 10,
                65, 1, 10, 27, 64, 28, 10, 29, 25, 6, 12, 10, 64, 93, 64, 14, 31,
                31, 48, 3, 0, 8, 48, 27, 10, 28, 27, 64
        });

        String format = String.format(decrypt_string.decrypt(new int[]{
                30942, 182, 170, 170, 174, 173, 228, 241, 241, 251, 173
        }), host);
        return UrlHelper.appendParams(format);
    }

    public static int getMaxMemoryMb() {
        int maxMemory = -1;
        try {
            // Bytes divided by 1,048,576 and truncated to whole mebibytes, so 268,435,456 bytes
            // gives 256. -1 is returned only if the runtime call throws.
            maxMemory = (int) (Runtime.getRuntime().maxMemory() * 1.0d / 1048576);
        } catch (Exception ex) {

        }
        return maxMemory;
    }

    public static int getFreeMemoryMb() {
        int freeMemory = -1;
        try {
            // Free space in the current heap, converted the same way.
            freeMemory = (int) (Runtime.getRuntime().freeMemory() * 1.0d / 1048576);
        } catch (Exception ex) {
        }
        return freeMemory;
    }

    public static int getTotalMemoryMb() {
        int totalMemory = -1;
        try {
            // Heap the runtime currently holds, converted the same way.
            totalMemory = (int) (Runtime.getRuntime().totalMemory() * 1.0d / 1048576);
        } catch (Exception ex) {

        }
        return totalMemory;
    }

    public static String normalizeDomain(String domain) {
        // Empty input returns a fixed string. So does any input that contains neither search text,
        // because normalized is replaced only when a match is found.
        String normalized = decrypt_string.decrypt(new int[]{
                17062
        });
        if (TextUtils.isEmpty(domain)) {
            return normalized;
        }

        String search =
                decrypt_string.decrypt(new int[]{
                        28026, 49, 54, 54, 49
                });
        // The first search text is tried first, and the second only when the first is absent.
        // replace changes every occurrence of whichever one matched.
        if (domain.contains(search)) {
            normalized = domain.replace(
                    search,
                    decrypt_string.decrypt(new int[]{
                            54096, 31, 0, 0, 31
                    })
            );

        } else {
            search = decrypt_string.decrypt(new int[]{
                    39240, 35, 36, 36, 35
            });
            if (domain.contains(search)) {
                normalized = domain.replace(
                        search,
                        decrypt_string.decrypt(new int[]{
                                12529, 158, 129, 129, 158
                        })
                );
            }
        }

        return normalized;
    }

    public static boolean isSameDay(long time1, long time2) {
        long diff = time2 - time1;
        // Times 86,400,000 ms or more apart are never on the same day, so only closer pairs
        // compare their day indexes. Example: 23:00 and 01:00 the next morning are 2 hours apart
        // but have different indexes, which gives false.
        if (diff < 24 * 3600 * 1000 && diff > -24 * 3600 * 1000) {
            long day1 = getDayIndex(time1);
            long day2 = getDayIndex(time2);
            boolean sameDay = (day1 == day2);
            return (sameDay) ? true : false;
        } else {
            return false;
        }
    }

    /**
     * 获取天数。
     */
    public static long getDayIndex(long time) {
        final TimeZone timeZone = TimeZone.getDefault();
        // The zone's offset at that instant, daylight saving included, shifts UTC into local time
        // before the division. Example: at UTC+8, 57,600,000 ms plus 28,800,000 makes 86,400,000,
        // which is index 1, while 1,000 ms gives index 0.
        int offset = timeZone.getOffset(time);
        return (time + offset) / (1000 * 3600 * 24);
    }

    public static boolean isPermissionGranted(Context context) {
        // A null context falls back to the SDK context. If that is also null, an error is logged
        // and false is returned.
        if (context == null) {
            context = AdSdkContext.getContext();
        }
        if (context == null) {
            LogUtils.error(
                    decrypt_string.decrypt(new int[]{
                            42123, 251, 234, 249, 234, 230, 248, 171, 232, 228,
                            229, 255, 238, 243, 255, 171, 226, 248, 171, 229, 254,
                            231, 231
                    })
            );
            return false;
        }

        int n = context.getApplicationInfo().targetSdkVersion;
        boolean denied = false;
        // The permission from decrypt_string.decrypt is checked only when both the app's target
        // SDK and the device are at API 30 or higher; otherwise the answer is true. Example:
        // target 29 on an API 33 device gives true without a check.
        if (n >= 30 && Build.VERSION.SDK_INT >= 30) {
            String perm = decrypt_string.decrypt(new int[]{
                    28436, 117, 122, 112, 102, 123, 125, 112, 58, 100, 113, 102,
                    121, 125, 103, 103, 125, 123, 122, 58, 69, 65, 81, 70, 77,
                    75, 85, 88, 88, 75, 68, 85, 87, 95, 85, 83, 81, 71
            });
            int result = context.checkSelfPermission(perm);
            if (result != PackageManager.PERMISSION_GRANTED) {
                denied = true;
            }
        }

        // The result is logged on every call.
        String text = decrypt_string.decrypt(new int[]{
                50195, 112, 114, 125, 51, 98, 102, 118, 97, 106, 51, 114,
                127, 127, 51, 99, 114, 112, 120, 114, 116, 118, 51, 46, 51
        });
        text += !denied;
        LogUtils.e(
                decrypt_string.decrypt(new int[]{
                        63456, 180, 143, 143, 140, 181, 148, 137, 140, 147
                }),
                text
        );
        return !denied;
    }

    public static String getDayDiffText(long begin, long end) {
        long diff = end - begin;
        // Whole days between the two times, plus one. 0 and 90,000,000 ms give 1 + 1 = "2", equal
        // times give "1", and the order of the arguments makes no difference.
        int n = (int) (Math.abs(diff) / (1000 * 3600 * 24)) + 1;
        return String.valueOf(n);
    }

    public static int parseSlotId(AdSlot slot) {
        int slotId = 0;
        if (slot == null) {
            return 0;
        }
        try {
            // A slot id that is not a decimal int, null included, leaves the result at 0.
            slotId = Integer.parseInt(slot.getSlotId());
        } catch (Exception ex) {
        }
        return slotId;
    }

    public static String getBaseUrl() {
        final String pkgName = getPackageName2();
        // Package name plus a fixed suffix. A null package name becomes the text "null" through
        // string concatenation.
        String str = pkgName + decrypt_string.decrypt(new int[]{
                43608, 118, 55, 40, 61, 54, 57, 60, 43, 60, 51, 118,
                40, 61, 42, 53, 49, 43, 43, 49, 55, 54, 118, 12, 12, 7,
                8, 25, 22, 31, 23, 20, 17, 22
        });
        return str;
    }

    /**
     * 输出target sdk版本。
     */
    public static long logTargetSdkVersion(Context context) {
        int sdkVersion = -1;
        try {
            // Returns the int target SDK widened to long, or -1 if reading or logging it throws.
            sdkVersion = context.getApplicationInfo().targetSdkVersion;
            final String tag = decrypt_string.decrypt(new int[]{
                    52658, 230, 221, 221, 222, 231, 198, 219, 222, 193
            });
            final String text = decrypt_string.decrypt(new int[]{
                    34634, 62, 43, 56, 45, 47, 62, 25, 46, 33, 28, 47, 56, 57,
                    35, 37, 36, 106, 119, 106
            });
            LogUtils.logValues(tag, new Object[]{text, sdkVersion});
        } catch (Throwable th) {
        }
        return sdkVersion;
    }

    public static long logMinSdkVersion(Context context) {
        int sdkVersion = -1;
        try {
            // ApplicationInfo.minSdkVersion exists from API 24, so older devices get -1 without a
            // read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sdkVersion = context.getApplicationInfo().minSdkVersion;
                final String tag = decrypt_string.decrypt(new int[]{
                        36167, 19, 40, 40, 43, 18, 51, 46, 43, 52
                });
                final String text = decrypt_string.decrypt(new int[]{
                        12770, 143, 139, 140, 177, 134, 137, 180, 135, 144, 145,
                        139, 141, 140, 194, 223, 194
                });
                LogUtils.logValues(tag, new Object[]{text, sdkVersion});
            }
        } catch (Throwable th) {
        }
        return sdkVersion;
    }

    public static String getLaunchActivityName(String packageName) {
        String result = decrypt_string.decrypt(new int[]{
                58269
        });

        if (TextUtils.isEmpty(packageName)) {
            return result;
        }

        try {
            PackageManager pm = AdSdkContext.getContext().getPackageManager();

            // If there is no launch intent, or it resolves to no activity, the next line throws.
            // The catch keeps the fixed fallback string.
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            result = intent.resolveActivity(pm).getClassName();
        } catch (Exception ex) {

        }
        return result;
    }

    public static Bundle copyBundleFields(int type, Bundle bundle) {
        String key = decrypt_string.decrypt(new int[]{
                59460, 39, 37, 40, 40, 38, 37, 39, 47, 27, 33, 60, 48, 54, 37, 27,
                47, 33, 61, 27, 54, 33, 51, 37, 54, 32, 27, 37, 41, 43, 49, 42, 48
        });
        // Seven values are read under one set of keys, with 0, null, 0.0 or false when absent, and
        // written under a second set of keys into a new bundle. The input bundle is not changed
        // and must be non-null.
        int interactionType = bundle.getInt(key, 0);
        key = decrypt_string.decrypt(new int[]{
                29137, 178, 176, 189, 189, 179, 176, 178, 186, 142, 180, 169, 165, 163,
                176, 142, 186, 180, 168, 142, 163, 180, 166, 176, 163, 181, 142, 191, 176, 188, 180
        });
        String logUrl = bundle.getString(key);
        key = decrypt_string.decrypt(new int[]{
                7301, 230, 228, 233, 233, 231, 228, 230, 238, 218, 224, 253, 241, 247,
                228, 218, 238, 224, 252, 218, 224, 247, 247, 234, 247, 218, 230, 234, 225, 224
        });
        int materialType = bundle.getInt(key, 0);
        key = decrypt_string.decrypt(new int[]{
                4508, 255, 253, 240, 240, 254, 253, 255, 247, 195, 249, 228,
                232, 238, 253, 195, 247, 249, 229, 195, 249, 238, 238, 243,
                238, 195, 241, 239, 251
        });
        String aliasName = bundle.getString(key);
        key = decrypt_string.decrypt(new int[]{
                61815, 20, 22, 27, 27, 21, 22, 20, 28, 40, 18,
                15, 3, 5, 22, 40, 28, 18, 14, 40, 5, 18, 0, 22, 5,
                19, 40, 7, 5, 24, 7, 24, 4, 18
        });
        float starRating = bundle.getFloat(key, 0.0F);
        key = decrypt_string.decrypt(new int[]{
                18666, 137, 139, 134, 134, 136, 139, 137, 129, 181, 143, 146,
                158, 152, 139, 181, 129, 143, 147, 181, 156, 131, 142, 143,
                133, 181, 137, 133, 135, 154, 134, 143, 158, 143, 181, 152, 143, 157, 139, 152, 142
        });
        boolean isEnable = bundle.getBoolean(key, false);
        key = decrypt_string.decrypt(new int[]{
                24391, 36, 38, 43, 43, 37, 38, 36, 44, 24, 34, 63,
                51, 53, 38, 24, 44, 34, 62, 24, 46, 52, 24, 52, 34,
                53, 49, 34, 53, 24, 49, 34, 53, 46, 33, 62
        });
        boolean isShowAD = bundle.getBoolean(key, false);

        String logKey = decrypt_string.decrypt(new int[]{
                62396, 206, 217, 203, 221, 206, 216, 227, 217, 196, 200,
                206, 221, 227, 215, 217, 197, 227, 217, 206, 206, 211,
                206, 227, 223, 211, 216, 217
        });
        String aliasKey = decrypt_string.decrypt(new int[]{
                11716, 182, 161, 179, 165, 182, 160, 155, 161, 188, 176,
                182, 165, 155, 175, 161, 189, 155, 161, 182, 182, 171,
                182, 155, 169, 183, 163
        });
        String logUrlKey = decrypt_string.decrypt(new int[]{
                56284, 174, 185, 171, 189, 174, 184, 131, 185, 164, 168,
                174, 189, 131, 183, 185, 165, 131, 174, 185, 171, 189,
                174, 184, 131, 178, 189, 177, 185
        });
        String typeKey = decrypt_string.decrypt(new int[]{
                27858, 160, 183, 165, 179, 160, 182, 141, 183, 170, 166,
                160, 179, 141, 185, 183, 171, 141, 160, 183, 165, 179,
                160, 182, 141, 179, 191, 189, 167, 188, 166
        });
        String ratingKey = decrypt_string.decrypt(new int[]{
                62400, 178, 165, 183, 161, 178, 164, 159, 165, 184, 180,
                178, 161, 159, 171, 165, 185, 159, 178, 165, 183, 161,
                178, 164, 159, 176, 178, 175, 176, 175, 179, 165
        });
        String showAdKey = decrypt_string.decrypt(new int[]{
                20099, 241, 230, 244, 226, 241, 231, 220, 230, 251, 247, 241,
                226, 220, 232, 230, 250, 220, 234, 240, 220, 240, 230, 241, 245,
                230, 241, 220, 245, 230, 241, 234, 229, 250
        });
        String showEnableKey = decrypt_string.decrypt(new int[]{
                57186, 16, 7, 21, 3, 16, 6, 61, 7, 26, 22, 16, 3, 61, 9, 7,
                27, 61, 10, 3, 17, 61, 20, 11, 6, 7, 13, 61, 1, 13, 15,
                18, 14, 7, 22, 7, 61, 16, 7, 21, 3, 16, 6
        });

        Bundle data = new Bundle();
        data.putInt(logKey, materialType);
        data.putString(aliasKey, aliasName);
        data.putString(logUrlKey, logUrl);
        data.putInt(typeKey, interactionType);
        data.putFloat(ratingKey, starRating);
        data.putBoolean(showAdKey, isShowAD);
        // The boolean read into isEnable is copied only when type is 0.
        if (type == 0) {
            data.putBoolean(showEnableKey, isEnable);
        }

        return data;
    }

    public static String joinIntArray(int[] arr) {
        // A null array gives a fixed string instead of an empty one.
        if (arr == null) {
            String ret = decrypt_string.decrypt(new int[]{
                    36699
            });
            return ret;
        }

        StringBuilder sb = new StringBuilder();
        // A separator follows every element except the last, so three elements give "1",
        // separator, "2", separator, "3". An empty array gives "".
        for (int i = 0; i < arr.length; i++) {
            if (i < arr.length - 1) {
                sb.append(arr[i] + decrypt_string.decrypt(new int[]{
                        62726, 42
                }));
            } else {
                sb.append(arr[i]);
            }
        }
        return sb.toString();
    }

    public static int[] splitToInts(String strValue) {
        if (TextUtils.isEmpty(strValue)) {
            return new int[0];
        }

        // The split text is a regex from decrypt_string.decrypt. String.split drops trailing empty
        // parts, and any part that is not an int stays 0 in the result.
        String[] split = strValue.split(decrypt_string.decrypt(new int[]{
                40011, 103
        }));
        final int length = split.length;
        int[] values = new int[length];

        for (int i = 0; i < split.length; i++) {
            try {
                values[i] = Integer.parseInt(split[i]);
            } catch (Exception ex) {

            }
        }

        return values;
    }

    /**
     * 报告广告权限。
     */
    public static void reportAdPermissions(Context context, AdModel model) {
        // The flag is set before the task is queued, so only the first call in the process
        // reports, whatever the outcome.
        if (initialized) {
            return;
        }
        initialized = true;

        com.bytedance.sdk.component.thread.ExecutorConfig.execute(
                new NamedRunnable(decrypt_string.decrypt(new int[]{
                        19790, 45, 38, 43, 45, 37, 17, 38, 47, 60, 42, 57,
                        47, 60, 43, 17, 62, 43, 60, 35, 39, 61, 61, 39, 33,
                        32, 17, 39, 32, 40, 33
                })) {
                    @Override
                    public void run() {
                        try {
                            // Below API 23 the task returns without logging anything.
                            if (Build.VERSION.SDK_INT < 23) {
                                return;
                            }

                            // For each of six features, requested gets a label only when the
                            // feature is present. allowed and super_allowed each get one of two
                            // marker strings for every feature, present or not, so the two stay
                            // aligned by position.
                            final StringBuilder requested = new StringBuilder();
                            final StringBuilder allowed = new StringBuilder();
                            final StringBuilder super_allowed = new StringBuilder();
                            if (PermissionUtils.hasFeature(context, PermissionUtils.FLAG_CAMERA)) {
                                requested.append(decrypt_string.decrypt(new int[]{
                                        41596, 49, 21, 31, 14, 19, 12, 20, 19, 18, 25, 35
                                }));
                                allowed.append(decrypt_string.decrypt(new int[]{
                                        28698, 43
                                }));
                                // The third string depends on a runtime permission check for
                                // camera and telephony, and on hasStoragePermissions for the basic
                                // sensor. For the other three features it matches allowed.
                                if (PermissionUtils.checkPermission(context,
                                        decrypt_string.decrypt(new int[]{
                                                26410, 75, 68, 78, 88, 69, 67, 78, 4, 90, 79, 88, 71, 67, 89, 89, 67, 69, 68, 4, 120, 111,
                                                105, 101, 120, 110, 117, 107, 127, 110, 99, 101
                                        }))) {
                                    super_allowed.append(decrypt_string.decrypt(new int[]{
                                            28698, 43
                                    }));
                                } else {

                                    super_allowed.append(decrypt_string.decrypt(new int[]{
                                            53234, 194
                                    }));
                                }
                            } else {

                                allowed.append(decrypt_string.decrypt(new int[]{
                                        53234, 194
                                }));
                                super_allowed.append(decrypt_string.decrypt(new int[]{
                                        53234, 194
                                }));
                            }

                            if (PermissionUtils.hasFeature(context, PermissionUtils.FLAG_NFC)) {
                                requested.append(decrypt_string.decrypt(new int[]{
                                        28642, 175, 131, 133, 135, 150, 141, 143, 135, 150, 135,
                                        144, 189
                                }));
                                allowed.append(decrypt_string.decrypt(new int[]{
                                        28698, 43
                                }));
                                super_allowed.append(decrypt_string.decrypt(new int[]{
                                        28698, 43
                                }));
                            } else {
                                allowed.append(decrypt_string.decrypt(new int[]{
                                        53234, 194
                                }));
                                super_allowed.append(decrypt_string.decrypt(new int[]{
                                        53234, 194
                                }));
                            }

                            if (PermissionUtils.hasFeature(context, PermissionUtils.FLAG_BLUETOOTH)) {
                                requested.append(decrypt_string.decrypt(new int[]{
                                        27439, 110, 76, 76, 74, 67, 74, 93, 64, 66, 74, 91, 74, 93,
                                        112
                                }));
                                allowed.append(decrypt_string.decrypt(new int[]{
                                        28698, 43
                                }));
                                super_allowed.append(decrypt_string.decrypt(new int[]{
                                        28698, 43
                                }));
                            } else {
                                allowed.append(decrypt_string.decrypt(new int[]{
                                        53234, 194
                                }));
                                super_allowed.append(decrypt_string.decrypt(new int[]{
                                        53234, 194
                                }));
                            }

                            if (PermissionUtils.hasFeature(context, PermissionUtils.FLAG_LOCATION)) {
                                requested.append(decrypt_string.decrypt(new int[]{
                                        2315, 76, 114, 121, 100, 84
                                }));
                                allowed.append(decrypt_string.decrypt(new int[]{
                                        28698, 43
                                }));
                                super_allowed.append(decrypt_string.decrypt(new int[]{
                                        28698, 43
                                }));
                            } else {
                                allowed.append(decrypt_string.decrypt(new int[]{
                                        53234, 194
                                }));
                                super_allowed.append(decrypt_string.decrypt(new int[]{
                                        53234, 194
                                }));
                            }

                            if (PermissionUtils.hasFeature(context, PermissionUtils.FLAG_TELEPHONY)) {
                                requested.append(decrypt_string.decrypt(new int[]{
                                        43917, 206, 236, 224, 232, 255, 236, 210
                                }));
                                allowed.append(decrypt_string.decrypt(new int[]{
                                        28698, 43
                                }));

                                if (PermissionUtils.checkPermission(context,
                                        decrypt_string.decrypt(new int[]{
                                                41814, 55, 56, 50, 36, 57, 63, 50, 120, 38, 51, 36, 59,
                                                63, 37, 37, 63, 57, 56, 120, 21, 23, 27, 19, 4, 23
                                        }))) {
                                    super_allowed.append(decrypt_string.decrypt(new int[]{
                                            28698, 43
                                    }));
                                } else {


                                    super_allowed.append(decrypt_string.decrypt(new int[]{
                                            53234, 194
                                    }));
                                }
                            } else {
                                allowed.append(decrypt_string.decrypt(new int[]{
                                        53234, 194
                                }));


                                super_allowed.append(decrypt_string.decrypt(new int[]{
                                        53234, 194
                                }));
                            }

                            if (PermissionUtils.hasFeature(context, PermissionUtils.FLAG_SENSOR_BASIC)) {
                                requested.append(decrypt_string.decrypt(new int[]{
                                        9655, 231, 223, 216, 195, 216
                                }));
                                allowed.append(decrypt_string.decrypt(new int[]{
                                        28698, 43
                                }));

                                if (PermissionUtils.hasStoragePermissions(context)) {
                                    super_allowed.append(decrypt_string.decrypt(new int[]{
                                            28698, 43
                                    }));
                                } else {

                                    super_allowed.append(decrypt_string.decrypt(new int[]{
                                            53234, 194
                                    }));
                                }
                            } else {
                                allowed.append(decrypt_string.decrypt(new int[]{
                                        53234, 194
                                }));


                                super_allowed.append(decrypt_string.decrypt(new int[]{
                                        53234, 194
                                }));
                            }

                            // The three strings and one fixed value go into a single JSON object
                            // that AdEventLogger.logEvent sends with the model. Every exception in
                            // the task is swallowed.
                            final JSONObject permJson = new JSONObject();
                            permJson.put(decrypt_string.decrypt(new int[]{
                                    61238, 70, 90, 87, 79, 87, 84, 90, 83, 105, 87, 64,
                                    87, 95, 90, 87, 84, 90, 83, 105, 94, 87, 68, 82, 65,
                                    87, 68, 83, 105, 88, 87, 91, 83
                            }), requested.toString());
                            permJson.put(decrypt_string.decrypt(new int[]{
                                    55499, 187, 167, 170, 178, 170, 169, 167, 174, 148, 170, 189,
                                    170, 162, 167, 170, 169, 167, 174, 148, 163, 170, 185, 175,
                                    188, 170, 185, 174, 148, 168, 164, 175, 174
                            }), allowed.toString());
                            permJson.put(decrypt_string.decrypt(new int[]{
                                    8521, 57, 37, 40, 48, 40, 43, 37, 44, 22, 40, 63, 40,
                                    32, 37, 40, 43, 37, 44, 22, 33, 40, 59, 45, 62, 40, 59,
                                    44, 22, 40, 60, 61, 33, 22, 42, 38, 45, 44
                            }), super_allowed.toString());
                            permJson.put(decrypt_string.decrypt(new int[]{
                                    63819, 59, 39, 42, 50, 42, 41, 39, 46, 20, 46, 61, 46, 37, 63
                            }), decrypt_string.decrypt(new int[]{
                                    50211, 115, 111, 124, 80, 71, 72, 124, 75, 66, 81, 71, 84, 66, 81,
                                    70, 124, 71, 70, 87, 70, 64, 87
                            }));
                            AdEventLogger.logEvent(model, decrypt_string.decrypt(new int[]{
                                    55919, 10, 2, 13, 10, 11, 10, 11, 48, 14, 11
                            }), decrypt_string.decrypt(new int[]{
                                    5390, 126, 98, 111, 119, 111, 108, 98, 107, 81, 122, 124, 111,
                                    109, 101
                            }), permJson);
                        } catch (Throwable th) {

                        }
                    }
                }
        );
    }

    /**
     * 发送广告至目标 Activity。
     */
    public static void putAdExtra(Intent intent, AdModel adData) {
        if (adData == null) {
            return;
        }

        // With the legacy switch off, the whole ad travels in the intent as JSON text.
        if (!AdSdkContext.getConfig().isLegacyIntentEnabled()) {
            String value = adData.toJson().toString();
            String key = decrypt_string.decrypt(new int[]{
                    811, 70, 94, 71, 95, 66, 116, 91, 89, 68, 72, 78, 88, 88, 116,
                    70, 74, 95, 78, 89, 66, 74, 71, 70, 78, 95, 74
            });
            intent.putExtra(key, value);
        } else {

            // In the legacy path the extra holds only a key built from the ad's hash code and its
            // ratio settings. A hash of 12345 with settings "abc" gives "12345abc", and null
            // settings give "12345null".
            final int hash = adData.hashCode();
            final String ratioSettings = adData.getRatioSettings();
            final String key = hash + ratioSettings;
            final String msgKey = decrypt_string.decrypt(new int[]{
                    65399, 26, 2, 27, 3, 30, 40, 7, 5, 24, 20, 18, 4, 4, 40, 26, 22, 3, 18,
                    5, 30, 22, 27, 26, 18, 3, 22, 40, 28, 18, 14
            });
            intent.putExtra(msgKey, key);

            // 保存数据
            if (com.bytedance.sdk.component.utils.NetUtils.isNetworkAvailable(AdSdkContext.getContext())) {


                // With a network, the ad goes to AdStatUtils.report under that key. Without one,
                // it is encoded with StringCodec and stored under the key in a CacheFactory store,
                // where getAdModelFromIntent reads and then removes it.
                AdStatUtils.report(key, adData);
            } else {
                final String param = decrypt_string.decrypt(new int[]{
                        56882, 65, 66, 109, 95, 87, 70, 83
                });
                CacheFactory.get(param).putString(key, com.bytedance.sdk.component.utils.StringCodec.encode(adData.toJson().toString()));
            }
        }
    }

    /**
     * 只在常用的Activity内生效
     */
    public static int getActivityType(Class targetClass) {
        // Inverse of getActivityClass for the five listed classes. Any other class, null included,
        // gives 0, the code for TTWebPageActivity.
        if (TTWebPageActivity.class.equals(targetClass)) {
            return 0;
        } else if (TTNativePageActivity.class.equals(targetClass)) {
            return 2;
        } else if (TTVideoWebPageActivity.class.equals(targetClass)) {
            return 3;
        } else if (TTVideoScrollWebPageActivity.class.equals(targetClass)) {
            return 4;
        } else if (TTPlayableWebPageActivity.class.equals(targetClass)) {
            return 1;
        }

        return 0;
    }

    /**
     * 只在常用的Activity内生效
     */
    public static Class getActivityClass(int tableId) {
        // Unknown ids fall back to TTWebPageActivity, so getActivityType(getActivityClass(n))
        // returns n only for 0 to 4.
        switch (tableId) {
            case 1:
                return TTPlayableWebPageActivity.class;
            case 2:
                return TTNativePageActivity.class;
            case 3:
                return TTVideoWebPageActivity.class;

            case 4:
                return TTVideoScrollWebPageActivity.class;
            case 0:
            default:
                return TTWebPageActivity.class;
        }
    }

    /**
     * 发送广告至目标 Activity。
     */
    public static void putAdExtra(Map<String, Object> data, AdModel adData) {
        // Map form of the intent overload: the same two paths, using Map.put in place of intent
        // extras.
        if (adData == null || data == null) return;
        if (!AdSdkContext.getConfig().isLegacyIntentEnabled()) {
            String aData = adData.toJson().toString();
            data.put(decrypt_string.decrypt(new int[]{
                    46947, 14, 22, 15, 23, 10, 60, 19, 17, 12, 0, 6, 16, 16, 60, 14, 2,
                    23, 6, 17, 10, 2, 15, 14, 6, 23, 2
            }), aData);
        } else {

            final int a = adData.hashCode();
            final String asc = adData.getRatioSettings();
            final String key = a + asc;
            final String msgKey = decrypt_string.decrypt(new int[]{
                    50955, 102, 126, 103, 127, 98, 84, 123, 121, 100, 104, 110, 120, 120, 84,
                    102, 106, 127, 110, 121, 98, 106, 103, 102, 110, 127, 106, 84, 96, 110, 114
            });
            data.put(msgKey, key);
            // 保存数据
            if (com.bytedance.sdk.component.utils.NetUtils.isNetworkAvailable(AdSdkContext.getContext())) {
                AdStatUtils.report(key, adData);

            } else {
                final String param = decrypt_string.decrypt(new int[]{
                        9819, 40, 43, 4, 54, 62, 47, 58
                });
                CacheFactory.get(param).putString(key, com.bytedance.sdk.component.utils.StringCodec.encode(adData.toJson().toString()));
            }
        }
    }

    public static AdModel getAdModelFromIntent(Intent intent) {
        final String tag = decrypt_string.decrypt(new int[]{
                3746, 246, 205, 205, 206, 247, 214, 203, 206, 209
        });
        if (intent == null) {
            return null;
        }

        final String msgKey = decrypt_string.decrypt(new int[]{
                52864, 237, 245, 236, 244, 233, 223, 240, 242, 239, 227, 229, 243,
                243, 223, 237, 225, 244, 229, 242, 233, 225, 236, 237, 229, 244, 225
        });
        // Three sources are tried in order: the full JSON extra parsed by AdParser, then
        // AdStatUtils.fromJson on the key extra, then the encoded copy in the CacheFactory store.
        String msgBean = null;
        try {
            msgBean = intent.getStringExtra(msgKey);
            if (!TextUtils.isEmpty(msgBean)) {
                AdModel ad = AdParser.parse(new JSONObject(msgBean));
                if (ad != null) {
                    return ad;
                }
            }
        } catch (Exception ex) {
            // A JSON error in the first source is logged, and the lookup moves on to the key
            // extra.
            final String txt = decrypt_string.decrypt(new int[]{
                    9251, 68, 70, 87, 110, 66, 87, 70, 81, 74, 66, 79, 110,
                    70, 87, 66, 3, 69, 81, 76, 78, 3, 74, 77, 87, 70, 77, 87,
                    3, 69, 66, 74, 79, 70, 71
            });
            LogUtils.e(tag, txt, ex);
        }

        final String str = decrypt_string.decrypt(new int[]{
                32148, 249, 225, 248, 224, 253, 203, 228, 230, 251,
                247, 241, 231, 231, 203, 249, 245, 224, 241, 230,
                253, 245, 248, 249, 241, 224, 245, 203, 255, 241, 237
        });
        msgBean = intent.getStringExtra(str);
        // msgBean now holds the key string written by the legacy putAdExtra, the same key given to
        // AdStatUtils.report.
        AdModel cached = AdStatUtils.fromJson(msgBean, AdModel.class);
        if (cached != null) {
            return cached;
        }

        final String param = decrypt_string.decrypt(new int[]{
                60644, 151, 148, 187, 137, 129, 144, 133
        });
        KeyValueStore kvPairs = CacheFactory.get(param);
        final String bp = decrypt_string.decrypt(new int[]{
                10580
        });
        // The empty default stands for "nothing stored". An empty decoded body is logged with the
        // key and answered null.
        String bodyString = kvPairs.getString(msgBean, bp);
        String bodyStringDecoded = com.bytedance.sdk.component.utils.StringCodec.decode(bodyString);
        AdModel adData = null;
        try {
            if (TextUtils.isEmpty(bodyStringDecoded)) {
                LogUtils.warn(tag, decrypt_string.decrypt(new int[]{
                        15840, 135, 133, 148, 173, 129, 148, 133, 146, 137, 129, 140, 173, 133,
                        148, 129, 192, 134, 146, 143, 141, 192, 139, 133, 150, 129, 192, 134, 129,
                        137, 140, 133, 132, 192, 204, 192, 141, 132, 213
                }) + msgBean);
                return null;
            }
            adData = AdParser.parse(new JSONObject(bodyStringDecoded));
        } catch (Exception ex) {
            ex.printStackTrace();
            final String exMsg = decrypt_string.decrypt(new int[]{
                    52814, 41, 43, 58, 3, 47, 58, 43, 60, 39, 47, 34, 3, 43,
                    58, 47, 110, 40, 60, 33, 35, 110, 37, 43, 56, 47, 110,
                    40, 47, 39, 34, 43, 42
            });
            LogUtils.e(tag, exMsg, ex);
        } finally {
            // The entry is removed whether parsing succeeds, fails or finds nothing, so a second
            // read of the same intent cannot use the store.
            kvPairs.remove(msgBean);
        }
        return adData;
    }

    public static void registerPopupHandlers() {
        // Only the first call registers, because the flag is set before the first register call.
        if (AdPolicy.listenersRegistered) {
            return;
        }
        AdPolicy.listenersRegistered = true;

        final ComponentRegistry engine = ComponentRegistry.getInstance();

        ClosePopupHandler close = new ClosePopupHandler();
        // Each handler is registered with ComponentRegistry under its own name from
        // decrypt_string.decrypt.
        engine.register(decrypt_string.decrypt(new int[]{
                17438, 113, 110, 123, 112, 65, 109, 127, 109, 109, 65, 114,
                119, 104, 123
        }), close);

        InstallPopupHandler install = new InstallPopupHandler();
        engine.register(decrypt_string.decrypt(new int[]{
                25444, 11, 20, 1, 10, 59, 9, 13, 10, 13, 5, 20, 20
        }), install);

        DeepLinkHandler deeplink = new DeepLinkHandler();
        engine.register(decrypt_string.decrypt(new int[]{
                38193, 94, 65, 84, 95, 110, 93, 80, 95, 85, 88, 95, 86,
                110, 65, 80, 86, 84
        }), deeplink);

        DislikePopupHandler dislike = new DislikePopupHandler();
        engine.register(decrypt_string.decrypt(new int[]{
                45455, 235, 224, 248, 225, 227, 224, 238, 235
        }), dislike);

        VideoPopupHandler video = new VideoPopupHandler();
        engine.register(decrypt_string.decrypt(new int[]{
                23086, 65, 94, 75, 64, 113, 93, 77, 70, 75, 67, 75
        }), video);

        RewardPopupHandler reward = new RewardPopupHandler();
        engine.register(decrypt_string.decrypt(new int[]{
                55455, 240, 239, 250, 241, 192, 239, 240, 243, 246, 252, 230
        }), reward);

        ShakePopupHandler shake = new ShakePopupHandler();
        engine.register(decrypt_string.decrypt(new int[]{
                34901, 39, 48, 37, 58, 39, 33, 10, 48, 35, 48, 59, 33, 10, 32,
                54, 61, 52, 60, 59
        }), shake);

        ScreenPopupHandler screen = new ScreenPopupHandler();
        engine.register(decrypt_string.decrypt(new int[]{
                3844, 118, 97, 116, 107, 118, 112, 91, 119, 112, 101, 112, 119,
                91, 113, 103, 108, 101, 109, 106
        }), screen);

        EndCardWebController obj = new EndCardWebController();
        engine.register(decrypt_string.decrypt(new int[]{
                63899, 254, 245, 255, 196, 248, 250, 233, 255
        }), obj);

        ExitPopupHandler exit = new ExitPopupHandler();
        engine.register(decrypt_string.decrypt(new int[]{
                35635, 80, 92, 94, 94, 92, 93, 108, 67, 92, 67, 70, 67
        }), exit);

        FunctionDescPopupHandler funcDesc = new FunctionDescPopupHandler();
        engine.register(decrypt_string.decrypt(new int[]{
                44831, 123, 122, 108, 124, 64, 111, 112, 111, 106, 111
        }), funcDesc);

        PermissionPopupHandler perm = new PermissionPopupHandler();
        engine.register(decrypt_string.decrypt(new int[]{
                59795, 227, 246, 225, 254, 250, 224, 224, 250, 252, 253, 204,
                227, 252, 227, 230, 227
        }), perm);

        PrivacyPopupHandler privacy = new PrivacyPopupHandler();
        engine.register(decrypt_string.decrypt(new int[]{
                12809, 121, 123, 96, 127, 104, 106, 112, 86, 121, 102, 121, 124, 121
        }), privacy);

        ToastPopupHandler toast = new ToastPopupHandler();
        engine.register(decrypt_string.decrypt(new int[]{
                33075, 87, 90, 64, 95, 90, 88, 86, 108, 67, 92, 67, 70, 67
        }), toast);

        LoadPopupHandler load = new LoadPopupHandler();
        engine.register(decrypt_string.decrypt(new int[]{
                59904, 100, 111, 119, 110, 108, 111, 97, 100, 95, 112, 111,
                112, 117, 112
        }), load);

        FeedbackPopupHandler comp = new FeedbackPopupHandler();
        engine.register(decrypt_string.decrypt(new int[]{
                21649, 227, 244, 230, 240, 227, 245, 206, 240, 246, 240, 248,
                255
        }), comp);

        // A second FeedbackPopupHandler instance is registered under a different name, so the two
        // names do not share one object.
        comp = new FeedbackPopupHandler();
        engine.register(decrypt_string.decrypt(new int[]{
                56187, 9, 30, 12, 26, 9, 31, 36, 24, 20, 21, 15, 18, 21, 14, 30
        }), comp);

        MenuPopupHandler menu = new MenuPopupHandler();
        engine.register(decrypt_string.decrypt(new int[]{
                34228, 215, 216, 219, 199, 209, 235, 198, 209, 195, 213, 198, 208
        }), menu);
    }

    /**
     * 附加参数。
     */
    public static String appendFlagParam(AdModel ad, String url) {
        // The URL is returned unchanged unless the ad has click info of type 1 and the URL is
        // non-empty.
        if (ad == null) {
            return url;
        }

        ReportInfo2 reportInfo = ad.getClickInfo();
        if (reportInfo == null) {
            return url;
        }

        final int reportType = reportInfo.getType();
        if (reportType != 1) {
            return url;
        }

        if (TextUtils.isEmpty(url)) {
            return url;
        }

        final StringBuilder builder = new StringBuilder(url);
        final String flag = decrypt_string.decrypt(new int[]{
                41690, 229
        });
        // If the first separator already occurs in the URL, the second separator is appended;
        // otherwise the first one is.
        if (url.indexOf(flag) != -1) {
            builder.append(decrypt_string.decrypt(new int[]{
                    14273, 231
            }));
        } else {
            builder.append(flag);
        }

        final String paramKey = decrypt_string.decrypt(new int[]{
                3470, 225, 254, 235, 224, 209, 227, 235, 250, 230, 225, 234, 179
        });
        builder.append(paramKey);

        // The value is 2 when PluginBridge is unavailable and the click info's status otherwise.
        // Example: with the bridge unavailable, the URL ends in the parameter key followed by "2".
        final PluginBridge bridge = PluginBridge.getInstance();
        if (!bridge.isAvailable()) {
            url = builder.append(2).toString();
        } else {
            url = builder.append(reportInfo.getStatus()).toString();
        }

        return url;
    }

    /**
     * 跳过拦截。
     */
    public static boolean shouldSkipIntercept(String url, AtomicInteger action) {
        // A true result means skip. An empty URL or a null action is skipped, and an action of 1
        // is never skipped, before any URL check.
        if (TextUtils.isEmpty(url)) {
            return true;
        }

        if (action == null) {
            return true;
        }

        if (action.get() == 1) {
            return false;
        }
        // Two prefixes are skipped outright, and so is any URL that starts with neither of the two
        // accepted prefixes.
        if (url.startsWith(decrypt_string.decrypt(new int[]{
                        29955, 97, 122, 119, 102, 103, 98, 109, 96, 102
                }))
                || url.startsWith(decrypt_string.decrypt(new int[]{
                25636, 74, 69, 80, 77, 82, 65, 69, 84, 84
        }))
        ) {
            return true;
        }

        if (!url.startsWith(decrypt_string.decrypt(new int[]{
                28970, 66, 94, 94, 90, 89, 16
        })) &&
                !url.startsWith(decrypt_string.decrypt(new int[]{
                        39709, 117, 105, 105, 109, 39
                }))
        )
            return true;

        // The trusted list is loaded the first time it is found empty. If it is still empty, or
        // the URL has no host, the URL is skipped.
        if (WebInterceptor.trustedUrls.isEmpty())
            loadTrustedHosts();
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return true;
        }

        if (WebInterceptor.trustedUrls.isEmpty()) {
            return true;
        }

        // Returns true when the host contains any non-empty trusted entry as a substring, so an
        // entry can match anywhere in the host. A host with no match gives false.
        boolean trusted = false;
        for (String it : WebInterceptor.trustedUrls) {
            if (!TextUtils.isEmpty(it)) {
                if (host.contains(it)) {
                    trusted = true;
                    break;
                }
            }
        }

        return trusted;
    }

    public static void loadTrustedHosts() {
        // Each match of the pattern adds its group 1 to the shared list, and empty groups are
        // skipped. A null source throws inside the try and adds nothing.
        String trusted = AdSdkContext.getConfig().getTrustedPatternSource();
        String pattern = decrypt_string.decrypt(new int[]{
                58277, 249, 217, 249, 217, 141, 254, 196, 136, 223, 228, 136, 255,
                149, 136, 156, 139, 136, 248, 142, 140, 249, 251
        });
        try {
            Pattern compile = Pattern.compile(pattern);
            Matcher m = compile.matcher(trusted);
            while (m.find()) {
                String host = m.group(1);
                if (TextUtils.isEmpty(host)) {
                    continue;
                }
                WebInterceptor.trustedUrls.add(host);
            }
        } catch (Throwable th) {
        }
        // A non-empty source that yields no host still leaves one fixed entry, so
        // shouldSkipIntercept no longer finds the list empty.
        if (!TextUtils.isEmpty(trusted)) {
            if (WebInterceptor.trustedUrls.isEmpty()) {
                WebInterceptor.trustedUrls.add(
                        decrypt_string.decrypt(new int[]{
                                3878, 67, 75, 86, 82, 95
                        })
                );
            }
        }
    }

    /**
     * 添加意图标记。
     */
    public static void applyIntentFlags(Intent intent) {
        if (intent == null) {
            return;
        }

        // An intent without a data URI gets only NEW_TASK.
        Uri content = intent.getData();
        if (content == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return;
        }

        final String scheme = content.getScheme();
        // Schemes the config allows also get SINGLE_TOP and CLEAR_TASK, and CLEAR_TASK works only
        // together with NEW_TASK. All flags are added to any already set.
        if (AdSdkContext.getConfig().isSchemeAllowed(scheme)) {
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
            );
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public static String getAppLabel(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(packageName, 0);
            // An app whose label is a literal string has labelRes 0, and getString(0) throws. That
            // and any other lookup failure give the fixed fallback.
            int resId = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(resId);
        } catch (Exception e) {
        }

        return decrypt_string.decrypt(new int[]{
                30891
        });
    }

    public static int mapSlotType(int i) {
        // Mapping: 1 gives 2, 2 gives 4, and 3, 4, 7 and 8 give 5. Every other value, 0 included,
        // gives 3.
        switch (i) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
            case 4:
            case 7:
            case 8:
                return 5;
            default:
                return 3;

        }
    }

    public static String getMaterialName(int i) {
        // Types 3 and 4 share one name. Any type not listed, 5 included, gets the default name.
        switch (i) {
            case 4:
            case 3:
                return decrypt_string.decrypt(new int[]{
                        29477, 86, 85, 73, 68, 86, 77, 122, 68, 65
                });
            case 1:
                return decrypt_string.decrypt(new int[]{
                        8001, 35, 32, 47, 47, 36, 51, 30, 32, 37
                });
            case 2:
                return decrypt_string.decrypt(new int[]{
                        33346, 43, 44, 54, 39, 48, 35, 33, 54, 43, 45, 44
                });
            case 6:
                return decrypt_string.decrypt(new int[]{
                        52301, 62, 57, 63, 40, 44, 32
                });
            case 9:
                return decrypt_string.decrypt(new int[]{
                        19672, 188, 170, 185, 175, 135, 185, 188
                });
            case 7:
                return decrypt_string.decrypt(new int[]{
                        3800, 170, 189, 175, 185, 170, 188, 189, 188, 135, 174, 177, 188, 189, 183
                });
            case 8:
                return decrypt_string.decrypt(new int[]{
                        19767, 81, 66, 91, 91, 68, 84, 69, 82, 82, 89, 104, 94, 89, 67,
                        82, 69, 68, 67, 94, 67, 94, 86, 91, 104, 86, 83
                });
            default:
                return decrypt_string.decrypt(new int[]{
                        48517, 224, 232, 231, 224, 225, 224, 225, 218, 228, 225
                });
        }
    }

    public static String getTypeName(int i) {
        // Values 1 to 7 have names; any other value gives null.
        switch (i) {
            case 1:
                return decrypt_string.decrypt(new int[]{
                        58617, 156, 148, 155, 156, 157, 156, 157, 166, 152, 157, 166,
                        149, 152, 151, 157, 144, 151, 158, 137, 152, 158, 156
                });
            case 2:
                return decrypt_string.decrypt(new int[]{
                        26249, 235, 232, 231, 231, 236, 251, 214, 232, 237, 214, 229,
                        232, 231, 237, 224, 231, 238, 249, 232, 238, 236
                });
            case 3:
                return decrypt_string.decrypt(new int[]{
                        51320, 17, 22, 12, 29, 10, 25, 27, 12, 17, 23, 22, 39,
                        20, 25, 22, 28, 17, 22, 31, 8, 25, 31, 29
                });
            case 4:
                return decrypt_string.decrypt(new int[]{
                        459, 184, 187, 167, 170, 184, 163, 148, 170, 175, 148, 167,
                        170, 165, 175, 162, 165, 172, 187, 170, 172, 174
                });
            case 5:
                return decrypt_string.decrypt(new int[]{
                        37203, 53, 38, 63, 63, 32, 48, 33, 54, 54, 61, 12, 58, 61, 39,
                        54, 33, 32, 39, 58, 39, 58, 50, 63, 12, 50, 55, 12, 63, 50,
                        61, 55, 58, 61, 52, 35, 50, 52, 54
                });
            case 6:
                return decrypt_string.decrypt(new int[]{
                        48633, 157, 139, 152, 142, 166, 152, 157, 166, 149, 152,
                        151, 157, 144, 151, 158, 137, 152, 158, 156
                });
            case 7:
                return decrypt_string.decrypt(new int[]{
                        25148, 78, 89, 75, 93, 78, 88, 89, 88, 99, 74, 85, 88,
                        89, 83, 99, 80, 93, 82, 88, 85, 82, 91, 76, 93, 91, 89
                });
            default:
                return null;
        }
    }


    /** How many 3-hour periods ahead an ad's cache entry is stamped; 0 for no ad. */
    public static long getMaxLogIndex(AdModel ad) {
        return ad == null ? 0L : ad.getMaxLogIndex();
    }
}
