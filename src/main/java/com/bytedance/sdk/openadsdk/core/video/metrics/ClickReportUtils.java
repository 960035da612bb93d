/*
 * Reports clicks on live-stream ads and gathers the device details sent with each report.
 * reportLiveClick does its work on a background runnable. It finds a room id and request id from
 * the ad model or its tracking info, and maps the ad's material type to two metrics enums through
 * toEnterMethod and toEnterFromMerge. It then merges the built metrics with the map from
 * buildDeviceParams and posts the JSON to the given URL. buildDeviceParams relies on buildRomInfo,
 * getTimeZoneHour and densityToString, while preloadAdUrls, gated by isEligible, starts image
 * loads for an ad's URLs without using their results.
 */
package com.bytedance.sdk.openadsdk.core.video.metrics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.android.metrics.ActionType;
import com.bytedance.android.metrics.EnterFromMerge;
import com.bytedance.android.metrics.EnterMethod;
import com.bytedance.android.metrics.LiveMetrics;
import com.bytedance.android.metrics.LiveMetricsBuilder;
import com.bytedance.sdk.component.imageloader.ImageResult;
import com.bytedance.sdk.component.imageloader.ResultCallback;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.network.util.NetworkUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.ChannelUtils;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.bytedance.sdk.openadsdk.core.util.RomInfo;
import com.bytedance.sdk.openadsdk.core.util.ConfigValueCache;
import com.bytedance.sdk.openadsdk.core.util.AdPolicy;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.AdTrackingInfo;
import com.bytedance.sdk.openadsdk.core.settings2.VideoConfig2;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.DeviceProperties;
import com.bytedance.sdk.openadsdk.core.info.AppInfoHelper;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.net.ImageRequestBuilder;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 点击视频埋点工具类
 */
public class ClickReportUtils {

    /**
     * 上报直播间点击数据
     *
     * @param uploadUrl 上报地址
     * @param adModel   广告数据
     * @param duration  时长
     */
    public static void reportLiveClick(final String uploadUrl, final AdModel adModel, final long duration) {
        // The work runs as a named runnable through ThreadUtils2, so the caller returns before any
        // parsing, device lookups or network reporting happen; the URL, model and duration are
        // captured as final values.
        ThreadUtils2.runWithLog(new NamedRunnable(decrypt_string.decrypt(new int[]{40712, 107, 123, 98, 87, 100, 97, 126, 109, 87, 100, 103, 111, 87, 109, 126, 109, 102, 124})) {
            @Override
            public void run() {
                // Any Throwable below is caught and logged, so nothing reaches the caller and no
                // report is sent. Examples are a NumberFormatException from a non-numeric room id
                // and a NullPointerException from a null adModel.
                try {
                    AdTrackingInfo trackingInfo = adModel.getTrackingInfo();
                    String roomId = adModel.getRoomId();
                    // The model's own room id wins; the tracking info is consulted only when the
                    // model's value is empty.
                    if (TextUtils.isEmpty(roomId) && trackingInfo != null) {
                        roomId = trackingInfo.getRoomId();
                    }
                    // Without a room id there is nothing to report, so the click is dropped
                    // without logging.
                    if (TextUtils.isEmpty(roomId)) {
                        return;
                    }
                    // Request id uses the opposite priority to room id: tracking info first, then
                    // the model's own value when tracking info is null or its id is empty.
                    String requestId = null;
                    if (trackingInfo != null) {
                        requestId = trackingInfo.getRequestId();
                    }
                    if (TextUtils.isEmpty(requestId)) {
                        requestId = adModel.getRequestId();
                    }
                    // Long.parseLong throws for values like "12a" or anything past Long.MAX_VALUE,
                    // which ends in the catch below. With no tracking info, the anchor id is a
                    // fixed string from decrypt_string.decrypt.
                    LiveMetricsBuilder builder = new LiveMetricsBuilder()
                            .roomId(Long.parseLong(roomId))
                            .anchorId(trackingInfo != null ? trackingInfo.getAnchorId() : decrypt_string.decrypt(new int[]{29662}))
                            .requestId(requestId);

                    // Material type is read once per mapping. Type 7 gives AD_UNION_EXCITATION and
                    // LIVE_CELL, type 5 gives AD_UNION_FEED and LIVE_CARD, and an unmapped type
                    // such as 3 gives NO_VALUE for both. The device map uses the SDK's global
                    // context, not a caller context.
                    JSONObject jsonObject = LiveMetrics.filterParam(
                            builder.enterFromMerge(toEnterFromMerge(AdPolicy.getMaterialType(adModel)))
                                    .enterMethod(toEnterMethod(AdPolicy.getMaterialType(adModel)))
                                    .actionType(ActionType.CLICK)
                                    .duration(duration)
                                    .build(),
                            buildDeviceParams(AdSdkContext.getContext()));
                    // The ad's extra data is put into the JSON after filterParam has run, so it is
                    // added under its key without going through that filter.
                    jsonObject.put(decrypt_string.decrypt(new int[]{5223, 19, 8, 5, 56, 2, 31, 19, 21, 6}), adModel.getExtraData());
                    AppConfig.report(uploadUrl, jsonObject);
                } catch (Throwable e) {
                    LogUtils.error(decrypt_string.decrypt(new int[]{10101, 33, 33, 57, 28, 3, 16, 35, 28, 17, 16, 26, 32, 1, 28, 25}), decrypt_string.decrypt(new int[]{49972, 96, 92, 70, 91, 67, 85, 86, 88, 81, 20, 14, 20}), e);
                }
            }
        });
    }

    /** The ad's report info as the live plugin is handed it: the ad's extra data. */
    public static String getReportInfo(AdModel adModel) {
        // A null model yields null instead of throwing.
        return adModel == null ? null : adModel.getExtraData();
    }

    /**
     * Builds a flat string map of device, app, locale and screen values; each entry is an
     * independent put, so values come straight from the helpers and may be null, which HashMap
     * accepts. Key order is not kept.
     */
    public static Map<String, String> buildDeviceParams(Context context) {
        Map<String, String> params = new HashMap<>();
        String did = AppInfoHelper.getDeviceId();
        params.put(decrypt_string.decrypt(new int[]{51895, 211, 210, 193, 222, 212, 210, 232, 222, 211}), did);
        String sdkVersion = SdkConstants.SDK_VERSION;
        params.put(decrypt_string.decrypt(new int[]{9070, 29, 10, 5, 49, 24, 11, 28, 29, 7, 1, 0}), sdkVersion);
        params.put(decrypt_string.decrypt(new int[]{20158, 209, 205}), decrypt_string.decrypt(new int[]{22283, 74, 101, 111, 121, 100, 98, 111}));
        String osVersion = Build.VERSION.RELEASE;
        params.put(decrypt_string.decrypt(new int[]{6883, 140, 144, 188, 149, 134, 145, 144, 138, 140, 141}), osVersion);
        String lang = com.bytedance.sdk.openadsdk.core.util.DeviceInfo.getLanguage3();
        params.put(decrypt_string.decrypt(new int[]{19944, 140, 141, 158, 129, 139, 141, 183, 133, 135, 140, 141, 132}), lang);
        // Resolution is width, a fixed separator string, then height, joined into one value, for
        // example 1080 and 2340 with the separator between them.
        String resolution = ViewUtils.getScreenWidth(context) + decrypt_string.decrypt(new int[]{49862, 190}) + ViewUtils.getScreenHeight(context);
        params.put(decrypt_string.decrypt(new int[]{27843, 177, 166, 176, 172, 175, 182, 183, 170, 172, 173}), resolution);
        String locale = Locale.getDefault().getLanguage();
        params.put(decrypt_string.decrypt(new int[]{24329, 101, 104, 103, 110, 124, 104, 110, 108}), locale);
        // Two time zone values are sent: this whole-hour value from the raw offset, clamped to
        // plus or minus 12, and further down the current offset in seconds.
        String timeZone = String.valueOf(getTimeZoneHour());
        params.put(decrypt_string.decrypt(new int[]{61953, 117, 104, 108, 100, 123, 110, 111, 100}), timeZone);
        String networkType = NetworkUtils.getNetworkTypeName(context);
        params.put(decrypt_string.decrypt(new int[]{9770, 75, 73, 73, 79, 89, 89}), networkType);
        String build = DeviceInfo.getBuildNumber();
        params.put(decrypt_string.decrypt(new int[]{15689, 38, 57, 44, 39, 60, 45, 32, 45}), build);
        params.put(decrypt_string.decrypt(new int[]{31956, 181, 189, 176}), decrypt_string.decrypt(new int[]{61355, 154, 152, 156, 154}));
        String instanceId = AppInfoHelper.getInstanceId();
        params.put(decrypt_string.decrypt(new int[]{44472, 220, 209, 203, 200, 212, 217, 193, 231, 214, 217, 213, 221}), instanceId);
        String clientSdkVersion = AppInfoHelper.getSdkVersion();
        params.put(decrypt_string.decrypt(new int[]{3395, 34, 51, 51, 28, 53, 38, 49, 48, 42, 44, 45}), clientSdkVersion);
        String bundleId = AdPolicy.getPackageName2();
        params.put(decrypt_string.decrypt(new int[]{50990, 94, 79, 77, 69, 79, 73, 75}), bundleId);
        String region = Locale.getDefault().getCountry();
        params.put(decrypt_string.decrypt(new int[]{7998, 76, 91, 89, 87, 81, 80}), region);
        String timezoneName = Calendar.getInstance().getTimeZone().getID();
        params.put(decrypt_string.decrypt(new int[]{11725, 185, 183, 146, 163, 172, 160, 168}), timezoneName);
        // getOffset at the current instant includes daylight saving, and dividing by 1000 turns
        // milliseconds into seconds; a zone at UTC+5:30 gives 19800.
        String timezoneOffset = String.valueOf(Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis()) / 1000);
        params.put(decrypt_string.decrypt(new int[]{21555, 71, 73, 108, 92, 85, 85, 64, 86, 71}), timezoneOffset);
        String romInfo = buildRomInfo();
        params.put(decrypt_string.decrypt(new int[]{42565, 55, 42, 40}), romInfo);
        String manufacturer = Build.MANUFACTURER;
        params.put(decrypt_string.decrypt(new int[]{47030, 210, 211, 192, 223, 213, 211, 233, 219, 215, 216, 195, 208, 215, 213, 194, 195, 196, 211, 196}), manufacturer);
        // Only when the channel lookup returns a non-empty list is the manufacturer stored under
        // one more key; a null or empty list adds nothing.
        ArrayList<String> channels = ChannelUtils.getChannelList(context, decrypt_string.decrypt(new int[]{16889, 180, 189, 204}));
        if (channels != null && !channels.isEmpty()) {
            params.put(decrypt_string.decrypt(new int[]{7217, 66, 88, 86, 110, 89, 80, 66, 89}), Build.MANUFACTURER);
        }
        // The dpi is read twice: once turned into a bucket name here and once sent as the raw
        // number below, so a 420 dpi device sends the default bucket name plus "420".
        String densityType = densityToString(ViewUtils.getDensityDpi(context));
        params.put(decrypt_string.decrypt(new int[]{32807, 67, 78, 84, 87, 75, 70, 94, 120, 67, 66, 73, 84, 78, 83, 94}), densityType);
        String osApiLevel = String.valueOf(Build.VERSION.SDK_INT);
        params.put(decrypt_string.decrypt(new int[]{47326, 177, 173, 129, 191, 174, 183}), osApiLevel);
        String density = String.valueOf(ViewUtils.getDensityDpi(context));
        params.put(decrypt_string.decrypt(new int[]{16249, 29, 28, 23, 10, 16, 13, 0, 38, 29, 9, 16}), density);
        String deviceBrand = Build.BRAND;
        params.put(decrypt_string.decrypt(new int[]{47974, 2, 3, 16, 15, 5, 3, 57, 4, 20, 7, 8, 2}), deviceBrand);
        String deviceModel = DeviceProperties.getDeviceModel();
        params.put(decrypt_string.decrypt(new int[]{57562, 184, 175, 179, 182, 190, 133, 169, 191, 168, 179, 187, 182}), deviceModel);
        String appVersionCode = AdPolicy.getAppVersionCode();
        params.put(decrypt_string.decrypt(new int[]{18839, 225, 242, 229, 228, 254, 248, 249, 200, 244, 248, 243, 242}), appVersionCode);
        String deviceOs = DeviceInfo.getDeviceOs();
        params.put(decrypt_string.decrypt(new int[]{59429, 80, 65, 76, 65}), deviceOs);
        String cpuAbi = Build.CPU_ABI;
        params.put(decrypt_string.decrypt(new int[]{22500, 135, 148, 145, 187, 133, 134, 141}), cpuAbi);
        String cachedValue = ConfigValueCache.getValue();
        params.put(decrypt_string.decrypt(new int[]{34877, 82, 92, 84, 89}), cachedValue);
        return params;
    }

    /**
     * Material type 5 maps to LIVE_CARD and types 7, 8 and 9 to LIVE_CELL; every other value,
     * negatives included, gives NO_VALUE.
     */
    public static EnterMethod toEnterMethod(int adType) {
        switch (adType) {
            case 5:
                return EnterMethod.LIVE_CARD;
            case 7:
            case 8:
            case 9:
                return EnterMethod.LIVE_CELL;
            default:
                return EnterMethod.NO_VALUE;
        }
    }

    /**
     * Types 7, 8, 5 and 9 each get their own entry source; these are the same four types
     * toEnterMethod handles, so any other type gives NO_VALUE from both methods.
     */
    public static EnterFromMerge toEnterFromMerge(int adType) {
        if (adType == 7) {
            return EnterFromMerge.AD_UNION_EXCITATION;
        } else if (adType == 8) {
            return EnterFromMerge.AD_UNION_INSERT;
        } else if (adType == 5) {
            return EnterFromMerge.AD_UNION_FEED;
        } else if (adType == 9) {
            return EnterFromMerge.AD_UNION_DRAW;
        }
        return EnterFromMerge.NO_VALUE;
    }

    /**
     * Builds the ROM text: a vendor-specific prefix when either vendor class is found, otherwise
     * an optional prefix plus the ROM property and a separator. The incremental build number is
     * appended last. If any step throws, the text gathered so far is returned, so the result may
     * be partial or empty.
     */
    private static String buildRomInfo() {
        StringBuilder opsInfo = new StringBuilder();
        try {
            // The two vendor checks come first and exclude each other and the last branch; when
            // either matches, the ROM property is never read.
            if (RomInfo.hasVendorSystemClass()) {
                opsInfo.append(decrypt_string.decrypt(new int[]{34255, 130, 134, 154, 134, 226}));
            } else if (RomInfo.hasAlternateVendorClass()) {
                opsInfo.append(decrypt_string.decrypt(new int[]{19269, 3, 9, 28, 8, 0, 104}));
            } else {
                String romVersion = RomInfo.getRomProperty();
                // The prefix and the ROM value are appended independently, so either can appear
                // without the other.
                if (RomInfo.isRomPrefixMatch(romVersion)) {
                    opsInfo.append(decrypt_string.decrypt(new int[]{44041, 76, 68, 92, 64, 36}));
                }
                if (!TextUtils.isEmpty(romVersion)) {
                    opsInfo.append(romVersion);
                    opsInfo.append(decrypt_string.decrypt(new int[]{32072, 101}));
                }
            }
            // Appended in every branch, directly after whatever prefix or separator came before
            // it.
            opsInfo.append(Build.VERSION.INCREMENTAL);
        } catch (Throwable e) {
            // Return whatever was collected before the failure
        }
        return opsInfo.toString();
    }

    /**
     * Starts image loads for a live ad's download URL and icon URL; both callbacks are empty, so
     * success or failure has no effect here. It returns early for a null model or one isEligible
     * rejects.
     */
    public static void preloadAdUrls(AdModel model) {
        if (model == null) {
            return;
        }
        if (!isEligible(model)) {
            return;
        }
        final String downloadUrl = VideoConfig2.getDownloadUrl(model);
        final String icon = VideoConfig2.getIconUrl(model);
        // The results of these requests are ignored
        if (!TextUtils.isEmpty(downloadUrl)) {
            // Each URL gets its own request, and a null or empty one is skipped, so one may load
            // without the other.
            ImageRequestBuilder.from(downloadUrl).load(new ResultCallback() {
                @Override
                @ATSMethod(1)
                public void onResult(final ImageResult imageResult) {

                }

                @Override
                @ATSMethod(2)
                public void onError(final int code, final String errorMessage, final Throwable throwable) {

                }
            });
        }
        if (!TextUtils.isEmpty(icon)) {
            ImageRequestBuilder.from(icon).load(new ResultCallback() {
                @Override
                @ATSMethod(1)
                public void onResult(final ImageResult imageResult) {

                }

                @Override
                @ATSMethod(2)
                public void onError(final int code, final String errorMessage, final Throwable throwable) {

                }
            });
        }
    }

    /**
     * True only when live support is available and the live manager classifies the model as a live
     * ad; the availability check runs first, so the manager is not consulted otherwise.
     */
    public static boolean isEligible(AdModel model) {
        if (!SdkConstants.isLiveAvailable()) {
            return false;
        }
        return LiveManager.getInstance().isLiveAd(model);
    }

    /**
     * Whole hours from the raw offset, ignoring daylight saving. Integer division truncates toward
     * zero, so +5:30 (19,800,000 ms) gives 5 and -3:30 gives -3. Results are clamped to -12..12,
     * so a +13 or +14 zone reports 12.
     */
    private static int getTimeZoneHour() {
        TimeZone tz = TimeZone.getDefault();
        int rawOffset = tz.getRawOffset();
        int hour = rawOffset / 3600000;
        if (hour < -12) {
            hour = -12;
        }
        if (hour > 12) {
            hour = 12;
        }
        return hour;
    }

    /**
     * 密度转换为文字描述
     */
    private static String densityToString(int density) {
        // Starts with a default name kept for any unlisted dpi; only the exact values 120, 240,
        // 320, 480 and 640 replace it, so 160, 213 or 420 all keep the default.
        String densityType = decrypt_string.decrypt(new int[]{35386, 87, 94, 74, 83});
        switch (density) {
            case 120:
                densityType = decrypt_string.decrypt(new int[]{25574, 138, 130, 150, 143});
                break;

            case 240:
                densityType = decrypt_string.decrypt(new int[]{27890, 154, 150, 130, 155});
                break;

            case 320:
                densityType = decrypt_string.decrypt(new int[]{52061, 37, 53, 57, 45, 52});
                break;

            case 480:
                densityType = decrypt_string.decrypt(new int[]{1636, 28, 28, 12, 0, 20, 13});
                break;

            case 640:
                densityType = decrypt_string.decrypt(new int[]{44454, 222, 222, 222, 206, 194, 214, 207});
                break;
        }

        return densityType;
    }

    /** A live ad's play duration (ms) outside the live plugin, reported as an event of the ad. */
    public static void reportDuration(String label, AdModel model, long durationMs) {
        // Delegates directly, passing the model first, then the label, then the duration.
        com.bytedance.sdk.openadsdk.core.event.AdEventLogger.reportStartDelay(model, label, durationMs);
    }
}
