/*
 * Decides whether an ad type may use the alternate layout path and builds a short reason string
 * for that decision. isSupported first requires a tablet. It then lazily reads an on/off switch
 * from PrefConfig and a separator-joined list of type codes from the plugin data cache. Both are
 * stored in static volatile fields behind double-checked locking and are never reloaded for the
 * life of the process. buildSupportDescription pairs that result with numeric flags formatted into
 * the reason.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ScreenTypeUtil;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.settings.PrefConfig;

import java.util.HashSet;
import java.util.Locale;

public class AdTypeSupport {

    private static volatile Boolean enabled;
    private static volatile HashSet<Integer> supportedCodes;

    /**
     * NATIVE ads whose subtype string equals "4" report code 51, and all others report their
     * type's code. This mapped code appears only in the description; isSupported checks
     * adType.code directly.
     */
    private static int getTypeCode(AdInfo2 adInfo) {
        if (adInfo.getAdType() == AdType.NATIVE && String.valueOf(4).equals(adInfo.getSubType())) {
            return 51;
        }
        return adInfo.getAdType().code;
    }

    /**
     * Each flag is 2 when its condition holds, 1 when it does not, and 0 when it does not apply to
     * the ad type. For example, a primary-only ad checked with isPrimary false gives primaryOnly
     * 2, and primaryValue 5 against secondaryValue 3 gives primaryMatch 2. NATIVE and
     * UNIFIED_BANNER zero sdkReady and primaryMatch. DRAW returns early with a fixed reason when
     * primaryOnly is 2 and otherwise zeroes sdkReady.
     */
    static Pair<Boolean, String> buildSupportDescription(AdInfo2 adInfo, boolean isPrimary) {
        boolean sdkEnabled = PluginManager.getInstance().getHolder().isSdkEnabled();
        int primaryOnly = adInfo.isPrimaryOnly() && !isPrimary ? 2 : 1;
        int sdkReady = sdkEnabled ? 2 : 1;
        int primaryMatch = adInfo.getPrimaryValue() > adInfo.getSecondaryValue() ? 2 : 1;

        AdType adType = adInfo.getAdType();
        switch (adType) {
            case NATIVE:
            case UNIFIED_BANNER:
                sdkReady = 0;
                primaryMatch = 0;
                break;
            case DRAW:
                if (primaryOnly == 2) {
                    boolean supported = isSupported(adType);
                    String reason = decrypt_string.decrypt(new int[]{17184});
                    return new Pair<Boolean, String>(supported, reason);
                }
                sdkReady = 0;
                break;
        }

        boolean supported = isSupported(adType);
        int typeCode = getTypeCode(adInfo);
        Locale locale = Locale.getDefault();
        // The format string is chosen by the support result. It is filled, under the default
        // locale, with primaryOnly, primaryMatch, sdkReady and typeCode in that order.
        String format = supported
                ? decrypt_string.decrypt(new int[]{63799, 6, 18, 83, 18, 83, 18, 83, 18, 7, 5, 83})
                : decrypt_string.decrypt(new int[]{63767, 50, 115, 50, 115, 50, 115, 50, 39, 37, 115});
        String reason = String.format(locale, format, primaryOnly, primaryMatch, sdkReady, typeCode);
        return new Pair<Boolean, String>(supported, reason);
    }

    public static boolean isSupported(AdType adType) {
        // On non-tablets this returns before reading any config, so neither cache is ever filled
        // there.
        if (!ScreenTypeUtil.isTablet()) {
            return false;
        }
        // Lazily read the switch and the list of type codes once
        if (enabled == null) {
            // The field is volatile and is checked again under the class lock, so only one thread
            // reads the preference. When the setting is absent, its default of 1 counts as
            // enabled.
            synchronized (AdTypeSupport.class) {
                if (enabled == null) {
                    enabled = PrefConfig.getInt3(
                            decrypt_string.decrypt(new int[]{28153, 137, 140, 144, 141}),
                            decrypt_string.decrypt(new int[]{49324, 237, 252, 252}),
                            1) == 1;
                }
            }
        }
        // When the switch is off, the code list is never loaded.
        if (!enabled) return false;
        if (supportedCodes == null) {
            synchronized (AdTypeSupport.class) {
                if (supportedCodes == null) {
                    HashSet<Integer> codes = new HashSet<Integer>();
                    String codesStr = PluginManager.getInstance().getDataCache().getStringWithDefault(
                            decrypt_string.decrypt(new int[]{44286, 142, 139, 151, 138, 159, 138}),
                            decrypt_string.decrypt(new int[]{57274, 137, 150, 143, 150, 130, 150, 131}));
                    // A piece that is not a number makes parseInt throw NumberFormatException out
                    // of isSupported. In that case supportedCodes stays null and the next call
                    // tries again.
                    String[] codeArr = codesStr.split(decrypt_string.decrypt(new int[]{37436, 16}));
                    for (String code : codeArr) {
                        codes.add(Integer.parseInt(code));
                    }
                    // The set is published only after it is fully built, so other threads never
                    // see a partial set.
                    supportedCodes = codes;
                }
            }
        }
        return supportedCodes.contains(adType.code);
    }
}
