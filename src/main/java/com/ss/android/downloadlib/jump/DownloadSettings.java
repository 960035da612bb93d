/*
 * Resolves download settings from one of three sources: the global extra JSON, a model's or ad's
 * own settings, or the downloader's settings stored by id. It then reads single keys from the
 * result with fixed fallbacks. getModelSettings and getAdDownloaderConfig choose the source, and
 * most getters below read one key from it and either return the value or test it against 1. Models
 * and ads take different paths: ad models merge the global JSON with their own settings, while
 * AdInfo objects go through a priority chain. Each key string is built by decrypt_string.decrypt
 * on every call.
 */
package com.ss.android.downloadlib.jump;

import com.ss.android.download.api.util.JsonMerger;
import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import org.json.JSONObject;

public class DownloadSettings
{
    public static JSONObject getAdSettings()
    {
        // optJSONObject gives null when the key is absent or does not hold an object, so this
        // method can return null.
        return DownloadGlobals.getExtraJson().optJSONObject(decrypt_string.decrypt(
                new int[]{53538, 67, 70}));
    }

    public static JSONObject getModelSettings(DownloadModel model)
    {
        if (model == null)
        {
            // A null model yields null, and getDownloaderConfig passes that straight on to
            // fromJson.
            return null;
        }
        if (model.isAd())
        {
            // For ad models, the global extra JSON and the model's own settings are combined by
            // JsonMerger.merge, passed in that order.
            return JsonMerger.merge(new JSONObject[]{DownloadGlobals.getExtraJson(), model.getDownloadSettings()});
        } else
        {
            // Non-ad models ignore the global extra JSON entirely.
            return model.getDownloadSettings();
        }
    }

    public static com.ss.android.socialbase.downloader.setting.DownloadSettings getDownloaderConfig(DownloadModel downloadmodel)
    {
        // getRetryCount builds on this, so a null model reaches fromJson as null settings.
        return com.ss.android.socialbase.downloader.setting.DownloadSettings.fromJson(getModelSettings(downloadmodel));
    }

    // Picks the config by download id, then the global ad settings, then the ad's own settings, else the global config.
    public static com.ss.android.socialbase.downloader.setting.DownloadSettings getAdDownloaderConfig(AdInfo adinfo)
    {
        if (adinfo == null)
        {
            // A null ad gets the default config rather than null, so callers can read keys from
            // the result without a null check.
            return com.ss.android.socialbase.downloader.setting.DownloadSettings.getDefault();
        }
        if (adinfo.getDownloadSource() != 0)
        {
            // Any nonzero download source takes priority over every other field, even when the ad
            // flag is set.
            return com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(adinfo.getDownloadSource());
        }
        if (adinfo.isAd())
        {
            // With the ad flag set, the ad's own settings are skipped in favour of the global ad
            // settings.
            return com.ss.android.socialbase.downloader.setting.DownloadSettings.fromJson(getAdSettings());
        }
        if (adinfo.getDownloadSettings() != null)
        {
            return com.ss.android.socialbase.downloader.setting.DownloadSettings.fromJson(adinfo.getDownloadSettings());
        } else
        {
            // This branch is reached only for a non-ad with no settings of its own.
            return com.ss.android.socialbase.downloader.setting.DownloadSettings.getDefault();
        }
    }

    public static int getRetryCountFrom(com.ss.android.socialbase.downloader.setting.DownloadSettings config)
    {
        // The config is used without a null check, so it must not be null; a missing key gives 0.
        return config.getIntOrDefault(decrypt_string.decrypt(new int[]{47677, 88, 69, 73, 88, 79, 83, 92, 81, 98, 78, 73, 82, 79, 92, 90, 88, 98, 77, 88, 79, 80, 84, 78, 78, 84, 82, 83, 98, 77, 92, 73, 85, 98, 73, 68, 77, 88}), 0);
    }

    public static int getRetryCount(DownloadModel downloadmodel)
    {
        com.ss.android.socialbase.downloader.setting.DownloadSettings config = getDownloaderConfig(downloadmodel);
        return getRetryCountFrom(config);
    }

    public static boolean isEnabledForAd(AdInfo adinfo)
    {
        // Two tests must pass: the stored value must be exactly 1 and the ad must report itself
        // eligible. Any other number, such as 2, counts as off.
        return getAdDownloaderConfig(adinfo).getIntOrDefault(decrypt_string.decrypt(new int[]{8153, 169, 184, 172, 170, 188, 134, 171, 188, 170, 188, 171, 175, 188, 134, 182, 183, 134, 174, 176, 191, 176}), 0) == 1 && adinfo.isEligible();
    }

    public static boolean isAllowedForAd(AdInfo adinfo)
    {
        // Uses the same two-part test as isEnabledForAd, with a different key.
        return getAdDownloaderConfig(adinfo).getIntOrDefault(decrypt_string.decrypt(new int[]{35271, 164, 166, 169, 164, 162, 171, 152, 183, 166, 178, 180, 162, 152, 168, 183, 179, 174, 170, 174, 180, 162, 152, 176, 174, 161, 174, 152, 181, 162, 179, 166, 174, 169, 152, 180, 176, 174, 179, 164, 175}), 0) == 1 && adinfo.isEligible();
    }

    public static double getRatio(int i)
    {
        // The settings are looked up by the given id, and 0.0 is returned when the key is missing.
        return com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(i).getDoubleOrDefault(decrypt_string.decrypt(new int[]{27351, 180, 187, 178, 182, 185, 136, 186, 190, 185, 136, 190, 185, 164, 163, 182, 187, 187, 136, 164, 190, 173, 178}), 0.0D);
    }

    public static long getLimit(int i)
    {
        return com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(i).getLongOrDefault(decrypt_string.decrypt(new int[]{529, 98, 101, 126, 99, 112, 118, 116, 78, 124, 120, 127, 78, 98, 120, 107, 116}), 0L);
    }

    public static long getDelayMillis(int i)
    {
        // The fallback is 800 when the key is missing.
        return com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(i).getLongOrDefault(decrypt_string.decrypt(new int[]{24605, 126, 113, 120, 124, 115, 66, 123, 120, 105, 126, 117, 66, 124, 109, 118, 66, 117, 120, 124, 121, 66, 105, 116, 112, 120, 66, 114, 104, 105}), 800L);
    }

    public static boolean isEnabled(int i)
    {
        // The value is read as a long and compared with 1L, whereas isSupported and isActive read
        // an int.
        return com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(i).getLongOrDefault(decrypt_string.decrypt(new int[]{61170, 145, 158, 151, 147, 156, 173, 148, 151, 134, 145, 154, 173, 147, 130, 153, 173, 129, 133, 155, 134, 145, 154}), 0L) == 1L;
    }

    public static boolean isAllowed(int i)
    {
        return com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(i).getLongOrDefault(decrypt_string.decrypt(new int[]{21552, 83, 92, 85, 81, 94, 111, 67, 64, 81, 83, 85, 111, 82, 85, 86, 95, 66, 85, 111, 84, 95, 71, 94, 92, 95, 81, 84, 111, 67, 71, 89, 68, 83, 88}), 0L) == 1L;
    }

    public static boolean isSupported(int i)
    {
        return com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(i).getIntOrDefault(decrypt_string.decrypt(new int[]{7844, 199, 200, 193, 197, 202, 251, 215, 212, 197, 199, 193, 251, 215, 211, 205, 208, 199, 204}), 0) == 1;
    }

    public static boolean isActive(int i)
    {
        return com.ss.android.socialbase.downloader.setting.DownloadSettings.getSettingsById(i).getIntOrDefault(decrypt_string.decrypt(new int[]{19960, 155, 148, 157, 153, 150, 167, 153, 136, 136, 167, 155, 153, 155, 144, 157, 167, 156, 145, 138}), 0) == 1;
    }

    public static boolean isSettingEnabled(com.ss.android.socialbase.downloader.setting.DownloadSettings config)
    {
        // A null config gives false instead of throwing.
        return config != null && config.getIntOrDefault(decrypt_string.decrypt(new int[]{48523, 224, 231, 231, 224, 212, 229, 238, 238, 239, 212, 249, 238, 229, 234, 230, 238, 212, 234, 251, 224}), 0) == 1;
    }

    public static boolean isGlobalOptionEnabled()
    {
        // False when the key is missing or cannot be read as a boolean.
        return com.ss.android.socialbase.downloader.setting.DownloadSettings.getDefault().getBooleanOrDefault(decrypt_string.decrypt(new int[]{
                2639, 41, 38, 55, 16, 33, 32, 59, 38, 41, 38, 44, 46, 59, 38, 32, 33, 16, 46, 33, 61
        }), false);
    }

    public static boolean isGlobalSwitchOn()
    {
        // optInt returns 0 for a missing key, so the switch is on only when the value is exactly
        // 1.
        return DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{1970, 219, 193, 237, 215, 220, 211, 208, 222, 215, 237, 193, 198, 211, 192, 198, 237, 219, 220, 193, 198, 211, 222, 222, 237, 211, 213, 211, 219, 220})) == 1;
    }

    public static long getIntervalMillis()
    {
        long l = DownloadGlobals.getExtraJson().optLong(decrypt_string.decrypt(new int[]{63632, 227, 228, 241, 226, 228, 207, 249, 254, 227, 228, 241, 252, 252, 207, 249, 254, 228, 245, 226, 230, 241, 252}));
        // optLong returns 0 when the key is missing or cannot be parsed, so an explicit 0 is also
        // replaced, for example 0 becomes 300000.
        if (l == 0L)
        {
            l = 300000L;
        }
        return l;
    }

    public static long getTimeoutMillis()
    {
        long l = DownloadGlobals.getExtraJson().optLong(decrypt_string.decrypt(new int[]{34221, 195, 200, 213, 217, 242, 196, 195, 222, 217, 204, 193, 193, 242, 192, 196, 195, 242, 196, 195, 217, 200, 223, 219, 204, 193}));
        if (l == 0L)
        {
            // Same zero-means-unset rule as getIntervalMillis, with 10000 as the fallback.
            l = 10000L;
        }
        return l;
    }

    public static int getCountLimit(AdDownloadInfo aini)
    {
        // The fallback is 15 when the key is missing.
        return getAdDownloaderConfig(aini).getIntOrDefault(decrypt_string.decrypt(new int[]{19255, 67, 67, 83, 88, 64, 89, 91, 88, 86, 83, 82, 69, 104, 86, 71, 71, 104, 94, 89, 68, 67, 86, 91, 91, 104, 83, 82, 67, 82, 84, 67, 104, 84, 88, 66, 89, 67}), 15);
    }

    public static int getWaitMillis(AdDownloadInfo aini)
    {
        // The fallback is 20000 when the key is missing.
        return getAdDownloaderConfig(aini).getIntOrDefault(decrypt_string.decrypt(new int[]{29000, 60, 60, 44, 39, 63, 38, 36, 39, 41, 44, 45, 58, 23, 41, 56, 56, 23, 33, 38, 59, 60, 41, 36, 36, 23, 44, 45, 60, 45, 43, 60, 23, 33, 38, 60, 45, 58, 62, 41, 36, 23, 37, 59}), 20000);
    }

    // The same key is checked in the global settings first, then in the ad's config.
    public static boolean isOptionEnabled(AdDownloadInfo aini)
    {
        JSONObject jsonobject = DownloadGlobals.getExtraJson();
        String key = decrypt_string.decrypt(new int[]{50196, 121, 117, 102, 127, 113, 96, 75, 125, 122, 103, 96, 117, 120, 120, 75, 114, 125, 122, 125, 103, 124, 75, 123, 100, 96, 75, 103, 99, 125, 96, 119, 124});
        // Because of short-circuit evaluation, a global value of 1 skips resolving the ad config
        // entirely.
        return jsonobject.optInt(key, 0) == 1 || getAdDownloaderConfig(aini).getIntOrDefault(key, 0) == 1;
    }

    public static boolean isFeatureEnabled(AdDownloadInfo aini)
    {
        JSONObject jsonobject = DownloadGlobals.getExtraJson();
        String key = decrypt_string.decrypt(new int[]{17333, 216, 212, 199, 222, 208, 193, 234, 220, 219, 198, 193, 212, 217, 217, 234, 211, 220, 219, 220, 198, 221, 234, 218, 197, 193, 234, 215, 199, 218, 212, 209, 214, 212, 198, 193});
        // Follows the same global-then-ad pattern as isOptionEnabled, with its own key.
        return jsonobject.optInt(key, 0) == 1 || getAdDownloaderConfig(aini).getIntOrDefault(key, 0) == 1;
    }

    public static boolean isSwitchEnabled(AdDownloadInfo aini)
    {
        JSONObject jsonobject = DownloadGlobals.getExtraJson();
        String key = decrypt_string.decrypt(new int[]{33658, 23, 27, 8, 17, 31, 14, 37, 19, 20, 9, 14, 27, 22, 22, 37, 28, 19, 20, 19, 9, 18, 37, 21, 10, 14, 37, 10, 21, 22, 22, 19, 20, 29, 37, 14, 18, 8, 31, 27, 30});
        // Follows the same global-then-ad pattern, with a third key.
        return jsonobject.optInt(key, 0) == 1 || getAdDownloaderConfig(aini).getIntOrDefault(key, 0) == 1;
    }

    public static int getPeriod(AdDownloadInfo aini)
    {
        // The fallback is 60 when the key is missing.
        return getAdDownloaderConfig(aini).getIntOrDefault(decrypt_string.decrypt(new int[]{32875, 10, 27, 27, 52, 2, 5, 24, 31, 10, 7, 7, 52, 0, 14, 14, 27, 52, 25, 14, 8, 14, 2, 29, 14, 25, 52, 31, 2, 6, 14, 52, 24}), 60);
    }

    public static long getDurationMillis(AdDownloadInfo aini)
    {
        // The long fallback 0x927c0 equals 600000.
        return getAdDownloaderConfig(aini).getLongOrDefault(decrypt_string.decrypt(new int[]{22001, 133, 133, 149, 158, 134, 159, 157, 158, 144, 149, 148, 131, 174, 144, 129, 129, 174, 152, 159, 130, 133, 144, 157, 157, 174, 149, 148, 133, 148, 146, 133, 174, 130, 132, 156, 174, 133, 152, 156, 148, 130, 133, 144, 156, 129}), 0x927c0L);
    }
}
