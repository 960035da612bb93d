/*
 * Tests whether the device matches a particular ROM or vendor from several signals: a name or
 * system property checked for a prefix, the Build brand and manufacturer, the presence of a class,
 * and the Build display and user strings. isRomMatch falls back from the prefix test to
 * isBrandOrManufacturerMatch. The property is read by running an external command.
 * hasSpecificClass stores its answer in the shared FeatureFlags.specificClassFound and performs
 * the lookup once per process.
 */
package com.bytedance.crash.util;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.perf.flags.FeatureFlags;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public class RomDetector {
    private static boolean classChecked = false;

    /**
     * A null or empty name is replaced by the value from getSystemProperty. The name is
     * lower-cased with the default locale before the prefix test. When that test fails, the brand
     * check decides, even if a name was passed in.
     */
    public static boolean isRomMatch(String name) {
        if (TextUtils.isEmpty(name)) {
            name = getSystemProperty();
        }
        String prefix = decrypt_string.decrypt(new int[]{7487, 90, 82, 80, 75, 86, 80, 81, 74, 86});
        if (!TextUtils.isEmpty(name) && name.toLowerCase(Locale.getDefault()).startsWith(prefix)) {
            return true;
        }
        return isBrandOrManufacturerMatch();
    }

    public static String getSystemProperty() {
        String key = decrypt_string.decrypt(new int[]{42368, 242, 239, 174, 226, 245, 233, 236, 228, 174, 246, 229, 242, 243, 233, 239, 238, 174, 229, 237, 245, 233});
        return readSystemProperty(key);
    }

    // Runs an external command with the property name appended and returns the first line of its output.
    private static String readSystemProperty(String propertyName) {
        String result = null;
        BufferedReader reader = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            String cmd = decrypt_string.decrypt(new int[]{34213, 194, 192, 209, 213, 215, 202, 213, 133});
            // The command and the property name are joined with no separator added here, so any
            // separator must already end the command string.
            Process process = runtime.exec(new StringBuilder().append(cmd).append(propertyName).toString());
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first output line is kept. With no output, or on any throwable, the result
            // is null.
            result = reader.readLine();
            reader.close();
        } catch (Throwable ignored) {
        } finally {
            // Reached even when readLine throws, so the reader is handed to IoUtils.closeQuietly
            // on both paths.
            IoUtils.closeQuietly(reader);
        }
        return result;
    }

    public static boolean isBrandOrManufacturerMatch() {
        boolean matched = false;
        try {
            String brand = decrypt_string.decrypt(new int[]{59518, 22, 11, 31, 9, 27, 23});
            // The same prefix is tested against BRAND and then MANUFACTURER, each lower-cased
            // first. A throwable from either check gives false.
            if (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase(Locale.getDefault()).startsWith(brand)) {
                return true;
            }
            if (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase(Locale.getDefault()).startsWith(brand)) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return matched;
    }

    public static boolean hasSpecificClass() {
        // classChecked makes the lookup run once; later calls just return
        // FeatureFlags.specificClassFound.
        if (!classChecked) {
            String className = decrypt_string.decrypt(new int[]{18536, 5, 1, 29, 1, 70, 7, 27, 70, 42, 29, 1, 4, 12});
            try {
                // Class.forName either returns a class or throws, so reaching the body means the
                // class was found.
                if (Class.forName(className) != null) {
                    FeatureFlags.specificClassFound = true;
                    classChecked = true;
                    return FeatureFlags.specificClassFound;
                }
            } catch (Exception ignored) {
            }
            // After a failed lookup the flag is left as it was, so the result is whatever
            // FeatureFlags already held. Only Exception is caught, so an Error propagates and
            // leaves classChecked false.
            classChecked = true;
        }
        return FeatureFlags.specificClassFound;
    }

    public static boolean isCustomBuild() {
        String displayMarker = decrypt_string.decrypt(new int[]{15812, 130, 168, 189, 169, 161});
        String expectedUser = decrypt_string.decrypt(new int[]{43466, 172, 166, 179, 167, 175});
        // Unlike the prefix checks above, both tests are case-sensitive: the display string must
        // contain the marker, and the user must equal the expected value exactly.
        return Build.DISPLAY.contains(displayMarker) || Build.USER.equals(expectedUser);
    }
}
