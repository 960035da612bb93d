/*
 * Collects device, app and location details into JSON objects and maps for request payloads, and
 * sets up crash monitoring. The put helpers each write one or two keys into a caller's JSONObject
 * and catch their own JSON failures, so a failed read only drops that key. setUpCrashMonitor runs
 * in four steps: a crash-flag check, registration of a CrashClaim whose two callbacks both go
 * through matchesCrashMarkers, SDK initialization with a ConfigHolder that builds its parameter
 * maps on each call, and a check posted 5000 ms later that reports whether a config arrived. Bits
 * of the crash flags from AdSdkContext settings gate these steps: 8 skips all setup, 2 and 1 shape
 * initialization, and 4 turns off marker matching.
 */
package com.bytedance.sdk.openadsdk.i;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.init.ConfigHolder;
import com.bytedance.init.SdkInitializer;
import com.bytedance.init.CrashClaim;
import com.bytedance.report.upload.ReportTask;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.component.thread.ExecutorConfig;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainHandler;
import com.bytedance.sdk.component.utils.Md5Utils;
import com.bytedance.init.ConfigManager;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.DeviceProperties;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.reporting.RequestParamsBuilder;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.util.AppListUploader;
import com.bytedance.sdk.openadsdk.core.util.CrashReporter;
import com.bytedance.sdk.openadsdk.core.util.LocationInfo;
import com.bytedance.sdk.openadsdk.core.util.LocationProvider;
import com.bytedance.sdk.openadsdk.core.util.RomInfo;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.download.settings.model.DownloadSettingsInfo;
import com.common.decrypt_string;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers. The lazily filled imeiMd5 cache is its only state.
 */
public class u {

    /**
     * Both values are floats widened to double by JSONObject.put. If the first put throws, the
     * second key is never written.
     */
    public static void putLocation(Context context, JSONObject json) {
        float firstValue;
        float secondValue;
        try {
            // getLocation(context) is called separately for each null check and read. Both values fall
            // back to 0.0f when it yields null.
            firstValue = LocationProvider.getLocation(context) == null ? 0.0f : LocationProvider.getLocation(context).latitude;
            secondValue = LocationProvider.getLocation(context) != null ? LocationProvider.getLocation(context).longitude : 0.0f;
            // The first key gets the latitude value and the second gets the longitude.
            json.put(decrypt_string.decrypt(new int[]{7588, 200, 197, 208, 205, 208, 209, 192, 193}), firstValue);
            json.put(decrypt_string.decrypt(new int[]{3078, 106, 105, 104, 97, 111, 114, 115, 98, 99}), secondValue);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Appends two fixed strings only when isLocationEnabled() is true, and otherwise leaves the
     * list as it was. The list must be mutable. Nothing checks for duplicates, so two calls add
     * both entries twice.
     */
    public static void u(DownloadSettingsInfo downloadSettingsInfo, List<String> list) {
        if (downloadSettingsInfo.isLocationEnabled()) {
            list.add(decrypt_string.decrypt(new int[]{6248, 9, 6, 12, 26, 7, 1, 12, 70, 24, 13, 26, 5, 1, 27, 27, 1, 7, 6, 70, 41, 43, 43, 45, 59, 59, 55, 43, 39, 41, 58, 59, 45, 55, 36, 39, 43, 41, 60, 33, 39, 38}));
            list.add(decrypt_string.decrypt(new int[]{33119, 62, 49, 59, 45, 48, 54, 59, 113, 47, 58, 45, 50, 54, 44, 44, 54, 48, 49, 113, 30, 28, 28, 26, 12, 12, 0, 25, 22, 17, 26, 0, 19, 16, 28, 30, 11, 22, 16, 17}));
        }
    }

    /**
     * The nested object is attached only when data is non-null and both inner puts succeed. Any
     * exception leaves json without this key.
     */
    public static void putLocationObject(JSONObject json, int i) {
        // The int argument is passed to the provider unchanged. A null result writes nothing at
        // all.
        LocationInfo data = LocationProvider.getLocationOrCached(AdSdkContext.getContext(), i);
        if (data != null) {
            try {
                JSONObject location = new JSONObject();
                location.put(decrypt_string.decrypt(new int[]{28219, 87, 90, 79, 82, 79, 78, 95, 94}), data.latitude);
                location.put(decrypt_string.decrypt(new int[]{47467, 7, 4, 5, 12, 2, 31, 30, 15, 14}), data.longitude);
                // The inner object is attached last, so a failure in either inner put leaves json
                // untouched.
                json.put(decrypt_string.decrypt(new int[]{3365, 66, 64, 74}), location);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * The value comes straight from DeviceProperties.getImei(). A JSONException is printed and the
     * key is skipped.
     */
    public static void putImei(Context context, JSONObject json) {
        try {
            json.put(decrypt_string.decrypt(new int[]{11427, 202, 206, 198, 202}), DeviceProperties.getImei());
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Once set, this is never recomputed, even if the IMEI it was hashed from changes later.
     */
    private static String imeiMd5;
    /**
     * Retries the lookup on each call while the cache is null or empty, so a device that has no
     * IMEI yet gets null back until one appears. After that, the first MD5 is returned on every
     * call.
     */
    private static String getImeiMd5() {
        if (TextUtils.isEmpty(imeiMd5)) {
            String value = DeviceProperties.getImei();
            
            if (!TextUtils.isEmpty(value)) {
                imeiMd5 = Md5Utils.getMd5(value);
            }
        }
        return imeiMd5;
    }

    public static String getAdvertisingId() {
        // This returns null whenever the isMobileAllowed() download setting is off, so callers must handle
        // null.
        if (!AdSdkManager.getInstance().getDownloadSettings().isMobileAllowed()) {
            return null;
        }
        // Only reached when mobile use is allowed. The true argument is passed to DeviceProperties
        // as it stands.
        return DeviceProperties.getAdvertisingId(true);
    }

    /**
     * The catch covers any Exception, including ones from either getter. If the first write fails,
     * the second key is never written.
     */
    public static void putImeiAndMac(Context context, JSONObject json) {
        try {
            json.put(decrypt_string.decrypt(new int[]{63783, 82, 67, 78, 67}), DeviceProperties.getImei());
            json.put(decrypt_string.decrypt(new int[]{30465, 108, 98}), DeviceProperties.getWifiMac());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Only JSONException is caught here. Any other exception from the loader reaches the caller.
     */
    public static void putAppList(Context context, JSONObject json) {
        try {
            JSONArray array = AppListUploader.loadAppListIfDue(context);
            // When the list null, the key is left out rather than written as null.
            if (array == null) {
                return;
            }
            json.put(decrypt_string.decrypt(new int[]{15316, 181, 164, 164, 139, 184, 189, 167, 160}), array);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    public static void refreshLocation(Context context) {
        // The returned location is discarded, so this call is made only for what the provider does
        // internally.
        LocationProvider.getCachedOrFreshLocation(context);
    }

    public static void initCrashReporter() {
        // Building the crash guard resolves its record directory, its only set-up.
        CrashReporter.getInstance();
    }

    /**
     * Passes the string through and returns the uploader's result unchanged.
     */
    public static boolean reportAppStatus(String str) {
        return AppListUploader.reportAppStatus(str);
    }

    public static Uri u(String str, String str2) {

        return null;
    }

    /**
     * The order matters: the flag check must come first so that bit 8 stops everything, and the
     * delayed check only makes sense after initialize has been called. The original context, not
     * the application context, is the one getParams later uses for network type and screen
     * metrics.
     */
    public static void setUpCrashMonitor(Context context) {
        // Bit 8 of the crash flags turns this setup off completely. It logs an event with codes 2,
        // 2, 2 and returns before any handler or config is registered.
        if ((AdSdkContext.getSettings().getCrashFlags() & 8) != 0) {
            EventReporter2.getInstance().reportCounter(decrypt_string.decrypt(new int[]{23425, 224, 241, 236}), 2, 2, 2);
            return;
        }

        // The first callback claims a throwable only when its stack trace hits one of the markers
        // checked in matchesCrashMarkers(StackTraceElement[]). When it does, the handling is handed to a named
        // background task and the callback returns at once. Any failure along the way, including
        // the hand-off, ends in false, so a broken check never claims a crash.
        CrashClaimInstaller.install(new CrashClaim() {
            @Override // com.bytedance.init.CrashClaim
            public boolean claimsCrash(Throwable th, Thread thread) {
                try {
                    // This runs before the marker check, so it happens for every throwable that
                    // reaches this callback, matched or not.
                    // The thread library's crash hook (dr.xz.f.ci with core.kd.u's constant) has
                    // no counterpart in component.thread here, which keeps no crash state.
                    if (com.bytedance.sdk.openadsdk.i.u.matchesCrashMarkers(th.getStackTrace())) {
                        // The handling runs on a background executor, so this callback returns
                        // true without waiting. handleException gets the thread and throwable
                        // captured from the callback.
                        ExecutorConfig.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{5568, 180, 180, 159, 163, 178, 161, 179, 168, 159, 168, 161, 174, 164, 172, 165})) {
                            @Override // java.lang.Runnable
                            public void run() {
                                CrashReporter.getInstance().handleException(thread, th);
                            }
                        });
                        // True tells the crash framework that this throwable is claimed. If
                        // execute throws, control falls to the catch and then to false.
                        return true;
                    }
                } catch (Throwable unused) {
                }
                return false;
            }

            @Override // com.bytedance.init.CrashClaim
            public boolean claimsHang() {
                try {
                    // Checks the main looper thread's stack as it is at the moment of the call. A
                    // hang is therefore claimed only while that thread is inside marked code. A
                    // match also triggers the extra-field writes in matchesCrashMarkers.
                    return com.bytedance.sdk.openadsdk.i.u.matchesCrashMarkers(Looper.getMainLooper().getThread().getStackTrace());
                } catch (Throwable unused) {
                    return false;
                }
            }
        });

        // 10%概率
        final boolean sampled = new SecureRandom().nextInt(10) == 0;
        // `sampled` is true with probability 1 in 10, since nextInt(10) returns 0 to 9. It only
        // matters for the last flag. The second argument is true unless crash flag bit 2 is set. The
        // third is true only when sampled and crash flag bit 1 is clear.
        SdkInitializer.initialize(context.getApplicationContext(), new ConfigHolder() {
            @Override
            public String getReportHost() {
                // The report host comes from AdPolicy.buildUrl with an empty path and true. The
                // result is not cached, so each call rebuilds it.
                return AdPolicy.buildUrl("", true);
            }

            @Override
            public List<String> getList() {
                return null;
            }

            @Override
            public Map<String, Object> getParams() {
                // A new map is built on every call, so the values reflect state at call time.
                // numericKey is held in a local because both the try and the catch below write to
                // it.
                String numericKey = decrypt_string.decrypt(new int[]{8959, 138, 143, 155, 158, 139, 154, 160, 137, 154, 141, 140, 150, 144, 145, 160, 156, 144, 155, 154});
                Map<String, Object> hashMap = new HashMap<>();
                String id = AdSdkManager.getInstance().getDeviceId();
                // If the primary id is empty, the cached device id is used. If both are empty, the
                // key is left out rather than stored as empty.
                if (TextUtils.isEmpty(id)) {
                    id = AdPolicy.getCachedDeviceId();
                }
                if (!TextUtils.isEmpty(id)) {
                    hashMap.put(decrypt_string.decrypt(new int[]{25693, 57, 56, 43, 52, 62, 56, 2, 52, 57}), id);
                }
                // These three entries are written with no emptiness check. HashMap accepts null
                // values, so a null app id or name is stored as a null entry rather than left out.
                hashMap.put(decrypt_string.decrypt(new int[]{16920, 121, 123}), NetworkUtils.getNetworkTypeName(context));
                hashMap.put(decrypt_string.decrypt(new int[]{33488, 177, 185, 180}), AdSdkManager.getInstance().getAppId());
                hashMap.put(decrypt_string.decrypt(new int[]{62727, 102, 119, 119, 88, 105, 102, 106, 98}), AdSdkManager.getInstance().getAppName());
                String appVersionName = AdPolicy.getAppVersionName();

                if (!TextUtils.isEmpty(appVersionName)) {
                    hashMap.put(decrypt_string.decrypt(new int[]{23016, 137, 152, 152, 183, 158, 141, 154, 155, 129, 135, 134}), appVersionName);
                }

                // Example: an appVersionCode of "1234" stores the string under one key and the
                // Integer 1234 under numericKey. "1.2" makes Integer.valueOf throw
                // NumberFormatException, so numericKey gets 0 and the exception message is logged.
                String appVersionCode = AdPolicy.getAppVersionCode();
                if (!TextUtils.isEmpty(appVersionCode)) {
                    hashMap.put(decrypt_string.decrypt(new int[]{49243, 45, 62, 41, 40, 50, 52, 53, 4, 56, 52, 63, 62}), appVersionCode);
                    try {
                        hashMap.put(numericKey, Integer.valueOf(appVersionCode));
                    } catch (Exception e) {
                        // 非数字时回退为0
                        hashMap.put(numericKey, 0);
                        String message = e.getMessage();
                        LogUtils.debug(decrypt_string.decrypt(new int[]{40703, 177, 175, 171, 183, 170, 139, 150, 147, 140}), message);
                    }
                }

                // The next four entries pair fixed keys with fixed values or constants, so they do
                // not vary with device state.
                hashMap.put(decrypt_string.decrypt(new int[]{27533, 251, 232, 255, 254, 228, 226, 227, 210, 227, 236, 224, 232}), decrypt_string.decrypt(new int[]{4021, 131, 155, 129, 155, 131, 155, 131}));
                hashMap.put(decrypt_string.decrypt(new int[]{16903, 116, 99, 108, 88, 102, 119, 110, 88, 113, 98, 117, 116, 110, 104, 105}), SdkConstants.SDK_TYPE);
                hashMap.put(decrypt_string.decrypt(new int[]{29111, 211, 210, 193, 222, 212, 210, 232, 199, 219, 214, 195, 209, 216, 197, 218}), decrypt_string.decrypt(new int[]{26879, 158, 145, 155, 141, 144, 150, 155}));
                hashMap.put(decrypt_string.decrypt(new int[]{3821, 130, 158}), decrypt_string.decrypt(new int[]{64688, 241, 222, 212, 194, 223, 217, 212}));
                String deviceModel = DeviceProperties.getDeviceModel();
                // The same model string is stored under two different keys.
                hashMap.put(decrypt_string.decrypt(new int[]{24290, 134, 135, 148, 139, 129, 135, 189, 150, 155, 146, 135}), deviceModel);
                hashMap.put(decrypt_string.decrypt(new int[]{62086, 226, 227, 240, 239, 229, 227, 217, 235, 233, 226, 227}), deviceModel);
                hashMap.put(decrypt_string.decrypt(new int[]{43164, 238, 243, 241}), RequestParamsBuilder.getRomVersion());
                hashMap.put(decrypt_string.decrypt(new int[]{9877, 246, 229, 224, 202, 244, 247, 252}), Build.CPU_ABI);
                hashMap.put(decrypt_string.decrypt(new int[]{60338, 214, 215, 196, 219, 209, 215, 237, 208, 192, 211, 220, 214}), Build.BRAND);
                hashMap.put(decrypt_string.decrypt(new int[]{28867, 160, 171, 162, 173, 173, 166, 175}), AdSdkManager.getInstance().getSdkVersion());
                hashMap.put(decrypt_string.decrypt(new int[]{59141, 105, 100, 107, 98, 112, 100, 98, 96}), Locale.getDefault().getLanguage());
                // SDK_INT is stored as text, for example 33 becomes "33".
                hashMap.put(decrypt_string.decrypt(new int[]{46506, 197, 217, 245, 203, 218, 195}), String.valueOf(Build.VERSION.SDK_INT));

                try {
                    // Example: a 12-character release "12.0.0_r1234" becomes its first 10
                    // characters, "12.0.0_r12". A null release skips truncation and is stored as a
                    // null value.
                    String release = Build.VERSION.RELEASE;
                    // 最多保留10个字符
                    if (release != null && release.length() > 10) {
                        release = release.substring(0, 10);
                    }
                    hashMap.put(decrypt_string.decrypt(new int[]{63252, 123, 103, 75, 98, 113, 102, 103, 125, 123, 122}), release);
                } catch (Exception e2) {
                }

                hashMap.put(decrypt_string.decrypt(new int[]{53894, 233, 246, 227, 232, 243, 226, 239, 226}), RomInfo.getRomInfo());
                hashMap.put(decrypt_string.decrypt(new int[]{63262, 122, 110, 119}), String.valueOf(ViewUtils.getDensityDpi(context)));
                // The screen width and height are joined with a fixed separator into one string.
                String combined = ViewUtils.getScreenWidth(context) + decrypt_string.decrypt(new int[]{50632, 226}) + ViewUtils.getScreenHeight(context);
                // Example: a width of 1080 and a height of 2400 give "1080", then the fixed
                // separator, then "2400".
                hashMap.put(decrypt_string.decrypt(new int[]{32245, 135, 144, 134, 154, 153, 128, 129, 156, 154, 155}), combined);
                return hashMap;
            }

            @Override
            public String getConfiguredValue() {
                // Unlike getParams, this does not try AdSdkManager's device id first. Only the
                // cached id is checked.
                String id = AdPolicy.getCachedDeviceId();
                if (TextUtils.isEmpty(id)) {
                    // The cached device id is returned when non-empty. Otherwise a fixed string is returned
                    // instead.
                    id = decrypt_string.decrypt(new int[]{3644, 12});
                }
                return id;
            }

            @Override
            public Map<String, Object> getSavedParams() {
                // Rebuilt on each call like getParams, but with fewer and mostly fixed entries.
                Map<String, Object> hashMap = new HashMap<>();
                String value = AdSdkManager.getInstance().getDownloadSettings().getValue();
                if (TextUtils.isEmpty(value)) {
                    // This uses String.valueOf on a String that may be null. If getAppId() yields null,
                    // the stored value is the four-letter text "null", not a missing entry.
                    value = String.valueOf(AdSdkManager.getInstance().getAppId());
                }
                hashMap.put(decrypt_string.decrypt(new int[]{60302, 230, 225, 253, 250, 209, 239, 254, 254, 231, 234}), value);
                // These two keys get the same fixed value, produced from identical input arrays.
                hashMap.put(decrypt_string.decrypt(new int[]{54834, 65, 86, 89, 109, 68, 87, 64, 65, 91, 93, 92}), decrypt_string.decrypt(new int[]{50566, 176, 168, 178, 168, 176, 168, 176}));
                hashMap.put(decrypt_string.decrypt(new int[]{6345, 185, 165, 188, 174, 160, 167, 150, 191, 172, 187, 186, 160, 166, 167}), decrypt_string.decrypt(new int[]{50566, 176, 168, 178, 168, 176, 168, 176}));
                String sdkInfo = AdSdkManager.getInstance().getSdkVersion();
                hashMap.put(decrypt_string.decrypt(new int[]{25101, 110, 101, 108, 99, 99, 104, 97}), sdkInfo);
                String staticName = SdkConstants.SDK_TYPE;
                hashMap.put(decrypt_string.decrypt(new int[]{55996, 207, 216, 215, 227, 221, 204, 213, 227, 202, 217, 206, 207, 213, 211, 210}), staticName);
                return hashMap;
            }

            public String it() {
                return null;
            }

            @Override
            public Map<String, Integer> getCounts() {
                return null;
            }

            @Override
            public JSONObject getExtras() {
                return null;
            }

            @Override
            public JSONObject getAppInfo() {
                return null;
            }

            @Override
            public boolean isDebugMode() {
                return false;
            }
        }, (AdSdkContext.getSettings().getCrashFlags() & 2) == 0, sampled && (AdSdkContext.getSettings().getCrashFlags() & 1) == 0);

        // This runs once, 5000 ms after setup. Each outcome reports a distinct last code: 4 when
        // the status check passes, 8 or 16 from the callback's boolean, and 32 when isCrashConfigUpload() is off.
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // status is true as soon as ConfigManager holds any config. It is logged as the
                // prefix followed by "true" or "false".
                boolean status = ConfigManager.getConfig() != null;
                String prefix = decrypt_string.decrypt(new int[]{58154, 72, 89, 67, 16});
                StringBuilder sb = new StringBuilder();
                sb.append(prefix);
                sb.append(status);
                LogUtils.debug(decrypt_string.decrypt(new int[]{38123, 165, 187, 191, 163, 190, 159, 130, 135, 152}), sb.toString());
                String eventKey = decrypt_string.decrypt(new int[]{11370, 11, 26, 7});
                // When status is true, nothing more is done. The callback registration below only
                // happens when status is false and isCrashConfigUpload() is true.
                if (status) {
                    EventReporter2.getInstance().reportCounter(eventKey, 2, 0, 4);
                    return;
                }

                if (AdSdkContext.getSettings().isCrashConfigUpload()) {
                    // Asks the SDK for a config only when the check failed and uploads are
                    // enabled. The outcome reaches onResult as a boolean.
                    SdkInitializer.requestConfig(new ReportTask() {
                        @Override
                        public void onResult(boolean value) {
                            String resultPrefix = decrypt_string.decrypt(new int[]{21878, 4, 19, 5, 3, 26, 2, 76});
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(resultPrefix);
                            sb2.append(value);
                            LogUtils.debug(decrypt_string.decrypt(new int[]{27791, 193, 223, 219, 199, 218, 251, 230, 227, 252}), sb2.toString());
                            EventReporter2.getInstance().reportCounter(decrypt_string.decrypt(new int[]{26515, 242, 227, 254}), 0, 1, value ? 8 : 16);
                        }
                    });
                } else {
                    // This counter marks a missing config with uploads turned off. Its distinct
                    // last code keeps it apart from the other outcomes.
                    EventReporter2.getInstance().reportCounter(eventKey, 1, 1, 32);
                }
            }
        }, 5000);
    }

    // 堆栈命中任一标记时记录附加信息并返回true
    private static boolean matchesCrashMarkers(StackTraceElement[] stackTrace) {
        // When crash flag bit 4 is set, no trace is ever matched, so crash callbacks never claim a throwable
        // and no extra fields are written.
        if ((AdSdkContext.getSettings().getCrashFlags() & 4) != 0) {
            // Returning here skips the trace building as well, so no marker string is produced
            // while bit 4 is set.
            return false;
        }
        // Arrays.toString gives one "[a, b, c]" string of every frame's text. A marker can
        // therefore match anywhere in a class, method or file name, and as a substring it also
        // matches longer names that begin with it.
        String traceText = Arrays.toString(stackTrace);
        boolean contains = traceText.contains(decrypt_string.decrypt(new int[]{53729, 130, 142, 140, 207, 131, 152, 149, 132, 133, 128, 143, 130, 132, 207, 146, 133, 138, 207, 142, 145, 132, 143, 128, 133, 146, 133, 138}));
        String fourthMarker = decrypt_string.decrypt(new int[]{4012, 206, 213, 199, 218, 193});
        String thirdMarker = decrypt_string.decrypt(new int[]{29580, 239, 227, 225, 162, 238, 245, 248, 233, 232, 237, 226, 239, 233, 162, 255, 232, 231, 162, 227, 252, 233, 226, 237, 232, 255, 232, 231, 162, 225, 233, 232, 229, 237, 248, 229, 227, 226});
        String secondMarker = decrypt_string.decrypt(new int[]{63299, 32, 44, 46, 109, 33, 58, 55, 38, 39, 34, 45, 32, 38, 109, 48, 39, 40, 109, 36, 49, 44, 46, 44, 49, 38});
        String firstMarker = decrypt_string.decrypt(new int[]{10465, 130, 142, 140, 207, 131, 152, 149, 132, 133, 128, 143, 130, 132, 207, 140, 146, 133, 138});
        // Nine substrings are tried with short-circuit or, so the first hit stops the search. The
        // four named markers are kept in locals because the extra-field block below tests them
        // again.
        if (contains
                || traceText.contains(decrypt_string.decrypt(new int[]{2871, 84, 88, 90, 25, 85, 78, 67, 82, 83, 86, 89, 84, 82, 25, 68, 83, 92, 25, 84, 88, 90, 71, 88, 89, 82, 89, 67}))
                || traceText.contains(decrypt_string.decrypt(new int[]{57486, 237, 225, 227, 160, 236, 247, 229, 248, 160, 248, 229}))
                || traceText.contains(decrypt_string.decrypt(new int[]{59529, 234, 230, 228, 167, 235, 240, 253, 236, 237, 167, 234, 250, 227, 167, 236, 241, 253, 214, 224, 228, 249, 229}))
                || traceText.contains(decrypt_string.decrypt(new int[]{25413, 38, 42, 40, 107, 39, 60, 49, 32, 33, 36, 43, 38, 32, 107, 36, 33, 54, 33, 46}))
                || traceText.contains(firstMarker)
                || traceText.contains(secondMarker)
                || traceText.contains(thirdMarker)
                || traceText.contains(fourthMarker)) {
            // A null global map only skips the extra fields and the reportParams call. The method
            // still returns true for a matched trace.
            Map<String, String> extraMap = ConfigManager.getProviders().getGlobalMap();
            if (extraMap != null) {
                boolean containsPackage = traceText.contains(decrypt_string.decrypt(new int[]{57978, 25, 21, 23, 84, 24, 3, 14, 31, 30, 27, 20, 25, 31, 84, 9, 30, 17, 84, 21, 10, 31, 20, 27, 30, 9, 30, 17, 84, 25, 21, 8, 31, 84, 20, 27, 14, 19, 12, 31, 31, 2, 10, 8, 31, 9, 9}));
                String flagValue = decrypt_string.decrypt(new int[]{43573, 65, 71, 64, 80});
                // This key and the one below both take the same flagValue and are written only
                // when their own substrings appear. Otherwise the key is left as it was, not
                // cleared.
                if (containsPackage) {
                    extraMap.put(decrypt_string.decrypt(new int[]{63834, 63, 34, 42, 40, 63, 41, 41}), flagValue);
                }
                // The first test uses LiveManager's runtime package name, so it follows that
                // class's package rather than a fixed string.
                if (traceText.contains(LiveManager.class.getPackage().getName())
                        || traceText.contains(decrypt_string.decrypt(new int[]{12667, 24, 20, 22, 85, 25, 2, 15, 30, 31, 26, 21, 24, 30, 85, 8, 31, 16, 85, 20, 11, 30, 21, 26, 31, 8, 31, 16, 85, 23, 18, 13, 30}))
                        || traceText.contains(decrypt_string.decrypt(new int[]{17130, 137, 133, 135, 196, 136, 147, 129, 156, 196, 156, 129, 196, 133, 154, 143, 132, 156, 129, 196, 134, 131, 156, 143}))) {
                    extraMap.put(decrypt_string.decrypt(new int[]{15800, 212, 209, 206, 221, 231, 203, 220, 211}), flagValue);
                }

                boolean containsFirst = traceText.contains(firstMarker);
                String markerKey = decrypt_string.decrypt(new int[]{3812, 137, 129, 128, 141, 133, 144, 141, 139, 138});
                // markerKey gets flagValue when any of the four named markers appears. It gets the
                // other fixed value when the match came only from the five inline strings in the
                // first test.
                if (!containsFirst && !traceText.contains(secondMarker) && !traceText.contains(thirdMarker) && !traceText.contains(fourthMarker)) {
                    extraMap.put(markerKey, decrypt_string.decrypt(new int[]{56505, 223, 216, 213, 202, 220}));
                } else {
                    extraMap.put(markerKey, flagValue);
                }
                // The map is fetched again from the same source after the puts. This relies on getGlobalMap()
                // handing back the same map instance each time.
                SdkInitializer.reportParams(ConfigManager.getProviders().getGlobalMap());
            }
            // True for any matched trace, whether or not extra fields were written.
            return true;
        }
        return false;
    }

}
