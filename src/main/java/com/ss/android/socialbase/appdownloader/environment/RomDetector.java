/*
 * Identifies the device's ROM from key lookups and Build fields, and caches the outcome in static
 * fields shared by all the query methods. The first call to matchesRom does the detection. It
 * tries a fixed sequence of lookup keys and takes the first non-empty value. If none is found, it
 * checks the manufacturer and display strings, and as a last resort it uses the upper-cased
 * manufacturer. Every lookup goes through lookup, which uses either a reflective call or a shell
 * command. ensureBaseInfo has to run before detection, because it builds the key and path that one
 * detection step uses. The marker checks and the system-info check each keep their own lazily
 * filled cache.
 */
package com.ss.android.socialbase.appdownloader.environment;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.PackageUtils;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.IoUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStreamReader;

public class RomDetector {
    /**
     * Filled from DownloadConstants.defaultTagUpper by ensureBaseInfo; isBaseRomValid compares the
     * detected ROM name against it.
     */
    public static String baseRomName;
    /**
     * Stays null until the first matchesRom call finishes detection. Once it is set, detection
     * never runs again and every query becomes a plain string comparison.
     */
    private static String romName;
    /**
     * Set during detection only when the first lookup succeeds; otherwise ensureRomMarker fills it
     * on demand. The three marker checks compare against it.
     */
    private static String romMarker;
    /**
     * Empty until ensureBaseInfo builds it around DownloadConstants.defaultTag; one detection step
     * looks up this key.
     */
    private static String versionLookupKey = "";
    /**
     * Built by ensureBaseInfo. When PackageUtils.getVersionCode returns more than -1 for this
     * path, the path itself becomes romDescription.
     */
    public static String romSourcePath = "";
    public static String romDescription;
    /**
     * Holds the lookup value that decided the ROM. In the display-string branch it holds the
     * display version, and in the final fallback it holds the same string as romDescription.
     */
    private static String lastLookupValue;
    /**
     * Boxed so that null can mean the check has not run yet.
     */
    private static Boolean systemInfoMatchCache;

    /**
     * True when detection settled on either of two names.
     */
    public static boolean isKnownRom() {
        return matchesRom(decrypt_string.decrypt(new int[]{48567, 242, 250, 226, 254}))
                || matchesRom(decrypt_string.decrypt(new int[]{41695, 146, 158, 152, 150, 156, 138, 150}));
    }

    public static boolean isSecondKnownRom() {
        return matchesRom(decrypt_string.decrypt(new int[]{61276, 17, 29, 27, 21, 31, 9, 21}));
    }

    public static boolean isThirdKnownRom() {
        return matchesRom(decrypt_string.decrypt(new int[]{8331, 198, 194, 222, 194}));
    }

    public static boolean isFourthKnownRom() {
        return matchesRom(decrypt_string.decrypt(new int[]{4626, 68, 91, 68, 93}));
    }

    /**
     * Compares the detected name with baseRomName, which ensureBaseInfo fills before the
     * comparison.
     */
    public static boolean isBaseRomValid() {
        ensureBaseInfo();
        return matchesRom(baseRomName);
    }

    public static boolean isFifthKnownRom() {
        return matchesRom(decrypt_string.decrypt(new int[]{15193, 31, 21, 0, 20, 28}));
    }

    public static boolean isSixthKnownRom() {
        return matchesRom(decrypt_string.decrypt(new int[]{63206, 181, 167, 171, 181, 179, 168, 161}));
    }

    /**
     * The argument passed to matchesRom does not matter here; the call only forces detection so
     * that romName gets set.
     */
    public static String getRomName() {
        if (romName == null) {
            matchesRom(decrypt_string.decrypt(new int[]{34116}));
        }
        return romName;
    }

    /**
     * If detection already ran, matchesRom returns at once. A branch that set no lookup value can
     * then leave this result null.
     */
    public static String getLastLookupValue() {
        if (lastLookupValue == null) {
            matchesRom(decrypt_string.decrypt(new int[]{11925}));
        }
        return lastLookupValue;
    }

    public static String getRomDescription() {
        if (romDescription == null) {
            matchesRom(decrypt_string.decrypt(new int[]{31506}));
        }
        return romDescription;
    }

    /**
     * Does its work only while baseRomName is empty. initDownloadNotification runs first, before
     * the DownloadConstants values are read.
     */
    private static void ensureBaseInfo() {
        if (TextUtils.isEmpty(baseRomName)) {
            DownloadEnvironment.initDownloadNotification();
            baseRomName = DownloadConstants.defaultTagUpper;
            versionLookupKey = decrypt_string.decrypt(new int[]{56741, 215, 202, 139, 199, 208, 204, 201, 193, 139, 211, 192, 215, 214, 204, 202, 203, 139}) + DownloadConstants.defaultTag + decrypt_string.decrypt(new int[]{52269, 95, 66, 64});
            romSourcePath = decrypt_string.decrypt(new int[]{11572, 87, 91, 89, 26}) + DownloadConstants.defaultTag + decrypt_string.decrypt(new int[]{57596, 210, 145, 157, 142, 151, 153, 136});
        }
    }

    // Detects the ROM on the first call and caches its name and description; later calls only compare.
    public static boolean matchesRom(String name) {
        // Has to come before detection, because the versionLookupKey step reads the key that
        // ensureBaseInfo builds.
        ensureBaseInfo();
        if (romName != null) {
            return romName.equals(name);
        }
        // Each block below tries one key. The first non-empty value decides both romName and
        // romDescription, so the order of the blocks sets precedence when a device answers several
        // keys.
        lastLookupValue = lookup(decrypt_string.decrypt(new int[]{6394, 136, 149, 212, 151, 147, 143, 147, 212, 143, 147, 212, 140, 159, 136, 137, 147, 149, 148, 212, 148, 155, 151, 159}));
        if (!TextUtils.isEmpty(lastLookupValue)) {
            romName = decrypt_string.decrypt(new int[]{51283, 30, 26, 6, 26});
            romDescription = decrypt_string.decrypt(new int[]{2496, 163, 175, 173, 238, 184, 169, 161, 175, 173, 169, 238, 173, 161, 178, 171, 165, 180});
            // Only this branch also caches romMarker, so later marker checks reuse the value
            // without a second lookup.
            romMarker = lastLookupValue;
            return romName.equals(name);
        }
        lastLookupValue = lookup(decrypt_string.decrypt(new int[]{7525, 23, 10, 75, 7, 16, 12, 9, 1, 75, 19, 0, 23, 22, 12, 10, 11, 75, 0, 8, 16, 12}));
        if (!TextUtils.isEmpty(lastLookupValue)) {
            // The same lookup result maps to one of two names depending on isVendorBrand, and the
            // description then follows whichever name was chosen.
            romName = isVendorBrand() ? decrypt_string.decrypt(new int[]{48077, 128, 140, 138, 132, 142, 152, 132}) : decrypt_string.decrypt(new int[]{26669, 104, 96, 120, 100});
            if (TextUtils.equals(romName, decrypt_string.decrypt(new int[]{48077, 128, 140, 138, 132, 142, 152, 132}))) {
                romDescription = decrypt_string.decrypt(new int[]{15473, 18, 30, 28, 95, 25, 24, 25, 30, 31, 30, 3, 95, 16, 1, 1, 28, 16, 3, 26, 20, 5});
            } else {
                romDescription = decrypt_string.decrypt(new int[]{13393, 50, 62, 60, 127, 57, 36, 48, 38, 52, 56, 127, 48, 33, 33, 60, 48, 35, 58, 52, 37});
            }
            return romName.equals(name);
        }
        lastLookupValue = lookup(decrypt_string.decrypt(new int[]{4589, 159, 130, 195, 143, 152, 132, 129, 137, 195, 155, 136, 159, 158, 132, 130, 131, 195, 128, 140, 138, 132, 142}));
        if (!TextUtils.isEmpty(lastLookupValue)) {
            romName = decrypt_string.decrypt(new int[]{48077, 128, 140, 138, 132, 142, 152, 132});
            romDescription = decrypt_string.decrypt(new int[]{15473, 18, 30, 28, 95, 25, 24, 25, 30, 31, 30, 3, 95, 16, 1, 1, 28, 16, 3, 26, 20, 5});
            return romName.equals(name);
        }
        // Looks up the key that ensureBaseInfo built from DownloadConstants.defaultTag.
        lastLookupValue = lookup(versionLookupKey);
        if (!TextUtils.isEmpty(lastLookupValue)) {
            romName = baseRomName;
            // Example: if getVersionCode(romSourcePath) returns 0, the path becomes the
            // description; a return of -1 selects the fixed string instead.
            romDescription = PackageUtils.getVersionCode(romSourcePath) > -1 ? romSourcePath : decrypt_string.decrypt(new int[]{4636, 127, 115, 113, 50, 116, 121, 101, 104, 125, 108, 50, 113, 125, 110, 119, 121, 104});
            return romName.equals(name);
        }
        lastLookupValue = lookup(decrypt_string.decrypt(new int[]{44696, 234, 247, 182, 238, 241, 238, 247, 182, 247, 235, 182, 238, 253, 234, 235, 241, 247, 246}));
        if (!TextUtils.isEmpty(lastLookupValue)) {
            romName = decrypt_string.decrypt(new int[]{20274, 100, 123, 100, 125});
            romDescription = decrypt_string.decrypt(new int[]{2233, 218, 214, 212, 151, 219, 219, 210, 151, 216, 201, 201, 202, 205, 214, 203, 220});
            return romName.equals(name);
        }
        lastLookupValue = lookup(decrypt_string.decrypt(new int[]{19826, 0, 29, 92, 1, 31, 19, 0, 6, 27, 1, 19, 28, 92, 4, 23, 0, 1, 27, 29, 28}));
        if (!TextUtils.isEmpty(lastLookupValue)) {
            romName = decrypt_string.decrypt(new int[]{41144, 235, 245, 249, 234, 236, 241, 235, 249, 246});
            romDescription = decrypt_string.decrypt(new int[]{59143, 100, 104, 106, 41, 116, 106, 102, 117, 115, 110, 116, 102, 105, 104, 116, 41, 102, 119, 119, 116, 115, 104, 117, 98});
            return romName.equals(name);
        }
        lastLookupValue = lookup(decrypt_string.decrypt(new int[]{26274, 208, 205, 140, 197, 204, 140, 209, 212, 140, 212, 199, 208, 209, 203, 205, 204}));
        if (!TextUtils.isEmpty(lastLookupValue)) {
            romName = decrypt_string.decrypt(new int[]{34912, 49, 41, 47, 46, 37, 37});
            romDescription = decrypt_string.decrypt(new int[]{63559, 36, 40, 42, 105, 32, 46, 40, 41, 34, 34, 105, 38, 40, 53, 38, 105, 42, 38, 53, 44, 34, 51});
            return romName.equals(name);
        }
        lastLookupValue = lookup(decrypt_string.decrypt(new int[]{50336, 210, 207, 142, 204, 197, 206, 207, 214, 207, 142, 204, 214, 208, 142, 214, 197, 210, 211, 201, 207, 206}));
        if (!TextUtils.isEmpty(lastLookupValue)) {
            romName = decrypt_string.decrypt(new int[]{33671, 203, 194, 201, 200, 209, 200});
            romDescription = decrypt_string.decrypt(new int[]{63142, 197, 201, 203, 136, 202, 195, 200, 201, 208, 201, 136, 202, 195, 201, 213, 136, 199, 214, 214, 213, 210, 201, 212, 195});
            return romName.equals(name);
        }
        // No lookup matched: fall back to the manufacturer and display strings.
        if (getManufacturer().toUpperCase().contains(decrypt_string.decrypt(new int[]{53953, 146, 128, 140, 146, 148, 143, 134}))) {
            romName = decrypt_string.decrypt(new int[]{53953, 146, 128, 140, 146, 148, 143, 134});
            romDescription = decrypt_string.decrypt(new int[]{58155, 72, 68, 70, 5, 88, 78, 72, 5, 74, 69, 79, 89, 68, 66, 79, 5, 74, 91, 91, 5, 88, 74, 70, 88, 94, 69, 76, 74, 91, 91, 88});
            return romName.equals(name);
        }
        if (getManufacturer().toUpperCase().contains(decrypt_string.decrypt(new int[]{52854, 44, 34, 51}))) {
            romName = decrypt_string.decrypt(new int[]{52854, 44, 34, 51});
            romDescription = decrypt_string.decrypt(new int[]{26995, 9, 7, 22, 93, 16, 28, 30, 93, 30, 18, 1, 24, 22, 7});
            return romName.equals(name);
        }
        if (getManufacturer().toUpperCase().contains(decrypt_string.decrypt(new int[]{32086, 24, 3, 20, 31, 23}))) {
            romName = decrypt_string.decrypt(new int[]{32086, 24, 3, 20, 31, 23});
            romDescription = decrypt_string.decrypt(new int[]{53138, 241, 252, 188, 252, 231, 240, 251, 243, 188, 252, 247, 253, 225, 230, 253, 224, 247});
            return romName.equals(name);
        }
        // Unlike the neighbouring checks, this one inspects the display string, and it stores that
        // string as lastLookupValue.
        if (getDisplayVersion().toUpperCase().contains(decrypt_string.decrypt(new int[]{44421, 195, 201, 220, 200, 192}))) {
            romName = decrypt_string.decrypt(new int[]{44421, 195, 201, 220, 200, 192});
            lastLookupValue = getDisplayVersion();
            romDescription = decrypt_string.decrypt(new int[]{56435, 16, 28, 30, 93, 30, 22, 26, 9, 6, 93, 30, 0, 7, 28, 1, 22});
            return romName.equals(name);
        }
        // After the manufacturer matches, one more lookup runs, but only to fill lastLookupValue.
        if (getManufacturer().toUpperCase().contains(decrypt_string.decrypt(new int[]{63643, 212, 213, 222, 203, 215, 206, 200}))) {
            romName = decrypt_string.decrypt(new int[]{63643, 212, 213, 222, 203, 215, 206, 200});
            lastLookupValue = lookup(decrypt_string.decrypt(new int[]{53529, 107, 118, 55, 107, 118, 116, 55, 111, 124, 107, 106, 112, 118, 119}));
            romDescription = PackageUtils.getVersionCode(romSourcePath) > -1 ? romSourcePath : decrypt_string.decrypt(new int[]{4636, 127, 115, 113, 50, 116, 121, 101, 104, 125, 108, 50, 113, 125, 110, 119, 121, 104});
            return romName.equals(name);
        }
        // Final fallback: any other device is named by its upper-cased manufacturer, so a
        // manufacturer field of " acme " becomes "ACME" after trim and toUpperCase.
        romName = getManufacturer().toUpperCase();
        lastLookupValue = romDescription = decrypt_string.decrypt(new int[]{32892});
        return romName.equals(name);
    }

    /**
     * Runs a command made of a fixed prefix plus the key, and returns only the first line of
     * output. The result is null if there is no output or if anything throws.
     */
    public static String lookupByCommand(String key) {
        String result = null;
        BufferedReader bufferedReader = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            StringBuilder stringBuilder = new StringBuilder();
            Process process = runtime.exec(stringBuilder.append(decrypt_string.decrypt(new int[]{61999, 72, 74, 91, 95, 93, 64, 95, 15})).append(key).toString());
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            result = bufferedReader.readLine();
            bufferedReader.close();
        } catch (Throwable th) {
            return null;
        } finally {
            IoUtils.closeQuietly(new Closeable[]{bufferedReader});
        }
        return result;
    }

    /**
     * Loads a class by name and invokes one of its static methods that takes a single String, so
     * the receiver is null. Any reflection failure propagates to the caller.
     */
    public static String lookupByReflection(String key) throws Throwable {
        Class<?> lookupClass = Class.forName(decrypt_string.decrypt(new int[]{58345, 136, 135, 141, 155, 134, 128, 141, 199, 134, 154, 199, 186, 144, 154, 157, 140, 132, 185, 155, 134, 153, 140, 155, 157, 128, 140, 154}));
        String methodName = decrypt_string.decrypt(new int[]{48078, 169, 171, 186});
        Class[] paramTypes = {String.class};
        return (String) lookupClass.getMethod(methodName, paramTypes).invoke(null, key);
    }

    // Uses reflection when the setting allows it, otherwise (or on failure) the command.
    public static String lookup(String key) {
        String value = null;
        // The setting defaults to true when absent, so reflection is tried first unless the
        // settings JSON disables it. A null returned by reflection is passed back as-is; only a
        // thrown error falls back to the command.
        if (DownloadSettings.getSettingsJson().optBoolean(decrypt_string.decrypt(new int[]{55746, 167, 172, 163, 160, 174, 167, 157, 176, 167, 164, 174, 167, 161, 182, 157, 177, 187, 177, 182, 167, 175, 157, 178, 176, 173, 178, 167, 176, 182, 171, 167, 177}), true)) {
            try {
                value = lookupByReflection(key);
            } catch (Throwable th) {
                th.printStackTrace();
                value = lookupByCommand(key);
            }
        } else {
            value = lookupByCommand(key);
        }
        return value;
    }

    public static String getManufacturer() {
        // Trimmed so that surrounding spaces do not affect the contains checks in matchesRom; a
        // null field maps to a fixed fallback string.
        return Build.MANUFACTURER == null ? decrypt_string.decrypt(new int[]{56153}) : Build.MANUFACTURER.trim();
    }

    public static String getDisplayVersion() {
        return Build.DISPLAY == null ? decrypt_string.decrypt(new int[]{13641}) : Build.DISPLAY.trim();
    }

    /**
     * The constant is the receiver of equals, so a null romMarker would simply give false; after
     * ensureRomMarker, though, it is never null.
     */
    public static boolean hasFirstRomMarker() {
        ensureRomMarker();
        return decrypt_string.decrypt(new int[]{16281, 207, 168, 169}).equals(romMarker);
    }

    public static boolean hasSecondRomMarker() {
        ensureRomMarker();
        return decrypt_string.decrypt(new int[]{63930, 236, 139, 139}).equals(romMarker);
    }

    public static boolean hasThirdRomMarker() {
        ensureRomMarker();
        return decrypt_string.decrypt(new int[]{27218, 4, 99, 96}).equals(romMarker);
    }

    /**
     * Skips the lookup when detection already cached a marker. A null result, or an exception that
     * is printed, is replaced by a fixed default so that the lookup is not repeated on every call.
     */
    private static void ensureRomMarker() {
        if (romMarker == null) {
            String markerKey = decrypt_string.decrypt(new int[]{49614, 188, 161, 224, 163, 167, 187, 167, 224, 187, 167, 224, 184, 171, 188, 189, 167, 161, 160, 224, 160, 175, 163, 171});
            try {
                romMarker = lookup(markerKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (romMarker == null) {
                romMarker = decrypt_string.decrypt(new int[]{51650});
            }
        }
    }

    /**
     * EnvironmentCheck.readSystemInfo is read once, and its comparison with a fixed string is
     * cached for the rest of the process.
     */
    public static boolean matchesSystemInfo() {
        if (systemInfoMatchCache == null) {
            systemInfoMatchCache = EnvironmentCheck.readSystemInfo().equals(decrypt_string.decrypt(new int[]{36349, 149, 156, 143, 144, 146, 147, 132}));
        }
        return systemInfoMatchCache;
    }

    public static boolean isVendorBrand() {
        // True when either Build.BRAND or Build.MANUFACTURER, lower-cased, starts with the same
        // fixed prefix; empty or null fields are skipped.
        return (!TextUtils.isEmpty(android.os.Build.BRAND) && Build.BRAND.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{8777, 33, 38, 39, 38, 59}))) || (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{8777, 33, 38, 39, 38, 59})));
    }

    /*
     * The two ROM variants the install code asks for, joined to the ROM-marker checks. Which
     * marker is which vendor lies in the hidden marker values.
     */
    public static boolean isMeizuVariant() {
        return hasFirstRomMarker();
    }

    /**
     * Runs no ROM detection, only the marker lookup in ensureRomMarker, and therefore shares the
     * romMarker cache with the other marker checks.
     */
    public static boolean isOnePlusVariant() {
        return hasSecondRomMarker();
    }
}
