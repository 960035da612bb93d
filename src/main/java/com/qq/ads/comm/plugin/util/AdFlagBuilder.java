/*
 * Builds an int bitmask of ad-request capability flags from device checks, cached config values
 * and global settings. Both public entry points start from buildBaseFlags, add the request-level
 * bits 0, 6 and 11 (buildFlags can also add bit 27), then pass the result to applyFlags before
 * returning it. buildDefaultFlags works without a request, while buildFlags decides its extra bits
 * from the given AdParams. The whitelist set and the device switch are static caches filled on
 * first use and shared by every later call.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigManager;
import com.qq.e.comm.plugin.install.DeepLinkHelper;
import com.qq.e.comm.plugin.loader.FeatureSwitch;
import com.qq.e.comm.plugin.pagecache.CacheUtil;
import com.qq.e.comm.plugin.request.AdParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.splash.SplashSettings;
import com.qq.e.comm.plugin.video.player.VideoType;
import com.qq.e.comm.plugin.video.player.VideoTypeResolver;

import java.util.HashSet;

public class AdFlagBuilder {

    public static int buildDefaultFlags() {
        // Null is passed as the app name, so the per-app lookups in buildBaseFlags get no app
        // name, and bit 6 below is set without any whitelist check.
        int flags = buildBaseFlags((String) null);
        if (PluginManager.getInstance().getHolder().isEnabled()) {
            flags |= 1 << 0;
        }
        flags |= 1 << 6;
        if (hasExtraUserData()) {
            flags |= 1 << 11;
        }
        applyFlags(flags);
        return flags;
    }

    public static int buildFlags(AdParams param) {
        int flags = buildBaseFlags(param.getAppName());
        int localSwitch = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{5713,35,52,38,48,35,53,20,63,53,18,48,35,53,29,48,63,53,56,63,54,1,48,54,52,29,48,63,53,34,50,48,33,52}), 0);
        boolean overrideMask = (localSwitch == 1);
        int globalSwitch = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{25534,204,219,201,223,204,218,251,208,218,253,223,204,218,242,223,208,218,215,208,217,238,223,217,219}), 1);
        // Bit 0 needs the global switch, which defaults to 1 when absent, plus either a local
        // override of exactly 1 (default 0) or an enabled holder; for example global 1, local 0
        // and a disabled holder leave bit 0 clear.
        if (globalSwitch == 1 && (overrideMask || PluginManager.getInstance().getHolder().isEnabled())) {
            flags |= 1 << 0;
        }
        if (isInWhiteList(param.getLevel())) {
            flags |= 1 << 6;
        }
        if (SplashSettings.isSameProduct(param) && hasExtraUserData()) {
            flags |= 1 << 11;
        }
        if (logFlagCheck(param)) {
            flags |= 1 << 27;
        }
        applyFlags(flags);
        return flags;
    }

    private static void applyFlags(int flags) {
    }

    /**
     * Returns true unless the extra-user-data entry under a fixed key equals a fixed string; a
     * missing entry also gives true, because String.equals returns false for null.
     */
    private static boolean hasExtraUserData() {
        String value = GlobalSetting.getExtraUserData().get(decrypt_string.decrypt(new int[]{26922,89,66,75,65,75,72,70,79}));
        return !decrypt_string.decrypt(new int[]{10227,195}).equals(value);
    }

    /**
     * Volatile so the double-checked locking in isInWhiteList publishes the set; once created it
     * is never replaced, even when filling it failed.
     */
    private volatile static HashSet<Integer> whiteListSet;

    /**
     * The string is the app name for the per-app checks; bits 17, 19, 21 and 24 are set
     * unconditionally, and bits 16, 22, 23, 25 and 26 depend on their checks.
     */
    private static int buildBaseFlags(String s) {
        int flags;
        // Both branches set the same fixed group, worth 22188 (0x56AC); the cache check only adds
        // bit 15, giving 54956 (0xD6AC).
        if (CacheUtil.checkFlag(true)) {
            flags = (1 << 2) | (1 << 3) | (1 << 5) | (1 << 7) | (1 << 9) | (1 << 10) | (1 << 12) | (1 << 14) | (1 << 15);
        } else {
            flags = (1 << 2) | (1 << 3) | (1 << 5) | (1 << 7) | (1 << 9) | (1 << 10) | (1 << 12) | (1 << 14);
        }
        if (DeepLinkHelper.canLaunchDeepLink(PluginManager.getInstance().getAppContext())) {
            flags |= 1 << 16;
        }
        flags |= 1 << 17;
        flags |= 1 << 19;
        flags |= 1 << 21;
        if (isDeviceSupported(s)) {
            flags |= 1 << 22;
        }
        if (isAlwaysEnabled()) {
            flags |= 1 << 23;
        }
        flags |= 1 << 24;
        if (isTrustedPlatform(s)) {
            flags |= 1 << 25;
        }
        // Bit 26 is set exactly when the per-app value is non-zero, since isPlatformDisabled
        // treats both 0 and a missing value as disabled.
        if (!isPlatformDisabled(s)) {
            flags |= 1 << 26;
        }
        return flags;
    }

    /**
     * The first call loads the whitelist from the data cache, or from a built-in default string
     * when the key is absent, splits it on a fixed separator and parses each token as an int. A
     * token that fails to parse ends the loop and is logged, but tokens added before it stay in
     * the set. An empty set means nothing was parsed, and the method then falls back to four
     * built-in AdType ids.
     */
    private static boolean isInWhiteList(int typeId) {
        if (whiteListSet == null) {
            synchronized (AdFlagBuilder.class) {
                if (whiteListSet == null) {
                    whiteListSet = new HashSet<>();
                    try {
                        ConfigManager cache = PluginManager.getInstance().getDataCache();
                        String list = cache.getStringWithDefault(decrypt_string.decrypt(new int[]{30349,254,250,238,236,249}), decrypt_string.decrypt(new int[]{43955,138,159,129,128,159,130,129,159,129,129,159,129,133,159,130,130,159,129,135}));
                        for (String token : list.split(decrypt_string.decrypt(new int[]{53946,150}))) {
                            whiteListSet.add(Integer.parseInt(token));
                        }
                    } catch (Exception e) {
                        Logger2.logException(e.getMessage(), e);
                    }
                }
            }
        }
        if (!whiteListSet.isEmpty()) {
            return whiteListSet.contains(typeId);
        }
        // without a configured list, fall back to the built-in ad types
        return (typeId == AdType.BANNER.getId() || typeId == AdType.SPLASH.getId() || typeId == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getId() || typeId == AdType.REWARDVIDEOAD.getId());
    }

    /**
     * Returns true only when the ad type resolves to VideoType.DEFAULT and the per-app value under
     * a key built from a fixed prefix and the ad type equals 1 (default 0); the result is logged
     * before it is returned.
     */
    private static boolean logFlagCheck(AdParams param) {
        AdType sdkType = param.getConfig();
        String key = ConfigManager.buildKey(decrypt_string.decrypt(new int[]{44581,86,68,83,20}), sdkType);

        String appName = param.getAppName();
        VideoType type = VideoTypeResolver.resolve(sdkType);
        boolean enabled = (type == VideoType.DEFAULT
                && PluginManager.getInstance().getDataCache().getIntWithDefault(key, appName, 0) == 1);
        String msg = decrypt_string.decrypt(new int[]{58124,101,127,95,121,124,124,99,126,120,77,122,61,44}) + enabled;
        Logger2.log(decrypt_string.decrypt(new int[]{38221,30,56,61,61,34,63,57,11,40,44,57,56,63,40}), msg);
        return enabled;
    }

    private static boolean isPlatformDisabled(String appName) {
        return PluginManager.getInstance().getDataCache().getIntWithDefault(decrypt_string.decrypt(new int[]{38034,243,231,225,225}), appName, 0) == 0;
    }

    private static boolean isAlwaysEnabled() {
        return true;
    }

    /**
     * Only an explicit 1 counts, because a missing value defaults to 0.
     */
    private static boolean isTrustedPlatform(String appName) {
        return PluginManager.getInstance().getDataCache().getIntWithDefault(decrypt_string.decrypt(new int[]{27879,148,151,151,149,131}), appName, 0) == 1;
    }

    private static Integer cachedSwitch;

    /**
     * Returns false whenever the feature switch is off, without reading the cache. Otherwise the
     * value is read once with default 1, so a missing value means supported, and the first value
     * read is kept in cachedSwitch for later calls whatever appName they pass.
     */
    private static boolean isDeviceSupported(String appName) {
        if (!FeatureSwitch.isEnabled()) {
            return false;
        }
        if (cachedSwitch == null) {
            cachedSwitch = PluginManager.getInstance().getDataCache().getIntWithDefault(decrypt_string.decrypt(new int[]{48036,215,201,192,212,197}), appName, 1);
        }
        return cachedSwitch == 1;
    }

}
