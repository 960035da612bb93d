/*
 * Scans files to build two fingerprint strings. findMatchingFile lists one fixed directory and
 * returns the absolute path of the first entry whose name contains a fixed substring, or a fixed
 * fallback. collectLoadedLibraries reads lines from a file chosen by PathResolver and keeps the
 * paths that extractLibraryPath accepts. It then drops any path matched by Virgo.filterPatterns
 * and joins at most eight of the rest with a separator.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Pattern;

public class Centaurus {
    public static String findMatchingFile() {
        String directory = decrypt_string.decrypt(new int[]{6410,37,121,115,121,126,111,103,37,102,99,104});
        try {
            File f = new File(directory);
            // An unreadable directory, or any Throwable, such as listFiles returning null, yields
            // the same fallback as finding no match.
            if (!f.canRead()) {
                return decrypt_string.decrypt(new int[]{22844});
            }
            File[] fs = f.listFiles();
            // listFiles gives no set order, so when several names match, which one is returned
            // depends on the file system.
            for (File directoryFile : fs) {
                String mapFile = directoryFile.getName();
                String extInfo = decrypt_string.decrypt(new int[]{59915,121,100,104,96,104,99,98,123});
                if (mapFile.contains(extInfo)) {
                    return directoryFile.getAbsolutePath();
                }
            }
        } catch (Throwable t) {
            return decrypt_string.decrypt(new int[]{22844});
        }
        return decrypt_string.decrypt(new int[]{22844});
    }

    public static String collectLoadedLibraries(Context context) {
        // The returned time is discarded.
        System.currentTimeMillis();
        // A set keeps one copy of a path that appears on many lines, but its iteration order is
        // unspecified, so which eight paths are reported is not fixed.
        HashSet<String> libs = new HashSet<>();

        BufferedReader br = null;
        try {
            String pkgName = context.getPackageName();
            // The package name goes into the regex unescaped, so its dots match any character.
            String pattern = new StringBuilder().append(decrypt_string.decrypt(new int[]{4664,102,23,92,89,76,89,23,77,75,93,74,23,100,92,19,23})).append(pkgName).toString();
            Pattern pkgFilter = Pattern.compile(pattern);
            String libDir = context.getApplicationInfo().nativeLibraryDir;
            br = new BufferedReader(new FileReader(PathResolver.resolve(PathResolver.inputPath)));
            String lineBuf;
            while ((lineBuf = br.readLine()) != null) {
                String lib = extractLibraryPath(lineBuf, pkgName, pkgFilter, libDir);
                if (lib != null) {
                    libs.add(lib);
                }
            }
        } catch (Throwable t) {
        }
        // Runs after both success and failure, and br may still be null here.
        Ara.closeQuietly(br);

        Pattern[] filters = Virgo.filterPatterns();
        int size = filters.length;
        Iterator<String> it = libs.iterator();
        while (it.hasNext()) {
            String append = it.next();
            // Removing through the iterator avoids ConcurrentModificationException, and the break
            // makes sure remove is called once for each path.
            for (int i = 0; i < size; ++i) {
                if (filters[i].matcher(append).find()) {
                    it.remove();
                    break;
                }
            }
        }

        String result;
        if (libs.size() > 0) {
            int i = 0;
            StringBuilder builder = new StringBuilder();
            it = libs.iterator();
            while (it.hasNext()) {
                ++i;
                builder.append(it.next());
                // The break comes before the separator, so with 10 paths the output holds the
                // first 8 joined by 7 separators, with none trailing.
                if (i >= 8) {
                    break;
                }
                if (it.hasNext()) {
                    builder.append(decrypt_string.decrypt(new int[]{49710,113}));
                }
            }
            result = builder.toString();
        } else {
            // An empty set gives a fixed fallback rather than an empty string.
            result = decrypt_string.decrypt(new int[]{23334});
        }

        return result;
    }

    public static String extractLibraryPath(String line, String pkgName, Pattern pkgFilter, String libDir) {
        // The flags are exclusive, because the second suffix is tested only when the first fails;
        // which one matched decides the two checks later on.
        final boolean matchesFirstSuffix =
                line.endsWith(decrypt_string.decrypt(new int[]{34052,42,119,107}));
        final boolean matchesSecondSuffix =
                !matchesFirstSuffix && line.endsWith(decrypt_string.decrypt(new int[]{33931,165,225,234,249}));
        if (!matchesFirstSuffix && !matchesSecondSuffix) {
            return null;
        }
        // The path is taken from the first slash to the end of the line, with surrounding
        // whitespace trimmed.
        int p = line.indexOf('/');
        if (p == -1) {
            return null;
        }
        String lib = line.substring(p).trim();
        if (!lib.startsWith(decrypt_string.decrypt(new int[]{39353,150,221,216,205,216,150}))) {
            return null;
        }
        // For the first suffix only, anything under the app's own native library directory is
        // skipped.
        if (matchesFirstSuffix && null != libDir && lib.startsWith(libDir)) {
            return null;
        }
        // This prefix is built from the package name, and the first-suffix check below reuses it.
        String s = new StringBuilder()
                .append(decrypt_string.decrypt(new int[]{42667,132,207,202,223,202,132,207,202,223,202,132}))
                .append(pkgName).append(decrypt_string.decrypt(new int[]{35293,242})).toString();
        if (lib.startsWith(s)) {
            return null;
        }
        String appPrefix = new StringBuilder()
                .append(decrypt_string.decrypt(new int[]{1317,10,65,68,81,68,10,68,85,85,10}))
                .append(pkgName).toString();
        if (lib.startsWith(appPrefix)) {
            return null;
        }
        // find matches anywhere in the path, not only at its start.
        if (pkgFilter.matcher(lib).find()) {
            return null;
        }
        // For the first suffix, the path is rejected if it lies under the canonical form of the
        // prefix plus a fixed name, which resolves symbolic links; if that form cannot be
        // resolved, the path is rejected as well.
        if (matchesFirstSuffix) {
            String extInfo = decrypt_string.decrypt(new int[]{57132,64,69,78});
            File markerFile = new File(s + extInfo);
            String cp = null;
            try {
                cp = markerFile.getCanonicalPath();
            } catch (IOException ignored) {
            }
            if (cp == null || lib.startsWith(cp)) {
                return null;
            }
        }

        return lib;
    }
}
