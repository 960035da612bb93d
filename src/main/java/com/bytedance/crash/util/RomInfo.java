/*
 * Produces a ROM version string by probing the device through android.os.Build fields, RomDetector
 * checks and the first output line of shell commands run by execCommand. getRomVersion tries the
 * probes in a fixed order and returns the first that applies, ending with Build.DISPLAY. Several
 * getters repeat their own guard so a direct call on a non-matching device returns a decoded
 * default.
 */
package com.bytedance.crash.util;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public class RomInfo {

    private final static CharSequence OT = decrypt_string.decrypt(new int[]{50664, 155, 135, 134, 145});
    /**
     * DP and BD are substrings matched against lowercased text in isDisplayMatch and
     * hasVersionProp.
     */
    private final static CharSequence DP = decrypt_string.decrypt(new int[]{63166, 223, 211, 215, 217, 209});
    private final static CharSequence BD = decrypt_string.decrypt(new int[]{49394, 148, 135, 156, 134, 157, 135, 145, 154});


    /**
     * Earlier checks win even when a later one would also match, so reordering changes the result
     * on devices that pass several probes. Only a non-empty result from getCustomRomVersion is
     * returned; otherwise the search continues.
     */
    public static String getRomVersion() {
        if (RomDetector.hasSpecificClass()) {
            return getVersionWithIncremental();
        }
        if (RomDetector.isCustomBuild()) {
            return getDisplayRomVersion();
        }
        if (isPayLoadRom()) {
            return getPrefixedDisplay();
        }
        String rom = getCustomRomVersion();
        if (!TextUtils.isEmpty(rom)) {
            return rom;
        }
        // Once hasVersionProp, isDisplayMatch or isBrandMatch is true, that getter's result is
        // returned as it is, even if empty. Only the final branch can still fall through to
        // Build.DISPLAY.
        if (hasVersionProp()) {
            return getPropertyVersion();
        } else if (isDisplayMatch()) {
            return getDisplayWithVersionProp();
        } else if (isBrandMatch()) {
            return getSystemDisplayVersion();
        } else {
            rom = getFallbackVersion();
            if (!TextUtils.isEmpty(rom)) {
                return rom;
            }
        }
        return Build.DISPLAY;
    }

    /**
     * Joins the first output line of a decoded command and Build.DISPLAY with a decoded separator.
     */
    public static String getSystemDisplayVersion() {
        return execCommand(decrypt_string.decrypt(new int[]{53595, 41, 52, 117, 57, 46, 50, 55, 63, 117, 46, 50, 45, 62, 41, 40, 50, 52, 53})) + decrypt_string.decrypt(new int[]{63113, 214}) + Build.DISPLAY;
    }

    /**
     * MANUFACTURER and BRAND are concatenated before lowercasing, so a match can span the join
     * between the two values.
     */
    public static boolean isBrandMatch() {
        final String row = Build.MANUFACTURER + Build.BRAND;
        if (TextUtils.isEmpty(row)) {
            return false;
        } else {
            final String content = row.toLowerCase(Locale.getDefault());
            return content.contains(decrypt_string.decrypt(new int[]{44596, 7, 2, 4})) || content.contains(decrypt_string.decrypt(new int[]{62956, 157, 133, 135, 153}));
        }
    }

    /**
     * Two separate commands each run in their own process and supply one line, joined by a decoded
     * separator.
     */
    public static String getPropertyVersion() {
        return execCommand(decrypt_string.decrypt(new int[]{56135, 53, 40, 105, 49, 46, 49, 40, 105, 40, 52, 105, 37, 50, 46, 43, 35, 105, 35, 46, 52, 55, 43, 38, 62, 105, 46, 35})) + decrypt_string.decrypt(new int[]{34624, 31})
                + execCommand(decrypt_string.decrypt(new int[]{44832, 82, 79, 14, 86, 73, 86, 79, 14, 80, 82, 79, 68, 85, 67, 84, 14, 86, 69, 82, 83, 73, 79, 78}));
    }

    /**
     * Only the first output line is checked. A null or empty line gives false.
     */
    public static boolean hasVersionProp() {
        final String versionName = execCommand(decrypt_string.decrypt(new int[]{21977, 171, 182, 247, 175, 176, 175, 182, 247, 182, 170, 247, 187, 172, 176, 181, 189, 247, 189, 176, 170, 169, 181, 184, 160, 247, 176, 189}));
        return !TextUtils.isEmpty(versionName) && versionName.toLowerCase(Locale.getDefault()).contains(BD);
    }

    public static boolean isDisplayMatch() {
        return !TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.toLowerCase(Locale.getDefault()).contains(DP);
    }

    public static String getDisplayWithVersionProp() {
        return Build.DISPLAY + decrypt_string.decrypt(new int[]{51350, 201}) + execCommand(decrypt_string.decrypt(new int[]{13380, 54, 43, 106, 35, 42, 106, 55, 50, 106, 50, 33, 54, 55, 45, 43, 42}));
    }

    /**
     * When hasSystemProperty fails this returns a decoded default, and getRomVersion uses that
     * value only if it is non-empty.
     */
    public static String getFallbackVersion() {
        if (hasSystemProperty()) {
            return decrypt_string.decrypt(new int[]{18837, 240, 224, 252, 202}) + execCommand(decrypt_string.decrypt(new int[]{31271, 85, 72, 9, 75, 66, 83, 81, 9, 85, 66, 75, 66, 70, 84, 66, 9, 81, 66, 85, 84, 78, 72, 73})) + decrypt_string.decrypt(new int[]{16419, 124}) + Build.DISPLAY;
        }
        return decrypt_string.decrypt(new int[]{15125});
    }

    public static boolean hasSystemProperty() {
        return !TextUtils.isEmpty(execCommand(decrypt_string.decrypt(new int[]{3621, 87, 74, 11, 73, 64, 81, 83, 11, 87, 64, 73, 64, 68, 86, 64, 11, 83, 64, 87, 86, 76, 74, 75})));
    }

    /**
     * The RomDetector check is repeated so a direct call on other devices returns a decoded
     * default. A match appends Build.VERSION.INCREMENTAL after a command's output.
     */
    public static String getVersionWithIncremental() {
        if (RomDetector.hasSpecificClass()) {
            return decrypt_string.decrypt(new int[]{56623, 66, 70, 90, 70, 112}) + execCommand(decrypt_string.decrypt(new int[]{42662, 212, 201, 136, 203, 207, 211, 207, 136, 211, 207, 136, 208, 195, 212, 213, 207, 201, 200, 136, 200, 199, 203, 195}))
                    + decrypt_string.decrypt(new int[]{42578, 13}) + Build.VERSION.INCREMENTAL;
        } else {
            return decrypt_string.decrypt(new int[]{45309});
        }
    }

    /**
     * Reads RomDetector.getSystemProperty rather than running a command. A null property skips the
     * match.
     */
    public static String getCustomRomVersion() {
        final String prop = RomDetector.getSystemProperty();
        if (prop != null && prop.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{252, 153, 145, 147, 136, 149, 147, 146, 137, 149}))) {
            return prop + decrypt_string.decrypt(new int[]{54407, 216}) + Build.DISPLAY;
        }
        return decrypt_string.decrypt(new int[]{36394});
    }

    public static String getDisplayRomVersion() {
        final String display = Build.DISPLAY;
        if (display != null && display.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{42949, 163, 169, 188, 168, 160}))) {
            return display;
        }
        return decrypt_string.decrypt(new int[]{18641});
    }

    /**
     * An empty manufacturer gives false without any lowercasing.
     */
    public static boolean isPayLoadRom() {
        final String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            return manufacturer.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{64339, 60, 35, 35, 60}));
        }
        return false;
    }

    public static String getPrefixedDisplay() {
        if (isPayLoadRom()) {
            return decrypt_string.decrypt(new int[]{38447, 76, 64, 67, 64, 93, 64, 92, 112}) + execCommand(decrypt_string.decrypt(new int[]{20984, 138, 151, 214, 154, 141, 145, 148, 156, 214, 142, 157, 138, 139, 145, 151, 150, 214, 151, 136, 136, 151, 138, 151, 149}))
                    + decrypt_string.decrypt(new int[]{60275, 44}) + Build.DISPLAY;
        }
        return decrypt_string.decrypt(new int[]{75});
    }

    /**
     * Runs the command through Runtime.exec with a decoded prefix and returns only the first line
     * of standard output. If exec or reading throws, the decoded initial value is returned. If the
     * process prints nothing, readLine yields null, which callers' string concatenation renders as
     * the text null. destroy runs only on the success path, while the reader is always closed.
     */
    private static String execCommand(String command) {
        String content = decrypt_string.decrypt(new int[]{45193});
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec(decrypt_string.decrypt(new int[]{63156, 211, 209, 192, 196, 198, 219, 196, 148}) + command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            content = reader.readLine();
            process.destroy();
        } catch (Throwable e) {
            // ignore
        } finally {
            IoUtils.close(reader);
        }
        return content;
    }
}
