/*
 * Looks up per-ad tuning values such as counts, delays, enable switches, ratios and integer lists,
 * and checks whether a view is exposed on screen. Most lookups fall through tiers in a fixed
 * order. First comes a remote key chosen by the ad's AdType, then a position-level key read
 * through PrefConfig or the plugin data cache, and last a value from the ActionInfo parameters,
 * with a log line recording which tier answered. The key-selector methods return null for
 * unmatched types, which makes callers skip the type tier. Two static fields hold shared state: a
 * lazily cached switch value, and a timestamp that markTime sets and isWithinInterval reads.
 */
package com.qq.e.comm.plugin.adconfig;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.model.RemoteConfig;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil2;
import com.qq.ads.comm.plugin.util.ViewUtil;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.gesture.ActionInfo;

import java.util.Set;

public class AdConfigHelper {
    /**
     * Holds -1 until isSwitchEnabled first reads the stored switch value. It is static, so one
     * value is shared across all callers for the life of the class.
     */
    private static int cachedFlag = -1;

    /**
     * With no ad, this reads a global int from the data cache. With an ad, it reads a value scoped
     * to the ad's position id. Both reads use 500 as the default, so an unset key yields 500. No
     * type-specific tier is consulted here.
     */
    public static int getMaxLoadCount(AdInfo2 adInfo) {
        String key = decrypt_string.decrypt(new int[]{63640, 235, 236, 251, 238, 241, 245});
        return adInfo == null ? PluginManager.getInstance().getDataCache().getInt(key, 500) : PluginManager.getInstance().getDataCache().getIntWithDefault(key, adInfo.getPosId(), 500);
    }

    /**
     * Uses the configured load count when it is positive. getLoadCountInternal defaults to 1 when
     * unset, so this fallback only runs when the configured value is zero or negative.
     */
    public static int resolveLoadCount(AdInfo2 adInfo, ActionInfo actionInfo) {
        int count = getLoadCountInternal(adInfo);
        if (count > 0) {
            return count;
        }
        // The parameter default of 1 keeps the result positive when the action carries no such
        // entry. A negative value explicitly present in the params is still returned as is.
        count = actionInfo.params.optInt(decrypt_string.decrypt(new int[]{57611, 105, 104}), 1);
        Logger2.logFormat(decrypt_string.decrypt(new int[]{37009, 246, 245, 229, 206, 229, 240, 246, 206, 226, 244, 255, 226, 254, 227}), decrypt_string.decrypt(new int[]{7430, 85657, 92185, 85520, 96577, 86790, 96577, 101569, 95537, 95783, 96374, 86649, 92206, 77078, 66, 85, 74, 85700, 96374, 85306, 98064, 85082, 82835, 85306, 60, 38, 35, 117, 77079}), Integer.valueOf(count));
        return count;
    }

    /**
     * Reads only from the action parameters, never from stored config. It returns -1 when the
     * entry is absent, which callers can test with isValidIndex.
     */
    public static int readOptValue(ActionInfo actionInfo) {
        int value = actionInfo.params.optInt(decrypt_string.decrypt(new int[]{27575, 195, 195, 196}), -1);
        Logger2.logFormat(decrypt_string.decrypt(new int[]{18420, 147, 144, 128, 171, 128, 149, 147, 171, 135, 145, 154, 135, 155, 134}), decrypt_string.decrypt(new int[]{49810, 106751, 101522, 106751, 113086, 101406, 108979, 84800, 105524, 87194, 103086, 101869, 112570, 127618, 214, 193, 222, 102736, 108514, 103086, 168, 178, 183, 225, 127619}), Integer.valueOf(value));
        return value;
    }

    /**
     * The stored value is in seconds, keyed by the given position string, and the default is 3.
     * Multiplying by 1000L makes the product a long, so a large stored int cannot overflow. For
     * example, 3 becomes 3000 ms.
     */
    public static long getTimeoutMillis(String str) {
        return PluginManager.getInstance().getDataCache().getIntWithDefault(decrypt_string.decrypt(new int[]{48049, 223, 196, 194, 220, 216}), str, 3) * 1000L;
    }

    /**
     * Walks the set in its own iteration order and returns the first node whose view passes
     * checkViewExposure with i as the interval and i2 as the limit. It returns null for an empty
     * set or when no node qualifies, so callers must handle null.
     */
    public static ViewNode findFirstValid(Set<ViewNode> set, int i, int i2) {
        for (ViewNode viewNode : set) {
            if (checkViewExposure(viewNode, i, i2)) {
                return viewNode;
            }
        }
        return null;
    }

    /**
     * Maps the ad type to the type-specific key used by isEnabled. The checks run in a fixed
     * order, so the first predicate that matches decides the key. A type matching none of the
     * seven predicates yields null, and the caller then goes straight to the position-level key.
     */
    private static String getSourceKey(AdType adType) {
        if (adType.isFirstType()) {
            return decrypt_string.decrypt(new int[]{27292, 239, 234, 253, 233, 251, 251, 195, 175});
        }
        if (adType.isSecondType()) {
            return decrypt_string.decrypt(new int[]{26571, 184, 189, 170, 190, 172, 172, 148, 243});
        }
        if (adType.isThirdType()) {
            return decrypt_string.decrypt(new int[]{34533, 150, 147, 132, 144, 130, 130, 186, 220});
        }
        if (adType.isFourthType()) {
            return decrypt_string.decrypt(new int[]{29817, 10, 15, 24, 12, 30, 30, 38, 76});
        }
        if (adType.isFifthType()) {
            return decrypt_string.decrypt(new int[]{5280, 211, 214, 193, 213, 199, 199, 255, 151});
        }
        if (adType.isSixthType()) {
            return decrypt_string.decrypt(new int[]{37750, 5, 0, 23, 3, 17, 17, 41, 66});
        }
        return adType.isSeventhType() ? decrypt_string.decrypt(new int[]{44842, 89, 92, 75, 95, 77, 77, 117, 28}) : null;
    }

    public static void handleEventKey(SensorTask sensorTask, String str) {
        // Intentionally empty.
    }

    public static void handleEvent(AdInfo2 adInfo, SensorTask sensorTask, String str) {
        // Intentionally empty.
    }

    /**
     * The first call reads the stored flag with a default of 1, so the switch is on when nothing
     * is stored. Later calls reuse the cached field. Only the exact value 1 counts as enabled; for
     * example, a stored 2 returns false.
     */
    public static boolean isSwitchEnabled() {
        // -1 doubles as the "not loaded" marker. If the stored value is itself -1, the cache never
        // settles and the data cache is re-read on every call.
        if (cachedFlag == -1) {
            cachedFlag = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{1819, 104, 121, 124, 110, 105}), 1);
        }
        return cachedFlag == 1;
    }

    /**
     * Treats -1 as the "not set" sentinel that many lookups here return. Zero and every positive
     * value count as valid.
     */
    public static boolean isValidIndex(int index) {
        return index > -1;
    }

    /**
     * Epoch milliseconds recorded by markTime. It starts at 0, so before any markTime call the
     * elapsed time equals the full current clock value.
     */
    private static long lastCheckTime;

    /**
     * Reports whether less than interval milliseconds have passed since the last markTime call.
     * Callers therefore need to call markTime when the timed action happens. This method only
     * reads the timestamp and never updates it.
     */
    public static boolean isWithinInterval(long interval) {
        long currentTime = System.currentTimeMillis();
        // For example, with markTime at 10000, a call at 12000 with an interval of 3000 gives 2000
        // < 3000, so it logs and returns true. The same call with an interval of 2000 returns
        // false.
        if (currentTime - lastCheckTime < interval) {
            Logger2.log(decrypt_string.decrypt(new int[]{63793, 86, 85, 69, 110, 69, 80, 86, 110, 66, 84, 95, 66, 94, 67}), decrypt_string.decrypt(new int[]{21701, 77954, 72389, 77954, 234, 79528, 72389, 79528, 121602, 72267, 117844, 76420}));
            return true;
        }
        return false;
    }

    // True when the node's view passes the visibility check and, if a limit is given, is not flagged by the coverage check.
    private static boolean checkViewExposure(ViewNode viewNode, int interval, int maxVisible) {
        // A null node, or a node with no attached view, falls through to false. Missing views
        // never count as exposed.
        if (viewNode != null) {
            View nativeView = viewNode.getView();
            if (nativeView != null) {
                // The interval argument is passed straight to the on-screen test together with the
                // view's own context. Failing this test ends the check before any coverage work is
                // done.
                if (!ViewUtil.isOnScreen(nativeView.getContext(), nativeView, interval, true)) {
                    return false;
                }
                // A limit of zero or less turns off the coverage check entirely. The on-screen
                // test alone then decides the result.
                if (maxVisible <= 0) {
                    return true;
                }
                // The pair's first element is read as a Boolean flag and its second element is
                // only logged. The limit value is handed to getOcclusion unchanged.
                Pair pair = ViewUtil.getOcclusion(nativeView, maxVisible);
                String logMessage = decrypt_string.decrypt(new int[]{41331, 76248, 76021, 120741, 117415, 126712, 89705}) + pair.second;
                Logger2.debug(decrypt_string.decrypt(new int[]{56898, 37, 38, 54, 29, 54, 35, 37, 29, 49, 39, 44, 49, 45, 48}), logMessage);
                // The flag is inverted, so a true flag from getOcclusion makes the view count as
                // not exposed.
                return !((Boolean) pair.first).booleanValue();
            }
        }
        return false;
    }

    /**
     * Reads a string setting with a default string, then converts it to float, passing 0.0f as the
     * fallback. The result is not cached, so each call reads the data cache again.
     */
    public static float getRatio() {
        return StringUtil2.parseFloatOrDefault(PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[]{28171, 120, 127, 127, 98, 102, 110, 111, 84, 120}), decrypt_string.decrypt(new int[]{59262, 78, 80, 75})), 0.0f);
    }

    /**
     * Only the type-specific key is consulted, with no position-level or parameter fallback. It
     * returns -1 when the ad type matches no predicate or the key is unset in the ad's remote
     * config.
     */
    public static int getIntervalByType(AdInfo2 adInfo2) {
        String key = getUrlKey(adInfo2.getAdType());
        if (key != null) {
            return PrefConfig.getIntRemote(key, adInfo2.getPosId(), -1, adInfo2.getRemoteConfig());
        }
        return -1;
    }

    /**
     * Three-tier lookup: the type-specific value (if positive), then the position-level value (if
     * positive), then the action parameter with a default of 2. Each tier that answers writes a
     * log line naming its key and value.
     */
    public static int getCountWithFallback(AdInfo2 adInfo2, ActionInfo actionInfo) {
        String logTag = decrypt_string.decrypt(new int[]{44989, 218, 217, 201, 226, 201, 220, 218, 226, 206, 216, 211, 206, 210, 207});
        String key = decrypt_string.decrypt(new int[]{30137, 202, 202, 205, 212, 202});
        int value;
        // With no ad there is no type tier. The global data-cache value is still subject to the
        // positive check below, and if it fails the action parameter is used.
        if (adInfo2 == null) {
            value = PluginManager.getInstance().getDataCache().getInt(key, -1);
        } else {
            String typeKey = getPlacementKey(adInfo2.getAdType());
            if (typeKey != null) {
                int typeValue = PrefConfig.getIntRemote(typeKey, adInfo2.getPosId(), -1, adInfo2.getRemoteConfig());
                // Only strictly positive values win here. A configured 0 falls through to the
                // position-level key instead of being returned.
                if (typeValue > 0) {
                    Logger2.logFormat(logTag, decrypt_string.decrypt(new int[]{52804, 109059, 98372, 109059, 89987, 108147, 107877, 109364, 98619, 113516, 130644, 102694, 110149, 102724, 106295, 126, 100, 97, 55, 104, 100, 106104, 126, 100, 97, 55, 130645}), typeKey, Integer.valueOf(typeValue));
                    return typeValue;
                }
            }
            // Reached both when the type key is null and when the type-specific value is not
            // positive.
            value = PrefConfig.getIntRemote(key, adInfo2.getPosId(), -1, adInfo2.getRemoteConfig());
        }
        if (value > 0) {
            Logger2.logFormat(logTag, decrypt_string.decrypt(new int[]{65084, 105083, 110652, 105083, 94203, 103947, 103709, 105292, 110915, 101140, 118316, 105991, 106812, 110415, 6, 28, 25, 79, 16, 28, 110080, 6, 28, 25, 79, 118317}), key, Integer.valueOf(value));
            return value;
        }
        // A last resort, and the only tier with a non-negative default. An action without the
        // entry yields 2, so this method returns -1 only if the params explicitly hold it.
        int optInt = actionInfo.params.optInt(decrypt_string.decrypt(new int[]{45207, 245, 244}), 2);
        Logger2.logFormat(logTag, decrypt_string.decrypt(new int[]{10709, 85394, 92117, 85394, 112658, 82402, 82676, 85157, 91818, 89341, 72133, 145, 134, 153, 96791, 85157, 96745, 84931, 96393, 96064, 96745, 239, 245, 240, 166, 72132}), Integer.valueOf(optInt));
        return optInt;
    }

    /**
     * Maps the ad type to the type-specific string key used by getIntArray. It returns null for
     * unmatched types, in which case getIntArray starts from the sentinel and moves on to the
     * position-level key.
     */
    private static String getArrayKey(AdType adType) {
        if (adType.isFirstType()) {
            return decrypt_string.decrypt(new int[]{2410, 25, 14, 11, 18, 12, 15, 53, 89});
        }
        if (adType.isSecondType()) {
            return decrypt_string.decrypt(new int[]{58658, 81, 70, 67, 90, 68, 71, 125, 26});
        }
        if (adType.isThirdType()) {
            return decrypt_string.decrypt(new int[]{36310, 165, 178, 183, 174, 176, 179, 137, 239});
        }
        if (adType.isFourthType()) {
            return decrypt_string.decrypt(new int[]{8111, 220, 203, 206, 215, 201, 202, 240, 154});
        }
        if (adType.isFifthType()) {
            return decrypt_string.decrypt(new int[]{65098, 57, 46, 43, 50, 44, 47, 21, 125});
        }
        if (adType.isSixthType()) {
            return decrypt_string.decrypt(new int[]{2981, 214, 193, 196, 221, 195, 192, 250, 145});
        }
        return adType.isSeventhType() ? decrypt_string.decrypt(new int[]{50335, 236, 251, 254, 231, 249, 250, 192, 169}) : null;
    }

    public static void handleEventWithTag(AdInfo2 adInfo2, SensorTask sensorTask, String str) {
        // Intentionally empty.
    }

    /**
     * Built the same way as getRatio, reading a different key and default string. It falls back to
     * 0.0f when conversion does not produce a number.
     */
    public static float getThreshold() {
        return StringUtil2.parseFloatOrDefault(PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[]{52795, 72, 79, 79, 82, 86, 94, 95, 100, 79}), decrypt_string.decrypt(new int[]{35108, 20, 10, 22})), 0.0f);
    }

    /**
     * Get the cached count for the provided ad.
     *
     * @param adInfo2 The ad for which to get the count.
     * @return The type-specific value if it is not negative, otherwise the general value; -1 if no ad is given.
     */
    public static int getCachedCount(AdInfo2 adInfo2) {
        if (adInfo2 == null) {
            return -1;
        }
        // The type-specific key is built by concatenation: the base key, then a short separator,
        // then the type id. For example, a type id of 3 gives the base key followed by the
        // separator and "3".
        AdType adType = adInfo2.getAdType();
        String str = decrypt_string.decrypt(new int[]{23023, 156, 132, 156, 155, 140, 153});
        int intRemote = PrefConfig.getIntRemote(str + decrypt_string.decrypt(new int[]{17959, 120}) + adType.getId(), adInfo2.getPosId(), -1, adInfo2.getRemoteConfig());
        // Any negative type value, including the -1 default for an unset key, triggers the general
        // lookup. That lookup passes a null RemoteConfig, so the ad's own remote config is not
        // consulted at that step.
        return intRemote < 0 ? PrefConfig.getIntRemote(str, adInfo2.getPosId(), -1, (RemoteConfig) null) : intRemote;
    }

    /**
     * Returns the configured delay when positive. getDelayInternal already defaults to 140, so the
     * parameter path here is reached only when a stored value is zero or negative.
     */
    public static int getDelayCount(AdInfo2 adInfo2, ActionInfo actionInfo) {
        int delay = getDelayInternal(adInfo2);
        if (delay > 0) {
            return delay;
        }
        // Uses the same 140 default as getDelayInternal, so an action without the entry produces
        // the same value as unset config.
        delay = actionInfo.params.optInt(decrypt_string.decrypt(new int[]{51490, 64, 84}), 140);
        Logger2.logFormat(decrypt_string.decrypt(new int[]{10215, 128, 131, 147, 184, 147, 134, 128, 184, 148, 130, 137, 148, 136, 149}), decrypt_string.decrypt(new int[]{62611, 108300, 98700, 108421, 102612, 113299, 102612, 99558, 102876, 109109, 113644, 98747, 115843, 215, 192, 223, 108369, 102883, 107695, 104069, 107983, 109062, 107695, 169, 179, 182, 224, 115842}), Integer.valueOf(delay));
        return delay;
    }

    /**
     * Maps the ad type to the type-specific key used by getMinCountWithConfig. A null result skips
     * straight to the position-level key.
     */
    private static String getSlotKey(AdType adType) {
        if (adType.isFirstType()) {
            return decrypt_string.decrypt(new int[]{9222, 117, 99, 116, 105, 103, 117, 89, 53});
        }
        if (adType.isSecondType()) {
            return decrypt_string.decrypt(new int[]{37698, 49, 39, 48, 45, 35, 49, 29, 122});
        }
        if (adType.isThirdType()) {
            return decrypt_string.decrypt(new int[]{26312, 187, 173, 186, 167, 169, 187, 151, 241});
        }
        if (adType.isFourthType()) {
            return decrypt_string.decrypt(new int[]{13692, 15, 25, 14, 19, 29, 15, 35, 73});
        }
        if (adType.isFifthType()) {
            return decrypt_string.decrypt(new int[]{792, 107, 125, 106, 119, 121, 107, 71, 47});
        }
        if (adType.isSixthType()) {
            return decrypt_string.decrypt(new int[]{29586, 225, 247, 224, 253, 243, 225, 205, 166});
        }
        return adType.isSeventhType() ? decrypt_string.decrypt(new int[]{17894, 149, 131, 148, 137, 135, 149, 185, 208}) : null;
    }

    /**
     * Like resolveLoadCount, but it never looks at action parameters. A non-positive configured
     * count is replaced by the constant 1, which is logged, so the result is always at least 1.
     */
    public static int getSingleCount(AdInfo2 adInfo2) {
        int count = getLoadCountInternal(adInfo2);
        if (count > 0) {
            return count;
        }
        Logger2.logFormat(decrypt_string.decrypt(new int[]{56487, 192, 195, 211, 248, 211, 198, 192, 248, 212, 194, 201, 212, 200, 213}), decrypt_string.decrypt(new int[]{38502, 71564, 129108, 127413, 127521, 120934, 127521, 67489, 130641, 130375, 127766, 121113, 123726, 108150, 116538, 116979, 116314, 92, 70, 67, 21, 108151}), 1);
        return 1;
    }

    /**
     * Resolves a tri-state switch from three tiers, where a value counts as set when it is at
     * least 0, so an explicit 0 means "off". Only 1 maps to true. Any other non-negative value,
     * such as 2, yields false without falling further.
     */
    public static boolean isEnabled(AdInfo2 adInfo, ActionInfo actionInfo) {
        String str = decrypt_string.decrypt(new int[]{15942, 33, 34, 50, 25, 50, 39, 33, 25, 53, 35, 40, 53, 41, 52});
        String key = decrypt_string.decrypt(new int[]{51923, 160, 165, 178, 166, 180, 180});
        int value;
        if (adInfo == null) {
            value = PluginManager.getInstance().getDataCache().getInt(key, -1);
        } else {
            String typeKey = getSourceKey(adInfo.getAdType());
            if (typeKey != null) {
                int typeValue = PrefConfig.getIntRemote(typeKey, adInfo.getPosId(), -1, adInfo.getRemoteConfig());
                // Uses >= 0, unlike the count lookups that use > 0, so a stored 0 stops here and
                // disables the feature for this type.
                if (typeValue >= 0) {
                    Logger2.logFormat(str, decrypt_string.decrypt(new int[]{43632, 118327, 124016, 118327, 74193, 119271, 117855, 130646, 128086, 55, 124175, 122712, 105056, 128274, 117361, 128368, 129795, 74, 80, 85, 3, 92, 80, 129612, 74, 80, 85, 3, 105057}), typeKey, Integer.valueOf(typeValue));
                    return typeValue == 1;
                }
            }
            value = PrefConfig.getIntRemote(key, adInfo.getPosId(), -1, adInfo.getRemoteConfig());
        }
        if (value >= 0) {
            Logger2.logFormat(str, decrypt_string.decrypt(new int[]{56210, 114645, 103826, 114645, 86067, 106501, 114109, 102324, 99764, 213, 103661, 110266, 125826, 113577, 99474, 101089, 168, 178, 183, 225, 190, 178, 101294, 168, 178, 183, 225, 125827}), key, Integer.valueOf(value));
            // Only reached when the type tier gave nothing usable. For example, a value of 0 logs
            // and returns false without reading the action parameters.
            return value == 1;
        }
        // Defaults to 1, so an action without the entry leaves the feature enabled.
        int optInt = actionInfo.params.optInt(decrypt_string.decrypt(new int[]{30946, 128, 133}), 1);
        Logger2.logFormat(str, decrypt_string.decrypt(new int[]{45005, 117642, 123341, 117642, 117218, 130027, 127467, 138, 74860, 119898, 123058, 121573, 106461, 137, 158, 129, 130063, 117437, 131057, 118235, 130705, 127320, 131057, 247, 237, 232, 190, 106460}), Integer.valueOf(optInt));
        return optInt == 1;
    }

    /**
     * Resolves a delay in two config tiers. A positive type-specific value is used first;
     * otherwise the position-level key is read with a default of 140. With no ad, the global
     * data-cache value is returned with the same default and without a positivity check.
     */
    private static int getDelayInternal(AdInfo2 adInfo2) {
        String str = decrypt_string.decrypt(new int[]{19813, 22, 22, 22, 58, 4, 9, 9});
        if (adInfo2 == null) {
            return PluginManager.getInstance().getDataCache().getInt(str, 140);
        }
        String adKey = getFormatKey(adInfo2.getAdType());
        if (adKey != null) {
            int intRemote = PrefConfig.getIntRemote(adKey, adInfo2.getPosId(), -1, adInfo2.getRemoteConfig());
            if (intRemote > 0) {
                Logger2.logFormat(decrypt_string.decrypt(new int[]{64513, 102, 101, 117, 94, 117, 96, 102, 94, 114, 100, 111, 114, 110, 115}), decrypt_string.decrypt(new int[]{52093, 110394, 99709, 110394, 113416, 110130, 103899, 99330, 114261, 129901, 103455, 109436, 103549, 104974, 71, 93, 88, 14, 81, 93, 105281, 71, 93, 88, 14, 129900}), adKey, Integer.valueOf(intRemote));
                return intRemote;
            }
        }
        // This call may return zero or a negative number if one is configured. The public callers
        // then replace it with their own fallback.
        return PrefConfig.getIntRemote(str, adInfo2.getPosId(), 140, adInfo2.getRemoteConfig());
    }

    /**
     * Maps the ad type to the type-specific key used by getDelayInternal. It returns null when
     * none of the seven type checks match.
     */
    private static String getFormatKey(AdType adType) {
        if (adType.isFirstType()) {
            return decrypt_string.decrypt(new int[]{30567, 20, 20, 20});
        }
        if (adType.isSecondType()) {
            return decrypt_string.decrypt(new int[]{635, 8, 8, 8, 36, 18, 19, 8});
        }
        if (adType.isThirdType()) {
            return decrypt_string.decrypt(new int[]{13788, 175, 175, 175, 131, 181, 186, 175});
        }
        if (adType.isFourthType()) {
            return decrypt_string.decrypt(new int[]{47810, 177, 177, 177, 157, 176, 167, 181, 163, 176, 166});
        }
        if (adType.isFifthType()) {
            return decrypt_string.decrypt(new int[]{62441, 154, 154, 154, 182, 139, 136, 135, 135, 140, 155});
        }
        if (adType.isSixthType()) {
            return decrypt_string.decrypt(new int[]{38499, 16, 16, 16, 60, 6, 27, 19, 17, 6, 16, 16});
        }
        return adType.isSeventhType() ? decrypt_string.decrypt(new int[]{3262, 205, 205, 205, 225, 208, 223, 202, 215, 200, 219}) : null;
    }

    /**
     * Resolves a separated list of ints. The text "-1" serves as the "unset" sentinel at each
     * tier, and the order is type key, then position key, then the action parameter. Any unset,
     * empty or unparsable value yields the single-element array {0}, never null or an empty array.
     */
    public static int[] getIntArray(AdInfo2 adInfo2, ActionInfo actionInfo) {
        // The sentinel is the string form of -1. A stored value that is literally "-1" is
        // therefore indistinguishable from an unset key.
        String str = String.valueOf(-1);
        String key = decrypt_string.decrypt(new int[]{8001, 50, 37, 32, 57, 39, 36});
        String value;
        if (adInfo2 == null) {
            value = PluginManager.getInstance().getDataCache().getStringWithDefault(key, str);
        } else {
            String typeKey = getArrayKey(adInfo2.getAdType());
            if (str.equals(str) && typeKey != null) {
                value = PrefConfig.getStringRemote(typeKey, adInfo2.getPosId(), str, adInfo2.getRemoteConfig());
            } else {
                value = str;
            }
            // Falls back to the position-level key when the type key is null or its value was the
            // sentinel.
            if (str.equals(value)) {
                value = PrefConfig.getStringRemote(key, adInfo2.getPosId(), str, adInfo2.getRemoteConfig());
            }
        }
        // Reached with the sentinel from either branch, including the no-ad path when the data
        // cache lacks the key.
        if (str.equals(value)) {
            value = actionInfo.params.optString(decrypt_string.decrypt(new int[]{25032, 170, 172}), str);
        }
        // Both the sentinel and an empty string skip parsing and end at the {0} result.
        if (!str.equals(value) && !TextUtils.isEmpty(value)) {
            // String.split treats its argument as a regular expression, and trailing empty parts
            // are dropped. For example, a value whose two parts are 3 and 5 becomes the array {3,
            // 5}.
            String[] split = value.split(decrypt_string.decrypt(new int[]{54322, 30}));
            if (!(split == null || split.length == 0)) {
                int[] values = new int[split.length];
                try {
                    // Each part must parse as a full int. A single bad part, such as a blank piece
                    // between two separators, throws, and the partly filled array is discarded in
                    // favour of {0}.
                    for (int i = 0; i < split.length; i++) {
                        values[i] = Integer.parseInt(split[i]);
                    }
                    return values;
                } catch (Exception unused) {
                }
            }
        }
        return new int[]{0};
    }

    /**
     * Single-tier lookup with no type-specific key and no parameter fallback. It returns -1 when
     * the setting is unset, either globally with no ad or for the ad's position.
     */
    public static int getMinCount(AdInfo2 adInfo) {
        String key = decrypt_string.decrypt(new int[]{34195, 224, 251, 242, 248, 246, 204, 254, 252, 247, 246, 204, 240, 252, 253, 231, 225, 252, 255});
        return adInfo == null ? PluginManager.getInstance().getDataCache().getInt(key, -1) : PrefConfig.getIntRemote(key, adInfo.getPosId(), -1, adInfo.getRemoteConfig());
    }

    /**
     * Three-tier count lookup: a positive type-specific value, then a positive position-level
     * value, then the action parameter. It can return -1, because the parameter default is -1, so
     * callers should check the result with isValidIndex or a positivity test.
     */
    public static int getMinCountWithConfig(AdInfo2 adInfo2, ActionInfo actionInfo) {
        String logTag = decrypt_string.decrypt(new int[]{6886, 129, 130, 146, 185, 146, 135, 129, 185, 149, 131, 136, 149, 137, 148});
        String key = decrypt_string.decrypt(new int[]{45871, 92, 74, 93, 64, 78, 92});
        int value;
        if (adInfo2 == null) {
            value = PluginManager.getInstance().getDataCache().getInt(key, -1);
        } else {
            String typeKey = getSlotKey(adInfo2.getAdType());
            if (typeKey != null) {
                int typeValue = PrefConfig.getIntRemote(typeKey, adInfo2.getPosId(), -1, adInfo2.getRemoteConfig());
                if (typeValue > 0) {
                    Logger2.logFormat(logTag, decrypt_string.decrypt(new int[]{65236, 105107, 110804, 105107, 104916, 108531, 105250, 93099, 111019, 101372, 118468, 106934, 106197, 106964, 110503, 238, 244, 241, 167, 248, 244, 110312, 238, 244, 241, 167, 118469}), typeKey, Integer.valueOf(typeValue));
                    return typeValue;
                }
            }
            value = PrefConfig.getIntRemote(key, adInfo2.getPosId(), -1, adInfo2.getRemoteConfig());
        }
        if (value > 0) {
            Logger2.logFormat(logTag, decrypt_string.decrypt(new int[]{37365, 128434, 122869, 128434, 128757, 116946, 128003, 66698, 122506, 124125, 106981, 127438, 118517, 114822, 207, 213, 208, 134, 217, 213, 115145, 207, 213, 208, 134, 106980}), key, Integer.valueOf(value));
            return value;
        }
        // Any non-positive result from config, including a configured 0, ends up here. The final
        // value is returned whatever its sign.
        value = actionInfo.params.optInt(decrypt_string.decrypt(new int[]{20755, 113, 107}), -1);
        Logger2.logFormat(logTag, decrypt_string.decrypt(new int[]{37607, 128672, 122087, 128672, 128487, 117696, 127462, 125962, 128785, 67347, 72006, 125296, 122264, 124879, 107255, 163, 180, 171, 114981, 128919, 115419, 127217, 115643, 117874, 115419, 221, 199, 194, 148, 107254}), Integer.valueOf(value));
        return value;
    }

    /**
     * Maps the ad type to the key read by getIntervalByType. Unmatched types give null, which
     * makes that method return -1.
     */
    private static String getUrlKey(AdType adType) {
        if (adType.isFirstType()) {
            return decrypt_string.decrypt(new int[]{31554, 54, 49, 54, 49, 50, 33, 54, 29, 49, 50, 46, 35, 49, 42});
        }
        if (adType.isSecondType()) {
            return decrypt_string.decrypt(new int[]{43703, 195, 196, 195, 196, 199, 212, 195, 232, 222, 223, 196});
        }
        if (adType.isThirdType()) {
            return decrypt_string.decrypt(new int[]{43505, 133, 130, 133, 130, 129, 146, 133, 174, 152, 151, 130});
        }
        if (adType.isFourthType()) {
            return decrypt_string.decrypt(new int[]{20536, 76, 75, 76, 75, 72, 91, 76, 103, 74, 93, 79, 89, 74, 92});
        }
        if (adType.isFifthType()) {
            return decrypt_string.decrypt(new int[]{25679, 59, 60, 59, 60, 63, 44, 59, 16, 45, 46, 33, 33, 42, 61});
        }
        if (adType.isSixthType()) {
            return decrypt_string.decrypt(new int[]{57447, 19, 20, 19, 20, 23, 4, 19, 56, 1, 2, 2, 3});
        }
        return adType.isSeventhType() ? decrypt_string.decrypt(new int[]{59828, 192, 199, 192, 199, 196, 215, 192, 235, 218, 213, 192, 221, 194, 209}) : null;
    }

    /**
     * Same tier order and thresholds as getMinCountWithConfig, using a different key set. It
     * returns -1 when no tier supplies a positive value and the action lacks the entry.
     */
    public static int getPreloadCount(AdInfo2 adInfo2, ActionInfo actionInfo) {
        String logTag = decrypt_string.decrypt(new int[]{52096, 231, 228, 244, 223, 244, 225, 231, 223, 243, 229, 238, 243, 239, 242});
        String key = decrypt_string.decrypt(new int[]{35485, 238, 246, 248, 251, 248, 238});
        int value;
        if (adInfo2 == null) {
            value = PluginManager.getInstance().getDataCache().getInt(key, -1);
        } else {
            String typeKey = getPositionKey(adInfo2.getAdType());
            if (typeKey != null) {
                int typeValue = PrefConfig.getIntRemote(typeKey, adInfo2.getPosId(), -1, adInfo2.getRemoteConfig());
                if (typeValue > 0) {
                    Logger2.logFormat(logTag, decrypt_string.decrypt(new int[]{47664, 122487, 128048, 122487, 122160, 124479, 122822, 77647, 128335, 118552, 100896, 124242, 121393, 124208, 125763, 10, 16, 21, 67, 28, 16, 125452, 10, 16, 21, 67, 100897}), typeKey, Integer.valueOf(typeValue));
                    return typeValue;
                }
            }
            value = PrefConfig.getIntRemote(key, adInfo2.getPosId(), -1, adInfo2.getRemoteConfig());
        }
        if (value > 0) {
            Logger2.logFormat(logTag, decrypt_string.decrypt(new int[]{32933, 124130, 118437, 124130, 124837, 122026, 124243, 71130, 118746, 128397, 110773, 123038, 122789, 119254, 159, 133, 128, 214, 137, 133, 118937, 159, 133, 128, 214, 110772}), key, Integer.valueOf(value));
            return value;
        }
        // The parameter default is -1, so this method's result is not guaranteed positive.
        value = actionInfo.params.optInt(decrypt_string.decrypt(new int[]{15266, 192, 204}), -1);
        Logger2.logFormat(logTag, decrypt_string.decrypt(new int[]{64613, 104482, 111205, 104482, 105317, 106602, 106340, 98952, 104851, 92561, 96196, 100338, 111386, 100685, 117877, 33, 54, 41, 110503, 104725, 109657, 106099, 109881, 107248, 109657, 95, 69, 64, 22, 117876}), Integer.valueOf(value));
        return value;
    }

    /**
     * Converts seconds to milliseconds with a default of 3 seconds. With no ad it reads a global
     * int; otherwise it delegates to getTimeoutMillis with the ad's position id, which gives 3000
     * ms when nothing is stored.
     */
    public static long getIntervalMillis(AdInfo2 adInfo) {
        if (adInfo == null) {
            return PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{25080, 150, 141, 139, 149, 145}), 3) * 1000L;
        }
        return getTimeoutMillis(adInfo.getPosId());
    }

    /**
     * Maps the ad type to the type-specific key used by getAdCountInternal. A null result means
     * only the position-level key is read.
     */
    private static String getChannelKey(AdType adType) {
        if (adType.isFirstType()) {
            return decrypt_string.decrypt(new int[]{33014, 133, 157, 133, 130, 155});
        }
        if (adType.isSecondType()) {
            return decrypt_string.decrypt(new int[]{52305, 34, 58, 34, 37, 60, 14, 56, 57, 34});
        }
        if (adType.isThirdType()) {
            return decrypt_string.decrypt(new int[]{45886, 77, 85, 77, 74, 83, 97, 87, 88, 77});
        }
        if (adType.isFourthType()) {
            return decrypt_string.decrypt(new int[]{35731, 224, 248, 224, 231, 254, 204, 225, 246, 228, 242, 225, 247});
        }
        if (adType.isFifthType()) {
            return decrypt_string.decrypt(new int[]{60762, 41, 49, 41, 46, 55, 5, 56, 59, 52, 52, 63, 40});
        }
        if (adType.isSixthType()) {
            return decrypt_string.decrypt(new int[]{53106, 1, 25, 1, 6, 31, 45, 23, 10, 2, 0, 23, 1, 1});
        }
        return adType.isSeventhType() ? decrypt_string.decrypt(new int[]{55102, 77, 85, 77, 74, 83, 97, 80, 95, 74, 87, 72, 91}) : null;
    }

    /**
     * Two config tiers with -1 as the default at both. The result is -1 when nothing is
     * configured, which sends getTimeoutCount to the action parameter.
     */
    private static int getAdCountInternal(AdInfo2 adInfo2) {
        String key = decrypt_string.decrypt(new int[]{19771, 72, 80, 72, 79, 86, 100, 90, 87, 87});
        if (adInfo2 == null) {
            return PluginManager.getInstance().getDataCache().getInt(key, -1);
        }
        String channelKey = getChannelKey(adInfo2.getAdType());
        if (channelKey != null) {
            int intRemote = PrefConfig.getIntRemote(channelKey, adInfo2.getPosId(), -1, adInfo2.getRemoteConfig());
            if (intRemote > 0) {
                Logger2.logFormat(decrypt_string.decrypt(new int[]{9770, 77, 78, 94, 117, 94, 75, 77, 117, 89, 79, 68, 89, 69, 88}), decrypt_string.decrypt(new int[]{28050, 69631, 74642, 69631, 123646, 81722, 67627, 80259, 74477, 71866, 89474, 78576, 69011, 78482, 81121, 168, 178, 183, 225, 190, 178, 81326, 168, 178, 183, 225, 89475}), channelKey, Integer.valueOf(intRemote));
                return intRemote;
            }
        }
        return PrefConfig.getIntRemote(key, adInfo2.getPosId(), -1, adInfo2.getRemoteConfig());
    }

    /**
     * Maps the ad type to the type-specific key used by getRetryInternal. It returns null for
     * types outside the seven checked ones.
     */
    private static String getAdKey(AdType adType) {
        if (adType.isFirstType()) {
            return decrypt_string.decrypt(new int[]{36230, 245, 237, 245, 242, 242});
        }
        if (adType.isSecondType()) {
            return decrypt_string.decrypt(new int[]{62886, 213, 205, 213, 210, 210, 249, 207, 206, 213});
        }
        if (adType.isThirdType()) {
            return decrypt_string.decrypt(new int[]{5638, 117, 109, 117, 114, 114, 89, 111, 96, 117});
        }
        if (adType.isFourthType()) {
            return decrypt_string.decrypt(new int[]{32479, 172, 180, 172, 171, 171, 128, 173, 186, 168, 190, 173, 187});
        }
        if (adType.isFifthType()) {
            return decrypt_string.decrypt(new int[]{8265, 58, 34, 58, 61, 61, 22, 43, 40, 39, 39, 44, 59});
        }
        if (adType.isSixthType()) {
            return decrypt_string.decrypt(new int[]{17176, 107, 115, 107, 108, 108, 71, 125, 96, 104, 106, 125, 107, 107});
        }
        return adType.isSeventhType() ? decrypt_string.decrypt(new int[]{7764, 39, 63, 39, 32, 32, 11, 58, 53, 32, 61, 34, 49}) : null;
    }

    /**
     * Mirrors getDelayInternal with a default of 45. A positive type-specific value wins;
     * otherwise the position-level value is returned, defaulting to 45, and may be zero or
     * negative if configured so.
     */
    private static int getRetryInternal(AdInfo2 adInfo2) {
        String str = decrypt_string.decrypt(new int[]{48593, 162, 186, 162, 165, 165, 142, 176, 189, 189});
        if (adInfo2 == null) {
            return PluginManager.getInstance().getDataCache().getInt(str, 45);
        }
        String adKey = getAdKey(adInfo2.getAdType());
        if (adKey != null) {
            int intRemote = PrefConfig.getIntRemote(adKey, adInfo2.getPosId(), -1, adInfo2.getRemoteConfig());
            if (intRemote > 0) {
                Logger2.logFormat(decrypt_string.decrypt(new int[]{42062, 41, 42, 58, 17, 58, 47, 41, 17, 61, 43, 32, 61, 33, 60}), decrypt_string.decrypt(new int[]{63624, 105189, 112264, 105189, 94554, 108078, 93824, 108724, 112631, 101792, 116888, 108522, 104585, 108424, 109051, 178, 168, 173, 251, 164, 168, 108724, 178, 168, 173, 251, 116889}), adKey, Integer.valueOf(intRemote));
                return intRemote;
            }
        }
        return PrefConfig.getIntRemote(str, adInfo2.getPosId(), 45, adInfo2.getRemoteConfig());
    }

    /**
     * Same shape as getMaxLoadCount, a global read or a per-position read of one key, with a
     * default of 50.
     */
    public static int getMaxPreload(AdInfo2 adInfo) {
        String key = decrypt_string.decrypt(new int[]{36932, 55, 48, 39, 50, 41, 54});
        return adInfo == null ? PluginManager.getInstance().getDataCache().getInt(key, 50) : PluginManager.getInstance().getDataCache().getIntWithDefault(key, adInfo.getPosId(), 50);
    }

    /**
     * Maps the ad type to the type-specific key used by getLoadCountInternal. A type matching none
     * of the checks returns null.
     */
    private static String getBidKey(AdType adType) {
        if (adType.isFirstType()) {
            return decrypt_string.decrypt(new int[]{31459, 144, 144, 144, 151});
        }
        if (adType.isSecondType()) {
            return decrypt_string.decrypt(new int[]{25136, 67, 67, 67, 68, 111, 89, 88, 67});
        }
        if (adType.isThirdType()) {
            return decrypt_string.decrypt(new int[]{15159, 68, 68, 68, 67, 104, 94, 81, 68});
        }
        if (adType.isFourthType()) {
            return decrypt_string.decrypt(new int[]{48829, 206, 206, 206, 201, 226, 207, 216, 202, 220, 207, 217});
        }
        if (adType.isFifthType()) {
            return decrypt_string.decrypt(new int[]{43777, 114, 114, 114, 117, 94, 99, 96, 111, 111, 100, 115});
        }
        if (adType.isSixthType()) {
            return decrypt_string.decrypt(new int[]{28749, 62, 62, 62, 57, 18, 40, 53, 61, 63, 40, 62, 62});
        }
        return adType.isSeventhType() ? decrypt_string.decrypt(new int[]{22980, 183, 183, 183, 176, 155, 170, 165, 176, 173, 178, 161}) : null;
    }

    /**
     * Two config tiers: a positive type-specific value first, then the position-level value with a
     * default of 1. With no ad it reads the global value, also defaulting to 1, so an unset config
     * yields 1.
     */
    private static int getLoadCountInternal(AdInfo2 adInfo2) {
        String key = decrypt_string.decrypt(new int[]{10109, 14, 14, 14, 9, 34, 28, 17, 17});
        if (adInfo2 == null) {
            return PluginManager.getInstance().getDataCache().getInt(key, 1);
        }
        String bidKey = getBidKey(adInfo2.getAdType());
        if (bidKey != null) {
            int intRemote = PrefConfig.getIntRemote(bidKey, adInfo2.getPosId(), -1, adInfo2.getRemoteConfig());
            if (intRemote > 0) {
                Logger2.logFormat(decrypt_string.decrypt(new int[]{21757, 154, 153, 137, 162, 137, 156, 154, 162, 142, 152, 147, 142, 146, 143}), decrypt_string.decrypt(new int[]{59373, 99242, 109037, 99242, 95786, 102362, 101580, 98973, 108690, 103109, 120829, 112783, 100332, 112877, 112286, 215, 205, 200, 158, 193, 205, 112593, 215, 205, 200, 158, 120828}), bidKey, Integer.valueOf(intRemote));
                return intRemote;
            }
        }
        return PrefConfig.getIntRemote(key, adInfo2.getPosId(), 1, adInfo2.getRemoteConfig());
    }

    /**
     * Because getAdCountInternal defaults to -1, unset config normally reaches the action
     * parameter. That parameter defaults to 60, so an action without the entry gives 60.
     */
    public static int getTimeoutCount(AdInfo2 adInfo2, ActionInfo actionInfo) {
        int adCountInternal = getAdCountInternal(adInfo2);
        if (adCountInternal > 0) {
            return adCountInternal;
        }
        adCountInternal = actionInfo.params.optInt(decrypt_string.decrypt(new int[]{45296, 132, 157}), 60);
        Logger2.logFormat(decrypt_string.decrypt(new int[]{49556, 243, 240, 224, 203, 224, 245, 243, 203, 231, 241, 250, 231, 251, 230}), decrypt_string.decrypt(new int[]{16107, 89222, 94443, 89222, 110983, 93251, 88914, 92922, 94612, 84931, 69371, 175, 184, 167, 93481, 88987, 93911, 89341, 94135, 90238, 93911, 209, 203, 206, 152, 69370}), Integer.valueOf(adCountInternal));
        return adCountInternal;
    }

    /**
     * Maps the ad type to the type-specific key used by getPreloadCount. The first of the seven
     * predicates that matches decides the key.
     */
    private static String getPositionKey(AdType adType) {
        if (adType.isFirstType()) {
            return decrypt_string.decrypt(new int[]{15253, 230, 254, 240, 243, 240, 230, 202, 166});
        }
        if (adType.isSecondType()) {
            return decrypt_string.decrypt(new int[]{4381, 110, 118, 120, 123, 120, 110, 66, 37});
        }
        if (adType.isThirdType()) {
            return decrypt_string.decrypt(new int[]{22117, 22, 14, 0, 3, 0, 22, 58, 92});
        }
        if (adType.isFourthType()) {
            return decrypt_string.decrypt(new int[]{48638, 141, 149, 155, 152, 155, 141, 161, 203});
        }
        if (adType.isFifthType()) {
            return decrypt_string.decrypt(new int[]{26505, 250, 226, 236, 239, 236, 250, 214, 190});
        }
        if (adType.isSixthType()) {
            return decrypt_string.decrypt(new int[]{9061, 22, 14, 0, 3, 0, 22, 58, 81});
        }
        return adType.isSeventhType() ? decrypt_string.decrypt(new int[]{47808, 179, 171, 165, 166, 165, 179, 159, 246}) : null;
    }

    /**
     * Stamps the current time for later isWithinInterval checks. Calling it again restarts the
     * window from the new time.
     */
    public static void markTime() {
        lastCheckTime = System.currentTimeMillis();
    }

    /**
     * Mirrors getSingleCount for delays. A non-positive configured delay is replaced by the
     * constant 140, which is logged, so the result is always positive.
     */
    public static int getDefaultDelay(AdInfo2 adInfo2) {
        int delayInternal = getDelayInternal(adInfo2);
        if (delayInternal > 0) {
            return delayInternal;
        }
        Logger2.logFormat(decrypt_string.decrypt(new int[]{64109, 10, 9, 25, 50, 25, 12, 10, 50, 30, 8, 3, 30, 2, 31}), decrypt_string.decrypt(new int[]{62746, 95472, 105256, 103113, 102749, 113434, 102749, 99695, 102485, 109500, 113253, 98354, 115978, 107590, 109455, 107814, 32, 58, 63, 105, 115979}), 140);
        return 140;
    }

    /**
     * Returns a positive retry value from config. Otherwise it uses the action parameter, whose
     * default of 45 matches getRetryInternal's config default.
     */
    public static int getRetryCount(AdInfo2 adInfo2, ActionInfo actionInfo) {
        int retryInternal = getRetryInternal(adInfo2);
        if (retryInternal > 0) {
            return retryInternal;
        }
        retryInternal = actionInfo.params.optInt(decrypt_string.decrypt(new int[]{46013, 201, 201}), 45);
        Logger2.logFormat(decrypt_string.decrypt(new int[]{34873, 94, 93, 77, 102, 77, 88, 94, 102, 74, 92, 87, 74, 86, 75}), decrypt_string.decrypt(new int[]{5956, 95529, 88388, 95529, 106134, 84450, 98636, 83832, 88123, 90732, 75604, 0, 23, 8, 83078, 94772, 83832, 95570, 83480, 84433, 83832, 126, 100, 97, 55, 75605}), Integer.valueOf(retryInternal));
        return retryInternal;
    }

    /**
     * Maps the ad type to the type-specific key used by getCountWithFallback. It returns null when
     * no type check matches, so only the position-level and parameter tiers apply.
     */
    private static String getPlacementKey(AdType adType) {
        if (adType.isFirstType()) {
            return decrypt_string.decrypt(new int[]{32647, 244, 244, 243, 234, 244, 216, 180});
        }
        if (adType.isSecondType()) {
            return decrypt_string.decrypt(new int[]{64162, 209, 209, 214, 207, 209, 253, 154});
        }
        if (adType.isThirdType()) {
            return decrypt_string.decrypt(new int[]{20676, 183, 183, 176, 169, 183, 155, 253});
        }
        if (adType.isFourthType()) {
            return decrypt_string.decrypt(new int[]{27514, 9, 9, 14, 23, 9, 37, 79});
        }
        if (adType.isFifthType()) {
            return decrypt_string.decrypt(new int[]{39481, 74, 74, 77, 84, 74, 102, 14});
        }
        if (adType.isSixthType()) {
            return decrypt_string.decrypt(new int[]{19085, 254, 254, 249, 224, 254, 210, 185});
        }
        return adType.isSeventhType() ? decrypt_string.decrypt(new int[]{9385, 218, 218, 221, 196, 218, 246, 159}) : null;
    }
}
