/*
 * Builds file locations under the app's private storage and produces time-based identifiers.
 * getCacheFile and getDataFile both resolve against getBaseDir, which prefers the files directory,
 * then a context directory, and finally a fixed path string. The file names come from
 * decrypt_string.decrypt.
 */
package com.bytedance.crash.util;

import android.content.Context;

import com.common.decrypt_string;

import java.io.File;

public class CacheDirs {

    public static File getCacheFile(Context context) {
        return new File(getBaseDir(context), decrypt_string.decrypt(new int[]{33336, 123, 74, 89, 75, 80, 116, 87, 95, 114, 89, 78, 89}));
    }

    public static File getDataFile(Context context) {
        return new File(getBaseDir(context), decrypt_string.decrypt(new int[]{38335, 220, 205, 222, 204, 215, 224, 215, 214, 204, 203, 208, 205, 198}));
    }

    /**
     * The format string is decoded on each call and receives System.nanoTime() as text, so two
     * results differ only if the clock has advanced between the calls.
     */
    public static String generateId() {
        return String.format(decrypt_string.decrypt(new int[]{33986, 168, 163, 180, 163, 157, 231, 177, 236, 172, 178, 182, 170}), String.valueOf(System.nanoTime()));
    }

    public static String generateName() {
        return String.format(decrypt_string.decrypt(new int[]{31577, 56, 55, 43, 6, 124, 42, 119, 55, 41, 45, 49}), String.valueOf(System.nanoTime()));
    }

    /**
     * Never returns null: an exception or a null directory result falls through to the fixed path
     * returned at the end.
     */
    private static String getBaseDir(Context context) {
        try {
            String dataDir = null;
            if (context.getFilesDir() != null) {
                dataDir = context.getFilesDir().getPath();
            } else {
                // getDir creates the directory if it is missing.
                File tmpDataDir = context.getDir(decrypt_string.decrypt(new int[]{62535, 104, 35, 38, 51, 38, 104, 35, 38, 51, 38, 104}) + context.getPackageName() + decrypt_string.decrypt(new int[]{55534, 193, 136, 135, 130, 139, 157, 193}), Context.MODE_PRIVATE);
                if (tmpDataDir != null) {
                    dataDir = tmpDataDir.getPath();
                }
            }
            if (dataDir != null) {
                return dataDir;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt_string.decrypt(new int[]{9916, 147, 207, 216, 223, 221, 206, 216, 147});
    }
}
