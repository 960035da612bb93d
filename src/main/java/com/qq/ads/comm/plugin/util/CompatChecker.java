/*
 * Checks whether two optional platform features are present, each by loading a class whose name is
 * decoded at runtime and also requiring API level 14 or higher. The methods share no state and can
 * be called in any order.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Build;

import com.common.decrypt_string;

public class CompatChecker {
    public static boolean hasFirstFeature() {
        boolean supported = false;

        try {
            // If the decoded class is absent, ClassNotFoundException skips the version check and
            // the result stays false.
            Class.forName(decrypt_string.decrypt(new int[]{53058, 33, 45, 47, 108, 51, 51, 108, 39, 108, 35, 38, 49, 108, 33, 36, 37, 108, 20, 43, 38, 39, 45, 13, 50, 54, 43, 45, 44}));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                supported = true;
            }
        } catch (ClassNotFoundException ignored) {
            // class missing: feature not supported
        }

        // True only when both the class loads and the API level is at least 14.
        return supported;
    }

    public static boolean hasSecondFeature() {
        boolean supported = false;

        try {
            // Same check as hasFirstFeature, with a different encoded class name.
            Class.forName(decrypt_string.decrypt(new int[]{52525, 78, 66, 64, 3, 92, 92, 3, 72, 3, 76, 73, 94, 3, 68, 67, 89, 72, 95, 94, 89, 68, 89, 68, 76, 65, 31, 3, 120, 67, 68, 75, 68, 72, 73, 100, 67, 89, 72, 95, 94, 89, 68, 89, 68, 76, 65, 96, 72, 73, 68, 76, 97, 68, 94, 89, 72, 67, 72, 95}));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                supported = true;
            }
        } catch (ClassNotFoundException ignored) {
            // class missing: feature not supported
        }

        return supported;
    }
}
