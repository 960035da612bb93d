/*
 * Classifies the device's vendor or ROM by comparing Build.MANUFACTURER, Build.BRAND and
 * Build.DISPLAY with decoded names, or by reading a system property through a reflective getter.
 * Each check is an independent static predicate with no shared state. The property-based checks go
 * through invokeStringMethod, which turns a reflection failure or a null result into a decoded
 * fallback. Manufacturer and brand comparisons use equalsIgnoreCase, so the letter case of the
 * build values does not matter.
 */
package com.vivo.mobilead.f.b;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.reflect.Method;

public final class RomDetector {
    /**
     * True when the manufacturer or the brand equals the same decoded name, and the brand is
     * checked only if the manufacturer fails.
     */
    public static boolean isVendorA() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{65422,207,221,219,221})) ||
                Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{65422,207,221,219,221})) ;
    }

    public static boolean isVendorB() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{56015,141,131,142,140,132,156,135,142,157,132})) ||
                Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{56015,141,131,142,140,132,156,135,142,157,132}));
    }

    /**
     * True only when the property lookup yields a non-empty value, and a failed lookup yields the
     * decoded fallback, which is tested the same way.
     */
    public static boolean hasReflectivePropertyC() {
        return !TextUtils.isEmpty(invokeStringMethod(decrypt_string.decrypt(new int[]{450,176,173,236,160,183,171,174,166,236,180,167,176,177,171,173,172,236,167,175,183,171}), decrypt_string.decrypt(new int[]{48327})));
    }

    /**
     * Matches the manufacturer against one name, or the brand against that name or a second
     * decoded brand name.
     */
    public static boolean isVendorD() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{1546,66,95,75,93,79,67})) ||
                Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{1546,66,95,75,93,79,67})) ||
                Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{46643,123,124,125,124,97}));
    }

    public static boolean isVendorE() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{37586,158,151,156,157,132,157})) ||
                Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{37586,158,151,156,157,132,157})) ||
                Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{28229,31,16,14}));
    }

    /**
     * Besides manufacturer and brand, looks for a decoded marker inside the upper-cased display
     * string. The marker is not upper-cased itself, so it can match only if it has no lower-case
     * letters.
     */
    public static boolean isVendorF() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{6745,20,28,16,3,12})) ||
                Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{6745,20,28,16,3,12})) ||
                Build.DISPLAY.toUpperCase().contains(decrypt_string.decrypt(new int[]{35166,24,18,7,19,27}));
    }

    /**
     * Follows the same pattern as hasReflectivePropertyC, with a different decoded property key
     * and default.
     */
    public static boolean hasReflectivePropertyG() {
        return !TextUtils.isEmpty(invokeStringMethod(decrypt_string.decrypt(new int[]{38338,176,173,236,175,171,183,171,236,183,171,236,180,167,176,177,171,173,172,236,172,163,175,167}), decrypt_string.decrypt(new int[]{45687})));
    }

    public static boolean isVendorH() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{5997,32,34,57,34,33,34,63,44})) ||
                Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{5997,32,34,57,34,33,34,63,44}));
    }

    public static boolean isVendorI() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{56195,205,214,193,202,194})) ||
                Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{56195,205,214,193,202,194}));
    }

    public static boolean isVendorJ() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{18807,56,57,50,39,59,34,36})) ||
                Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{18807,56,57,50,39,59,34,36}));
    }

    /**
     * The widest check here tries the manufacturer, then two brand names, then a non-empty system
     * property, left to right until one succeeds.
     */
    public static boolean isVendorK() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{6598,137,150,150,137})) ||
                Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{6598,137,150,150,137})) ||
                Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{10481,163,180,176,189,188,180})) ||
                !TextUtils.isEmpty(invokeStringMethod(decrypt_string.decrypt(new int[]{26547,193,220,157,209,198,218,223,215,157,197,214,193,192,218,220,221,157,220,195,195,220,193,220,222}), decrypt_string.decrypt(new int[]{56042})));
    }

    public static boolean isVendorL() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{34813,174,188,176,174,168,179,186})) ||
                Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{34813,174,188,176,174,168,179,186}));
    }

    public static boolean isVendorM() {
        // TextUtils.isEmpty also covers null, so the lower-casing below never runs on a missing
        // manufacturer.
        if (TextUtils.isEmpty(Build.MANUFACTURER)) {
            return false;
        }

        // Accepts a decoded substring anywhere in the lower-cased manufacturer, or a decoded
        // prefix at its start.
        return Build.MANUFACTURER.toLowerCase().contains(decrypt_string.decrypt(new int[]{11063,85,85,92})) ||
                Build.MANUFACTURER.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{43836,74,85,74,83}));
    }

    public static boolean isVendorN() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{28013,53,36,44,34,32,36})) ||
                Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{28013,53,36,44,34,32,36})) ||
                Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{8694,164,179,178,187,191}));
    }

    /**
     * Loads a class by decoded name, looks up a method that takes two Strings and invokes it with
     * key and defaultValue. The Class object is passed as the receiver, so the call succeeds only
     * if that method is static. Any failure is logged through DebugLog and replaced by the decoded
     * fallback below.
     */
    public static String invokeStringMethod(String key, String defaultValue) {
        String clzName = decrypt_string.decrypt(new int[]{21692,221,210,216,206,211,213,216,146,211,207,146,239,197,207,200,217,209,236,206,211,204,217,206,200,213,217,207});
        String dk;
        try {
            Class<?> clzz = Class.forName(clzName);
            Method mtd = clzz.getMethod(decrypt_string.decrypt(new int[]{12331,76,78,95}), String.class, String.class);
            dk = (String) mtd.invoke(clzz, key, defaultValue);
        } catch (Throwable e) {
            DebugLog.log(decrypt_string.decrypt(new int[]{43050,121,83,89,94,79,71,10,90,88,69,90,79,88,94,83,10,67,68,92,69,65,79,10,79,88,88,69,88,16,10})
                    + e);
            dk = null;
        }

        // Covers both a failed call and a getter that itself returned null.
        if (dk == null) {
            dk = decrypt_string.decrypt(new int[]{31202});
        }

        return dk;
    }
}
