/*
 * Downloads a plugin archive, saves it under the app's files directory, checks it and installs it
 * through PluginManager, then reports the outcome through StabilityReporter. installPlugin starts
 * the download; the callback copies the stream to a file named after the plugin and passes the
 * path to verifyPlugin. verifyPlugin reads a priority from the archive's meta-data, compares the
 * file digest with the expected signature and, when they match, builds a ConfigEntry and installs
 * it. A non-zero code from verifyPlugin leads to an uninstall attempt and a failure report. A
 * failed copy is reported with its own code.
 */
package com.vivo.unionsdk.config.check.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.config.ConfigEntry;
import com.vivo.unionsdk.modules.config.check.result.ConfigResult;
import com.vivo.unionsdk.core.plugin.PluginManager;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.net.ApiResponse;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.StreamCallback;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

public class PluginInstaller {

    // Returns 0 on success, -1 for missing arguments, 2 without a priority,
    // 3 if the archive can't be read, 4 on a digest mismatch and 5 if installing failed.
    private static int verifyPlugin(Context context, String path, ConfigResult result) {
        String tag = decrypt_string.decrypt(new int[]{
                6562, 230, 205, 213, 204, 206, 205, 195, 198, 240,
                199, 211, 215, 199, 209, 214});
        // A null context or result skips all checks and ends in the -1 return at the bottom.
        if (context != null && result != null) {
            // Stays 0 when the meta-data key is absent or when reading the archive throws, and a
            // priority of 0 produces return 2.
            int priority = 0;
            try {
                // Parses the archive at the path without installing it; a null result means it
                // couldn't be read.
                PackageInfo packageInfo = context.getPackageManager()
                                                    .getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
                if (packageInfo != null) {
                    // When the archive declares no meta-data, this Bundle is null and the get
                    // below throws; that exception is caught and logged, priority stays 0, and the
                    // method returns 2.
                    Bundle bundle = packageInfo.applicationInfo.metaData;
                    String key = decrypt_string.decrypt(new int[]{
                            3532, 141, 156, 133, 147, 154, 137, 158, 159, 133,
                            131, 130});
                    Object value = bundle.get(key);
                    if (value != null) {
                        // Converted from the value's string form with 0 passed as the fallback
                        // argument.
                        priority = Helpers.stringToInt(value.toString(), 0);
                    }
                } else {
                    LOG.d(tag, decrypt_string.decrypt(new int[]{
                            4288, 168, 161, 174, 164, 172, 165, 150, 165, 178,
                            179, 169, 175, 174, 236, 224, 144, 161, 163, 171,
                            161, 167, 165, 137, 174, 166, 175, 224, 169, 179,
                            224, 174, 181, 172, 172}));
                    return 3;
                }
            } catch (Exception e) {
                LOG.e(tag, decrypt_string.decrypt(new int[]{
                        60321, 201, 192, 207, 197, 205, 196, 247, 196, 211,
                        210, 200, 206, 207}), e);
            }

            if (priority == 0) {
                LOG.e(tag, decrypt_string.decrypt(new int[]{
                        52989, 149, 156, 147, 153, 145, 152, 221, 139, 152,
                        143, 142, 148, 146, 147, 209, 221, 141, 156, 143,
                        142, 152, 221, 156, 141, 148, 221, 139, 152, 143,
                        142, 148, 146, 147, 221, 152, 143, 143, 146, 143}));
                return 2;
            }

            File file = new File(path);
            String algorithm = decrypt_string.decrypt(new int[]{53699, 142, 135, 246});
            // The digest is compared case-insensitively with result.signature; an empty signature
            // or an empty digest leads to return 4.
            String checksum = FileUtils.digest(file, algorithm);

            if (!TextUtils.isEmpty(result.signature) &&
                    !TextUtils.isEmpty(checksum) &&
                    result.signature.equalsIgnoreCase(checksum)) {
                ConfigEntry entry = new ConfigEntry();
                entry.size = -1;
                // A second digest of the same file, under a different algorithm, is stored in
                // entry.title.
                algorithm = decrypt_string.decrypt(new int[]{28981, 102, 125, 116, 24, 7, 0, 3});
                entry.title = FileUtils.digest(file, algorithm);
                entry.name = result.name;
                entry.versionCode = result.versionCode;
                entry.priority = priority;
                // The entry points to the local copy, not to the download URL.
                entry.url = path;

                boolean success = PluginManager.install(context, entry);
                LOG.d(tag, decrypt_string.decrypt(new int[]{
                        24739, 203, 194, 205, 199, 207, 198, 245, 198, 209,
                        208, 202, 204, 205, 143, 131, 199, 204, 212, 205,
                        207, 204, 194, 199, 131, 204, 200, 143, 131, 202,
                        205, 208, 215, 194, 207, 207, 131, 211, 194, 192,
                        200, 194, 196, 198, 131, 209, 198, 208, 214, 207,
                        215, 131, 158, 131}) + success);
                // The install result alone decides between 0 and 5.
                return success ? 0 : 5;
            } else {
                LOG.e(tag, decrypt_string.decrypt(new int[]{
                        56044, 132, 141, 130, 136, 128, 137, 186, 137, 158,
                        159, 133, 131, 130, 192, 204, 138, 133, 128, 137,
                        204, 130, 131, 152, 204, 129, 141, 152, 143, 132,
                        204, 153, 130, 133, 131, 130, 204, 156, 128, 153,
                        139, 133, 130, 205}));
                return 4;
            }
        }
        LOG.d(tag, decrypt_string.decrypt(new int[]{
                36600, 144, 153, 150, 156, 148, 157, 174, 157, 138,
                139, 145, 151, 150, 212, 216, 155, 151, 150, 140,
                157, 128, 140, 216, 151, 138, 216, 157, 150, 140,
                145, 140, 129, 216, 145, 139, 216, 150, 141, 148, 148}));
        return -1;
    }

    public static void installPlugin(Context context, ConfigResult result) {
        // A null result is logged and nothing is downloaded.
        String tag = decrypt_string.decrypt(new int[]{
                62901, 241, 218, 194, 219, 217, 218, 212, 209, 231,
                208, 196, 192, 208, 198, 193});
        if (result == null) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{
                    37227, 25, 14, 26, 30, 14, 24, 31, 71, 75, 15, 4,
                    28, 5, 7, 4, 10, 15, 75, 13, 10, 2, 7, 14, 15,
                    71, 75, 14, 5, 31, 2, 31, 18, 75, 2, 24, 75, 5,
                    30, 7}));
            return;
        }

        LOG.d(tag, decrypt_string.decrypt(new int[]{
                17736, 44, 39, 63, 38, 36, 39, 41, 44, 104, 62, 45,
                58, 59, 33, 39, 38, 104}) + result.name);
        // The callback runs after the download; it uses the captured context and result, so both
        // must still be valid at that time.
        DataLoader.loadData(result.url, 1, null, new StreamCallback() {
            @Override
            public void onStreamReceived(InputStream stream) {
                // This entry carries only name, version and size; it is used to report the version
                // and to identify the plugin for uninstall on failure, while verifyPlugin builds
                // its own entry for installing.
                ConfigEntry entry = new ConfigEntry();
                entry.versionCode = result.versionCode;
                entry.name = result.name;
                entry.size = -1;

                String version = String.valueOf(entry.versionCode);
                // The install attempt is reported before the copy, so it is recorded even when the
                // copy fails.
                StabilityReporter.reportInstallVersion(context, String.valueOf(entry.versionCode));

                // The target is the files directory plus a fixed subpath ending in result.name, so
                // the plugin name becomes the file name.
                String filePath = context.getFilesDir().getAbsolutePath() +
                        decrypt_string.decrypt(new int[]{
                                20705, 206, 151, 136, 151, 142, 148, 143, 136,
                                142, 143, 146, 133, 138, 190, 148, 145, 133,
                                128, 149, 132, 206, 133, 142, 150, 143, 141,
                                142, 128, 133, 206, 151, 132, 147, 190}) +
                        result.name;

                boolean success = FileUtils.copyToFile(stream,
                        new File(filePath), false);

                // This local tag shadows the outer one.
                String tag = decrypt_string.decrypt(new int[]{
                        63432, 140, 167, 191, 166, 164, 167, 169, 172, 154,
                        173, 185, 189, 173, 187, 188});
                if (success) {
                    // 0 means installed. Any other code, for example 4 on a digest mismatch,
                    // triggers an uninstall and a report with status 1 and that code.
                    int resultType = verifyPlugin(context, filePath, result);
                    if (resultType != 0) {
                        LOG.e(tag, decrypt_string.decrypt(new int[]{
                                18555, 9, 30, 10, 14, 30, 8, 15, 87, 91,
                                11, 23, 14, 28, 18, 21, 91, 30, 9, 9, 20,
                                9, 90}));
                        try {
                            // Called for every non-zero code, including the ones returned before
                            // installing was tried; an exception is only logged.
                            PluginManager.uninstall(context, entry);
                        } catch (Exception e) {
                            LOG.e(tag, decrypt_string.decrypt(new int[]{
                                    7181, 127, 104, 124, 120, 104, 126, 121,
                                    33, 45, 125, 97, 120, 106, 100, 99, 45,
                                    104, 127, 127, 98, 127, 33, 45, 127, 104,
                                    96, 98, 123, 104, 44}));
                        }
                        StabilityReporter.reportInstallResult(context,
                                1, resultType, version);
                    } else {
                        LOG.d(tag, decrypt_string.decrypt(new int[]{
                                40774, 52, 35, 55, 51, 35, 53, 50, 106, 102,
                                54, 42, 51, 33, 47, 40, 102, 47, 40, 53, 50,
                                39, 42, 42, 102, 53, 51, 37, 37, 35, 53, 53, 103}));
                        StabilityReporter.reportInstallResult(context,
                                0, resultType, version);
                    }
                } else {
                    // Copy failure is reported with status 1 and code 1, a value verifyPlugin
                    // never returns, so it stays distinct from its codes.
                    StabilityReporter.reportInstallResult(context,
                            1,
                            1, version);
                    LOG.e(tag, decrypt_string.decrypt(new int[]{
                            49998, 60, 43, 63, 59, 43, 61, 58, 98, 110, 45,
                            33, 62, 55, 110, 40, 47, 39, 34, 43, 42, 111}));
                }
            }

            @Override
            public void onDataLoadFailed(ApiResponse response) {
                LOG.e(decrypt_string.decrypt(new int[]{
                        63547, 127, 84, 76, 85, 87, 84, 90, 95, 105,
                        94, 74, 78, 94, 72, 79}),
                        decrypt_string.decrypt(new int[]{
                                48275, 225, 246, 226, 230, 246, 224, 231, 191,
                                179, 247, 252, 228, 253, 255, 252, 242, 247,
                                179, 246, 225, 225, 252, 225, 178}));
            }
        }, null);
    }
}
