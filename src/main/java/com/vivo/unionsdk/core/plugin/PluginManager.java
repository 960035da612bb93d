/*
 * Installs, loads and removes a plugin archive described by a ConfigEntry whose url field is used
 * as a local file path. install first runs verify: the entry must be non-null, its priority and
 * version code must be in range, FileUtils.digest of the file must equal the entry's title, and
 * Helpers.getSignatureSha256 of it must equal a fixed string. It then extracts native libraries
 * once and saves the enabled flag. load builds a PluginClassLoader over the archive in directories
 * derived from the entry name's hash, without calling verify; uninstall deletes a hash-named
 * directory and the archive.
 */
package com.vivo.unionsdk.core.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.m.client.PluginClassLoader;
import com.vivo.unionsdk.m.client.SdkManager;
import com.vivo.unionsdk.config.ConfigEntry;
import com.vivo.unionsdk.config.ConfigStore;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

public class PluginManager {
    public static boolean install(Context context, ConfigEntry mApiConfig) {
        if (!verify(mApiConfig)) {
            return false;
        }
        try {
            // An entry already marked enabled skips extraction, so extraction happens at most once
            // per saved entry, though verify still runs on every call.
            if (mApiConfig.enabled) {
                return true;
            }
            // The directory depends on name.hashCode(), which String defines the same way on every
            // run, so an entry name always maps to the same path.
            String soDir = context.getFilesDir().getAbsolutePath() + decrypt_string.decrypt(new int[]{55918, 65, 24, 7, 24, 1, 27, 0, 7, 1, 0, 29, 10, 5, 49, 27, 30, 10, 15, 26, 11, 65}) + mApiConfig.name.hashCode() + decrypt_string.decrypt(new int[]{30150, 233, 170, 175, 164});
            NativeLibExtractor.extractNativeLibs(context, mApiConfig.url, soDir);
            // The flag is set and saved only after extraction returns normally, so a failed
            // extraction leaves the entry disabled and the next install tries again.
            mApiConfig.enabled = true;
            ConfigStore.getInstance(context).save(mApiConfig);
            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().report(e, false);
            return false;
        }
    }

    public static ClassLoader load(Context context, ConfigEntry mApiConfig) {
        PackageManager pm = context.getPackageManager();
        // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData below to be
        // filled in.
        ApplicationInfo appInfo = pm.getPackageArchiveInfo(mApiConfig.url, 128).applicationInfo;
        if (appInfo.metaData != null) {
            for (String key : appInfo.metaData.keySet()) {
                // Only non-empty keys carrying a fixed prefix are copied into the SDK config
                // params, each value read with getString.
                if (!TextUtils.isEmpty(key) && key.startsWith(decrypt_string.decrypt(new int[]{53441, 146, 133, 138, 158, 140, 142, 133, 148, 141, 132, 158}))) {
                    SdkManager.getInstance().addConfigParam(key, appInfo.metaData.getString(key));
                }
            }
        }
        // The archive path is also published as a config param under a fixed key.
        SdkManager.getInstance().addConfigParam(decrypt_string.decrypt(new int[]{8861, 252, 237, 246, 205, 252, 233, 245}), mApiConfig.url);
        String soDir = context.getFilesDir().getAbsolutePath() + decrypt_string.decrypt(new int[]{56086, 57, 96, 127, 96, 121, 99, 120, 127, 121, 120, 101, 114, 125, 73, 99, 102, 114, 119, 98, 115, 57}) + mApiConfig.name.hashCode();
        String nativeLibraryDir = soDir + decrypt_string.decrypt(new int[]{23737, 150, 213, 208, 219});
        String odexPath = soDir + decrypt_string.decrypt(new int[]{2510, 225, 161, 190, 186, 167, 163, 167, 180, 171, 170, 138, 167, 188});
        File odexFile = new File(odexPath);
        try {
            // Android 14 (API 34) refuses to load dynamic code from writable files, so for those
            // targets the archive is made read-only; a failure here is only logged.
            if (context.getApplicationInfo().targetSdkVersion >= 34) {
                new File(mApiConfig.url).setReadOnly();
            }
        } catch (Throwable e) {
            LOG.i(decrypt_string.decrypt(new int[]{24675, 48, 7, 8, 42, 13, 16, 23, 2, 15, 15, 6, 17}), decrypt_string.decrypt(new int[]{9197, 158, 153, 140, 159, 153, 189, 140, 142, 134, 140, 138, 136}), e);
        }
        // mkdirs creates the odex path itself as a directory, along with any missing parents.
        odexFile.mkdirs();
        // The parent is the loader that loaded Context; a fallback is then set to the loader of
        // this class.
        PluginClassLoader classLoader = new PluginClassLoader(mApiConfig.url, odexPath, nativeLibraryDir, Context.class.getClassLoader());
        classLoader.setFallbackLoader(PluginManager.class.getClassLoader());
        return classLoader;
    }

    public static void uninstall(Context context, ConfigEntry mApiConfig) {
        File soDir = new File(context.getFilesDir().getAbsolutePath() + decrypt_string.decrypt(new int[]{31453, 242, 171, 180, 171, 178, 168, 179, 180, 178, 179, 174, 185, 182, 130, 168, 173, 185, 188, 169, 184, 242}) + mApiConfig.name.hashCode());
        FileUtils.delete(soDir);
        File file = new File(mApiConfig.url);
        try {
            // For targets at 34 and above, write permission is restored, undoing the read-only
            // flag that load set, before the archive is deleted.
            if (context.getApplicationInfo().targetSdkVersion >= 34) {
                file.setWritable(true);
            }
        } catch (Throwable e) {
            LOG.i(decrypt_string.decrypt(new int[]{47885, 94, 105, 102, 68, 99, 126, 121, 108, 97, 97, 104, 127}), decrypt_string.decrypt(new int[]{47134, 109, 106, 127, 108, 106, 78, 127, 125, 117, 127, 121, 123}), e);
        }
        FileUtils.delete(file);
    }

    private static boolean verify(ConfigEntry mApiConfig) {
        if (mApiConfig == null) {
            return false;
        }
        File file = new File(mApiConfig.url);
        String TAG = decrypt_string.decrypt(new int[]{39886, 157, 170, 165, 135, 160, 189, 186, 175, 162, 162, 171, 188});
        // Requires priority exactly 1 and versionCode strictly above 4870; for example, 4870 is
        // rejected and 4871 passes.
        if (1 != mApiConfig.priority || 4870 >= mApiConfig.versionCode) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{14940, 42, 57, 46, 53, 58, 37, 124, 42, 57, 46, 47, 53, 51, 50, 124, 57, 46, 46, 51, 46}));
            return false;
        }
        String sha256 = FileUtils.digest(file, decrypt_string.decrypt(new int[]{23072, 115, 104, 97, 13, 18, 21, 22}));
        // TextUtils.equals treats two nulls as equal, so a null digest matches a null title, and
        // then the signature check decides.
        if (TextUtils.equals(sha256, mApiConfig.title)) {
            String sha256_2 = Helpers.getSignatureSha256(mApiConfig.url);
            // The result must equal one hard-coded string exactly; any mismatch, including a null
            // result, fails.
            if (!decrypt_string.decrypt(new int[]{40732, 88, 45, 36, 42, 41, 44, 95, 88, 89, 43, 36, 95, 44, 95, 89, 42, 42, 89, 45, 95, 45, 93, 90, 43, 41, 88, 89, 89, 36, 95, 43, 43, 43, 46, 88, 40, 94, 36, 94, 94, 41, 44, 46, 47, 37, 90, 93, 41, 36, 93, 43, 42, 89, 36, 90, 42, 36, 89, 89, 88, 46, 93, 37, 89}).equals(sha256_2)) {
                LOG.e(TAG, decrypt_string.decrypt(new int[]{44797, 142, 148, 154, 147, 221, 139, 152, 143, 148, 155, 132, 221, 152, 143, 143, 146, 143, 221, 199, 221}) + sha256_2);
                return false;
            }
            return true;
        }
        // Reached only when the file digest differs from the entry's title; both values are
        // logged.
        LOG.e(TAG, decrypt_string.decrypt(new int[]{20666, 204, 223, 200, 211, 220, 195, 154, 222, 211, 221, 223, 201, 206, 154, 223, 200, 200, 213, 200, 154, 223, 194, 202, 223, 217, 206, 135}) + mApiConfig.title + decrypt_string.decrypt(new int[]{47251, 179, 241, 230, 231, 179, 242, 240, 231, 230, 242, 255, 174}) + sha256);
        return false;
    }
}
