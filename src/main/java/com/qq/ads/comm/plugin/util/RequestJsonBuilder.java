/*
 * Builds two JSON payloads for the ad plugin. Each is serialized, passed through
 * CryptoUtil.decryptString, logged in both forms and returned as the transformed string.
 * buildSignedRequest gathers cache, flag, version and supported-ad-type entries for one placement
 * id. buildSignedParams reads two optional values from a caller's map, stores one of them in the
 * StackTraceUtil singleton, and adds device ids, system info and video stats gated by a config
 * setting. Both share buildSupportedAdTypes, and both catch any exception, log its message and
 * return a fixed fallback string instead of throwing.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.device.DeviceInfoHolder;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.gdtnativead.NativeAdUtil;
import com.qq.e.comm.plugin.interaction.extra.DefaultExtraInfoProvider;
import com.qq.e.comm.plugin.pagecache.CacheUtil;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.settings.FlagChecker;
import com.qq.e.comm.plugin.splash.SplashSettings;
import com.qq.e.comm.plugin.video.VideoStatsReporter;
import com.qq.e.comm.plugin.util.stacktrace.StackTraceUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestJsonBuilder {
    private static final String TAG = "s";

    /**
     * posId is used only by buildSupportedAdTypes, where it decides whether the native, unified
     * banner and interstitial types are listed.
     */
    public static String buildSignedRequest(String posId) {
        try {
            JSONObject baseJson = new JSONObject();
            baseJson.put(decrypt_string.decrypt(new int[]{34391, 32, 47, 8, 62, 57, 36, 35, 54, 59, 59, 50, 51}), CacheUtil.checkFlag(true));
            baseJson.put(decrypt_string.decrypt(new int[]{12010, 133, 154, 143, 132, 153, 142, 129, 181, 156, 143, 152}), CacheUtil.getCacheDir());
            baseJson.put(decrypt_string.decrypt(new int[]{61700, 119, 113, 116, 116, 107, 118, 112, 91, 98, 97, 101, 112, 113, 118, 97, 119}), AdFlagBuilder.buildDefaultFlags());
            baseJson.put(decrypt_string.decrypt(new int[]{28581, 212, 212, 250, 211, 192, 215}), AppVersionUtil.getVersionName());
            baseJson.put(decrypt_string.decrypt(new int[]{40124, 200, 204, 208, 142, 227, 213, 210, 218, 211}), buildSupportedAdTypes(posId));
            String rawJson = baseJson.toString();
            // Callers receive this returned string, not rawJson; both forms go to the log on the
            // next line.
            String signedJson = CryptoUtil.decryptString(rawJson);
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{61136, 183, 181, 164, 131, 148, 155, 153, 190, 182, 191, 252, 240, 163, 180, 187, 143, 185, 190, 182, 191, 234, 240, 191, 162, 185, 183, 185, 190, 131, 164, 162, 185, 190, 183, 234, 240, 245, 163, 252, 240, 162, 164, 178, 148, 177, 164, 177, 234, 240, 245, 163}), new Object[]{rawJson, signedJson});
            return signedJson;
        } catch (Exception ex) {
            Logger2.warn(TAG, ex.getMessage());
            return decrypt_string.decrypt(new int[]{25913});
        }
    }

    public static String buildSignedParams(Map<String, Object> params) {
        // The report is sent before anything else, so it goes out even when params is null or
        // building later fails.
        ReportManager.report(1408000, null);
        // Both values stay -1 unless the map supplies them. Only values above zero are added to
        // the JSON, so zero, negative or missing inputs leave their keys out.
        int stackTraceLevel = -1;
        int detectedLevel = -1;
        try {
            if (params != null) {
                Object stackJson = params.get(decrypt_string.decrypt(new int[]{61822, 13, 10, 31, 55, 16}));
                // A non-string value under this key is ignored, leaving stackTraceLevel at -1.
                if (stackJson instanceof String) {
                    stackTraceLevel = StackTraceUtil.getInstance().parseLevel((String) stackJson);
                }
                Object levelObj = params.get(decrypt_string.decrypt(new int[]{21834, 39, 47, 25, 56, 41}));
                // Only a boxed Integer is accepted; a Long or String under this key is ignored. An
                // accepted value is stored in StackTraceUtil even when it is zero or negative,
                // though such a value is then not sent.
                if ((levelObj instanceof Integer)) {
                    detectedLevel = ((Integer) levelObj).intValue();
                    StackTraceUtil.getInstance().setLevel(detectedLevel);
                }
            }
            JSONObject baseJson = new JSONObject();
            ConfigManager cfgMgr = PluginManager.getInstance().getDataCache();
            String infoKey = decrypt_string.decrypt(new int[]{48523, 248, 236, 233, 232, 226, 239, 248});
            // The second id and the extra device values are only sent when this setting is 1
            boolean infoFlag = cfgMgr.getInt(infoKey, 1) == 1;
            Pair ids = DeviceIdUtil.getDeviceIdPair();
            // When no id pair is available, neither id is sent, whatever infoFlag says.
            if (ids != null) {
                baseJson.put(decrypt_string.decrypt(new int[]{21120, 244, 225, 233, 228}), ids.first);
                if (infoFlag)
                    baseJson.put(decrypt_string.decrypt(new int[]{42371, 236, 226, 234, 231}), ids.second);
            }
            if (infoFlag) {
                String externalInfo = DeviceInfoHolder.ExternalInfoProvider.getInstance().getExternalInfo(PluginManager.getInstance().getAppContext());
                baseJson.put(decrypt_string.decrypt(new int[]{17653, 148, 155, 156, 145}), externalInfo);
                String extId = DeviceInfoHolder.DeviceIdHelper.getInstance().getDeviceId(PluginManager.getInstance().getAppContext());
                baseJson.put(decrypt_string.decrypt(new int[]{16358, 143, 139, 131, 143}), extId);
            }
            baseJson.put(decrypt_string.decrypt(new int[]{27709, 78, 89, 86, 75, 88, 79}), DeviceUtil.getSystemInfo());
            // Example: a map value of 3 is sent as 3, while 0 or the default -1 leaves the key
            // out.
            if (detectedLevel > 0) {
                baseJson.put(decrypt_string.decrypt(new int[]{24869, 72, 70, 122, 67}), detectedLevel);
            }
            if (stackTraceLevel > 0) {
                baseJson.put(decrypt_string.decrypt(new int[]{18804, 25, 23, 43, 7}), stackTraceLevel);
            }
            baseJson.put(decrypt_string.decrypt(new int[]{59361, 130, 190, 142, 147, 136}), new DefaultExtraInfoProvider().getExtra());
            baseJson.put(decrypt_string.decrypt(new int[]{29069, 254, 248, 253, 253, 226, 255, 249, 210, 235, 232, 236, 249, 248, 255, 232, 254}), AdFlagBuilder.buildDefaultFlags());
            // Passing null runs the per-placement checks in buildSupportedAdTypes without a
            // placement id.
            baseJson.put(decrypt_string.decrypt(new int[]{35527, 179, 183, 171, 245, 152, 174, 169, 161, 168}), buildSupportedAdTypes(null));
            baseJson.put(decrypt_string.decrypt(new int[]{12814, 125, 123, 126, 126, 97, 124, 122, 81, 102, 60, 56, 59}), VideoStatsReporter.getInstance().collect(PluginManager.getInstance()));
            String rawJson = baseJson.toString();
            String signedJson = CryptoUtil.decryptString(rawJson);
            Logger2.logFormat(TAG, decrypt_string.decrypt(new int[]{27602, 181, 183, 166, 144, 167, 171, 183, 160, 155, 182, 254, 242, 189, 160, 187, 181, 187, 188, 129, 166, 160, 187, 188, 181, 232, 242, 247, 161, 254, 242, 176, 167, 171, 183, 160, 155, 182, 232, 242, 247, 161}), new Object[]{rawJson, signedJson});
            return signedJson;
        } catch (Exception ex) {
            Logger2.warn(TAG, ex.getMessage());
            return decrypt_string.decrypt(new int[]{40926});
        }
    }

    /**
     * Maps each ad type's code, as a string key, to the value 2. Banner, unified fullscreen
     * interstitial and reward video are always listed, while splash, native, unified banner and
     * interstitial depend on their checks. Example: if only SplashSettings.isUnlimited() passes
     * among the checks, the object has four keys.
     */
    private static JSONObject buildSupportedAdTypes(String posId) throws JSONException {
        JSONObject typesJson = new JSONObject();
        if (SplashSettings.isUnlimited())
            typesJson.put(String.valueOf(AdType.SPLASH.code), 2);
        typesJson.put(String.valueOf(AdType.BANNER.code), 2);
        if (NativeAdUtil.isNativeAdEnabled(posId))
            typesJson.put(String.valueOf(AdType.NATIVE.code), 2);
        if (FlagChecker.isAdEnabled(posId))
            typesJson.put(String.valueOf(AdType.UNIFIED_BANNER.code), 2);
        if (PluginFlags.isEnabled(posId))
            typesJson.put(String.valueOf(AdType.INTERSTITIAL.code), 2);
        typesJson.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.code), 2);
        typesJson.put(String.valueOf(AdType.REWARDVIDEOAD.code), 2);
        return typesJson;
    }
}
